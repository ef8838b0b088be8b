/*
 * A base view that can also show an empty state.
 */
package com.zaldator.m18mobile;

public interface LoadingView extends BaseView {
    void showEmpty();
}
