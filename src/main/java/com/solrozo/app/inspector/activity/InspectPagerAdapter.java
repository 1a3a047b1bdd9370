package com.solrozo.app.inspector.activity;

import android.support.v4.app.Fragment;

class InspectPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final TaskBackInspectActivity activity;

    public InspectPagerAdapter(TaskBackInspectActivity activity ,android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }


    /**
     * Position 0 lists status-1 passengers and position 1 lists status-4 ones. Any other position
     * yields null, so tabTitles must hold at most two entries.
     */
    @Override
    public Fragment getItem(int position) {
        PassengerListFragment fragment = null;
        if(position == 0) {
            fragment = PassengerListFragment.newInstance(1);
        }
        else {
            if(position == 1) {
                fragment = PassengerListFragment.newInstance(4);
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return this.activity.tabTitles.length;
    }
}
