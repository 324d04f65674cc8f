package kr.co.sysavan.moreapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class MarketLauncher implements Runnable{
    final String appId;
    final Context context;

    MarketLauncher(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public void run() {
    	
    	try {
    							
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(Uri.parse("market://details?id="+ this.appId));
    		context.startActivity(intent);
    		
    	} catch(ActivityNotFoundException e) {
    		
    	    String url = "http://market.android.com/details?id="+this.appId;
    	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);    	
    	}
    	
    }
}
