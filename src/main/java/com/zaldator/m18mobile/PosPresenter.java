package com.zaldator.m18mobile;

/** Presenter of the POS page: the server's page of the POS sessions and what was scanned to them. */
public class PosPresenter {
    public final PosView view;

    public PosPresenter(PosView view) {
        this.view = view;
    }

    public void loadPage() {
        view.onLoadStart();
        view.loadUrl(ServerConfig.getBaseUrl() + "jsf/rfws/trdg/pos/page");
    }
}
