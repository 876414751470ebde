/*
 * Shows the details of one order. onCreate takes the order and the screen type from the host
 * activity's intent bundle. onViewCreated binds the views, starts a background reload of the order
 * and fills the views at once from the local copy. When the reload finishes, the server copy
 * replaces the local one if the request succeeded, and init fills the views again. Subclasses may
 * override update and init and read order and type.
 */
package com.cynotor.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.activity.FullImageActivity;
import com.cynotor.model.Order;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import com.cynotor.utils.Constants;
import com.cynotor.net.BaseWebService;

public class BaseOrderDetailFragment extends BaseListenerFragment {

    protected Order order;
    /**
     * Keeps the cargo value when the bundle lacks order_detail_type or no bundle arrives.
     */
    protected int type = Constants.ORDER_DETAIL_TYPE_CARGO;       //表示是那个界面跳转到 orderDetail 的

    //basicinfo
    @Bind(R.id.tv_send_time)
    protected TextView tv_send_time;
    @Bind(R.id.tv_start_address)
    protected TextView tvStartAddress;
    @Bind(R.id.tv_end_address)
    protected TextView tvEndAddress;
    @Bind(R.id.tv_load_time)
    protected TextView tvLoadTime;
    @Bind(R.id.tv_cargo_type)
    protected TextView tvCargoType;
    @Bind(R.id.tv_car_type)
    protected TextView tvCarType;
    @Bind(R.id.tv_car_length)
    protected TextView tvCarLength;
    @Bind(R.id.tv_cargo_weight_type)
    protected TextView tvCargoWeightType;
    @Bind(R.id.tv_cargo_weight)
    protected TextView tvCargoWeight;
    @Bind(R.id.tv_remark)
    protected TextView tvRemark;
    @Bind(R.id.iv_cargo)
    protected ImageView ivCargo;
    @Bind(R.id.tv_price)
    protected TextView tvPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extra named bundle from the host activity's intent, not from fragment
        // arguments; BaseOrderListFragment stores the tapped order under the order key.
        Bundle bundle=getActivity().getIntent().getBundleExtra("bundle");
        if(null!=bundle){
            order=(Order)bundle.getSerializable("order");
            type=bundle.getInt("order_detail_type",Constants.ORDER_DETAIL_TYPE_CARGO);
        }else{
            // Without a bundle an empty Order is used, so init still has an object to read.
            order=new Order();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before update and init, because both write to the bound views. update
        // returns at once, so init here shows the bundle's order before the server copy arrives.
        ButterKnife.bind(this,view);
        update();
        init();
    }

    protected void update() {
        new BaseOrderTask(getActivity(), true) {

            Order orderTmp = null;

            @Override
            protected Boolean doInBackground(Order... params) {
                try {
                    orderTmp = netOrderService.getOrderDetail(BaseOrderDetailFragment.this.order.getOrderId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.loge("BaseFragment", e.getMessage() + "");
                }
                // Success comes from the service's result code, not from orderTmp. An exception
                // above leaves orderTmp null, and onPostExecute then keeps the old order.
                return netOrderService.getCode() == BaseWebService.JSON_RESULT_OK ? true : false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // A fragment that has left its screen meanwhile shows nothing.
                if (!isAdded()) return;
                if (aBoolean && null != orderTmp) {
                    BaseOrderDetailFragment.this.order = orderTmp;
                } else {
                    Logger.loge("BaseFragment", BaseOrderDetailFragment.this.getString(R.string.get_order_detail_fail));
                    Logger.loge("BaseFragment", netOrderService.getMesage());
                }
                // init runs on both paths, so the views are refilled from either the fresh order
                // or the one already held.
                BaseOrderDetailFragment.this.init();
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * True only for a non-null string of at least one character; both null and "" give false.
     */
    public boolean isValidStr(String str){
        boolean rst=false;
        if(null!=str && str.length()>0){
            rst=true;
        }
        return rst;
    }

    protected void init() {
        try {
            // Each declared field of the order that is null is set to an empty string, so the
            // concatenations below print nothing instead of "null". Any exception in this pass is
            // logged and the views are still filled.
            Field[] fs = order.getClass().getDeclaredFields();
            for (Field f : fs) {
                f.setAccessible(true);
                if (f.get(order) == null) {
                    f.set(order, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.loge("BaseFragment", e.getMessage());
        }

        //basicinfo
        Logger.logi("BaseFragment", "order is " + order);
        tv_send_time.setText("" + order.getOrderPostDate());
        tvStartAddress.setText("" + order.getOrderStart());
        tvEndAddress.setText("" + order.getOrderFinal());
        tvLoadTime.setText(order.getOrderTime());
        tvCargoType.setText("" + order.getOrderClass());
        tvCarType.setText("" + order.getOrderNeedCX());
        tvCarLength.setText(order.getOrderNeedCC() + getString(R.string.unit_mi));
        // A non-empty volume means light cargo. For volume "12" the weight view shows 12 followed
        // by the square-unit string, and the type view shows the light label. Otherwise the view
        // shows the weight with the ton unit and the heavy label.
        if (null != order.getOrderVolume() && order.getOrderVolume().length() > 0) {
            tvCargoWeight.setText(order.getOrderVolume() + getString(R.string.square));
            tvCargoWeightType.setText(getString(R.string.light_cargo));
        } else {
            tvCargoWeightType.setText(getString(R.string.heavy_cargo));
            tvCargoWeight.setText(order.getOrderWeight() + getString(R.string.ton));
        }

        tvRemark.setText("" + order.getOrderMarks());
        tvPrice.setText(order.getOrderPrice() + getString(R.string.unit_price));

        // The default image covers loading, an empty photo URI and a failed load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_img)
                .showImageForEmptyUri(R.drawable.ic_default_img)
                .showImageOnFail(R.drawable.ic_default_img).build();
        ImageLoader.getInstance().displayImage(order.getOrderPhoto(), ivCargo, options);
        ivCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // order is read at tap time, so this opens the photo of the order held then, even
                // after a reload has replaced it.
                FullImageActivity.enter(getActivity(), order.getOrderPhoto());
            }
        });
    }
}
