package com.zaldator.m18mobile;

/** A manager's page of one day of a leave application; its presenter asks no more of it than of any page. */
public interface ManLeaveAppFooterView extends BaseView {
}
