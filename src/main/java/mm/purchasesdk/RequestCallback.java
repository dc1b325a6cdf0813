/*
 * Wraps the game's listener for one request and travels through the task and response handlers.
 * Each finish method frees the single request slot in RequestState before it calls the listener,
 * so the listener can start the next request from inside its callback.
 */
package mm.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.l.RequestState;

/**
 * The callback of one request: frees the request slot, then calls the listener.
 */
public class RequestCallback
{
  public final OnPurchaseListener listener;
  public final Handler responseHandler;

  RequestCallback(OnPurchaseListener listener, Handler taskHandler, Handler responseHandler)
  {
    this.listener = listener;
    this.responseHandler = responseHandler;
  }

  void onInitFinish(int code)
  {
    // Only a successful init (100) marks init done, which also writes the cache when the cache is
    // on. A failed init leaves needsInit true.
    if (code == 100)
      RequestState.markInitDone();
    RequestState.free();
    this.listener.onInitFinish(code);
  }

  void onBillingFinish(int code, HashMap info)
  {
    RequestState.free();
    this.listener.onBillingFinish(code, info);
  }

  void onQueryFinish(int code, HashMap info)
  {
    RequestState.free();
    this.listener.onQueryFinish(code, info);
  }

  void onUnsubscribeFinish(int code)
  {
    RequestState.free();
    this.listener.onUnsubscribeFinish(code);
  }
}
