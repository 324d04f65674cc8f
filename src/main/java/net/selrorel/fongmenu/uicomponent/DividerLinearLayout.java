/*
 * A LinearLayout that draws a divider drawable from the theme before, between or after its
 * children. Space for each divider is reserved by writing its thickness into child margins while
 * measuring, and onDraw later paints the drawable into exactly those gaps. Both steps therefore
 * depend on hasDividerBeforeChildAt giving the same answer. The orientation decides whether
 * dividerHeight or dividerWidth is used as the thickness.
 */
package net.selrorel.fongmenu.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

public class DividerLinearLayout extends LinearLayout {
    /**
     * These are read by position: index 0 is the divider, 1 is showDividers and 2 is
     * dividerPadding.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding};
    private Drawable divider;
    private int dividerHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int showDividers;

    public DividerLinearLayout(Context context, int defStyle) {
        super(context);
        // No attribute set is passed, so the values come only from the style that the defStyle
        // theme attribute points to and from the theme itself.
        TypedArray attrs = context.obtainStyledAttributes(null, ATTRS, defStyle, 0);
        this.setDividerDrawable(attrs.getDrawable(0));
        this.dividerPadding = attrs.getDimensionPixelSize(2, 0);
        this.showDividers = attrs.getInteger(1, 0);
        attrs.recycle();
    }

    private void drawDividersVertical(Canvas canvas) {
        int childCount = this.getChildCount();
        int i = 0;

        int position;
        // position starts as the last child's index and is reused below as the pixel coordinate of
        // the end divider.
        for(position = childCount - 1; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if(child != null && child.getVisibility() != View.GONE && this.hasDividerBeforeChildAt(i)) {
                LayoutParams params = (LayoutParams)child.getLayoutParams();
                // The divider starts where the reserved margin begins. For example, a child at top
                // 50 with topMargin 4 gets a divider from 46 to 50.
                this.drawHorizontalDivider(canvas, child.getTop() - params.topMargin);
            }
        }

        if(this.hasDividerBeforeChildAt(childCount)) {
            View lastChild = this.getChildAt(position);
            // With no children the index is -1, for which getChildAt returns null, so the end
            // divider sits just above the bottom padding.
            if(lastChild == null) {
                position = this.getHeight() - this.getPaddingBottom() - this.dividerHeight;
            } else {
                position = lastChild.getBottom();
            }

            this.drawHorizontalDivider(canvas, position);
        }

    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // The divider spans the width less the padding and dividerPadding on each side. For
        // example, width 300, padding 10 and dividerPadding 5 give x from 15 to 285.
        this.divider.setBounds(this.getPaddingLeft() + this.dividerPadding, top, this.getWidth() - this.getPaddingRight() - this.dividerPadding, top + this.dividerHeight);
        this.divider.draw(canvas);
    }

    private void drawDividersHorizontal(Canvas canvas) {
        int childCount = this.getChildCount();
        int i = 0;

        int position;
        for(position = childCount - 1; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if(child != null && child.getVisibility() != View.GONE && this.hasDividerBeforeChildAt(i)) {
                LayoutParams params = (LayoutParams)child.getLayoutParams();
                this.drawVerticalDivider(canvas, child.getLeft() - params.leftMargin);
            }
        }

        if(this.hasDividerBeforeChildAt(childCount)) {
            View lastChild = this.getChildAt(position);
            if(lastChild == null) {
                position = this.getWidth() - this.getPaddingRight() - this.dividerWidth;
            } else {
                position = lastChild.getRight();
            }

            this.drawVerticalDivider(canvas, position);
        }

    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        this.divider.setBounds(left, this.getPaddingTop() + this.dividerPadding, this.dividerWidth + left, this.getHeight() - this.getPaddingBottom() - this.dividerPadding);
        this.divider.draw(canvas);
    }

    protected boolean hasDividerBeforeChildAt(int index) {
        boolean result = false;
        // A middle divider is drawn only if some earlier child is not GONE, so none comes before
        // the first visible child. For example, at index 2 with children 0 and 1 both GONE, the
        // result is false.
        if(index != 0 && index != this.getChildCount()) {
            // bit 2: dividers between children
            if((this.showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                for(int i = index - 1; i >= 0; --i) {
                    if(this.getChildAt(i).getVisibility() != View.GONE) {
                        result = true;
                        break;
                    }
                }
            }

            return result;
        } else {
            // bit 1: a divider before the first child, bit 4: one after the last
            return (this.showDividers & (index == 0 ? SHOW_DIVIDER_BEGINNING : SHOW_DIVIDER_END)) != 0;
        }
    }

    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int index = this.indexOfChild(child);
        int orientation = this.getOrientation();
        LayoutParams params = (LayoutParams)child.getLayoutParams();
        // The divider thickness replaces any margin the child's layout params held on that side.
        // With no divider there, the margin is left unchanged.
        if(this.hasDividerBeforeChildAt(index)) {
            if(orientation == VERTICAL) {
                params.topMargin = this.dividerHeight;
            } else {
                params.leftMargin = this.dividerWidth;
            }
        }

        int childCount = this.getChildCount();
        if(index == childCount - 1 && this.hasDividerBeforeChildAt(childCount)) {
            if(orientation == VERTICAL) {
                params.bottomMargin = this.dividerHeight;
            } else {
                params.rightMargin = this.dividerWidth;
            }
        }

        // This runs after the margins are set, so LinearLayout measures the child with the divider
        // space included.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    protected void onDraw(Canvas canvas) {
        if(this.divider != null) {
            if(this.getOrientation() == VERTICAL) {
                this.drawDividersVertical(canvas);
            } else {
                this.drawDividersHorizontal(canvas);
            }
        }

        // Dividers are painted first, and the children are drawn afterwards in dispatchDraw, so a
        // child that overlaps a gap covers its divider.
        super.onDraw(canvas);
    }

    public void setDividerDrawable(Drawable drawable) {
        boolean willNotDraw = false;
        if(drawable != this.divider) {
            this.divider = drawable;
            if(drawable != null) {
                // The drawable's intrinsic size becomes the divider thickness; both sizes are zero
                // when there is no drawable.
                this.dividerWidth = drawable.getIntrinsicWidth();
                this.dividerHeight = drawable.getIntrinsicHeight();
            } else {
                this.dividerWidth = 0;
                this.dividerHeight = 0;
            }

            if(drawable == null) {
                willNotDraw = true;
            }

            // With no drawable the view skips onDraw. requestLayout forces a re-measure, so child
            // margins pick up the new thickness.
            this.setWillNotDraw(willNotDraw);
            this.requestLayout();
        }

    }
}
