/*
 * Shows orders as list rows. getView reuses or inflates an item_order_cargo row, gets its holder
 * from the subclass, and has setView copy the Order at that position into it. setView chooses
 * between light-cargo and heavy-cargo text, loads the cargo photo only when its URL differs from
 * the one tagged on the ImageView, and opens the photo full size on click. Subclasses supply the
 * holder and can extend setView; CargoListAdapter calls this setView before adding its own steps.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.activity.FullImageActivity;
import com.cynotor.model.Order;
import com.cynotor.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 货物列表
 *
 */
public abstract class BaseOrderListAdapter extends BaseRequestListAdapter<Order> {
    /**
     * Tag used for the log lines written in setView.
     */
    private static final String LOGTAG = "BaseOrderListAdapter";

    public BaseOrderListAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder {
        @Bind(R.id.tv_send_time)
        TextView tv_send_time;
        @Bind(R.id.tv_start_address)
        TextView tvStartAddress;
        @Bind(R.id.tv_end_address)
        TextView tvEndAddress;
        @Bind(R.id.tv_load_time)
        TextView tvLoadTime;
        @Bind(R.id.tv_cargo_content)
        TextView tvCargoContent;
        @Bind(R.id.tv_cargo_weight_type)
        TextView tvCargoWeightType;
        @Bind(R.id.tv_remark)
        TextView tvRemark;
        @Bind(R.id.iv_cargo)
        ImageView ivCargo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The three log lines record the concrete adapter class and whether the holder and its
     * send-time view are null, before any view is used.
     */
    protected ViewHolder setView(int position, ViewHolder item) {
        Logger.logi(LOGTAG, "check null : " + this.getClass().getName());
        Logger.logi(LOGTAG, "check null : " + (item == null));
        Logger.logi(LOGTAG, "check null : " + (item.tv_send_time == null));

        final Order info = list.get(position);

        item.tv_send_time.setText(info.getOrderPostDate());
        item.tvStartAddress.setText(info.getOrderStart());
        item.tvEndAddress.setText(info.getOrderFinal());
        item.tvLoadTime.setText(info.getOrderTime());
        // A non-empty volume marks light cargo: the content reads class/volume + square
        // unit/required vehicle type, for example "class/12<square>/type". A null or empty volume
        // marks heavy cargo, shown with the weight and the ton unit instead.
        if (info.getOrderVolume() != null && info.getOrderVolume().length() > 0) {
            item.tvCargoContent.setText(info.getOrderClass() + '/' + info.getOrderVolume() + context.getString(R.string.square) + '/' + info.getOrderNeedCX());
            item.tvCargoWeightType.setText(context.getString(R.string.light_cargo_single));
        } else {
            item.tvCargoContent.setText(info.getOrderClass() + '/' + info.getOrderWeight() + context.getString(R.string.ton) + '/' + info.getOrderNeedCX());
            item.tvCargoWeightType.setText(context.getString(R.string.heavy_cargo_single));
        }
        item.tvRemark.setText(info.getOrderMarks());

        // 设置货物照片
        String imgTag = (String) item.ivCargo.getTag();
        if (imgTag == null || !imgTag.equals(info.getOrderPhoto())) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_default_img)
                    .showImageForEmptyUri(R.drawable.ic_default_img)
                    .showImageOnFail(R.drawable.ic_default_img)
                    .build();
            ImageLoader.getInstance().displayImage(info.getOrderPhoto(), item.ivCargo, options);
            imgTag = info.getOrderPhoto();
            item.ivCargo.setTag(imgTag);
        }

        // The listener is replaced on each bind so a reused row opens the photo of its current
        // Order.
        item.ivCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullImageActivity.enter(context, info.getOrderPhoto());
            }
        });

        return item;
    }

    /**
     * Must return a holder whose fields are bound to convertView. setView runs on the result
     * straight away.
     */
    protected abstract ViewHolder getViewHolder(View convertView);

    /**
     * The default row layout. It is inflated with no parent and must contain every id the holder
     * binds.
     */
    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_cargo, null);
    }

    /**
     * Final: rows are customised only through the three hooks. setView runs on every call, whether
     * the row is new or reused.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getViewInner(position, convertView, parent);
        }

        ViewHolder item = getViewHolder(convertView);
        setView(position, item);

        return convertView;
    }
}
