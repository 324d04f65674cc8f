/*
 * Shows the stretched cover image while asset patching runs, then leaves the flow to the
 * PatchManager singleton. onCreate only builds the views and the handler. The work starts from the
 * first onResume: through IntroLoadTask after 800 ms when AssetPatcher reports that a patch is
 * needed, or through startPatcher straight away.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import kr.co.sysavan.sspatcher.PatchManager;
import net.selrorel.fongmenu.util.AssetPatcher;

public class NSTIntroActivity extends Activity {
	SurfaceView surfaceView=null;
	private ImageView coverImageView;
	Handler handler=null;

	private boolean started;


	/**
	 * Each setter configures the shared PatchManager instance, so all of them apply before start()
	 * runs with this activity and its listeners.
	 */
	final void startPatcher(){

		PatchManager.getInstance().setActivity(this);
		PatchManager.getInstance().setEnabled(true);		
		PatchManager.getInstance().setCallback(new IntroPurchaseCallback(this));
		PatchManager.getInstance().setFinishListener(new IntroFinishListener(this));
		PatchManager.getInstance().setVerbose(false);

		PatchManager.getInstance().start();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nsfong_cover);
		
		FrameLayout background=findViewById(R.id.surfaceBackground);
		background.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		surfaceView = findViewById(R.id.IntroSurfaceView);
        surfaceView.setVisibility(View.INVISIBLE);

		coverImageView = findViewById(R.id.IntroCoverImageView);
		coverImageView.setImageResource(R.drawable.cover);
		coverImageView.setVisibility(View.VISIBLE);
		coverImageView.setScaleType(ScaleType.FIT_XY);
		handler=new Handler();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		coverImageView=null;
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The started flag keeps later resumes, such as returning from another screen, from
		// scheduling the patch work a second time.
		if (!started) {
			started = true;
			if (AssetPatcher.needsPatch(this)) {
				handler.postDelayed(new IntroLoadTask(this), 800);
			} else
				startPatcher();
		}

	}
}
