/*
 * Collects six address fields, checks that none is blank, and posts them with the customer id as a
 * yAddressAdd request. The reply is parsed once with Object data to read the success flag. On
 * success the screen toasts, posts the empty AddressEntity and closes, so a screen listening for
 * it can reload. A progress dialog covers the request and is dismissed on both the error and the
 * response path.
 */
package com.pelrilix.yys.activity.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.AddressEntity;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增收货地址；保存后发一个空 AddressEntity，下单页据此重新取默认地址
 */
public class AddressEditActivity extends BaseActivity {
    public static final int operateChoose = 1;
    /**
     * ids and keys are parallel: the EditText at ids[i] is sent under keys[i], so both arrays must
     * keep the same length and order, e.g. et_city goes out as cityName.
     */
    private static final int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_province, R.id.et_city, R.id.et_district, R.id.et_address};
    private static final String[] keys = {"recipientName", "recipientPhone", "provinceName", "cityName", "districtName", "recipientAddress"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId());
        // Validation stops at the first field that is blank after trimming, so nothing is sent;
        // the params added so far are dropped with the local request.
        for (int i = 0; i < ids.length; i++) {
            String value = ((EditText) findViewById(ids[i])).getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtil.showToast("请填写完整的地址信息");
                return;
            }
            request.addParam(keys[i], value);
        }
        // create is called only after every field has been added, and it names the add-address
        // action.
        request.create(CommonConstant.yAddressAdd);
        showProgressDialog();
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A network error only dismisses the dialog; the user stays on the form with the
                // input intact.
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
                    ToastUtil.showToast("保存成功");
                    EventBus.getDefault().post(new AddressEntity());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
