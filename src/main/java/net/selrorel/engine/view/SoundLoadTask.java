/*
 * Loads a SoundView's audio on a worker thread. It takes the bytes of the sound's dataPath entry,
 * or of the entry under additionPrefix when that is missing, and writes them to the same relative
 * path in the cache dir. The file's descriptor then goes to a new MediaPlayer that prepares
 * asynchronously, with the SoundView as its prepared and error listener. The loading flag, shared
 * with SoundView, keeps a second load from starting while one runs.
 */
package net.selrorel.engine.view;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class SoundLoadTask implements Runnable {
    final SoundView sound;
	SoundLoadTask(SoundView sound) {
		this.sound = sound;
	}

    private static boolean isInside(File base, File file) throws IOException {
        // The trailing separator keeps a sibling folder such as cache2 from counting as inside
        // cache.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }
	
	@Override
	public void run() {
        // Skips while a load is in progress. loading is cleared by onPrepared, or here when the
        // load fails.
        synchronized (sound) {
            // The check and the set happen under one lock, so when two tasks race only one of them
            // passes.
            if (sound.loading) {
                return;
            }

            sound.loading = true;
        }

        if(sound.player != null) {
            // The old player is released before a new one replaces it.
            sound.player.release();
        }

		if (sound.dataPath.length() != 0) {
			byte[] soundData = sound.loadBytes(sound.dataPath);
            if (soundData == null) {
                soundData = sound.loadBytesFromDir(sound.dataPath);
            }

            if (soundData != null) {
                try {
                    File cacheDir = sound.context.getCacheDir();
                    File temp = new File(cacheDir, sound.dataPath);
                    // A dataPath whose ".." parts climb out of the cache dir ends the load here.
                    if (!isInside(cacheDir, temp)) {
                        throw new IOException("Sound path outside cache directory: " + sound.dataPath);
                    }

                    // A path in a folder, such as a language's, needs the folder in the cache dir.
                    temp.getParentFile().mkdirs();
                    try (FileOutputStream fout = new FileOutputStream(temp)) {
                        fout.write(soundData);
                    }

                    try (FileInputStream finput = new FileInputStream(temp)) {
                        sound.player = new MediaPlayer();
                        sound.player.setOnPreparedListener(sound);
                        sound.player.setOnErrorListener(sound);
                        sound.player.setDataSource(finput.getFD());
                        sound.player.prepareAsync();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Cleared so that a later loadMedia can try again.
                    sound.loading = false;
                }
            } else {
                sound.loading = false;
            }
		}
	}
}
