/*
 * The game's activity holds the stage, scene manager and host, computes a uniform scale from a
 * design size to the display, and relays lifecycle events to the stage. Pause and resume set
 * paused and then pause or resume the current scene. Destroy releases the scene, drops the static
 * sticker packages and the view tree, and requests garbage collection. The button handlers are
 * empty here and can be overridden.
 */
package net.selrorel.engine;

import android.graphics.Point;
import android.os.Bundle;

import net.selrorel.engine.book.StickerPackage;
import net.selrorel.engine.library.activity.GameActivity;

public class NSTActivity extends GameActivity {
    /**
     * These static packages outlive any one instance; onDestroy sets all three back to null.
     */
    public static StickerPackage sMainPackage = null;
    public static StickerPackage sOpeningPackage = null;
    public static StickerPackage sTutorialPackage = null;
    public int screenWidth;
    public int screenHeight;
    public float scaleX;
    public float scaleY;
    public GameStage stage = null;
    public SceneManager sceneManager = null;
    public StageHost stageHost = null;
    public String name = "";
    public int state = 0;
    public int level = 0;
    public boolean paused = false;
    public boolean pendingStart = false;
    public boolean pendingEnding = false;
    public int letterboxMode = 0;
    /**
     * The main screen's pager position to go back to.
     */
    public int pagerPosition = 0;

    public void onPreviousButton() {
    }

    public void computeScale(int designWidth, int designHeight, Point displaySize) {
        // Compares aspect ratios by cross-multiplying. For a 800x480 design on a 1920x1080
        // display, 1920 * 480 / 1080 = 853.3, and 800 > 853.3 is false, so the height branch runs.
        // The scale is 1080 / 480 = 2.25, and 800 * 2.25 = 1800 leaves bars at the sides.
        if (designWidth > (float) displaySize.x * designHeight / displaySize.y) {
            // fit to the display's width
            this.scaleX = (float) displaySize.x / designWidth;
            this.scaleY = this.scaleX;
        } else {
            // fit to the display's height
            this.scaleX = (float) displaySize.y / designHeight;
            this.scaleY = this.scaleX;
            // The width branch does not set letterboxMode back to 0.
            this.letterboxMode = 1;
        }
    }

    public void setStage(GameStage stage) {
        this.stage = stage;
    }

    public void setSceneManager(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    public void onNextButton() {
    }

    public void onHomeButton() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first. stage is null if setStage was never called, and then only
        // the statics and views are released.
        if (stage != null)
            stage.releaseScene();
        sMainPackage = null;
        sOpeningPackage = null;
        sTutorialPackage = null;
        ViewReleaser.release(getWindow().getDecorView());
        System.gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (stage != null)
            stage.pauseScene();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (stage != null)
            stage.resumeScene();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
