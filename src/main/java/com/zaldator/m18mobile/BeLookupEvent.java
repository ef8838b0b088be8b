package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.BusinessEntity;

/** A business entity for the telescope: type 1 picked by the user, type 2 the default one found. */
public class BeLookupEvent {
    public final long type;
    public final BusinessEntity businessEntity;

    public BeLookupEvent(long type, BusinessEntity businessEntity) {
        this.type = type;
        this.businessEntity = businessEntity;
    }

    public long getType() {
        return type;
    }

    public BusinessEntity getBusinessEntity() {
        return businessEntity;
    }
}
