/*
 * Login screen host: onBindLayoutID sets up a title-less, edge-to-edge window and returns the
 * layout, then initView shows or hides the FloatingSquare per a boolean resource and adds a
 * LoginFragment with the launch extras and a listener.
 */
package com.zaldator.m18core.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18base.custom.view.floatingSquare.FloatingSquare;
import com.zaldator.m18core.R;
import com.zaldator.m18core.R2;
import com.zaldator.m18core.fragment.LoginFragment;
import com.zaldator.m18mobile.LoginFragmentListener;

public class LoginActivity extends M18Activity {

    @BindView(R2.id.fs_container)
    public FloatingSquare floatingSquare;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // The square view is visible only when m18_login_animation_status is true; otherwise it is
        // GONE and takes no space.
        final boolean animationStatus = getResources().getBoolean(R.bool.m18_login_animation_status);
        if (animationStatus) {
            floatingSquare.setVisibility(View.VISIBLE);
        } else {
            floatingSquare.setVisibility(View.GONE);
        }
        addLoginFragment();
    }

    public final void addLoginFragment() {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(getIntent().getExtras());
        fragment.setListener(new LoginFragmentListener(this, fragment));
        addFragment(fragment);
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public int onBindLayoutID() {
        // Window.requestFeature must be called before the window's content is set, or Android
        // throws, so it runs before the layout id is handed back.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            // The translucent flags are cleared because while set they override the bar colors
            // applied below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );

            // Make activity draw full edge-to-edge
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            decorView.setSystemUiVisibility(uiOptions);

            // Add flag to indicate we can draw the system bars
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Both bars become fully transparent (alpha 0), so the layout drawn beneath them shows
            // through.
            window.setStatusBarColor(0x00000000);
            window.setNavigationBarColor(0x00000000);
        }
        return R.layout.m18core_activity_login;
    }

    @Override
    public void bindConfig() {
    }
}
