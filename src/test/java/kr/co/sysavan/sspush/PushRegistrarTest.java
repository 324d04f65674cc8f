/*
 * Robolectric tests for PushRegistrar.sendRegistration against a local test push server. Calls
 * made within 100 ms collapse into the last one. A successful send clears the dirty flag and, with
 * push disabled, the stored token. An empty token or a rejected request leaves both untouched.
 */
package kr.co.sysavan.sspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrarTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server pick a free port, and the port it returns goes into the
        // registrar's URL.
        PushRegistrar.SERVER_URL = "http://127.0.0.1:" + PushServer.start(0) + "/c2dm.php";
        // AsyncTask work runs inline, so a request completes during the looper idle that starts
        // it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every test starts with a token, a stored id and dirty set to true.
        PushStorage.setValue(app, "gcm_token", "tok-1");
        PushStorage.setValue(app, "appid_old_cmsid", "1234");
        PushStorage.setBoolean(app, "dirty", true);
    }

    @After
    public void tearDown() {
        PushServer.stop();
    }

    private void send(String method) {
        // The third argument is the storage key the token is read from.
        PushRegistrar.sendRegistration(app, method, "gcm_token");
    }

    @Test
    public void callsWithin100msCollapseIntoLastAndSuccessClearsDirtyAndDisabledToken() {
        // With push disabled, the server should see the status uninstalled, and the token is
        // cleared after success.
        PushStorage.setBoolean(app, "push_enabled", false);
        send("first");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        send("second");
        // The call at 50 ms restarts the 100 ms delay. At 149 ms nothing has been sent; at 150 ms
        // one send goes out and the first call is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertEquals(0, PushServer.registrations.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        assertEquals(1, PushServer.registrations.size());
        // Only the second call's method reached the server.
        assertEquals("second", PushServer.registrations.get(0).get("method"));
        assertEquals("tok-1", PushServer.registrations.get(0).get("devicetoken"));
        assertEquals("uninstalled", PushServer.registrations.get(0).get("status"));
        assertFalse(PushStorage.getBoolean(app, "dirty", true));
        assertEquals("", PushStorage.getValue(app, "gcm_token"));
    }

    @Test
    public void emptyTokenSendsNothing() {
        PushStorage.setValue(app, "gcm_token", "");
        send("gcm");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, PushServer.registrations.size());
        // With an empty token no request is made, so dirty stays set.
        assertTrue(PushStorage.getBoolean(app, "dirty", false));
    }

    @Test
    public void rejectedRegistrationKeepsDirty() {
        // The server records nothing for an empty method, and the failed send keeps both dirty and
        // the token.
        send("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, PushServer.registrations.size());
        assertTrue(PushStorage.getBoolean(app, "dirty", false));
        assertEquals("tok-1", PushStorage.getValue(app, "gcm_token"));
    }
}
