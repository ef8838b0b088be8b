/*
 * Screen side of the POS page: announcing a load, opening a URL and reporting the outcome.
 */
package com.zaldator.m18mobile;

/** The POS page. */
public interface PosView extends BaseView {
    void onLoadStart();

    void onLoadResult(boolean success, String message);

    void loadUrl(String url);
}
