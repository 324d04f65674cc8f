/*
 * Parses a JSON text obtained through bt and keeps the array stored under "store_list_" plus the
 * configured language code. One shared instance is built lazily.
 */
package net.selrorel.fongmenu.store;

import kr.co.sysavan.sspatcher.bt;

import net.selrorel.fongmenu.config.GameConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreList {
	
	private static StoreList instance = null;
	private JSONArray storeList = null;
	
    public StoreList()  {
    	
		bt.a().l();
		String json = bt.a().c().d;
		try {
			JSONObject obj = new JSONObject(json);
			// A missing key leaves the list null, so size reports 0.
			this.storeList = obj.optJSONArray("store_list_" + GameConfig.languageCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public static StoreList getInstance() {
    	if (instance == null) {
    		instance = new StoreList();
    	}
    	return instance;
    }
    
    public int size() {
    	if (this.storeList == null) return 0;
    	return this.storeList.length();
    }

    public JSONObject getItem (int idx) {
    	return this.storeList.optJSONObject(idx);
    }
    
    /**
     * This replaces the shared instance rather than this object, so callers must call getInstance
     * again to see fresh data.
     */
    public void reset () {
    	instance = new StoreList();
    }


    
}
