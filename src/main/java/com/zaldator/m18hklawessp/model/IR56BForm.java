package com.zaldator.m18hklawessp.model;

/** One IR56B form of the employee: its financial year and the file that holds it (id 0: none). */
public class IR56BForm {
    private String finYearMth;
    private long fileDataId;
    private String fileName;

    public String getFinYearMth() {
        return finYearMth;
    }

    public void setFinYearMth(String finYearMth) {
        this.finYearMth = finYearMth;
    }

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
}
