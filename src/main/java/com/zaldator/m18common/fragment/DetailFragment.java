/*
 * Shows one notice in detail: a header with title, sender and time, the notice page in a WebView,
 * and a menu of actions that can be opened and closed. setNotice has to be called before initView,
 * which reads the notice throughout and marks it read once its page load is started. Picking a
 * menu row posts a TextHolder on the default EventBus with the row text and the notice's position,
 * and onDetailActionEvent matches that text against the same three labels to delete the notice or
 * change its read flag. While the page loads, updateSenderBanner hides the page's own header and
 * copies the sender into detailUser.
 */
package com.zaldator.m18common.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18common.R;
import com.zaldator.m18common.adapter.ActionAdapter;
import com.zaldator.m18mobile.Notice;
import com.zaldator.m18mobile.NoticeView;
import com.zaldator.m18mobile.TextHolder;
import com.zaldator.m18mobile.LinkUtils;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailFragment extends BaseMvpFragment implements NoticeView {

    @BindView(3644)
    public RecyclerView actionMenu;
    @BindView(3956)
    public ImageView ivActionTable;
    @BindView(3964)
    public AppCompatImageView ivBack;
    @BindView(4341)
    public RelativeLayout tableMenu;
    @BindView(4482)
    public TextView tv_title;
    @BindView(3773)
    public TextView detailTime;
    @BindView(3774)
    public TextView detailTitle;
    @BindView(3775)
    public TextView detailUser;
    @BindView(3776)
    public WebView wvPolicy;

    /**
     * Set through setNotice; initView dereferences it with no null check, so it must be set before
     * the views are initialized.
     */
    public Notice notice;
    public ActionAdapter actionAdapter;

    private void onBackClicked(View view) {
        goBack();
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        tv_title.setText(getString(R.string.m18common_name_announcement));
        ivBack.setOnClickListener(this::onBackClicked);
        List<String> list = new ArrayList<>();
        // The delete action is offered only when the notice's position is non-zero; at position 0
        // the menu holds just the two read-state actions.
        if (notice.getPosition() != 0) {
            list.add(getString(R.string.m18common_action3));
        }
        list.add(getString(R.string.m18common_action4));
        list.add(getString(R.string.m18common_action5));
        actionMenu.setLayoutManager(new LinearLayoutManager(context));
        actionAdapter = new ActionAdapter();
        actionAdapter.bindToRecyclerView(actionMenu);
        actionAdapter.setNewData(list);
        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The posted text is the row's label, so actions are told apart only by comparing
                // localized strings.
                EventBus.getDefault().post(new TextHolder(String.valueOf(adapter.getData().get(position)),
                        notice.getPosition()));
                tableMenu.setVisibility(View.GONE);
            }
        });
        // detailUser shows only for position 0, the same case in which delete is left out of the
        // menu.
        detailUser.setVisibility(notice.getPosition() == 0 ? View.VISIBLE : View.GONE);

        ivActionTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tableMenu.getVisibility() == View.GONE) {
                    tableMenu.setVisibility(View.VISIBLE);
                } else {
                    tableMenu.setVisibility(View.GONE);
                }
            }
        });

        tableMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tableMenu.getVisibility() == View.VISIBLE) {
                    tableMenu.setVisibility(View.GONE);
                }
            }
        });
        // Color.parseColor throws IllegalArgumentException when the title color string is not a
        // recognized color, which would stop initView here.
        detailTitle.setTextColor(Color.parseColor(notice.getTitleColor()));
        detailTitle.setText(notice.getTitle());
        detailUser.setText(getString(R.string.m18common_tip1) + ":");
        detailTime.setText(getString(R.string.m18common_tip2) + ":" + notice.getTime());

        WebSettings webSettings = wvPolicy.getSettings();
        // Without settings the method returns before the page loads, and the notice is not marked
        // read.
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
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(120);
        // The mixed content mode is set only above API 21, so on API 21 itself the WebView keeps
        // its default policy.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);
        wvPolicy.setBackgroundColor(Color.TRANSPARENT);
        wvPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs for every resource the page loads, so the hiding and sender-reading scripts
                // run again for each resource rather than once.
                updateSenderBanner();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation inside the WebView; only URLs containing
                // the m18Link=true marker go to LinkUtils.openLink, and all others are dropped.
                if (url.contains("m18Link=true")) {
                    LinkUtils.openLink(context,url);
                }
                return true;
            }
        });
        wvPolicy.loadUrl(notice.getUrl());
        notice.setRead(true);
    }

    // Hides the page's own header fields and shows the sender read from the page in detailUser.
    public final void updateSenderBanner() {
        // Each javascript: load defines or calls a page function; hideBanner hides the first
        // element of each of three class names, and a missing element throws in the page and stops
        // the hides after it.
        wvPolicy.loadUrl("javascript:function hideBanner() {var headers = document.getElementsByClassName('ancmView title');headers[0].style.display = 'none';" +
                "var headers1 = document.getElementsByClassName('ancmView sender');headers1[0].style.display = 'none';" +
                "var headers2 = document.getElementsByClassName('ancmView sendTime');headers2[0].style.display = 'none';}");
        wvPolicy.loadUrl("javascript:hideBanner();");
        wvPolicy.loadUrl("javascript:function getData() {return document.querySelector('#senderDiv > p').innerText;}");
        // evaluateJavascript returns the result JSON-encoded, so a string arrives wrapped in
        // quotes; a result without a colon leaves detailUser unchanged.
        wvPolicy.evaluateJavascript("javaScript:getData()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value != null && !value.isEmpty() && value.contains(":")) {
                    // Only the text between the first and second colon is kept: "From:Admin"
                    // splits into "From and Admin", and removing quotes leaves Admin; for A:B:C
                    // only B is used.
                    String[] parts = value.split(":");
                    // requireActivity throws IllegalStateException if the fragment is detached by
                    // the time the callback arrives.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            detailUser.setText(DetailFragment.this.getString(R.string.m18common_tip1) + ":" + parts[1].replace("\"", ""));
                        }
                    });
                }

            }
        });
    }

    @Override
    public BaseView2 getPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_detail;
    }

    @Override
    public void onBack() {
        goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the superclass teardown and must not be used after this
        // call.
        wvPolicy.destroy();
    }

    /**
     * Runs on the main thread; text matching none of the three labels is ignored, and the labels
     * are the same strings initView put into the menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailActionEvent(TextHolder event) {
        if (event.getText().equals(getString(R.string.m18common_action3))) {
            notice.delete();
        } else if (event.getText().equals(getString(R.string.m18common_action4))) {
            notice.setRead(false);
        } else if (event.getText().equals(getString(R.string.m18common_action5))) {
            notice.setRead(true);
        }
    }
}
