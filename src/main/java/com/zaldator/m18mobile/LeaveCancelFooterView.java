package com.zaldator.m18mobile;

/** A manager's page of one cancelled day; its presenter asks no more of it than of any page. */
public interface LeaveCancelFooterView extends BaseView {
}
