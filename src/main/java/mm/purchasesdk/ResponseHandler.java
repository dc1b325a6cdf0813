/*
 * Runs on the looper it is given and turns a posted PurchaseSession into the matching
 * RequestCallback finish call. The message's what picks which call, and the session carries the
 * code and the info map.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.dialog.PurchaseSession;

/**
 * Delivers each result to its callback, by what: 0 init, 1 query, 3 unsubscribe, 5 the dialog's
 * order result.
 */
class ResponseHandler extends Handler
{
  ResponseHandler(Purchase purchase, Looper looper)
  {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Every message must carry a PurchaseSession in obj, or this cast fails.
    PurchaseSession session = (PurchaseSession) msg.obj;
    RequestCallback callback = session.getCallback();
    switch (msg.what)
    {
    case 0:
      callback.onInitFinish(session.getResultCode());
      break;
    case 1:
      callback.onQueryFinish(session.getResultCode(), session.getResultData());
      break;
    case 3:
      callback.onUnsubscribeFinish(session.getResultCode());
      break;
    case 5:
      callback.onBillingFinish(session.getResultCode(), session.getResultData());
      break;
    // Kind 2 never arrives here, because TaskThread opens the dialog for an order and the dialog
    // posts its result with what 5.
    default:
      break;
    }
  }
}
