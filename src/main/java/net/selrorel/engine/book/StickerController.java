package net.selrorel.engine.book;

import android.app.Activity;
import android.view.View;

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
     * Shows the current page: the listener's main layer is emptied, then filled with the page's
     * items by a new BookPlayer. setListener must come first.
     */
    public void onViewReady(View view) {
        listener.reset();
        eventHub = new BookPlayer(view.getContext(), listener, null);
        eventHub.setSpriteLayer(listener.sceneMain);
        eventHub.preparePage(project, pageIndex);
        listener.sceneMain.setActive(true);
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

    // Frees the shown page's views and the package's tables.
    public void release() {
        if (eventHub != null) {
            eventHub.destroy();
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
