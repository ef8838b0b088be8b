/*
 * A plain bean of the employee's id, code, names, department and position, filled by setters and
 * read by getters. LeaveCancelMain extends it, so each cancellation carries its employee's
 * details.
 */
package com.zaldator.m18leaveessp.model;

/** The employee a record of leave belongs to, as a manager's enquiry shows it. */
public class StaffInfo {
    private long empId;
    private String empCode;
    private String empName;
    /**
     * Kept apart from empName; nothing here combines the two.
     */
    private String alias;
    private String deptDesc;
    /**
     * Department and position are descriptions as text, not ids.
     */
    private String positionDesc;

    public long getEmpId() {
        return empId;
    }

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }
}
