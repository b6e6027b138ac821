/*
 * Adds a bank card for the customer. On create it loads the cities whose parent is the signed-in
 * user's province into a list, and tapping a city copies its name into tvCity, which holds the
 * chosen value. The confirm button reads holder name, bank and card number from the inputs plus
 * the city text, and rejects the form if any of them is blank. It then posts a yAddBankCard
 * request under a progress dialog and, on success, posts the NewsEvent and closes.
 */
package com.pelrilix.yys.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.Event.NewsEvent;
import com.pelrilix.yys.R;
import com.pelrilix.yys.adapter.recyclerviewadapter.WinWorldAddBankCityAdapter;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.AddBankCityResonse;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加银行卡：持卡人、开户行、卡号，开户城市从用户所在省的城市中选；成功后通知列表刷新（NewsEvent 11）
 */
public class WinWorldAddBankCardActivity extends BaseActivity implements BGAOnRVItemClickListener {
    /**
     * Holds the city list; its items are read back by position when a row is tapped.
     */
    private WinWorldAddBankCityAdapter adapter;
    /**
     * Shows the chosen city, and its text is the only city value that addCard sends.
     */
    private TextView tvCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_add_bank_card);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        tvCity = (TextView) findViewById(R.id.tv_city);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new WinWorldAddBankCityAdapter(recyclerview);
        adapter.setOnRVItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCard();
            }
        });
        cityList();
    }

    private void cityList() {
        WinWorldUserInfo user = CommonUtils.getWinUserData();
        // With no stored user, parentId is sent as 0 instead of a province id.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl)
                .params(new JPHRequestBase().addParam("parentId", user == null ? 0 : user.province).create(CommonConstant.yRegion))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase<List<AddBankCityResonse>> base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<List<AddBankCityResonse>>>() {
                    }.getType());
                    // Unlike the other screens, this parses straight to the typed list; a
                    // successful reply with null data is treated as an error and only shows its
                    // message.
                    if (base.getSuccess() == 0 || base.getData() == null) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    adapter.setDatas(base.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Only the region name is kept; the city's id is never sent with the card.
        tvCity.setText(adapter.getItem(position).getRegionName());
    }

    private void addCard() {
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        String bank = ((EditText) findViewById(R.id.et_bank)).getText().toString().trim();
        String card = ((EditText) findViewById(R.id.et_card)).getText().toString().trim();
        // The city text is not trimmed, unlike the typed fields.
        String city = tvCity.getText().toString();
        // One message covers all four checks, so the user is not told which field is blank.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bank) || TextUtils.isEmpty(card) || TextUtils.isEmpty(city)) {
            ToastUtil.showToast("请填写完整并选择开户城市");
            return;
        }
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("realName", name)
                .addParam("bankName", bank)
                .addParam("cardNumber", card)
                .addParam("city", city)
                .create(CommonConstant.yAddBankCard);
        showProgressDialog();
        // The dialog is dismissed on both paths before any parsing, so a bad reply cannot leave it
        // showing.
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                cancleProgressDialog();
            }

            @Override
            public void onResponse(String result) {
                cancleProgressDialog();
                try {
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    ToastUtil.showToast("添加成功");
                    // Posted before finish, so a subscriber gets the event while this screen is
                    // closing.
                    EventBus.getDefault().post(new NewsEvent("银行卡", 11));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
