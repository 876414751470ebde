/*
 * Order list adapter that uses the base ViewHolder for every row, caching one per row view in its
 * tag so later binds reuse it.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.view.View;

public class DefaultOrderListAdapter extends BaseOrderListAdapter {


    public DefaultOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        ViewHolder item = (ViewHolder)convertView.getTag();
        if (item == null) {
            item = new ViewHolder(convertView);
            convertView.setTag(item);
        }
        return item;
    }

}
