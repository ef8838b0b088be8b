package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.BusinessEntity;

import java.util.ArrayList;
import java.util.List;

/** The business entities the signed-in user works in. */
public final class BusinessEntityRepo {
    private BusinessEntityRepo() {
    }

    public static List<Long> loadIds() {
        List<Long> ids = new ArrayList<>();
        for (BusinessEntity entity : AppSession.Companion.getInstance().getBusinessEntities()) {
            ids.add(entity.getId());
        }
        return ids;
    }

    /** The user's business entity of that id, or null. */
    public static BusinessEntity load(long id) {
        for (BusinessEntity entity : AppSession.Companion.getInstance().getBusinessEntities()) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }
}
