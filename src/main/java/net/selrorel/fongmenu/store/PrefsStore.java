/*
 * Wraps the private "FONG_PREF" preferences file. Each put goes through one shared editor and
 * commits at once. Missing keys read back as an empty string, as -1 for int and long, and as false
 * for the purchased flag.
 */
package net.selrorel.fongmenu.store;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private static PrefsStore instance = null;
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null; 
	public PrefsStore(Context context) {
		prefs = context.getSharedPreferences("FONG_PREF", Context.MODE_PRIVATE);	
		editor = prefs.edit();
	}
	
	
	/**
	 * Only the first caller's context is used to build the shared instance; later contexts are
	 * ignored.
	 */
	public static PrefsStore getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsStore(context);	
		}
		return instance ;
	}
	
	public String getString (String key) {
		return prefs.getString(key, "");
	}
	
	public  void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
	public void putLong (String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}
	public void putString (String key, String value) {
		editor.putString(key, value);
		editor.commit();
		
	}
	/**
	 * Stores a plain boolean under the key, which isPurchased reads back.
	 */
	public void setPurchased (String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	
	
	public int getInt(String key) {
		return prefs.getInt(key, -1);	
	}
	
	public long getLong (String key) {
		return prefs.getLong(key, -1);	
	}
	

	public boolean isPurchased (String key) {
		return prefs.getBoolean(key,false);
	}
	
		

}
