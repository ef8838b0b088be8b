/*
 * Backs the settings screen: it shows and changes the app language, opens the privacy policy and
 * logs out. LOCALES is index-aligned with the m18core_languages string array, so the row picked in
 * the dialog maps straight to a locale, and row 0 means following the system.
 */
package com.zaldator.m18mobile;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.zaldator.m18core.R;
import com.zaldator.m18core.activity.LoginActivity;
import com.zaldator.m18core.activity.PolicyActivity;
import com.zaldator.m18core.bean.AppLocale;
import com.zaldator.m18core.fragment.SettingFragment;

import java.util.Locale;

/** Acts on the settings: language (the app restarts at login in it), privacy policy, logout. */
public class SettingFragmentListener {
    /**
     * Entry 0 is null and pairs with the follow-system row; the other entries must stay in the
     * order of the m18core_languages entries.
     */
    private static final Locale[] LOCALES = {null, Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};
    private final SettingFragment fragment;

    public SettingFragmentListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void loadSettings() {
        fragment.showLanguage(fragment.getResources().getStringArray(R.array.m18core_languages)[selectedLanguage()]);
    }

    private int selectedLanguage() {
        AppLocale setting = LocaleUtils.getSetting();
        // The loop starts at 1 because index 0 is the fallback; a follow-system setting, or a
        // locale matching no entry, gives 0.
        for (int i = 1; i < LOCALES.length; i++) {
            if (!setting.isFollowSystem() && MobileUtils.isSameLocale(setting, new AppLocale(LOCALES[i]))) {
                return i;
            }
        }
        return 0;
    }

    public void chooseLanguage() {
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.m18core_label_language)
                .setSingleChoiceItems(R.array.m18core_languages, selectedLanguage(), (dialog, which) -> {
                    dialog.dismiss();
                    // Row 0 saves a follow-system setting and any other row saves that locale. The
                    // label is then refreshed and the host activity recreated so its screens pick
                    // up the new language.
                    LocaleUtils.setSetting(fragment.requireContext(), which == 0 ? new AppLocale() : new AppLocale(LOCALES[which]));
                    loadSettings();
                    fragment.getHostActivity().recreate();
                })
                .show();
    }

    public void openPolicy() {
        fragment.startActivity(new Intent(fragment.getContext(), PolicyActivity.class));
    }

    /** Ends the session, closes every screen and shows the login. */
    public void logout() {
        // The session is cleared first, then every registered screen is finished, and login is
        // started from this fragment's context.
        AppSession.Companion.getInstance().clear();
        ActivityRegistry.getInstance().finishAll();
        fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class));
    }
}
