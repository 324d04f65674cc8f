/*
 * Plays a full-screen intro video, or a still image on devices older than Gingerbread MR1, then
 * hands over to NSTIntroActivity. onCreate fixes the app language and keeps any push_msg extra in
 * GameConfig.sharedText. It must call layoutIntroViews before startIntro, because layoutIntroViews
 * picks the still and video resources for the screen height and gives both views the same
 * center-cropped frame. The listener and runnable classes that receive this activity drive
 * playback, and openCoverActivity is the exit that finishes it.
 */
package net.selrorel.fongsticker_us_googlemarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.util.Locale;

import kr.co.sysavan.halib.DrawableLoader;
import kr.co.sysavan.halib.HalibEnvironment;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.uicomponent.VideoPlayer;

public class MovieActivity extends Activity {
	VideoPlayer videoPlayer=null;
	SurfaceView surfaceView = null;
	private ImageView coverImageView;
	/**
	 * Both resource ids are chosen in layoutIntroViews and stay zero until it runs.
	 */
	int stillImageRes;
	int rawVideoRes;
	double coverWidth ;
	double coverHeight ;
	
	private void startIntro(){
	
		coverImageView.setScaleType(ScaleType.CENTER_CROP);

		// old devices show a still image instead of the intro video
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
			showCover(stillImageRes);
		}else{
			if (videoPlayer==null){
				videoPlayer=new VideoPlayer(getApplication(), surfaceView);
			}

			videoPlayer.setCompletionListener(new MovieCompletionListener(this));
			videoPlayer.setErrorListener(new MovieErrorListener(this));

			// Playback begins from MovieStartRunnable 500 ms later, on a handler created on the
			// main thread, rather than inside onCreate.
			new Handler().postDelayed(new MovieStartRunnable(this), 500);
		}
		
	}

	final void showCover(int res){
		if(coverImageView!=null){
			coverImageView.setVisibility(View.VISIBLE);
			coverImageView.setImageDrawable(DrawableLoader.loadDrawable(HalibEnvironment.getInstance(), getResources(), res, false, true));
			coverImageView.bringToFront();
		}
		// The completion runnable is posted 2500 ms later even when coverImageView is null.
		new Handler().postDelayed(new MovieCompletionRunnable(this), 2500);
	}

	final void openCoverActivity() {
		// Starting the next activity, then finishing, with overridePendingTransition(0,0) swaps
		// screens with no animation.
		startActivity(new Intent(this, NSTIntroActivity.class));
		finish();
		overridePendingTransition(0,0);
	}
	
	private void layoutIntroViews(){

		float width =-1;
		float height = -1;
		// Screen size in pixels comes from a different API by SDK level: DisplayMetrics from
		// JELLY_BEAN_MR1, Display.getSize above HONEYCOMB, and getWidth/getHeight below that.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;
			height = metrics.heightPixels;
		} else {
			WindowManager w = (WindowManager ) getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) { // Honeycomb MR1+
				Point size = new Point();
				d.getSize(size);
				width = size.x;
				height = size.y;
			} else {
				width = d.getWidth();
				height = d.getHeight();
			}
		}
		Log.d("asdf", "width: "+  width);
		Log.d("asdf", "height: "+  height);
		float scaledHeight = -1;
		float vidWidth = -1;
		float vidHeight = -1;
		
		// Screens taller than 1200 px use the 1080x1920 assets and others use the 360x640 ones, so
		// a 720x1280 screen gets the large set and an 800 px tall one the small set.
		if(height > 1200) {
			stillImageRes = R.drawable.intro_still_1080x1920;
			rawVideoRes= R.raw.intro_1080x1920;
			scaledHeight = (float) (width / 1080.0 * 1920.0);
			vidWidth = 1080;  
			vidHeight = 1920;
		}
		else {
			Log.d("adsf", "less than 1200");
			stillImageRes = R.drawable.intro_still_360x640;
			rawVideoRes = R.raw.intro_360x640;
			
			scaledHeight = (float) (width / 360.0 * 640.0);
			vidWidth = 360;
			vidHeight = 640;		
		}
		
		float xScale = width / vidWidth;
		float yScale = height / vidHeight;
		// Taking the larger ratio fills the screen and overflows on the other axis. For a
		// 1080x2280 screen, xScale is 1 and yScale is 1.1875, giving a 1282x2280 frame with
		// leftMargin (1080-1282)/2 = -101, so the frame stays centered and its sides are cut off.
		float scale = Math.max(xScale, yScale);		// CENTER_CROP
		
		Log.d("asdf", "scaledHeight: "+  scaledHeight);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(vidWidth * scale), (int)(vidHeight * scale));
		params.topMargin = (int)((height - (int)(vidHeight * scale)) / 2);
		params.leftMargin = (int)((width - (int)(vidWidth * scale)) / 2);

		Log.d("asdf", "topmargin: "+  params.topMargin);
		
		surfaceView.setLayoutParams(params);
		// Both views get the same params, so the still image covers exactly the video's frame.
		coverImageView.setLayoutParams(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nsfong_intro);
		// The app's language, set once at its start: the store list, the asset patch and the
		// tutorials come in English, Korean, Japanese and Chinese; other languages get English.
		String language = Locale.getDefault().getLanguage();
		GameConfig.languageCode = language.equals("ko") || language.equals("ja") || language.equals("zh") ? language : "en";
        surfaceView = findViewById(R.id.IntroSurfaceView); 
		coverImageView = findViewById(R.id.IntroCoverImageView);
		coverImageView.setImageResource(R.drawable.cover);

		GameConfig.sharedText = getIntent().getStringExtra("push_msg");
		layoutIntroViews();
		startIntro();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		coverImageView=null;
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning false without calling super skips Activity's default back handling, so the
		// back key does not leave the intro.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			return false;
		}		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
