package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.UserBusinessEntities;

/** The business entities kept per user and server. */
public interface UserBusinessEntitiesRepository {
    UserBusinessEntities findByUrlAndUid(String url, long uid);

    void insertAll(UserBusinessEntities... userBusinessEntities);
}
