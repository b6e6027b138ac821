/*
 * Wires the invitation QR screen's views to WinWorldInvitationQrCodeActivity. bind looks up the
 * avatar, VIP badge, nickname label, logo, QR image and recommend-code label, and casts each into
 * its matching field. It also sends share-button clicks through a debouncing listener to the
 * activity's OnClick. unbind nulls the six fields, and the share listener stays on the view.
 */
package com.pelrilix.yys.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CircleImageView;

public class WinWorldInvitationQrCodeActivity$$ViewBinder<T extends com.pelrilix.yys.activity.home.WinWorldInvitationQrCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if its id is missing, and castView throws if the view is not of
        // the field's type. Either way, a layout mismatch surfaces at bind time.
        view = finder.findRequiredView(source, R.id.civ_phone, "field 'civPhone'");
        target.civPhone = finder.castView(view, R.id.civ_phone, "field 'civPhone'");
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
        target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
        target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.tv_recommend_code, "field 'tvRecommendCode'");
        target.tvRecommendCode = finder.castView(view, R.id.tv_recommend_code, "field 'tvRecommendCode'");
        view = finder.findRequiredView(source, R.id.tv_share, "method 'OnClick'");
        // Rapid repeat taps within the debounce window reach OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {

        target.civPhone = null;
        target.ivVip = null;
        target.tvPhone = null;
        target.ivLogo = null;
        target.ivCode = null;
        target.tvRecommendCode = null;
    }
}
