/*
 * Turns the Amazon store's callbacks into listener calls and saved purchase state. Once the SDK is
 * available it asks for the user id. Each purchase answer marks its request RECEIVED, and a
 * successful one also stores the receipt and adds the current MySKU pack's coins to that SKU's
 * have-count before the listener hears of it. PurchaseDataStorage keeps everything in one
 * SharedPreferences file, keyed per request, per purchase token and per SKU, plus the set of
 * request ids. setListener and MySKU.createSku must run before store answers arrive, and a request
 * is only tracked once newPurchaseData has registered it.
 */
package com.ts.nw;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

import java.util.HashSet;
import java.util.Set;

/** Relays the Amazon store's answers to an AppPurchasingObserverListener, keeping each purchase in PurchaseDataStorage. */
public class AppPurchasingObserver extends BasePurchasingObserver {
	/**
	 * Stored by name() and read back with valueOf: SENT from newPurchaseData, RECEIVED on the
	 * store's answer, FULFILLED through setRequestStateFulfilled.
	 */
	public enum RequestState { SENT, RECEIVED, FULFILLED }

	private final PurchaseDataStorage storage;
	private AppPurchasingObserverListener listener;
	/**
	 * The last user id the store returned; it starts null, so the first successful answer reports
	 * a change.
	 */
	private String userId;

	public AppPurchasingObserver(Activity activity, PurchaseDataStorage storage) {
		super(activity);
		this.storage = storage;
	}

	public void setListener(AppPurchasingObserverListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSdkAvailable(boolean isSandboxMode) {
		PurchasingManager.initiateGetUserIdRequest();
	}

	@Override
	public void onGetUserIdResponse(GetUserIdResponse response) {
		if (response.getUserIdRequestStatus() != GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
			listener.onGetUserIdResponseFailed(response.getRequestId());
			return;
		}
		// Compared before userId is overwritten; for example, a second answer with the same id
		// gives changed false.
		boolean changed = !response.getUserId().equals(userId);
		userId = response.getUserId();
		listener.onGetUserIdResponseSuccessful(userId, changed);
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		String requestId = response.getRequestId();
		// Only a successful answer carries a receipt, so the other branches name the SKU of the
		// pack currently set in MySKU.
		String sku = MySKU.mysku.getSku();
		// Done before the switch so that failures also leave the request RECEIVED; for a request
		// id that was never registered it changes nothing.
		storage.setRequestState(requestId, RequestState.RECEIVED);
		switch (response.getPurchaseRequestStatus()) {
		case SUCCESSFUL:
			Receipt receipt = response.getReceipt();
			storage.setReceipt(requestId, receipt.getSku(), receipt.getPurchaseToken());
			SKUData skuData = storage.getSKUData(receipt.getSku());
			// Adds the pack size to the saved count, e.g. 0 coins held plus a 70-coin pack makes
			// 70; the sum is only kept once saveSKUData writes it.
			skuData.haveQuantity += MySKU.mysku.getQuantity();
			storage.saveSKUData(skuData);
			listener.onPurchaseResponseSuccess(response.getUserId(), receipt.getSku(), receipt.getPurchaseToken());
			break;
		case ALREADY_ENTITLED:
			listener.onPurchaseResponseAlreadyEntitled(response.getUserId(), sku);
			break;
		case INVALID_SKU:
			listener.onPurchaseResponseInvalidSKU(response.getUserId(), sku);
			break;
		default:
			listener.onPurchaseResponseFailed(requestId, sku);
		}
	}

	/** A purchase request: its state and, once the store answered it, its SKU and purchase token. */
	public static class PurchaseData {
		/**
		 * sku and purchaseToken stay null until setReceipt has stored the store's receipt for the
		 * request.
		 */
		private final String requestId, sku, purchaseToken;
		private final RequestState requestState;
		private final boolean purchaseTokenFulfilled;

		PurchaseData(String requestId, RequestState requestState, String sku, String purchaseToken, boolean purchaseTokenFulfilled) {
			this.requestId = requestId;
			this.requestState = requestState;
			this.sku = sku;
			this.purchaseToken = purchaseToken;
			this.purchaseTokenFulfilled = purchaseTokenFulfilled;
		}

		public String getSKU() {
			return sku;
		}

		public String getPurchaseToken() {
			return purchaseToken;
		}

		public boolean isPurchaseTokenFulfilled() {
			return purchaseTokenFulfilled;
		}

		public RequestState getRequestState() {
			return requestState;
		}

		@Override
		public String toString() {
			return "PurchaseData(" + requestId + ", " + requestState + ", " + sku + ", " + purchaseToken + ")";
		}
	}

	/** The coins of one SKU that the user has and has consumed. */
	public static class SKUData {
		private final String sku;
		/**
		 * The counts live in the preferences; consume changes this copy only, e.g. have 150 and
		 * consume(150) leave have 0 and consumed 150 until saveSKUData writes them.
		 */
		private int haveQuantity, consumedQuantity;

		SKUData(String sku, int haveQuantity, int consumedQuantity) {
			this.sku = sku;
			this.haveQuantity = haveQuantity;
			this.consumedQuantity = consumedQuantity;
		}

		public String getSKU() {
			return sku;
		}

		public int getHaveQuantity() {
			return haveQuantity;
		}

		public int getConsumedQuantity() {
			return consumedQuantity;
		}

		public void consume(int quantity) {
			haveQuantity -= quantity;
			consumedQuantity += quantity;
		}
	}

	/** Keeps purchase requests and SKU data in the activity's SharedPreferences, so that they outlive a restart. */
	public static class PurchaseDataStorage {
		private final SharedPreferences prefs;

		public PurchaseDataStorage(Activity activity) {
			// One private preferences file holds every request and SKU, so separate instances over
			// the same activity see each other's commits.
			prefs = activity.getSharedPreferences("amazon_purchases", Context.MODE_PRIVATE);
		}

		public PurchaseData newPurchaseData(String requestId) {
			// The id set is read as a copy, extended and written back, because the set that
			// getStringSet returns must not be modified; a repeated id is kept once and its state
			// is reset to SENT.
			Set<String> ids = getAllRequestIds();
			ids.add(requestId);
			prefs.edit().putStringSet("requests", ids).putString("state." + requestId, RequestState.SENT.name()).commit();
			return new PurchaseData(requestId, RequestState.SENT, null, null, false);
		}

		public Set<String> getAllRequestIds() {
			return new HashSet<>(prefs.getStringSet("requests", new HashSet<>()));
		}

		public PurchaseData getPurchaseData(String requestId) {
			// A missing state means the id was never registered, and the answer is then null.
			String state = prefs.getString("state." + requestId, null);
			if (state == null) return null;
			String token = prefs.getString("token." + requestId, null);
			return new PurchaseData(requestId, RequestState.valueOf(state), prefs.getString("sku." + requestId, null),
					token, prefs.getBoolean("fulfilled." + token, false));
		}

		public boolean isRequestStateSent(String requestId) {
			return RequestState.SENT.name().equals(prefs.getString("state." + requestId, null));
		}

		void setRequestState(String requestId, RequestState state) {
			// Only overwrites an existing state, so store answers never create entries for
			// unregistered ids.
			if (prefs.contains("state." + requestId)) prefs.edit().putString("state." + requestId, state.name()).commit();
		}

		public void setRequestStateFulfilled(String requestId) {
			setRequestState(requestId, RequestState.FULFILLED);
		}

		void setReceipt(String requestId, String sku, String purchaseToken) {
			prefs.edit().putString("sku." + requestId, sku).putString("token." + requestId, purchaseToken).commit();
		}

		public void setPurchaseTokenFulfilled(String purchaseToken) {
			prefs.edit().putBoolean("fulfilled." + purchaseToken, true).commit();
		}

		public SKUData getSKUData(String sku) {
			return new SKUData(sku, prefs.getInt("have." + sku, 0), prefs.getInt("consumed." + sku, 0));
		}

		public void saveSKUData(SKUData skuData) {
			prefs.edit().putInt("have." + skuData.sku, skuData.haveQuantity).putInt("consumed." + skuData.sku, skuData.consumedQuantity).commit();
		}
	}
}
