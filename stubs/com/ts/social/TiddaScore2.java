// Stand-in for the studio's score server client (a game's server, not rebuilt): each
// player's best score per game is kept in the process, and ranks are computed from them.
package com.ts.social;

import java.util.HashMap;
import java.util.Map;

public class TiddaScore2 {
	private static final Map<String, Map<String, Float>> best = new HashMap<>();

	public String status = "";
	public String rank = "";

	public TiddaScore2() {
	}

	public void postScore(String devKey, String game, float score, int type) {
		synchronized (best) {
			best.computeIfAbsent(game, g -> new HashMap<>()).merge(devKey, score, Math::max);
		}
		getMyRank(devKey, game, type, "all");
	}

	public void getMyRank(String devKey, String game, int type, String period) {
		synchronized (best) {
			Map<String, Float> scores = best.getOrDefault(game, new HashMap<>());
			Float mine = scores.get(devKey);
			status = "success";
			rank = "";
			if (mine == null) return;
			int r = 1;
			for (float other : scores.values())
				if (other > mine) r++;
			rank = "" + r;
		}
	}
}
