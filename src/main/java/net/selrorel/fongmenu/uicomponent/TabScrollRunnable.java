/*
 * Runnable for NSTTabPageIndicator. It scrolls the indicator to a computed position and then
 * clears the indicator's tabSelector.
 */
package net.selrorel.fongmenu.uicomponent;

import android.view.View;

/**
 * Scrolls the indicator so that the given tab sits in its middle.
 */
class TabScrollRunnable implements Runnable {
	final NSTTabPageIndicator indicator;
	final View tabView;

	TabScrollRunnable(NSTTabPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		// Example: tab left 500, tab width 200 and indicator width 720 give 500 - 260 = 240. That
		// leaves 260 pixels on either side of the tab.
		final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		indicator.tabSelector = null;
	}
}
