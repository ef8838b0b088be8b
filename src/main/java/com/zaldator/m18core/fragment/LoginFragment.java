/*
 * Login screen fragment that fills the form from the last account and hands the typed values to a
 * listener when the button is pressed. initView shows or hides the server field depending on a
 * build setting, prefills server and user from listener.getLastAccount, and wires the login button
 * and the policy link. showLoginError is how the listener reports a failure: it closes the loading
 * dialog and shows an alert. The listener must be set before initView runs.
 */
package com.zaldator.m18core.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18core.R;
import com.zaldator.m18core.activity.PolicyActivity;
import com.zaldator.m18core.bean.Account;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.LoginFragmentListener;
import com.zaldator.m18mobile.MobileUtils;

/**
 * Login form: server address (when the build allows changing it), user and password. The listener
 * signs in and opens Home.
 */
public class LoginFragment extends BaseFragment {
    public EditText etServer;
    public EditText etUser;
    public EditText etPassword;
    private LoginFragmentListener listener;

    public void setListener(LoginFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18core_fragment_login;
    }

    @Override
    public void initView() {
        etServer = rootView.findViewById(R.id.et_server);
        etUser = rootView.findViewById(R.id.et_user);
        etPassword = rootView.findViewById(R.id.et_password);
        Button btnLogin = rootView.findViewById(R.id.btn_login);
        TextView tvPolicy = rootView.findViewById(R.id.tv_policy);

        // The server field is hidden rather than removed, so its text, which may be prefilled
        // below, is still read at login.
        etServer.setVisibility(MobileUtils.isServerSettingEnabled(context) ? View.VISIBLE : View.GONE);
        Account last = listener.getLastAccount();
        if (last != null) {
            etServer.setText(last.getUrl());
            etUser.setText(last.getCode());
        }
        // Server and user are trimmed, but the password is passed exactly as typed, so spaces in
        // it are kept.
        btnLogin.setOnClickListener(v -> listener.login(etServer.getText().toString().trim(),
                etUser.getText().toString().trim(), etPassword.getText().toString()));
        tvPolicy.setOnClickListener(v -> startActivity(new Intent(context, PolicyActivity.class)));
    }

    public void showLoginError(String message) {
        dismissLoadingDialog();
        new AlertDialogBuilder()
                .setTitle(R.string.m18core_title_login_failed)
                .setMessage(message)
                .setPositiveButton(R.string.m18base_btn_confirm)
                .show(getHostActivity());
    }
}
