package com.zaldator.m18mobile;

/**
 * Declares no members of its own beyond those of BaseView.
 */
public interface WmsBaseView extends BaseView {
}
