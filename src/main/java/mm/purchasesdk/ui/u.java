package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mm.purchasesdk.RequestCallback;
import mm.purchasesdk.dialog.PurchaseDialog;
import mm.purchasesdk.dialog.PurchaseSession;
import mm.purchasesdk.l.d;

/**
 * Opens the purchase dialog on the main thread when the task thread asks.
 */
public class u
{
  private static u a_1;

  public static synchronized u a()
  {
    if (a_1 == null)
      a_1 = new u();
    return a_1;
  }

  /**
   * Init opens no dialog.
   */
  public void r()
  {
    PurchaseSession.state = 0;
  }

  /**
   * An order will open the dialog.
   */
  public void s()
  {
    PurchaseSession.state = 1;
  }

  public void a(RequestCallback callback)
  {
    Activity activity = (Activity) d.getContext();
    new Handler(Looper.getMainLooper()).post(() -> new PurchaseDialog(activity, new PurchaseSession(callback), callback.responseHandler).show());
  }
}
