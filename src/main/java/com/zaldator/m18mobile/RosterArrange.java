package com.zaldator.m18mobile;

import java.util.ArrayList;
import java.util.List;

/** One employee's row of the roster: a node per date, each holding that day's entries. */
public class RosterArrange {
    private long empId;
    private String empCode;
    private String empName;
    private List<TreeNode> nodes = new ArrayList<>();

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

    public List<TreeNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<TreeNode> nodes) {
        this.nodes = nodes;
    }
}
