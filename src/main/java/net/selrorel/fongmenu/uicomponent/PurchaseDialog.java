/*
 * Shows a full-screen translucent dialog that draws one of several purchase popups, chosen by
 * mode, from image views placed at design coordinates that DeviceUtil scales. Callers construct it
 * with a mode, set the pack id and item key with setItem, set the fragment, then call showContent,
 * which looks up the root layout and builds the matching screen. Buttons are tagged and handled by
 * the shared MainButtonListener or RestoreClickListener. Purchase outcomes arrive through the
 * SingleBuyListener and BuyAllListener objects passed to y.a(). Flags live in the shared
 * PrefsStore, and dismiss clears the static visible flag and releases the video player.
 */
package net.selrorel.fongmenu.uicomponent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import kr.co.sysavan.ssiap.ao;
import kr.co.sysavan.ssiap.y;

import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongmenu.store.StoreList;
import net.selrorel.fongmenu.util.DeviceUtil;
import net.selrorel.fongmenu.util.InputUtil;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;
import net.selrorel.fongsticker_us_googlemarket.R;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class PurchaseDialog extends Dialog{
	/**
	 * These are the screen selectors for showContent. MODE_PREVIEW builds the video screen instead
	 * of screenshots when packId is -1.
	 */
	public static final int MODE_PREVIEW = 1;
	public static final int MODE_PRESENT = 2;
	public static final int MODE_CONFIRM = 3;
	public static final int MODE_PROMPT = 4;
	public static final int MODE_RESTORE = 5;
	public static final int MODE_LOCKED = 6;
	
	/**
	 * Static, so it is shared by every instance; it is true from construction until dismiss.
	 */
	public static boolean visible = false;
	RelativeLayout rootLayout;
	
	/**
	 * Read by showContent; MainButtonListener switches it from MODE_CONFIRM to MODE_PROMPT before
	 * rebuilding.
	 */
	int mode;
	/**
	 * Set by setItem; -1 picks the video layout, and any other value names the screenshot set that
	 * PreviewPagerAdapter loads.
	 */
	int packId = 0;
	/**
	 * Product id that the purchase callbacks check against y.a().j(); it is also passed to
	 * y.a().h() when a purchase starts.
	 */
	String itemKey = "";

	
	MainActivity activity;
	/**
	 * Assigned only by the preview and video builders; PreviewPagerAdapter opens its screenshots
	 * through it.
	 */
	AssetManager assets;
	PackageFragment fragment;
	PrefsStore purchaseStore;
	/**
	 * Created only for the video screen and null otherwise, which is why onStop and dismiss check
	 * it first.
	 */
	MediaPlayer player;
	
	public PurchaseDialog(MainActivity activity, int mode) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		this.setContentView(R.layout.dialog);
		this.activity = activity;
		this.purchaseStore = PrefsStore.getInstance(activity.getApplicationContext());
		this.mode = mode;

		PurchaseDialog.visible = true;
		// Hands the activity to y.a() at construction, before any purchase call can be made from
		// this dialog.
		y.a().a(activity);
	}
	
	/**
	 * Converts a design-space rectangle into AbsoluteLayout params. Position goes through
	 * DeviceUtil.scaleX/scaleY and size through scaleXPixels/scaleYPixels, and the results are
	 * passed in the constructor's width, height, x, y order.
	 */
	private  AbsoluteLayout.LayoutParams createAbsoluteParams(int left,int top,int width,int height){
		int absLeft = DeviceUtil.scaleX(left);
		int absTop = DeviceUtil.scaleY(top);
		int absWidth = DeviceUtil.scaleXPixels(width);
		int absHeight = DeviceUtil.scaleYPixels(height);
		
		return new AbsoluteLayout.LayoutParams(absWidth, absHeight, absLeft, absTop);
	}
	
	private void buildPreviewLayout(){
		// Must be assigned before the pager gets pages, because
		// PreviewPagerAdapter.instantiateItem opens assets through this field.
		assets = this.getContext().getAssets();
		
		NSTPackageView backLayout = new NSTPackageView(this.getContext());
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.scaleXPixels(639), DeviceUtil.scaleYPixels(921));
	
		backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(this);
		ViewPager viewPager = new ViewPager(this.getContext());
		viewPager.setLayoutParams(createAbsoluteParams(24, 21, 592, 790));
		viewPager.setAdapter(pagerAdapter);
		
		backLayout.addView(viewPager);
		
		// Children added later draw on top, so this full-size frame image lies over the pager
		// added just before it.
		ImageView backView = new ImageView(this.getContext());
		backView.setLayoutParams(createAbsoluteParams(0, 0, 639, 921));
		backView.setImageResource(R.drawable.preview_back_iph);
		backLayout.addView(backView);
		
		
		ImageView buyButton = new ImageView(this.getContext());
		buyButton.setLayoutParams(createAbsoluteParams(382, 820, 226, 80));
		buyButton.setImageResource(R.drawable.buy_btn);
		// The BUY tag makes MainButtonListener start a single-item purchase for itemKey.
		buyButton.setTag("BUY");
		buyButton.setOnClickListener(this.buttonListener);
		backLayout.addView(buyButton);
		
		ImageView closeButton = new ImageView(this.getContext());
		closeButton.setLayoutParams(createAbsoluteParams(557, 8, 74, 73));
		closeButton.setImageResource(R.drawable.btn_x);
		closeButton.setOnClickListener(this.buttonListener);
		closeButton.setTag("CLOSE");
		backLayout.addView(closeButton);
	}
	
	private void buildPresentLayout(){
		// Slot x positions are indexed by present number, and there are two row y positions;
		// present i sits in row i/3.
		int lockBoxX[] = { 25, 219, 413, 120, 314 };
		int lockBoxY[] = { 244 , 485 };
		int lockCount = 5;
		// Number of presents already received. Locks are drawn from this index up to 4, so a value
		// of 2 locks slots 2, 3 and 4 at (413,244), (120,485) and (314,485), and 5 or more draws
		// no lock.
		int startLockIndex = this.purchaseStore.getInt("PRESENTCOUNT");
		
		NSTPackageView backLayout = new NSTPackageView(this.getContext());
		
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.scaleXPixels(626), DeviceUtil.scaleYPixels(811));
		backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		backLayout.setBackgroundResource(R.drawable.popup02back);
		backLayout.setLayoutParams(backLayoutParams);
		
		rootLayout.addView(backLayout);
		
		// Lock the presents that have not been received yet: three on the first row, two on the second.
		for(int i = startLockIndex , size = lockCount ; i < size ; i++){
			ImageView lockView = new ImageView(this.getContext());
			lockView.setLayoutParams(createAbsoluteParams(lockBoxX[i] , lockBoxY[i/3] , 190 , 188));
			lockView.setImageResource(R.drawable.lock);
			
			backLayout.addView(lockView);
		}
		
		ImageView presentButton = new ImageView(this.getContext());
		presentButton.setLayoutParams(createAbsoluteParams(200, 709, 226, 80));
		presentButton.setImageResource(R.drawable.present_btn);
		// This button is tagged CLOSE, and in this mode CLOSE means a plain dismiss.
		presentButton.setTag("CLOSE");
		presentButton.setOnClickListener(this.buttonListener);
		
		backLayout.addView(presentButton);
	}
	
	private void buildConfirmLayout(){
		NSTPackageView backLayout = new NSTPackageView(this.getContext());
		
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.scaleXPixels(625), DeviceUtil.scaleYPixels(319));
		backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		backLayout.setBackgroundResource(R.drawable.back_pop03);
		backLayout.setLayoutParams(backLayoutParams);
		
		rootLayout.addView(backLayout);
		
		ImageView confirmButton = new ImageView(this.getContext());
		confirmButton.setLayoutParams(createAbsoluteParams(237, 206, 151 , 80));
		confirmButton.setImageResource(R.drawable.confirm_btn);
		// In MODE_CONFIRM this CLOSE tag does not dismiss; MainButtonListener rebuilds the dialog
		// as the prompt screen instead.
		confirmButton.setTag("CLOSE");
		confirmButton.setOnClickListener(this.buttonListener);
		backLayout.addView(confirmButton);
	}
	
	private void buildPromptLayout(){
		NSTPackageView backLayout = new NSTPackageView(this.getContext());

		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.scaleXPixels(564), DeviceUtil.scaleYPixels(731));
		backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		backLayout.setBackgroundResource(R.drawable.back_popup04);
		backLayout.setLayoutParams(backLayoutParams);
		
		rootLayout.addView(backLayout);
		
		ImageView presentButton = new ImageView(this.getContext());
		presentButton.setLayoutParams(createAbsoluteParams(169, 625, 226 , 80));
		presentButton.setImageResource(R.drawable.present_btn);
		presentButton.setTag("CLOSE");
		presentButton.setOnClickListener(this.buttonListener);
		backLayout.addView(presentButton);
	}
	
	private void buildRestoreLayout(){
		NSTPackageView backLayout = new NSTPackageView(this.getContext());
		
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.scaleXPixels(495), DeviceUtil.scaleYPixels(560));
		backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		backLayout.setBackgroundResource(R.drawable.back_popup_05);
		backLayout.setLayoutParams(backLayoutParams);
		
		rootLayout.addView(backLayout);
		
		ImageView restoreButton = new ImageView(this.getContext());
		restoreButton.setLayoutParams(createAbsoluteParams(158, 55, 205 , 76));
		restoreButton.setImageResource(R.drawable.restore_btn);
		// RestoreClickListener does not read this tag; any tap on the button starts a restore.
		restoreButton.setTag("REINSTALL");
		restoreButton.setOnClickListener(this.restoreListener);
		backLayout.addView(restoreButton);
		
		ImageView closeButton = new ImageView(this.getContext());		
		closeButton.setLayoutParams(createAbsoluteParams(440, 0, 50 , 50));
		closeButton.setImageResource(R.drawable.btn_x);
		closeButton.setTag("CLOSE");
		closeButton.setOnClickListener(this.buttonListener);
		backLayout.addView(closeButton);
	}
	
	private void buildLockPopupLayout(){
		NSTPackageView backLayout = new NSTPackageView(this.getContext());
		
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.scaleXPixels(448), DeviceUtil.scaleYPixels(229));
		backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		backLayout.setBackgroundResource(R.drawable.lock_popup_iph);
		backLayout.setLayoutParams(backLayoutParams);
		// The whole popup is the close target, so any tap on it dismisses the dialog.
		backLayout.setTag("CLOSE");
		rootLayout.addView(backLayout);
		backLayout.setOnClickListener(this.buttonListener);
	}
	
	private void buildVideoLayout(){
		assets = this.getContext().getAssets();
		NSTPackageView backLayout = new NSTPackageView(this.getContext());
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.scaleXPixels(639), DeviceUtil.scaleYPixels(921));
	
		backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backLayout.setLayoutParams(backLayoutParams);
		rootLayout.addView(backLayout);
		
		// VideoPreparedListener starts looping playback, and VideoSurfaceCallback attaches the
		// display once the surface exists.
		player = MediaPlayer.create(this.getContext(), R.raw.admovie);
		try {
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.setOnPreparedListener(new VideoPreparedListener(this));
		
		SurfaceView surfaceView = new SurfaceView(this.getContext());
		surfaceView.setLayoutParams(createAbsoluteParams(24, 16, 592, 800));
		
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		surfaceHolder.addCallback(new VideoSurfaceCallback(this));
		
		backLayout.addView(surfaceView);
		
		ImageView backView = new ImageView(this.getContext());
		backView.setLayoutParams(createAbsoluteParams(0, 0, 639, 921));
		backView.setImageResource(R.drawable.preview_back_iph);
		backLayout.addView(backView);
		
		
		ImageView buyButton = new ImageView(this.getContext());
		buyButton.setLayoutParams(createAbsoluteParams(382, 820, 226, 80));
		buyButton.setImageResource(R.drawable.buy_btn);
		// Unlike the screenshot preview, this buy button is tagged BUY_ALL, so the video screen
		// sells the whole bundle.
		buyButton.setTag("BUY_ALL");
		buyButton.setOnClickListener(this.buttonListener);
		backLayout.addView(buyButton);
		
		ImageView closeButton = new ImageView(this.getContext());
		closeButton.setLayoutParams(createAbsoluteParams(557, 8, 74, 73));
		closeButton.setImageResource(R.drawable.btn_x);
		closeButton.setOnClickListener(this.buttonListener);
		closeButton.setTag("CLOSE");
		backLayout.addView(closeButton);
	}
	
	// Marks the whole bundle as bought once every single pack (apart from the bundle itself) has been bought.
	final void refreshBuyAllState(){
		// Skipped once BUYALL is set, so this method never clears the flag. Non-blank pids other
		// than GameConfig.label are collected into a set, and BUYALL is written true only if each
		// of them is purchased; with no such pids the check loop sees nothing and BUYALL becomes
		// true.
		if(!purchaseStore.isPurchased("BUYALL")){
			Set<String> items = new HashSet<String>();
			JSONObject itemInfo;
			for(int i = 0 , size = StoreList.getInstance().size() ; i < size ; i++){
				itemInfo = StoreList.getInstance().getItem(i);
				String pid = itemInfo.optString("pid" , "");
				if(!pid.equals("")){
					// GameConfig.label is left out because RestoreResultListener treats that pid
					// as the bundle itself and maps it to BUYALL.
					if(!pid.equals(GameConfig.label)){
						items.add(itemInfo.optString("pid"));
					}
				}
			}
			
			boolean allBought = true;
			
			for(String item : items){
				if(!purchaseStore.isPurchased(item.toString())){
					allBought = false;
					break;
				}
			}
			
			purchaseStore.setPurchased("BUYALL", allBought);
		}
	}
	
	/**
	 * Must run before showContent, which reads packId to choose between the preview and video
	 * layouts.
	 */
	public void setItem(int packId , String itemKey){
		this.packId = packId;
		this.itemKey = itemKey;
		Log.d("touch","item key : "+ itemKey);
	}
	
	public void setFragment(PackageFragment frag){
		this.fragment = frag;
	}
	
	/**
	 * Returns true as soon as one store item's pid is marked purchased; items with no pid are
	 * looked up as "invalid". MainButtonListener uses this to warn before a bundle purchase.
	 */
	public boolean hasPurchasedItem(){
		boolean purchased = false;
		
		String pid;
		JSONObject item;
		
		for(int i = 0 , size = StoreList.getInstance().size() ; i < size ; i++){
			item = StoreList.getInstance().getItem(i);
			pid = item.optString("pid", "invalid");
			if(this.purchaseStore.isPurchased(pid)){
				purchased = true;
				break;
			}
		}
		
		return purchased;
	}
	
	/**
	 * Fetches the root on each call, so the screen can be rebuilt after MainButtonListener clears
	 * the children. A mode with no case builds nothing.
	 */
	public void showContent(){
		this.rootLayout = (RelativeLayout) this.findViewById(R.id.root);
		
		switch(this.mode){
		case MODE_PREVIEW:
			if(this.packId == -1){
				this.buildVideoLayout();
			}
			else{
				this.buildPreviewLayout();
			}
			break;
		case MODE_PRESENT:
			this.buildPresentLayout();
			break;
		case MODE_CONFIRM:
			this.buildConfirmLayout();
			break;
		case MODE_PROMPT:
			this.buildPromptLayout();
			break;
		case MODE_RESTORE:
			this.buildRestoreLayout();
			break;
		case MODE_LOCKED:
			this.buildLockPopupLayout();
			break;
		}
	}
	
	/**
	 * These listeners are created by field initializers that run during construction, so they
	 * exist before showContent wires them to buttons.
	 */
	public ao singleBuyListener = new SingleBuyListener(this);
	
	public ao buyAllListener = new BuyAllListener(this);
	
	private View.OnClickListener buttonListener = new MainButtonListener(this);
	
	private View.OnClickListener restoreListener = new RestoreClickListener(this);
	
	/**
	 * Stops any video, then dismisses, which also releases the player and clears visible.
	 */
	@Override
	public void onStop(){
		super.onStop();
		
		if(this.player != null){
			this.player.stop();
		}
		
		this.dismiss();
	}
	
	@Override
	public void dismiss(){
		visible = false;
		super.dismiss();
		// Releases the video player, if one was made, when the dialog goes away.
		if(player != null){
			player.release();
		}
		// Hides the soft keyboard for whatever view has focus as the dialog closes.
		InputUtil.hideKeyboard(getCurrentFocus());
	}
}
