// Stand-in for Google Play billing's inventory of owned purchases (a billing service, not rebuilt).
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> owned) {
		purchases = new HashMap<>(owned);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
