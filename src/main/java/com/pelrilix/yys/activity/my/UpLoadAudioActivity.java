/*
 * Publishes a recorded audio file, passed in as the "filePath" intent extra, together with a
 * title, a description, a paid or free mode and a cover picture. A tap on the cover frame opens a
 * camera-or-album dialog. The chosen picture goes through CropImageUtils for cropping, and the
 * cropped file is uploaded so that cover_url holds its server address. The upload button checks
 * the inputs and then makes two chained requests: the audio is sent as Base64, and the URL that
 * comes back is posted with the form fields and cover_url. Success of that second request closes
 * the screen.
 */
package com.pelrilix.yys.activity.my;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.model.UploadBitmapEntity;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.util.AudioUtils;
import com.pelrilix.yys.util.BaiduUtil;
import com.pelrilix.yys.util.BitmapUtils;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.CropImageUtils;
import com.pelrilix.yys.util.ToastUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class UpLoadAudioActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_record_right)
    TextView tvRecordRight;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rb_pay)
    RadioButton rbPay;
    @Bind(R.id.rb_free)
    RadioButton rbFree;
    @Bind(R.id.btn_upload)
    Button btnUpload;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.fl_cover)
    FrameLayout flCover;
    /**
     * Path of the audio file, read once in onCreate and passed to uploadAudio without any check in
     * this class.
     */
    private String filePath;
    /**
     * Shared by the camera permission request in showPhotoDialog and the matching check in
     * onRequestPermissionsResult.
     */
    public final int REQUEST_PERMISSION_CAMERA_CODE = 111;
    /**
     * Server URL of the uploaded cover. It stays null until uploadBitmap succeeds, then gates the
     * upload button and is sent as the "image" field by uploadMedia.
     */
    private String cover_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_audio);
        // Must follow setContentView so the generated binder can find the views; every @Bind field
        // is null before this call.
        ButterKnife.bind(this);
        tvTitle.setText("上传音频");
        filePath = getIntent().getStringExtra("filePath");
        // One filter instance serves both text fields, and its only state is the compiled pattern.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only the inserted text (source) is scanned, not what the field already holds. A
                // match anywhere refuses the whole insertion by returning an empty string, so
                // pasting a word plus one emoji inserts nothing. Returning null keeps the input as
                // typed.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showToast("不支持输入表情");
                    return "";
                }
                return null;
            }

        };
        // setFilters replaces any filters the fields already had, such as a length limit from the
        // layout, with this single filter.
        etContent.setFilters(new InputFilter[]{emojiFilter});
        etTitle.setFilters(new InputFilter[]{emojiFilter});
    }

    @OnClick({R.id.iv_back, R.id.btn_upload, R.id.fl_cover})
    public void onViewClicked(View view) {
        // Only the three ids the binder hooks to this method reach it; any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_cover:
                showPhotoDialog(this);
                break;
            // The checks run in this order: title, content, payment mode, cover. The first failure
            // shows its toast and breaks out, so each tap shows at most one message. For example,
            // an empty title with no cover reports only the missing title.
            case R.id.btn_upload:
                String title = etTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast("请输入标题");
                    break;
                }
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入内容");
                    break;
                }
                // Either radio button passes this check; which one is checked later sets the
                // "type" value in uploadMedia.
                if (!rbFree.isChecked() && !rbPay.isChecked()) {
                    ToastUtil.showToast("请选择付费模式");
                    break;
                }
                // cover_url is set only by a successful uploadBitmap, so this check also blocks
                // the upload while the cover is still being sent.
                if (TextUtils.isEmpty(cover_url)){
                    ToastUtil.showToast("请选择图片");
                    break;
                }

                uploadAudio(filePath);
                break;
        }
    }

    /**
     * 上传图片
     *
     * @param file 文件
     */
    private void uploadBitmap(File file) {
        // Both callbacks close this progress dialog before doing anything else.
        showProgressDialog();
        // The Base64 string is produced synchronously on the calling thread before the request is
        // built.
        JPHRequestBase jphRequestBase = new JPHRequestBase().addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("imgType", 0)
                .addParam("base64String", BitmapUtils.encodeBase64File(file))
                .create(CommonConstant.yPictureUpload);
        // All three requests in this class post to the same CommonConstant.baseUrl. They differ
        // only in their parameters and in the value passed to create.
        OkHttpUtils
                .post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(jphRequestBase)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        cancleProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        cancleProgressDialog();
                        try {
                            Gson gson = new Gson();
                            JPHResponseBase<UploadBitmapEntity> jphResponseBase = gson.fromJson(response,
                                    new TypeToken<JPHResponseBase<UploadBitmapEntity>>() {
                                    }.getType());
                            // Only success == 1 is accepted here. A parse failure or null data
                            // falls into the catch, which leaves the cover unchanged and tells
                            // the user.
                            if (jphResponseBase.getSuccess() == 1) {
                                UploadBitmapEntity uploadBitmapEntity = jphResponseBase.getData();
                                cover_url = uploadBitmapEntity.imageUrl;
                                // Glide loads the returned server URL, not the local cropped file,
                                // so the preview shows what was stored. Hiding the add icon leaves
                                // that preview in view.
                                ivAdd.setVisibility(View.GONE);
                                Glide.with(UpLoadAudioActivity.this).load(cover_url).into(ivCover);
                            } else {
                                ToastUtil.showToast(jphResponseBase.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }

    private void uploadAudio(String filePath) {
        // This step uses the loading view instead of the progress dialog. uploadMedia opens the
        // progress dialog only after this request succeeds, so the two indicators appear one after
        // the other.
        showLoadingView();
        // Uses the same upload action as the cover with a different imgType. The audio's Base64 is
        // also computed synchronously here.
        JPHRequestBase jphRequestBase = new JPHRequestBase().addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("imgType", 3)
                .addParam("base64String", AudioUtils.file2Base64(filePath))
                .create(CommonConstant.yPictureUpload);
        OkHttpUtils
                .post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(jphRequestBase)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingView();
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingView();
                        try {
                            Gson gson = new Gson();
                            JPHResponseBase<UploadBitmapEntity> jphResponseBase = gson.fromJson(response,
                                    new TypeToken<JPHResponseBase<UploadBitmapEntity>>() {
                                    }.getType());
                            // Only success == 1 continues. The imageUrl field then carries the
                            // audio's server URL, which is handed to uploadMedia. A parse failure
                            // or null data lands in the catch.
                            if (jphResponseBase.getSuccess() == 1) {
                                UploadBitmapEntity uploadBitmapEntity = jphResponseBase.getData();
                                uploadMedia(uploadBitmapEntity.imageUrl);
                            } else {
                                ToastUtil.showToast(jphResponseBase.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to CropImageUtils. The callbacks below form the chain:
        // photo or album pick, then crop, then upload.
        CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, data, new CropImageUtils.OnResultListener() {
            @Override
            public void takePhotoFinish(String picPath) {
                // Camera and album results both go to cropping, so within this class the cover is
                // uploaded only from a cropped file.
                CropImageUtils.getInstance().cropPicture(UpLoadAudioActivity.this, picPath);
            }

            @Override
            public void selectPictureFinish(String picPath) {
                CropImageUtils.getInstance().cropPicture(UpLoadAudioActivity.this, picPath);

            }

            @Override
            public void cropPictureFinish(String picPath) {
                // The cropped file is uploaded at once, and cover_url changes only if that upload
                // succeeds.
                uploadBitmap(new File(picPath));

            }
        });
    }

    /**
     * The text fields are read again at send time, so any edits made while the audio was uploading
     * are what get sent.
     */
    private void uploadMedia(String audioUrl) {
        showProgressDialog();
        JPHRequestBase jphRequestBase = new JPHRequestBase().addParam("customerId", CommonUtils.getWinCustomerId())
                .addParam("title", etTitle.getText().toString())
                .addParam("content", etContent.getText().toString())
                .addParam("url", audioUrl)
                .addParam("type", rbFree.isChecked() ? 2 : 1)
                .addParam("image", cover_url)
                .create(CommonConstant.upload_audio);
        OkHttpUtils
                .post()
                .tag(this)
                .url(CommonConstant.baseUrl)
                .params(jphRequestBase)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        cancleProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        cancleProgressDialog();
                        try {
                            Gson gson = new Gson();
                            JPHResponseBase<Boolean> jphResponseBase = gson.fromJson(response,
                                    new TypeToken<JPHResponseBase<Boolean>>() {
                                    }.getType());
                            // Unlike the two upload callbacks, this one treats only success == 0
                            // as failure. Any other value shows the success toast and closes the
                            // screen.
                            if (jphResponseBase.getSuccess() == 0) {
                                ToastUtil.showToast(jphResponseBase.getMessage());
                            } else {
                                ToastUtil.showToast("上传成功");
                                finish();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(CommonConstant.get_data_fail);
                        }
                    }
                });
    }

    /**
     * 展示选择照片的弹窗
     */
    private void showPhotoDialog(Context context) {
        // show() comes first, and the custom layout is then set on the dialog's window, replacing
        // its default content. The three entries are looked up in that window.
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        mDialog.getWindow().setContentView(R.layout.dialog_item_single_choice2);
        TextView text1 = (TextView) mDialog.getWindow().findViewById(R.id.text1);//拍照
        TextView text2 = (TextView) mDialog.getWindow().findViewById(R.id.text2);//相册
        TextView cancel = (TextView) mDialog.getWindow().findViewById(R.id.cancel);//取消
        // One listener serves all three entries and dismisses the dialog before acting, so cancel
        // needs no further step.
        View.OnClickListener photoListener = new View.OnClickListener() {//点击照片，触发的事件
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                switch (view.getId()) {
                    case R.id.text1://拿相机

                        // When isGreaterThan6 is false, the camera opens without a runtime check.
                        // Otherwise a missing CAMERA grant triggers a request, and the photo is
                        // taken later in onRequestPermissionsResult.
                        if (BaiduUtil.getInstance().isGreaterThan6()) {
                            if (ActivityCompat.checkSelfPermission(UpLoadAudioActivity.this,
                                    Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED) {
                                CropImageUtils.getInstance().takePhoto(UpLoadAudioActivity.this);
                            } else {
                                ActivityCompat.requestPermissions(UpLoadAudioActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        REQUEST_PERMISSION_CAMERA_CODE);
                            }
                        } else {
                            CropImageUtils.getInstance().takePhoto(UpLoadAudioActivity.this);
                        }
                        break;
                    case R.id.text2://开相册
                        // The album path asks for no permission here.
                        CropImageUtils.getInstance().openAlbum(UpLoadAudioActivity.this);
                        break;
                    case R.id.cancel:
                        break;
                }
            }
        };
        text1.setOnClickListener(photoListener);
        text2.setOnClickListener(photoListener);
        cancel.setOnClickListener(photoListener);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // grantResults can be empty if the request was interrupted, and then nothing happens.
            // A grant goes straight to takePhoto, so the user does not have to tap the camera
            // entry again.
            if (grantResults.length >= 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CropImageUtils.getInstance().takePhoto(this);
                } else {
                    ToastUtil.showToast("没有开启拍照权限");
                }

            }
        }
    }
}
