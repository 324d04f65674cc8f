/*
 * Page-change listener that also drives a tab strip; bind attaches a pager and selects a start
 * page.
 */
package net.selrorel.fongmenu.uicomponent;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener
{
	void bind(ViewPager viewPager, int initialPosition);

	void populateTabs();
	public void setViewPager(ViewPager viewPager);
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	public void setCurrentItem(int item);
}
