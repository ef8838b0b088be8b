package com.zaldator.m18mobile;

import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of one picked product: its quantities scanned, adjusted and finalized, and its lots,
 * whose finalized quantities are typed; the product's total may not pass what is to be picked.
 */
public class PickingProductPresenter {
    public final PickingProductView view;
    public final ModuleSetting setting;
    public final PickingProduct product;

    public PickingProductPresenter(PickingProductView view, ModuleSetting setting, PickingProduct product) {
        this.view = view;
        this.setting = setting;
        this.product = product;
    }

    public void loadLotNos() {
        List<String> lots = new ArrayList<>();
        for (PickingProduct.LotNo lotNo : getLotNos()) {
            lots.add(CensorUtil.formatDescCode(lotNo.getLot(), lotNo.getCode()));
        }
        view.showLotNos(lots);
    }

    public String getCode() {
        return product.getCode();
    }

    public String getDesc() {
        return product.getDesc();
    }

    public String getImageUrl() {
        return product.getPhotoUrl();
    }

    public String getLotNoType() {
        return view.getString(R.string.m18erptrdg_label_lot_no);
    }

    public List<PickingProduct.LotNo> getLotNos() {
        return product.getLotNos() == null ? new ArrayList<>() : product.getLotNos();
    }

    public double getScannedQty() {
        return product.getScanned();
    }

    public double getAdjustedQty() {
        return product.getAdjQty();
    }

    public double getFinalizedQty() {
        return product.getFinalQty();
    }

    /** The quantity still to pick, as the list gave it. */
    public double getMaxQty() {
        return view.getModel(PickingRepository.class).getToBePickedQty();
    }

    public String formatQty(double qty) {
        return NumberFormatter.formatQty(setting, qty, 0);
    }

    public void onLotNoItemClick(int position) {
        PickingProduct.LotNo lotNo = getLotNos().get(position);
        view.showConfirmDialog(CensorUtil.formatDescCode(lotNo.getLot(), lotNo.getCode()), lotNo.getQty(), position);
    }

    /** With the lot at that quantity, the product's finalized total stays within the quantity to pick. */
    public boolean isValidFinalizedQty(int position, double qty) {
        double total = qty;
        for (int i = 0; i < getLotNos().size(); i++) {
            total += i == position ? 0 : getLotNos().get(i).getQty();
        }
        return qty >= 0 && total <= getMaxQty();
    }

    public void updateFinalizedQty(int position, double qty) {
        getLotNos().get(position).setQty(qty);
        double total = 0;
        for (PickingProduct.LotNo lotNo : getLotNos()) {
            total += lotNo.getQty();
        }
        product.setFinalQty(total);
        product.setAdjQty(total - product.getScanned());
    }
}
