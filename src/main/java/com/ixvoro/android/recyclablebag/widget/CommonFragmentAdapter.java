/*
 * Feeds a pager from two parallel lists: the fragment at each position and its tab title. A null
 * fragment list gives zero pages, and a title can be replaced later, which triggers a data-change
 * notification.
 */
package com.ixvoro.android.recyclablebag.widget;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CommonFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragmentList;

    private ArrayList<String> tabTitles;

    /**
     * Both lists are kept by reference, so position i in fragmentList pairs with title i in
     * tabTitles.
     */
    public CommonFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, ArrayList<String> tabTitles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return null == fragmentList ? null : fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return null == fragmentList ? 0 : fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    public void setPageTitle(int position, String title) {
        // Out-of-range positions are ignored; e.g. position 3 with three titles changes nothing.
        if (position < 0 || position >= tabTitles.size()) {
            return;
        }
        tabTitles.set(position, title);
        notifyDataSetChanged();
    }
}
