/*
 * Connects a ViewPager to a ViewPagerIndicator. Page selections and scroll progress update the
 * indicator first, and each callback is then forwarded to the indicator's OnPageIndicatorListener
 * when one is set.
 */
package com.solrozo.app.inspector.view;

import android.support.v4.view.ViewPager;

/**
 * page的改变监听
 */
class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    IndicatorPageChangeListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // resetTabs runs before highlightTab so that the reset does not undo the highlight on the
        // selected position.
        indicator.resetTabs();
        indicator.highlightTab(position);

        if (indicator.listener != null) {
            indicator.listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float percent, int offset) {
        // percent is the fraction scrolled from position toward the next page, which lets the
        // indicator follow the finger rather than jump between pages.
        indicator.scrollIndicator(position, percent);

        if (indicator.listener != null) {
            indicator.listener.onPageScrolled(position, percent, offset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.listener != null) {
            indicator.listener.onPageStateChanged(state);
        }
    }
}
