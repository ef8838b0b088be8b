package com.zaldator.m18mobile;

/** The stock take screen. */
public interface StockTakeView extends TranView {
}
