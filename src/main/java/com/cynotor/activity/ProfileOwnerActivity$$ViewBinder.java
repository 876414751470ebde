/*
 * Wires ProfileOwnerActivity's layout to its fields and click handlers. bind lets the base binder
 * run first, then looks up each required view in source by id. It stores five of those views in
 * the activity's fields and attaches debouncing click listeners that call the matching activity
 * methods. unbind clears the same five fields after the base binder has cleared its own.
 */
package com.cynotor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynotor.R;
import com.cynotor.activity.base.BaseProfileActivity$$ViewBinder;

public class ProfileOwnerActivity$$ViewBinder<T extends ProfileOwnerActivity> extends BaseProfileActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared higher in the class hierarchy are set before
    // this class's bindings are made.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the inflated layout. The string is the
    // description used in that error and names the field and method that need the view.
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat' and method 'onWeChatClick'");
    target.tv_wechat = finder.castView(view, R.id.tv_wechat, "field 'tv_wechat'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // doesn't stack two input dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zhifubao, "field 'tv_zhifubao' and method 'onZhifubaoClick'");
    target.tv_zhifubao = finder.castView(view, R.id.tv_zhifubao, "field 'tv_zhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhifubaoClick();
      }
    });
    // The layout id et_company is bound to the field named tvCompany, so a search for one name
    // won't find the other.
    view = finder.findRequiredView(source, R.id.et_company, "field 'tvCompany' and method 'onCompanyClick'");
    target.tvCompany = finder.castView(view, R.id.et_company, "field 'tvCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_idcard, "field 'iv_idcard'");
    target.iv_idcard = finder.castView(view, R.id.iv_idcard, "field 'iv_idcard'");
    view = finder.findRequiredView(source, R.id.iv_company_card, "field 'iv_company_card'");
    target.iv_company_card = finder.castView(view, R.id.iv_company_card, "field 'iv_company_card'");
    // The remaining four views only get listeners. No activity field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.name, "method 'onNameClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_idcard, "method 'onChangeIdcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeIdcard();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_company_card, "method 'onChangecompany_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangecompany_card();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'completeChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeChange();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls only the fields this binder set. The click listeners stay attached to the views
    // themselves.
    super.unbind(target);

    target.tv_wechat = null;
    target.tv_zhifubao = null;
    target.tvCompany = null;
    target.iv_idcard = null;
    target.iv_company_card = null;
  }
}
