// Stand-in for the Amazon store's purchasing manager (a billing service, not rebuilt). It
// answers on the main thread; a purchase fails unless a test's own call sets `paid`.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class PurchasingManager {
	public static boolean paid = false;
	private static BasePurchasingObserver observer;

	private static void answer(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void registerObserver(BasePurchasingObserver o) {
		observer = o;
		answer(() -> o.onSdkAvailable(false));
	}

	public static String initiateGetUserIdRequest() {
		String requestId = UUID.randomUUID().toString();
		answer(() -> observer.onGetUserIdResponse(new GetUserIdResponse(requestId, "store-user")));
		return requestId;
	}

	public static String initiatePurchaseRequest(String sku) {
		String requestId = UUID.randomUUID().toString();
		Receipt receipt = paid ? new Receipt(sku, UUID.randomUUID().toString()) : null;
		answer(() -> observer.onPurchaseResponse(new PurchaseResponse(requestId, "store-user", receipt)));
		return requestId;
	}
}
