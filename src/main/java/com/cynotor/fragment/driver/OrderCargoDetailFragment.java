/*
 * Shows a driver one cargo order before they take it: owner name, post date, total and latest
 * rating, and a certification badge. The fields are bound by the matching view binder and filled
 * in init() from the order held by BaseOrderDetailFragment. Both actions, calling the owner and
 * claiming the cargo, re-read the stored driver and go ahead only when its authority is "1". A
 * successful claim shows a message and closes the hosting activity.
 */
package com.cynotor.fragment.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynotor.R;
import com.cynotor.fragment.base.BaseOrderDetailFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.task.RobCargoTask;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;

/**order detail page which show for driver(when driver select a cargo)
 * **/
public class OrderCargoDetailFragment extends BaseOrderDetailFragment {
    @Bind(R.id.iv_identify)
    protected ImageView ivIdentify;
    @Bind(R.id.tv_total_rate)
    protected TextView tvTotalrate;
    @Bind(R.id.tv_lastest_rate)
    protected TextView tvLastestRate;
    @Bind(R.id.tv_rate_name_date)
    protected TextView tvRateNameDate;
    @Bind(R.id.tv_rate_comment_content)
    protected TextView tvRateCommentContent;
    @Bind(R.id.rl_lastest_rate)
    protected View rlLastestRate ;
    @Bind(R.id.tv_owner_name)
    protected TextView tvOwnerName ;
    @Bind(R.id.tv_post_date)
    protected TextView tvPostDate;
    @Bind(R.id.bt_rob)
    protected Button btRob;

    protected int type=1;
    public OrderCargoDetailFragment(){
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_order_cargo_detail, container, false);
        return view;
    }

    @Override
    protected void init(){
        super.init();
        tvPostDate.setText(order.getCreateTime());

        // The unit string is appended to each score, e.g. a score of "4.5" is shown as "4.5"
        // followed by the unit.
        String unitScore=getResources().getString(R.string.unit_score);

        tvOwnerName.setText(order.getOwnerName());
        tvTotalrate.setText(order.getOnwerToatalScore()+ unitScore);
        tvLastestRate.setText(order.getOwnerScore()+ unitScore);

        // The latest-review block is shown only when both its time and its text pass
        // Util.isValidStr; otherwise the block is hidden, its texts are cleared and tvLastestRate
        // shows no_comment instead of the score.
        if(Util.isValidStr(order.getLatestScoreTime())&&Util.isValidStr(order.getLatestEvaText())){
            tvLastestRate.setText(order.getOwnerScore()+ unitScore);
            tvRateCommentContent.setText(order.getLatestEvaText());
            // Keeps only the text before the first space of the trimmed time, e.g. "A B" yields
            // "A"; a value with no space is kept whole.
            String[] dateArr=order.getLatestScoreTime().trim().split(" ");
            tvRateNameDate.setText(order.getLatestScoteUser()+" "+dateArr[0]);
            rlLastestRate.setVisibility(View.VISIBLE);
        }else{
            rlLastestRate.setVisibility(View.GONE);
            tvLastestRate.setText(R.string.no_comment);
            tvRateCommentContent.setText("");
            tvRateNameDate.setText("");
        }
        if("1".equals(order.getOwnerAuthority())){
            ivIdentify.setVisibility(View.VISIBLE);
        }else{
            ivIdentify.setVisibility(View.GONE);
        }
        // A confirmed order ("1") disables the claim button; otherwise the button keeps its
        // current state and is not re-enabled here.
        if("1".equals(order.getIsMakesure())){
            btRob.setEnabled(false);
        }
    }

    @OnClick(R.id.bt_call)
    public void callCargoMobile(){
        // The stored driver is read again on each tap, so the authority check always uses the
        // current stored value.
        DriverInfo driverInfo=PersonMsgManager.getInstance().readDriverInfo();
        // Only a certified driver may dial the owner's phone; anyone else gets the need-authority
        // hint.
        if("1".equals(driverInfo.getDriverAuthority())) Util.call(getActivity(),order.getOwnerPhone());
        else hint(R.string.tip_need_authority_driver);
    }
    @OnClick(R.id.bt_rob)
    public void robCargo(){
        final DriverInfo driverInfo= PersonMsgManager.getInstance().readDriverInfo();
        // Returns before creating the task, so an uncertified driver never sends a claim request.
        if(!"1".equals(driverInfo.getDriverAuthority())) {
            hint(R.string.tip_need_authority_driver);
            return;
        }
        // The task receives the driver id and the order id as strings, in that order.
        new RobCargoTask(getActivity(),true){
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // The screen may have been left meanwhile: there is nothing to close or tell.
                if(!isAdded()) return;
                // On success the hint is shown before the activity is finished; on failure a
                // generic message is followed by the text from netOrderService.getMesage().
                if(aBoolean) {
                    OrderCargoDetailFragment.this.hint(R.string.rob_order_success);
                    OrderCargoDetailFragment.this.getActivity().finish();
                }
                else {
                    OrderCargoDetailFragment.this.hint(R.string.rob_order_fail);
                    OrderCargoDetailFragment.this.hint(netOrderService.getMesage());
                }
            }
        }.execute(""+driverInfo.getDriverId(), ""+order.getOrderId());
    }

    @Override
    public void onClick(View v) {

    }
}
