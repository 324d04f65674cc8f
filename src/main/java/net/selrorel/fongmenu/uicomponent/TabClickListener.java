/*
 * Moves the indicator's ViewPager to the tapped tab's index, and reports a tap on the already
 * current tab to the reselect listener if one is set.
 */
package net.selrorel.fongmenu.uicomponent;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	final NSTTabPageIndicator indicator;
	TabClickListener(NSTTabPageIndicator indicator){
		this.indicator = indicator;
	}
	
    @Override
    public void onClick(View view)
    {
    	TabTextView tabView = (TabTextView)view;
    	// Read before setCurrentItem, since afterwards it would always equal the new index.
    	int prevIdx = this.indicator.viewPager.getCurrentItem();
    	int newIdx = tabView.getIndex();
    	
    	this.indicator.viewPager.setCurrentItem(newIdx);
    	if(prevIdx == newIdx && this.indicator.tabReselectedListener != null){
    		this.indicator.tabReselectedListener.onTabReselected(newIdx);
    	}
    }
}
