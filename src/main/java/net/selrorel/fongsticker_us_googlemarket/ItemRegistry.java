/*
 * Process-wide static HashMap of FileDownloadTask objects keyed by string; HashMap itself is not
 * synchronized.
 */
package net.selrorel.fongsticker_us_googlemarket;

import java.util.HashMap;

import net.selrorel.fongmenu.store.FileDownloadTask;

public class ItemRegistry {
	public static HashMap<String, FileDownloadTask> items = new HashMap<String, FileDownloadTask>();
}
