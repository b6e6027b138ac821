/*
 * Connects RecordDetailActivity's view fields to the inflated layout and releases them again. bind
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * stores it on target. It also routes clicks on the play button to target.onViewClicked. unbind
 * clears the same fields. bind needs the layout to exist already, which
 * RecordDetailActivity.onCreate ensures by calling ButterKnife.bind after setContentView.
 */
package com.pelrilix.yys.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;

public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // each of these ids must exist in the layout; castView likewise fails if the view is not
        // of the field's type.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'");
        target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity'");
        target.tvIdentity = finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
        target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
        view = finder.findRequiredView(source, R.id.ll_layou, "field 'llLayou'");
        target.llLayou = finder.castView(view, R.id.ll_layou, "field 'llLayou'");
        // The same view is both stored and given a listener, so the description names the field
        // and the method together.
        view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
        target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_wave, "field 'ivWave'");
        target.ivWave = finder.castView(view, R.id.iv_wave, "field 'ivWave'");
        view = finder.findRequiredView(source, R.id.seek_bar_voice, "field 'seekBarVoice'");
        target.seekBarVoice = finder.castView(view, R.id.seek_bar_voice, "field 'seekBarVoice'");
        view = finder.findRequiredView(source, R.id.tv_current_progress, "field 'tvCurrentProgress'");
        target.tvCurrentProgress = finder.castView(view, R.id.tv_current_progress, "field 'tvCurrentProgress'");
        view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
        target.tvTotalTime = finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is set back to null, so the activity holds no view
        // references after unbinding.
        target.titleBar = null;
        target.ivRecord = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvIdentity = null;
        target.tvTime = null;
        target.tvIntroduce = null;
        target.llLayou = null;
        target.btnPlay = null;
        target.ivWave = null;
        target.seekBarVoice = null;
        target.tvCurrentProgress = null;
        target.tvTotalTime = null;
    }
}
