// Stand-in for the Amazon store's purchase receipt (a billing service, not rebuilt).
package com.amazon.inapp.purchasing;

public class Receipt {
	private final String sku, purchaseToken;

	Receipt(String sku, String purchaseToken) {
		this.sku = sku;
		this.purchaseToken = purchaseToken;
	}

	public String getSku() {
		return sku;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}
}
