/*
 * Connects the layout views of UpLoadAudioActivity to its fields and its click handler. bind looks
 * up eleven views by id and casts each into the matching field. It also gives the back icon, the
 * upload button and the cover frame a debouncing click listener that forwards to onViewClicked.
 * unbind clears the same eleven fields.
 */
package com.pelrilix.yys.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;

public class UpLoadAudioActivity$$ViewBinder<T extends UpLoadAudioActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here rather
   * than leaving a null field. The description string only labels that failure.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here through rbFree are only stored in fields and get no listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_record_right, "field 'tvRecordRight'");
    target.tvRecordRight = finder.castView(view, R.id.tv_record_right, "field 'tvRecordRight'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rb_pay, "field 'rbPay'");
    target.rbPay = finder.castView(view, R.id.rb_pay, "field 'rbPay'");
    view = finder.findRequiredView(source, R.id.rb_free, "field 'rbFree'");
    target.rbFree = finder.castView(view, R.id.rb_free, "field 'rbFree'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.fl_cover, "field 'flCover' and method 'onViewClicked'");
    target.flCover = finder.castView(view, R.id.fl_cover, "field 'flCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners set in bind stay attached to their views, and those
   * listeners still reference the target.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRecordRight = null;
    target.etTitle = null;
    target.etContent = null;
    target.rbPay = null;
    target.rbFree = null;
    target.btnUpload = null;
    target.ivCover = null;
    target.ivAdd = null;
    target.flCover = null;
  }
}
