/*
 * Keeps a TabHost and a ViewPager in step so the tabs act as labels and the pager shows the pages.
 * onViewCreated finds both views, builds the shared TabsFragmentPagerAdapter, and adds one
 * listener in each direction. Subclasses must add tabs through adapter only after that has run.
 * TabFactory supplies the empty views that TabHost requires for its own content area.
 */
package com.cynotor.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.cynotor.R;
import com.cynotor.adapter.TabsFragmentPagerAdapter;

/**
 * 标签页Fragment的基类：TabHost的标签和ViewPager的页面一一对应，点标签翻页，翻页选中标签。
 * 默认布局为fragment_base_tab；子类可以换布局，只要含有@android:id/tabhost（含tabs和tabcontent）
 * 和@id/pager。子类在super.onViewCreated之后用adapter.addTabInfo添加标签页。
 */
public class BaseTabFragment extends BaseFragment {

    /**
     * Set in onViewCreated; null before then.
     */
    protected TabHost tabHost;
    protected TabsFragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 布局中的<fragment>会把根视图的id换成自己的id，根视图就是TabHost时直接用它
        tabHost = view instanceof TabHost ? (TabHost) view
                : (TabHost) view.findViewById(android.R.id.tabhost);
        // A TabHost taken from a layout must have setup() called before any tab is added.
        tabHost.setup();
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter gets both this fragment and the TabHost, so adding a TabInfo creates a tab
        // and a page together.
        adapter = new TabsFragmentPagerAdapter(this, tabHost);
        viewPager.setAdapter(adapter);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab index and page index are the same number because tabs and pages are added as
                // pairs.
                viewPager.setCurrentItem(tabHost.getCurrentTab());
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Setting the tab fires onTabChanged, which asks the pager for the page it already
                // shows, so the two listeners do not keep calling each other.
                tabHost.setCurrentTab(position);
            }
        });
    }

    /**
     * 标签的内容由ViewPager显示，TabHost里只放一个空View
     */
    public static class TabFactory implements TabHost.TabContentFactory {
        /**
         * Only used to build the placeholder views.
         */
        private final Context context;

        public TabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // A new empty view for each tag, because the real page content lives in the ViewPager.
            return new View(context);
        }
    }
}
