/*
 * Binds three extra views of the driver-row holder: a clickable container, an icon and a label.
 * This happens after the parent binder has set the base driver-row fields, and unbind sets the
 * same three to null after the parent clears its own.
 */
package com.cynotor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynotor.R;

public class OwnerRobDriverListAdapter$ViewHolder$$ViewBinder<T extends OwnerRobDriverListAdapter.ViewHolder> extends BaseDriverListAdapter$BaseDriverListViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rl_push_cargo, "field 'rlPushCargo'");
        // rlPushCargo is declared as a plain View, so it is assigned without a castView step.
        target.rlPushCargo = view;
        view = finder.findRequiredView(source, R.id.iv_push_cargo, "field 'ivSecondChoice'");
        // The field ivSecondChoice is bound to the iv_push_cargo id; the description names the
        // field, not the id.
        target.ivSecondChoice = finder.castView(view, R.id.iv_push_cargo, "field 'ivSecondChoice'");
        view = finder.findRequiredView(source, R.id.tv_push_cargo, "field 'tvPushCargo'");
        target.tvPushCargo = finder.castView(view, R.id.tv_push_cargo, "field 'tvPushCargo'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.rlPushCargo = null;
        target.ivSecondChoice = null;
        target.tvPushCargo = null;
    }
}
