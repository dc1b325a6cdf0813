package mm.purchasesdk.dialog;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.ServerRequest;
import mm.purchasesdk.l.d;

class RequestThread extends Thread {

	// ========================================================================
	// Fields
	// ========================================================================

	final ButtonClickListener listener;

	// ========================================================================
	// Constructor
	// ========================================================================

	RequestThread(ButtonClickListener listener) {
		this.listener = listener;
	}

	// ========================================================================
	// Methods for/from SuperClass/Interfaces
	// ========================================================================

	@Override
	public void run() {
		PurchaseDialog dialog = listener.dialog;
		OnPurchaseListener purchaseListener = dialog.session.getCallback().listener;
		purchaseListener.onBeforeApply();
		ServerRequest answer = new ServerRequest("order", "paycode", d.e(), "count", String.valueOf(d.f()), "traceid", d.T(), "tradeid", d.J());
		purchaseListener.onAfterApply();
		dialog.end(answer.code, answer.info);
	}

}
