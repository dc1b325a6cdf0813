/*
 * Shows one order to the player: the paycode, a count that is fixed or editable, and three buttons
 * with ids 3, 4 and 5 that share one ButtonClickListener. The package-private methods are the
 * steps that this listener drives through the order. end closes the dialog: it resets the dialog
 * state in PurchaseSession, dismisses the dialog and posts the result with what 5 to the handler
 * it was given. That handler is the response handler, so the order finishes like the other
 * requests.
 */
package mm.purchasesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import mm.purchasesdk.l.RequestState;

public class PurchaseDialog extends Dialog {

	// ========================================================================
	// Fields
	// ========================================================================

	final PurchaseSession session;
	final Handler handler;
	private final ButtonClickListener listener = new ButtonClickListener(this);
	private final LinearLayout layout;
	private final EditText count;

	// ========================================================================
	// Constructor
	// ========================================================================

	public PurchaseDialog(Activity activity, PurchaseSession session, Handler handler) {
		super(activity);
		this.session = session;
		this.handler = handler;
		// The back key and outside taps do not dismiss the dialog, so the buttons decide how it
		// ends.
		setCancelable(false);
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView paycode = new TextView(activity);
		paycode.setText(RequestState.getPaycode());
		layout.addView(paycode);
		count = new EditText(activity);
		count.setInputType(InputType.TYPE_CLASS_NUMBER);
		count.setText(String.valueOf(RequestState.getCount()));
		// The count can be edited only in picker mode; otherwise it shows the count given to the
		// order.
		count.setEnabled(RequestState.isPicker());
		layout.addView(count);
		addButton(3, "确认");
		addButton(4, "取消");
		addButton(5, "关闭");
	}

	// ========================================================================
	// Methods for/from SuperClass/Interfaces
	// ========================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
	}

	// ========================================================================
	// Methods
	// ========================================================================

	boolean canCancel() {
		// Cancel is refused while the order is on its way to the server (state 2), so a cancel
		// can't race the result from RequestThread.
		return PurchaseSession.state != 2;
	}

	void cancelPurchase() {
		// 221 is USER_CANCELLED, and it carries no info map.
		end(221, null);
	}

	/**
	 * Without the picker the count is the one given to the order.
	 */
	boolean isInputValid() {
		if (!RequestState.isPicker()) {
			return true;
		}
		try {
			// Empty or non-numeric text throws and counts as invalid, and 0 fails the check, so
			// only 1 and up pass.
			return Integer.parseInt(count.getText().toString()) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	void prepareRequest() {
		// Must follow a passing isInputValid, because this parses the text again. Without the
		// picker the field still holds the order's count, so the count does not change. Setting
		// state 2 is what makes canCancel false.
		RequestState.setCount(Integer.parseInt(count.getText().toString()));
		PurchaseSession.state = 2;
	}

	void onPurchaseRequested(View view) {
		// Disables all three buttons by id, so further taps do nothing while the order is sent.
		for (int id = 3; id <= 5; id++) {
			findViewById(id).setEnabled(false);
		}
	}

	/**
	 * Ends the order: the state is reset, the dialog dismissed and the result posted with the session.
	 */
	void end(int resultCode, HashMap resultData) {
		// The state returns to 0 before the result is posted, so the next dialog starts from no
		// open dialog.
		PurchaseSession.state = 0;
		dismiss();
		session.setResultCode(resultCode);
		session.setResultData(resultData);
		// what 5 routes the result to onBillingFinish in ResponseHandler, which frees the request
		// slot.
		handler.obtainMessage(5, session).sendToTarget();
	}

	private void addButton(int id, String text) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

}
