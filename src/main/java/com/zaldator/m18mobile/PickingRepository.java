package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.pickinglist.PickingData;
import com.zaldator.m18erptrdg.bean.stocktake.ProBarCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The picking lists found and what their screens share: the business entity's product bar codes,
 * which products are counted without lots, and the quantity to pick of the product open in detail.
 */
public class PickingRepository {
    private List<PickingData> list = new ArrayList<>();
    private List<ProBarCode> proBarCodes = new ArrayList<>();
    private Map<Long, Integer> lotNoFlags = new HashMap<>();
    private double toBePickedQty;
    private String syncTime = "";

    public List<PickingData> getList() {
        return list;
    }

    public void setList(List<PickingData> list) {
        this.list = list;
    }

    /** A saved picking list takes the place of the one found. */
    public void updatePickingData(PickingData data) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == data.getId()) {
                list.set(i, data);
            }
        }
    }

    public List<ProBarCode> getProBarCodes() {
        return proBarCodes;
    }

    public void saveBarCodes(List<ProBarCode> barCodes) {
        this.proBarCodes = barCodes;
        syncTime = DateHelper.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** Per product: 1 when its bar codes carry no lot, 0 when they do. */
    public void setLotNoFlags(Map<Long, Integer> lotNoFlags) {
        this.lotNoFlags = lotNoFlags;
    }

    /** Products are picked by lot when any of them has bar codes with lots. */
    public boolean isLotDetailEnabled() {
        return lotNoFlags.containsValue(0);
    }

    /** When the bar codes were last loaded; empty before the first load. */
    public String getSyncParam() {
        return syncTime;
    }

    public double getToBePickedQty() {
        return toBePickedQty;
    }

    public void setToBePickedQty(double toBePickedQty) {
        this.toBePickedQty = toBePickedQty;
    }
}
