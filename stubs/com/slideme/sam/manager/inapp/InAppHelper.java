// Stand-in for the SlideMe store's in-app helper (a billing service, not rebuilt). The store
// owns nothing; only a test's own call adds to `owned`.
package com.slideme.sam.manager.inapp;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class InAppHelper {
	public static final List<Purchase> owned = new ArrayList<>();

	private final Activity activity;
	private final Listener listener;

	public interface Listener {
		void onPurchasesLoaded(PurchasesListResult result);

		void onPurchaseConsumed(int responseCode);
	}

	public InAppHelper(Activity activity, Listener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void purchase(String sku, String payload) {
		PurchasesListResult mine = new PurchasesListResult(1, new ArrayList<>(owned));
		if (mine.getPurchase(sku) != null) {
			listener.onPurchasesLoaded(mine);
		} else {
			activity.startActivityForResult(new Intent("com.slideme.sam.manager.inapp.PURCHASE").putExtra("sku", sku), 1111);
		}
	}

	public void consumePurchase(String transactionId) {
		boolean had = owned.removeIf(p -> p.transactionId.equals(transactionId));
		listener.onPurchaseConsumed(had ? 1 : 5);
	}
}
