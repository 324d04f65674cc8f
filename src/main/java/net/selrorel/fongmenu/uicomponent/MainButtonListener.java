/*
 * Routes every button in PurchaseDialog by its view tag. CLOSE steps from the confirm screen back
 * to the prompt screen, or else dismisses. BUY and BUY_ALL start a purchase through y.a() once a
 * network is present, and PARENT only logs an event. A click sound plays first on every tap,
 * whatever the tag.
 */
package net.selrorel.fongmenu.uicomponent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import kr.co.sysavan.ssiap.y;

import net.selrorel.fongmenu.util.DeviceUtil;
import net.selrorel.fongsticker_us_googlemarket.R;

class MainButtonListener implements View.OnClickListener{
	final PurchaseDialog dialog;
	
	MainButtonListener(PurchaseDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.activity.playClickSound();
		
		// Each clickable view in PurchaseDialog carries a string tag; a view without a tag would
		// throw here.
		String tag = view.getTag().toString();
		if(tag.equals("CLOSE")){
			// Confirm leads to prompt rather than closing, so this screen takes two CLOSE taps:
			// confirm, then prompt, then dismiss.
			if(dialog.mode == PurchaseDialog.MODE_CONFIRM){
				dialog.rootLayout.removeAllViews();
				dialog.mode = PurchaseDialog.MODE_PROMPT;
				dialog.showContent();
			}
			else{					
				dialog.dismiss();
			}
		}
		else if(tag.equals("BUY")){
			int result = DeviceUtil.getNetworkType(dialog.getContext());
			if(result == DeviceUtil.TYPE_NONE){
				
				Toast.makeText(dialog.activity, R.string.network_not_connected,	Toast.LENGTH_SHORT).show();
				
				dialog.dismiss();
			}
			else{
				y.a().a(dialog.singleBuyListener);
				y.a().h(dialog.itemKey);
			}

		}
		else if(tag.equals("BUY_ALL")){
			int result = DeviceUtil.getNetworkType(dialog.getContext());
			if(result == DeviceUtil.TYPE_NONE){
				
				Toast.makeText(dialog.activity, R.string.network_not_connected,	Toast.LENGTH_SHORT).show();
				
				dialog.dismiss();
			}
			else{
				// If any store item is already owned, an alert with only a yes button is shown
				// first. BuyAllConfirmListener repeats the else-branch calls when yes is tapped.
				if(dialog.hasPurchasedItem()){
					final DialogInterface.OnClickListener listener = new BuyAllConfirmListener(this);
					
					String message = dialog.activity.getString(R.string.package_item_include_other_item_warning);
					String positiveText = dialog.activity.getString(R.string.yes);
					new AlertDialog.Builder(dialog.activity)
					.setMessage(message)
					.setPositiveButton(positiveText, listener)
					.show();
				}
				else{
					y.a().a(dialog.buyAllListener);
					y.a().h(dialog.itemKey);
				}
				
			}
		}
		else if(tag.equals("PARENT")){
			DeviceUtil.logEvent("abo_btn");
		}
	}
}
