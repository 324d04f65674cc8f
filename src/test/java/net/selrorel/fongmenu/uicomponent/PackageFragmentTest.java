/*
 * Tests the main screen's package pages under Robolectric. It covers cell locks, stars, preview
 * and buy tags, downloads from PatchServer with their checksum, network and mobile-data checks,
 * opening the book at a cell, and starting in other locales. setUp builds fresh state through
 * MainScreenData. The helpers start MainActivity, get a PackageFragment from the pager adapter,
 * and walk down to its NSTPackageView. Some tests change the saved patch response through response
 * and keep before the store list reads it.
 */
package net.selrorel.fongmenu.uicomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import android.app.Activity;

import kr.co.sysavan.sspatcher.PatchManager;
import net.selrorel.engine.NSTActivity;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongmenu.store.StoreList;
import net.selrorel.fongsticker_us_googlemarket.BookActivity;
import net.selrorel.fongsticker_us_googlemarket.ItemRegistry;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;
import net.selrorel.fongsticker_us_googlemarket.MovieActivity;
import net.selrorel.fongsticker_us_googlemarket.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import patchserver.PatchServer;

@RunWith(RobolectricTestRunner.class)
public class PackageFragmentTest {
	PrefsStore prefs;

	@Before
	public void setUp() throws Exception {
		// Runs before getInstance, so prefs is the fresh PrefsStore that keepPatchResponse allows
		// for.
		MainScreenData.keepPatchResponse();
		prefs = PrefsStore.getInstance(MainScreenData.app());
		for (String name : new String[] { "lastTap", "previousTap" }) {
			// Sets the tap tracker singleton's lastTap and previousTap to 0, so each test starts
			// with no tap recorded.
			Field tap = PackageFragment.TapTracker.class.getDeclaredField(name);
			tap.setAccessible(true);
			tap.setLong(PackageFragment.TapTracker.getInstance(), 0);
		}
	}

	@After
	public void tearDown() {
		PatchServer.stop();
		// One test changes the default locale, so it is set back to US after each test.
		Locale.setDefault(Locale.US);
	}

	/** The screen that the given one starts once it is done. */
	static Activity next(Activity screen) throws Exception {
		// Fails the test if the screen starts no activity within waitFor's limit.
		assertTrue(MainScreenData.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// The next screen is built from the class named in the intent and gets that same intent.
		return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	static MainActivity start(int pagerPosition) {
		Intent intent = new Intent(MainScreenData.app(), MainActivity.class).putExtra("PagerPosition", pagerPosition);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Runs the work that setup posted, so the pager's pages exist.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static PackageFragment page(MainActivity activity, int position) {
		// instantiateItem is called with the pager view and position, and its result is cast to
		// PackageFragment.
		return (PackageFragment) activity.pagerAdapter.instantiateItem((ViewGroup) activity.findViewById(R.id.pager), position);
	}

	/** The page's views: the cover, the 9 cells, the stars, the badge or preview button, ... */
	static ViewGroup views(PackageFragment page) {
		View view = page.getView();
		// Follows the first child down the tree until it reaches the NSTPackageView. Child 0 is
		// the cover and children 1 to 9 are the cells.
		while (!(view instanceof NSTPackageView)) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return (ViewGroup) view;
	}

	static int background(ImageView view) {
		// Returns the resource id that the view's background was created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void presentPageLocksTheCellsFromPresentCountPlusFourAndShowsTheStarsWon() throws Exception {
		MainScreenData.install("covers/en_cover1.png");
		prefs.putInt("PRESENTCOUNT", 1);
		prefs.putInt("STAR_COUNT00", 0);
		prefs.putInt("STAR_COUNT01", 2);
		ViewGroup views = views(page(start(0), 0));
		assertNotNull(((BitmapDrawable) ((ImageView) views.getChildAt(0)).getDrawable()).getBitmap());
		for (int cell = 0; cell < 9; cell++) {
			// With PRESENTCOUNT 1, cells below 1 + 4 = 5 are tagged with their index and cells 5
			// to 8 are tagged "LOCK".
			assertEquals(cell < 5 ? String.valueOf(cell) : "LOCK", views.getChildAt(1 + cell).getTag());
		}
		// Children 10 to 12 are star images. The test checks which star drawable each one was made
		// from.
		assertEquals(R.drawable.star_1, background((ImageView) views.getChildAt(10)));
		assertEquals(R.drawable.star_3, background((ImageView) views.getChildAt(11)));
		assertEquals(R.drawable.star_0, background((ImageView) views.getChildAt(12)));
		// 5 stars, then the compliment badge
		assertEquals(R.drawable.compliment_sticker_able,
				shadowOf(((ImageView) views.getChildAt(15)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPackageNotOwnedShowsPreviewCellsAndTheWholePackageItsOffer() {
		MainActivity activity = start(2);
		ViewGroup views = views(page(activity, 2));
		for (int cell = 0; cell < 9; cell++) {
			assertEquals("PREV", views.getChildAt(1 + cell).getTag());
		}
		assertEquals("PREV", views.getChildAt(10).getTag());
		// The whole-package offer is tagged on the parent of page 1's package view, not on the
		// package view itself.
		assertEquals("BUY_ALL", ((View) views(page(activity, 1)).getParent()).getTag());
	}

	static File freePackage() throws Exception {
		// The free package is store item 0, and PatchManager gives its file path from the pln's
		// localpath.
		return new File(PatchManager.getInstance().getFilePath(StoreList.getInstance().getItem(0).getJSONObject("pln").getString("localpath")));
	}

	@Test
	public void aCellOfTheFreePackageNotInstalledDownloadsItFromThePatchServer() throws Exception {
		MainScreenData.network(ConnectivityManager.TYPE_WIFI);
		MainActivity activity = start(0);
		PackageFragment page = page(activity, 0);
		// Clicks child 1, which is cell 0.
		views(page).getChildAt(1).performClick();
		// The pong view shows while the download runs.
		assertEquals(View.VISIBLE, page.pongView.getVisibility());
		// The test treats an empty ItemRegistry as the end of the download.
		assertTrue(MainScreenData.waitFor(() -> ItemRegistry.items.isEmpty()));
		ShadowLooper.idleMainLooper();
		String checksum = StoreList.getInstance().getItem(0).getJSONObject("pln").getString("checksum");
		// The checksum stored for the downloaded file equals the store list's.
		assertEquals(checksum, PatchManager.getInstance().getChecksum(freePackage().getName()));
		// The page is fetched again after the download, and its pong view is no longer visible.
		assertTrue(page(activity, 0).pongView.getVisibility() != View.VISIBLE);
	}

	static JSONObject response() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File(MainScreenData.app().getFilesDir(), "sspatcher_response.json").toPath()), StandardCharsets.UTF_8));
	}

	/** Keeps the changed patch response, as the next start of the store list reads it. */
	static void keep(JSONObject response) throws Exception {
		Files.write(new File(MainScreenData.app().getFilesDir(), "sspatcher_response.json").toPath(), response.toString().getBytes(StandardCharsets.UTF_8));
		StoreList.getInstance().reset();
	}

	@Test
	public void aStoreListWithoutTheWholePackageLeavesItsTabEmpty() throws Exception {
		JSONObject response = response();
		// Removes entry 11, which the test name calls the whole package, from the English store
		// list.
		response.getJSONArray("store_list_en").remove(11);
		keep(response);
		PackageFragment page = page(start(1), 1);
		assertEquals("Can not load data", ShadowToast.getTextOfLatestToast());
		// The tab shows a toast and still builds its view.
		assertNotNull(page.getView());
	}

	@Test
	public void aDownloadWhoseMd5DiffersFromTheStoreListIsRefused() throws Exception {
		JSONObject response = response();
		// The store list now gives a checksum that the served file does not match.
		response.getJSONArray("store_list_en").getJSONObject(0).getJSONObject("pln").put("checksum", "0123456789abcdef0123456789abcdef");
		keep(response);
		MainScreenData.network(ConnectivityManager.TYPE_WIFI);
		views(page(start(0), 0)).getChildAt(1).performClick();
		assertTrue(MainScreenData.waitFor(() -> ItemRegistry.items.isEmpty()));
		ShadowLooper.idleMainLooper();
		assertEquals(MainScreenData.app().getString(R.string.error_npk_md5_failed), ShadowToast.getTextOfLatestToast());
		// The refused file is not kept on disk.
		assertFalse(freePackage().exists());
	}

	@Test
	public void onMobileDataTheDownloadAsksFirstAndWithoutNetworkItSaysSo() throws Exception {
		MainScreenData.network(-1);
		PackageFragment page = page(start(0), 0);
		views(page).getChildAt(1).performClick();
		// With no network, the click only shows a toast.
		assertEquals(MainScreenData.app().getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());

		MainScreenData.network(ConnectivityManager.TYPE_MOBILE);
		// Advances the main looper 2 s before the second click.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		views(page).getChildAt(1).performClick();
		// On mobile data the click asks first. The download starts only after the positive button.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(MainScreenData.app().getString(R.string.mobiledownload_alert), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(MainScreenData.waitFor(() -> ItemRegistry.items.isEmpty()));
		ShadowLooper.idleMainLooper();
		assertTrue(freePackage().exists());
	}

	@Test
	public void aCellOfAnInstalledPackageOpensTheBookAtThatCell() throws Exception {
		MainScreenData.install("pln/" + freePackage().getName());
		MainActivity activity = start(0);
		// Child 3 is cell 2, which the book opens as page 2 x 2 + 1 = 5.
		views(page(activity, 0)).getChildAt(3).performClick();
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.please_wait), shadowOf(wait).getMessage().toString());
		assertTrue(MainScreenData.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent book = shadowOf(activity).getNextStartedActivity();
		assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(5, book.getIntExtra("PageNo", 0));
		assertEquals(0, book.getIntExtra("PagerPosition", -1));
		// PackageNumber is the store item's "no" string parsed as an Integer.
		assertEquals(Integer.valueOf(StoreList.getInstance().getItem(0).getString("no")), book.getExtras().get("PackageNumber"));
		// The main screen finishes once it has started the book.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onKoreanJapaneseAndChineseDevicesTheStartReachesTheTabsAndAFreeCellOpensThatLanguagesBook() throws Exception {
		MainScreenData.network(ConnectivityManager.TYPE_WIFI);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		for (Locale locale : new Locale[] { Locale.KOREA, Locale.JAPAN, Locale.CHINA }) {
			// Locale.KOREA, JAPAN and CHINA give the languages "ko", "ja" and "zh", and the
			// prefixes are built from these.
			Locale.setDefault(locale);
			Activity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
			// A fresh StoreList reads the response again, in the new language.
			StoreList.getInstance().reset(); // as a new process reads it, in this language
			while (!(screen instanceof MainActivity)) screen = next(screen);
			// The pager indicator has 12 tabs in every language.
			assertEquals(12, ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.indicator)).getChildAt(0)).getChildCount());
			views(page((MainActivity) screen, 0)).getChildAt(1).performClick();
			BookActivity book = (BookActivity) next(screen);
			String prefix = locale.getLanguage() + "_";
			assertEquals(prefix, GameConfig.fileNamePrefix);
			// For example, "ko" gives the prefix "ko_" and the packages "ko_opening" and
			// "ko_tutorial_4p".
			assertEquals(prefix + "opening", book.stage.openingPackage.projectName);
			assertEquals(prefix + "tutorial_4p", NSTActivity.sTutorialPackage.projectName);
		}
	}
}
