/*
 * Buys the 150-coin pack through Google Play, SlideMe and Amazon, chosen by market 1, 2 and 3,
 * with each store's paid and owned switches set by the test. It checks the dialog shown, the coins
 * the game is credited, and what stays owned or saved.
 */
package com.ts.onlineslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;
import com.slideme.sam.manager.inapp.InAppHelper;
import com.slideme.sam.manager.inapp.PurchaseResult;
import com.ts.nw.AppPurchasingObserver;
import com.ts.nw.ScoreWrapper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	HelloCpp app;

	/**
	 * Every store starts unpaid and owning nothing, since their switches are static and would
	 * carry over between tests.
	 */
	@Before
	public void storesAnswerUnpaidAndOwnNothing() {
		IabHelper.paid = false;
		IabHelper.owned.clear();
		InAppHelper.owned.clear();
		PurchasingManager.paid = false;
		app = Game.start();
		Game.run(100);
	}

	/** Buys the pack and answers the store screen that opens with the given result. */
	ShadowActivity.IntentForResult buy(int market, int result, Intent answer) {
		ScoreWrapper.showInAppPurchase(market, 150);
		Game.run(100);
		// Null when no store screen opened; otherwise the screen is answered as if the user had
		// returned from it.
		ShadowActivity.IntentForResult store = shadowOf(app).getNextStartedActivityForResult();
		if (store != null) shadowOf(app).receiveResult(store.intent, result, answer);
		// A second of looper time lets the store's answer travel back to the game.
		Game.run(1000);
		return store;
	}

	@Test
	public void googlePlayCreditsAPaidPackAndNothingUnpaid() {
		IabHelper.paid = true;
		// Google Play's purchase flow opens with request code 10001, and a paid result credits
		// 150.
		assertEquals(10001, buy(1, Activity.RESULT_OK, new Intent()).requestCode);
		assertEquals("Successfully purchased 150Coins, You can find it in menu screen", Game.dialogText());
		assertEquals(List.of("ApiInAppResponse[150]"), ShadowScoreWrapper.calls);

		IabHelper.paid = false;
		buy(1, Activity.RESULT_OK, new Intent());
		// An unpaid result shows an error and adds no call to the single credit already heard.
		assertTrue(Game.dialogText().startsWith("Error: Error purchasing: "));
		assertEquals(1, ShadowScoreWrapper.calls.size());
	}

	@Test
	public void googlePlayConsumesAnOwnedPackWithoutAPurchaseFlow() {
		IabHelper.owned.put("slot.coins150", new Purchase("slot.coins150", ""));
		// An already owned pack is consumed and credited without opening a store screen.
		assertNull(buy(1, Activity.RESULT_OK, new Intent()));
		assertTrue(IabHelper.owned.isEmpty());
		assertTrue(Game.heard("ApiInAppResponse[150]"));
	}

	@Test
	public void slideMeConsumesAndCreditsAnOwnedPack() {
		InAppHelper.owned.add(new com.slideme.sam.manager.inapp.Purchase("slot.coins150", "t1"));
		// SlideMe also consumes an owned pack without a screen, and shows its own success message.
		assertNull(buy(2, Activity.RESULT_OK, null));
		assertTrue(InAppHelper.owned.isEmpty());
		assertEquals("150 Coins purchased successfully, you can find it in top menu screen", Game.dialogText());
		assertEquals(List.of("ApiInAppResponse[150]"), ShadowScoreWrapper.calls);
	}

	@Test
	public void slideMeRefusesNoAnswerAndAnUnverifiedSignature() {
		// Cancelling SlideMe's screen, request code 1111, reports a network problem.
		assertEquals(1111, buy(2, Activity.RESULT_CANCELED, null).requestCode);
		assertEquals("Unable to process inApp purchase, please check your network connection and re-try", Game.dialogText());

		// A different pack is owned, so the purchase flow still opens; the result is signed with a
		// signature the check rejects.
		InAppHelper.owned.add(new com.slideme.sam.manager.inapp.Purchase("slot.coins230", "t2"));
		Bundle signed = new Bundle();
		signed.putInt(PurchaseResult.STATUS, 1);
		signed.putString(PurchaseResult.SIGNED_DATA, "{\"iapId\":\"slot.coins150\",\"transactionId\":\"t2\"}");
		signed.putString(PurchaseResult.SIGNATURE, "c2lnbmVkIGJ5IG5vYm9keQ==");
		buy(2, Activity.RESULT_OK, new Intent().putExtra("com.slideme.sam.manager.inapp.extra.RESPONSE", signed));
		assertEquals("Error: Error purchasing. Authenticity verification failed.", Game.dialogText());
		// The rejected purchase credits nothing, and the owned pack is left unconsumed.
		assertEquals(1, InAppHelper.owned.size());
		assertEquals(List.of(), ShadowScoreWrapper.calls);
	}

	@Test
	public void amazonCreditsAPaidPackAndNothingUnpaid() {
		AppPurchasingObserver.PurchaseDataStorage storage = new AppPurchasingObserver.PurchaseDataStorage(app);
		buy(3, 0, null);
		// The refused request is saved as RECEIVED, yet it shows no dialog and credits nothing.
		String refused = storage.getAllRequestIds().iterator().next();
		assertEquals(AppPurchasingObserver.RequestState.RECEIVED, storage.getPurchaseData(refused).getRequestState());
		assertNull(Game.dialogText());
		assertEquals(List.of(), ShadowScoreWrapper.calls);

		PurchasingManager.paid = true;
		buy(3, 0, null);
		assertEquals("150 Coins purchased successfully, you can find it in top menu screen", Game.dialogText());
		assertEquals(List.of("ApiInAppResponse[150]"), ShadowScoreWrapper.calls);
		// After crediting, all 150 coins of the pack count as consumed in the saved SKU data.
		assertEquals(150, storage.getSKUData("slot.coins150").getConsumedQuantity());
	}

	@Test
	public void amazonFulfilsASavedPurchaseOnTheNextStart() {
		PurchasingManager.paid = true;
		buy(3, 0, null);
		AppPurchasingObserver.PurchaseDataStorage storage = new AppPurchasingObserver.PurchaseDataStorage(app);
		String requestId = storage.getAllRequestIds().iterator().next();
		// Right after the purchase, the token is saved but not yet marked fulfilled.
		assertFalse(storage.getPurchaseData(requestId).isPurchaseTokenFulfilled());

		// Starting the game again completes the saved purchase; the shared preferences file lets
		// this storage see the change.
		Game.start();
		Game.run(100);
		assertTrue(storage.getPurchaseData(requestId).isPurchaseTokenFulfilled());
		assertEquals(AppPurchasingObserver.RequestState.FULFILLED, storage.getPurchaseData(requestId).getRequestState());
	}
}
