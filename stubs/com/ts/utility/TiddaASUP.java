// Small working replacement for the studio's utility library's usage counter.
package com.ts.utility;

public class TiddaASUP {
	public static void updateDownload(String game) {
		usageDB.count(game, "downloads");
	}

	public static void updateRunCount(String game) {
		usageDB.count(game, "runs");
	}
}
