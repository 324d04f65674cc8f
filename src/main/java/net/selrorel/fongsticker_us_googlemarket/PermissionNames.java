package net.selrorel.fongsticker_us_googlemarket;

/**
 * Permission names used by this application.
 */
public final class PermissionNames {
	/**
	 * Must match the permission name declared in the manifest. Its prefix is the application id.
	 */
	public static final String C2D_MESSAGE_PERMISSION = "net.selrorel.fongsticker_us_googlemarket.permission.C2D_MESSAGE";
}
