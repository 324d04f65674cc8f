package kr.co.sysavan.moreapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class SamsungAppsLauncher implements Runnable{
    final String storeUrl;
    final Context context;

    SamsungAppsLauncher(String storeUrl, Context context) {
        this.storeUrl = storeUrl;
        this.context = context;
    }
    
    public void run() {
    	
    	try {
    				
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(this.storeUrl));
			context.startActivity(intent);
    		
    	} catch(ActivityNotFoundException e) {
    		
    		// The web fallback depends on a product ID that StoreJumper.samsungJump stored earlier
    		// from a link that did not jump. While that ID is null, a failed launch does nothing.
    		if(StoreJumper.samsungProductId != null) {
	    		String url = "http://www.samsungapps.com/mercury/topApps/topAppsDetail.as?productId="+StoreJumper.samsungProductId;
		    	
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        context.startActivity(intent);
    		}
    	}
    }

}
