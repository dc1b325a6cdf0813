/*
 * Single shared entry point to the purchase SDK. Its constructor starts a task thread and a
 * response thread and gives the task thread the response handler, so queued work can hand results
 * back on the response thread. init, order, query and unsubscribe claim the one request slot
 * through RequestState.take with kinds 0, 2, 1 and 3. They then store their inputs in RequestState
 * and wrap the caller's listener in a RequestCallback bound to both handlers. init and order read
 * the app ID and key that setAppInfo stored. Validation failures surface as plain Exception,
 * rethrown unchecked by sneakyThrow except in unsubscribe, which declares it.
 */
package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.f.RequestKind;
import mm.purchasesdk.g.Cache;
import mm.purchasesdk.g.Version;
import mm.purchasesdk.l.Http;
import mm.purchasesdk.l.Init;
import mm.purchasesdk.l.RequestState;
import mm.purchasesdk.ui.DialogOpener;

/**
 * Each request validates its arguments and then checks its context. A nonzero check result goes
 * straight to the listener; otherwise the callback is posted to the task thread.
 */
public class Purchase
{
  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static Purchase instance;
  public static final String TAG = Purchase.class.getSimpleName();
  /**
   * Runs queued request work. Its handler is cached in taskHandler, and every request posts
   * message 0 there.
   */
  private TaskThread taskThread;
  private HandlerThread responseThread;
  Handler responseHandler;
  Handler taskHandler;

  private Purchase()
  {
    this.taskThread = new TaskThread("purchase-task");
    this.taskThread.start();
    // init is called right after start, before the handler is fetched further down.
    this.taskThread.init();

    this.responseThread = new HandlerThread("Response-thread");
    // The thread is started before getLooper, since HandlerThread.getLooper returns null for a
    // thread that is not alive and otherwise waits for its looper.
    this.responseThread.start();
    this.responseHandler = new ResponseHandler(this, this.responseThread.getLooper());
    // The response handler is wired in before any request can be posted, so results produced on
    // the task thread have a target.
    this.taskThread.setResponseHandler(this.responseHandler);

    this.taskHandler = this.taskThread.getHandler();
  }

  /**
   * Delegates to PurchaseCode for the text describing a result code.
   */
  public static String getDescription(int code)
  {
    return PurchaseCode.getDescription(code);
  }

  public static Purchase getInstance()
  {
    if (instance == null)
      instance = new Purchase();
    return instance;
  }

  public static String getReason(int code)
  {
    return PurchaseCode.getReason(code);
  }

  /**
   * Rejects a null or non-Activity context with a checked Exception before clearing the cache.
   */
  public void clearCache(Context aContext)
    throws Exception
  {
    if ((aContext == null) || !(aContext instanceof Activity))
      throw new Exception("Context Object is null or Context Object is not instance of Activity");
    new Cache().clear(aContext);
  }

  public void enableCache(boolean enable)
  {
    RequestState.enableCache(enable);
  }

  /**
   * Returns "unknown" when Version.read yields null, otherwise the trimmed version text.
   */
  public String getSDKVersion(Context aContext)
    throws Exception
  {
    if ((aContext == null) || !(aContext instanceof Activity))
      throw new Exception("Context Object is null or Context Object is not instance of Activity");
    String version = Version.read(aContext);
    if (version == null)
      return "unknown";
    return version.trim();
  }

  public void init(Context aContext, OnPurchaseListener aListener)
  {
    try
    {
      if ((aContext == null) || !(aContext instanceof Activity))
        throw new Exception("Context Object is null or Context Object is not instance of Activity");
      if (aListener == null)
        throw new Exception("OnPurchaseListener Object is null");
      // Kind 0 marks an init request. When the slot is busy, this throws "Another request is
      // processing" before anything is stored.
      if (!RequestState.take(0))
        throw new Exception("Another request is processing");
      RequestState.setContext(aContext);

      RequestCallback callback = new RequestCallback(aListener, this.taskHandler, this.responseHandler);
      RequestState.loadCache();
      // Init opens no dialog, unlike order, which calls willOpen.
      DialogOpener.getInstance().noDialog();
      // A nonzero permission result is reported at once through the callback on the calling
      // thread, and nothing is posted.
      int checkResult = PermissionCheck.check(aContext);
      if (checkResult != 0)
      {
        callback.onInitFinish(checkResult);
      }
      else if (!RequestState.needsInit())
      {
        // When RequestState says no init is needed, success code 100 is reported directly without
        // contacting the server.
        callback.onInitFinish(100);
      }
      else
      {
        // Server setup uses the app ID and key that setAppInfo stored.
        ServerRequest.init(aContext, RequestState.getAppID(), RequestState.getAppKey());

        // The request kind is set in RequestKind.last before the message is posted.
        RequestKind.last = 1;
        Message message = this.taskHandler.obtainMessage();
        // Message 0 carries the callback to the task thread, which picks the work from
        // RequestKind.last.
        message.what = 0;
        message.obj = callback;
        message.sendToTarget();
      }
    }
    catch (Throwable t)
    {
      // Keeps the original Exception but rethrows it without a throws clause.
      throw sneakyThrow(t);
    }
  }

  /**
   * Delegates to the five-argument overload with aIsPicker false.
   */
  public String order(Context aContext, String aPaycode, int anOrderCount, String aTradeID, OnPurchaseListener aListener)
  {
    // A null or blank trade ID is ignored, and a non-blank one is passed to RequestState.setTradeID.
    if ((aTradeID != null) && (aTradeID.trim().length() > 0))
    {
      // The trade ID is stored before the main overload checks its arguments or claims the request
      // slot.
      RequestState.setTradeID(aTradeID);
    }
    return order(aContext, aPaycode, anOrderCount, false, aListener);
  }

  /**
   * Same as the trade-ID overload, but leaves any stored trade ID unchanged.
   */
  public String order(Context aContext, String aPaycode, int anOrderCount, OnPurchaseListener aListener)
  {
    return order(aContext, aPaycode, anOrderCount, false, aListener);
  }

  public String order(Context aContext, String aPaycode, int anOrderCount, boolean aIsPicker, OnPurchaseListener aListener)
  {
    try
    {
      // Every argument check runs before the slot is claimed, so a bad argument never holds the
      // slot.
      if ((aContext == null) || !(aContext instanceof Activity))
        throw new Exception("Context Object is null or Context Object is not instance of Activity");
      if (aListener == null)
        throw new Exception("OnPurchaseListener Object is null");
      if ((aPaycode == null) || (aPaycode.trim().length() == 0))
        throw new Exception("Paycode is null");
      // The count must be positive. For example, 0 or -1 throws here.
      if (anOrderCount <= 0)
        throw new Exception("orderCount must be greater than 0 ");
      // The argument checks run before RequestState.take is called.
      if (!RequestState.take(2))
        throw new Exception("Another request is processing");
      // The order inputs are stored only after the slot is claimed, so they cannot overwrite
      // another running request.
      RequestState.setContext(aContext);
      RequestState.setPaycode(aPaycode);
      RequestState.setCount(anOrderCount);
      RequestState.setPicker(aIsPicker);
      DialogOpener.getInstance().willOpen();
      RequestCallback callback = new RequestCallback(aListener, this.taskHandler, this.responseHandler);
      RequestState.loadCache();
      int checkResult = PermissionCheck.check(aContext);
      String traceId;
      if (checkResult != 0)
      {
        callback.onBillingFinish(checkResult, null);
        // When the permission check fails, the caller gets null instead of a trace ID, and the
        // failure code goes to onBillingFinish with null info.
        traceId = null;
      }
      else
      {
        // A new trace ID is made for each accepted order. It becomes the request ID and is the
        // value returned to the caller.
        traceId = RequestState.newTraceID();
        RequestState.setRequestID(traceId);

        ServerRequest.init(aContext, RequestState.getAppID(), RequestState.getAppKey());

        // Kind 2 tells the task thread to run an order.
        RequestKind.last = 2;
        Message message = this.taskHandler.obtainMessage();
        message.what = 0;
        message.obj = callback;
        message.sendToTarget();
      }
      return traceId;
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  /**
   * Convenience overload that orders a count of 1 without the picker.
   */
  public String order(Context aContext, String aPaycode, OnPurchaseListener aListener)
  {
    return order(aContext, aPaycode, 1, false, aListener);
  }

  public void query(Context aContext, String aPaycode, String aTradeID, OnPurchaseListener aListener)
  {
    try
    {
      if ((aContext == null) || !(aContext instanceof Activity))
        throw new Exception("Context Object is null or Constext Objext is not instanse of Activity");
      if (aListener == null)
        throw new Exception("OnPurchaseListener Object is null!");
      if ((aPaycode == null) || (aPaycode.trim().length() == 0))
        throw new Exception("Error! Paycode is null!");
      // Kind 1 marks a query.
      if (!RequestState.take(1))
        throw new Exception("Another request is processing");
      RequestState.setContext(aContext);

      RequestState.setPaycode(aPaycode);

      // A null or blank trade ID stores an empty request ID with hasTradeID false. The
      // three-argument query passes "" and lands here.
      if ((aTradeID == null) || (aTradeID.trim().length() == 0))
      {
        RequestState.setRequestID("");

        RequestState.setHasTradeID(false);
      }
      else
      {
        RequestState.setRequestID(aTradeID);

        RequestState.setHasTradeID(true);
      }
      RequestCallback callback = new RequestCallback(aListener, this.taskHandler, this.responseHandler);
      RequestState.loadCache();
      int checkResult = PermissionCheck.check(aContext);
      if (checkResult != 0)
      {
        // Failed permission checks reach onQueryFinish with null info.
        callback.onQueryFinish(checkResult, null);
      }
      else
      {
        Message message = this.taskHandler.obtainMessage();
        message.what = 0;
        message.obj = callback;
        message.sendToTarget();
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  public void query(Context aContext, String aPaycode, OnPurchaseListener aListener)
  {
    // Queries by paycode alone through the empty-trade-ID branch.
    query(aContext, aPaycode, "", aListener);
  }

  public void setAppInfo(String appid, String appkey)
  {
    try
    {
      // Rejects null or blank values. For example, an ID of "  " throws.
      if ((appid == null) || (appkey == null) || (appid.trim().length() == 0) || (appkey.trim().length() == 0))
        throw new Exception("invalid app parameter, pls check it");
      // Init.forget runs before the new values are stored.
      Init.forget();

      // Values are stored trimmed, so " 123 " is saved as "123".
      RequestState.setAppInfo(appid.trim(), appkey.trim());
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  public void setTimeout(int connect_timeout, int read_timeout)
  {
    // Passes both timeouts straight to Http.
    Http.setTimeout(connect_timeout, read_timeout);
  }

  /**
   * Unlike the other request methods, this one declares Exception and throws its validation errors
   * directly.
   */
  public void unsubscribe(Context aContext, String aPaycode, OnPurchaseListener aListener)
    throws Exception
  {
    if ((aContext == null) || !(aContext instanceof Activity))
    {
      throw new Exception("Context Object is null");
    }
    if (aListener == null) {
      throw new Exception("OnPurchaseListener Object is null");
    }
    if ((aPaycode == null) || (aPaycode.trim().length() == 0)) {
      throw new Exception("Paycode is null");
    }
    // Kind 3 marks an unsubscribe request.
    if (!RequestState.take(3)) {
      throw new Exception("Another request is processing");
    }
    RequestState.setPaycode(aPaycode);

    RequestState.setContext(aContext);

    RequestCallback callback = new RequestCallback(aListener, this.taskHandler, this.responseHandler);
    RequestState.loadCache();
    int checkResult = PermissionCheck.check(aContext);
    if (checkResult != 0)
    {
      // Failed permission checks reach onUnsubscribeFinish without posting any work.
      callback.onUnsubscribeFinish(checkResult);
    }
    else
    {
      Message message = this.taskHandler.obtainMessage();
      message.what = 0;
      message.obj = callback;
      message.sendToTarget();
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased, so the original object is thrown unchanged. The RuntimeException
    // return type only lets callers write throw sneakyThrow(t) so the compiler treats that branch
    // as ended.
    throw (T) thrown;
  }
}
