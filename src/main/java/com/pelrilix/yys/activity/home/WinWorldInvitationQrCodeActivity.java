/*
 * Shows the user's invitation card: avatar, nickname, member id and a QR code for an invite link,
 * plus a button that passes these to a share screen. onCreate binds the views and calls httpPost,
 * which asks the server for the user's info by token. A good reply fills the data field and runs
 * initData, which fills the views and builds the QR bitmap on a worker thread. share reads the
 * same data field, so it does nothing until that reply has arrived.
 */
package com.pelrilix.yys.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrilix.yys.R;
import com.pelrilix.yys.activity.share.ShareActivity;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.CircleImageView;
import com.pelrilix.yys.model.ShareEntity;
import com.pelrilix.yys.model.WinWorldUserInfo;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.DisplayUtil;
import com.pelrilix.yys.util.ImageLoader;
import com.pelrilix.yys.util.QRCodeUtil;
import com.pelrilix.yys.util.StatusBarUtil;

import java.util.Hashtable;

import okhttp3.Call;

/**
 * 赢到世界邀请二维码
 */

public class WinWorldInvitationQrCodeActivity extends BaseActivity {
    @Bind(R.id.civ_phone)
    CircleImageView civPhone;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.tv_recommend_code)
    TextView tvRecommendCode;
    /**
     * Null until a reply with success 1 and non-null data arrives. share checks it before use.
     */
    private WinWorldUserInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_world_invitation_qr_code);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        httpPost();
    }

    public void httpPost() {
        JPHRequestBase jphRequestBase = new JPHRequestBase();
        Object token;
        // With no stored user data, the token parameter is sent as the number 0 rather than as a
        // string.
        if (CommonUtils.getWinUserData() != null) {
            token = CommonUtils.getWinUserData().token;
        } else {
            token = 0;
        }
        jphRequestBase.addParam("token", token).create(CommonConstant.yTokenLoginInfo);
        OkHttpUtils.post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(jphRequestBase)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase jphResponseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<WinWorldUserInfo>>() {
                    }.getType());
                    // Both the success flag 1 and a non-null payload are required. Any other reply
                    // leaves data null and the views empty.
                    if (jphResponseBase.getSuccess() == 1 && jphResponseBase.getData() != null) {
                        data = (WinWorldUserInfo) jphResponseBase.getData();
                        initData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData(final WinWorldUserInfo data) {
        tvRecommendCode.setText("" + data.memberId);
        ImageLoader.load(this, data.head, civPhone);
        tvPhone.setText(data.nick);
        // The logo falls back to the launcher icon when head is empty. The avatar above is loaded
        // from head as it is.
        if (TextUtils.isEmpty(data.head)) {
            ImageLoader.load(this, R.mipmap.ic_launcher, ivLogo);
        } else {
            ImageLoader.load(this, data.head, ivLogo);
        }
        // The QR encode and the bitmap decode run off the main thread. The finished bitmap comes
        // back through runOnUiThread because views may only be changed on the UI thread.
        new Thread() {
            @Override
            public void run() {
                // Width and height are both 205 dp converted to pixels, so the code is square at
                // any screen density.
                final Bitmap bitmap = QRCodeUtil.createQRImage(data.url, DisplayUtil.dip2px(205), DisplayUtil.dip2px(205), BitmapFactory.decodeResource(getResources(), R.mipmap.er_white), null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCode.setImageBitmap(bitmap);
                    }
                });
            }
        }.start();
    }

    /**
     * Encodes str as a QR code sized from ivCode's layout params and sets it on ivCode on the
     * calling thread. The pixel array is width times height, so both params must be positive pixel
     * sizes.
     */
    public void createQRImage(String str) {
        //图片宽度
        int QR_WIDTH = ivCode.getLayoutParams().width;
        //图片高度
        int QR_HEIGHT = ivCode.getLayoutParams().height;
        try {
            // A null or empty string returns before anything is encoded, leaving the current image
            // as it was.
            if (str == null || "".equals(str) || str.length() < 1) {
                return;
            }
            // The hints ask for UTF-8 text and a zero margin, so the code fills the whole bitmap
            // with no white border.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            //字符转码格式设置
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //边距设置
            hints.put(EncodeHintType.MARGIN, 0);
            //根据字符转码，二维码图片宽高及其它参数设置，得到相应矩阵
            BitMatrix bitMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            //根据矩阵得到相应数组
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //循环数组赋值。
            for (int y = 0; y < QR_HEIGHT; y++) {
                // Pixels are stored row by row. For width 410, the module at x 3, y 2 lands at
                // index 2*410+3 = 823.
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Set modules become opaque black and all others opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            ivCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_share})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        // Before the user info has loaded, the tap does nothing.
        if (data != null) {
            ShareEntity shareEntity = new ShareEntity();
            // The entity carries the nickname in the title, the avatar as its image and the invite
            // link as its url, the same link the QR code encodes.
            shareEntity.shareType = 1;
            shareEntity.title = data.nick + "邀请您加入悦壹生";
            shareEntity.content = "我为悦壹生代言，摘掉眼镜重塑用眼习惯！";
            shareEntity.imageUrl = data.head;
            shareEntity.url = data.url;
            startActivity(new Intent(this, ShareActivity.class)
                    .putExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", shareEntity));
        }
    }
}
