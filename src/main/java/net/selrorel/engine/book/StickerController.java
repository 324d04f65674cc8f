package net.selrorel.engine.book;

import android.app.Activity;
import android.view.View;

import net.selrorel.engine.GameStage;
import net.selrorel.engine.NSTActivity;
import net.selrorel.engine.SceneManager;

public class StickerController {
	public Activity activity;
    public StickerPackage project;
    public BookPlayer eventHub;
    public SceneManager listener = null;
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
     * Shows the current page as the game shows one: the listener's main layer is emptied, then
     * filled with the page's items by a new BookPlayer, hosted by a GameStage of the activity (an
     * NSTActivity) that runs the page's actions, fades and animations on the listener's surface's
     * frames. setListener must come first.
     */
    public void onViewReady(View view) {
        listener.reset();
        GameStage host = new GameStage((NSTActivity) activity, (int) project.screenSize.width,
                (int) project.screenSize.height, project, null, listener.gameSurface) {
            @Override
            public void tick(long elapsedTime) {
                if (eventHub == null) return;
                eventHub.flushDelayedActions();
                eventHub.updateMoveTweens();
                eventHub.updateFades(elapsedTime);
                eventHub.updateAnimations(elapsedTime);
                eventHub.updateRotations(elapsedTime);
            }
        };
        eventHub = new BookPlayer(view.getContext(), listener, host);
        eventHub.setSpriteLayer(listener.sceneMain);
        eventHub.preparePage(project, pageIndex);
        listener.sceneMain.setActive(true);
        if (listener.gameSurface != null) listener.gameSurface.setControlManager(host);
    }

    public void setListener(SceneManager listener) {
        this.listener = listener;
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
        if (eventHub != null) {
            eventHub.stop();
            eventHub.destroy();
            eventHub = null;
        }
        project.clear2();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public StickerPackage getProject() {
        return project;
    }
}
