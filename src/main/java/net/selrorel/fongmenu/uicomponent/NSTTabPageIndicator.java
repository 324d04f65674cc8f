/*
 * Horizontal scrolling strip of tab views, one per page of a bound ViewPager, keeping the selected
 * tab and the pager in step both ways. setViewPager or bind must run first: it makes this view the
 * pager's page-change listener and builds the tabs with populateTabs, and setCurrentItem throws
 * until then. Page changes land in onPageSelected, which marks the matching tab and posts a
 * runnable to scroll it into view. All three pager callbacks are also passed on to a listener set
 * with setOnPageChangeListener. Tab widths and the per-tab width cap are worked out while adding
 * tabs and during measurement.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongsticker_us_googlemarket.R;

/**
 * ViewPager와 연동되는 가로 스크롤 tab-page indicator
 *
 * @see TabIconProvider
 */
public class NSTTabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Pending scroll-to-tab job, kept so a newer selection can cancel it and so it can be reposted
     * or removed as the view attaches or detaches.
     */
    Runnable tabSelector;

    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Holds the tab views in adapter order, so child index i is page i.
     */
    private final DividerLinearLayout tabContainer;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Replaces a null page title; being a String it also survives the cast in addTab.
     */
    private static final CharSequence emptyTitle = "";

    public Typeface typeface = null;

    public NSTTabPageIndicator(Context context) {
        this(context, null);
    }

    public NSTTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        tabContainer = new DividerLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);

        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Cancels any scroll still queued before posting the new one, so only the latest selection
     * scrolls; posting defers the scroll until after pending layout.
     */
    private void scrollToTab(final int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);

        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }

        tabSelector = new TabScrollRunnable(this, tabView);

        post(tabSelector);
    }

    /**
     * Each tab remembers its page index and shares one click listener. The title is cast to
     * String, so titles must be Strings. A title containing "10" or "Full" gets the star icon in
     * place of the provider's icon plus extra raw pixels: if TabWidth were 120 px, Japanese would
     * give 150 px and other languages 130 px.
     */
    private void addTab(int index, CharSequence text, int iconResId) {
        final TabTextView tabView = new TabTextView(this, getContext());

        tabView.index = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        tabView.setSingleLine(true);

        int width = getResources().getDimensionPixelSize(R.dimen.TabWidth);
        String tabTitle = (String) text;

        int addWidth = GameConfig.languageCode.equals("ja") ? 30 : 10; // language dependent

        if ( tabTitle.contains("10") ||  tabTitle.contains("Full")) {
            iconResId = R.drawable.staricon;
            width = addWidth + getResources().getDimensionPixelSize(R.dimen.TabWidth);
        }

        // Zero means no icon, so a left drawable is set only for a real resource id.
        if (iconResId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }

         tabContainer.addView(tabView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));


    }

    @Override
    public void populateTabs() {
        // Rebuilds from scratch, so calling this after the adapter changes replaces every tab.
        tabContainer.removeAllViews();

        final PagerAdapter adapter = viewPager.getAdapter();

        TabIconProvider iconProvider = null;

        if (adapter instanceof TabIconProvider) {
            iconProvider = (TabIconProvider)adapter;
        }

        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);

            if (title == null) {
                title = emptyTitle;
            }

            addTab(i, title, iconProvider != null ? iconProvider.getIconResId(i) : 0);
        }

        // Keeps the old selection in range when pages were removed; with no pages it becomes -1
        // and no tab is marked selected.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }

        setCurrentItem(selectedIndex);

        requestLayout();
    }

    @Override
    public void bind(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A scroll queued before detaching was removed in onDetachedFromWindow, so it is reposted
        // here.
        if (tabSelector != null) {
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    /**
     * Per-tab width cap in pixels, -1 when unbounded.
     */
    int maxTabWidth;
    private int selectedIndex;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        final boolean lockedExpanded = mode == MeasureSpec.EXACTLY;

        // An exact width stretches the tab row to fill the viewport when the tabs are narrower
        // than it.
        setFillViewport(lockedExpanded);

        final int count = tabContainer.getChildCount();

        // With two tabs each may take half the width, with more 40%: an exact 720 px width and
        // five tabs gives 288 px. One tab or an unspecified width leaves it unbounded.
        if (count > 1 && (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST)) {
            if (count > 2) {
                maxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int newWidth = getMeasuredWidth();

        // Only an exact width can change the scrollable range, so only then is the selected tab
        // scrolled back into view.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    ViewPager viewPager;

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        // Stored before touching the pager so onMeasure and populateTabs can re-apply the
        // selection later.
        selectedIndex = item;

        // When the page changes, the pager calls onPageSelected, which calls this method again
        // with the same item; that second pass only re-marks the same tab.
        viewPager.setCurrentItem(item);

        final int tabCount = tabContainer.getChildCount();

        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == item);

            child.setSelected(isSelected);

            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectListener listener) {
        tabReselectedListener = listener;
    }

    OnTabReselectListener tabReselectedListener;

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing; a different pager first clears the old pager's
        // listener so it no longer drives these tabs.
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.setOnPageChangeListener(null);
            }

            final PagerAdapter adapter = view.getAdapter();

            // Tab titles and count come from the adapter, so a pager without one is rejected
            // before any state changes.
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            viewPager = view;
            viewPager.setOnPageChangeListener(this);

            populateTabs();
        }
    }
}
