/*
 * Pages a set of tab fragments for a TabHost. Each addTabInfo call adds the tab's spec to the
 * host, instantiates its fragment at once from the class and arguments, and appends both to two
 * lists. Index n in tabInfos and fragmentList therefore always refers to the same tab and page.
 * getCount reports the number of tabs, and getItem returns the fragment stored at that index.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

public class TabsFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private TabHost tabHost;
    /**
     * These tab descriptions grow in step with fragmentList, one entry per addTabInfo call.
     */
    private ArrayList<TabInfo> tabInfos = new ArrayList<TabsFragmentPagerAdapter.TabInfo>();

    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public TabsFragmentPagerAdapter(Fragment fragment, TabHost tabHost) {
        // In a fragment, the child fragment manager is used so the pages belong to that fragment.
        // The context is taken from getActivity at construction and used later to instantiate the
        // pages.
        super(fragment.getChildFragmentManager());
        this.context = fragment.getActivity();
        this.tabHost = tabHost;
    }

    public TabsFragmentPagerAdapter(FragmentActivity activity, TabHost tabHost) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.tabHost = tabHost;
    }

    public void addTabInfo(TabInfo tabInfo) {
        tabInfos.add(tabInfo);
        tabHost.addTab(tabInfo.tabSpec);
        // Each fragment is created once here, with the bundle as its arguments. getItem hands back
        // this same instance rather than building a new one.
        Fragment instantiate = Fragment.instantiate(context, tabInfo.fclass.getName(), tabInfo.bundle);
        fragmentList.add(instantiate);
        // The pager is notified so it picks up the new count.
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below the number of tabs added so far.
        return fragmentList.get(position);
    }

    public static class TabInfo {
        /**
         * Tab spec, fragment class and arguments for one page; addTabInfo reads all three.
         */
        TabHost.TabSpec tabSpec;
        Class<? extends Fragment> fclass;
        Bundle bundle;

        public TabInfo(TabHost.TabSpec tabSpec, Class<? extends Fragment> fclass, Bundle bundle) {
            this.tabSpec = tabSpec;
            this.fclass = fclass;
            this.bundle = bundle;
        }
    }


    @Override
    public int getCount() {
        // The count comes from tabInfos, which matches fragmentList in size because addTabInfo
        // adds to both.
        return tabInfos.size();
    }
}
