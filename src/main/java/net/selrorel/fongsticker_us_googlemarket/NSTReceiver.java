/*
 * Schedules and shows reminder notifications. A register or boot broadcast clears the old alarms,
 * then sets up to five daily gift alarms plus one reminder seven days out. When an alarm fires
 * back here, the receiver vibrates, picks the message, records gift progress in PrefsStore and
 * posts a notification that opens MovieActivity with the text as push_msg. Each onReceive call
 * stores context, alarmMgr and prefs before any helper uses them.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.text.format.Time;
import android.util.Log;

import net.selrorel.fongmenu.store.PrefsStore;

public class NSTReceiver extends BroadcastReceiver{
	AlarmManager alarmMgr;
    
    /**
     * Gift texts are indexed by gift_num; the five entries match giftCount and the request codes 0
     * to 4.
     */
    private int giftMessages[] = 
        {       
            R.string.gift_ment1,
            R.string.gift_ment2,
            R.string.gift_ment3,
            R.string.gift_ment4,
            R.string.gift_ment5
        };
    /**
     * Four entries, matching the modulo 4 used in onReceive.
     */
    private int noVisitMessages[] = 
            {               
                R.string.no_visit_7_days_1,
                R.string.no_visit_7_days_2,
                R.string.no_visit_7_days_3,
                R.string.no_visit_7_days_4,
            };

    private static final int giftCount = 5;
    /**
     * Kept apart from the gift request codes 0 to 4, so the reminder PendingIntent stays distinct.
     */
    private static final int noVisitRequestCode = 10;

    private PrefsStore prefs;
    Context context;

    @SuppressWarnings("deprecation")
    private void showNotification(String notificationText) {

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.alert_title_message))
                .setAutoCancel(true)
                .setContentText(notificationText)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(context, MovieActivity.class)
                        .putExtra("push_msg", notificationText)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP), 
                        PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_UPDATE_CURRENT ));
        Notification notification = null;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        else {
            notification = builder.getNotification();
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the one before it.
        notificationManager.notify(0, notification);
    }
    
    private void cancelAlarms() {
        for(int i=0; i < giftCount; i++) {
            Intent giftIntent = new Intent("net.selrorel.popnoti1");
            // The same action and request code rebuild a PendingIntent that matches the scheduled
            // one, which cancel needs; the gift_num extra plays no part in that match.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, i, giftIntent.putExtra("gift_num", i), PendingIntent.FLAG_ONE_SHOT);
            alarmMgr.cancel(alarmIntent);   
        }
        Intent noVisitIntent = new Intent("net.selrorel.popnoti2");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, noVisitRequestCode, noVisitIntent, 0);
        alarmMgr.cancel(alarmIntent);   
    }

    // one gift notification per day at 18:00, starting tomorrow
    private void scheduleGiftAlarms() {
        Time time = new Time();         
        time.setToNow();
        time.monthDay += 1;
        time.hour = 18;
        time.minute = 0;
        time.second = 0; // optional
        time.normalize(true); // get correct time and set daylight_savings field


        // Starts at the stored PRESENTCOUNT so gifts already shown are not scheduled again. With
        // PRESENTCOUNT 2, gifts 2, 3 and 4 fire at 18:00 on the next three days; with 5 or more,
        // nothing is set.
        for(int i = prefs.getInt("PRESENTCOUNT"); i < giftMessages.length; i++) {            
            Log.d("asdf", "day: "+ time.monthDay);
            Log.d("asdf", "gift_num: "+ i);
            Intent giftIntent = new Intent("net.selrorel.popnoti1");
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, i, giftIntent.putExtra("gift_num", i), PendingIntent.FLAG_ONE_SHOT);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, time.toMillis(false), alarmIntent);
            time.monthDay += 1;
        }
    }
    
    private void scheduleNoVisitAlarm() {
        Intent noVisitIntent = new Intent("net.selrorel.popnoti2");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, noVisitRequestCode, noVisitIntent, 0);
        Time time = new Time();         
        time.setToNow();
        // Seven days ahead at the current time of day, under request code 10.
        time.monthDay += 7;
        time.normalize(true); // get correct time and set daylight_savings field
        alarmMgr.set(AlarmManager.RTC_WAKEUP, time.toMillis(false), alarmIntent);
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    this.context = context;
	    alarmMgr = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
		String action = intent.getAction();
		prefs = PrefsStore.getInstance(context);
		long lastPlayTime = prefs.getLong("LASTPLAYTIME");

		if(action.equals("net.selrorel.registernotification") || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
		    // Alarms are reset only when the stored last play time is not negative.
		    if(lastPlayTime >= 0) {
		        cancelAlarms();
		        scheduleGiftAlarms();
	            scheduleNoVisitAlarm();
		    }
		}
		else if(action.contains("net.selrorel.popnoti")){		    
		    
		    Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		    vibrator.vibrate(1000);
			String notificationText;			
			// Only the popnoti1 gift action contains a '1'; popnoti2 falls to the reminder branch.
			if(action.contains("1")) {
			    // gift_num comes from scheduleGiftAlarms and must be 0 to 4 to index giftMessages.
			    // Storing giftNum + 1 makes the next schedule start after this gift.
			    int giftNum = intent.getIntExtra("gift_num", 0);			
			    prefs.putInt("PRESENTCOUNT", giftNum + 1);
	            prefs.putLong("LASTPLAYTIME", System.currentTimeMillis());
	            notificationText = context.getString(giftMessages[giftNum]);
			}
			else {
            Time tm = new Time();
            tm.setToNow();
            // monthDay runs from 1 to 31, so the index cycles from 0 to 3 by date; on the 14th it
            // is 2.
            int messageIndex = tm.monthDay % 4;
            notificationText = context.getString(noVisitMessages[messageIndex]);
			}

			showNotification(notificationText);

		}
	}

}
