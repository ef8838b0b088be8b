/*
 * Groups one picking list's id, code, status and location with its be and lsp references and two
 * lists, one of products and one of parcels. The lists start empty and their getters return the
 * held lists, so products and parcels are added in place. be and lsp stay null until they are set.
 */
package com.zaldator.m18erptrdg.bean.pickinglist;

import com.zaldator.m18core.bean.BusinessEntity;
import java.util.ArrayList;
import java.util.List;

/** A picking list of a business entity: its products to pick and the parcels they go in. */
public class PickingData {
    private long id;
    private String code;
    /**
     * status is free text; no set of values is enforced here.
     */
    private String status;
    private long locId;
    private BusinessEntity be;
    private Lsp lsp;
    /**
     * A setter may swap in a caller's list, after which this object and the caller share that
     * list.
     */
    private List<PickingProduct> products = new ArrayList<>();
    private List<PickingParcel> parcels = new ArrayList<>();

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getLocId() {
        return locId;
    }

    public void setLocId(long locId) {
        this.locId = locId;
    }

    public BusinessEntity getBe() {
        return be;
    }

    public void setBe(BusinessEntity be) {
        this.be = be;
    }

    public Lsp getLsp() {
        return lsp;
    }

    public void setLsp(Lsp lsp) {
        this.lsp = lsp;
    }

    public List<PickingProduct> getProducts() {
        return products;
    }

    public void setProducts(List<PickingProduct> products) {
        this.products = products;
    }

    public List<PickingParcel> getParcels() {
        return parcels;
    }

    public void setParcels(List<PickingParcel> parcels) {
        this.parcels = parcels;
    }

    /** The logistics service provider of a picking list. */
    public static class Lsp {
        /**
         * Lsp is a static nested class, so it can be built on its own and attached later with
         * setLsp. Its id is 0 and its code null until set.
         */
        private long id;
        private String code;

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
    }
}
