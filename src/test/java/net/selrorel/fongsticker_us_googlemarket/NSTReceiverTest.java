/*
 * Robolectric tests of the receiver's three broadcasts. "net.selrorel.registernotification"
 * schedules gift alarms and a no-visit reminder from the LASTPLAYTIME and PRESENTCOUNT prefs.
 * "net.selrorel.popnoti1" posts the gift notification and updates those prefs, and
 * "net.selrorel.popnoti2" posts a no-visit text. Every test starts from a fresh PrefsStore, and
 * every broadcast is followed by a main-looper pass, since the receiver runs only then.
 */
package net.selrorel.fongsticker_us_googlemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.selrorel.fongmenu.store.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class NSTReceiverTest {
    Application app;
    PrefsStore prefs;

    @Before
    public void setUp() throws Exception {
        // PrefsStore keeps itself in a static field that outlives a test. Clearing it makes
        // getInstance build a store for this test's application instead of returning an earlier
        // test's store.
        Field instance = PrefsStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        prefs = PrefsStore.getInstance(app);
    }

    List<ScheduledAlarm> register() {
        // Sending only queues the broadcast; idling the main looper runs the receiver before the
        // scheduled alarms are read.
        app.sendBroadcast(new Intent("net.selrorel.registernotification"));
        ShadowLooper.idleMainLooper();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The app's clock, which Robolectric keeps. */
    static Calendar now() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ShadowSystem.currentTimeMillis());
        return now;
    }

    @Test
    public void registerSchedulesTheGiftsLeftAndTheNoVisitReminder() {
        // With PRESENTCOUNT 0, all five gifts remain, each at 18:00:00.000 starting tomorrow, plus
        // the reminder. A run started on day 10 at 09:30 puts the gifts on days 11 to 15 at 18:00
        // and the reminder on day 17 at 09:30. After sorting, the gifts are therefore the first
        // five times.
        prefs.putLong("LASTPLAYTIME", System.currentTimeMillis());
        prefs.putInt("PRESENTCOUNT", 0);
        List<ScheduledAlarm> alarms = register();
        assertEquals(6, alarms.size());
        Calendar first = now();
        first.add(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 18);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        long[] times = alarms.stream().mapToLong(a -> a.getTriggerAtMs()).sorted().toArray();
        for (int i = 0; i < 5; i++) {
            assertEquals(first.getTimeInMillis(), times[i]);
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        // and the no-visit reminder seven days ahead
        long week = ShadowSystem.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        // A minute's margin allows for the clock moving between scheduling and this check.
        assertTrue(alarms.stream().anyMatch(a -> Math.abs(a.getTriggerAtMs() - week) < 60000));
    }

    @Test
    public void registerSkipsDeliveredGiftsAndNeedsALastPlayTime() {
        assertEquals(0, register().size()); // LASTPLAYTIME unset: nothing is scheduled
        prefs.putLong("LASTPLAYTIME", System.currentTimeMillis());
        // There are five gifts in all, so a count of n leaves 5 - n of them.
        prefs.putInt("PRESENTCOUNT", 3);
        assertEquals(3, register().size()); // gifts 3 and 4, and the no-visit reminder
    }

    @Test
    public void giftReminderStoresTheCountAndPostsItsText() {
        // gift_num 2 yields PRESENTCOUNT 3 and the text gift_ment3: both are one more than the
        // gift number. The notification with id 0 opens MovieActivity carrying the same text as
        // "push_msg".
        app.sendBroadcast(new Intent("net.selrorel.popnoti1").putExtra("gift_num", 2));
        ShadowLooper.idleMainLooper();
        assertEquals(3, prefs.getInt("PRESENTCOUNT"));
        assertTrue(prefs.getLong("LASTPLAYTIME") > 0);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        String text = app.getString(R.string.gift_ment3);
        assertEquals(text, shadowOf(posted).getContentText());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MovieActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(text, open.getStringExtra("push_msg"));
    }

    @Test
    public void noVisitReminderPostsATextOfTheDay() {
        app.sendBroadcast(new Intent("net.selrorel.popnoti2"));
        ShadowLooper.idleMainLooper();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        // The day of the month modulo 4 indexes a zero-based list: day 14 gives 2, which picks
        // no_visit_7_days_3.
        int day = now().get(Calendar.DAY_OF_MONTH);
        List<Integer> texts = Arrays.asList(R.string.no_visit_7_days_1, R.string.no_visit_7_days_2, R.string.no_visit_7_days_3, R.string.no_visit_7_days_4);
        assertEquals(app.getString(texts.get(day % 4)), shadowOf(posted).getContentText());
    }
}
