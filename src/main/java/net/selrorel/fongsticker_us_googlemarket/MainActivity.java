/*
 * Builds the main screen in order. It scales the design grid to the display, stores the present
 * count and the last play time, and sets up the package pager, tab indicator, loading spinner and
 * click sound. It then either posts the update dialog the patch server asks for or goes straight
 * to runPendingTasks. runPendingTasks is reached from onCreate, or later from declineListener; it
 * hides the spinner and may show the present box. Music follows the lifecycle: it starts in
 * onResume, pauses in onPause, and is released with the sound pool in onDestroy.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import kr.co.sysavan.sspatcher.PatchManager;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongmenu.uicomponent.NSTTabPageIndicator;
import net.selrorel.fongmenu.uicomponent.NSTViewPager;
import net.selrorel.fongmenu.uicomponent.PackagePagerAdapter;
import net.selrorel.fongmenu.uicomponent.PurchaseDialog;

/**
 * Main screen: one tab and page per sticker package of the store list. Coming back from a book,
 * the extra PagerPosition selects the tab that was open.
 */
public class MainActivity extends FragmentActivity {
	public PackagePagerAdapter pagerAdapter;
	/**
	 * OptionalUpdateDialogRunnable uses this for its cancel button, so declining the update
	 * carries on into runPendingTasks.
	 */
	final DialogInterface.OnClickListener declineListener = new UpdateDeclineListener(this);
	final DialogInterface.OnCancelListener cancelListener = new MainCancelListener(this);
	private NSTViewPager pager;
	private ProgressBar loadingView;
	MediaPlayer musicPlayer;
	SoundPool soundPool;
	private int clickSound;
	private PrefsStore prefs;
	/**
	 * Created during onCreate on the main thread, so posted runnables run on the UI thread after
	 * onCreate returns.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings come before setContentView, since requestWindowFeature throws once
		// content has been set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Every page is laid out on the 720x1280 design grid.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The float cast avoids integer division. A 1080x1920 display gives scaleX and scaleY of
		// 1.5.
		GameConfig.scaleX = (float) metrics.widthPixels / GameConfig.designWidth;
		GameConfig.scaleY = (float) metrics.heightPixels / GameConfig.designHeight;

		prefs = PrefsStore.getInstance(getApplicationContext());
		// Presents start at 0: the present tab opens cells 0 to 3 and one more per present.
		if (prefs.getInt(GameConfig.presentCountKey) == -1) {
			// Only -1 is replaced, so a count that is already stored survives later launches.
			prefs.putInt(GameConfig.presentCountKey, 0);
		}
		// Stamped on every onCreate. The broadcast that follows carries only its action, with no
		// extras.
		prefs.putLong(GameConfig.lastPlayTimeKey, System.currentTimeMillis());
		sendBroadcast(new Intent("net.selrorel.registernotification"));

		setContentView(R.layout.activity_main);
		pager = findViewById(R.id.pager);
		NSTTabPageIndicator indicator = findViewById(R.id.indicator);
		pagerAdapter = new PackagePagerAdapter(getSupportFragmentManager(), this);
		pager.setAdapter(pagerAdapter);
		pagerAdapter.setTabIndicator(indicator);
		// The indicator is bound after the pager has its adapter. It opens on PagerPosition, which
		// is 0 on a fresh launch.
		indicator.bind(pager, getIntent().getIntExtra("PagerPosition", 0));
		findViewById(R.id.GoToPage).setOnClickListener(new InstallClickListener(this));

		// Added centred over the main layout, and stays visible until hideLoading.
		loadingView = new ProgressBar(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		((RelativeLayout) findViewById(R.id.NSTMainLayout)).addView(loadingView, params);

		// At most one stream plays at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// load runs asynchronously and returns an id. Playing it before loading finishes makes no
		// sound.
		clickSound = soundPool.load(this, R.raw.ui_click, 1);

		// An update the patch server calls for comes first: a forced one ends the app, an optional
		// one runs the pending tasks when it is declined.
		String updateMessage = PatchManager.getInstance().getUpdateMessage();
		if (updateMessage == null) {
			runPendingTasks();
		} else if (PatchManager.getInstance().isUpdateForced()) {
			// Posting the dialog opens it after onCreate finishes rather than during it.
			handler.post(new MainExitDialogRunnable(this, updateMessage));
		} else {
			handler.post(new OptionalUpdateDialogRunnable(this, updateMessage));
		}
	}

	/**
	 * Shows the notice, and the present box once for every new present.
	 */
	public void runPendingTasks() {
		// Reached directly from onCreate or from the decline button; both paths remove the
		// spinner.
		hideLoading();
		handler.post(new MainLayoutRunnable(this));
		// POPUP keeps the present count the box was last shown for.
		int presentCount = prefs.getInt(GameConfig.presentCountKey);
		// Example: a count of 2 with POPUP at 1 shows the box and stores 2, so the box returns
		// only when the count rises again. A count of 0, or a PurchaseDialog already open, shows
		// nothing.
		if (presentCount > 0 && presentCount != prefs.getInt(GameConfig.popupKey) && !PurchaseDialog.visible) {
			prefs.putInt(GameConfig.popupKey, presentCount);
			PurchaseDialog dialog = new PurchaseDialog(this, PurchaseDialog.MODE_PRESENT);
			dialog.showContent();
			dialog.show();
		}
	}

	public void showNotice() {
		// sharedText is read when the dialog is built. The confirm button only closes it.
		new AlertDialog.Builder(this).setTitle(R.string.alert_title_message).setMessage(GameConfig.sharedText)
				.setPositiveButton(R.string.confirm, null).show();
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	public void setSwipeEnabled(boolean enabled) {
		pager.setSwipe(enabled);
	}

	public void playMusic() {
		// The player is created once and reused, so start after a pause carries on from where it
		// stopped.
		if (musicPlayer == null) {
			// create returns null when the music can't be opened; then the screen stays silent.
			musicPlayer = MediaPlayer.create(this, R.raw.fongsticker_ui_bg_edit);
			if (musicPlayer == null) {
				return;
			}
			musicPlayer.setLooping(true);
		}
		musicPlayer.start();
	}

	public void pauseMusic() {
		// If create failed, musicPlayer stays null and this does nothing. Only a playing player is
		// paused.
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
		}
	}

	public void playClickSound() {
		// Full volume on both channels, priority 0, no loop, normal rate.
		soundPool.play(clickSound, 1, 1, 0, 0, 1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item opens the purchase dialog in restore mode unless one is already
		// showing. Otherwise the default handling applies.
		if (item.getItemId() == R.id.action_settings && !PurchaseDialog.visible) {
			PurchaseDialog dialog = new PurchaseDialog(this, PurchaseDialog.MODE_RESTORE);
			dialog.showContent();
			dialog.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate.
		playMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseMusic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (musicPlayer != null) {
			// Frees the player, if one was ever created.
			musicPlayer.release();
		}
		// onCreate always creates soundPool, so it is not null here.
		soundPool.release();
	}
}
