/*
 * Supplies the three pages of the preview ViewPager in PurchaseDialog, each an ImageView showing a
 * screenshot decoded from the dialog's AssetManager. Each page view serves as its own key object,
 * so instantiateItem returns the view, isViewFromObject compares by equality and destroyItem
 * removes that same view.
 */
package net.selrorel.fongmenu.uicomponent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

class PreviewPagerAdapter extends PagerAdapter{
	final PurchaseDialog dialog;
	
	PreviewPagerAdapter(PurchaseDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		String source = "";
		
		
		ImageView contentView = new ImageView(dialog.getContext());
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
		// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory; dithering
		// smooths the reduced colour depth.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Positions 0 to 2 map to screenshots 1 to 3; for packId 7, position 0 opens
		// "PreviewScreenShot/7pack_1.png".
		switch(position){
		case 0:
			source = String.format("PreviewScreenShot/%dpack_%d.png", dialog.packId , 1);
			break;
		case 1:
			source = String.format("PreviewScreenShot/%dpack_%d.png", dialog.packId , 2);
			break;
		case 2:
			source = String.format("PreviewScreenShot/%dpack_%d.png", dialog.packId , 3);
			break;
		}
		Bitmap bmp = null;
		try (InputStream in = dialog.assets.open(source)) {
			bmp = BitmapFactory.decodeStream(in,null,options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		contentView.setImageBitmap(bmp);
		((ViewPager)container).addView(contentView, 0);
		return contentView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
