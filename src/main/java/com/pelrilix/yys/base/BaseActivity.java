/*
 * Base activity that layers loading views and status panels over its window's decor view and
 * registers itself with ActivityUtil from onCreate until onDestroy. The in-window loading view and
 * the empty-data or network-error panel are each created on first use, cached in a field, and
 * re-attached on every show by removing and then adding them. The NoBars variants push the panel
 * below the status bar and title bar by adding their heights to the top margin. A permission
 * helper picks the check that matches the app's target SDK.
 */
package com.pelrilix.yys.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.pelrilix.yys.R;
import com.pelrilix.yys.customui.CustomProgressDialog;
import com.pelrilix.yys.customui.CustomSpecialBackgroud;
import com.pelrilix.yys.customui.CustomSpecialBackgroud.SpecialClickListener;
import com.pelrilix.yys.customui.NewCustomProgressDialog;
import com.pelrilix.yys.util.ActivityUtil;
import com.pelrilix.yys.util.CommonConstant;
import com.pelrilix.yys.util.DisplayUtil;

/**
 * Desc: 框架基类
 */

public class BaseActivity extends FragmentActivity {

    /**
     * Decor view of the window, looked up by the first show call and shared by all overlays; the
     * cancel methods do nothing while it is still null.
     */
    private View mInflateView;

    /**
     * Created once with a fixed message and reused; the back key cancels it but a touch outside
     * does not.
     */
    public NewCustomProgressDialog mProgressDialog;
    private CustomProgressDialog progressDialog;
    /**
     * One panel serves both the empty-data and the network-error state, so showing either replaces
     * whatever the panel showed before.
     */
    private CustomSpecialBackgroud specialBackgroud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加入activity栈
        ActivityUtil.addActivity(BaseActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除队列元素
        ActivityUtil.removeActivity(BaseActivity.this);
    }

    /**
     * Hides the soft keyboard first if a focused view has one open, then finishes the activity
     * without calling super.
     */
    @Override
    public void onBackPressed() {
        //用InputMethodManager控制软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view holds focus, so it is checked before its window
        // token is read.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                //强制隐藏软键盘
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        finish();
    }

    /**
     * 展示加载中
     */
    public void showProgressDialogTrans() {
        // Removing before adding stops addView from throwing when the view is already a child of
        // the decor view; removing a view that is not a child does nothing.
        if (mInflateView == null) mInflateView = getWindow().getDecorView();
        if (progressDialog == null) progressDialog = new CustomProgressDialog(this);
        ((ViewGroup) mInflateView).removeView(progressDialog);
        ((ViewGroup) mInflateView).addView(progressDialog);
        // Same steps as showProgressDialog, except that start is given a transparent color instead
        // of white.
        progressDialog.start(Color.TRANSPARENT);
    }

    /**
     * 统一的等待弹窗，页面有需要展示等待的，统一写法
     */
    public void showLoadingView() {
        // The cancel settings are applied only when the dialog is first created.
        if (mProgressDialog == null) {
            mProgressDialog = new NewCustomProgressDialog(this, "上传中...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Checking isShowing first keeps repeated calls from showing the dialog again.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissLoadingView() {
        // Nothing is dismissed once the activity is destroyed.
        if (!isDestroyed()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
            }
        }
    }

    /**
     * 展示加载中
     */
    public void showProgressDialog() {
        if (mInflateView == null) mInflateView = getWindow().getDecorView();
        if (progressDialog == null) progressDialog = new CustomProgressDialog(this);
        ((ViewGroup) mInflateView).removeView(progressDialog);
        ((ViewGroup) mInflateView).addView(progressDialog);
        progressDialog.start(Color.WHITE);
    }

    /**
     * 展示加载中
     */
    public void showProgressDialog(int top) {
        if (mInflateView == null) mInflateView = getWindow().getDecorView();
        // The top margin is set only when the view is first created; if another show method
        // created it earlier, the argument has no effect, and later calls keep the first margin.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setTopMargin(top);
        }
        ((ViewGroup) mInflateView).removeView(progressDialog);
        ((ViewGroup) mInflateView).addView(progressDialog);
        progressDialog.start(Color.WHITE);
    }

    /**
     * 取消加载中
     */
    public void cancleProgressDialog() {
        // Fades the view out over 500 ms and detaches it, opaque again for the next show, only when
        // the fade ends. A cancelled fade leaves it attached.
        if (mInflateView != null && progressDialog != null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(progressDialog, pvhX).setDuration(500);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ((ViewGroup) mInflateView).removeView(progressDialog);
                    // The view object is cached and re-added by the next show call, so without
                    // this reset the next loading view would stay fully transparent.
                    progressDialog.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }
    }

    public void showEmptyDataNoBars(int backgroundPic, String detail, String btnTxt, boolean isShowButton, SpecialClickListener onClickListener) {
        // Top margin is the title bar height plus the status bar height; for example a 48 px title
        // bar and a 24 px status bar give 72 px, so the panel starts below both bars.
        showEmptyData(backgroundPic, detail, btnTxt, isShowButton, getResources().getDimensionPixelSize(R.dimen.title_bar_height) + DisplayUtil.getStatusHeight(this), onClickListener);
    }

    public void showEmptyDataNoBars(int backgroundPic, String detail, String btnTxt, boolean isShowButton, int marginTop, SpecialClickListener onClickListener) {
        // Adds an extra offset to the bar heights: with the 72 px from the example above and
        // marginTop 20, the panel starts at 92 px.
        showEmptyData(backgroundPic, detail, btnTxt, isShowButton, getResources().getDimensionPixelSize(R.dimen.title_bar_height) + DisplayUtil.getStatusHeight(this) + marginTop, onClickListener);
    }

    /**
     * 展示空数据页面
     */
    public void showEmptyData(int backgroundPic, String detail, String btnTxt, boolean isShowButton, int marginTop, SpecialClickListener onClickListener) {
        if (mInflateView == null) mInflateView = getWindow().getDecorView();
        if (specialBackgroud == null) {
            specialBackgroud = new CustomSpecialBackgroud(this);
        }
        ((ViewGroup) mInflateView).removeView(specialBackgroud);
        ((ViewGroup) mInflateView).addView(specialBackgroud);
        // The listener is replaced on every call, so a click handler from an earlier panel does
        // not carry over.
        specialBackgroud.setSpecialClickListener(onClickListener);
        specialBackgroud.show(backgroundPic, detail, btnTxt, isShowButton, marginTop);
    }

    public void showEmptyDataNoBars(int backgroundPic, SpannableString spanDetail, String btnTxt, boolean isShowButton, SpecialClickListener onClickListener) {
        showEmptyData(backgroundPic, spanDetail, btnTxt, isShowButton, getResources().getDimensionPixelSize(R.dimen.title_bar_height) + DisplayUtil.getStatusHeight(this), onClickListener);
    }

    public void showEmptyDataNoBars(int backgroundPic, SpannableString spanDetail, String btnTxt, boolean isShowButton, int marginTop, SpecialClickListener onClickListener) {
        showEmptyData(backgroundPic, spanDetail, btnTxt, isShowButton, getResources().getDimensionPixelSize(R.dimen.title_bar_height) + DisplayUtil.getStatusHeight(this) + marginTop, onClickListener);
    }

    /**
     * Takes styled text and otherwise does the same as the String overload, using the same cached
     * panel.
     */
    public void showEmptyData(int backgroundPic, SpannableString spanDetail, String btnTxt, boolean isShowButton, int marginTop, SpecialClickListener onClickListener) {
        if (mInflateView == null) mInflateView = getWindow().getDecorView();
        if (specialBackgroud == null) {
            specialBackgroud = new CustomSpecialBackgroud(this);
        }
        ((ViewGroup) mInflateView).removeView(specialBackgroud);
        ((ViewGroup) mInflateView).addView(specialBackgroud);
        specialBackgroud.setSpecialClickListener(onClickListener);
        specialBackgroud.show(backgroundPic, spanDetail, btnTxt, isShowButton, marginTop);
    }


    public void netErrorNoBars(SpecialClickListener onClickListener) {
        netError(getResources().getDimensionPixelSize(R.dimen.title_bar_height) + DisplayUtil.getStatusHeight(this), onClickListener);
    }

    public void netErrorNoBars(int marginTop, SpecialClickListener onClickListener) {
        netError(getResources().getDimensionPixelSize(R.dimen.title_bar_height) + DisplayUtil.getStatusHeight(this) + marginTop, onClickListener);
    }

    /**
     * 展示网络异常
     */
    public void netError(int marginTop, SpecialClickListener onClickListener) {
        // Image, message and retry label are fixed and the button is always shown, so only the
        // offset and the retry listener vary.
        if (mInflateView == null) mInflateView = getWindow().getDecorView();
        if (specialBackgroud == null) specialBackgroud = new CustomSpecialBackgroud(this);
        ((ViewGroup) mInflateView).removeView(specialBackgroud);
        ((ViewGroup) mInflateView).addView(specialBackgroud);
        specialBackgroud.setSpecialClickListener(onClickListener);
        specialBackgroud.show(R.mipmap.ic_launcher, CommonConstant.get_data_fail, CommonConstant.reload_data, true, marginTop);
    }

    /**
     * 取消展示空数据页面/网络异常
     */
    public void cancelSpecialBackground() {
        // Only detaches the panel; the cached instance and its listener stay for the next show
        // call.
        if (mInflateView != null && specialBackgroud != null) ((ViewGroup) mInflateView).removeView(specialBackgroud);
    }

    /**
     * 版本兼容的权限检查，因为是看targetSdkVersion的，所以开发过程中如果突然修改了targetSdkVersion可能发生意想不到的问题
     */
    public boolean selfPermissionGranted(String permission) {
        // Starts as granted: below Android 6.0 there are no runtime permissions, and the method
        // returns true without checking.
        boolean result = true;
        // Falls back to a target of 23 if the package lookup fails, which selects
        // checkSelfPermission on Android 6.0 and later.
        int targetSdkVersion = 23;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);

            targetSdkVersion = info.applicationInfo.targetSdkVersion; // 获取应用的target版本
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 如果系统6.0以上
            if (targetSdkVersion >= Build.VERSION_CODES.M) { // targetSDKVersion>=23,使用checkSelfPermission检查权限
                result = (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            } else { // targetSDKVersion<23,使用PermissionChecker检查权限
                // For apps that target below 23, PermissionChecker also counts permissions the
                // user revoked through app ops, which checkSelfPermission would still report as
                // granted.
                result = (PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return result;
    }

}
