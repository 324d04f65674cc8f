/*
 * Sound sticker backed by a MediaPlayer. loadSound localizes the path and calls loadMedia on
 * another thread; loadMedia starts a SoundLoadTask that builds the player and prepares it
 * asynchronously. onPrepared sets ready, which play and pause wait for. An IllegalStateException
 * from any control call, or a player error, calls loadMedia again to build a fresh player.
 */
package net.selrorel.engine.view;

import android.content.Context;
import android.media.MediaPlayer;

import net.selrorel.engine.book.BookPlayer;

public class SoundView extends StickerView implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	MediaPlayer player;
    /**
     * Shared by the load thread and the player callbacks; it is true while a load is under way.
     */
    volatile boolean loading = false;

	public SoundView(Context context) {
		super(context);
	}

	private boolean ready = false;
	public void loadMedia() {
        // Cleared first, so play ignores the player until the new one is prepared.
        ready = false;
        new Thread(new SoundLoadTask(this)).start();
	}
	
	public void play(int loop) {
		try {
			if (player != null) {
				// Starts only a prepared player that is not already playing, so a second play call
				// does not restart the sound.
				if (!player.isPlaying() && ready) {
					player.start();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
            loadMedia();
		}
	}
	
	public void loadSound(String dataPath, BookPlayer controller) {
        this.controller = controller;
		this.dataPath = localize(dataPath);
		new Thread(new SoundPrepareTask(this)).start();
	}
	
	@Override
	public void release() {
		super.release();
		if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Also a player that is still preparing, which stop refuses.
            player.release();
		}
	}
	
	@Override
	public void pause() {
		try {
			if (player != null) {
				if (player.isPlaying()) {
					if(ready) {
						player.pause();
						// Rewinding makes the next play start from the beginning.
						player.seekTo(0);
					}
				}
			}
		} catch (IllegalStateException e) {
            e.printStackTrace();
            loadMedia();
		}
	}
	
	@Override
	public void prepare() {
		// Builds a player only when none exists.
		if (player == null) {
			loadMedia();
		}
	}
	
	public void stop() {

        try {
            if (player != null)
                player.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            loadMedia();
        }

	}
	
	public void pauseAndRewind() {
		try {
			if (player != null) {
				if (player.isPlaying()) {
					if(ready) {
						player.pause();
						player.seekTo(0);
					}
				}
			}
		} catch(IllegalStateException e) {
            e.printStackTrace();
            loadMedia();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		loadMedia();
		// Returning true marks the error as handled, so the player does not go on to call a
		// completion listener.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// loading is cleared here on the prepared callback, which lets a later load run.
		ready = true;
		loading = false;
	}

    public void setVolume(float volume) {
        if (player != null)
            player.setVolume(volume, volume);
    }
}
