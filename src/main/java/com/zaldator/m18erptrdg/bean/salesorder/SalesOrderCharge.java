package com.zaldator.m18erptrdg.bean.salesorder;

import com.zaldator.m18erptrdg.bean.TranCharge;

/** A discount or charge line of a sales order. */
public class SalesOrderCharge extends TranCharge {
}
