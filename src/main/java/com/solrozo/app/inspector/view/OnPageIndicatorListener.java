/*
 * Callbacks forwarded by IndicatorPageChangeListener after the ViewPagerIndicator has updated its
 * own tabs.
 */
package com.solrozo.app.inspector.view;

/**
 * page切换事件
 */
public interface OnPageIndicatorListener {
    void onPageSelected(int position);
    void onPageScrolled(int position, float percent, int offset);
    void onPageStateChanged(int state);
}
