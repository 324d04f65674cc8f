/*
 * Runs the app from its launcher activity for RUN_MILLIS of looper time in 10 ms steps, building
 * each activity the app starts in turn. describe() names the current state as the activity plus
 * its shown windows. save() composes those windows into one numbered PNG. A shot is taken whenever
 * the state changes and once more 1000 ms later if it holds. shownDialogs tracks how many of
 * Robolectric's shown dialogs have been looked at, so a dialog that opened and closed within one
 * step is still captured.
 */
package net.selrorel.fongsticker_us_googlemarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import patchserver.PatchServer;

/**
 * The README's start command (mvn test -Dtest=AppStart): Robolectric is the app's host. It launches
 * the manifest's LAUNCHER activity, lets the app go on by itself (main looper and clock advanced,
 * each activity it starts brought up in turn), prints the name of each screen it reaches and saves
 * a screenshot of each to target/screens/. The patch server's stand-in serves stubs/patch-data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "net.selrorel.") // the app's clock is the looper's
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Overridable with the start.millis system property; for example, 5000 gives 500 steps of 10
     * ms.
     */
    static final long RUN_MILLIS = Long.getLong("start.millis", 20000);
    final File screens = new File("target/screens");
    /**
     * Pre-incremented when a file is named, so the first screenshot is 01-….
     */
    int shot = 0;
    /**
     * How many entries of ShadowDialog.getShownDialogs() have already been looked at.
     */
    int shownDialogs = 0;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.mkdirs();
        // sounds and music play as a minute-long media file each
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PatchServer.start(0); // the patch server's stand-in, on a loopback port
        ActivityController<? extends Activity> screen = open(intent);
        String last = "";
        long settled = 0; // a second after a change, the screen is shot again as it has settled
        // At the default 20000 ms this is 2000 steps.
        for (long t = 0; t < RUN_MILLIS; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(1); // lets the app's background threads (patch, downloads) go on
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            // Starts made from the application context are recorded on the application's shadow,
            // not the activity's, so both are checked.
            if (next == null) next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The old activity is torn down only if it finished itself; otherwise it is left
                // as it is.
                if (screen.get().isFinishing()) screen.pause().stop().destroy();
                screen = open(next);
                // Clearing last makes the new screen count as a change, so it is always shot.
                last = "";
            }
            String state = describe(screen.get());
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Only the newest dialog is examined, so when two appear within one step, only the
            // last can be saved as a vanished dialog.
            if (dialogs.size() > shownDialogs) {
                // a dialog that came and went between two looks is shot too, as it was shown
                shownDialogs = dialogs.size();
                Dialog dialog = dialogs.get(shownDialogs - 1);
                // A dialog still showing is already covered by describe() and save(); one already
                // dismissed is drawn from its own decor view.
                if (!dialog.isShowing()) save(screen.get(), state + "+" + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            if (!state.equals(last)) {
                save(screen.get(), state);
                // t moves in steps of 10, so t + 1000 is hit exactly; for example, a change at t =
                // 250 is shot again at 1250 unless another change moves settled first.
                settled = t + 1000;
            } else if (t == settled) {
                save(screen.get(), state);
            }
            last = state;
        }
    }

    ActivityController<? extends Activity> open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() brings the activity up to resumed before the loop looks at it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("screen: " + type.getSimpleName());
        return controller;
    }

    /** The activity and the windows (dialogs) open over it. */
    static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            // The activity's own decor and hidden roots are left out, so an activity with nothing
            // over it is described by its class name alone.
            if (root != activity.getWindow().getDecorView() && root.isShown()) sb.append('+').append(root.getClass().getSimpleName());
        }
        return sb.toString();
    }

    /** Draws every shown window over the activity's, each at its place, into one PNG. */
    void save(Activity activity, String state, View... gone) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.isShown()) roots.add(root);
        }
        roots.addAll(Arrays.asList(gone));
        // Math.max keeps the bitmap at least 1×1, since createBitmap refuses a zero size before
        // the decor is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots) {
            // Each window over the activity first dims everything beneath it with translucent
            // black.
            if (root != decor) canvas.drawColor(0x99000000);
            canvas.save();
            // Other windows are centred; for example, a 600 px wide dialog on a 720 px bitmap is
            // drawn at x = 60.
            canvas.translate(root == decor ? 0 : (bitmap.getWidth() - root.getWidth()) / 2f, root == decor ? 0 : (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The name is the shot number plus the state, with '+' turned into '_', for example
        // 03-MainActivity_PurchaseDialog.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, state.replace('+', '_')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  shows " + state + " -> " + file.getPath());
    }
}
