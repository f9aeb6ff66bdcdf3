// Stand-in for the Amazon store's purchase answer (a billing service, not rebuilt).
package com.amazon.inapp.purchasing;

public class PurchaseResponse {
	public enum PurchaseRequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED }

	private final String requestId, userId;
	private final Receipt receipt;

	PurchaseResponse(String requestId, String userId, Receipt receipt) {
		this.requestId = requestId;
		this.userId = userId;
		this.receipt = receipt;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Only SUCCESSFUL or FAILED arise here; the Amazon SDK can also report INVALID_SKU and
	 * ALREADY_ENTITLED.
	 */
	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return receipt != null ? PurchaseRequestStatus.SUCCESSFUL : PurchaseRequestStatus.FAILED;
	}

	public Receipt getReceipt() {
		return receipt;
	}
}
