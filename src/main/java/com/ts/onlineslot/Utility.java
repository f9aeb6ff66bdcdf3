/*
 * Static names and paths for other code; dbPath holds no directory until HelloCpp.onCreate assigns
 * it.
 */
package com.ts.onlineslot;

/** Where the social library keeps its data, and the names it knows this game by. */
public class Utility {
	public static String dbPath = "";
	public static String dbName = "score.db";
	public static String gameName = "onlineslot";
	public static String supportID = "onlineslot_support";
}
