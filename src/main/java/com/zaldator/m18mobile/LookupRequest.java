/*
 * Builds a paged query string for ProductLookupApi, parses the JSON reply into LookupResult rows
 * and marks rows already in selected as checked. Picks go out on EventBus with requestId and
 * keyword, so the asking page can match them.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/**
 * A lookup of the server's records of one type for the field named by keyword. A pick is posted as
 * a LookupSelectedEvent, several checked ones as a LookupSearchEvent.
 */
public class LookupRequest extends SearchProvider<LookupResult> {
    public final String keyword;
    public final String lookupType;
    /**
     * A positive value adds a beId filter to the query; 0 leaves it out.
     */
    public long beId;
    public List<LookupResult> selected = new ArrayList<>();

    public LookupRequest(String title, String keyword, String lookupType, long formatId) {
        super(title);
        this.keyword = keyword;
        this.lookupType = lookupType;
    }

    public LookupRequest(String title, String lookupType) {
        // The lookup type also serves as the keyword.
        this(title, lookupType, lookupType, 0L);
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }

    /** The records picked before; they show checked. */
    public void setSelected(List<LookupResult> selected) {
        this.selected = selected;
    }

    @Override
    public Observable<List<LookupResult>> loadPage(String text, int page) {
        // Pages count from 1 in 50-row blocks: page 1 asks for rows 1–50, and page 3 for rows
        // 101–150.
        String query = "quickSearchStr=" + BodyReader.encode(text) + "&startRow=" + ((page - 1) * 50 + 1)
                + "&endRow=" + page * 50 + (beId > 0 ? "&beId=" + beId : "");
        return ProductLookupApi.lookup(lookupType, query).map(json -> {
            List<LookupResult> results = parse(json);
            // A result stays checked once any selected entry has its stId; an empty selected list
            // leaves every result as parsed.
            for (LookupResult result : results) {
                for (LookupResult picked : selected) {
                    result.setCheck(result.getStId() == picked.getStId() || result.isCheck());
                }
            }
            return results;
        });
    }

    public static List<LookupResult> parse(JSONObject json) {
        // Rows come from "values", and "formatFieldDesc" gives the field names and labels, kept in
        // order by the LinkedHashMap.
        return SearchBean.parseArray(json.getJSONArray("values"),
                json.getObject("formatFieldDesc", new TypeReference<LinkedHashMap<String, String>>() {
                }), LookupResult.class);
    }

    /** Pages hold 50 records, as loadPage asks for. */
    @Override
    public boolean isFullPage(int size) {
        // True only when the reply filled all 50 rows that were asked for.
        return size == 50;
    }

    @Override
    public void onSelected(LookupResult item) {
        EventBus.getDefault().post(new LookupSelectedEvent(requestId, keyword, item));
    }

    @Override
    public void onSelected(List<LookupResult> items) {
        EventBus.getDefault().post(new LookupSearchEvent(requestId, keyword, items));
    }
}
