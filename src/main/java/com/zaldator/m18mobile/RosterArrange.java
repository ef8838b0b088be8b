package com.zaldator.m18mobile;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One employee's row of the roster: a node per date, each holding that day's entries, and the
 * balances at the period's opening and closing ("RD" rest days, "HOL" holidays, leave by type id).
 */
public class RosterArrange {
    private long empId;
    private String empCode;
    private String empName;
    private List<TreeNode> nodes = new ArrayList<>();
    private Map<String, BigDecimal> openings = new HashMap<>();
    private Map<String, BigDecimal> closings = new HashMap<>();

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

    public Map<String, BigDecimal> getOpenings() {
        return openings;
    }

    public void setOpenings(Map<String, BigDecimal> openings) {
        this.openings = openings;
    }

    public Map<String, BigDecimal> getClosings() {
        return closings;
    }

    public void setClosings(Map<String, BigDecimal> closings) {
        this.closings = closings;
    }
}
