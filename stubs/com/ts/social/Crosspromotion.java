// Stand-in for the studio's cross-promotion client: `packages` holds what the promotion
// server would send (empty until filled), and `clicks` counts the clicks on each.
package com.ts.social;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Crosspromotion {
	public static final List<String> packages = new ArrayList<>();
	public static final Map<String, Integer> clicks = new HashMap<>();

	public static String getLaunchUrl(Context context, int index) {
		return index >= 0 && index < packages.size() ? packages.get(index) : "";
	}

	public static void updateClick(Context context, String pack, int market) {
		clicks.merge(pack, 1, Integer::sum);
	}
}
