/*
 * Patch response handler that turns a JSON store listing into in-app items and download jobs. It
 * reads the array keyed by store_list_ plus the language code. For each entry it queues the cover
 * download, saves the pid under PID_ plus the index, and registers an IapItem. It returns false
 * only when the array is missing; after a JSONException it stops but still returns true.
 */
package net.selrorel.fongsticker_us_googlemarket;

import kr.co.sysavan.ssiap.IapItem;
import kr.co.sysavan.ssiap.IapItemType;
import kr.co.sysavan.ssiap.IapManager;
import kr.co.sysavan.sspatcher.DownloadQueue;
import kr.co.sysavan.sspatcher.PatchResponseHandler;

import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IntroPurchaseCallback implements PatchResponseHandler {
	final NSTIntroActivity introActivity;

	IntroPurchaseCallback(NSTIntroActivity introActivity0) {
		introActivity = introActivity0;
	}

	@Override
	public Boolean onResponse(String response, String responseMetaString, DownloadQueue downloader) {
		// Clearing runs first, so a missing array leaves the item list empty rather than holding
		// items from an earlier response.
		IapManager.getInstance().clearItems();
		JSONObject jobj;
		try {
			jobj = new JSONObject(response);
			JSONArray item_info = jobj.optJSONArray("store_list_" + GameConfig.languageCode);
			if (item_info == null) {
				return false;
			} else {
				for (int i = 0; i < item_info.length(); i++) {
					JSONObject jobj_item_info = item_info.getJSONObject(i);
					JSONObject cover = jobj_item_info.optJSONObject("cover");
					String coverChecksum = cover.optString("checksum");
					String coverPath = cover.optString("localpath");
					downloader.add(cover.optString("url"), coverChecksum, coverPath, true);
					PrefsStore.getInstance(introActivity.getApplicationContext()).putString("PID_" + i, jobj_item_info.getString("pid"));

					String price = jobj_item_info.optString("price", "0");
					// An empty price string is set to "0", so an entry with price "" also gets its
					// pln file queued below.
					if (price == null || price.equals(""))
						price = "0";
					IapItem iapProd = new IapItem(jobj_item_info.getString("pid"), jobj_item_info.getString("pid"),
							jobj_item_info.getString("title"), price, IapItemType.SINGLE_PERMANENCY_ITEM);
					IapManager.getInstance().addItem(iapProd);
					// The whole package is the last of the 12 items (index 11).
					if (i == 11)
						GameConfig.label = jobj_item_info.getString("pid");
					if (price.equals("0")) {
						JSONObject pln = jobj_item_info.optJSONObject("pln");
						downloader.add(pln.getString("url"), pln.getString("checksum"), pln.getString("localpath"), true);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
