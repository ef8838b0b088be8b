package com.zaldator.m18erptrdg.bean.wms;

import com.zaldator.m18mobile.ImageUrlHelper;
import com.zaldator.m18mobile.ServerConfig;

/** A photo of a product; imgCode is the key of its image on the server. */
public class ProPhoto {
    private String imgCode;

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    /** Where the server serves the image. */
    public String getUrlLink() {
        return ImageUrlHelper.getImageUrl(ServerConfig.getBaseUrl(), imgCode);
    }
}
