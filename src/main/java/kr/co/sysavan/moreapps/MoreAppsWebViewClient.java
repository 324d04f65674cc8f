package kr.co.sysavan.moreapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * 더보기(MoreApps) 팝업을 위한 WebViewClient<br />
 * 스토어 모드에 따른 패턴매칭 과 해당 이동 처리 
 *
 */
class MoreAppsWebViewClient extends WebViewClient {
	
	/**
	 * 웹뷰의 모드. 웹뷰 컨텐츠 중 Store 정보 및 이동 관련 정보는 모드값에 따라 다르게 처리된다.
	 */
	private int mode = 0;
	
    private Handler loadHandler = null;
    
    /**
     * 프로그레스 점을 표시하기 위한 핸들러
     */
    private Handler progressHandler = null;
        
    /**
     * 토스트 표시 및 스토어 이동에 사용하는 컨텍스트
     */
    private Context context = null;
    
    /**
     * 스토어로 이동할 때 닫을 MoreApps 다이얼로그
     */
    private MoreAppsDialog owner = null;
    
    /**
     * Must be called before the client is installed; until then mode is 0, so every link loads
     * inside the WebView.
     */
    public void setup(int mode, Handler progressHandler, Context context, MoreAppsDialog owner) {
    	this.mode = mode;
    	this.progressHandler = progressHandler;
    	this.context = context;   
    	this.owner = owner;
    } 

    /**
     * 페이지 로딩이 끝나면 프로그레스를 숨긴다.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);          
        if(progressHandler != null) {
        	progressHandler.sendEmptyMessage(MessageCodes.MSG_HIDE);
        }                
    }
    
    /**
     * Each page start shows the spinner; only onPageFinished hides it again.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(progressHandler != null) {
        	progressHandler.sendEmptyMessage(MessageCodes.MSG_SHOW);
        }
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description , String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);        		
		// The WebView's error description is shown as given in a short toast.
		Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
    }
        
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {            	
        super.onScaleChanged(view, oldScale, newScale);            	 
    }

    /**
     * Returning true stops the WebView from loading url. That happens only when a store launch is
     * scheduled, and the dialog is then dismissed at once, before the delayed launch runs.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {    
    	boolean result = StoreJumper.jumpForStore(context, mode, webView, url);
    	if(result == true) {
    		owner.dismiss();
    	}
    	return result;
    }
}
