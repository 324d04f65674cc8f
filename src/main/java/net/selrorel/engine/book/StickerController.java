package net.selrorel.engine.book;

import android.app.Activity;
import android.view.View;

import net.selrorel.engine.GameStage;
import net.selrorel.engine.NSTActivity;
import net.selrorel.engine.SceneManager;

public class StickerController {
	public Activity activity;
    public StickerPackage project;
    public BookPlayer player;
    public SceneManager sceneManager = null;
    public int pageIndex;

    /**
     * Passes no external project file, so the project JSON is read from inside the package.
     */
    public StickerController(Activity activity, String packageName, String screenOptimizeSpec) {
        this.activity = activity;
        this.project = new StickerPackage(activity.getApplicationContext());
        this.project.initialize(packageName, null, false);
        init();
    }

    private void init() {
    }


    public void previousPage() {
        // Keeps the index from going below 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    /**
     * Shows the current page as the game shows one: the scene manager's main layer is emptied, then
     * filled with the page's items by a new BookPlayer, hosted by a GameStage of the activity (an
     * NSTActivity) that runs the page's actions, fades and animations on the scene manager's surface's
     * frames. setSceneManager must come first.
     */
    public void onViewReady(View view) {
        sceneManager.reset();
        GameStage host = new GameStage((NSTActivity) activity, (int) project.screenSize.width,
                (int) project.screenSize.height, project, null, sceneManager.gameSurface) {
            @Override
            public void tick(long elapsedTime) {
                if (player == null) return;
                player.flushDelayedActions();
                player.updateMoveTweens();
                player.updateFades(elapsedTime);
                player.updateAnimations(elapsedTime);
                player.updateRotations(elapsedTime);
            }
        };
        player = new BookPlayer(view.getContext(), sceneManager, host);
        player.setSpriteLayer(sceneManager.sceneMain);
        player.preparePage(project, pageIndex);
        sceneManager.sceneMain.setActive(true);
        if (sceneManager.gameSurface != null) sceneManager.gameSurface.setControlManager(host);
    }

    public void setSceneManager(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    // Only pages that the package holds with items are allowed.
    public boolean isPageAllowed(int page) {
        return project.getPageData(page) != null;
    }

    public void nextPage() {
        // Clamps to the last page; with pageCount 0 the index stays where it is.
        if (pageIndex < project.pageCount - 1) {
            pageIndex++;
        }
    }

    // Stops the shown page and frees its views and the package's tables.
    public void release() {
        if (player != null) {
            player.stop();
            player.destroy();
            player = null;
        }
        project.clear();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public StickerPackage getProject() {
        return project;
    }
}
