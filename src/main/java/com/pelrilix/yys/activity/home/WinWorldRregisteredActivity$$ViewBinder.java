/*
 * Looks up each view of the registration screen by resource id in the source, casts it and stores
 * it in the matching field of the target activity. The three clickable views, tv_code, tv_man and
 * tv_woman, also get a click listener that forwards to the target's OnClick, so one method handles
 * all three. unbind clears the same eight fields again.
 */
package com.pelrilix.yys.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CommonTitleBar;

public class WinWorldRregisteredActivity$$ViewBinder<T extends WinWorldRregisteredActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One `view` variable is reused for every lookup. For the clickable ids, the listener must be
    // attached right after the cast, before `view` is reassigned to the next lookup.
    View view;
    // findRequiredView throws when the id is not in the inflated layout, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'OnClick'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // handled. A fast double tap on tv_code therefore reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_recommend, "field 'etRecommend'");
    target.etRecommend = finder.castView(view, R.id.et_recommend, "field 'etRecommend'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'etLoginPwd'");
    target.etLoginPwd = finder.castView(view, R.id.et_login_pwd, "field 'etLoginPwd'");
    view = finder.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'OnClick'");
    target.tvMan = finder.castView(view, R.id.tv_man, "field 'tvMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'OnClick'");
    target.tvWoman = finder.castView(view, R.id.tv_woman, "field 'tvWoman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.etRecommend = null;
    target.etLoginPwd = null;
    target.tvMan = null;
    target.tvWoman = null;
  }
}
