/*
 * Posts a text review for one product of a child order. It takes childOrderId and productId from
 * the intent and the customer id from CommonUtils. Tapping tv_ok trims the text and refuses an
 * empty review with a toast. Otherwise it shows a progress dialog, sends the yComment request and
 * closes the screen once the server reports success.
 */
package com.pelrilix.yys.activity.my;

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
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.ToastUtil;

import okhttp3.Call;

/**
 * 评价订单中的一件商品（extra childOrderId、productId）
 */
public class WinWorldTourismCommentsActivity extends BaseActivity {
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_tourism_comments);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });
    }

    private void comment() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入评价内容");
            return;
        }
        JPHRequestBase request = new JPHRequestBase();
        request.addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("childOrderId", getIntent().getStringExtra("childOrderId"))
                .addParam("productId", getIntent().getIntExtra("productId", 0))
                .addParam("content", content)
                .create(CommonConstant.yComment);
        // The dialog is shown only after the input check passes, and each tap sends a new request.
        showProgressDialog();
        OkHttpUtils.post().tag(this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On error the dialog is dismissed with no message, leaving the screen open so the
                // user can tap again.
                cancleProgressDialog();
            }

            @Override
            public void onResponse(String result) {
                // Dismissed before parsing, so the dialog closes even when the reply cannot be
                // parsed.
                cancleProgressDialog();
                try {
                    JPHResponseBase base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    // A success of 0 keeps the screen open and shows the server message; any other
                    // value counts as success.
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                        return;
                    }
                    ToastUtil.showToast("评价成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
