/*
 * Collects the user name, password and site name, pre-filled from the saved account, and hands
 * them to the presenter when the login button is tapped. Each field re-validates on every edit,
 * showing a toast and taking focus on an error. setLoginEnable runs the same checks silently and
 * enables the button only when all three pass. The presenter answers through loginSuccess, which
 * saves the entered values, turns on auto-login and opens the home screen, or through loginFail,
 * which clears the saved cookie; both make the button clickable again.
 */
package com.ixvoro.android.recyclablebag.ui.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.ixvoro.android.nearby.base.config.SPConfig;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.databinding.ActivityLoginBinding;
import com.ixvoro.android.recyclablebag.model.request.LoginReqModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.widget.TextChangedListener;

public class LoginActivity extends BaseActivity implements LoginContract.View {


    private static final String TAG = "登录";

    private ActivityLoginBinding binding;

    private LoginPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected IBasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityLoginBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getActivityTitle() {
        return TAG;
    }

    @Override
    protected void initView() {
        binding.etUserName.setText(AccountUtil.getInstance().getUserName());
        // The cursor moves to the end only when a saved name exists and the field holds at most 30
        // characters.
        if (!TextUtils.isEmpty(AccountUtil.getInstance().getUserName())&&binding.etUserName.length()<=30){
            //光标放在文字末尾
            binding.etUserName.setSelection(AccountUtil.getInstance().getUserName().length());
        }

        binding.etPassword.setText(AccountUtil.getInstance().getPassword());
        binding.etSiteName.setText(AccountUtil.getInstance().getSiteName());
        // Checked shows the password as plain text; unchecked masks it again.
        binding.cbDisplayPassword.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        // The button's enabled state is managed by setLoginEnable, and its clickability by
        // requestLogin and the two result callbacks.
        binding.btnLogin.setOnClickListener(v -> requestLogin());
        addTextWatcher();
        // Runs once at start so that the pre-filled values decide the button's initial state.
        setLoginEnable();
    }

    private void requestLogin() {
        // Clickability stays off until loginSuccess or loginFail restores it, so repeated taps
        // cannot start a second request while one is running.
        binding.btnLogin.setClickable(false);
        LoginReqModel model = new LoginReqModel();
        model.username = binding.etUserName.getText().toString();
        model.password = binding.etPassword.getText().toString();
        model.siteName = binding.etSiteName.getText().toString();
        // The model is passed as is; the presenter replaces its password with the encrypted form
        // before sending.
        presenter.requestLogin(model);
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this);
    }


    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void loginSuccess() {
        // Stores the values as typed in the fields, then sets the auto-login mark that the startup
        // screen checks through AccountUtil.
        AccountUtil.getInstance().saveUserName(binding.etUserName.getText().toString());
        AccountUtil.getInstance().savePassword(binding.etPassword.getText().toString());
        AccountUtil.getInstance().saveSiteName(binding.etSiteName.getText().toString());
        AccountUtil.getInstance().autoLogin();
        binding.btnLogin.setClickable(true);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void loginFail(String msg) {
        // A failed login drops the stored cookie. The message is not shown here: the presenter has
        // already toasted it, and it is null when the sync step failed.
        SPConfig.getInstance().saveCookie(null);
        binding.btnLogin.setClickable(true);
    }

    /**
     * Called after initView fills the fields, so setting the saved values does not fire these
     * watchers or their toasts.
     */
    private void addTextWatcher() {
        binding.etUserName.addTextChangedListener(new TextChangedListener() {
            @Override
            protected void onTextChanged(CharSequence s) {
                valiUser(s, false);
                setLoginEnable();
            }
        });
        binding.etPassword.addTextChangedListener(new TextChangedListener() {
            @Override
            protected void onTextChanged(CharSequence s) {
                valiPass(s, false);
                setLoginEnable();
            }
        });
        binding.etSiteName.addTextChangedListener(new TextChangedListener() {
            @Override
            protected void onTextChanged(CharSequence s) {
                valiSite(s, false);
                setLoginEnable();
            }
        });
    }

    private void setLoginEnable() {
        // The && stops at the first failing check; with checkEnable true, no toast or focus change
        // happens.
        if (valiUser(binding.etUserName.getText().toString(), true) && valiPass(binding.etPassword.getText().toString(), true) && valiSite(binding.etSiteName.getText().toString(), true)) {
            binding.btnLogin.setEnabled(true);
        } else {
            binding.btnLogin.setEnabled(false);
        }
    }


    /**
     * Shared rule for the three vali methods: input that is empty or contains any space fails, so
     * "ab c" returns false. With checkEnable true the method only reports the result; with false
     * it also toasts the reason and focuses the field.
     */
    private boolean valiUser(CharSequence usrName, boolean checkEnable) {
        if (TextUtils.isEmpty(usrName)) {
            if (!checkEnable) {
                ToastUtil.show("请输入用户名");
                binding.etUserName.requestFocus();
            }
            return false;
        } else if (usrName.toString().contains(" ")) {
            if (!checkEnable) {
                ToastUtil.show("用户名错误，不能含有空格");
                binding.etUserName.requestFocus();
            }
            return false;
        }
        return true;
    }

    /**
     * Same rules as valiUser, applied to the site name field.
     */
    private boolean valiSite(CharSequence siteName, boolean checkEnable) {
        if (TextUtils.isEmpty(siteName)) {
            if (!checkEnable) {
                ToastUtil.show("请输入站点名");
                binding.etSiteName.requestFocus();
            }
            return false;
        } else if (siteName.toString().contains(" ")) {
            if (!checkEnable) {
                ToastUtil.show("站点名错误，不能含有空格");
                binding.etSiteName.requestFocus();
            }
            return false;
        }
        return true;
    }


    /**
     * Same rules again for the password, so a space anywhere in it keeps login disabled.
     */
    private boolean valiPass(CharSequence password, boolean checkEnable) {
        if (TextUtils.isEmpty(password)) {
            if (!checkEnable) {
                ToastUtil.show("请输入密码");
                binding.etPassword.requestFocus();
            }
            return false;
        } else if (password.toString().contains(" ")) {
            if (!checkEnable) {
                ToastUtil.show("密码错误，不能含有空格");
                binding.etPassword.requestFocus();
            }
            return false;
        }
        return true;
    }
}
