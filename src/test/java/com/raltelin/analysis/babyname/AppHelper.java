package com.raltelin.analysis.babyname;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import nameserver.NameServer;

/**
 * Test helpers: the server stand-in, a server that answers badly, and waiting for work that comes
 * back to the main looper.
 */
public class AppHelper {

	public static void startServer() {
		try {
			NameServer.start();
		} catch (Exception e) {
			// Wrapped unchecked so a @BeforeClass method can call it without declaring throws.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the steps with the JVM's http proxy at a server that answers every request with this
	 * body, as a broken server would, then points the proxy back at the stand-in.
	 */
	public static void answeringEveryRequestWith(final String body, Callable<?> steps) throws Exception {
		// Port 0 lets the system pick a free port; it listens on loopback only.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Reads the whole request before replying, so the client finishes sending first.
			exchange.getRequestBody().readAllBytes();
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// Only the port changes; the proxy host stays as set before.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			steps.call();
		} finally {
			// Runs even when steps fail, so later tests do not send to a stopped server.
			server.stop(0);
			startServer();
		}
	}

	/** Runs the main looper until the condition holds, for at most 30 seconds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// Runs messages that background work posted to the main thread, which stay queued
			// under Robolectric until idled.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}
}
