/*
 * Hosts one playable page at a time. start wires in the host and scene manager and loads the page
 * at an index; loadScene builds a GameScreen and turns the main and opening layers on; reset or
 * releaseScene tears the current screen down. Touch input is converted to scene coordinates and
 * forwarded, and each tick advances the screen's delayed actions, move tweens, fades, animations
 * and rotations. Both happen only while running is true and a screen exists. Indexes are 1-based,
 * and loadScene passes index - 1 to the screen.
 */
package net.selrorel.engine;

import net.selrorel.engine.book.StickerPackage;
import net.selrorel.engine.library.GameSurface;
import net.selrorel.engine.library.sizing.FixedSizeRect;
import net.selrorel.engine.library.view.BaseView;

public class GameStage extends BaseView {

    public StageHost stageHost = null;
    public SceneManager sceneManager = null;
    public GameScreen scene = null;
    public long elapsed;
    public StickerPackage stageData = null;
    public StickerPackage openingPackage = null;
    public boolean running = false;
    public boolean paused = false;
    public boolean loaded = false;
    public FixedSizeRect mainScene;
    public NSTActivity activity;
    public int currentIndex;
    public GameSurface surface;

    public GameStage(NSTActivity context,
                     int width, int height, StickerPackage stageData, StickerPackage openingPackage, GameSurface surface) {
        super(context, width, height);
        this.activity = context;
        this.stageData = stageData;
        this.openingPackage = openingPackage;
        this.surface = surface;
    }

    @Override
    public void init() {
        // sceneManager must already be set; start assigns it before calling init.
        mainScene = (FixedSizeRect) sceneManager.findSprite("sceneMain");
    }

    @Override
    public void press(float x, float y) {
        // Coordinates are converted before the running check, so sceneManager must be set even
        // when the touch is then ignored.
        final float sx = sceneManager.toSceneX(x);
        final float sy = sceneManager.toSceneY(y);
        if (scene != null && this.running)
            scene.handleTouch(sx, sy);
    }

    @Override
    public void release(float x, float y) {
        final float sx = sceneManager.toSceneX(x);
        final float sy = sceneManager.toSceneY(y);
        if (scene != null && this.running)
            scene.onTouchRelease(sx, sy);
    }

    @Override
    public void move(float x, float y) {
        final float sx = sceneManager.toSceneX(x);
        final float sy = sceneManager.toSceneY(y);
        if (scene != null && this.running)
            scene.handleDrag(sx, sy);
    }

    @Override
    public void tick(long elapsedTime) {
        if (running && scene != null) {
            // Queued actions run first, then the updates. Fades, animations and rotations take the
            // elapsed time, while move tweens are stepped without it.
            scene.flushDelayedActions();
            scene.updateMoveTweens();
            scene.updateFades(elapsedTime);
            scene.updateAnimations(elapsedTime);
            scene.updateRotations(elapsedTime);
        }
    }

    /**
     * Assigns sceneManager before init and loadScene, because both dereference it.
     */
    public void start(StageHost stageHost, SceneManager sceneManager, int index) {
        this.stageHost = stageHost;
        this.sceneManager = sceneManager;
        this.currentIndex = index;
        init();
        loadScene(currentIndex);
    }

    /**
     * Only moves the index, clamped at 1 (entry 0, see loadScene); no scene is loaded.
     */
    public void previousScene() {
        if (currentIndex > 1)
            currentIndex--;
    }

    /**
     * Only moves the index, clamped at pageCount (the last entry); no scene is loaded.
     */
    public void nextScene() {
        if (currentIndex < stageData.pageCount)
            currentIndex++;
    }

    public void resumeScene() {
        if (scene != null) {
            scene.resume();
        }
    }

    public void pauseScene() {
        if (scene != null) {
            scene.pause();
        }
    }

    public void loadScene(int index) {
        final GameScreen screen = new GameScreen(context, sceneManager, this);
        // Page numbers are 1-based here and 0-based in preparePage: index 3 prepares entry 2.
        screen.preparePage(stageData, index - 1);
        this.scene = screen;
        this.paused = false;
        this.elapsed = 0;
        // The ending layer is switched off and emptied, so children left from an earlier run do
        // not show over the new page.
        sceneManager.sceneOpening.setActive(true);
        sceneManager.sceneEnding.setActive(false);
        sceneManager.sceneEnding.clearChildren();
        sceneManager.sceneMain.setActive(true);
        sceneManager.sceneMain.setClickable(true);
        // running is set only after the new screen is stored and prepared, so ticks and touches
        // reach it only from then on.
        this.running = true;
        surface.resumeRendering();
    }


    /**
     * Called from NSTActivity.onDestroy. When no screen is loaded, stageData is left as it is.
     */
    public void releaseScene() {
        if (scene != null) {
        	scene.stop();
            scene.destroy();
            scene = null;
            stageData = null;
        }
    }

    /**
     * scene must be non-null here. running goes false first so ticks and touches skip the old
     * scene, which is stopped (its timers too) and destroyed.
     */
    public void reset(int index) {
        this.running = false;
        scene.stop();
        scene.destroy();
        scene = null;
        loadScene(index);
    }

}
