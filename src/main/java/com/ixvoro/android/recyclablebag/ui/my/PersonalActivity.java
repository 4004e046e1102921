/*
 * Shows the signed-in account's user, site code and site name, and lets the user check for an app
 * update and log out. Update checks go one of two ways, chosen by the installed version code: to
 * CheckUpdateManager, which reports back through the AppUpdateListener callbacks below, or to the
 * Bugly Beta upgrade call. Logout is first confirmed in a dialog and then run by
 * PersonalPresenter, which calls logoutSuccess when the server accepts it.
 */
package com.ixvoro.android.recyclablebag.ui.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.model.UserInfo;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.ActivityPersonalBinding;
import com.ixvoro.android.recyclablebag.manager.CheckUpdateManager;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;
import com.ixvoro.android.recyclablebag.update.AppUpdateListener;
import com.ixvoro.android.route.ActivityManager;
import com.tencent.bugly.beta.Beta;

public class PersonalActivity extends BaseActivity implements PersonalContract.View, AppUpdateListener {
    private ActivityPersonalBinding binding;
    /**
     * Logout confirmation, built on the first tap of the logout text and reused on later taps.
     */
    private AlertDialog              dialog;
    private PersonalPresenter        presenter;
    /**
     * Download progress dialog, created in initView, so the download callbacks depend on initView
     * having run first.
     */
    private ProgressDialog           progressDialog;

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding dataBinding) {
        binding = (ActivityPersonalBinding) dataBinding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.mine);
    }

    @Override
    protected void initView() {
        // getAccount is given LoginActivity as well as this context; when it returns null, the
        // three labels are not set at all.
        UserInfo info = AccountUtil.getInstance().getAccount(this, LoginActivity.class);

        if (info != null) {
            // A null or empty field is shown as an empty string rather than passed through.
            binding.tvUserCode.setText(TextUtils.isEmpty(info.userName) ? "" : info.userName);
            binding.tvSiteCode.setText(TextUtils.isEmpty(info.siteCode) ? "" : info.siteCode);
            binding.tvSiteName.setText(TextUtils.isEmpty(info.siteName) ? "" : info.siteName);
        }

        // With a max of 100, a progress value of 50 fills half the bar; the user cannot cancel the
        // dialog, so only the download fail or success callback closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("下载中...");
        progressDialog.setMax(100);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // The label is a fixed string and is not read from getVersionCode.
        binding.tvVersionName.setText("v1.9");

        binding.rlCheckUpdate.setOnClickListener((view) -> {
            // An installed version code above 6 uses CheckUpdateManager with this activity as
            // listener. A code of 6 or below goes to Beta.checkUpgrade, and so does the 0 that
            // getVersionCode returns when the lookup fails.
            if (getVersionCode(getApplicationContext()) > 6) {
                CheckUpdateManager.get().autoCheckUpdate(this, this);
            } else {
                Beta.checkUpgrade(true, false);
            }
        });
        binding.tvLogout.setOnClickListener((view) -> {
            // The dialog is created only once, and the isShowing check stops repeated taps from
            // calling show again while it is open.
            if (null == dialog){
                dialog = new AlertDialog.Builder(this)
                        .setMessage("是否确定退出?")
                        .setPositiveButton("确定", (dlg, which) -> presenter.logout())
                        .setNegativeButton("取消", null)
                        .create();
            }
             if (!dialog.isShowing()){
                 dialog.show();
             }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new PersonalPresenter(this);
    }

    @Override
    public void logoutSuccess() {
        // Runs only after the server accepted the logout: it clears the stored account, calls
        // ActivityManager's quitApp, then starts LoginActivity from this context.
        AccountUtil.getInstance().clear();
        ActivityManager.getInstance().quitApp();
        startActivity(new Intent(this, LoginActivity.class));
    }

    //-----------------------------------------------------------------------

    @Override
    public Context getViewContext() {
        return this;
    }

    //获取版本号
    public int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Stays 0 when the package lookup throws, which sends the update check down the Bugly
        // branch.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    //------------------------------版本检测-------------------------

    /**
     * 升级检测开始
     */
    @Override
    public void onCheckStart() {
        // Shows the shared loading dialog; onCheckFail and onCheckSuccess both dismiss it.
        LoadingDialog.showLoading(this,null);

    }

    /**
     * 升级检测失败
     */
    @Override
    public void onCheckFail(String msg, Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(msg);
    }

    /**
     * 升级检测成功
     */
    @Override
    public void onCheckSuccess(boolean isCheckedUpdate) {
        LoadingDialog.dismissLoading();
        // When isCheckedUpdate is true, this method only closes the loading dialog.
        if (!isCheckedUpdate) {
            ToastUtil.show("已是最新版本");
        }
    }

    /**
     * 下载apk开始
     */
    @Override
    public void onDownloadStart() {
        progressDialog.show();
    }

    /**
     * 下载进度
     */
    @Override
    public void onDownloadProgress(long progress) {
        // The long is cast to int before it reaches the bar, whose max is 100.
        progressDialog.setProgress((int) progress);
    }

    /**
     * 下载apk失败
     */
    @Override
    public void onDownloadFail(String msg, Throwable throwable) {
        // Both download end callbacks close the progress dialog before showing their toast.
        progressDialog.dismiss();
        ToastUtil.show(msg);
    }

    /**
     * 下载apk成功
     */
    @Override
    public void onDownloadSuccess() {
        progressDialog.dismiss();
        ToastUtil.show("下载成功 ");
    }
}
