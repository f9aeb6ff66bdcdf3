// Stand-in for a SlideMe store purchase (a billing service, not rebuilt).
package com.slideme.sam.manager.inapp;

public class Purchase {
	public final String iapId, transactionId;

	public Purchase(String iapId, String transactionId) {
		this.iapId = iapId;
		this.transactionId = transactionId;
	}
}
