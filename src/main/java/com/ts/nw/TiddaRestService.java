/*
 * Connects on a new thread and reports first the connection, then each received line, then the
 * disconnection once the stream ends or any IOException occurs. writeData sends on the caller's
 * thread. port must be set before connectServer is called.
 */
package com.ts.nw;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The game-server connection: one JSON text a line, both ways; read on its own thread. */
public class TiddaRestService {
	public Socket sock = null;
	public int port;
	public IServerData listner = null;

	private final String server;

	public TiddaRestService(String server) {
		this.server = server;
	}

	public void connectServer() {
		new Thread() {
			public void run() {
				try {
					sock = new Socket(server, port);
					report(false, null);
					BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
					// readLine returns null once the server closes its end, which ends the loop
					// normally.
					for (String line; (line = in.readLine()) != null; )
						report(false, line);
				} catch (IOException e) {
				}
				// Reached after a normal end and after any failure, a failed connect included, so
				// a connect that never succeeds reports only disconnected.
				report(true, null);
			}
		}.start();
	}

	/** Tells the listener, while one is set, a line from the server, or the status when there is no line. */
	private void report(boolean disconnected, String data) {
		// Read once into a local so that the listener cannot change between the null check and the
		// call.
		IServerData l = listner;
		if (l == null) return;
		if (data != null) l.dataRecieved(data);
		else l.status(disconnected);
	}

	public void writeData(String data) throws IOException {
		OutputStream out = sock.getOutputStream();
		out.write((data + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	public void disconnect() {
		try {
			// Closing makes the reader thread's blocked read fail or end, so that thread then
			// reports disconnected.
			if (sock != null) sock.close();
		} catch (IOException e) {
		}
	}
}
