package com.zaldator.m18mobile;

import com.zaldator.m18base.model.LookupSearch;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.bean.wms.WmsProLookupResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The lookup of the products of a business entity by code or barcode, for a row's product or
 * barcode field. When the row comes from source documents, only their products are offered.
 */
public class ProBarcodeLookup extends DualUnitDialog {
    public List<Long> sourceIds = new ArrayList<>();

    public ProBarcodeLookup(String title, String keyword, String lookupType, long formatId) {
        super(title, keyword, lookupType, formatId);
    }

    public void setSourceIds(List<Long> sourceIds) {
        this.sourceIds = sourceIds;
    }

    @Override
    public Observable<List<WmsLookupResult>> loadPage(String text, int page) {
        return lookup(text, page).map(json -> {
            List<WmsLookupResult> pros = new ArrayList<>();
            for (WmsProLookupResult pro : json.getJSONArray("values").toJavaList(WmsProLookupResult.class)) {
                if (sourceIds.isEmpty() || sourceIds.contains(pro.getStId())) {
                    pros.add(pro);
                }
            }
            return pros;
        });
    }

    public Observable<List<LookupSearch>> search(String text, Integer page) {
        return loadPage(text, page == null ? 0 : page).map(DualUnitDialog::toSearches);
    }
}
