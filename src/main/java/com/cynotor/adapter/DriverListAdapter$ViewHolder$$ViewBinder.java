/*
 * Binds the push-cargo row of DriverListAdapter.ViewHolder by id after the base driver-list binder
 * runs, and clears it on unbind. A layout missing rl_push_cargo makes bind fail.
 */
package com.cynotor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynotor.R;

public class DriverListAdapter$ViewHolder$$ViewBinder<T extends DriverListAdapter.ViewHolder> extends BaseDriverListAdapter$BaseDriverListViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rl_push_cargo, "field 'rlPushCargo'");
    target.rlPushCargo = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.rlPushCargo = null;
  }
}
