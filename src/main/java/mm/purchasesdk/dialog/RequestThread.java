/*
 * Sends the confirmed order to the server off the main thread, because ServerRequest blocks on the
 * network, and then ends the dialog with the server's code and info. The listener's apply hooks
 * wrap the request, so a hook that blocks holds the order back; PurchaseTest uses this.
 */
package mm.purchasesdk.dialog;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.ServerRequest;
import mm.purchasesdk.l.RequestState;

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
		// The fields go as paycode, count, traceid and tradeid. The count is the one
		// prepareRequest stored, and the request ID is sent as the traceid.
		ServerRequest answer = new ServerRequest("order", "paycode", RequestState.getPaycode(), "count", String.valueOf(RequestState.getCount()), "traceid", RequestState.getRequestID(), "tradeid", RequestState.getTradeID());
		purchaseListener.onAfterApply();
		dialog.end(answer.code, answer.info);
	}

}
