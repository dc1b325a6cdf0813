/*
 * Tests the SDK through Purchase against a local BillingServer, with the test class itself as the
 * OnPurchaseListener. Each finish callback appends its kind and code, such as order 102, to
 * results, and next waits for the oldest result and removes it. start points the SDK at a new
 * server for each test. Because the SDK's state is static, each test lets every request finish
 * before it starts the next one. The applying latch lets a test hold an order inside
 * onBeforeApply.
 */
package mm.purchasesdk;

import static com.valmevia.Example.await;
import static com.valmevia.Example.openDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import billing.BillingServer;

import com.valmevia.Example;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import mm.purchasesdk.l.Init;
import mm.purchasesdk.l.RequestState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest implements OnPurchaseListener
{
  private final Purchase purchase = Purchase.getInstance();
  /**
   * Callbacks and the test thread both touch this list, so it is synchronized.
   */
  private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
  private volatile HashMap info;
  /**
   * With a count of zero, onBeforeApply passes straight through; a test swaps in a latch with a
   * count of one to hold the order.
   */
  private volatile CountDownLatch applying = new CountDownLatch(0);
  private BillingServer server;
  private Activity activity;

  @Before
  public void start() throws Exception
  {
    server = new BillingServer();
    activity = Example.activity(server);
    // Set before each test so that init sends this app info.
    purchase.setAppInfo("id", "key");
  }

  @After
  public void stop()
  {
    server.stop();
  }

  @Test
  public void initReachesTheServerWithTheAppInfo() throws Exception
  {
    purchase.init(activity, this);
    assertEquals("init 100", next());
    // The recorded request begins with the path and then the form, with appid and appkey first.
    assertTrue(server.requests.get(0).startsWith("init?appid=id&appkey=key"));
    // as before any setAppInfo
    RequestState.setAppInfo(null, null);
    // Clearing the done flag makes the second init reach the server, and with null app info the
    // server refuses it with 203.
    Init.forget();
    purchase.init(activity, this);
    assertEquals("init 203", next());
  }

  @Test
  public void checkWithoutInternetEndsAtOnce() throws Exception
  {
    // Without INTERNET every request ends with 202, PERMISSION_ERROR, and nothing reaches the
    // server.
    shadowOf(activity.getApplication()).denyPermissions("android.permission.INTERNET");
    purchase.init(activity, this);
    // An order that ends at once returns null instead of a request ID.
    assertNull(purchase.order(activity, "p1", this));
    purchase.query(activity, "p1", this);
    purchase.unsubscribe(activity, "p1", this);
    // No await comes before this check, so all four results were delivered during the calls
    // themselves.
    assertEquals(List.of("init 202", "order 202", "query 202", "unsubscribe 202"), results);
    assertTrue(server.requests.isEmpty());
  }

  @Test
  public void argumentErrorsThrow()
  {
    // Each bad argument must throw with exactly this text, and a blank string counts as missing,
    // just as null does.
    thrown("invalid app parameter, pls check it", () -> purchase.setAppInfo("id", " "));
    thrown("Context Object is null or Context Object is not instance of Activity", () -> purchase.init(activity.getApplication(), this));
    thrown("OnPurchaseListener Object is null", () -> purchase.init(activity, null));
    thrown("Paycode is null", () -> purchase.order(activity, " ", this));
    // A count of 0 is rejected, and the expected message keeps its trailing space.
    thrown("orderCount must be greater than 0 ", () -> purchase.order(activity, "p1", 0, this));
    thrown("Error! Paycode is null!", () -> purchase.query(activity, null, this));
    thrown("Context Object is null", () -> purchase.unsubscribe(null, "p1", this));
    thrown("Context Object is null or Context Object is not instance of Activity", () -> purchase.clearCache(activity.getApplication()));
    thrown("Context Object is null or Context Object is not instance of Activity", () -> purchase.getSDKVersion(null));
  }

  @Test
  public void oneRequestAtATime() throws Exception
  {
    String first = purchase.order(activity, "p1", this);
    // While the order's dialog is open the slot is held, so a query throws at once instead of
    // waiting.
    thrown("Another request is processing", () -> purchase.query(activity, "p1", this));
    openDialog().findViewById(4).performClick();
    assertEquals("order 221", next());
    // Each order gets a new request ID, so the second differs from the first.
    assertNotEquals(first, purchase.order(activity, "p1", 1, "t1", this));
    openDialog().findViewById(5).performClick();
    assertEquals("order 222", next());
    // Closing the dialog delivers no info map.
    assertNull(info);
    purchase.query(activity, "p1", this);
    // The cancelled and closed orders left nothing on the server, so p1 is not ordered (205).
    assertEquals("query 205", next());
  }

  @Test
  public void paidOrderCanBeQueriedAndUnsubscribed() throws Exception
  {
    server.setPaid(true);
    purchase.order(activity, "p2", 1, "t1", this);
    openDialog().findViewById(3).performClick();
    assertEquals("order 102", next());
    // The trade ID given to order comes back in the info under TradeID.
    assertEquals("t1", info.get("TradeID"));
    String orderId = (String) info.get("OrderId");
    purchase.query(activity, "p2", "t1", this);
    assertEquals("query 101", next());
    assertEquals("p2", info.get("Paycode"));
    assertEquals(orderId, info.get("OrderId"));
    // A query with a different trade ID finds no order (205), even though p2 was bought.
    purchase.query(activity, "p2", "t2", this);
    assertEquals("query 205", next());
    purchase.unsubscribe(activity, "p2", this);
    assertEquals("unsubscribe 103", next());
    // After unsubscribing, a query without a trade ID finds nothing either.
    purchase.query(activity, "p2", this);
    assertEquals("query 205", next());
    purchase.order(activity, "p2", this);
    openDialog().findViewById(3).performClick();
    assertEquals("order 102", next());
    // An order given no trade ID sends an empty one, and the server echoes it back.
    assertEquals("", info.get("TradeID"));
  }

  @Test
  public void pickedCountIsCheckedAndSent() throws Exception
  {
    // The true argument turns on the picker, so the count field can be edited.
    purchase.order(activity, "p3", 1, true, this);
    Dialog dialog = openDialog();
    TextView count = (TextView) ((ViewGroup) dialog.findViewById(3).getParent()).getChildAt(1);
    // An empty count and 0 both fail isInputValid, so the dialog stays open and nothing is sent.
    for (String text : new String[] { "", "0" })
    {
      count.setText(text);
      dialog.findViewById(3).performClick();
      // Idles the main looper once, so any dismiss posted by the tap would have run.
      await(() -> true);
      assertTrue(dialog.isShowing());
    }
    count.setText("3");
    // Holds RequestThread in onBeforeApply, so the cancel tap lands while the state is 2.
    applying = new CountDownLatch(1);
    dialog.findViewById(3).performClick();
    dialog.findViewById(4).performClick(); // no cancel while the order is sent
    applying.countDown();
    // 204 is NOT_PAID, because the server was not set to paid.
    assertEquals("order 204", next());
    assertEquals(1, server.requests.size());
    // The request carries the picked count of 3, not the 1 given to order.
    assertTrue(server.requests.get(0).contains("&count=3&"));
    // next removed the only result, so the cancel tap added none of its own.
    assertTrue(results.isEmpty());
  }

  @Test
  public void cachedInitSkipsTheServer() throws Exception
  {
    // With the cache on, clearing it first makes the first init reach the server.
    purchase.enableCache(true);
    purchase.clearCache(activity);
    purchase.init(activity, this);
    next();
    // After the app info is set again, the cached flag for id answers the init, so the server
    // still has only one request.
    purchase.setAppInfo("id", "key");
    purchase.init(activity, this);
    assertEquals("init 100", next());
    assertEquals(1, server.requests.size());
    // Clearing the cache removes the flag, so the next init goes to the server again.
    purchase.clearCache(activity);
    purchase.setAppInfo("id", "key");
    purchase.init(activity, this);
    assertEquals("init 100", next());
    assertEquals(2, server.requests.size());
    // With the cache off, loadCache ignores the stored flag, so a third request is made.
    purchase.enableCache(false);
    purchase.setAppInfo("id", "key");
    purchase.init(activity, this);
    next();
    assertEquals(3, server.requests.size());
  }

  @Test
  public void versionIsTheShippedOne() throws Exception
  {
    // The version is the first line of the resource that ships with the SDK.
    assertEquals("1.0.0", purchase.getSDKVersion(activity));
  }

  @Test
  public void silentServerTimesOut() throws Exception
  {
    // The socket on a system-chosen port takes the connection but never answers, so the 300 ms
    // read timeout ends init with 201.
    try (ServerSocket silent = new ServerSocket(0))
    {
      System.setProperty("mm.purchasesdk.server", "http://127.0.0.1:" + silent.getLocalPort() + "/");
      purchase.setTimeout(1000, 300);
      long start = System.currentTimeMillis();
      purchase.init(activity, this);
      assertEquals("init 201", next());
      // With the 20-second defaults this would take far longer than the 5-second bound.
      assertTrue(System.currentTimeMillis() - start < 5000);
    }
    finally
    {
      // The timeouts are static, so the defaults are restored for later tests.
      purchase.setTimeout(20000, 20000);
    }
  }

  @Test
  public void codesHaveTextAndAFallback()
  {
    // 102 is in the table, while 999 is not and gets both fallbacks.
    assertEquals("ORDER_OK", Purchase.getDescription(102));
    assertEquals("订购成功", Purchase.getReason(102));
    assertEquals("UNKNOWN_CODE", Purchase.getDescription(999));
    assertEquals("未知的结果码：999", Purchase.getReason(999));
  }

  private String next() throws InterruptedException
  {
    // Idles the main looper until a result arrives, for at most ten seconds, then takes the oldest
    // result.
    await(() -> !results.isEmpty());
    return results.remove(0);
  }

  private static void thrown(String message, org.junit.function.ThrowingRunnable call)
  {
    // Only the message is compared, so an exception of any type passes.
    assertEquals(message, assertThrows(Exception.class, call).getMessage());
  }

  public void onBeforeApply()
  {
    try
    {
      // Blocks the order's thread until the test counts down, and returns at once when the count
      // is zero.
      applying.await();
    }
    catch (InterruptedException ex)
    {
      // Rethrown as an unchecked exception because the interface method declares none.
      throw new IllegalStateException(ex);
    }
  }

  public void onAfterApply()
  {
  }

  public void onBeforeDownload()
  {
  }

  public void onAfterDownload()
  {
  }

  public void onInitFinish(int code)
  {
    results.add("init " + code);
  }

  public void onBillingFinish(int code, HashMap info)
  {
    // Keeps the last info so the test can read it after next returns.
    this.info = info;
    results.add("order " + code);
  }

  public void onQueryFinish(int code, HashMap info)
  {
    this.info = info;
    results.add("query " + code);
  }

  public void onUnsubscribeFinish(int code)
  {
    results.add("unsubscribe " + code);
  }
}
