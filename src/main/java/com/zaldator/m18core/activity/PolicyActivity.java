/*
 * Shows the privacy policy page in a WebView with a back button and a title. The page to load and
 * the script that hides the site's chrome both follow one check: whether the app locale equals
 * Simplified Chinese. Each loaded resource triggers the matching hide method, which defines and
 * runs a hideBanner function in the page, and link taps reload only the one allowed policy URL.
 */
package com.zaldator.m18core.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18base.base.BaseActivity;
import com.zaldator.m18core.R;
import com.zaldator.m18core.bean.AppLocale;
import com.zaldator.m18mobile.LocaleUtils;
import com.zaldator.m18mobile.MobileUtils;

import java.util.Locale;

public class PolicyActivity extends BaseActivity {

    @BindView(4484)
    public TextView tvTitle;
    @BindView(3939)
    public ImageView ivBack;
    @BindView(4540)
    public WebView wvPolicy;

    /**
     * The back button defers to the activity's back handling rather than finishing directly.
     */
    private void onBackClicked(View view) {
        onBackPressedSupport();
    }

    @Override
    public int onBindLayoutID() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Same edge-to-edge setup as the login screen: translucent flags cleared, layout drawn
        // under both bars, both bars transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
            window.setNavigationBarColor(0x00000000);
        }

        return R.layout.m18core_activity_policy;
    }

    @Override
    public void initBehavior(Bundle savedInstanceState) {
        // Setup runs on every creation, including recreation from saved state, since the new
        // views need the listener, title and page load again.
        {
            ivBack.setOnClickListener(this::onBackClicked);
            tvTitle.setText(R.string.m18core_title_policy);
            WebSettings webSettings = wvPolicy.getSettings();
            // If settings are unavailable, setup stops before the client is attached and no page
            // is loaded; the back button and title are already set.
            if (webSettings == null) {
                return;
            }
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setSavePassword(false);
            webSettings.setSupportZoom(true);
            webSettings.setUserAgentString("");
            webSettings.setAllowFileAccess(true);
            webSettings.setUseWideViewPort(true);
            // With the wide viewport on, overview mode zooms out so the page's full width fits the
            // screen on load.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setBlockNetworkImage(false);
            // 0 is fully transparent, letting the activity background show through.
            wvPolicy.setBackgroundColor(0);
            wvPolicy.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // Runs per resource, so the hiding script is injected again throughout the
                    // load, and the locale is looked up anew on each call.
                    if (MobileUtils.isSameLocale(new AppLocale(Locale.SIMPLIFIED_CHINESE), new AppLocale(LocaleUtils.getAppLocale()))) {
                        hideFusionHeader();
                    } else {
                        hideNavbarElements();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true cancels every navigation; only an exact match of the single
                    // privacy URL is loaded again in this WebView, and any other link does
                    // nothing.
                    if (url.equals("https://vendor.example/m18_privacy/")) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
            // The same locale test picks the hiding script in onLoadResource, so the page and its
            // script stay paired.
            if (MobileUtils.isSameLocale(new AppLocale(Locale.SIMPLIFIED_CHINESE), new AppLocale(LocaleUtils.getAppLocale()))) {
                wvPolicy.loadUrl("https://www.vendor-cn.example/M18_privacy/");
            } else {
                wvPolicy.loadUrl("https://www.vendor.example/M18_privacy/");
            }
        }
    }

    public final void hideFusionHeader() {
        // Hides the first fusion-header element and two elements found by id; if any is absent,
        // the page script throws there and later statements do not run.
        wvPolicy.loadUrl("javascript:function hideBanner() {var headers = document.getElementsByClassName('fusion-header');" +
                "headers[0].style.display = 'none'; " +
                "document.getElementById('nb_icon_wrap').style.display='none'; " +
                " document.getElementById('nb_invite_wrap').style.display='none'; }");
        wvPolicy.loadUrl("javascript:hideBanner();");
    }

    public final void hideNavbarElements() {
        // Same pattern for the other site: the first match of each of four class names is hidden,
        // stopping at the first one missing.
        wvPolicy.loadUrl("javascript:function hideBanner() {var headers = document.getElementsByClassName('navbar-header');headers[0].style.display = 'none';" +
                "var headers1 = document.getElementsByClassName('call_mobile');headers1[0].style.display = 'none';" +
                "var headers2 = document.getElementsByClassName('grecaptcha-badge');headers2[0].style.display = 'none';" +
                "var headers3 = document.getElementsByClassName('buttonizer buttonizer-group buttonizer-group-0-0-1');headers3[0].style.display = 'none';}");
        wvPolicy.loadUrl("javascript:hideBanner();");
    }
}
