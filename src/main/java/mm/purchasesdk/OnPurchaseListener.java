package mm.purchasesdk;

import java.util.HashMap;

/**
 * Receives the result of each request. The download hooks run around init's server request, the
 * apply hooks around the order's.
 */
public interface OnPurchaseListener
{
  void onBeforeApply();

  void onAfterApply();

  void onBeforeDownload();

  void onAfterDownload();

  void onInitFinish(int code);

  void onBillingFinish(int code, HashMap info);

  void onQueryFinish(int code, HashMap info);

  void onUnsubscribeFinish(int code);
}
