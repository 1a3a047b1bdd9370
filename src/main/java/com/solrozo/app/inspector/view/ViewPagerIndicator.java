/*
 * setViewPager wires the tabs both ways. A tab click goes to the pager through
 * IndicatorTabClickListener, and the pager's page changes come back through
 * IndicatorPageChangeListener, which calls resetTabs, highlightTab and scrollIndicator. The line's
 * position is kept as a fractional tab index and turned into pixels only when the view draws.
 */
package com.solrozo.app.inspector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrozo.app.inspector.R;

/**
 * Tabs over a ViewPager: its child TextViews are the tabs, the selected one is highlighted and a
 * line under the tabs follows the pager's scrolling.
 */
public class ViewPagerIndicator extends LinearLayout {
    ViewPager viewPager;
    OnPageIndicatorListener listener;
    private final Paint paint = new Paint();
    private float indicatorPosition;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.app_a));
        // setWillNotDraw(false) clears the LinearLayout's no-drawing flag, so the line drawn in
        // dispatchDraw is refreshed when the view is invalidated.
        setWillNotDraw(false);
    }

    /**
     * Binds the tabs to the pager, whose adapter must be set, and selects the page at index.
     */
    public void setViewPager(ViewPager pager, int index) {
        viewPager = pager;
        pager.addOnPageChangeListener(new IndicatorPageChangeListener(this));
        for (int i = 0; i < getChildCount(); i++) {
            // Tab i is the i-th child, so the order of children in the layout must match the order
            // of pages.
            getChildAt(i).setOnClickListener(new IndicatorTabClickListener(this, i));
        }
        // The tab state is set explicitly after setCurrentItem, because the pager does not call
        // its listener again when index is already the current item.
        pager.setCurrentItem(index);
        resetTabs();
        highlightTab(index);
        scrollIndicator(index, 0);
    }

    void resetTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(getResources().getColor(R.color.app_d));
            }
        }
    }

    void highlightTab(int position) {
        View tab = getChildAt(position);
        // A child that is not a TextView is skipped without error; an index with no child gives
        // null, which is also skipped.
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(getResources().getColor(R.color.app_a));
        }
    }

    void scrollIndicator(int position, float percent) {
        // The position is a fractional tab index; page 1 with an offset of 0.5 gives 1.5, and the
        // line is drawn halfway between tabs 1 and 2.
        indicatorPosition = position + percent;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            // Every tab is given an equal share of the width, whatever its real width. With a
            // width of 300 and 3 tabs each share is 100, so position 1.5 puts the line's left edge
            // at 150.
            float tabWidth = (float) getWidth() / getChildCount();
            float left = indicatorPosition * tabWidth;
            // The line is 3dp tall, for example 6 px at density 2, and is drawn along the bottom
            // edge.
            float lineHeight = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), paint);
        }
    }
}
