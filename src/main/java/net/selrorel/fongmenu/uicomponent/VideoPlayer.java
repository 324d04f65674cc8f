/*
 * Wraps a MediaPlayer that draws into a SurfaceView and tracks the surface through SurfaceHolder
 * callbacks, so loading is refused until the surface exists. Each load builds a fresh player,
 * attaches forwarders that relay its events to the listener fields here, and restarts
 * RenderChecker on a handler shared by all instances. Callers load, then play or pause, and
 * release when done. Listeners may be set at any time, because the forwarders read them per event.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoPlayer implements SurfaceHolder.Callback {
     private Context context = null;
     MediaPlayer player = null;
     private SurfaceView surfaceView = null;
     private SurfaceHolder surfaceHolder = null;
     private boolean surfaceReady = false;
     MediaPlayer.OnCompletionListener completionListener = null;
     MediaPlayer.OnPreparedListener preparedListener = null;
     MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
     MediaPlayer.OnErrorListener errorListener = null;
     RenderListener renderListener = null;
     /**
      * Set by CompletionForwarder to limit the completion listener to one call per load; reset by
      * preparePlayer and release.
      */
     boolean completed = false;
     /**
      * Created by the first constructor call on that thread's looper, which must exist. All later
      * instances and every RenderChecker post use it.
      */
     static Handler handler = null;
     Runnable renderChecker = new RenderChecker(this);

     public VideoPlayer(Context context, SurfaceView surfaceView) {
          this.context = context;
          this.surfaceView = surfaceView;
          this.surfaceHolder = this.surfaceView.getHolder();
          this.surfaceHolder.addCallback(this);
          this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
          if(handler == null) {
               handler = new Handler();
          }

     }

     /**
      * Releases any previous player first, so at most one MediaPlayer is held. The checker is
      * removed before it is posted, so polling from an earlier load does not run alongside the new
      * one.
      */
     private void preparePlayer() {
          if(this.player != null) {
               this.release();
          }

          AudioManager audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
          this.player = new MediaPlayer();
          this.player.setDisplay(this.surfaceHolder);
          this.completed = false;
          handler.removeCallbacks(this.renderChecker);
          handler.post(this.renderChecker);
          this.player.setOnPreparedListener(new PreparedForwarder(this));
          this.player.setOnBufferingUpdateListener(new BufferingForwarder(this));
          this.player.setOnCompletionListener(new CompletionForwarder(this));
          this.player.setOnVideoSizeChangedListener(new VideoSizeForwarder(this));
          this.player.setOnErrorListener(new ErrorForwarder(this));
     }

     public MediaPlayer getPlayer() {
          return this.player;
     }

     /**
      * Returns false without touching the player when the surface is not ready. Otherwise it
      * prepares synchronously and returns false on any IOException.
      */
     public boolean load(int resId) {
          if(!this.surfaceReady) {
               return false;
          } else {
               this.preparePlayer();

               try {
                    AssetFileDescriptor descriptor = this.context.getResources().openRawResourceFd(resId);
                    this.player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    this.player.prepare();
               } catch (FileNotFoundException e) {
                    return false;
               } catch (IOException e) {
                    e.printStackTrace();
                    return false;
               }

               return true;
          }
     }

     /**
      * Follows the same flow as load(int). The descriptor is not closed here, so it stays with the
      * caller.
      */
     public boolean load(FileDescriptor descriptor) {
          if(!this.surfaceReady) {
               return false;
          } else {
               this.preparePlayer();

               try {
                    this.player.setDataSource(descriptor);
                    this.player.prepare();
               } catch (FileNotFoundException e) {
                    return false;
               } catch (IOException e) {
                    e.printStackTrace();
                    return false;
               }

               return true;
          }
     }

     /**
      * The path goes straight to setDataSource, with the same surface check and error handling as
      * the other overloads.
      */
     public boolean load(String path) {
          if(!this.surfaceReady) {
               return false;
          } else {
               this.preparePlayer();

               try {
                    this.player.setDataSource(path);
                    this.player.prepare();
               } catch (FileNotFoundException e) {
                    return false;
               } catch (IOException e) {
                    e.printStackTrace();
                    return false;
               }

               return true;
          }
     }

     public void setBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
          this.bufferingUpdateListener = listener;
     }

     public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
          this.completionListener = listener;
     }

     public void setErrorListener(MediaPlayer.OnErrorListener listener) {
          this.errorListener = listener;
     }

     public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
          this.preparedListener = listener;
     }

     public void setRenderListener(RenderListener listener) {
          this.renderListener = listener;
     }

     /**
      * Returns true only when a playing player was actually paused.
      */
     public boolean pause() {
          if(this.player != null && this.player.isPlaying()) {
               this.player.pause();
               return true;
          } else {
               return false;
          }
     }

     /**
      * Returns true only when start was called; it returns false with no player or one that is
      * already playing.
      */
     public boolean play() {
          if(this.player != null && !this.player.isPlaying()) {
               this.player.start();
               return true;
          } else {
               return false;
          }
     }

     /**
      * Mutes, stops and releases the player, then drops it. With no player only completed is
      * reset. RenderChecker ends on its next run because player is null by then.
      */
     public void release() {
          if(this.player != null) {
               this.player.setVolume(0.0F, 0.0F);
               this.player.stop();
               this.player.release();
               this.player = null;
          }

          this.completed = false;
     }

     public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
     }

     /**
      * The surface state gates the load methods. Destroying the surface does not release the
      * player.
      */
     public void surfaceCreated(SurfaceHolder holder) {
          this.surfaceReady = true;
     }

     public void surfaceDestroyed(SurfaceHolder holder) {
          this.surfaceReady = false;
     }
}
