/*
 * Draws a tab label for NSTTabPageIndicator that applies a bold asset font at 15dip and caps its
 * width at the indicator's maxTabWidth. The typeface is cached on the indicator, so all tabs of
 * one indicator share a single load.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import net.selrorel.fongsticker_us_googlemarket.R;

public class TabTextView extends TextView{
	final NSTTabPageIndicator indicator;
	int index;
	
    public TabTextView(NSTTabPageIndicator indicator , Context context){
        // This constructor uses the vpiTabPageIndicatorStyle attribute as its default style; the
        // others take attrs and style from the caller.
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
        this.applyFont();
    }

    public TabTextView(NSTTabPageIndicator indicator , Context context, AttributeSet attrs){
        super(context, attrs);
        this.indicator = indicator;
        this.applyFont();
    }

    public TabTextView(NSTTabPageIndicator indicator , Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.indicator = indicator;
        this.applyFont();
    }

    private void applyFont(){
    	if(this.indicator.typeface == null){
			this.indicator.typeface =Typeface.createFromAsset(this.getContext().getAssets(), "fonts/NanumGothicBold.ttf");

    	}
    	
    	if(this.indicator.typeface != null){
    		this.setTypeface(this.indicator.typeface , Typeface.BOLD);
    	}
    	
    	this.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 15);
    }
    
    
    /**
     * Returns the index field, which TabClickListener uses as the page to show.
     */
    public int getIndex()
    {
        return index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A maxTabWidth of 0 or less disables the cap. With a cap of 200 and a text width of 260,
        // the tab is remeasured at exactly 200.
        if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth)
        {
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
