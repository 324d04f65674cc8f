/*
 * Runs NSTIntroActivity against the local PatchServer and checks what the patch leaves behind.
 * This covers the checksums PatchManager records, the StoreList contents, and the preferences that
 * skip asset patching next time. It also covers the dialogs shown for a file that fails its
 * checksum and for a response without this language's store list. Tests that alter the served data
 * copy stubs/patch-data into a temporary folder and point PatchServer.ROOT_PROPERTY at it before
 * starting the server. tearDown stops the server and clears that property. The patcher's threads
 * run for real, so waitFor alternates looper time with short sleeps.
 */
package net.selrorel.fongsticker_us_googlemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import kr.co.sysavan.sspatcher.PatchManager;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.StoreList;
import net.selrorel.fongmenu.util.AssetPatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import patchserver.PatchServer;

@RunWith(RobolectricTestRunner.class)
public class IntroPatchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		// Reset before every test because one test switches to "ko" and GameConfig is static.
		GameConfig.languageCode = "en";
	}

	@After
	public void tearDown() {
		PatchServer.stop();
		System.clearProperty(PatchServer.ROOT_PROPERTY);
	}

	/** Lets the main looper and the patcher's threads run until done (at most 30 s). */
	static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 100 ms looper time (30 s), each with a 10 ms real sleep for the
		// background threads.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		// Returns the final check, so a timeout shows up as false instead of an exception.
		return done.getAsBoolean();
	}

	static boolean dialogShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only an AlertDialog counts, so the intro's progress dialog never satisfies this.
		return dialog instanceof AlertDialog && dialog.isShowing();
	}

	/** The cover screen of a launch whose assets were patched already: it goes to the server patch. */
	static NSTIntroActivity launchPatched() {
		Activity any = Robolectric.buildActivity(Activity.class).get();
		// Stores version code 6 with the current language, which needsPatch accepts, so the launch
		// skips the asset step; commit() writes before the activity is built.
		any.getSharedPreferences("predownloadpatcher", 0).edit().putInt("lastUsedAppVersionCode", 6)
				.putString("lastUsedLanguage", GameConfig.languageCode).commit();
		return Robolectric.buildActivity(NSTIntroActivity.class).setup().get();
	}

	/** A copy of the patch server's data, served once the test has changed it. */
	File copyData() throws IOException {
		Path from = Paths.get("stubs/patch-data");
		Path to = tmp.newFolder("patch-data").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Files.walk lists parents before children, so each directory is copied as an
				// empty folder before its files; the root itself is skipped because the temporary
				// folder already exists.
				if (!file.equals(from)) Files.copy(file, to.resolve(from.relativize(file).toString()));
			}
		}
		// Tests call this before PatchServer.start(0), so the server serves the copy.
		System.setProperty(PatchServer.ROOT_PROPERTY, to.toString());
		return to.toFile();
	}

	@Test
	public void coverPatchesAssetsAndServerThenOpensMain() throws Exception {
		PatchServer.start(0);
		NSTIntroActivity activity = Robolectric.buildActivity(NSTIntroActivity.class).setup().get();
		// 800 ms of looper time is enough for the progress dialog to appear.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals(activity.getText(R.string.info_ready_to_start), shadowOf((ProgressDialog) progress).getMessage());

		assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(progress.isShowing());
		assertFalse(AssetPatcher.needsPatch(activity));
		// the covers and the free package are stored with the server's checksums
		PatchManager patcher = PatchManager.getInstance();
		// Resetting makes StoreList reload from what the patch stored.
		StoreList.getInstance().reset();
		StoreList list = StoreList.getInstance();
		assertEquals(12, list.size());
		for (int i = 0; i < 12; i++) {
			JSONObject cover = list.getItem(i).getJSONObject("cover");
			assertEquals(cover.getString("checksum"), patcher.getChecksum(cover.getString("localpath")));
		}
		JSONObject free = list.getItem(0).getJSONObject("pln");
		assertEquals("0", list.getItem(0).getString("price"));
		assertEquals(free.getString("checksum"), patcher.getChecksum(free.getString("localpath")));
		assertEquals(32, free.getString("checksum").length());
		// Pack 1 is paid, so its pln was not downloaded and no checksum is recorded for it.
		assertEquals("", patcher.getChecksum(list.getItem(1).getJSONObject("pln").getString("localpath")));
		assertEquals(list.getItem(11).getString("pid"), GameConfig.label);

		// the next launch does not patch the assets again
		NSTIntroActivity again = Robolectric.buildActivity(NSTIntroActivity.class).setup().get();
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		// No new progress dialog appeared, so the second launch skipped the asset patch.
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertTrue(waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
	}

	@Test
	public void aFileNotMatchingItsChecksumStopsThePatch() throws Exception {
		File data = copyData();
		PatchServer.start(0);
		// changed after the server announced its checksum
		Files.write(new File(data, "covers/en_cover3.png").toPath(), new byte[] { 1, 2, 3 });
		NSTIntroActivity activity = launchPatched();

		assertTrue(waitFor(IntroPatchTest::dialogShown));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The file that failed its checksum is not kept.
		assertFalse(new File(PatchManager.getInstance().getFilePath("en_cover3.png")).exists());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aResponseWithoutThisLanguagesListIsRejected() throws Exception {
		File response = new File(copyData(), "patch.json");
		JSONObject doc = new JSONObject(new String(Files.readAllBytes(response.toPath()), StandardCharsets.UTF_8));
		doc.remove("store_list_ko");
		Files.write(response.toPath(), doc.toString().getBytes(StandardCharsets.UTF_8));
		PatchServer.start(0);
		// The language switches to "ko" after the response is rewritten and before launch, so the
		// patch looks for the list that was removed.
		GameConfig.languageCode = "ko";
		NSTIntroActivity activity = launchPatched();

		assertTrue(waitFor(IntroPatchTest::dialogShown));
		assertNull(shadowOf(activity).getNextStartedActivity());
		StoreList.getInstance().reset();
		// A rejected response stores no store list.
		assertEquals(0, StoreList.getInstance().size());
	}

	@Test
	public void theServersUpdateAndNoticeReachTheMainScreen() throws Exception {
		File response = new File(copyData(), "patch.json");
		JSONObject doc = new JSONObject(new String(Files.readAllBytes(response.toPath()), StandardCharsets.UTF_8));
		// latest_version 7 is above the version code 6 stored for this app, so the main screen
		// shows the update dialog.
		doc.getJSONObject("app").put("latest_version", 7).put("notice", "Closed on Monday");
		Files.write(response.toPath(), doc.toString().getBytes(StandardCharsets.UTF_8));
		PatchServer.start(0);
		NSTIntroActivity intro = launchPatched();
		assertTrue(waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null));

		// Reset so MainActivity reads the list this patch stored.
		StoreList.getInstance().reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(doc.getJSONObject("app").getString("update_message"), shadowOf(update).getMessage().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The store intent is read from the intro's shadow, where this run records it.
		Intent store = shadowOf(intro).getNextStartedActivity();
		assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
		// an optional update: cancel goes on to the main layout, which gets the notice
		update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		RelativeLayout layout = (RelativeLayout) main.findViewById(R.id.NSTMainLayout);
		// The notice is the layout's last child.
		TextView notice = (TextView) layout.getChildAt(layout.getChildCount() - 1);
		assertEquals("Closed on Monday", notice.getText().toString());
	}
}
