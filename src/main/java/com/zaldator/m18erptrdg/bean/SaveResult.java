/*
 * Carries the fields of one save reply: a status code, the transaction type, the saved record's id
 * and code, and two error texts. Each field is set separately, and nothing ties one field to
 * another.
 */
package com.zaldator.m18erptrdg.bean;

/** What the server answers to a saved document: code 0 and the saved record, or an error. */
public class SaveResult {
    /**
     * A new instance holds 0 here until setCode runs, which is the success value the class comment
     * names, so an unset result reads as saved.
     */
    private int code;
    private String tranType;
    private long orderId;
    private String orderCode;
    private String errorDesc;
    private String lockatorMess;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getLockatorMess() {
        return lockatorMess;
    }

    public void setLockatorMess(String lockatorMess) {
        this.lockatorMess = lockatorMess;
    }
}
