package net.selrorel.fongsticker_us_googlemarket;

import android.content.DialogInterface;
import android.content.Intent;

import net.selrorel.engine.NSTActivity;

/**
 * When the dialog is cancelled it releases the engine view, clears the shared package statics and
 * returns to MainActivity with the current package number and pager position.
 */
class BookCancelListener implements DialogInterface.OnCancelListener{
	final BookActivity bookActivity;
	 BookCancelListener(BookActivity  bookActivity) {
	       this.bookActivity = bookActivity;
	   }
	@Override
	public void onCancel(DialogInterface dialog) {
		if(bookActivity.stage!=null){
			bookActivity.stage.releaseScene();
			// The package statics are only cleared when a stage exists.
			NSTActivity.sMainPackage=NSTActivity.sOpeningPackage=NSTActivity.sTutorialPackage=null;
		}
		Intent intent = new Intent();
		intent.setClass(bookActivity.appContext, MainActivity.class);
    	intent.putExtra("PackageNumber", bookActivity.state);
    	intent.putExtra("PagerPosition", bookActivity.pagerPosition);
		bookActivity.startActivity(intent);			
		// Called after startActivity so the switch to MainActivity has no animation. finish() then
		// closes the book screen.
		bookActivity.overridePendingTransition(0,0);
		bookActivity.finish();

	}
}
