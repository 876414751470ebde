/*
 * Lists addresses: each row of the inherited list shows an Address's address text in tv_key and
 * its detail text in tv_detail.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynotor.R;
import com.cynotor.model.Address;

public class AddressAdapter extends BaseRequestListAdapter<Address> {
    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so the incoming convertView is never reused and no
        // holder is kept.
        convertView = mInflater.inflate(R.layout.item_address, null);
        TextView tvKey = (TextView) convertView.findViewById(R.id.tv_key);
        TextView tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);

        // The position comes from the framework and must be within the list held by
        // BaseRequestListAdapter.
        Address address = list.get(position);
        tvKey.setText(address.getAddress());
        tvDetail.setText(address.getDetail());

        return convertView;
    }
}
