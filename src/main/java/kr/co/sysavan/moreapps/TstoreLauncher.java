package kr.co.sysavan.moreapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class TstoreLauncher implements Runnable {
    final String appId;
    final Context context;

    TstoreLauncher(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }
    
    public void run() {
    	try {
    		String url = "tstore://PRODUCT_VIEW/" + this.appId + "/0";
    		Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
    		context.startActivity(intent);
    	} catch (ActivityNotFoundException e) {
    		String url = "http://m.tstore.co.kr/userpoc/mp.jsp?pid=" + this.appId;
    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    		context.startActivity(intent);                                                
    	}
    }
}
