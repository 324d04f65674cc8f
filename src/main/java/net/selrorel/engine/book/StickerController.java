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

    public void onViewReady(View view) {
    }

    public void setListener(SceneManager listener) {
        this.listener = listener;
    }

    public boolean isPageAllowed(int page) {
        return true;
    }

    public void nextPage() {
        // Clamps to the last page; with pageCount 0 the index stays where it is.
        if (pageIndex < project.pageCount - 1) {
            pageIndex++;
        }
    }

    public void release() {
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public StickerPackage getProject() {
        return project;
    }
}
