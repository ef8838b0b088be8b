/*
 * Declares the calls a picking list screen makes on its presenter. These cover loading the list
 * and restoring saved state, the pending, done and clear actions, and reading the list, its
 * entity, setting, products and formatted totals. They also cover edits by product pick, typed
 * quantity or scanned bar codes.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingData;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingProduct;

import java.util.List;

/** Presenter of one picking list: loading it, scanning and picking its products, saving. */
public interface PickingListContract {
    void loadData();

    void onRestoreState(Bundle bundle);

    void onPending();

    void onDone();

    void onClear();

    boolean hasChanges();

    PickingData getPickingData();

    BusinessEntity getEntity();

    ModuleSetting getModuleSetting();

    List<PickingProduct> getProducts();

    String getPickingCode();

    String getLspCode();

    String getTotalQtyText();

    String getTotalWeightText();

    String getTotalVolumeText();

    boolean isParcelsComplete();

    void onProductPick(PickingProduct product);

    void setPickedQty(PickingProduct product, double qty);

    void scanBarCodes(List<String> codes);

    int getAccessLevel();
}
