package net.selrorel.fongmenu.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

import net.selrorel.engine.NSTActivity;
import net.selrorel.engine.book.StickerPackage;
import net.selrorel.fongsticker_us_googlemarket.BookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSceneTest {

    /** Opens cell (pageNo - 1) / 2 of a served package, as PreloadRunnable and OpenBookRunnable do. */
    public static ActivityController<BookActivity> openBook(int packageNumber, int pageNo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Files.copy(new File("stubs/patch-data/pln/pack1.pln").toPath(), new File(app.getFilesDir(), "pack1.pln").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        NSTActivity.sCurrentStage = new StickerPackage(app);
        NSTActivity.sCurrentStage.initialize("pack1.pln", null, true);
        NSTActivity.sSecondStage = new StickerPackage(app);
        NSTActivity.sSecondStage.initialize("opening.pln", null, false);
        NSTActivity.sThirdStage = new StickerPackage(app);
        NSTActivity.sThirdStage.initialize("tutorial_4p.pln", null, false);
        Intent intent = new Intent(app, BookActivity.class).putExtra("PackageNumber", packageNumber)
                .putExtra("PageNo", pageNo).putExtra("PagerPosition", 2);
        return Robolectric.buildActivity(BookActivity.class, intent).setup();
    }

    /** Lets the game's frames run for ms. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 30)
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
    }

    /** A finger on the game surface at a point of the page. */
    public static void touch(BookActivity book, int action, float x, float y) {
        RectF at = book.sceneManager.mapRect(new RectF(x, y, x, y));
        book.surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.left, at.top, 0));
    }

    /** The colour the screen shows at a point of the page. */
    public static int pixel(BookActivity book, float x, float y) {
        View decor = book.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        RectF at = book.sceneManager.mapRect(new RectF(x, y, x, y));
        return shot.getPixel((int) at.left, (int) at.top);
    }

    @Test
    public void explore() throws Exception {
        BookActivity book = openBook(1, 1).get();
        run(1500);
        PlayScene scene = (PlayScene) book.stage.scene;
        System.out.println("ready " + scene.ready + " sticker " + scene.currentSticker);
        System.out.println(Integer.toHexString(pixel(book, 589, 818)) + " bg " + Integer.toHexString(pixel(book, 50, 1200)));
        View decor = book.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/B/shot.png")) { shot.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
