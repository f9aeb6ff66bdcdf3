/*
 * Holds one current pack in a static field: createSku replaces it, and initSKU sets the 70-coin
 * pack.
 */
package com.ts.nw;

/** The Amazon coin pack being bought: its SKU and how many coins it holds. */
public class MySKU {
	/**
	 * Null until createSku or initSKU runs; AppPurchasingObserver reads it on each purchase
	 * answer.
	 */
	public static MySKU mysku;

	private final String sku;
	private final int quantity;

	private MySKU(String sku, int quantity) {
		this.sku = sku;
		this.quantity = quantity;
	}

	public String getSku() {
		return sku;
	}

	public int getQuantity() {
		return quantity;
	}

	public static void createSku(String sku, int quantity) {
		mysku = new MySKU(sku, quantity);
	}

	public static void initSKU() {
		createSku("slot.coins70", 70);
	}
}
