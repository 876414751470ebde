/*
 * Lists drivers for one order and lets the owner choose one of them. Each row reuses the inherited
 * driver-row filling, then turns its push-cargo area into a choose-driver button. Tapping it opens
 * a confirmation dialog. Confirming runs a BaseOrderTask that sends the adapter's order id and the
 * row's driver id to netOrderService.chooseDriverByOrderId. On success the list refreshes and the
 * hosting activity finishes; on failure two hints are shown.
 */
package com.cynotor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Util;

public class OwnerRobDriverListAdapter extends BaseDriverListAdapter {

    /**
     * Every row's choice applies to this one order id, which is set once in the constructor.
     */
    private String orderId;

    public OwnerRobDriverListAdapter(Context context, String orderId) {
        super(context);
        this.orderId = orderId;
    }

    @Override
    protected BaseDriverListViewHolder getViewHolder(View convertView) {
        // The same tag caching as in the other adapters: a new holder is built only for an
        // untagged row view.
        ViewHolder itemHolder = (ViewHolder) convertView.getTag();
        if (itemHolder == null) {
            itemHolder = new ViewHolder(convertView);
            convertView.setTag(itemHolder);
        }
        return itemHolder;
    }

    @Override
    protected BaseDriverListViewHolder setView(int position, BaseDriverListViewHolder holder) {
        super.setView(position, holder);
        // info is final, so the listener and task below act on the driver bound here. A later bind
        // of the same view replaces the listener with one for the new driver.
        final DriverInfo info = list.get(position);
        ViewHolder itemHolder = (ViewHolder) holder;
        // Icon, label and visibility are set on every bind, so a reused row view always shows the
        // choose action.
        itemHolder.ivSecondChoice.setImageResource(R.drawable.ic_choice_driver);
        itemHolder.tvPushCargo.setText(R.string.choice_driver);
        itemHolder.rlPushCargo.setVisibility(View.VISIBLE);
        itemHolder.rlPushCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getInstance()
                        .createChoiceDialog(context, context.getString(R.string.hint_sure_choice_driver), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new BaseOrderTask(context, true) {
                                    @Override
                                    protected Boolean doInBackground(Order... params) {
                                        // The driver id becomes a string through concatenation
                                        // with "", so an id of 42 is sent as "42".
                                        return netOrderService.chooseDriverByOrderId(OwnerRobDriverListAdapter.this.orderId, info.getDriverId() + "");
                                    }

                                    @Override
                                    protected void onPostExecute(Boolean aBoolean) {
                                        super.onPostExecute(aBoolean);
                                        if (aBoolean) {
                                            Util.hint(context, context.getResources().getString(R.string.hint_choice_driver_ok));
                                            // After the refresh, the context is cast to Activity
                                            // and finished, so this adapter needs an Activity as
                                            // its context.
                                            notifyDataSetChanged();
                                            ((Activity) context).finish();
                                        } else {
                                            // On failure, a fixed hint is shown and then the
                                            // service's own message.
                                            Util.hint(context, R.string.hint_choice_driver_fail);
                                            Util.hint(context, netOrderService.getMesage());
                                        }
                                    }
                                }.execute();
                            }
                        }).show();
            }
        });
        return holder;
    }

    @Override
    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        // The row uses the item_driver layout, inflated with no parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver, null);
    }


    /**
     * Adds the push-cargo container, icon and label to the base driver-row holder. It is built
     * once per row view and kept in that view's tag.
     */
    public static class ViewHolder extends BaseDriverListViewHolder {
        @Bind(R.id.rl_push_cargo)
        View rlPushCargo;

        @Bind(R.id.iv_push_cargo)
        ImageView ivSecondChoice;

        @Bind(R.id.tv_push_cargo)
        TextView tvPushCargo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
