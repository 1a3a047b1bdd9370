package com.solrozo.app.inspector.activity;

import android.support.v4.app.Fragment;

import com.solrozo.app.inspector.model.base.Passenger;

class InspectPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final TaskBackInspectActivity activity;

    public InspectPagerAdapter(TaskBackInspectActivity activity ,android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }


    /**
     * Position 0 lists STATUS_INSPECTED passengers and position 1 STATUS_BACK ones. Any other position
     * yields null, so tabTitles must hold at most two entries.
     */
    @Override
    public Fragment getItem(int position) {
        PassengerListFragment fragment = null;
        if(position == 0) {
            fragment = PassengerListFragment.newInstance(Passenger.STATUS_INSPECTED);
        }
        else {
            if(position == 1) {
                fragment = PassengerListFragment.newInstance(Passenger.STATUS_BACK);
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return this.activity.tabTitles.length;
    }
}
