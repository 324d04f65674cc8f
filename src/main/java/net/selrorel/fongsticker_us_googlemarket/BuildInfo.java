/*
 * Build-time constants: the application id, a release build type, an empty flavor, debug turned
 * off, and version code and name 6.
 */
package net.selrorel.fongsticker_us_googlemarket;

public final class BuildInfo {
  public final static String APPLICATION_ID = "net.selrorel.fongsticker_us_googlemarket";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "";
  public final static boolean DEBUG = false;
  public final static int VERSION_CODE = 6;
  public final static String VERSION_NAME = "6";
}
