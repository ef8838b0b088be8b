package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.Template;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;

/** Lookup of the templates of a document type in a business entity; the pick is a TemplateSelectedEvent. */
public class TemplateLookupRequest extends SearchProvider<Template> {
    private final String tranType;
    private final long beId;

    public TemplateLookupRequest(String title, String tranType, long beId, boolean multiple) {
        super(title);
        this.tranType = tranType;
        this.beId = beId;
        this.multiple = multiple;
    }

    @Override
    public Observable<List<Template>> loadPage(String keyword, int page) {
        String query = "quickSearchStr=" + BodyReader.encode(keyword) + "&startRow=" + ((page - 1) * 50 + 1)
                + "&endRow=" + page * 50 + "&beId=" + beId + "&conds=tranType=equal=" + tranType;
        return ProductLookupApi.lookup("template", query).map(TemplateLookupRequest::parse);
    }

    private static List<Template> parse(JSONObject json) {
        return SearchBean.parseArray(json.getJSONArray("values"),
                json.getObject("formatFieldDesc", new TypeReference<LinkedHashMap<String, String>>() {
                }), Template.class);
    }

    @Override
    public void onSelected(Template item) {
        EventBus.getDefault().post(new TemplateSelectedEvent(requestId, item));
    }
}
