/*
 * Wires the settings screen's views to its SettingsActivity target. bind looks up the version
 * label and stores it in the target's field, then attaches click listeners that forward taps on
 * five views to the matching target methods. unbind clears only that field; the listeners stay on
 * the views.
 */
package com.cynotor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynotor.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsActivity$$ViewBinder<T extends com.cynotor.activity.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the given field when the layout lacks the id, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'logout'");
    // The debouncing listener keeps a rapid double tap from calling logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.update_layout, "method 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.update();
      }
    });
    view = finder.findRequiredView(source, R.id.to_give_mark, "method 'commentAppMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commentAppMarket();
      }
    });
    view = finder.findRequiredView(source, R.id.use_guide, "method 'userGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userGuide();
      }
    });
    view = finder.findRequiredView(source, R.id.feed_back, "method 'feedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvVersion = null;
  }
}
