package kr.co.sysavan.moreapps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class OzstoreLauncher implements Runnable{
    final String appId;
    final Context context;

    OzstoreLauncher(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public void run() {
    	try {
    		String url = "ozstore://STORE/PID=" + this.appId;
    		Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
    		context.startActivity(intent);
    	} catch (ActivityNotFoundException e) {
    		String url = "http://adp.uplus.co.kr:8002/web/appraisal/appraisal_main.dn?pid=" + this.appId;
    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    		context.startActivity(intent);                                                
    	}
    }
}
