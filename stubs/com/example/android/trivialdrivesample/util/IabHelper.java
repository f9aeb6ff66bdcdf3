// Stand-in for Google Play in-app billing as seen through this helper (a billing service,
// not rebuilt). The store answers unpaid and owns nothing; only a test's own call sets
// `paid` or adds to `owned`.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	public static boolean paid = false;
	public static final Map<String, Purchase> owned = new HashMap<>();

	private int pendingRequest = -1;
	private String pendingSku, pendingPayload;
	private OnIabPurchaseFinishedListener pendingListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers at once with success, whereas the sample's helper first binds the billing
		// service and answers once it connects.
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		pendingRequest = requestCode;
		pendingSku = sku;
		pendingPayload = payload;
		pendingListener = listener;
		act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != pendingRequest) return false;
		pendingRequest = -1;
		// The data intent is ignored and only paid decides; the sample reads the response and
		// purchase JSON from it and checks the signature with the key.
		if (resultCode == Activity.RESULT_OK && paid) {
			Purchase purchase = new Purchase(pendingSku, pendingPayload);
			owned.put(pendingSku, purchase);
			pendingListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		} else {
			pendingListener.onIabPurchaseFinished(new IabResult(6, "Payment not completed"), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean had = owned.remove(purchase.getSku(), purchase);
		listener.onConsumeFinished(purchase, had ? new IabResult(0, "Successful consume of sku " + purchase.getSku()) : new IabResult(8, "Item not owned"));
	}
}
