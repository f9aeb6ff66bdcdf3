/*
 * A single no-argument callback; implementers learn only that the ad finished.
 */
package com.ts.nw;

/** Told when a rewarded video ad has been watched to its end. */
public interface listnerCompleted {
	void onAdEnd();
}
