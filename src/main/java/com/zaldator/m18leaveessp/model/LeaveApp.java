package com.zaldator.m18leaveessp.model;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18base.model.Attachment;

import java.util.List;

/** A leave application: header, one line per day of leave, and attachments. */
public class LeaveApp implements Cloneable {
    private LeaveAppMain orderMain;
    private List<LeaveAppFooter> orderFooter;
    private List<Attachment> orderAttach;

    public LeaveAppMain getOrderMain() {
        return orderMain;
    }

    public void setOrderMain(LeaveAppMain orderMain) {
        this.orderMain = orderMain;
    }

    public List<LeaveAppFooter> getOrderFooter() {
        return orderFooter;
    }

    public void setOrderFooter(List<LeaveAppFooter> orderFooter) {
        this.orderFooter = orderFooter;
    }

    public List<Attachment> getOrderAttach() {
        return orderAttach;
    }

    public void setOrderAttach(List<Attachment> orderAttach) {
        this.orderAttach = orderAttach;
    }

    /** A deep copy, so edits of the copy leave this application as it is. */
    @Override
    public LeaveApp clone() {
        return JSON.parseObject(JSON.toJSONString(this), LeaveApp.class);
    }
}
