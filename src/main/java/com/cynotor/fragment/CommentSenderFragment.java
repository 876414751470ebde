/*
 * Lists the evaluations the signed-in user has written about others, paged through the
 * pull-to-refresh base list. onViewCreated sets the role and the adapter, and refresh and
 * load-more then query by driver id or owner id, each with the base class's curOffset.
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
 * 我评论别人的
 */

public class CommentSenderFragment extends BasePullToRefreshListFragment<Evaluate> {

    boolean isOwner=false;
    /**
     * Both profiles are read when the fragment is constructed, before the role is known, and every
     * later request reuses them.
     */
    DriverInfo driverInfo=PersonMsgManager.getInstance().readDriverInfo();
    OwnerInfo ownerInfo=PersonMsgManager.getInstance().readOwnerInfo();
    private NetEvaluateService netEvaluateService=null;

    public CommentSenderFragment(){
        baseWebService=new NetEvaluateService();
        // The evaluation service is stored in the base field and kept as a typed alias for the
        // queries below.
        netEvaluateService=(NetEvaluateService)baseWebService;
    }

    @Override
    public List<Evaluate> refreshFromNet() {
        // The base call runs first, and the request then uses the curOffset value the base class
        // leaves behind.
        super.refreshFromNet();
        if(!isOwner) {
            return netEvaluateService.getOtherEvaluatesByDriver(""+driverInfo.getDriverId(), curOffset);
        }else{
            return netEvaluateService.getToOtherEvaluatesByOwner(""+ownerInfo.getOwnerId(), curOffset);
        }
    }

    @Override
    public List<Evaluate> loadMoreFromNet() {
        // Same role split as refresh; only the base call before the request differs.
        super.loadMoreFromNet();
        if(!isOwner) {
            return netEvaluateService.getOtherEvaluatesByDriver(""+driverInfo.getDriverId(), curOffset);
        }else{
            return netEvaluateService.getToOtherEvaluatesByOwner(""+ownerInfo.getOwnerId(), curOffset);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user= PersonMsgManager.getInstance().getUser();
        isOwner=user.getUserType()==Constants.OWNER;
        // The true flag marks rows as evaluations sent by this user; the owner flag repeats the
        // same role test used for isOwner.
        mAdapter = new CommentListAdapter(getActivity(),true,user.getUserType()==Constants.OWNER);
        pullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
