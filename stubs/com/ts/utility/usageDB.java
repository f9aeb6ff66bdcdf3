// Small working replacement for the studio's utility library's usage store: the counts
// of downloads and runs of each game, in an SQLite database under dbPath.
package com.ts.utility;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class usageDB {
	public static String dbPath;

	static synchronized void count(String game, String column) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dbPath, "usage.db"), null);
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS usage (game TEXT PRIMARY KEY, downloads INTEGER NOT NULL DEFAULT 0, runs INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("INSERT OR IGNORE INTO usage (game) VALUES (?)", new Object[] { game });
			db.execSQL("UPDATE usage SET " + column + " = " + column + " + 1 WHERE game = ?", new Object[] { game });
		} finally {
			db.close();
		}
	}
}
