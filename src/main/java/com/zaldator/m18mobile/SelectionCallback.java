/*
 * Receives the chosen items together with the source id and field code.
 */
package com.zaldator.m18mobile;

import java.util.List;

public interface SelectionCallback {

  void onItemsSelected(List<SelectableItem> selectedItems, String sourceId, String fieldCode);

}
