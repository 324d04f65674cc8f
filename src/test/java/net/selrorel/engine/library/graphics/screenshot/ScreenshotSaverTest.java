/*
 * Checks that ScreenshotManager, through a ScreenshotSaver, writes a bitmap to a non-empty .png
 * file, reports to the given handler and asks the media scanner to scan the file. A fake provider
 * registered under the MediaStore authority records each path passed to its call method in the
 * shared scanned list. The handler, on the main looper, collects the keys of each report, so the
 * looper is idled before the reports are read.
 */
package net.selrorel.engine.library.graphics.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotSaverTest {
	/**
	 * Static so that the provider instance Robolectric creates and the test read the same list.
	 */
	static final List<String> scanned = new ArrayList<String>();

	/** The media provider end of MediaScannerConnection: records each file it is asked to scan. */
	public static class MediaProvider extends ContentProvider {
		@Override public Bundle call(String authority, String method, String arg, Bundle extras) {
			// The scanned path arrives as the call's argument.
			scanned.add(arg);
			return null;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test public void savesAPngIntoANewFolderAndHasItScanned() throws Exception {
		// Registers the fake under MediaStore.AUTHORITY, so the scanner's calls reach it instead
		// of a real media provider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Context context = RuntimeEnvironment.getApplication();
		final List<String> reports = new ArrayList<String>();
		ScreenshotSaver saver = new ScreenshotSaver(new Handler(Looper.getMainLooper()) {
			@Override public void handleMessage(Message message) {
				// Only the keys of each report are kept, so the check sees which kinds of report
				// came, not their values.
				reports.addAll(message.getData().keySet());
			}
		});
		ScreenshotManager manager = new ScreenshotManager(context);
		manager.setSaver(saver);

		manager.saveScreenshot(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
		// Delivers the reports posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		// Exactly one report came, carrying only the key "end".
		assertEquals("[end]", reports.toString());
		assertTrue(saver.file.getName().endsWith(".png") && saver.file.length() > 0);
		// The scan runs on a background thread.
		for (int i = 0; i < 50 && scanned.isEmpty(); i++)
			Thread.sleep(10);
		// The path recorded by the fake provider is the saved file's full path.
		assertEquals(saver.file.getAbsolutePath(), scanned.get(0));
	}
}
