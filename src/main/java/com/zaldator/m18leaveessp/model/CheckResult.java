package com.zaldator.m18leaveessp.model;

/**
 * The server's check of an application before submit: the rule that was hit (empty when none) and
 * what it asks: rem = confirm to go on, pro = refused.
 */
public class CheckResult {
    private String type;
    private String violation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViolation() {
        return violation;
    }

    public void setViolation(String violation) {
        this.violation = violation;
    }
}
