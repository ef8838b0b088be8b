package com.zaldator.m18payessp.model;

/** A pay document of the employee: its amount and the file that holds it (id 0: none). */
public class Payroll {
    private long fileDataId;
    private String fileName;
    private String amount;

    public long getFileDataId() {
        return fileDataId;
    }

    public void setFileDataId(long fileDataId) {
        this.fileDataId = fileDataId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
