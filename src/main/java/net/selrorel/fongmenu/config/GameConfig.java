/*
 * Holds app-wide constants and mutable static state: the 720x1280 design resolution and minimum
 * size, scale factors, store package names and market URLs, the preference file name and key
 * strings, and per-run values such as the language code and session counters. Fields that are not
 * final act as shared global state, assigned elsewhere and read by static helpers such as
 * DeviceUtil and the patch code.
 */
package net.selrorel.fongmenu.config;

public class GameConfig
{
  public static final boolean debugMode = false;
  public static final int designWidth = 720;
  public static final int designHeight = 1280;
  public static final int minWidth = 600;
  public static final int minHeight = 770;
  /**
   * DeviceUtil multiplies pixel values by these; they start at 0, so every scaled value is 0 until
   * they are assigned.
   */
  public static float scaleX = 0.0F;
  public static float scaleY = 0.0F;
  public static final String STORE_PACKAGE_BODLE = "ssbooks.com_fongsticker.us_android_googlemarket";
  public static final String STORE_PACKAGE_FREE = "net.selrorel.fongsticker_us_googlemarket";
  public static final String STORE_PACKAGE_BODLE_US = "kr.co.sysavan.bodlebookiapfree_us_android_googlemarket";
  public static final String STORE_PACKAGE_BODLE_JP = "kr.co.sysavan.bodlebookiapstory_jp_android_googlemarket";
  public static final String STORE_PACKAGE_NET = "kr.co.sysavan.bodlebookiapfree_android_googlemarket";
  public static String label;
  public static final String prefsName = "FONG_PREF";
  public static final String purchasedKey = "PURCHASED";
  /**
   * StickerScene uses this same string as a prefix for per-level keys, e.g. state 1 and level 4
   * give STAR_COUNT14.
   */
  public static final String starCountKey = "STAR_COUNT";
  public static final String presentCountKey = "PRESENTCOUNT";
  public static final String buyAllKey = "BUYALL";
  public static final String lastPlayTimeKey = "LASTPLAYTIME";
  public static final String popupKey = "POPUP";
  public static int sessionCount = 0;
  public static int sessionFlag = 0;
  public static final String marketUrlFree = "market://details?id=kr.co.sysavan.bodlebookiapfree_android_googlemarket";
  public static final String marketUrlBodleUs = "market://details?id=kr.co.sysavan.bodlebookiapfree_us_android_googlemarket";
  public static final String marketUrlBodleJp = "market://details?id=kr.co.sysavan.bodlebookiapstory_jp_android_googlemarket";
  public static final String plnDirectory = "FongSticker/pln";
  public static String fileNamePrefix = "";
  /**
   * The patch code stores this after a patch and uses it as a file-name prefix filter; an empty
   * code matches every file name.
   */
  public static String languageCode = "";
  public static String sharedText = "";
  public static double zoomFactor = 1.0;
}
