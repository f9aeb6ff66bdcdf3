/*
 * Exercises the game-server socket, the REST relay and rank lookups through ScoreWrapper against
 * local servers, checking the order and content of what the game hears.
 */
package com.ts.onlineslot;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.ts.nw.ScoreWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	/**
	 * As the game hears them, 0 reports the connection up and 1 reports its loss.
	 */
	static final String STATUS_UP = "ApiConnectionStatus[0]", STATUS_LOST = "ApiConnectionStatus[1]";

	static Socket connect(ServerSocket server) throws Exception {
		ScoreWrapper.connectServer("127.0.0.1", server.getLocalPort());
		Socket peer = server.accept();
		// A read timeout turns a missing message into a failure rather than a hang.
		peer.setSoTimeout(5000);
		return peer;
	}

	@Test
	public void gameServerConnectionCarriesJsonBothWaysAndReportsItsLoss() throws Exception {
		Game.start();
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			Socket peer = connect(server);
			// Waiting for the up report makes sure the socket is open before anything is sent.
			Game.await(() -> Game.heard(STATUS_UP));
			ScoreWrapper.sendData("{\"bet\":5}");
			String got = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8)).readLine();
			PrintWriter toGame = new PrintWriter(peer.getOutputStream(), true);
			toGame.println("not json");
			toGame.println("{\"got\":" + got + "}");
			// The line that is not JSON is expected never to reach the game, so only the status
			// and the wrapped echo are counted.
			Game.await(() -> ShadowScoreWrapper.calls.size() == 2);
			assertEquals(List.of(STATUS_UP, "ApiResponse[{\"got\":{\"bet\":5}}]"), ShadowScoreWrapper.calls);

			// Closing the server's side ends the game's stream, which must produce exactly one
			// loss report.
			peer.close();
			Game.await(() -> Game.heard(STATUS_LOST));
			assertEquals(3, ShadowScoreWrapper.calls.size());
		}
	}

	@Test
	public void reconnectingDropsTheOldConnectionAndDisconnectingSilencesIt() throws Exception {
		Game.start();
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			Socket first = connect(server);
			Game.await(() -> Game.heard(STATUS_UP));
			Socket second = connect(server);
			// Reading end of stream shows that the second connect closed the first socket.
			assertEquals(-1, first.getInputStream().read());
			Game.await(() -> ShadowScoreWrapper.calls.size() == 2);

			ScoreWrapper.disconnectServer();
			assertEquals(-1, second.getInputStream().read());
			Thread.sleep(200);
			Game.run(100);
			// Three up reports and no loss report are expected, even though both sockets have
			// closed.
			assertEquals(List.of(STATUS_UP, STATUS_UP, STATUS_UP), ShadowScoreWrapper.calls);
		}
	}

	@Test
	public void restRelayHandsTheReplyToTheGameUnderItsKey() throws Exception {
		HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		api.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = ("{\"path\":\"" + exchange.getRequestURI() + "\",\"seen\":" + body + "}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		api.start();
		// The relay takes its host from this property, so the finally block clears it for other
		// tests.
		System.setProperty("studio.api.host", "127.0.0.1:" + api.getAddress().getPort());
		try {
			Game.start();
			ScoreWrapper.ExecuteRequest("/v1/bonus", "{\"player\":\n\"p1\"}\n", "bonus");
			Game.await(() -> !ShadowScoreWrapper.calls.isEmpty());
			// The reply comes back under the key bonus, and the echoed body is expected without
			// the line breaks it was sent with.
			assertEquals(List.of("ApiHTTPResponse[bonus, {\"path\":\"/v1/bonus\",\"seen\":{\"player\":\"p1\"}}]"), ShadowScoreWrapper.calls);
		} finally {
			System.clearProperty("studio.api.host");
			api.stop(0);
		}
	}

	@Test
	public void ranksFollowPostedScoresAndAnUnknownPlayerGetsNone() throws Exception {
		Game.start();
		String[][] asks = { { "alice", "120", "1" }, { "bob", "300", "1" }, { "alice", "0", "0" } };
		for (String[] ask : asks) {
			int before = ShadowScoreWrapper.calls.size();
			ScoreWrapper.updateTopScore("rank-test", ask[0], ask[1], Integer.parseInt(ask[2]));
			// Each lookup waits for its answer so that ranks are recorded in request order: alice
			// first is rank 1, bob's higher 300 takes rank 1, and alice then ranks 2.
			Game.await(() -> ShadowScoreWrapper.calls.size() > before);
		}
		assertEquals(List.of("ApiRankUpdate[1, 1]", "ApiRankUpdate[1, 1]", "ApiRankUpdate[2, 2]"), ShadowScoreWrapper.calls);

		ScoreWrapper.updateTopScore("rank-test", "carol", "0", 0);
		Game.run(0);
		// A real pause between looper runs gives a late answer for the unknown carol time to
		// arrive; none may come.
		Thread.sleep(300);
		Game.run(100);
		assertEquals(3, ShadowScoreWrapper.calls.size());
	}
}
