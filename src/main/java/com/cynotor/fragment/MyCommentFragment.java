/*
 * Shows two tabs of reviews, one for received reviews and one for sent reviews, on top of
 * BaseTabFragment's tab-to-pager wiring. loadWithType chooses the tab labels by user type and
 * registers one page fragment per tab. It depends on tabHost and adapter, which are only set in
 * onViewCreated, so it must be called after the view exists.
 */
package com.cynotor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynotor.R;
import com.cynotor.adapter.TabsFragmentPagerAdapter;
import com.cynotor.fragment.base.BaseTabFragment;
import com.cynotor.utils.Constants;

/**
 * 我的评价：收到的评价、发出的评价两个标签页
 */
public class MyCommentFragment extends BaseTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_comment, container, false);
    }

    /**
     * 按用户类型（0货主，1司机）加上两个标签页，各自加载评价列表
     */
    public void loadWithType(int type) {
        // Any type other than Constants.DRIVER, including an unknown value, gets the owner-side
        // labels.
        boolean isDriver = type == Constants.DRIVER;
        addTab("comment_receive", isDriver ? R.string.base_comment_receive_from_owner
                : R.string.base_comment_receive_from_driver, CommentReceiveFragment.class);
        addTab("comment_send", isDriver ? R.string.base_comment_send_to_owner
                : R.string.base_comment_send_to_driver, CommentSenderFragment.class);
    }

    /**
     * Each tab is an empty TabHost placeholder plus the fragment class the pager builds for that
     * page; the last argument passes no arguments to the page.
     */
    private void addTab(String tag, int label, Class<? extends Fragment> page) {
        adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(tabHost.newTabSpec(tag)
                .setContent(new TabFactory(getActivity())).setIndicator(getString(label)), page, null));
    }
}
