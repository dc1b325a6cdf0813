package mm.purchasesdk.dialog;

import java.util.HashMap;

import mm.purchasesdk.b_2;

public class PurchaseSession {

	// ========================================================================
	// Fields
	// ========================================================================

	/** 0 while no dialog is open, 1 while it is open, 2 while its order is being sent. */
	public static int state;

	private final b_2 callback;
	private int resultCode;
	private HashMap resultData;

	// ========================================================================
	// Constructor
	// ========================================================================

	public PurchaseSession(b_2 callback) {
		this.callback = callback;
	}

	// ========================================================================
	// Getter & Setter
	// ========================================================================

	public b_2 getCallback() {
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
