package com.zaldator.m18mobile;

/** Retrofit interface of the vendor's own ERP hosts (FormInfoApi.getErpApi); the app calls none of it. */
public interface ErpApi {
}
