/*
 * Mutable settings record for one assistant: identity and description, a linked provider held by
 * id and by code, a model name with input and output limits, four double parameters, a priority
 * string, chunk sizes, a relevance threshold, prompt and welcome text, and display flags. Every
 * field starts with a non-null default. Setters store values as given, with no range or
 * consistency checks, so callers must validate.
 */
package com.zaldator.m18common.model;

public class Assistant {
  private long id = 0;
  private String code = "";
  private String desc = "";
  /**
   * The provider is held twice, by id and by code, and nothing here keeps the two in step, so set
   * both together.
   */
  private long aiProviderId = 0;
  private String aiProviderCode = "";
  private String model = "gpt-4o";
  private int maxInput = 127000;
  private int maxOutput = 4095;
  private double temperature = 1.0;
  private double topp = 1.0;
  private double freq = 0.0;
  /**
   * Initialised from the int literal 0, which widens to 0.0 like the other zero double defaults.
   */
  private double pres = 0;
  private String priority = "relevance";
  /**
   * chunksize and chunkoverlap are independent fields, with defaults 500 and 50; setting one never
   * adjusts the other, so nothing stops an overlap at or above the size.
   */
  private int chunksize = 500;
  private int  chunkoverlap = 50;
  private boolean showDerivedPrompt = true;
  /**
   * Unlike the other doubles, whose defaults are 0.0 or 1.0, this one starts at 1.5, and no bounds
   * are applied when it is changed.
   */
  private double relThreshold = 1.5;
  private String sysPrompt = "";
  private String wlcMsg = "";
  /**
   * Defaults to false, while showDerivedPrompt defaults to true.
   */
  private boolean appendhistory = false;
  private String iconCode = "";

  public String getAiProviderCode() {
    return aiProviderCode;
  }

  public long getAiProviderId() {
    return aiProviderId;
  }

  public int getChunkoverlap() {
    return chunkoverlap;
  }

  public int getChunksize() {
    return chunksize;
  }

  public String getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }

  public double getFreq() {
    return freq;
  }

  public String getIconCode() {
    return iconCode;
  }

  public long getId() {
    return id;
  }

  public int getMaxInput() {
    return maxInput;
  }

  public int getMaxOutput() {
    return maxOutput;
  }

  public String getModel() {
    return model;
  }

  public double getPres() {
    return pres;
  }

  public String getPriority() {
    return priority;
  }

  public double getRelThreshold() {
    return relThreshold;
  }

  public String getSysPrompt() {
    return sysPrompt;
  }

  public double getTemperature() {
    return temperature;
  }

  public double getTopp() {
    return topp;
  }

  public String getWlcMsg() {
    return wlcMsg;
  }

  public boolean isAppendhistory() {
    return appendhistory;
  }

  public boolean isShowDerivedPrompt() {
    return showDerivedPrompt;
  }

  public void setAiProviderCode(String aiProviderCode) {
    this.aiProviderCode = aiProviderCode;
  }

  public void setAiProviderId(long aiProviderId) {
    this.aiProviderId = aiProviderId;
  }

  public void setAppendhistory(boolean appendhistory) {
    this.appendhistory = appendhistory;
  }

  public void setChunkoverlap(int chunkoverlap) {
    this.chunkoverlap = chunkoverlap;
  }

  public void setChunksize(int chunksize) {
    this.chunksize = chunksize;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setFreq(double freq) {
    this.freq = freq;
  }

  public void setIconCode(String iconCode) {
    this.iconCode = iconCode;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setMaxInput(int maxInput) {
    this.maxInput = maxInput;
  }

  public void setMaxOutput(int maxOutput) {
    this.maxOutput = maxOutput;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setPres(double pres) {
    this.pres = pres;
  }

  public void setPriority(String priority) {
    this.priority = priority;
  }

  public void setRelThreshold(double relThreshold) {
    this.relThreshold = relThreshold;
  }

  public void setShowDerivedPrompt(boolean showDerivedPrompt) {
    this.showDerivedPrompt = showDerivedPrompt;
  }

  public void setSysPrompt(String sysPrompt) {
    this.sysPrompt = sysPrompt;
  }

  public void setTemperature(double temperature) {
    this.temperature = temperature;
  }

  public void setTopp(double topp) {
    this.topp = topp;
  }

  public void setWlcMsg(String wlcMsg) {
    this.wlcMsg = wlcMsg;
  }
}
