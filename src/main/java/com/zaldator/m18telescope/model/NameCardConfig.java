package com.zaldator.m18telescope.model;

/** How a module's records show as name cards: imgCode names the field holding the image key. */
public class NameCardConfig {
    private String imgCode;

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}
