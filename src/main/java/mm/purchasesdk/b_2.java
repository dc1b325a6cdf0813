package mm.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.l.d;

/**
 * The callback of one request: frees the request slot, then calls the listener.
 */
public class b_2
{
  public final OnPurchaseListener a;
  public final Handler b;

  b_2(OnPurchaseListener listener, Handler taskHandler, Handler responseHandler)
  {
    this.a = listener;
    this.b = responseHandler;
  }

  void onInitFinish(int code)
  {
    if (code == 100)
      d.B();
    d.c();
    this.a.onInitFinish(code);
  }

  void a(int code, HashMap info)
  {
    d.c();
    this.a.onBillingFinish(code, info);
  }

  void onQueryFinish(int code, HashMap info)
  {
    d.c();
    this.a.onQueryFinish(code, info);
  }

  void onUnsubscribeFinish(int code)
  {
    d.c();
    this.a.onUnsubscribeFinish(code);
  }
}
