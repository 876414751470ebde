/*
 * Driver list adapter that adds a push-cargo view to BaseDriverListAdapter's rows, keeping one
 * ViewHolder in each row view's tag so later binds reuse it.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.model.DriverInfo;

public class DriverListAdapter extends BaseDriverListAdapter {


    /**
     * Adds rlPushCargo to the base driver holder; ButterKnife fills it after the base constructor
     * has run.
     */
    public static class ViewHolder extends BaseDriverListViewHolder {

        @Bind(R.id.rl_push_cargo)
        View rlPushCargo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public DriverListAdapter(Context context) {
        super(context);
    }


    @Override
    protected BaseDriverListViewHolder setView(int position, BaseDriverListViewHolder item) {
        super.setView(position, item);
        DriverInfo info = list.get(position);
        ViewHolder viewHolder = (ViewHolder) item;

        viewHolder.rlPushCargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return item;
    }

    @Override
    protected BaseDriverListViewHolder getViewHolder(View convertView) {
        // The cast assumes any existing tag is this ViewHolder, so the row view must only be
        // tagged here.
        ViewHolder item = (ViewHolder) convertView.getTag();
        if (item == null) {
            item = new ViewHolder(convertView);
            convertView.setTag(item);
        }
        return item;
    }
}
