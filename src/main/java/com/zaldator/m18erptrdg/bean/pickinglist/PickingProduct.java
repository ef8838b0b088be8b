/*
 * Tracks one product on a picking list: what is to be picked, what has been scanned, the final and
 * adjusted quantities, and a list of lots. Each quantity is stored on its own, so updating scanned
 * changes neither finalQty nor adjQty. No total is kept across the lots.
 */
package com.zaldator.m18erptrdg.bean.pickinglist;

import java.util.ArrayList;
import java.util.List;

/** A product of a picking list: the quantity to pick, what was scanned, the final and adjusted quantities, and its lots. */
public class PickingProduct {
    private long id;
    private String code;
    private String desc;
    private String unit;
    private String photoUrl;
    /**
     * The four quantities start at 0 and accept any double, so a fresh product shows nothing to
     * pick until setToBePicked runs.
     */
    private double toBePicked;
    private double scanned;
    private double finalQty;
    private double adjQty;
    /**
     * useLotno defaults to false and does not gate lotNos; the list exists and can be filled
     * whatever value this flag holds.
     */
    private boolean useLotno;
    /**
     * This list starts empty and getLotNos returns it directly, so lots appended there stay with
     * this product.
     */
    private List<LotNo> lotNos = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public double getToBePicked() {
        return toBePicked;
    }

    public void setToBePicked(double toBePicked) {
        this.toBePicked = toBePicked;
    }

    public double getScanned() {
        return scanned;
    }

    public void setScanned(double scanned) {
        this.scanned = scanned;
    }

    public double getFinalQty() {
        return finalQty;
    }

    public void setFinalQty(double finalQty) {
        this.finalQty = finalQty;
    }

    public double getAdjQty() {
        return adjQty;
    }

    public void setAdjQty(double adjQty) {
        this.adjQty = adjQty;
    }

    public boolean isUseLotno() {
        return useLotno;
    }

    public void setUseLotno(boolean useLotno) {
        this.useLotno = useLotno;
    }

    public List<LotNo> getLotNos() {
        return lotNos;
    }

    public void setLotNos(List<LotNo> lotNos) {
        this.lotNos = lotNos;
    }

    /** A lot of a picked product with its picked and scanned quantities. */
    public static class LotNo {
        /**
         * LotNo is static and nested, so lots are built on their own and then added to a product.
         * Like the product's quantities, its qty and scanned are independent doubles that start at
         * 0.
         */
        private long id;
        private String code;
        /**
         * code and lot are two separate strings, both null until set.
         */
        private String lot;
        private double qty;
        private double scanned;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLot() {
            return lot;
        }

        public void setLot(String lot) {
            this.lot = lot;
        }

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public double getScanned() {
            return scanned;
        }

        public void setScanned(double scanned) {
            this.scanned = scanned;
        }
    }
}
