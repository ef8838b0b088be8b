/*
 * Drives the Home fragment: it fills the page with the account name and modules of the current
 * AppSession, and on the user's taps opens a module through ModuleRouter or starts
 * SettingActivity.
 */
package com.zaldator.m18mobile;

import android.content.Intent;
import android.os.Bundle;

import com.zaldator.m18core.activity.SettingActivity;
import com.zaldator.m18core.fragment.HomeFragment;
import com.zaldator.m18core.model.Module;

/** Fills Home with the session's modules and opens the one the user taps, or the settings. */
public class HomeFragmentListener {
    private final HomeFragment fragment;

    public HomeFragmentListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void loadModules() {
        AppSession session = AppSession.Companion.getInstance();
        // With no account in the session, the name shown is an empty string.
        fragment.showModules(session.getAccount() == null ? "" : session.getAccount().getName(), session.getModules());
    }

    public void openModule(Module module) {
        // Each module opens with a new, empty bundle.
        ModuleRouter.ROUTER.navigateToModule(fragment.getHostActivity(), module, new Bundle());
    }

    public void openSetting() {
        fragment.startActivity(new Intent(fragment.getContext(), SettingActivity.class));
    }
}
