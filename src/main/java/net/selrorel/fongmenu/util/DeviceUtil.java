/*
 * Static helpers: pixel scaling by the GameConfig factors, a network type check, and event logging
 * through EventTracker as JSON.
 */
package net.selrorel.fongmenu.util;

import android.content.Context;
import android.net.ConnectivityManager;

import kr.co.sysavan.sspatcher.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import net.selrorel.fongmenu.config.GameConfig;

public class DeviceUtil
{
  public static final int TYPE_MOBILE = 0;
  public static final int TYPE_WIFI = 1;
  public static final int TYPE_NONE = -1;

  /**
   * Both pairs of methods compute the same thing, multiplying and truncating toward zero: with
   * scaleX 0.75, 100 gives 75 and 101 gives 75 (75.75 truncated).
   */
  public static int scaleXPixels(int x)
  {
    return (int)(x * GameConfig.scaleX);
  }

  public static int scaleYPixels(int y)
  {
    return (int)(y * GameConfig.scaleY);
  }

  public static int scaleX(int x)
  {
    return (int)(x * GameConfig.scaleX);
  }

  public static int scaleY(int y)
  {
    return (int)(y * GameConfig.scaleY);
  }

  public static int getNetworkType(Context context)
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null NetworkInfo counts as not connected, and connecting counts as connected.
    boolean mobileConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
        ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting() : false;
    boolean wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
        ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting() : false;
    // Mobile is checked first, so TYPE_MOBILE wins when both links are up.
    if (mobileConnected)
      return TYPE_MOBILE;
    return wifiConnected ? TYPE_WIFI : TYPE_NONE;
  }

  public static void logEvent(String event)
  {
    try
    {
      // Builds an object with the event name and tracker time; on a JSONException the trace is
      // printed and the event is dropped.
      JSONObject json = new JSONObject();
      json.put("event", event);
      json.put("time", EventTracker.currentTime());
      EventTracker.shared().log(json.toString());
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
