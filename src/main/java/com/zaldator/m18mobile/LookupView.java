/*
 * View contract that adds a refresh call and a title getter to BaseView2.
 */
package com.zaldator.m18mobile;

public interface LookupView extends BaseView2 {
  void refresh();
  String getTitle();
}
