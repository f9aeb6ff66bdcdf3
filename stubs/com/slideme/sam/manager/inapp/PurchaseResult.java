// Stand-in for the SlideMe store's purchase answer (a billing service, not rebuilt): read
// from the store's result bundle; the signed data is the purchase as JSON.
package com.slideme.sam.manager.inapp;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseResult {
	public static final String STATUS = "com.slideme.sam.manager.inapp.BUNDLE_STATUS";
	public static final String SIGNED_DATA = "com.slideme.sam.manager.inapp.BUNDLE_SIGNED_DATA";
	public static final String SIGNATURE = "com.slideme.sam.manager.inapp.BUNDLE_SIGNATURE";

	public final int status;
	public final String signedPurchaseData, signature;
	public Purchase purchaseData;

	public PurchaseResult(Bundle b) {
		status = b.getInt(STATUS);
		signedPurchaseData = b.getString(SIGNED_DATA, "");
		signature = b.getString(SIGNATURE, "");
		try {
			JSONObject json = new JSONObject(signedPurchaseData);
			purchaseData = new Purchase(json.getString("iapId"), json.getString("transactionId"));
		} catch (JSONException e) {
			purchaseData = null;
		}
	}
}
