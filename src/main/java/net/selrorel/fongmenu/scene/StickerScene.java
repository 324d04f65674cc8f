/*
 * A GameStage that drives level progress. On each tick, once the page is marked done (paused),
 * running is set, the activity is not paused and the wall clock has passed elapsed, it moves two
 * indexes ahead and raises a stored star count capped at 3. It then either reloads at the new
 * index or, past the last level, tears down and returns to MainActivity with the package number
 * and pager position. loadScene builds a PlayScene for a page and re-enables the scene manager
 * layers.
 */
package net.selrorel.fongmenu.scene;

import android.content.Intent;
import android.util.Log;

import net.selrorel.engine.NSTActivity;
import net.selrorel.engine.GameStage;
import net.selrorel.engine.book.StickerPackage;
import net.selrorel.engine.library.GameSurface;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;

public class StickerScene extends GameStage {

    private PrefsStore prefs;

    public StickerScene(NSTActivity activity, int width, int height, StickerPackage stageData, StickerPackage openingPackage, GameSurface surface) {
        super(activity, width, height, stageData, openingPackage, surface);

        prefs = PrefsStore.getInstance(context);
    }

    @Override
    public void tick(long time) {
        // elapsed works as a deadline in wall-clock milliseconds; otherwise the base tick handles
        // the frame.
        if (paused && running && System.currentTimeMillis() > elapsed && !activity.paused) {
            currentIndex = (currentIndex + 2);
            int presentCount = 3 + this.prefs.getInt("PRESENTCOUNT");
            // For state 0 with a stored PRESENTCOUNT of 2 the limit is (3 + 2) * 2 + 1 = 11; other
            // states end once the index passes 17.
            if (activity.state == 0 && currentIndex >= presentCount * 2 + 1
                    || activity.state != 0 && currentIndex > 17) {
                // Integer division maps the finished index to a level: index 7 in state 1 gives (7
                // - 2) / 2 = 2 and key STAR_COUNT12. Each completion adds one star until the count
                // is 3.
                String starKey = "STAR_COUNT" + activity.state + (currentIndex - 2) / 2;
                int starCount = prefs.getInt(starKey);
                if (starCount != 3)
                    starCount += 1;
                prefs.putInt(starKey, starCount);
                // The stage is torn down before leaving: manager reset, scene released, package
                // references dropped.
                this.sceneManager.reset();
                this.releaseScene();
                this.stageData = null;
                this.openingPackage = null;

                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("PackageNumber", activity.state);
                intent.putExtra("PagerPosition", activity.pagerPosition);

                activity.startActivity(intent);
                // Zero animations turn off the transition, and finish removes this activity from
                // the back stack.
                activity.overridePendingTransition(0, 0);
                activity.finish();
                // Clearing running keeps this branch from firing again on later ticks.
                running = false;
            } else {
                String starKey = "STAR_COUNT" + activity.state + (currentIndex - 2) / 2;
                int starCount = prefs.getInt(starKey);
                if (starCount != 3)
                    starCount += 1;
                prefs.putInt(starKey, starCount);
                // Reloads at the new index and keeps the activity's level in step.
                reset(currentIndex);
                activity.level = currentIndex;
            }
        } else {
            super.tick(time);
        }


    }


    /**
     * scene 로딩
     */
    @Override
    public void loadScene(int index) {
        PlayScene newScene = new PlayScene(this.context, this.sceneManager, this);
        // Indexes given here are one-based; preparePage receives index - 1.
        newScene.preparePage(this.stageData, index - 1);
        this.scene = newScene;
        // paused (the page is done) is cleared so the zeroed elapsed cannot trigger an advance on
        // the first tick.
        paused = false;
        elapsed = 0;

        // Ending layer children are cleared on each load so nothing left from an earlier ending
        // shows on the new page.
        sceneManager.sceneOpening.setActive(true);
        sceneManager.sceneEnding.setActive(false);
        sceneManager.sceneEnding.clearChildren();
        sceneManager.sceneMain.setActive(true);
        sceneManager.sceneMain.setClickable(true);

        running = true;

        // Rendering resumes only once the new scene and layers are in place.
        surface.resumeRendering();

    }

    @Override
    public void resumeScene() {
        super.resumeScene();

        Log.d("touch", this.getClass().getName() + " onResume");
    }


    @Override
    public void pauseScene() {
        super.pauseScene();

        Log.d("touch", this.getClass().getName() + " onPause");
    }

    @Override
    public void releaseScene() {
        super.releaseScene();

    }


}
