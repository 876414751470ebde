/*
 * Extends the order holder binder: it binds the base fields first and then ivScratch, and it
 * unbinds them in the same order.
 */
package com.cynotor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynotor.R;

public class CargoListAdapter$CargoViewHolder$$ViewBinder<T extends CargoListAdapter.CargoViewHolder> extends BaseOrderListAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_scratch, "field 'ivScratch'");
    target.ivScratch = finder.castView(view, R.id.iv_scratch, "field 'ivScratch'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivScratch = null;
  }
}
