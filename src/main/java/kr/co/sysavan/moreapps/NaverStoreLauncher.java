package kr.co.sysavan.moreapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class NaverStoreLauncher implements Runnable{
    final String storeUrl;
    final Context context;

    NaverStoreLauncher(String storeUrl, Context context) {
        this.storeUrl = storeUrl;
        this.context = context;
    }
    
    public void run() {
    	
    	try {
    				
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(this.storeUrl));
			context.startActivity(intent);
    		
    	} catch(ActivityNotFoundException e) {
    		
    		// The web fallback needs a product ID that StoreJumper.naverJump stored earlier from a
    		// link that did not jump. If no such ID was stored, a failed launch does nothing.
    		if(StoreJumper.naverProductId != null) {
    			String url = "http://m.nstore.naver.com/appstore/web/detail.nhn?originalProductId="+StoreJumper.naverProductId;    		
    	    	
    			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	        context.startActivity(intent);
    		}
    	}
    }

}
