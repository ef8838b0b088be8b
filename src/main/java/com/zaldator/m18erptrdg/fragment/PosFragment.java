/*
 * Shows a point of sale web page inside a WebView, with a back button and a refresh button.
 * initView sets up the WebView's settings and clients and then asks the presenter to load the
 * page; the URL reaches the view through loadUrl. The refresh button is hidden by onLoadStart and
 * shown again through onLoadResult, which the chrome client calls when progress reaches 100.
 * Tapping that button reloads the current page.
 */
package com.zaldator.m18erptrdg.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.PosPresenter;
import com.zaldator.m18mobile.PosView;

public class PosFragment extends BaseMvpFragment implements PosView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_refresh)
    public ImageView ivRefresh;
    @BindView(R2.id.wv_pos)
    public WebView wvPos;

    /**
     * Must be set through setPresenter before initView, which ends by calling
     * presenter.loadPage().
     */
    public PosPresenter presenter;

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::goBack);
        tvTitle.setText("");
        ivRefresh.setOnClickListener(this::reloadPage);
        WebSettings settings = wvPos.getSettings();
        // Without settings the method returns here, so neither client is attached and the
        // presenter is never asked to load a page.
        if (settings == null) return;
        // DOM storage and database support are turned on for the page's scripts, as is JavaScript
        // further down.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString("");
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        // Wide viewport with overview mode starts the page zoomed out to fit the screen width;
        // zoom stays available through the built-in controls.
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        // Runs only on API levels above Lollipop, that is 22 and up; compatibility mode lets an
        // https page load some http content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        wvPos.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // A page with an invalid certificate is not loaded, as the app's own requests to the
            // same server refuse that certificate too
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Each link is logged and, by returning false, loaded inside this WebView instead of
            // being handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("PosFragment", "shouldOverrideUrlLoading: " + url);
                return false;
            }

        });

        wvPos.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Reports the finished load through onLoadResult(true, ""), which makes the
                // refresh button visible.
                if (newProgress == 100) {
                    onLoadResult(true, "");
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        presenter.loadPage();

    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_pos;
    }

    /**
     * Hides the refresh button while a load is in progress.
     */
    @Override
    public void onLoadStart() {
        super.onLoadStart();
        ivRefresh.setVisibility(View.INVISIBLE);
    }

    @Override
    public PosPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(PosPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadResult(boolean loading, String error) {
        super.onLoadResult(loading, error);
        // Only shows the refresh button; hiding it is left to onLoadStart.
        if (loading) {
            ivRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void goBack(View view) {
        goBack();
    }

    /**
     * Declared by PosView; logs the URL, then loads it into the WebView.
     */
    @Override
    public void loadUrl(String url) {
        Log.d("PosFragment", "loadUrl: " + url);
        wvPos.loadUrl(url);
    }

    /**
     * Reloads whatever page the WebView is showing, which may be one reached by a link rather than
     * the URL passed to loadUrl.
     */
    private void reloadPage(View view) {
        wvPos.reload();
    }
}
