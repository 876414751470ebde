/*
 * Fills the rows of an owner's open orders and wires three actions on each row. Cancel asks for
 * confirmation. A BaseOrderTask then sends the owner id and order id to
 * netOrderService.cancelOrder and, on success, removes that Order from the list and refreshes. The
 * parsed person count and the isLookOrder flag decide whether the row offers inform or look.
 * Inform pushes the order through netOrderService.pushOrder; look opens OwnerRobDriverActivity
 * with the Order as an extra. Listeners are replaced on every bind, so each one acts on the order
 * bound at that time.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.activity.OwnerRobDriverActivity;
import com.cynotor.model.Order;
import com.cynotor.model.OwnerInfo;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Util;

public class OwnerRobbingListAdapter extends BaseOrderListAdapter {
    /**
     * The owner whose id is sent with each cancel request.
     */
    private OwnerInfo info;

    public OwnerRobbingListAdapter(Context context, OwnerInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        // A new holder is built only for a row view without a tagged holder, and is stored in the
        // tag for reuse.
        OwnerRobViewHolder viewHolder = (OwnerRobViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new OwnerRobViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    @Override
    protected ViewHolder setView(final int position, ViewHolder holder) {
        super.setView(position, holder);
        // order is final, so the anonymous listeners and tasks below keep this exact Order object.
        // They act on the object rather than on a position, so rows shifting in between do not
        // change which order they affect.
        final Order order = list.get(position);
        OwnerRobViewHolder viewHolder = (OwnerRobViewHolder) holder;
        // Concatenation with "" turns the phone value into text whatever its type.
        viewHolder.tvRecPhone.setText(order.getOrderRecPhone() + "");
        viewHolder.tvRobNums.setText("" + order.getOrderPerson());
        viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getInstance()
                        .createChoiceDialog(context, context.getString(R.string.hint_cancel_order), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new BaseOrderTask(context, true) {
                                    @Override
                                    protected Boolean doInBackground(Order... params) {
                                        // The owner id and order id are both turned into strings
                                        // through concatenation before the request.
                                        return netOrderService.cancelOrder("" + OwnerRobbingListAdapter.this.info.getOwnerId(), "" + order.getOrderId());
                                    }

                                    @Override
                                    protected void onPostExecute(Boolean aBoolean) {
                                        super.onPostExecute(aBoolean);
                                        if (aBoolean) {
                                            Util.hint(context, context.getResources().getString(R.string.cancel_ok));
                                            // Removes the cancelled order itself (its row may have
                                            // moved since it was bound), then refreshes the list.
                                            OwnerRobbingListAdapter.this.list.remove(order);
                                            notifyDataSetChanged();
                                        } else {
                                            // On failure, a fixed text is shown instead of the
                                            // service's message.
                                            Util.hint(context, "取消失败");
                                        }
                                    }
                                }.execute();
                            }
                        }).show();
            }
        });
        // robNums stays 0 when parsing throws: "3" gives 3, and a value that is not a number is
        // only logged and leaves 0.
        int robNums = 0;
        try {
            robNums = Integer.valueOf(order.getOrderPerson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The inform button shows only when the count is 0 or less and the flag is not "1";
        // otherwise the look button shows. A count of 0 with the flag "1" shows look. A null flag
        // counts as not "1".
        if (robNums <= 0 && !"1".equals(order.getIsLookOrder())) {
            viewHolder.tvLookRob.setVisibility(View.GONE);
            viewHolder.tvInformDriver.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLookRob.setVisibility(View.VISIBLE);
            viewHolder.tvInformDriver.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden, so it is ready if a later bind makes
        // the button visible.
        viewHolder.tvInformDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BaseOrderTask(context, true) {
                    @Override
                    protected Boolean doInBackground(Order... params) {
                        // The success hint shows only when the server accepted the push.
                        return netOrderService.pushOrder(order.getOrderId() + "");
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        super.onPostExecute(aBoolean);
                        if (aBoolean) {
                            Util.hint(context, context.getResources().getString(R.string.push_ok));
                            // The list data is not changed here; the refresh only binds the rows
                            // again with current data.
                            notifyDataSetChanged();
                        } else {
                            Util.hint(context, netOrderService.getMesage());
                        }
                    }
                }.execute();
            }
        });
        // Look passes the whole Order under the key "order", and the receiving activity must read
        // the same key.
        viewHolder.tvLookRob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OwnerRobDriverActivity.class);
                intent.putExtra("order", order);
                context.startActivity(intent);
            }
        });

        // The price is shown with the unit string appended.
        viewHolder.tvPrice.setText(order.getOrderPrice() + context.getString(R.string.unit_price));

        return holder;
    }

    @Override
    protected View getViewInner(int position, View item, ViewGroup parent) {
        // The row layout is inflated without a parent, so the parent's layout params are not
        // applied at inflate time.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_owner_rob, null);
    }

    /**
     * Holder for open-order rows; ButterKnife.bind fills its fields and the inherited ones from
     * the row view.
     */
    public static class OwnerRobViewHolder extends ViewHolder {
        @Bind(R.id.tv_rec_phone)
        TextView tvRecPhone;

        @Bind(R.id.tv_left_time)
        TextView tvLeftTime;

        @Bind(R.id.tv_rob_nums)
        TextView tvRobNums;

        @Bind(R.id.tv_cancel_order)
        TextView tvCancelOrder;

        @Bind(R.id.tv_look_rob)
        TextView tvLookRob;

        @Bind(R.id.tv_inform_driver)
        TextView tvInformDriver;

        @Bind(R.id.tv_price)
        TextView tvPrice;

        public OwnerRobViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
