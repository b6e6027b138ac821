/*
 * Runs the app's home screen, which has four bottom tabs over a pager, and an in-app update flow
 * that starts once from onCreate. A click on a tab goes through onClick. For most tabs, onClick
 * clears every tab's highlight, enables the chosen tab's icon and text, and switches the pager
 * page. The third tab opens a separate activity instead, and the fourth only switches after a
 * login check. The update path carries data through shared fields: checkUpdate feeds updateDialog,
 * the confirm button sets apkUrl for downloadApk, and a successful download sets apkFile. After
 * that, checkIsAndroidO, the permission and settings callbacks, and finally installAPK all read
 * apkFile.
 */
package com.pelrilix.yys.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pelrilix.yys.R;
import com.pelrilix.yys.base.BaseActivity;
import com.pelrilix.yys.base.BaseFragment;
import com.pelrilix.yys.commonhttp.JPHRequestBase;
import com.pelrilix.yys.commonhttp.JPHResponseBase;
import com.pelrilix.yys.commonhttp.OkHttpUtils;
import com.pelrilix.yys.customui.DownloadProgressDialog;
import com.pelrilix.yys.customui.NoScrollViewPager;
import com.pelrilix.yys.model.UpdateBean;
import com.pelrilix.yys.okhttp.callback.StringCallback;
import com.pelrilix.yys.service.DownloadService;
import com.pelrilix.yys.util.ActivityUtil;
import com.pelrilix.yys.util.BaiduUtil;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.CommonUtils;
import com.pelrilix.yys.util.StatusBarUtil;
import com.pelrilix.yys.util.StringUtil;
import com.pelrilix.yys.util.ToastUtil;

import java.io.File;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pager holding the four fragments built by FragmentAdapter; within this class its page
     * changes only through setCurrentItem in onClick.
     */
    private NoScrollViewPager view_pager;
    private FragmentAdapter adapter;
    private LinearLayout mTabBtn1, mTabBtn2, mTabBtn3, mTabBtn4;
    /**
     * Requested start tab, read from the launch intent in onCreate; when the extra is absent it is
     * 0, which is the first tab.
     */
    int position;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as more than 2000 ms ago.
     */
    private long exitTime = 0;
    /**
     * Progress views come from the update dialog layout that updateDialog inflates, so they stay
     * null until that dialog has been built.
     */
    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Download address copied from the update bean when the user confirms; downloadApk reads it
     * from here rather than taking a parameter.
     */
    private String apkUrl;
    private Dialog mDialog;
    /**
     * A new dialog is created at the start of each download and dismissed on success or on error.
     */
    private DownloadProgressDialog progressDialog;
    /**
     * Set only by a successful download; installAPK reads it, so every install path runs after
     * onSuccess.
     */
    private File apkFile;
    /**
     * The two request codes differ so that the permission result arrives in
     * onRequestPermissionsResult and the settings-screen result arrives in onActivityResult.
     */
    private static final int PERMISSION_UP_APK = 100;//更新apk权限
    private static final int GET_UNKNOWN_APP_SOURCES = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.main_default));
        BaiduUtil.getInstance().getPersimmions(MainActivity.this);
        initViews();
        // Any index outside 0 to 3 falls to the default branch of changeTab and shows the first
        // tab.
        position = getIntent().getIntExtra("com.example.taojinzi_seller.EXTRA_POST_DATA1", 0);
        // Must run after initViews, because changeTab clicks the tab layouts that initViews looks
        // up; initViews already selects tab 1, and this call then moves to the requested tab.
        changeTab(position);
        checkUpdate();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The request carries the installed version code and the checkUpdate action, and is posted
        // to the common base URL.
        JPHRequestBase request = new JPHRequestBase();
        request.setVersionCode(StringUtil.getVersionCode(MainActivity.this));
        request.create(CommonConstant.checkUpdate);
        // onError is empty, so a failed network call shows nothing and the update dialog simply
        // never appears.
        OkHttpUtils.post().tag(MainActivity.this).url(CommonConstant.baseUrl).params(request).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String result) {
                try {
                    JPHResponseBase base;
                    // The result is first parsed with an Object payload so the success flag can be
                    // read whatever the data shape is; only on success is it parsed again as an
                    // UpdateBean.
                    base = new Gson().fromJson(result, new TypeToken<JPHResponseBase<Object>>() {
                    }.getType());
                    // A success value of 0 is a failure reported by the server, and its message is
                    // shown as a toast.
                    if (base.getSuccess() == 0) {
                        ToastUtil.showToast(base.getMessage() + "");
                    } else {
                        JPHResponseBase<UpdateBean> responseBase = new Gson().fromJson(result, new TypeToken<JPHResponseBase<UpdateBean>>() {
                        }.getType());
                        UpdateBean updateBean = responseBase.getData();
                        // A success response with no data shows nothing.
                        if (updateBean != null) {
                            updateDialog(updateBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新apk提示框
     */
    private void updateDialog(final UpdateBean updateBean) {
        // The comparison is between strings, and any difference triggers the dialog, not only a
        // higher version; for example, a local code of 12 becomes "12", so a server version of
        // "12" shows nothing and "13" shows the dialog.
        String versionCode = StringUtil.getVersionCode(MainActivity.this) + "";
        if (!updateBean.version.equals(versionCode)) {
            // With no download URL there is nothing to install, so no dialog is shown.
            if (!TextUtils.isEmpty(updateBean.url)) {
                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_apk_update_dialog, null);
                TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
                TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                RelativeLayout layout_prompt = (RelativeLayout) view.findViewById(R.id.layout_prompt);
                LinearLayout layout_progress = (LinearLayout) view.findViewById(R.id.layout_progress);
                // These two fields are reassigned each time the dialog is built, so they always
                // point at the latest dialog's views.
                tvProgress = (TextView) view.findViewById(R.id.tv_progress);
                progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
                // When flag is set, the cancel button is hidden and only the confirm button
                // remains.
                if (updateBean.flag) {
                    tv_cancel.setVisibility(View.GONE);
                }
                mDialog = new AlertDialog.Builder(MainActivity.this).create();
                // The custom view is set after show() because an AlertDialog builds its own
                // content the first time it is shown, and that would replace a view set earlier.
                mDialog.show();
                mDialog.getWindow().setContentView(view);
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // apkUrl must be stored before downloadApk runs, because that method reads
                        // the field.
                        apkUrl = updateBean.url;
                        downloadApk();
                        mDialog.dismiss();
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The first back-key event is consumed so that back cannot close the
                        // dialog; every other key event returns false and is left to normal
                        // handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        } else {
                            return false; // 默认返回 false
                        }
                    }
                });
                // With back consumed and outside touches ignored, only the dialog's own buttons
                // dismiss it.
                mDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    public void downloadApk() {
        // The request is tagged with the activity and saves the file as yys.apk in the app's own
        // external Downloads directory, reusing the same name on every download.
        OkGo.<File>get(apkUrl)
                .tag(this)
                .execute(new FileCallback(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), "yys.apk") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        progressDialog = new DownloadProgressDialog(MainActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("下载提示");
                        progressDialog.setMessage("当前下载进度:");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        progressDialog.dismiss();
                        // apkFile must be set before checkIsAndroidO, because every branch after
                        // it ends in installAPK, which reads the file.
                        apkFile = response.body();
                        checkIsAndroidO();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        progressDialog.dismiss();
                        ToastUtil.showToast("下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        System.out.println(progress);
                        // Progress values are in bytes, cast to int; for example, 10,485,760 of
                        // 20,971,520 bytes sets max 20971520 and progress 10485760, so the bar
                        // shows half.
                        progressDialog.setMax((int) progress.totalSize);
                        progressDialog.setProgress((int) progress.currentSize);
                    }
                });
    }

    /**
     * 判断Android版本是否是8.0
     */
    private void checkIsAndroidO() {
        // From Android 8.0 the app must be allowed to install packages; if it is not, the request
        // goes out under PERMISSION_UP_APK and installation continues in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                //有权限，开始安装应用程序
                installAPK();
            } else {
                //无权限，申请权限
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, PERMISSION_UP_APK);
            }
        } else {
            // Below 8.0 no per-app install permission exists, so installation starts at once.
            installAPK();
        }

    }

    /**
     * 安装应用
     */
    private void installAPK() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run in its own task, separate from this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    //加入新任务的标记
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断版本大于等于7.0
            // "com.pelrilix.yys.fileprovider"即是在清单文件中配置的authorities
            Uri contentUri = FileProvider.getUriForFile(MainActivity.this, "com.pelrilix.yys.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before 7.0, a plain file URI is accepted by the installer.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Each case goes through performClick and so through onClick, which means the same rules
     * apply: tab 3 opens another screen and tab 4 needs a login.
     */
    public void changeTab(int position) {
        switch (position) {
            case 0:
                mTabBtn1.performClick();
                break;
            case 1:
                mTabBtn2.performClick();
                break;
            case 2:
                mTabBtn3.performClick();
                break;
            case 3:
                mTabBtn4.performClick();
                break;
            default:
                mTabBtn1.performClick();
                break;
        }
    }

    /**
     * Views must be looked up and listeners attached here before changeTab or any performClick
     * runs.
     */
    private void initViews() {
        view_pager = (NoScrollViewPager) findViewById(R.id.view_pager);

        mTabBtn1 = (LinearLayout) findViewById(R.id.tab_bottom1);
        mTabBtn2 = (LinearLayout) findViewById(R.id.tab_bottom2);
        mTabBtn3 = (LinearLayout) findViewById(R.id.tab_bottom3);
        mTabBtn4 = (LinearLayout) findViewById(R.id.tab_bottom4);

        mTabBtn1.setOnClickListener(this);
        mTabBtn2.setOnClickListener(this);
        mTabBtn3.setOnClickListener(this);
        mTabBtn4.setOnClickListener(this);
        // Clears every highlight before the first selection.
        resetBtn();
        // A limit of 4 covers the other three pages, so once a page is created it is kept rather
        // than destroyed.
        view_pager.setOffscreenPageLimit(4);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // Selects the first tab through onClick, which enables its icon and text and shows page 0.
        mTabBtn1.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_bottom1:
                resetBtn();
                mTabBtn1.findViewById(R.id.tab_image1).setEnabled(true);
                mTabBtn1.findViewById(R.id.tab_text1).setEnabled(true);
                // Passing false switches pages without the scroll animation.
                view_pager.setCurrentItem(0, false);
                break;
            case R.id.tab_bottom2:
                resetBtn();
                mTabBtn2.findViewById(R.id.tab_image2).setEnabled(true);
                mTabBtn2.findViewById(R.id.tab_text2).setEnabled(true);
                view_pager.setCurrentItem(1, false);
                break;
            case R.id.tab_bottom3:
                // Tab 3 neither changes the pager page nor updates the highlights; it opens the
                // classification screen with module 7 and the title 理疗产品.
                Intent intent = new Intent(this, WinWorldClassificationActivity.class);
                intent.putExtra("moduleId",7);
                intent.putExtra("title","理疗产品");
                startActivity(intent);
                break;
            case R.id.tab_bottom4:
                // Only when CommonUtils.isLogin returns true do the highlight and page change;
                // otherwise the current tab stays as it is.
                if (CommonUtils.isLogin(true,this)) {
                    resetBtn();
                    mTabBtn4.findViewById(R.id.tab_image4).setEnabled(true);
                    mTabBtn4.findViewById(R.id.tab_text4).setEnabled(true);
                    view_pager.setCurrentItem(3, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disables the icon and text of all four tabs, so that onClick can then enable just the chosen
     * one.
     */
    private void resetBtn() {
        mTabBtn1.findViewById(R.id.tab_image1).setEnabled(false);
        mTabBtn1.findViewById(R.id.tab_text1).setEnabled(false);
        mTabBtn2.findViewById(R.id.tab_image2).setEnabled(false);
        mTabBtn2.findViewById(R.id.tab_text2).setEnabled(false);
        mTabBtn3.findViewById(R.id.tab_image3).setEnabled(false);
        mTabBtn3.findViewById(R.id.tab_text3).setEnabled(false);
        mTabBtn4.findViewById(R.id.tab_image4).setEnabled(false);
        mTabBtn4.findViewById(R.id.tab_text4).setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Presses more than 2000 ms apart only show the toast and restart the timer; for example,
        // presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the app exits, while a second
        // press at 13,000 ms is 3,000 ms later and only shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast("再按一次退出APP");
            exitTime = System.currentTimeMillis();
        } else {
            // The pending toast is cancelled first so it does not linger after the activities
            // close.
            ToastUtil.cancleToast();
            ActivityUtil.finishAllExceptMain();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_UP_APK:
                // An empty result array, which a cancelled request produces, is treated the same
                // as a refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //授权安装
                    installAPK();
                } else {
                    // Permission Denied
                    //打开设置页面设置来源
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
                break;
        }
    }

    //申请打开其他程序
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_UNKNOWN_APP_SOURCES:
                // 设置页返回：已允许才安装，未允许不再反复申请
                if (getPackageManager().canRequestPackageInstalls()) installAPK();
                break;
        }
    }

    /**
     * Builds the page fragment for each position when FragmentPagerAdapter asks for it, which
     * happens only when that page's fragment is not already held by the FragmentManager.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragment built most recently, and is overwritten by each getItem call.
         */
        BaseFragment fragment;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    fragment = WinWorldMallFragment.newInstance();
                    break;
                case 1:
                    fragment = WinWorldNearFragment.newInstance();
                    break;
                case 2:
                    fragment = WinWorldNewFindFragment.newInstance();
                    break;
                case 3:
                    fragment = WinWorldMeFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The four pages match the four bottom tabs, indexes 0 to 3.
            return 4;
        }
    }

    /**
     * Checked before unbindService so that the unbind and finish run only while the flag is true,
     * and then the flag is cleared.
     */
    private boolean isBindService;

    /**
     * When the download service connects, a progress listener is registered that writes into the
     * update dialog's progress bar and text.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    // The fraction is scaled to a percent; for example, 0.37 becomes 37 on the bar
                    // and "37%" in the text.
                    progressBar.setProgress((int) (fraction * 100));
                    tvProgress.setText((int) (fraction * 100) + "%");
                    if (fraction == 2) {
                        if (isBindService) {
                            unbindService(conn);
                            isBindService = false;
                            finish();
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
