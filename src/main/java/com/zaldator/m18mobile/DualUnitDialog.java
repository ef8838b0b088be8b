package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.LookupSearch;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/**
 * A lookup of WMS records (barcode formats, locations, units, lots, users) for the field named by
 * keyword, within a business entity and optionally narrowed by a filter, a product and lot numbers.
 * A pick is posted as a LookupResultEvent.
 */
public class DualUnitDialog extends SearchProvider<WmsLookupResult> {
    static final int PAGE_SIZE = 20;
    public final String keyword;
    public final String lookupType;
    public long beId;
    public long proId;
    public boolean onlineMode = true;
    public String filter;
    public String uniqueCodes;

    public DualUnitDialog(String title, String keyword, String lookupType, long formatId) {
        super(title);
        this.keyword = keyword;
        this.lookupType = lookupType;
    }

    public void setBeId(long beId) {
        this.beId = beId;
    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /** Lots are narrowed to those of the row's unique codes, e.g. "L1,L2". */
    public void setUniqueCodes(String uniqueCodes) {
        this.uniqueCodes = uniqueCodes;
    }

    /** Lot lookups can be narrowed to a product. */
    public boolean isFilterable() {
        return "lotcost".equals(lookupType);
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public long getRequestId() {
        return requestId;
    }

    /**
     * The server's answer for a page of the records matching the text: {values, size}. Pages count
     * from 1; 0 is the first page too.
     */
    public Observable<JSONObject> lookup(String text, int page) {
        Map<String, Object> query = new HashMap<>();
        query.put("type", lookupType);
        query.put("keyword", text == null ? "" : text);
        query.put("page", Math.max(page - 1, 0));
        query.put("rows", PAGE_SIZE);
        if (beId > 0) {
            query.put("beId", beId);
        }
        if (proId != 0) {
            query.put("proId", proId);
        }
        if (filter != null) {
            query.put("filter", filter);
        }
        if (uniqueCodes != null) {
            query.put("lotNos", uniqueCodes);
        }
        return FormInfoApi.lookup(query);
    }

    @Override
    public Observable<List<WmsLookupResult>> loadPage(String text, int page) {
        return lookup(text, page).map(json -> json.getJSONArray("values").toJavaList(WmsLookupResult.class));
    }

    @Override
    public boolean isFullPage(int size) {
        return size >= PAGE_SIZE;
    }

    /** The records matching the text, offered by a lookup field of the business entity. */
    public Observable<List<LookupSearch>> search(String text, Integer page, long beId) {
        setBeId(beId);
        return loadPage(text, page == null ? 0 : page).map(DualUnitDialog::toSearches);
    }

    static List<LookupSearch> toSearches(List<? extends WmsLookupResult> results) {
        List<LookupSearch> searches = new ArrayList<>();
        for (WmsLookupResult result : results) {
            searches.add(new LookupSearch(result));
        }
        return searches;
    }

    @Override
    public void onSelected(WmsLookupResult item) {
        EventBus.getDefault().post(new LookupResultEvent(requestId, keyword, item));
    }
}
