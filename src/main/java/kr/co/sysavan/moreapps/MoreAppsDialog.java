package kr.co.sysavan.moreapps;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Locale;

/**
 * MoreApps 팝업을 위한 클래스
 */
public class MoreAppsDialog {	
    /**
     * Each show call builds a new dialog, views and progress handler; these fields hold only the
     * most recent ones.
     */
    Context context = null;			// 부모 컨텍스트
    RelativeLayout container = null;	// 팝업 부모 레이아웃
    Dialog dialog = null;  			// dialog object  
    /**
     * 0 means unset; both show methods return before inflating anything while mode is 0.
     */
    int mode = 0;						// 웹뷰 모드 ( 1:T Store, 2:OZ Store, 3:Market, 4:Naver Store, 5:Samsung Store)  
    String url = ""; 				// 웹뷰 url

    Handler progressHandler = null;  // 프로그레스 핸들러	    
    /**
     * Gets an empty message with what 0 each time a dialog is dismissed; null means no notice is
     * sent.
     */
    Handler dismissHandler = null;  // 다이얼로그가 Dismiss 될때 처리를 하기 위한 핸들러
     
    // UI components
    ImageView closeButton = null;
    ImageView backButton = null;
    ProgressBar progressBar = null;
    WebView webView = null;
    RelativeLayout contentLayout = null;

    /**
     * 생성자
     * @param context : 부모 컨텍스트
     * @param container : 부모 컨텍스트의 root view. 
     */
    public MoreAppsDialog(Context context, RelativeLayout container) {       
        this.context = context;
        this.container = container;
    }
    
    /**
     * 소속된 View들을 멤버 변수와 연결 시킨다. 이 메서드는 다이얼로그를 생성 전에 해야 한다. 여기서 연결된 뷰는 다이얼로그에서 사용된다.
     * @param v : 팝업 레이아웃의 root view
     */
    private void bindViews(View v) {
    	// Must run before loadPage, which uses webView, and before the size step, which uses
    	// contentLayout.
    	closeButton = (ImageView)v.findViewById(ViewIds.iv_close);
    	progressBar = (ProgressBar)v.findViewById(ViewIds.pb_spin);
    	webView = (WebView)v.findViewById(ViewIds.wv_main);    	
    	backButton = (ImageView)v.findViewById(ViewIds.iv_back);
    	contentLayout = (RelativeLayout)v.findViewById(ViewIds.rl_main);

    	backButton.setVisibility(View.GONE);
    	
    	if(closeButton != null) {
    		// Both listeners keep this object and read its current dialog and webView only when
    		// clicked.
    		closeButton.setOnClickListener(new DismissButtonListener(this));
    	}    	
    	if(backButton != null) {
    		backButton.setOnClickListener(new BackButtonListener(this));
    	}
    	    	
    	if(backButton != null) {
    		backButton.setVisibility(View.GONE);
    	}
    }
    
    /**
     * 프로그레스 핸들러를 초기화 한다.
     */
    private void initProgressHandler() {
    	// Must exist before loadPage, which hands it to the WebViewClient; a handler made later
    	// would not reach that client.
    	progressHandler = new ProgressMessageHandler(this);
    }
         
    /**
     * 다이얼로그를 dismiss 한다.
     */
    public void dismiss() {
    	// Does nothing before the first show; after several shows only the newest dialog is
    	// dismissed.
    	if(dialog != null)
    		dialog.dismiss();
    }
    
    /**
     * 웹뷰의 모드 설정. 웹뷰 모드에 따라 적용되는 스토어가 다르다.
     * @param mode : <tt>1</tt>=T Store, <tt>2</tt>=OZ Store, <tt>3</tt>=Market, <tt>4</tt>=Naver Store,  <tt>5</tt>=Samsung Store
     */
    public void setMode(int mode) {
    	this.mode = mode;
    }
    
    
    /**
     * 다이얼로그를 표시한다. 
     * @param mode : 팝업모드. (1) T Store, (2) OZ Store, (3) Market, (4) Naver Store, (5) Samsung Store 5 가지
     * @param url : 웹뷰에서 열릴 URL
     * @param pageSize : 페이지 사이즈. (1) 꽉차게, (2) 세로 3:4 비율 
     */
    public void show2(int mode, String url, int pageSize) {
    	
    	// url must not be null, since setUrl calls contains on it.
    	setMode(mode);
    	setUrl(url);    	
    	
    	if(this.url.length() == 0 || this.mode == 0)
    		return;
    	
    	// 화면 관련 파라매터 변합
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel size of the screen in its current orientation, read before the dialog exists.
        float heightPixels = metrics.heightPixels;
        float widthPixels = metrics.widthPixels;       
        
        // inflate the layout
		View v = View.inflate(context, LayoutIds.more_apps, null); 
		        
        // bind views to its components
        bindViews(v);                        
        
        // initialize progress handler        
        initProgressHandler();
        
        // 웹 페이지 로딩
        loadPage();
        
        // 다이얼로그 생성                        
        dialog = new Dialog(this.context);
        // The page load has already been started, so the WebView is loading before the dialog
        // appears.
        dialog.setOnDismissListener(new DialogDismissNotifier(this));        
        // Must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Color 0 is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(v);        
        dialog.show();	 

        // 다이얼로그 크기 변경
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Example for pageSize 2 on a 1080x1920 screen: minSize 972, width 729, height 972. Any
        // pageSize other than 1 or 2 keeps the layout's own size.
        if(pageSize == 2) {
	        // 너비:높이 = 3:4 ( 높이는 화면의 최소사이즈의 90% , 너비는 화면의 최소사이즈의 67.5% )
 	        float minSize = Math.min(heightPixels, widthPixels ) * 0.9f;
	        lp.width = (int) (minSize * 0.75f);
	        lp.height = (int) minSize;
        } else if(pageSize == 1) {
        	// full size
        	lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        	lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        contentLayout.setLayoutParams(lp);      
    }
    
    
 
    /**
     * Like show2, but appends the given language to the url and switches the context's resource
     * locale before inflating, so the popup's strings come from that locale.
     */
    public void showWithLocale(int mode, String url, int pageSize, String locale, Application app) {
    	
    	// 파라매터
    	setMode(mode);
    	// A null or empty locale is still appended to the url as given; only the resource locale
    	// step below skips it.
    	setUrlWithLanguage(url ,locale);
    	
    	Resources resources = context.getResources();
    	
     	// 화면 관련 파라매터 변합
         DisplayMetrics metrics = resources.getDisplayMetrics();
         
         Configuration conf = resources.getConfiguration();
         
         // With a null or empty locale the configuration keeps its current locale but is still
         // re-applied below.
         if(locale != null && !locale.equals("")) {
        	 conf.locale = new Locale(locale);
         }         
         // Runs before the mode check, so the locale change stays even when nothing is shown.
         resources.updateConfiguration(conf, app.getBaseContext().getResources().getDisplayMetrics());
         
         if(this.url.length() == 0 || this.mode == 0)
     		return;
         
         // inflate the layout
 		View v = View.inflate(context, LayoutIds.more_apps, null); 
 		        
         // bind views to its components
         bindViews(v);                        
         
         // initialize progress handler        
         initProgressHandler();
         
         // 웹 페이지 로딩
         loadPage();
         
         // 다이얼로그 생성                        
         dialog = new Dialog(this.context);
         // Sends the same dismiss notice as the listener used by show2.
         dialog.setOnDismissListener(new DismissCallbackNotifier(this));        
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
         dialog.setContentView(v);        
         dialog.show();	 

         // 다이얼로그 크기 변경
         RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
         if(pageSize == 2) {
 	        // 너비:높이 = 3:4 ( 높이는 화면의 최소사이즈의 90% , 너비는 화면의 최소사이즈의 67.5% )
  	        float minSize = Math.min(metrics.widthPixels, metrics.heightPixels) * 0.9f;
 	        lp.width = (int) (minSize * 0.75f);
 	        lp.height = (int) minSize;
         } else if(pageSize == 1) {
         	// full size
         	lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
         	lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
         }
         contentLayout.setLayoutParams(lp);      
    }
    

    public void setDismissHandler(Handler handler) {
    	dismissHandler = handler;
    }
    
    
    /**
     * 웹뷰에 로딩할 URL 설정. URL에 language 파라매터가 없으면 디바이스의 언어 코드를 붙인다.
     * @param url : 웹뷰에서 열릴 URL
     */
    public void setUrl(String url) {
    	
    	// Language code of the default locale, for example "ko", read on every call.
    	String language = Locale.getDefault().getLanguage();

    	if(url.contains("?")) {
    		if(!url.contains("language=")) {
    			url += "&language=" + language;
    		}
    	} else {
    		url += "?language=" + language;
    	}
    	
    	this.url = url;
    }
    
    
    /**
     * Same rule as setUrl, with the caller's language instead of the device's.
     */
    public void setUrlWithLanguage(String url, String language) {
    	
    	if(url.contains("?")) {
    		if(!url.contains("language=")) {
    			url += "&language=" + language;
    		}
    	} else {
    		url += "?language=" + language;
    	}
    	
    	this.url = url;
    }
    
    
    /**
     * 인터넷 연결 확인
     */
    public boolean isNetworkAvailable() {
        // Returns false when the service or the active network is missing; true only when the
        // active network reports connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isConnected();
    }
    
    /**
     * 페이지 로딩
     */
    @SuppressLint("SetJavaScriptEnabled")
	public void loadPage() {

        // Without a network only a toast is shown; the WebView gets no client and no url, and the
        // dialog still opens.
        if (!isNetworkAvailable()) {
            Toast.makeText(context, context.getString(StringIds.connection_failed), Toast.LENGTH_LONG).show();
        }
        else {
            try {
                	
            	// The client takes the current mode and progressHandler, so setMode and
            	// initProgressHandler must run first.
            	MoreAppsWebViewClient client = new MoreAppsWebViewClient();
            	client.setup(mode, progressHandler, context, this);
                webView.setWebViewClient(client);
                	
                webView.getSettings().setJavaScriptEnabled(true); // enable javascript
                webView.getSettings().setLoadWithOverviewMode( true );
                webView.getSettings().setUseWideViewPort(true);
                // Fetches the list from the network on every open.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.loadUrl(this.url);
            } catch (Exception e) {            	
                // Any exception during setup or loadUrl shows the same message as having no
                // network.
                Toast.makeText(context, context.getString(StringIds.connection_failed), Toast.LENGTH_LONG).show();
            }
        }
    }

};
