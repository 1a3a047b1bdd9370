/*
 * Click handler for one indicator tab. It keeps the tab index fixed at creation and moves the
 * indicator's ViewPager to that page.
 */
package com.solrozo.app.inspector.view;

import android.view.View;

class IndicatorTabClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int index;

    IndicatorTabClickListener(ViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.viewPager.setCurrentItem(index);
    }
}
