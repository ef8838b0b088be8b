package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;

/** Posted when a currency is picked: the server's record (id, code, desc). */
public class CurrencySearchEvent {
    private final JSONObject currency;

    public CurrencySearchEvent(JSONObject currency) {
        this.currency = currency;
    }

    public JSONObject getCurrency() {
        return currency;
    }
}
