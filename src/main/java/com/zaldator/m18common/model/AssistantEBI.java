/*
 * Mutable record pairing a code and description with an additional instruction text, an enable
 * flag, and a format reference held by both id and description. Strings start empty, the id at 0
 * and the flag at true, so a new instance counts as enabled until setEnable(false) is called.
 */
package com.zaldator.m18common.model;

public class AssistantEBI {
  private String ebiCode = "";
  private String ebiDesc = "";
  private String addInstruction = "";
  private boolean enable = true;
  private long ebiFormatId = 0;
  private String ebiFormatDesc = "";

  public String getAddInstruction() {
    return addInstruction;
  }

  public String getEbiCode() {
    return ebiCode;
  }

  public String getEbiDesc() {
    return ebiDesc;
  }

  public String getEbiFormatDesc() {
    return ebiFormatDesc;
  }

  public long getEbiFormatId() {
    return ebiFormatId;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setAddInstruction(String addInstruction) {
    this.addInstruction = addInstruction;
  }

  public void setEbiCode(String ebiCode) {
    this.ebiCode = ebiCode;
  }

  public void setEbiDesc(String ebiDesc) {
    this.ebiDesc = ebiDesc;
  }

  public void setEbiFormatDesc(String ebiFormatDesc) {
    this.ebiFormatDesc = ebiFormatDesc;
  }

  public void setEbiFormatId(long ebiFormatId) {
    this.ebiFormatId = ebiFormatId;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }
}
