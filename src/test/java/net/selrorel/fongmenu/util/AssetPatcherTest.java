/*
 * Checks AssetPatcher.needsPatch against the version code and language it reads from the
 * "predownloadpatcher" preferences.
 */
package net.selrorel.fongmenu.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import net.selrorel.fongmenu.config.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetPatcherTest {

	/** The assets are patched again only for a newer version code or another language. */
	@Test
	public void needsPatchOnNewVersionOrLanguage() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences("predownloadpatcher", Context.MODE_PRIVATE);
		GameConfig.languageCode = "en";
		// With nothing stored, a patch is always needed.
		assertTrue(AssetPatcher.needsPatch(context));
		prefs.edit().putInt("lastUsedAppVersionCode", 6).putString("lastUsedLanguage", "en").commit();
		// A stored version code of 6 with the current language means no patch, so 6 matches the
		// version code this build runs as.
		assertFalse(AssetPatcher.needsPatch(context));
		prefs.edit().putInt("lastUsedAppVersionCode", 5).commit();
		// An older stored code (5) asks for the patch again.
		assertTrue(AssetPatcher.needsPatch(context));
		prefs.edit().putInt("lastUsedAppVersionCode", 6).commit();
		GameConfig.languageCode = "ja";
		// With the version back at 6, a different language alone triggers the patch.
		assertTrue(AssetPatcher.needsPatch(context));
	}
}
