package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import io.reactivex.functions.Function;

/** Reads the field values the server sends back for a changed field, through the presenter's filter. */
public class ParamFunction implements Function<JSONObject, Map<String, Object>> {
    private final BaseTranPresenter presenter;

    public ParamFunction(BaseTranPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Map<String, Object> apply(JSONObject json) {
        JSONObject data = json.getJSONObject("data");
        return presenter.filterParams(data == null ? new JSONObject() : data);
    }
}
