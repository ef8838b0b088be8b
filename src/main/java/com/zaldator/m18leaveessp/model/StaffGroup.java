/*
 * Gives each employee row the expandable behaviour of the adapter library, with the records of
 * type T as its sub-items; ManLeaveApp, ManLeaveBalance and ManLeaveCancel fix T. The employee
 * fields repeat those of StaffInfo, since Java allows one superclass and this one is the library's
 * base.
 */
package com.zaldator.m18leaveessp.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One employee of a manager's list, with his records as the rows that open under him. */
public class StaffGroup<T> extends AbstractExpandableItem<T> implements MultiItemEntity {
    private long empId;
    private String empCode;
    private String empName;
    private String alias;
    private String deptDesc;
    private String positionDesc;

    /** Employee rows are of type 0, the records under them of type 1. */
    @Override
    public int getItemType() {
        // Not overridden by the three Man subclasses, so each of their groups is a header row.
        return 0;
    }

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
