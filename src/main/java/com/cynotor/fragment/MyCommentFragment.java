package com.cynotor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.cynotor.R;
import com.cynotor.adapter.TabsFragmentPagerAdapter;
import com.cynotor.fragment.base.BaseTabFragment;
import com.cynotor.utils.Constants;

/**
 * 我的评价：收到的评价、发出的评价两个标签页
 */
public class MyCommentFragment extends BaseTabFragment {

    /**
     * 视图建好之前收到的用户类型，建好后再加标签页；-1表示没有
     */
    private int pendingType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingType >= 0) {
            int type = pendingType;
            pendingType = -1;
            loadWithType(type);
        }
    }

    /**
     * 按用户类型（0货主，1司机）加上两个标签页，各自加载评价列表；只加一次
     */
    public void loadWithType(int type) {
        if (adapter == null) {
            pendingType = type;
            return;
        }
        if (adapter.getCount() > 0) {
            return;
        }
        boolean isDriver = type == Constants.DRIVER;
        TabHost.TabSpec spec = tabHost.newTabSpec("comment_receive")
                .setContent(new TabFactory(getActivity()))
                .setIndicator(getString(isDriver ? R.string.base_comment_receive_from_owner
                        : R.string.base_comment_receive_from_driver));
        adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, CommentReceiveFragment.class, null));

        spec = tabHost.newTabSpec("comment_send")
                .setContent(new TabFactory(getActivity()))
                .setIndicator(getString(isDriver ? R.string.base_comment_send_to_owner
                        : R.string.base_comment_send_to_driver));
        adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, CommentSenderFragment.class, null));
    }
}
