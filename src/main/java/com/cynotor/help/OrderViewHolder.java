/*
 * Holds the views of one order row; only the four @Bind fields are set by its generated binder,
 * and the binder leaves the other fields untouched.
 */
package com.cynotor.help;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynotor.R;

public class OrderViewHolder {

	@Bind(R.id.send_time)
	public TextView sendTime;
	TextView goodsDescrible;
	public ImageView status;

	@Bind(R.id.end_address)
	TextView end_address;

	@Bind(R.id.iv_cargo)
	ImageView ivCargo;

	@Bind(R.id.start_address)
	public TextView start_address;
	TextView comment_rate;
	TextView comment_label;
	TextView comment_txt;
	TextView remark_content;
	TextView recevivePhone;
}
