package com.zaldator.m18mobile;

import java.util.List;

/** The detail of one picked product and its lots. */
public interface PickingProductView extends BaseView {
    /** Asks for the finalized quantity of the lot in row position. */
    void showConfirmDialog(String message, double finalizedQty, int position);

    void showLotNos(List<String> lotNos);
}
