package com.lzy.imagepicker.bean;

import android.net.Uri;

/**
 * Stand-in for ImagePicker's ImageItem (not served by a reachable registry): one picked image.
 */
public class ImageItem {

    public String name;
    public String path;
    public Uri uri;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
}
