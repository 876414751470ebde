/*
 * Shows a driver an order they have already taken, with the owner's name, certification badge,
 * order number and status text, and lets the driver rate the owner. init() fills these views from
 * the base's order and disables the comment button for the statuses listed in its switch.
 * comment() opens CommentOrderActivity with the order; when that screen reports success, the
 * order's status is set to "6" and init runs again.
 */
package com.cynotor.fragment.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynotor.R;
import com.cynotor.activity.CommentOrderActivity;
import com.cynotor.fragment.base.BaseOrderDetailFragment;
import com.cynotor.utils.Logger;
import com.cynotor.utils.Util;
import com.cynotor.utils.Constants;

/**order detail page which show for driver(when cargo was rob by driver)
 * **/
public class OrderDriverCurDetailFragment extends BaseOrderDetailFragment {
    @Bind(R.id.iv_identify)
    protected ImageView ivIdentify;
    @Bind(R.id.tv_owner_name)
    protected TextView tvOwnerName;

    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.tv_cargo_status)
    TextView tvCargoStatus;
    @Bind(R.id.bt_add_comment)
    View btAddComment;

    protected int type=1;
    public OrderDriverCurDetailFragment(){
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_order_driver_cur_detail, container, false);
        return view;
    }

    @Override
    public boolean isValidStr(String str){
        // Any non-null, non-empty string counts as valid, including one made only of spaces.
        return str!=null&&str.length()>0;
    }

    @Override
    protected void init(){
        super.init();

        tvOwnerName.setText(order.getOwnerName());
        tvOwnerName.setText(order.getOwnerName());

        if("1".equals(order.getOwnerAuthority())){
            ivIdentify.setVisibility(View.VISIBLE);
        }else{
            ivIdentify.setVisibility(View.GONE);
        }
        // Concatenation turns the order number into text; a null value would appear as "null".
        tvOrderId.setText(""+order.getOrderNum());
        tvCargoStatus.setText(Util.transCargoStatusToStr(order.getOrderCargoStatus()));
        // A null or non-numeric status stays 0, which disables the comment button.
        int cargoStatus=0;
        try{
            cargoStatus=Integer.valueOf(order.getOrderCargoStatus());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Statuses 0, 1, 2, 3, 6 and 7 disable the button; any other value, e.g. 4 or 5, leaves it
        // unchanged rather than enabling it, so a disabled state from an earlier init run carries
        // over.
        switch (cargoStatus){
            case 0:
                btAddComment.setEnabled(false);
                break;
            case 1:
            case 2:
                btAddComment.setEnabled(false);
                break;
            case 3:
                btAddComment.setEnabled(false);
                break;
            case 6:
            case 7:
                btAddComment.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.bt_add_comment)
    public void comment(){
        Intent intent=new Intent(getActivity(), CommentOrderActivity.class);
        // The whole order travels as the "order" extra, so its type must be one Intent can carry,
        // such as a Serializable or Parcelable.
        intent.putExtra("order",order);
        Logger.logi("BaseFragment", "orderId:"+order.getOrderId());
        intent.putExtra("evaluate_type", Constants.EVALUATE_OWNER);
        // Request code 0 is used; onActivityResult looks only at the result code.
        startActivityForResult(intent, 0);
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logi("BaseFragment", "result:" + resultCode);
        // Status "6" falls in the disabling case of init's switch, so re-running init updates the
        // status text and switches the comment button off.
        if (resultCode ==  Constants.ACTIVITY_RESULT_COMMENT_SUCCESS) {
            order.setOrderCargoStatus("6");
            init();
        }
    }
}
