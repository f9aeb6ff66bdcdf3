/*
 * Callbacks that TiddaRestService makes from its reading thread, not the main thread.
 */
package com.ts.nw;

/** What TiddaRestService hears from the game server. */
public interface IServerData {
	void dataRecieved(String strData);

	void status(boolean bDisconnected);
}
