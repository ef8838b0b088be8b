/*
 * Declares a list presenter over CandleDataSetStyle elements, adding nothing to BaseList.
 */
package com.zaldator.m18mobile;

public class ItemListPresenter extends BaseList<CandleDataSetStyle> {
}
