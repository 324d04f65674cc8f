/*
 * When bt.a().d() is non-null, passes its A field to dt.a().a and calls dt.a().e(), then opens
 * MainActivity with no transition animation and finishes this intro activity.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.content.Intent;

import kr.co.sysavan.sspatcher.bt;
import kr.co.sysavan.sspatcher.dk;
import kr.co.sysavan.sspatcher.dt;

class IntroFinishListener implements dk {
    final NSTIntroActivity activity;
    
    IntroFinishListener(NSTIntroActivity activity) {
        this.activity = activity;
    }

	@Override
	public void a() {
		if(bt.a().d()!=null){
			dt.a().a(bt.a().d().A);
			dt.a().e();
		}
		
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}	
}
