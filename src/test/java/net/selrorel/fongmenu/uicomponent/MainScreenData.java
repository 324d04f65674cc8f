/*
 * Helpers that set up the main screen's starting state in tests. keepPatchResponse clears static
 * state and singletons, starts PatchServer on a free port, saves its patch.json as the response
 * the patcher keeps, and resets StoreList so that it reads this response. Because the saved
 * response points at the running server, the server must stay up until the test stops it. install,
 * network and waitFor set up files and connectivity, and let background work finish.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kr.co.sysavan.sspatcher.dt;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongmenu.store.StoreList;
import net.selrorel.fongsticker_us_googlemarket.ItemRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import patchserver.PatchServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the intro leaves for the main screen: the patch server's response kept by the patcher (the
 * store list, its pln and cover urls on the running patch server) and fresh singletons.
 */
public final class MainScreenData {
	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void keepPatchResponse() throws Exception {
		// Setting the private static "instance" to null makes the next getInstance build a new
		// PrefsStore.
		Field prefs = PrefsStore.class.getDeclaredField("instance");
		prefs.setAccessible(true);
		prefs.set(null, null);
		PurchaseDialog.visible = false;
		ItemRegistry.items.clear();
		GameConfig.languageCode = "en";
		GameConfig.sharedText = null;
		dt.a().a(null);
		dt.a().e();
		// PatchServer must be running before patch.json is fetched from it.
		int port = PatchServer.start(0);
		try (InputStream in = new URL("http://127.0.0.1:" + port + "/patch.json").openStream()) {
			// The file is replaced on each call, so every test starts from the served response.
			Files.copy(in, new File(app().getFilesDir(), "sspatcher_response.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// StoreList is reset only after the file is written, so it reads the new response.
		StoreList.getInstance().reset();
	}

	/** Puts a served file (a path under stubs/patch-data) into the app's files, as the patch does. */
	public static void install(String served) throws IOException {
		File file = new File("stubs/patch-data/" + served);
		// Only the file name is kept: "covers/en_cover1.png" lands in the files dir as
		// "en_cover1.png".
		Files.copy(file.toPath(), new File(app().getFilesDir(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** type: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE or -1 for none. */
	public static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi are set on every call. Only the type equal to the argument is
		// available and connected, so -1 leaves both disconnected.
		for (int t : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(t, ShadowNetworkInfo.newInstance(t == type ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, t, 0, t == type, t == type ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED));
		}
	}

	/** Lets the main looper and background threads run until done (at most 30 s). */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// Each of at most 300 rounds advances the main looper by 100 ms of fake time and sleeps 10
		// ms of real time for background threads. That gives at most 30 s of looper time.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		// The condition is checked once more, so it also counts if it became true in the last
		// round.
		return done.getAsBoolean();
	}
}
