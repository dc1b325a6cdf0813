/*
 * Handles clicks on a purchase dialog by view id, calling into the dialog and using its session,
 * its handler and the shared static PurchaseSession state.
 */
package mm.purchasesdk.dialog;

import android.os.Message;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {

	// ========================================================================
	// Fields
	// ========================================================================

	final PurchaseDialog dialog;

	// ========================================================================
	// Constructor
	// ========================================================================

	ButtonClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	// ========================================================================
	// Methods for/from SuperClass/Interfaces
	// ========================================================================

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 4:
			// Cancelling goes ahead only when the dialog says it can be cancelled.
			if (dialog.canCancel()) {
				dialog.cancelPurchase();
			}
			break;
		case 3:
			if (dialog.isInputValid()) {
				// Only valid input gets this far, and the request is prepared before the thread is
				// started.
				dialog.prepareRequest();
				new RequestThread(this).start();
				dialog.onPurchaseRequested(view);
			}
			break;
		case 5:
		{
			// Resets the shared static state before the dialog is dismissed.
			PurchaseSession.state = 0;
			dialog.dismiss();
			dialog.session.setResultCode(222);
			dialog.session.setResultData(null);
			// The handler receives the session itself, with result code 222 and null data already
			// set.
			Message message = dialog.handler.obtainMessage();
			message.what = 5;
			message.obj = dialog.session;
			message.sendToTarget();
			break;
		}
		// Clicks on any other id are ignored.
		default:
			break;
		}
	}

}
