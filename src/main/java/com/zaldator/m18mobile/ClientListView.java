package com.zaldator.m18mobile;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18erpcore.model.client.Client;

import java.util.List;

/**
 * Operations a client list screen offers. Search text, hint and multi-select mode are plain
 * get/set pairs.
 */
public interface ClientListView {
  String getSearchText();

  void setSearchText(String searchText);

  void setHint(final String hint);

  String getHint();

  void setMultiSelect(boolean multiSelect);

  boolean isMultiSelect();

  /**
   * clear all selection
   */
  void clearSelection();

  /**
   * refresh client data
   */
  void refreshClients();

  /**
   * get the query result
   */
  List<Client> getClients();

  /**
   * set the client status (selected or not)
   */
  void setClientSelected(Client client, boolean selected);

  ModuleNode getModuleNode();
}
