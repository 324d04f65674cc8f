/*
 * Robolectric tests for MoreAppsDialog and StoreJumper with an English locale. The dialog loads
 * its page with a language parameter, sizes its content box, and shows the progress bar only while
 * a page loads. Store links are turned into a delayed activity start and close the dialog. Without
 * a network the dialog shows a toast and loads nothing.
 */
package kr.co.sysavan.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MoreAppsDialogTest {
    Activity activity;
    MoreAppsDialog more;

    @Before
    public void setUp() {
        // Fixes the language value appended to the page URL.
        Locale.setDefault(Locale.ENGLISH);
        activity = Robolectric.setupActivity(Activity.class);
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        more = new MoreAppsDialog(activity, root);
    }

    @Test
    public void showsPageInBoxAndStoreLinkOpensStorePage() {
        more.show2(3, "http://127.0.0.1:8080/moreapps", 2);

        assertTrue(more.dialog.isShowing());
        assertEquals("http://127.0.0.1:8080/moreapps?language=en", shadowOf(more.webView).getLastLoadedUrl());
        assertEquals(324, more.contentLayout.getLayoutParams().height); // 90% of 360
        assertEquals(243, more.contentLayout.getLayoutParams().width);  // 3:4
        // Page events are driven by calling the dialog's own WebViewClient directly.
        WebViewClient client = shadowOf(more.webView).getWebViewClient();
        client.onPageStarted(more.webView, "http://127.0.0.1:8080/moreapps", null);
        // Idling runs anything the callback posted before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, more.progressBar.getVisibility());
        client.onPageFinished(more.webView, "http://127.0.0.1:8080/moreapps");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, more.progressBar.getVisibility());

        // Ordinary links return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(more.webView, "http://127.0.0.1:8080/moreapps?page=2"));
        // A store link with action=open is consumed (true) and closes the dialog. The store
        // activity starts only after a delay.
        assertTrue(client.shouldOverrideUrlLoading(more.webView, "ssbooks-dummy://api?action=open&appid=com.example.game"));
        assertFalse(more.dialog.isShowing());
        // After 500 ms the delayed start has happened, with the appid in the details URI.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("market://details?id=com.example.game",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeLinkNeedsOpenActionAndAppId() {
        // Rejected cases: an action other than open, or an empty appid.
        assertFalse(StoreJumper.tstoreJump(activity, null, "ssbooks-dummy://api?action=close&appid=1"));
        assertFalse(StoreJumper.tstoreJump(activity, null, "ssbooks-dummy://api?action=open&appid="));
        // "OPEN" is accepted, so the action match ignores case.
        assertTrue(StoreJumper.tstoreJump(activity, null, "ssbooks-dummy://api?action=OPEN&appid=77"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("tstore://PRODUCT_VIEW/77/0", shadowOf(activity).getNextStartedActivity().getDataString());
        // Only one activity started; the two rejected links started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkShowsConnectionFailed() {
        // No active network.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        more.show2(1, "http://127.0.0.1:8080/moreapps", 1);
        assertEquals(activity.getString(StringIds.connection_failed), ShadowToast.getTextOfLatestToast());
        // Nothing is loaded, and the content keeps its MATCH_PARENT width, so sizing is skipped as
        // well.
        assertNull(shadowOf(more.webView).getLastLoadedUrl());
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, more.contentLayout.getLayoutParams().width);
    }
}
