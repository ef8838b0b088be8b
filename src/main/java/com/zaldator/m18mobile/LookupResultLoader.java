/*
 * Supplies paged lookup results for one field of a module: each page is requested with the module
 * code, field name, parent and sub ids, extra params and the keyword, 20 rows at a time. Replies
 * are parsed with their field order kept, and the field descriptions are turned into LookupResult
 * rows. A selection is broadcast on the EventBus with the provider's key and module code, and the
 * contact picker is opened with the parent id, type id and field name.
 */
package com.zaldator.m18mobile;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.fragment.ContactFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;

public class LookupResultLoader extends SearchBeanProvider<LookupResult> {


    @NonNull
    public String searchCode;

    @NonNull
    public String moduleCode;

    public String fieldName;

    public Map<String, Object> params;

    /**
     * The three ids default to 0 but are always set by the constructor.
     */
    public long parentId = 0l;
    public long typeId = 0l;
    public long subId = 0l;

    public LookupResultLoader(String fieldName, String title, @NonNull String searchCode, @NonNull String moduleCode, long parentId, long typeId, long subId, Map<String, Object> params) {
        super(title, fieldName);
        this.searchCode = searchCode;
        this.moduleCode = moduleCode;
        this.fieldName = fieldName;
        this.parentId = parentId;
        this.typeId = typeId;
        this.subId = subId;
        this.params = params;
        // The type id is also passed on as the current id.
        setCurrentId(this.typeId);
    }

    @Override
    public void openContactPicker() {
        ContactFragment contactFragment = new ContactFragment();
        contactFragment.setContactPickListener(new ContactPickListener(contactFragment, parentId, typeId, fieldName));
        host.addFragment(contactFragment);
    }

    @Override
    public Observable<List<LookupResult>> loadPage(String keyword, int page) {
        // The page size of 20 must stay in step with isPageFull.
        return FormInfoApi.searchLookup(moduleCode, fieldName, parentId, subId, params, keyword, null, page, 20)
                .map(json -> parseLookupResults(json));
    }

    @Override
    public void onItemSelected(LookupResult result) {
        // Subscribers get the provider's key and module code together with the chosen row.
        EventBus.getDefault().post(new LookupSelectedEvent(key, moduleCode, result));
    }

    private List parseLookupResults(JSONObject json) throws Exception {
        // OrderedField keeps the reply's key order, so the field description map keeps the
        // server's column order.
        LinkedHashMap value = JSON.parseObject(json.toJSONString(), LinkedHashMap.class, Feature.OrderedField);
        // The cast expects "data" to be a JSON array; any other value type throws
        // ClassCastException.
        JSONArray dataArray = (JSONArray) value.get("data");
        Object formatFieldDesc = value.get("formatFieldDesc");
        LinkedHashMap<String, String> fieldDescMap = JSON.parseObject(JSON.toJSONString(formatFieldDesc), new TypeReference<LinkedHashMap<String, String>>() {
        });
        List<LookupResult> results = SearchBean.parseArray(dataArray, fieldDescMap, LookupResult.class);
        return results;
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    public boolean isPageFull(int size) {
        // A full page of 20 means another page may follow; for example 13 rows end paging.
        return size == 20;
    }
}
