package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsData;

import io.reactivex.disposables.Disposable;

/** The screen of one WMS group, as its presenter sees it. */
public interface WmsGroupView extends BaseView {
    void refreshView();

    /** Opens the editor of a row; position -1 adds the row. */
    void openDataEditor(int position, WmsData data);

    void onUploadFinished(boolean success, boolean draft, LookupResult user, String message);

    void showLoadingDialogCancelable(Disposable disposable);
}
