/*
 * Lists what a picking list presenter asks of its screen: load results, errors by resource id, a
 * cancelable loading dialog and scan outcomes. It also covers quantity, detail and clear dialogs,
 * and closing after a save.
 */
package com.zaldator.m18mobile;

import androidx.annotation.StringRes;

import com.zaldator.m18erptrdg.bean.pickinglist.PickingProduct;

import io.reactivex.disposables.Disposable;

/** The screen of one picking list. */
public interface PickingListView extends BaseView {
    void onLoadResult(boolean success, String message);

    void showError(@StringRes int resId);

    void showLoadingDialogCancelable(Disposable disposable);

    void onBarcodeScanned(String barcode, boolean success);

    void showQuantityDialog(PickingProduct product, double qty);

    void openProductDetail(PickingProduct product);

    void showClearProductDialog(PickingProduct product);

    /** The list was saved: the screen closes. */
    void onFinish();
}
