/*
 * Settings screen fragment that sends each tap (back, language, policy, logout) to the host
 * activity or the listener, and shows the current language. initView requests the settings through
 * listener.loadSettings, and the listener replies by calling showLanguage.
 */
package com.zaldator.m18core.fragment;

import android.widget.TextView;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18core.R;
import com.zaldator.m18mobile.SettingFragmentListener;

/** Settings: the app's language, the privacy policy and logout. */
public class SettingFragment extends BaseFragment {
    private SettingFragmentListener listener;
    private TextView tvLanguage;

    public void setListener(SettingFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18core_fragment_setting;
    }

    @Override
    public void initView() {
        tvLanguage = rootView.findViewById(R.id.tv_language);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> getHostActivity().onBackPressedSupport());
        rootView.findViewById(R.id.ll_language).setOnClickListener(v -> listener.chooseLanguage());
        rootView.findViewById(R.id.tv_policy).setOnClickListener(v -> listener.openPolicy());
        rootView.findViewById(R.id.tv_logout).setOnClickListener(v -> listener.logout());
        // This runs after tvLanguage is found, so a showLanguage call made during loadSettings
        // finds the view ready.
        listener.loadSettings();
    }

    public void showLanguage(String language) {
        tvLanguage.setText(language);
    }
}
