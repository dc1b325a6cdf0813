/*
 * Keeps one instance, made on first use. noDialog and willOpen set the shared dialog state. open
 * runs on the task thread and posts the dialog's creation to the main looper, so it returns at
 * once.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mm.purchasesdk.RequestCallback;
import mm.purchasesdk.dialog.PurchaseDialog;
import mm.purchasesdk.dialog.PurchaseSession;
import mm.purchasesdk.l.RequestState;

/**
 * Opens the purchase dialog on the main thread when the task thread asks.
 */
public class DialogOpener
{
  private static DialogOpener instance;

  public static synchronized DialogOpener getInstance()
  {
    if (instance == null)
      instance = new DialogOpener();
    return instance;
  }

  public void noDialog()
  {
    PurchaseSession.state = 0;
  }

  public void willOpen()
  {
    PurchaseSession.state = 1;
  }

  public void open(RequestCallback callback)
  {
    // The stored context must be an Activity for the dialog to be shown. The callback's response
    // handler is where the dialog posts its result.
    Activity activity = (Activity) RequestState.getContext();
    new Handler(Looper.getMainLooper()).post(() -> new PurchaseDialog(activity, new PurchaseSession(callback), callback.responseHandler).show());
  }
}
