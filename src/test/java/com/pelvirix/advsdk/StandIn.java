package com.pelvirix.advsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs stubs/AdServer.java once for the tests, points the app at it through the proxy setting, keeps a test's output. */
class StandIn {
	static final List<String> lines = new CopyOnWriteArrayList<String>();
	static Process server;

	static synchronized void start() throws Exception {
		lines.clear();
		if (server != null) {
			return;
		}
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"stubs/AdServer.java", String.valueOf(port)).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		await(() -> !lines.isEmpty());
	}

	/** Runs the main looper until done holds, for 20 seconds at the most. */
	static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Whether the stand-in has printed a reported click on the ad. */
	static boolean clicked(long adId) {
		for (String line : lines) {
			if (line.startsWith("aduploadclick") && line.contains("\"adId\":" + adId + ",")) {
				return true;
			}
		}
		return false;
	}
}
