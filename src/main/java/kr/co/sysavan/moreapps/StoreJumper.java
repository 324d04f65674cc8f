/*
 * Checks each link the popup's web view is about to open to decide whether it should go to a
 * native store app. jumpForStore chooses one of five per-mode checks. When a check matches, it
 * shows a toast, posts the matching launcher to a new Handler on the calling thread to run after
 * 500 ms, and returns true so the caller dismisses the dialog. The Naver and Samsung checks also
 * keep the app ID from links that do not jump in static fields, and their launchers read these
 * later as a web fallback.
 */
package kr.co.sysavan.moreapps;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

class StoreJumper {
    
    /**
     * Last open appid that samsungJump saw on a link that did not jump. It is static, so every
     * dialog shares it, and it stays null until such a link appears.
     */
    static String samsungProductId;
    /**
     * Same as the Samsung field, but set by naverJump and read by NaverStoreLauncher.
     */
    static String naverProductId;
    
	/**
	 * Returns true only when the check for this mode started a store launch. Modes outside 1 to 5,
	 * including the default 0, return false, so the web view loads the link itself.
	 */
	public static boolean jumpForStore(Context context, int mode, WebView webView, String url) {
		boolean result = false;
		switch(mode) {
			case 0x01: // T Store
				result = tstoreJump(context, webView, url);
				break;
			case 0x02: // Oz Store
				result = ozstoreJump(context, webView, url);
				break;
			case 0x03: // Market
				result = marketJump(context, webView, url);
				break;
			case 0x04: // Naver Store
				result = naverJump(context, webView, url);
				break;
			case 0x05: // Samsung Store
				result = samsungJump(context, webView, url);
				break;
			default:
				break;
		}		
		return result;
	}
	
	
    public static boolean tstoreJump(Context context, WebView webView, String url) {
        String appId = extractAppId(url);
        if(appId.length() > 0) {
            Toast.makeText(context, context.getString(StringIds.app_jump_message), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new TstoreLauncher(appId, context), 500);
            return true;
        }
        return false;	
    }

    private static String extractAppId(String url) {
        if (url.contains("ssbooks-dummy://api?")) {
            final Uri uri = Uri.parse(url);
            if (uri == null) {
                return "";
            }
            String action = uri.getQueryParameter("action");
            if (action == null) {
                return "";
            }
            if (action.equalsIgnoreCase("open")) {
                String appId = uri.getQueryParameter("appid");
                if (appId != null && appId.length() > 0) {
                    return appId;
                }
            }

        }
        return "";
    }

    public static boolean ozstoreJump(Context context, WebView webView, String url) {
    	
        String appId = extractAppId(url);
        if(appId.length() > 0) {
            Toast.makeText(context, context.getString(StringIds.app_jump_message), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new OzstoreLauncher(appId, context), 500);
            return true;
        }
        
        return false;
    }
    
    public static boolean marketJump(Context context, WebView webView, String url) {

        String appId = extractAppId(url);
        if(appId.length() > 0) {
            Toast.makeText(context, context.getString(StringIds.app_jump_message), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new MarketLauncher(appId, context), 500);
            return true;
        }
        return false;
    }
    
    public static boolean naverJump(Context context, WebView webView, String url) {    	

        if(url.contains("appstore://")) {
            Toast.makeText(context, context.getString(StringIds.app_jump_message), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new NaverStoreLauncher(url, context), 500);
            return true;
        }else {
            if(extractAppId(url).length() > 0) {
                // A link that does not jump sets naverProductId only when it has an open appid.
                naverProductId = extractAppId(url);
            }
            // Returning false lets the web view load this link normally.
            return false;
        }    	
    }
    
    public static boolean samsungJump(Context context, WebView webView, String url) { 
    	
        if(url.contains("samsungapps://")) {
            Toast.makeText(context, context.getString(StringIds.app_jump_message), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new SamsungAppsLauncher(url, context), 500);
            return true;
        }else {
            // Stores the appid of an open link so that a later failed Samsung launch can fall back
            // to the web detail page. Links without one leave the earlier value in place.
            if(extractAppId(url).length() > 0) {
                samsungProductId = extractAppId(url);
            }
            return false;
        }
    }
}
