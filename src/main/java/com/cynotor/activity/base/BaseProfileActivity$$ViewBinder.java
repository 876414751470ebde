/*
 * Binds the profile screen's four image and text views into BaseProfileActivity fields and routes
 * taps on the avatar row and the password button to onChangeAvatar and changePassword. Each lookup
 * throws if the layout lacks the id, so the layout must contain all six views. unbind nulls the
 * four fields but leaves the listeners in place.
 */
package com.cynotor.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynotor.R;

// Generated code from Butter Knife. Do not modify!
public class BaseProfileActivity$$ViewBinder<T extends com.cynotor.activity.base.BaseProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.iv_avatar_pic, "field 'iv_avatar_pic'");
    target.iv_avatar_pic = finder.castView(view, R.id.iv_avatar_pic, "field 'iv_avatar_pic'");
    view = finder.findRequiredView(source, R.id.rl_avatar, "method 'onChangeAvatar'");
    // Debounced so a quick double tap on the avatar row doesn't open the image selector popup
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_password, "method 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.mobile = null;
    target.name = null;
    target.iv_avatar_pic = null;
  }
}
