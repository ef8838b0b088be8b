/*
 * Task whose process step passes the received lines and the stored context to ListUtils.handle.
 */
package com.zaldator.m18mobile;

import android.content.Context;

import java.util.List;

public class ContextListHandler extends BaseContextTask {
  public ContextListHandler(Context context) {
    super(context);
  }

  @Override
  public void process(List<String> lines) {
    ListUtils.handle(context, lines);
  }

}
