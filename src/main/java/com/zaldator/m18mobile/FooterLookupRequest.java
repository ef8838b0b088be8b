/*
 * Builds a paged lookup query for a document field and reports the user's pick. loadPage puts
 * search text, row range, business entity id, condition, optional tranType and each document value
 * into one query string, passes it to ProductLookupApi.lookup and parses the answer. onSelected
 * posts the chosen row on the EventBus as a ValueChangeEvent.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Lookup for a field of a document of tranType; the document's values go with it (params) and a
 * condition may narrow it ("field=equal=value;..."). The pick is a ValueChangeEvent for the field.
 */
public class FooterLookupRequest extends LookupRequest {
    public final String tranType;
    public final Map<String, Object> params;
    public String condition = "";

    public FooterLookupRequest(String tranType, String title, String fieldName, String lookupType, long beId,
                               long formatId, Map<String, Object> params) {
        super(title, fieldName, lookupType, formatId);
        this.tranType = tranType;
        this.params = params;
        setBeId(beId);
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public Observable<List<LookupResult>> loadPage(String text, int page) {
        // Pages hold 50 rows and both ends are inclusive, so page 1 asks for rows 1–50 and page 3
        // for rows 101–150.
        StringBuilder query = new StringBuilder("quickSearchStr=" + BodyReader.encode(text) + "&startRow=" + ((page - 1) * 50 + 1)
                + "&endRow=" + page * 50 + "&beId=" + beId + "&conds=" + BodyReader.encode(condition));
        // The tranType parameter is left out entirely when no transaction type was given.
        if (tranType != null) {
            query.append("&tranType=").append(tranType);
        }
        if (params != null) {
            // Values go through String.valueOf, so a null value is sent as the text "null"; keys
            // are appended without encoding.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                query.append('&').append(param.getKey()).append('=').append(BodyReader.encode(String.valueOf(param.getValue())));
            }
        }
        return ProductLookupApi.lookup(lookupType, query.toString()).map(LookupRequest::parse);
    }

    @Override
    public void onSelected(LookupResult item) {
        // requestId and keyword come from LookupRequest and travel with the pick.
        EventBus.getDefault().post(new ValueChangeEvent(requestId, keyword, item));
    }
}
