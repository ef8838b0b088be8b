/*
 * Carries the business entity and WMS location picked on the location search page, tagged with the
 * request id of the page that opened it.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;

/** The business entity and/or location picked on the WMS location search page. */
public class WmsLocationSearchEvent extends BaseEvent {
    private final BusinessEntity businessEntity;
    private final WmsLookupResult lookupResult;

    public WmsLocationSearchEvent(long requestId, BusinessEntity businessEntity, WmsLookupResult lookupResult) {
        // The request id goes to BaseEvent; both fields are final, so an event's values stay fixed
        // once it is built.
        super(requestId);
        this.businessEntity = businessEntity;
        this.lookupResult = lookupResult;
    }

    public BusinessEntity getBusinessEntity() {
        return businessEntity;
    }

    public WmsLookupResult getLookupResult() {
        return lookupResult;
    }
}
