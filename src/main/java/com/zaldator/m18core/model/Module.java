package com.zaldator.m18core.model;

/** A module of the user's menu: its code, display name and the route path of its screen. */
public class Module {
    private String code;
    private String name;
    private String path;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
