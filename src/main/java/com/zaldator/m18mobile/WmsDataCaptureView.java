/*
 * Declares the callbacks the WMS group list presenter uses to refresh the list, open a group,
 * report upload results and checks, and keep the select-all button in step.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;

import java.util.List;

import io.reactivex.disposables.Disposable;

/** The WMS group list screen, as its presenter sees it. */
public interface WmsDataCaptureView extends BaseView {
    void refresh();

    /**
     * manualAdd opens an editor for adding a group by hand; groupIndex selects the existing group
     * to open.
     */
    void openWmsGroup(boolean manualAdd, int groupIndex);

    /**
     * Receives the date, the user and the failed groups so the screen can offer to resend them,
     * for example as drafts.
     */
    void showUploadResult(boolean success, String date, LookupResult user, List<WmsGroup> failedGroups);

    void updateSelectAllButton();

    void showSelectAllButton();

    void onViewStateChanged();

    void onUploadStateChecked(boolean checked, String message);

    void showLoadingDialogCancelable(Disposable disposable);
}
