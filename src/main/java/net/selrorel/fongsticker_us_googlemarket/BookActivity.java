/*
 * Builds a scene manager and a StickerScene sized to the main package's screen, wires both into
 * the surface, and starts at the requested page. The previous and next buttons move one cell at a
 * time, which is two scenes. After each move the stage is reset at the new index. Home and back
 * both lead to the same confirmation dialog.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.AlertDialog;
import android.os.Bundle;

import net.selrorel.engine.NSTActivity;
import net.selrorel.engine.SceneManager;
import net.selrorel.engine.StageHost;
import net.selrorel.engine.book.ScreenSize;
import net.selrorel.fongmenu.scene.StickerScene;
import net.selrorel.fongmenu.store.PrefsStore;

/**
 * The sticker game. PreloadRunnable has opened the packages: the one played (sMainPackage), the
 * opening (sOpeningPackage) and the tutorial (sTutorialPackage). OpenBookRunnable's extras say which
 * package (PackageNumber), which cell (PageNo = 2 * cell + 1) and where the main screen's pager
 * was (PagerPosition).
 */
public class BookActivity extends NSTActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// state keeps the package number. When the extra is missing it defaults to 0, the free
		// package whose later cells onNextButton keeps closed.
		state = getIntent().getIntExtra("PackageNumber", 0);
		pagerPosition = getIntent().getIntExtra("PagerPosition", 0);
		// The default 1 is cell 0 under the PageNo = 2 * cell + 1 rule.
		level = getIntent().getIntExtra("PageNo", 1);

		// Pages are laid out on the package's screen size; the surface fits that to the screen.
		ScreenSize size = sMainPackage.screenSize;
		// sceneManager and stage are assigned here and only then handed to the surface. The stage
		// starts after the surface has been added to the layout.
		setSceneManager(new SceneManager(this, resources, (int) size.width, (int) size.height, surface));
		setStage(new StickerScene(this, (int) size.width, (int) size.height, sMainPackage, sOpeningPackage, surface));
		stageHost = new StageHost();

		surface.setViewManager(sceneManager);
		surface.setControlManager(stage);
		layout.addView(surface);

		stage.start(stageHost, sceneManager, level);
	}

	/**
	 * The left button: the cell before this one.
	 */
	@Override
	public void onPreviousButton() {
		// One cell is two scenes, hence the two steps back. Index 3 returns to 1 (cell 0), and at
		// 1 or 2 the button does nothing.
		if (stage.currentIndex > 2) {
			stage.previousScene();
			stage.previousScene();
			stage.reset(stage.currentIndex);
		}
	}

	/**
	 * The right button: the next cell of the package. In the free package it stops before the
	 * cells that the main screen locks (from PRESENTCOUNT + 4 on).
	 */
	@Override
	public void onNextButton() {
		// There must be room for two more scenes within pageCount. In the free package,
		// (currentIndex + 1) / 2 is the next cell. With PRESENTCOUNT 0, index 7 (cell 3) gives 4 <
		// 4, which is false, so cell 3 is the last one reachable.
		if (stage.currentIndex + 2 < stage.stageData.pageCount
				&& (state != 0 || (stage.currentIndex + 1) / 2 < PrefsStore.getInstance(this).getInt("PRESENTCOUNT") + 4)) {
			stage.nextScene();
			stage.nextScene();
			stage.reset(stage.currentIndex);
		}
	}

	/**
	 * The home button and the back key: asks whether to leave for the main screen.
	 */
	@Override
	public void onHomeButton() {
		new AlertDialog.Builder(this).setTitle(R.string.alert_title_message)
				.setPositiveButton(R.string.yes, new BookHomeClickListener(this))
				.setNegativeButton(R.string.no, new BookDismissListener(this))
				.setOnCancelListener(new BookCancelListener(this)).show();
	}

	@Override
	public void onBackPressed() {
		// Back shows the same confirmation instead of finishing directly, because
		// super.onBackPressed is never called.
		onHomeButton();
	}
}
