/*
 * Builds one tab view by inflating the tabbar_tab layout and setting its icon selector and label
 * from a fixed tag string, with four driver tags and four owner tags.
 */
package com.cynotor.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotor.R;

public class TabIndicator {

	public static View newView(Context mContext, String tag) {
		// Inflated with no parent, so layout params declared on the layout root are not applied at
		// this point.
		View view = LayoutInflater.from(mContext).inflate(R.layout.tabbar_tab,
				null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_tab);
		TextView tv = (TextView) view.findViewById(R.id.tv_tab);
		// Calling equals on the literal means a null tag matches nothing instead of throwing; any
		// unmatched tag returns the view with its layout defaults.
		if ("driver_cargo".equals(tag)) {
			iv.setImageResource(R.drawable.tab_driver_cargo_selector);
			tv.setText(R.string.tab_cargo);
		} else if ("driver_order".equals(tag)) {
			iv.setImageResource(R.drawable.tab_driver_order_selector);
			tv.setText(R.string.tab_order);
		} else if ("driver_circle".equals(tag)) {
			iv.setImageResource(R.drawable.tab_driver_chest_selector);
			tv.setText(R.string.tab_travel);
		} else if ("driver_person".equals(tag)) {
			iv.setImageResource(R.drawable.tab_driver_person_selector);
			tv.setText(R.string.tab_person);
		} else if ("owner_home".equals(tag)) {
			iv.setImageResource(R.drawable.tab_owner_home_selector);
			tv.setText(R.string.tab_send_cargo);
		} else if ("owner_driver".equals(tag)) {
			iv.setImageResource(R.drawable.tab_owner_driver_selector);
			tv.setText(R.string.tab_driver);
		} else if ("owner_order".equals(tag)) {
			iv.setImageResource(R.drawable.tab_owner_order_selector);
			// driver_order and owner_order share the tab_order label, as the two person tabs share
			// tab_person; only the icons differ.
			tv.setText(R.string.tab_order);
		} else if ("owner_person".equals(tag)) {
			iv.setImageResource(R.drawable.tab_owner_person_selector);
			tv.setText(R.string.tab_person);
		}
		return view;
	}
}
