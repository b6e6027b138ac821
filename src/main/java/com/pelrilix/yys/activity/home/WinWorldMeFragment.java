/*
 * Shows the current customer's profile page: avatar, nickname, membership label and two
 * achievement figures, plus entries that open other screens. Each resume sends two calls, one for
 * the achievement figures and one through UserInfoUtil for the profile. Each callback writes
 * straight into the bound views. Views are bound in onActivityCreated, after onCreateView has
 * inflated the layout. The profile callback also stores the user data through CommonUtils, and the
 * invite entry later reads it to decide whether sharing is allowed.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.my.TicketActivity;
import com.pelrilix.yys.activity.order.OrderListActivity;
import com.pelrilix.yys.base.BaseFragment;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.CircleImageView;
import com.pelrilix.yys.model.OutstandResponse;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.ToastUtil;
import com.pelrilix.yys.util.UserInfoUtil;

import okhttp3.Call;

public class WinWorldMeFragment extends BaseFragment {

    @Bind(R.id.civ_photo)CircleImageView circleImageView;
    @Bind(R.id.tv_phone)TextView tvPhone;
    @Bind(R.id.tv_vip)TextView tvVip;
    @Bind(R.id.tv_message_number)TextView tvMessageNumber;
    @Bind(R.id.tv_current_results)TextView tvCurrentResults;
    @Bind(R.id.tv_total_results)TextView tvTotalResults;

    public WinWorldMeFragment() {
        // Required empty public constructor
    }


    public static WinWorldMeFragment newInstance() {
        WinWorldMeFragment fragment = new WinWorldMeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_win_world_me, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view inflated in onCreateView, so binding here finds every id the
        // generated binder requires.
        ButterKnife.bind(this,getView());
    }

    /**
     * Posts the customer id under the resultsInfo constant and writes achievement and
     * totalAchievement into the two result views, prefixed with ￥. As on the wallet screen, it
     * parses once for the success flag and again for typed data.
     */
    private  void  request(){
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        jphRequestBase.addParam("customerId", CommonUtils.getWinCustomerId())
                .create(CommonConstant.resultsInfo);
        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(jphRequestBase)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(String result) {
                        try {
                            // 先验证是否请求成功
                            JPHResponseBase jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                            }.getType());
                            // 如果返回 错误，按返回，错误信息。否则把对应返回的data开始解析
                            if (jphResponseBase.getSuccess() == 0) {
                                // A failed call only shows the server message; the previous
                                // figures stay on screen.
                                ToastUtil.showToast(jphResponseBase.getMessage() + "");
                            } else {
                                jphResponseBase = new Gson().fromJson(result,
                                        new TypeToken<JPHResponseBase<OutstandResponse>>() {
                                        }.getType());
                                OutstandResponse outstandResponse = (OutstandResponse) jphResponseBase.getData();
                                // Any exception while parsing or reading the data lands in the
                                // catch and is only printed, so the views keep their old text.
                                tvCurrentResults.setText("￥"+outstandResponse.achievement);
                                tvTotalResults.setText("￥"+outstandResponse.totalAchievement);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * The avatar URL goes to ImageLoader. The membership label is hidden when vipName is null or
     * empty and shown with its text otherwise. The nickname goes into tvPhone.
     */
    private void initData(WinWorldUserInfo data) {
        ImageLoader.load(getActivity(),data.head,circleImageView);
        if (TextUtils.isEmpty(data.vipName)){
            tvVip.setVisibility(View.GONE);
        }else {
            tvVip.setVisibility(View.VISIBLE);
            tvVip.setText(data.vipName);
        }
        tvPhone.setText(data.nick);
    }

    /**
     * One handler serves all fifteen clickable views, switched on view id. The three order entries
     * open the same list screen with an int extra of 0, 1 or 2 for the three order states. The
     * friends and team entries share one screen, told apart by title and a value of 0 or 1.
     */
    @OnClick({R.id.civ_photo,R.id.iv_setting,R.id.ll_xnc,R.id.ll_jf,R.id.layout_message,R.id.ll_dfk,R.id.ll_dsh,
              R.id.ll_ywc,R.id.ll_xj,R.id.ll_yq,R.id.ll_hy,R.id.ll_td,R.id.ll_yhq,R.id.ll_jp,R.id.ll_record})
    void OnClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.civ_photo:														//个人信息
                startActivity(new Intent(getActivity(), WinWorldPersonalInfoActivity.class));
                break;
            case R.id.iv_setting:														// 操作设置
                startActivity(new Intent(getActivity(), WinWorldSettingActivity.class));
                break;
            case R.id.ll_xnc:                                                           //虚拟仓库
                startActivity(new Intent(getActivity(), WinWorldWarehouseActivity.class));
                break;
            case R.id.ll_jf:                                                            //我的积分
                startActivity(new Intent(getActivity(), WinWorldMyIntegralActivity.class));
                break;
            case R.id. layout_message:                                                   //消息中心
                startActivity(new Intent(getActivity(), WinWorldMessageCenterCenterActivity.class));
                break;
            case R.id.ll_dfk:                                                            //待付款
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1",0);
                startActivity(intent);
                break;
            case R.id.ll_dsh:                                                            //待收货
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1",1);
                startActivity(intent);
                break;
            case R.id.ll_ywc:                                                            //已完成
                intent = new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1",2);
                startActivity(intent);
                break;
            case R.id.ll_xj:                                                             //我的现金
                startActivity(new Intent(getActivity(), WinWorldMyWalletActivity.class));
                break;
            case R.id.ll_jp:                                                            //中奖纪录
                CommonUtils.gotoWebViewActivity(getActivity(),CommonConstant.base_h5_url+"/pages/1/wheeldetail.html", "中奖纪录",false, false, null);
                break;
            case R.id.ll_yhq:                                                            //优惠券
                intent = new Intent(getActivity(), TicketActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yq:                                                            //邀请
                // The invite screen opens only when the stored user data has isshare other than 0.
                // That data is set by the profile callback in onResume, so it reflects the last
                // fetched profile.
                if (CommonUtils.getWinUserData().isshare==0){
                    ToastUtil.showToast("会员才能分享");
                }else {
                    startActivity(new Intent(getActivity(), WinWorldInvitationQrCodeActivity.class));
                }
                break;
            case R.id.ll_hy:                                                            //好友
                intent = new Intent(getActivity(), WinWorldInvitationFriendsActivity.class);
                intent.putExtra("title", "我的好友");
                intent.putExtra("value", 0);
                startActivity(intent);
                break;
            case R.id.ll_td:                                                             //团队
                intent = new Intent(getActivity(), WinWorldInvitationFriendsActivity.class);
                intent.putExtra("title", "我的团队");
                intent.putExtra("value", 1);
                startActivity(intent);
                break;
            case R.id.ll_record:                                                        //参与记录
                ToastUtil.showToast("敬请期待");
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls run on every resume, so coming back from any screen opened by OnClick
        // refreshes the figures and the profile.
        request();
        UserInfoUtil.getInstance().postUserInfo(getActivity(), new UserInfoUtil.HttpConfig() {
            @Override
            public void success(WinWorldUserInfo userInfo) {
                // The user is stored before the header is filled, so the invite check in OnClick
                // uses this latest profile.
                CommonUtils.setWinUserData(userInfo);
                initData(userInfo);
            }

            @Override
            public void Error(Exception e) {

            }
        });
    }
}
