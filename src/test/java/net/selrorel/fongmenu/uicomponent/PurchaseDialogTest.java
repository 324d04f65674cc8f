/*
 * Drives the store popups through the real main screen under Robolectric. Each test starts
 * MainActivity and opens a PurchaseDialog by clicking a tagged view on a pager page or the
 * settings menu. It then taps tagged views inside the dialog and checks the purchase flags in
 * PrefsStore, the pager's page count, and the toasts and alerts shown. Purchase flags and store
 * ownership are always set before start(), so the screen is built from them. setUp registers every
 * StoreList entry with IapManager first, and tearDown undoes the ownership a test granted.
 */
package net.selrorel.fongmenu.uicomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.sysavan.ssiap.IapItem;
import kr.co.sysavan.ssiap.IapItemType;
import kr.co.sysavan.ssiap.IapManager;
import kr.co.sysavan.ssiap.y;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongmenu.store.StoreList;
import net.selrorel.fongsticker_us_googlemarket.ItemRegistry;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;
import net.selrorel.fongsticker_us_googlemarket.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import patchserver.PatchServer;

/** The store popups, opened from the main screen as a user opens them; billing is the unpaid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {
	/**
	 * Pack n's pid and its purchase key are both PACK + n; for example, PACK + 2 is the pack
	 * opened from page 2.
	 */
	static final String PACK = "net.selrorel.fongsticker_us.pack";
	static final String BUNDLE = "net.selrorel.fongsticker_us.all";
	/**
	 * Pids granted through own(), so that tearDown can clear exactly these and the next test
	 * starts with nothing owned.
	 */
	final List<String> owned = new ArrayList<String>();
	PrefsStore prefs;
	MainActivity main;
	ViewPager pager;

	@Before
	public void setUp() throws Exception {
		MainScreenData.keepPatchResponse();
		prefs = PrefsStore.getInstance(MainScreenData.app());
		// the store's items as IntroPurchaseCallback registers them
		IapManager.getInstance().clearItems();
		// Registers the entries in list order, with each pid used as both of the first two
		// arguments and every item permanent.
		for (int i = 0; i < StoreList.getInstance().size(); i++) {
			JSONObject item = StoreList.getInstance().getItem(i);
			IapManager.getInstance().addItem(new IapItem(item.getString("pid"), item.getString("pid"), item.getString("title"), item.getString("price"), IapItemType.SINGLE_PERMANENCY_ITEM));
		}
		GameConfig.label = BUNDLE; // item 11
		// A 1000 ms duration lets the bundle preview's player start, which
		// bundlePreviewPlaysTheVideoAndUnpaidBuysNothing asserts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void tearDown() {
		PatchServer.stop();
		for (String pid : owned) y.a().setOwnedForTest(pid, false);
	}

	/** What a paid store would answer: pid is owned. */
	void own(String pid) {
		owned.add(pid);
		y.a().setOwnedForTest(pid, true);
	}

	void start() {
		// setup() takes the activity through create, start and resume; idling then runs the work
		// it posted before the pager is looked up.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		pager = (ViewPager) main.findViewById(R.id.pager);
	}

	View page(int position) {
		// Selecting the page and idling first lets the pager build that page, so the fragment
		// returned below has a view holding the tagged buttons.
		pager.setCurrentItem(position);
		ShadowLooper.idleMainLooper();
		return ((Fragment) main.pagerAdapter.instantiateItem(pager, position)).getView();
	}

	static PurchaseDialog open(View button) {
		button.performClick();
		ShadowLooper.idleMainLooper();
		// The cast assumes the click opened a PurchaseDialog, since whatever dialog was shown last
		// is returned.
		return (PurchaseDialog) ShadowDialog.getLatestDialog();
	}

	static void tap(PurchaseDialog dialog, String tag) {
		// The tag is searched under R.id.root, so it finds buttons at any depth of the popup.
		dialog.findViewById(R.id.root).findViewWithTag(tag).performClick();
		ShadowLooper.idleMainLooper();
	}

	static ViewGroup popup(PurchaseDialog dialog) {
		// The popup body is root's first child; the tests count its children and click it
		// directly.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.root)).getChildAt(0);
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void yes(AlertDialog alert) {
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void previewShowsThePacksThreeScreenshotsWithBuyAndClose() {
		start();
		PurchaseDialog dialog = open(page(2).findViewWithTag("PREV"));

		// The preview opened from page 2 reports packId 1.
		assertEquals(1, dialog.packId);
		ViewPager shots = (ViewPager) popup(dialog).getChildAt(0);
		assertEquals(3, shots.getAdapter().getCount());
		ImageView shot = (ImageView) shots.getChildAt(0);
		assertEquals(148, shot.getDrawable().getIntrinsicWidth()); // PreviewScreenShot/1pack_n.png
		// the screenshot is seen through the frame's window
		View window = dialog.getWindow().getDecorView();
		// Renders the whole dialog window into a bitmap, so the check below sees what the frame
		// leaves visible rather than the ImageView alone.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		int[] at = new int[2];
		shots.getLocationInWindow(at);
		// Picks the page the pager is scrolled to: child 0 if its left edge equals scrollX,
		// otherwise child 1.
		ImageView shown = (ImageView) shots.getChildAt(shots.getChildAt(0).getLeft() == shots.getScrollX() ? 0 : 1);
		int expected = ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0);
		int seen = screen.getPixel(at[0] + shots.getWidth() / 2, at[1] + shots.getHeight() / 2);
		// Compares the blue, green and red bytes (shifts 0, 8, 16) within 2 and skips alpha; for
		// example, shift 8 compares the green channels of the two pixels.
		for (int shift = 0; shift < 24; shift += 8) assertEquals(expected >> shift & 0xff, seen >> shift & 0xff, 2);
		assertNotNull(popup(dialog).findViewWithTag("BUY"));
		tap(dialog, "CLOSE");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void buyingUnpaidClosesAndUnlocksNothing() {
		start();
		PurchaseDialog dialog = open(page(2).findViewWithTag("PREV"));
		tap(dialog, "BUY");

		// With nothing owned, BUY only closes the dialog: no pack flag, no PURCHASED1 and no
		// toast.
		assertFalse(dialog.isShowing());
		assertFalse(prefs.isPurchased(PACK + 2));
		assertFalse(prefs.isPurchased("PURCHASED1"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void buyingTheLastPaidPackUnlocksItCompletesTheBundleAndDownloadsIt() throws Exception {
		// Packs 3 to 11 are already bought and the store reports 2 as owned, so buying 2 completes
		// every paid pack from 2 to 11.
		for (int n = 3; n <= 11; n++) prefs.setPurchased(PACK + n, true);
		own(PACK + 2);
		start();
		PurchaseDialog dialog = open(page(2).findViewWithTag("PREV"));
		tap(dialog, "BUY");

		assertTrue(prefs.isPurchased(PACK + 2));
		assertTrue(prefs.isPurchased("BUYALL"));
		assertEquals(main.getString(R.string.buy_complete), ShadowToast.getTextOfLatestToast());
		// the whole package's tab is gone and every package opens
		assertEquals(11, main.pagerAdapter.getCount());
		for (int position = 1; position < 11; position++) assertNull(page(position).findViewWithTag("PREV"));
		// on a mobile network the download asks first
		yes(latestAlert());
		assertTrue(prefs.isPurchased("PURCHASED1"));
		// The download counts as finished once pack 2 leaves ItemRegistry.items; its pack2.pln
		// must then be non-empty.
		assertTrue(MainScreenData.waitFor(() -> !ItemRegistry.items.containsKey(PACK + 2)));
		assertTrue(new File(main.getFilesDir(), "pack2.pln").length() > 0);
	}

	@Test
	public void buyingAPackWhileAnotherIsMissingLeavesTheBundleUnowned() {
		// Pack 11 stays unbought, so one paid pack is still missing and the pager keeps all twelve
		// pages.
		for (int n = 3; n <= 10; n++) prefs.setPurchased(PACK + n, true);
		own(PACK + 2);
		start();
		tap(open(page(2).findViewWithTag("PREV")), "BUY");

		assertTrue(prefs.isPurchased(PACK + 2));
		assertFalse(prefs.isPurchased("BUYALL"));
		assertEquals(12, main.pagerAdapter.getCount());
	}

	@Test
	public void bundlePreviewPlaysTheVideoAndUnpaidBuysNothing() {
		start();
		PurchaseDialog dialog = open(page(1).findViewWithTag("BUY_ALL"));

		assertTrue(dialog.player.isPlaying());
		tap(dialog, "BUY_ALL");
		assertFalse(dialog.isShowing());
		assertFalse(prefs.isPurchased("BUYALL"));
		assertEquals(12, main.pagerAdapter.getCount());
	}

	@Test
	public void bundleOwnedAfterTheWarningUnlocksAllAndRebuildsThePager() {
		prefs.setPurchased(PACK + 3, true);
		own(BUNDLE);
		start();
		PurchaseDialog dialog = open(page(1).findViewWithTag("BUY_ALL"));
		// One pack is already bought, so buying the bundle first shows a warning and keeps the
		// dialog open until the warning is accepted.
		tap(dialog, "BUY_ALL");

		AlertDialog warning = latestAlert();
		assertEquals(main.getString(R.string.package_item_include_other_item_warning), shadowOf(warning).getMessage().toString());
		assertTrue(dialog.isShowing());
		yes(warning);
		assertTrue(prefs.isPurchased("BUYALL"));
		assertFalse(dialog.isShowing());
		assertEquals(11, main.pagerAdapter.getCount());
	}

	@Test
	public void restoreWithNothingOwnedSaysSo() {
		start();
		// The settings menu item opens the restore dialog, which is then the latest dialog.
		shadowOf(main).clickMenuItem(R.id.action_settings);
		PurchaseDialog dialog = (PurchaseDialog) ShadowDialog.getLatestDialog();
		tap(dialog, "REINSTALL");

		assertEquals(main.getString(R.string.restore_item_no_restore_item), shadowOf(latestAlert()).getMessage().toString());
		assertFalse(prefs.isPurchased("BUYALL"));
	}

	@Test
	public void restoreMarksTheOwnedPacksAndTheBundlePidSetsBuyAll() {
		// The store owns pack 3 and the bundle pid; restoring marks pack 3 and sets BUYALL, while
		// pack 4 stays unmarked.
		own(PACK + 3);
		own(BUNDLE);
		start();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		PurchaseDialog dialog = (PurchaseDialog) ShadowDialog.getLatestDialog();
		tap(dialog, "REINSTALL");

		AlertDialog message = latestAlert();
		assertEquals(main.getString(R.string.restore_item_title_ok_message), shadowOf(message).getMessage().toString());
		assertTrue(prefs.isPurchased(PACK + 3));
		assertTrue(prefs.isPurchased("BUYALL"));
		assertFalse(prefs.isPurchased(PACK + 4));
		yes(message);
		assertTrue(y.a().n().isEmpty());
		assertEquals(11, main.pagerAdapter.getCount());
	}

	@Test
	public void restoringEveryPaidPackSetsBuyAll() {
		// Packs 2 to 11 are owned without the bundle pid; owning all of them is enough for restore
		// to set BUYALL.
		for (int n = 2; n <= 11; n++) own(PACK + n);
		start();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		tap((PurchaseDialog) ShadowDialog.getLatestDialog(), "REINSTALL");

		assertTrue(prefs.isPurchased("BUYALL"));
		assertEquals(11, main.pagerAdapter.getCount());
	}

	@Test
	public void presentBoxLocksTheGiftsNotYetReceivedAndConfirmLeadsToThePrompt() {
		// With two gifts received, the present box appears by itself at start, so no click is
		// needed to make it the latest dialog.
		prefs.putInt("PRESENTCOUNT", 2);
		start();
		PurchaseDialog present = (PurchaseDialog) ShadowDialog.getLatestDialog();

		assertEquals(PurchaseDialog.MODE_PRESENT, present.mode);
		assertEquals(3 + 1, popup(present).getChildCount()); // locks on gifts 3..5, and the button
		tap(present, "CLOSE");
		assertFalse(present.isShowing());

		PurchaseDialog confirm = new PurchaseDialog(main, PurchaseDialog.MODE_CONFIRM);
		// showContent() runs before show(), so the confirm content is in place when the window
		// appears.
		confirm.showContent();
		confirm.show();
		tap(confirm, "CLOSE");
		// In confirm mode, CLOSE keeps the dialog open and switches it to prompt mode, leaving a
		// single child under root.
		assertTrue(confirm.isShowing());
		assertEquals(PurchaseDialog.MODE_PROMPT, confirm.mode);
		assertEquals(1, ((ViewGroup) confirm.findViewById(R.id.root)).getChildCount());
	}

	@Test
	public void lockedCellShowsThePopupThatATapCloses() {
		start();
		// Page 0 has a locked cell; clicking anywhere on its popup body closes the dialog.
		PurchaseDialog dialog = open(page(0).findViewWithTag("LOCK"));

		assertEquals(PurchaseDialog.MODE_LOCKED, dialog.mode);
		popup(dialog).performClick();
		assertFalse(dialog.isShowing());
	}
}
