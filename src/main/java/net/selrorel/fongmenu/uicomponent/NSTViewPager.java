/*
 * ViewPager whose user swiping can be switched off; programmatic page changes work either way.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NSTViewPager extends ViewPager {
    /**
     * Starts enabled, so a new pager swipes normally.
     */
    private boolean swipeEnabled = true;

    /** 생성자. */
    public NSTViewPager(Context context) {
        super(context);
    }

    /** 생성자. */
    public NSTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onInterceptTouchEvent 이벤트 핸들러. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, refusing both to intercept and to handle touches lets children keep their
        // touch events and stops drag paging.
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    };

    /** Swipe를 가능하게 할지 말지 설정한다. */
    public void setSwipe(boolean enable) {
        swipeEnabled = enable;
    }


}
