// Stand-in for the SlideMe store's list of owned purchases (a billing service, not rebuilt).
package com.slideme.sam.manager.inapp;

import java.util.List;

public class PurchasesListResult {
	public final int status;
	private final List<Purchase> purchases;

	public PurchasesListResult(int status, List<Purchase> purchases) {
		this.status = status;
		this.purchases = purchases;
	}

	public Purchase getPurchase(String iapId) {
		for (Purchase p : purchases)
			if (p.iapId.equals(iapId)) return p;
		return null;
	}
}
