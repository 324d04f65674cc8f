/*
 * Robolectric tests for the agreement screens. AgreeDialog enables OK only when both policy boxes
 * are ticked, reports true or false to its callback and removes itself from root. It still opens
 * when its raw texts are empty. SSSimpleAgree scales its design to the screen, stores the EULA
 * flag, starts the configured next activity and finishes. ViewScaler shrinks text so that it fits
 * a scaled box.
 */
package kr.co.sysavan.sspagree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AgreeTest {
    /** Any activity to go to after agreeing. */
    public static class Next extends Activity {}

    @Test
    public void dialogAgreesOnlyWithBothBoxesAndCancels() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ArrayList<Boolean> results = new ArrayList<Boolean>();
        AgreeDialog dialog = new AgreeDialog(activity, root);
        // Each answer is appended, so the list records the callbacks in order.
        dialog.setCallback(results::add);
        View view = root.getChildAt(0);
        // The service text is filled in at construction.
        assertTrue(((TextView) view.findViewById(IdRes.service_text)).getText().length() > 0);

        // With only the service box ticked, OK reports nothing.
        view.findViewById(IdRes.check_service_policy).performClick();
        view.findViewById(IdRes.button_ok).performClick();
        assertEquals("[]", results.toString());
        view.findViewById(IdRes.check_privacy_policy).performClick();
        // Ticking the privacy box as well enables OK.
        assertTrue(view.findViewById(IdRes.button_ok).isEnabled());
        view.findViewById(IdRes.button_ok).performClick();
        assertEquals("[true]", results.toString());
        // After reporting, the dialog removes its view from root.
        assertEquals(0, root.getChildCount());

        // A second dialog on the same root. Cancel reports false and removes it too.
        new AgreeDialog(activity, root).setCallback(results::add);
        root.getChildAt(0).findViewById(IdRes.button_cancel).performClick();
        assertEquals("[true, false]", results.toString());
        assertEquals(0, root.getChildCount());
    }

    /** An application whose raw texts are empty. */
    public static class EmptyTexts extends Application {
        Resources empty;
        @Override public Resources getResources() {
            Resources r = super.getResources();
            // Built once and cached, so every call returns the same Resources with the app's
            // assets, metrics and configuration.
            if (empty == null) empty = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override public InputStream openRawResource(int id) {
                    return new InputStream() { // empty; fails where a reader would go on for ever
                        int reads;
                        public int read() { return -1; }
                        // Zero-length requests answer 0 and all others answer -1. The 101st read
                        // call throws.
                        public int read(byte[] b, int off, int len) {
                            if (++reads > 100) throw new AssertionError("reading an empty text never ends");
                            return len == 0 ? 0 : -1;
                        }
                    };
                }
            };
            return empty;
        }
    }

    @Test
    @Config(application = EmptyTexts.class)
    public void dialogOpensWithEmptyTexts() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        new AgreeDialog(activity, root);
        // The dialog still builds, with an empty service text.
        assertEquals(0, ((TextView) root.getChildAt(0).findViewById(IdRes.service_text)).getText().length());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-port-mdpi")
    public void simpleAgreeScalesDesignShowsTextsAndOpensNext() {
        AgreeSettings.setNextActivity(Next.class);
        SSSimpleAgree agree = Robolectric.setupActivity(SSSimpleAgree.class);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) agree.findViewById(IdRes.agree_dialog).getLayoutParams();
        // portrait: the 1440x2560 design, 1300x1660 dialog; widths scale by width, heights by height
        assertEquals((int) (1300 * ((1f / 1440) * AgreeSettings.getScreenWidth())), lp.width);
        assertEquals((int) (1660 * ((1f / 2560) * AgreeSettings.getScreenHeight())), lp.height);
        // The dialog stays narrower than the screen because 1300 of the 1440 design width is below
        // the whole.
        assertTrue(lp.width < AgreeSettings.getScreenWidth());
        assertTrue(((TextView) agree.findViewById(IdRes.tv_privacy)).getText().length() > 0);

        agree.findViewById(IdRes.btn_agree).performClick();
        // Agreeing stores EULA as true, starts the class given to setNextActivity, and finishes
        // this activity.
        assertTrue(AgreeSettings.getPreference("EULA", false));
        Intent next = shadowOf(agree).getNextStartedActivity();
        assertEquals(Next.class.getName(), next.getComponent().getClassName());
        assertTrue(agree.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scaledDownTextFitsItsTarget() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        TextView text = new TextView(activity);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        root.addView(text, new FrameLayout.LayoutParams(100, 100));
        String benchmark = "가나다text";
        Rect bounds = new Rect();
        text.getPaint().getTextBounds(benchmark, 0, benchmark.length(), bounds);
        // The targets are half the benchmark string's bounds at 40 px.
        int targetWidth = (int) (bounds.width() * 0.5f), targetHeight = (int) (bounds.height() * 0.5f);

        // Scales the whole tree under root by 0.5 on both axes.
        ViewScaler.scaleView(0.5f, 0.5f, root, false);

        text.getPaint().getTextBounds(benchmark, 0, benchmark.length(), bounds);
        // The text size must shrink until the same string fits within half its old width and half
        // its old height.
        assertTrue(bounds.width() <= targetWidth && bounds.height() <= targetHeight);
        // The 100-pixel width halves to 50.
        assertEquals(50, text.getLayoutParams().width);
    }
}
