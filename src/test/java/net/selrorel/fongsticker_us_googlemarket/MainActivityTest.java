/*
 * Robolectric tests of MainActivity. start() opens it with a "PagerPosition" extra and drains the
 * main looper, so work posted while it starts has run before any assert. Tests set static state,
 * such as GameConfig.sharedText or a PrefsStore purchase, before start() because the activity
 * reads it while starting. The checks cover the tab strip against StoreList titles, start-up prefs
 * and alarms, the notice, push and update dialogs, the GoToPage store link, and the sounds.
 */
package net.selrorel.fongsticker_us_googlemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.sysavan.sspatcher.dt;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongmenu.store.StoreList;
import net.selrorel.fongmenu.uicomponent.MainScreenData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import patchserver.PatchServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void setUp() throws Exception {
		MainScreenData.keepPatchResponse();
	}

	@After
	public void tearDown() {
		PatchServer.stop();
	}

	/**
	 * setup() carries the activity through create, start and resume. idleMainLooper then runs what
	 * those steps posted, such as dialogs and the notification broadcast.
	 */
	static ActivityController<MainActivity> start(int pagerPosition) {
		Intent intent = new Intent(MainScreenData.app(), MainActivity.class).putExtra("PagerPosition", pagerPosition);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	static String tab(MainActivity activity, int index) {
		// The indicator's first child holds one TextView per tab, so index counts tabs in strip
		// order, not store items.
		return ((TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(index)).getText().toString();
	}

	static String title(int item) {
		return StoreList.getInstance().getItem(item).optString("short_title");
	}

	@Test
	public void tabsShowTheStoreWithTheWholePackageSecondAndReopenAtTheBookTab() {
		// Twelve tabs show store items 0, 11, 1, 2 and so on. Item 11 is moved to second place and
		// pushes each later item one tab right, which is why tab 2 holds item 1. Tab 1 carries a
		// left drawable that tab 2 lacks.
		MainActivity activity = start(3).get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(3, pager.getCurrentItem());
		assertEquals(12, tabs.getChildCount());
		assertEquals(title(0), tab(activity, 0));
		assertEquals(title(11), tab(activity, 1));
		assertEquals(title(1), tab(activity, 2));
		assertNotNull(((TextView) tabs.getChildAt(1)).getCompoundDrawables()[0]);
		assertNull(((TextView) tabs.getChildAt(2)).getCompoundDrawables()[0]);
		tabs.getChildAt(5).performClick();
		assertEquals(5, pager.getCurrentItem());
	}

	@Test
	public void ownedWholePackageLeavesOneTabPerPackage() {
		// With "BUYALL" owned, item 11's tab is dropped: 11 tabs remain, and tab i again shows
		// item i.
		PrefsStore.getInstance(MainScreenData.app()).setPurchased("BUYALL", true);
		MainActivity activity = start(0).get();
		assertEquals(11, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildCount());
		assertEquals(title(1), tab(activity, 1));
		assertEquals(title(10), tab(activity, 10));
	}

	@Test
	public void startSetsTheScaleRecordsThePlayTimeAndRegistersNotifications() {
		// Taken before start() so the stored play time can be checked as no earlier than the
		// launch.
		long before = System.currentTimeMillis();
		MainActivity activity = start(0).get();
		PrefsStore prefs = PrefsStore.getInstance(activity);
		assertTrue(prefs.getLong(GameConfig.lastPlayTimeKey) >= before);
		assertEquals(0, prefs.getInt(GameConfig.presentCountKey));
		// The scale is the screen width over a 720-pixel base: a 1080-pixel-wide screen gives 1.5.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 720f, GameConfig.scaleX, 0.0001f);
		// NSTReceiver got the broadcast: 5 gifts from PRESENTCOUNT 0 and the no-visit reminder
		assertEquals(6, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
	}

	@Test
	public void serverNoticeGoesOnTheLayoutAndAPushTextShowsOnceOtherwise() throws Exception {
		// The notice is expected as the last child added to NSTMainLayout. While the notice shows,
		// the pending push text opens no dialog.
		dt.a().a(new JSONObject("{\"latest_version\":6,\"notice\":\"Server notice\"}"));
		dt.a().e();
		GameConfig.sharedText = "From push";
		MainActivity activity = start(0).get();
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.NSTMainLayout);
		View last = layout.getChildAt(layout.getChildCount() - 1);
		assertEquals("Server notice", ((TextView) last).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());

		// A second activity shows the push text in a dialog and clears GameConfig.sharedText, so
		// the same text cannot show again.
		start(0);
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("From push", shadowOf(notice).getMessage().toString());
		assertNull(GameConfig.sharedText);
	}

	@Test
	public void forcedUpdateOnlyOffersTheUpdateAndAnOptionalOneGoesOnWhenDeclined() throws Exception {
		// A forced update hides the negative button, leaving only the choice to update.
		dt.a().a(new JSONObject("{\"latest_version\":7,\"update_message\":\"Update!\",\"force_update\":true}"));
		dt.a().e();
		start(0);
		AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Update!", shadowOf(forced).getMessage().toString());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		// Declining the optional update lets the start go on. After the click and a looper pass,
		// the push text becomes the latest dialog.
		dt.a().a(new JSONObject("{\"latest_version\":7,\"update_message\":\"Update?\",\"force_update\":false}"));
		dt.a().e();
		GameConfig.sharedText = "From push";
		start(0);
		AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Update?", shadowOf(optional).getMessage().toString());
		optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("From push", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void companionButtonOffersTheStorePageWhenTheAppIsMissing() {
		// No companion app is installed here, so the click offers its store page; the negative
		// button opens it as an ACTION_VIEW market link.
		MainActivity activity = start(0).get();
		activity.findViewById(R.id.GoToPage).performClick();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=kr.co.sysavan.bodlebookiapfree_us_android_googlemarket", store.getDataString());
	}

	@Test
	public void musicPlaysWhileTheScreenIsUpAndButtonsClick() {
		// Gives the shadow player a 60000 ms duration and no preparation delay for the background
		// music, so it has media info to play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + MainScreenData.app().getPackageName() + "/"
				+ R.raw.fongsticker_ui_bg_edit), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<MainActivity> controller = start(0);
		MainActivity activity = controller.get();
		assertTrue(activity.musicPlayer.isPlaying());
		controller.pause();
		assertFalse(activity.musicPlayer.isPlaying());
		controller.resume();
		assertTrue(activity.musicPlayer.isPlaying());
		activity.playClickSound();
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.ui_click));
	}
}
