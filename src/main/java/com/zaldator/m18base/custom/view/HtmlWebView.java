package com.zaldator.m18base.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18mobile.CensorUtil;

/** Shows a field's HTML; relative links and images resolve against the given base url. */
public class HtmlWebView extends WebView {
    private String html = "";
    private String baseUrl;
    private FieldRight fieldRight = FieldRight.NORMAL;

    public HtmlWebView(Context context) {
        this(context, null);
    }

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHtml(String html, String baseUrl) {
        this.html = html == null ? "" : html;
        this.baseUrl = baseUrl;
        String shown = fieldRight == FieldRight.CENSORED ? CensorUtil.censor(this.html) : this.html;
        loadDataWithBaseURL(baseUrl, "<html><body>" + shown + "</body></html>", "text/html", "UTF-8", null);
    }

    public String getHtml() {
        return html;
    }

    /** HIDDEN hides the view; a change to or from CENSORED shows the HTML again, masked or not. */
    public void setFieldRight(FieldRight fieldRight) {
        this.fieldRight = fieldRight;
        setVisibility(fieldRight == FieldRight.HIDDEN ? GONE : VISIBLE);
        loadHtml(html, baseUrl);
    }
}
