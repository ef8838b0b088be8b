package com.zaldator.m18erptrdg.bean.wms;

/** A photo of a product; imgCode is the key of its image on the server. */
public class ProPhoto {
    private String imgCode;

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}
