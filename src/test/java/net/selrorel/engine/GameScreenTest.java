/*
 * Drives a BookActivity under Robolectric on a 360 x 640 dp xhdpi screen, which is 720 x 1280
 * pixels, with native graphics so drawn pixels can be read back. Each test opens a book with the
 * StickerSceneTest helpers and reaches the GameScreen through the activity's stage. Timer tasks
 * are run by hand rather than on their schedule, run advances the clock by the given milliseconds,
 * and touch sends motion events at screen pixels. The checks then read the scene's fields, sprite
 * positions and pixels.
 */
package net.selrorel.engine;

import static net.selrorel.fongmenu.scene.StickerSceneTest.BLUE;
import static net.selrorel.fongmenu.scene.StickerSceneTest.PURPLE;
import static net.selrorel.fongmenu.scene.StickerSceneTest.openBook;
import static net.selrorel.fongmenu.scene.StickerSceneTest.pixel;
import static net.selrorel.fongmenu.scene.StickerSceneTest.run;
import static net.selrorel.fongmenu.scene.StickerSceneTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import net.selrorel.engine.library.graphics.Sprite;
import net.selrorel.fongsticker_us_googlemarket.BookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "net.selrorel.")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {

    @Test
    public void thePresentPackagesFirstCellShowsItsHintAndTheTutorialWhileIdle() throws Exception {
        BookActivity book = openBook(0, 1).get();
        GameScreen scene = book.stage.scene;
        assertEquals(BLUE, pixel(book, 360, 170));
        assertNotNull(scene.tutorialScene);
        assertEquals(PURPLE, pixel(book, 190, 1100));

        // The hint timer bounces the sticker up by 80 and back, each way in 200 ms.
        new HintTimerTask(scene).run();
        // 90 ms into the rise the sticker lies strictly between its rest top, 719, and its raised
        // top, 639 (719 - 80).
        run(90);
        Sprite sticker = book.sceneManager.findSprite("item1_sticker");
        assertTrue(sticker.getTop() > 639 && sticker.getTop() < 719);
        // 240 ms after the task ran, the sticker reads exactly its raised top.
        run(150);
        assertEquals(639, sticker.getTop(), 0);
        // 540 ms in, both legs are over and the sticker is back at its rest top.
        run(300);
        assertEquals(719, sticker.getTop(), 0);

        // Taking the sticker closes the tutorial; when the player is idle it comes again.
        touch(book, MotionEvent.ACTION_DOWN, 589, 818);
        // The press alone is enough: tutorialScene is cleared and sceneTutorial made inactive
        // before the finger lifts.
        assertNull(scene.tutorialScene);
        assertFalse(book.sceneManager.sceneTutorial.getActive());
        touch(book, MotionEvent.ACTION_UP, 589, 818);
        new IdleTimerTask(scene).run();
        assertNotNull(scene.tutorialScene);
    }

    @Test
    public void aStickerIsPlacedOnlyWhenItsCentreEntersTheTargetsZone() throws Exception {
        // The first target is at 100,300, 200 x 200: its zone runs from 85 to 280 across and from
        // 255 to 480 down. The finger holds the sticker 40 right of and 100 below its centre.
        BookActivity book = openBook(1, 1).get();
        GameScreen scene = book.stage.scene;
        touch(book, MotionEvent.ACTION_DOWN, 589, 818);
        // The sticker's centre is at 80,400, and 80 lies left of the zone's 85, so nothing is
        // placed.
        touch(book, MotionEvent.ACTION_MOVE, 80 + 40, 400 + 100);
        assertFalse(scene.stickerPlaced);
        // The centre is now at 200,270, inside both ranges, so the sticker counts as placed while
        // it is still held.
        touch(book, MotionEvent.ACTION_MOVE, 200 + 40, 270 + 100);
        assertTrue(scene.stickerPlaced);
    }

    @Test
    public void theHintAndTheIdleTutorialGoOnAfterThePauseOfTheScreen() throws Exception {
        ActivityController<BookActivity> book = openBook(0, 1);
        GameScreen scene = book.get().stage.scene;
        // Before any touch, a pause and resume keep the hint timer.
        book.pause().resume();
        assertNotNull(scene.hintTimer);
        touch(book.get(), MotionEvent.ACTION_DOWN, 589, 818);
        // After a touch the idle timer has replaced the hint timer, and a pause and resume keep
        // that state.
        book.pause().resume();
        assertNotNull(scene.idleTimer);
        assertNull(scene.hintTimer);
    }

    @Test
    public void theStageMovesFromTheFirstToTheLastPageAndABackgroundOpenedAgainShows() throws Exception {
        BookActivity book = openBook(1, 1).get();
        book.stage.scene.openBackground();
        assertTrue(book.sceneManager.sceneOpening.getActive());

        // The stage's index counts pages from 1.
        book.stage.previousScene();
        // At page 1 a step back leaves the index at 1.
        assertEquals(1, book.stage.currentIndex);
        for (int i = 0; i < 20; i++)
            book.stage.nextScene();
        // Twenty steps forward stop at 18, the last page.
        assertEquals(18, book.stage.currentIndex);
        book.stage.reset(18);
        // Once the reset page has had 600 ms, the same pixel as on first opening is blue again.
        run(600);
        assertEquals(BLUE, pixel(book, 360, 170));
    }
}
