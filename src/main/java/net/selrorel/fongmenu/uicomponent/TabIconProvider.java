/*
 * Lets a pager adapter supply an icon resource id per page.
 */
package net.selrorel.fongmenu.uicomponent;

public interface TabIconProvider {
	
    int getCount();

    int getIconResId(int pos);
}
