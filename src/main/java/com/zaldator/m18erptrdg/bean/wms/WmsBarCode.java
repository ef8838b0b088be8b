/*
 * Carries one scanned code: its text forms, the scanner's CodeSquare, a numeric formatId with a
 * matching BarcodeFormat, and a free-form data map. Every member is a plain getter or setter with
 * no checks, so the fields hold whatever callers last set.
 */
package com.zaldator.m18erptrdg.bean.wms;

import from.me.dm7.barcodescanner.core.CodeSquare;

import java.util.Map;

public class WmsBarCode {

  private String barcode;

  private String uniqueCode;

  private String qrCodeMsg;

  private CodeSquare codeSquare;

  /**
   * Starts at 0 until setFormatId is called. format is stored separately and is not derived from
   * this value here.
   */
  private long formatId = 0;

  /**
   * Holds the map the caller passed, by reference. It is null until setData is called.
   */
  private Map<String, Object> data;

  public String getBarcode() {
    return barcode;
  }

  public CodeSquare getCodeSquare() {
    return codeSquare;
  }

  public Map<String, Object> getData() {
    return data;
  }

  public long getFormatId() {
    return formatId;
  }

  public String getQrCodeMsg() {
    return qrCodeMsg;
  }

  public String getUniqueCode() {
    return uniqueCode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public void setCodeSquare(CodeSquare codeSquare) {
    this.codeSquare = codeSquare;
  }

  public void setData(Map<String, Object> data) {
    this.data = data;
  }

  public void setFormatId(long formatId) {
    this.formatId = formatId;
  }

  public void setQrCodeMsg(String qrCodeMsg) {
    this.qrCodeMsg = qrCodeMsg;
  }

  public void setUniqueCode(String uniqueCode) {
    this.uniqueCode = uniqueCode;
  }

  /** The format the code was read with, once its formatId is resolved. */
  private BarcodeFormat format;

  public BarcodeFormat getFormat() {
    return format;
  }

  public void setFormat(BarcodeFormat format) {
    this.format = format;
  }
}
