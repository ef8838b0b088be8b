package com.zaldator.m18mobile;

import com.zaldator.m18erptrdg.bean.wms.WmsData;

/** The screen that lists the rows of a WMS group (WmsDataAdapter). */
public interface WmsDataHost extends BaseView {
    void onCheckedChanged();

    void onItemClick(int position, WmsData data);
}
