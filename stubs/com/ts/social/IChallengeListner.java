// Stand-in for the studio's social library: what the challenge screen reports to the game.
package com.ts.social;

public interface IChallengeListner {
	void Beated(String strMsg);

	boolean LaunchGame();
}
