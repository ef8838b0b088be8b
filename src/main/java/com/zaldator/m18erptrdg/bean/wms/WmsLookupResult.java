package com.zaldator.m18erptrdg.bean.wms;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

/** A record picked in a WMS lookup: a barcode format, a location, a unit, a lot. */
public class WmsLookupResult extends LookupResult {
}
