package com.zaldator.m18mobile;

/** Presenter of an other-info tab whose image fields open their picture. */
public interface RemarksImagePresenter extends TranRemarksPresenter {
}
