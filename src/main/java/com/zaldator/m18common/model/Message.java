/*
 * Mutable record of one message with its question, context text, an int type and an icon key;
 * setters store values unchecked.
 */
package com.zaldator.m18common.model;

public class Message {
  /**
   * This is the only field without an initializer, so getIconKey returns null until it is set,
   * while the other strings start empty.
   */
  private String iconKey;
  private String message = "";
  private String question = "";
  private String context = "";
  private int type = 0;

  public String getContext() {
    return context;
  }

  public String getIconKey() {
    return iconKey;
  }

  public String getMessage() {
    return message;
  }

  public String getQuestion() {
    return question;
  }

  public int getType() {
    return type;
  }

  public void setContext(String context) {
    this.context = context;
  }

  public void setIconKey(String iconKey) {
    this.iconKey = iconKey;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setQuestion(String question) {
    this.question = question;
  }

  public void setType(int type) {
    this.type = type;
  }
}
