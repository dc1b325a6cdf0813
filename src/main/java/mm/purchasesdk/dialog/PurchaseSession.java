/*
 * Carries one request's callback together with the result code and info that the task thread or
 * the dialog fill in, and is the message object that ResponseHandler unpacks. The static state is
 * shared by all sessions: DialogOpener and PurchaseDialog set it, and canCancel reads it.
 */
package mm.purchasesdk.dialog;

import java.util.HashMap;

import mm.purchasesdk.RequestCallback;

public class PurchaseSession {

	// ========================================================================
	// Fields
	// ========================================================================

	/** 0 while no dialog is open, 1 while it is open, 2 while its order is being sent. */
	public static int state;

	private final RequestCallback callback;
	private int resultCode;
	/**
	 * Stays null when the server's answer could not be read or the order was cancelled.
	 */
	private HashMap resultData;

	// ========================================================================
	// Constructor
	// ========================================================================

	public PurchaseSession(RequestCallback callback) {
		this.callback = callback;
	}

	// ========================================================================
	// Getter & Setter
	// ========================================================================

	public RequestCallback getCallback() {
		return callback;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public HashMap getResultData() {
		return resultData;
	}

	public void setResultData(HashMap resultData) {
		this.resultData = resultData;
	}

}
