/*
 * Lists the evaluations others have left for the signed-in user, one page at a time, through the
 * pull-to-refresh base list. The role read in onViewCreated picks the query used by refresh and
 * load-more: the driver id or the owner id, each sent with the base class's curOffset.
 */
package com.cynotor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynotor.adapter.CommentListAdapter;
import com.cynotor.fragment.base.BasePullToRefreshListFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Evaluate;
import com.cynotor.model.OwnerInfo;
import com.cynotor.model.User;
import com.cynotor.net.NetEvaluateService;
import com.cynotor.utils.PersonMsgManager;

import java.util.List;
import com.cynotor.utils.Constants;

/**
 * 我收到的评价
 *
 */
public class CommentReceiveFragment extends BasePullToRefreshListFragment<Evaluate> {

    /**
     * The driver and owner profiles are read once, when the fragment object is built, and every
     * later request reuses them.
     */
    DriverInfo driverInfo = PersonMsgManager.getInstance().readDriverInfo();
    OwnerInfo ownerInfo=PersonMsgManager.getInstance().readOwnerInfo();
    private NetEvaluateService netEvaluateService = null;
    /**
     * Stays false until onViewCreated sets it, so any request made before then takes the driver
     * branch.
     */
    boolean isOwner = false;

    public CommentReceiveFragment() {
        // The base class holds the service as baseWebService; this typed copy gives access to the
        // evaluation queries.
        baseWebService = new NetEvaluateService();
        netEvaluateService = (NetEvaluateService) baseWebService;
    }

    @Override
    public List<Evaluate> refreshFromNet() {
        // The super call runs before the request, so the offset passed below is whatever value the
        // base class leaves in curOffset.
        super.refreshFromNet();
        if (!isOwner) {
            return netEvaluateService.getMyEvaluatesByDriver("" + driverInfo.getDriverId(), curOffset);
        } else {
            return netEvaluateService.getToMeEvaluatesByOwner("" + ownerInfo.getOwnerId(), curOffset);
        }
    }

    @Override
    public List<Evaluate> loadMoreFromNet() {
        super.loadMoreFromNet();
        if (!isOwner) {
            return netEvaluateService.getMyEvaluatesByDriver("" + driverInfo.getDriverId(), curOffset);
        } else {
            return netEvaluateService.getToMeEvaluatesByOwner("" + ownerInfo.getOwnerId(), curOffset);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = PersonMsgManager.getInstance().getUser();
        isOwner = user.getUserType() == Constants.OWNER;
        // The false flag marks these rows as received evaluations; CommentSenderFragment passes
        // true to the same adapter.
        mAdapter = new CommentListAdapter(getActivity(), false, isOwner);
        pullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
