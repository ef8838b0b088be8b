/*
 * Declares what a client detail view exposes: identity and contact strings, contact persons,
 * features, the whole Client model, its module node, credit term, active flag and an extra
 * Parcelable payload.
 */
package com.zaldator.m18mobile;

import android.os.Parcelable;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18erpcore.model.client.Client;
import com.zaldator.m18erpcore.model.client.ClientFeature;

import java.util.List;

public interface ClientDetails extends BaseView2 {
  String getClientId();

  String getClientCode();

  String getClientName();

  String getClientAddress();

  String getPhone();

  String getFax();

  String getEmail();

  String getWebsite();

  String getRemark();

  List<Client.Man> getContacts();

  List<ClientFeature> getFeatures();

  Client getClient();

  ModuleNode getModuleNode();

  String getCreditTerm();

  boolean isActive();

  Parcelable getExtraData();
}
