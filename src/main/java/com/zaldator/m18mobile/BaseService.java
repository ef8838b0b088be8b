package com.zaldator.m18mobile;

/** A group of server calls; initServices builds its Retrofit services for the session's server. */
public abstract class BaseService {
    public abstract void initServices();
}
