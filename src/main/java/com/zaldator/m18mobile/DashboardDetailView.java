package com.zaldator.m18mobile;

import java.io.File;

/** The detail page of a dashboard: told when its data loaded, offered the exported files. */
public interface DashboardDetailView extends BaseView {
    void onLoadResult(boolean success, String message);

    void showHandleFileDialog2(File file);
}
