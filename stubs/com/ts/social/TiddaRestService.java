// Stand-in for the studio's shared library's REST client: a real HTTP POST of jsonData.
// The system property studio.api.host (host:port) points the fixed host at this machine.
package com.ts.social;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TiddaRestService {
	public int port = 80;
	public String jsonData = "";
	public String outJson = "";

	private final String host;

	public TiddaRestService(String host) {
		this.host = host;
	}

	public void executePostRequest(String uri) {
		try {
			String target = System.getProperty("studio.api.host", host + ":" + port);
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + target + uri).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(jsonData.getBytes(StandardCharsets.UTF_8));
			}
			outJson = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			outJson = "";
		}
	}
}
