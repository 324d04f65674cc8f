/*
 * Transparent absolute-position container that holds one page's views inside the view pager; every
 * constructor clears the background so the page behind shows through.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * view-pager에서 포함되어 있는 views를 관리해주기 위한 wrapper 클래스
 */
public class NSTPackageView extends AbsoluteLayout
{
    public NSTPackageView(Context context)
    {
        super(context);

        setTransparentBackground();
    }

    public NSTPackageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTransparentBackground();
    }

    public NSTPackageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setTransparentBackground();
    }

    /**
     * Shared by all three constructors, so the transparent background applies however the view is
     * created or inflated.
     */
    private void setTransparentBackground()
    {
        this.setBackgroundColor(Color.TRANSPARENT);
    }
}
