/*
 * Tests FileDownloadTask's resume from a partial file. One test uses a plain local HttpServer that
 * ignores byte ranges, and the other uses PatchServer, which serves the rest of the file. The
 * listener stores the final result and the last progress value in fields. MainScreenData.waitFor
 * polls those fields while the task's work and the main looper run.
 */
package net.selrorel.fongmenu.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import net.selrorel.fongmenu.uicomponent.MainScreenData;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import patchserver.PatchServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest {
	/**
	 * -1 means onResult has not come yet. A test sets it back to -1 before it starts another
	 * download.
	 */
	int result = -1;
	float progress;

	HttpServer plain;
	/**
	 * onStart is left empty, and onResult ignores its activity argument.
	 */
	DownloadListener listener = new DownloadListener() {
		public void onStart() {
		}

		public void onProgress(float value) {
			progress = value;
		}

		public void onResult(int value, MainActivity mainActivity) {
			result = value;
		}
	};

	@After
	public void tearDown() {
		// plain stays null in tests that never call serveWhole.
		PatchServer.stop();
		if (plain != null) plain.stop(0);
	}

	/** A server without byte ranges: it sends the whole file to every request, with its length or chunked. */
	int serveWhole(byte[] whole, boolean withLength) throws Exception {
		// Port 0 lets the system choose a free port, and the chosen port is returned for the URL.
		plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		plain.createContext("/", exchange -> {
			// A length of 0 makes HttpServer send the body chunked, with no Content-Length. Either
			// way the status is always 200 and the whole file is sent, whatever Range was asked
			// for.
			exchange.sendResponseHeaders(200, withLength ? whole.length : 0);
			exchange.getResponseBody().write(whole);
			exchange.close();
		});
		plain.start();
		return plain.getAddress().getPort();
	}

	@Test
	public void aServerThatIgnoresTheRangeReplacesThePartOnDiskAndOneWithoutALengthFails() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		byte[] whole = Files.readAllBytes(new File("stubs/patch-data/pln/pack2.pln").toPath());
		File target = new File(activity.getFilesDir(), "pack2.pln");
		// Leaves the first 1000 bytes on disk, so the task has a part to resume from.
		Files.write(target.toPath(), Arrays.copyOf(whole, 1000));
		new FileDownloadTask(listener, "pack2", activity).execute("http://127.0.0.1:" + serveWhole(whole, true) + "/pack2.pln", "pack2.pln");
		assertTrue(MainScreenData.waitFor(() -> result != -1));
		// Result 0 with progress 1 and the file equal to the served one shows that the whole
		// response replaced the part on disk instead of being appended to it.
		assertEquals(0, result);
		assertEquals(1f, progress, 0f);
		assertArrayEquals(whole, Files.readAllBytes(target.toPath()));

		// The first server is stopped before serveWhole replaces plain, so tearDown only has the
		// second one to stop.
		plain.stop(0);
		result = -1;
		// Nothing is left on disk for the second download.
		Files.delete(target.toPath());
		new FileDownloadTask(listener, "pack2", activity).execute("http://127.0.0.1:" + serveWhole(whole, false) + "/pack2.pln", "pack2.pln");
		assertTrue(MainScreenData.waitFor(() -> result != -1));
		// Without a length the download ends with result 1.
		assertEquals(1, result);
	}

	@Test
	public void aPartialFileIsResumedFromItsLengthToTheEnd() throws Exception {
		int port = PatchServer.start(0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		byte[] whole = Files.readAllBytes(new File("stubs/patch-data/pln/pack2.pln").toPath());
		File target = new File(activity.getFilesDir(), "pack2.pln");
		// half on disk: the part still to come is as long as the part already there
		Files.write(target.toPath(), Arrays.copyOf(whole, whole.length / 2));
		new FileDownloadTask(listener, "pack2", activity).execute("http://127.0.0.1:" + port + "/pln/pack2.pln", "pack2.pln");
		assertTrue(MainScreenData.waitFor(() -> result != -1));
		assertEquals(0, result);
		assertEquals(1f, progress, 0f);
		assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
	}
}
