/*
 * Tests SoundView and SoundLoadTask. Stop and setVolume are called before anything is loaded, and
 * then a sound whose dataPath has a language folder is loaded synchronously. loadBytes is
 * overridden so the bytes come from the test and not from storage.
 */
package net.selrorel.engine.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundViewTest {
    @Test
    public void aSoundInALanguageFolderLoadsAndOneNotYetLoadedTakesStopAndVolume() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow player reports a 100 ms duration for any source, so the player can be
        // prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SoundView sound = new SoundView(app) {
            @Override
            public byte[] loadBytes(String filename) {
                return new byte[] {1, 2, 3};
            }
        };
        // the page's stop and volume actions, before the sound's file is read
        sound.stop();
        // Here there is no player yet. The test only needs these calls not to throw.
        sound.setVolume(0.5f);

        sound.dataPath = "eng/voice.wav";
        // Calls run directly, so the load finishes on the test thread before the assertions run.
        new SoundLoadTask(sound).run();
        // The cached copy keeps the "eng" folder under the cache dir.
        assertTrue(new File(app.getCacheDir(), "eng/voice.wav").isFile());
        assertNotNull(sound.player);
    }
}
