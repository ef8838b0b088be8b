package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.BusinessEntity;

/** A business entity was picked for the screen that asked. */
public class BusinessEntityEvent extends BaseEvent {
    private final BusinessEntity businessEntity;

    public BusinessEntityEvent(long requestId, BusinessEntity businessEntity) {
        super(requestId);
        this.businessEntity = businessEntity;
    }

    public BusinessEntity getBusinessEntity() {
        return businessEntity;
    }
}
