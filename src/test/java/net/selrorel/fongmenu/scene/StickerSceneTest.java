/*
 * Plays BookActivity under Robolectric on a 720x1280 screen (360x640 dp at xhdpi, 2 px per dp)
 * with real pln packages. openBook fills NSTActivity's static packages and then builds the
 * activity. run advances the fake clock in frame-sized steps. touch, drag and pixel work in page
 * coordinates and convert them to the view through sceneManager.mapRect. The static packages are
 * shared by all tests, and each test replaces them through openBook.
 */
package net.selrorel.fongmenu.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import net.selrorel.engine.GameScreen;
import net.selrorel.engine.NSTActivity;
import net.selrorel.engine.book.StickerPackage;
import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongsticker_us_googlemarket.BookActivity;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;
import net.selrorel.fongsticker_us_googlemarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game as OpenBookRunnable opens it: served package 1 (pack1.pln) or the present package 0,
 * the opening and tutorial packages from the assets. The app's own classes read the fake clock
 * (instrumentedPackages), so the frames that the looper runs keep the page's times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "net.selrorel.")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSceneTest {
    /** The placeholder colours of make_pln.py as the page's RGB_565 buffer keeps them. */
    public static final int RED = 0xffde2829, YELLOW = 0xfffff3c6, PURPLE = 0xff943cc6, BLUE = 0xff396de7;

    /** Opens cell (pageNo - 1) / 2 of a package, as PreloadRunnable and OpenBookRunnable do. */
    public static ActivityController<BookActivity> openBook(int packageNumber, int pageNo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every media source reports 60 s of duration, so the music can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Replaces any pack1.pln that an earlier test left in the files dir.
        Files.copy(new File("stubs/patch-data/pln/pack1.pln").toPath(), new File(app.getFilesDir(), "pack1.pln").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The three static packages are set before the activity is built. Only the served main
        // package is initialized with true.
        NSTActivity.sMainPackage = new StickerPackage(app);
        NSTActivity.sMainPackage.initialize("pack1.pln", null, true);
        NSTActivity.sOpeningPackage = new StickerPackage(app);
        NSTActivity.sOpeningPackage.initialize("opening.pln", null, false);
        NSTActivity.sTutorialPackage = new StickerPackage(app);
        NSTActivity.sTutorialPackage.initialize("tutorial_4p.pln", null, false);
        // PagerPosition 2 is the value the tests later expect back in the menu intents.
        Intent intent = new Intent(app, BookActivity.class).putExtra("PackageNumber", packageNumber)
                .putExtra("PageNo", pageNo).putExtra("PagerPosition", 2);
        // setup takes the activity through create, start and resume, so the game surface exists
        // before run.
        ActivityController<BookActivity> book = Robolectric.buildActivity(BookActivity.class, intent).setup();
        run(1200); // the opening's title, then StartGame
        return book;
    }

    /** Lets the game's frames run for ms. */
    public static void run(long ms) {
        // Steps are 30 ms, so 1200 ms is 40 idles. A length that is not a multiple of 30 rounds
        // up: 400 gives 14 steps, or 420 ms.
        for (long t = 0; t < ms; t += 30)
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
    }

    /** A finger on the game surface at a point of the page. */
    public static void touch(BookActivity book, int action, float x, float y) {
        // A zero-size rect maps one page point to one view point.
        RectF at = book.sceneManager.mapRect(new RectF(x, y, x, y));
        // Down and event times are both 0 and meta state is 0, so every event carries the same
        // time.
        book.surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.left, at.top, 0));
    }

    /** Takes the sticker (at 489,718, 200 wide) and drags it until its centre is at x,y. */
    public static void drag(BookActivity book, float x, float y) {
        // Presses the sticker's centre at (489 + 100, 718 + 100).
        touch(book, MotionEvent.ACTION_DOWN, 589, 818);
        // The finger ends 40 to the right of and 100 below the given point, for example (240,500)
        // for drag(200,400). Move and up share that point.
        touch(book, MotionEvent.ACTION_MOVE, x + 40, y + 100);
        touch(book, MotionEvent.ACTION_UP, x + 40, y + 100);
    }

    /** The colour the screen shows at a point of the page. */
    public static int pixel(BookActivity book, float x, float y) {
        View decor = book.getWindow().getDecorView();
        // The whole decor view is drawn, so the pixel is what the window shows and not only the
        // scene.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        RectF at = book.sceneManager.mapRect(new RectF(x, y, x, y));
        // Mapped coordinates are cut to int, not rounded.
        return shot.getPixel((int) at.left, (int) at.top);
    }

    @Test
    public void aStickerDroppedShortGoesBackAndOnItsTargetEndsThePage() throws Exception {
        BookActivity book = openBook(1, 1).get();
        PlayScene scene = (PlayScene) book.stage.scene;
        assertTrue(scene.ready);
        // Before any drag, the sticker at its home shows red and the target at (200,400) shows
        // yellow.
        assertEquals(RED, pixel(book, 589, 818));
        assertEquals(YELLOW, pixel(book, 200, 400));

        // Released at (490,700), away from the target at (200,400).
        drag(book, 450, 600);
        run(30);
        Sprite sticker = book.sceneManager.findSprite("item1_sticker");
        // After one 30 ms frame the sticker is between its drop point and its home at 489, and the
        // hand sprite is moving as well.
        assertTrue(sticker.getLeft() > 350 && sticker.getLeft() < 489);
        float hand = scene.handSprite.getLeft();
        assertTrue(hand > 492 && hand < 768);
        run(300);
        // 330 ms after the drop the sticker is back at exactly 489.
        assertEquals(489, sticker.getLeft(), 0);
        assertEquals(RED, pixel(book, 589, 818));

        drag(book, 200, 400);
        // Placement and its sound happen on the up event, before any frame runs.
        assertTrue(scene.stickerPlaced);
        assertTrue(shadowOf(scene.soundPool).wasResourcePlayed(R.raw.attach2));
        run(1200);
        assertEquals(RED, pixel(book, 200, 400));
        assertTrue(book.stage.paused);
        // 1200 ms later the target shows the sticker's red, the stage is paused and the ending
        // scene is active.
        assertTrue(book.sceneManager.sceneEnding.getActive());

        run(4200);
        // After the ending the stage moves from index 1 to 3, the next page.
        assertEquals(3, book.stage.currentIndex);
        assertEquals(0, PrefsStore.getInstance(book).getInt("STAR_COUNT10"));
    }

    @Test
    public void theLastCellOfThePresentPackageGoesBackToTheMenu() throws Exception {
        // With no present received (PRESENTCOUNT 0) the present package plays cells 0 to 2; a
        // page has at most 3 stars.
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // PRESENTCOUNT and STAR_COUNT02 are stored before openBook, so the activity reads them
        // when it is built.
        prefs.putInt("PRESENTCOUNT", 0);
        prefs.putInt("STAR_COUNT02", 3);
        // Page 5 is cell (5 - 1) / 2 = 2.
        BookActivity book = openBook(0, 5).get();
        drag(book, 200, 400);
        run(400);
        // The page has a second sticker, with its target at (520,400).
        drag(book, 520, 400);
        run(5500);

        Intent menu = shadowOf(book).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        // The menu intent goes back to package 0 at PagerPosition 2.
        assertEquals(0, menu.getIntExtra("PackageNumber", -1));
        assertEquals(2, menu.getIntExtra("PagerPosition", -1));
        assertTrue(book.isFinishing());
        // The stored 3 stars are unchanged after playing the page.
        assertEquals(3, prefs.getInt("STAR_COUNT02"));
    }

    @Test
    public void theButtonsTurnTheCellsAndHomeAsksBeforeLeaving() throws Exception {
        ActivityController<BookActivity> controller = openBook(1, 3);
        BookActivity book = controller.get();
        // The button at (668,640) moves the stage at once from index 3 to 5, before any frame
        // runs.
        touch(book, MotionEvent.ACTION_DOWN, 668, 640);
        assertEquals(5, book.stage.currentIndex);
        run(1200);
        // The button at (50,640) moves it back to 3.
        touch(book, MotionEvent.ACTION_DOWN, 50, 640);
        assertEquals(3, book.stage.currentIndex);
        run(1200);

        book.onBackPressed();
        AlertDialog stay = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the back dialog keeps the activity open.
        stay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(30);
        assertFalse(book.isFinishing());

        touch(book, MotionEvent.ACTION_DOWN, 65, 65);
        AlertDialog home = ShadowAlertDialog.getLatestAlertDialog();
        // Home opens its own dialog, not the back dialog shown again.
        assertTrue(home.isShowing() && home != stay);
        home.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(30);
        Intent menu = shadowOf(book).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, menu.getIntExtra("PackageNumber", -1));
        assertEquals(2, menu.getIntExtra("PagerPosition", -1));
        assertTrue(book.isFinishing());
        // Leaving for the menu clears the stage's scene before the activity is destroyed.
        assertNull(book.stage.scene);
        controller.pause().stop().destroy();
        // Destroying the activity clears the static main package.
        assertNull(NSTActivity.sMainPackage);
    }

    @Test
    public void nextInThePresentPackageStopsBeforeTheCellsThatTheMainScreenLocks() throws Exception {
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putInt("PRESENTCOUNT", 0);
        BookActivity book = openBook(0, 5).get();
        touch(book, MotionEvent.ACTION_DOWN, 668, 640);
        // Next goes from index 5 to 7, which is cell 3. That is the last cell below PRESENTCOUNT +
        // 4 = 4, where the main screen's locks begin.
        assertEquals(7, book.stage.currentIndex);
        run(1200);
        touch(book, MotionEvent.ACTION_DOWN, 668, 640);
        // A second Next leaves the index at 7.
        assertEquals(7, book.stage.currentIndex);
    }

    @Test
    public void thePageLeftByNextIsStoppedAndTheNextPagePlaysItsMusic() throws Exception {
        BookActivity book = openBook(1, 3).get();
        GameScreen left = book.stage.scene;
        assertNotNull(left.hintTimer);
        // as on a device, a released player can't start again
        shadowOf(NSTActivity.sMainPackage.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        touch(book, MotionEvent.ACTION_DOWN, 668, 640);
        // Next cancels the left page's hint timer at once.
        assertNull(left.hintTimer);
        run(1200);
        // 1200 ms later the main package's player is STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(NSTActivity.sMainPackage.mediaPlayer).getState());
    }

    @Test
    public void theMusicStopsWhileTheScreenIsPausedAndTheGameGoesOn() throws Exception {
        ActivityController<BookActivity> controller = openBook(1, 1);
        assertNotNull(NSTActivity.sMainPackage.mediaPlayer);
        assertTrue(NSTActivity.sMainPackage.mediaPlayer.isPlaying());

        controller.pause();
        // Pausing the activity pauses the music, and resuming starts it again. Drags still place
        // the sticker afterwards.
        assertFalse(NSTActivity.sMainPackage.mediaPlayer.isPlaying());
        controller.resume();
        assertTrue(NSTActivity.sMainPackage.mediaPlayer.isPlaying());
        drag(controller.get(), 200, 400);
        assertTrue(((PlayScene) controller.get().stage.scene).stickerPlaced);
    }
}
