/*
 * Binds an OrderViewHolder with ButterKnife. bind looks up the send time, start address, end
 * address and cargo image views by id in the source, casts each to its field type and assigns it.
 * unbind sets the same four fields back to null.
 */
package com.cynotor.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynotor.R;

public class OrderViewHolder$$ViewBinder<T extends OrderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent; the quoted text names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
            target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");
        view = finder.findRequiredView(source, R.id.start_address, "field 'start_address'");
            target.start_address = finder.castView(view, R.id.start_address, "field 'start_address'");
        view = finder.findRequiredView(source, R.id.end_address, "field 'end_address'");
            target.end_address = finder.castView(view, R.id.end_address, "field 'end_address'");
        view = finder.findRequiredView(source, R.id.iv_cargo, "field 'ivCargo'");
            target.ivCargo = finder.castView(view, R.id.iv_cargo, "field 'ivCargo'");
    }

    @Override public void unbind(T target) {
        target.sendTime = null;
        target.start_address = null;
        target.end_address = null;
        target.ivCargo = null;
    }
}
