/*
 * Holds one employee's leave defaults as a plain bean. A new application can copy the default
 * leave type, entitle type and unit from it, and read the two disable flags and the working hours.
 */
package com.zaldator.m18leaveessp.model;

/**
 * The employee's leave defaults: the leave type a new application starts with, which periods may be
 * chosen, and the hours of a working day.
 */
public class EmployeeLeaveInfo {
    /**
     * The default leave type is kept as id, code and description together, like the leave type
     * fields of LeaveAppMain.
     */
    private long defLeaveTypeId;
    private String defLeaveTypeCode;
    private String defLeaveTypeDesc;
    private long defEntitleTypeId;
    private String defEntitleTypeUom;
    /**
     * disableAdHoc and disableAMPM are int flags rather than booleans, so callers compare numbers;
     * both are 0 when unset.
     */
    private int disableAdHoc;
    private int disableAMPM;
    /**
     * A double, so a day of part hours can be held; 0 when unset.
     */
    private double workHours;

    public long getDefLeaveTypeId() {
        return defLeaveTypeId;
    }

    public void setDefLeaveTypeId(long defLeaveTypeId) {
        this.defLeaveTypeId = defLeaveTypeId;
    }

    public String getDefLeaveTypeCode() {
        return defLeaveTypeCode;
    }

    public void setDefLeaveTypeCode(String defLeaveTypeCode) {
        this.defLeaveTypeCode = defLeaveTypeCode;
    }

    public String getDefLeaveTypeDesc() {
        return defLeaveTypeDesc;
    }

    public void setDefLeaveTypeDesc(String defLeaveTypeDesc) {
        this.defLeaveTypeDesc = defLeaveTypeDesc;
    }

    public long getDefEntitleTypeId() {
        return defEntitleTypeId;
    }

    public void setDefEntitleTypeId(long defEntitleTypeId) {
        this.defEntitleTypeId = defEntitleTypeId;
    }

    public String getDefEntitleTypeUom() {
        return defEntitleTypeUom;
    }

    public void setDefEntitleTypeUom(String defEntitleTypeUom) {
        this.defEntitleTypeUom = defEntitleTypeUom;
    }

    public int getDisableAdHoc() {
        return disableAdHoc;
    }

    public void setDisableAdHoc(int disableAdHoc) {
        this.disableAdHoc = disableAdHoc;
    }

    public int getDisableAMPM() {
        return disableAMPM;
    }

    public void setDisableAMPM(int disableAMPM) {
        this.disableAMPM = disableAMPM;
    }

    public double getWorkHours() {
        return workHours;
    }

    public void setWorkHours(double workHours) {
        this.workHours = workHours;
    }
}
