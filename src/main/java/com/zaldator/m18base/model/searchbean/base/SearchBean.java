/*
 * Base for search-list records: a subclass supplies getKeyId and initKeyDescMap, and
 * getKeyValueList turns the ordered label map into KeyValue rows for display. A value comes first
 * from keyValueMap, which readRow fills from the raw JSON row, and otherwise from a same-named
 * field read by reflection. parseArray builds records from a JSON array by having fastjson fill
 * each subclass's fields, then copying the raw row into keyValueMap, and optionally setting the
 * shown fields. The list built on the first call is cached and, like the check flag, travels
 * through the Parcel.
 */
package com.zaldator.m18base.model.searchbean.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A record of a search list. keyDescMap (from initKeyDescMap) names the properties shown and their
 * labels, in order; getKeyValueList pairs each label with the property's value.
 */
public abstract class SearchBean implements Parcelable {
    /**
     * Raw row values as strings by field name; a key present here wins over a same-named field.
     */
    protected HashMap<String, String> keyValueMap = new HashMap<>();
    /**
     * Maps a field name to its label, and its insertion order decides the order of the shown rows.
     */
    protected LinkedHashMap<String, String> keyDescMap;
    protected List<KeyValue> keyValueList = new ArrayList<>();
    protected boolean showKeyDesc;
    private boolean check;

    protected SearchBean() {
    }

    @SuppressWarnings("unchecked")
    protected SearchBean(Parcel in) {
        // The maps travel by Java serialization, which keeps the LinkedHashMap type and its order.
        keyValueMap = (HashMap<String, String>) in.readSerializable();
        keyDescMap = (LinkedHashMap<String, String>) in.readSerializable();
        keyValueList = in.createTypedArrayList(KeyValue.CREATOR);
        showKeyDesc = in.readByte() != 0;
        check = in.readByte() != 0;
    }

    /** The id that tells two records apart. */
    public abstract long getKeyId();

    public abstract void initKeyDescMap();

    public List<KeyValue> getKeyValueList() {
        // Once the list is built and non-empty it is returned as is, so later changes to
        // keyValueMap or keyDescMap do not show; an empty list is rebuilt on every call.
        if (keyValueList == null || keyValueList.isEmpty()) {
            // When parseArray has already set keyDescMap, initKeyDescMap is skipped; otherwise
            // initKeyDescMap must leave keyDescMap non-null, or the loop below fails.
            if (keyDescMap == null) {
                initKeyDescMap();
            }
            keyValueList = new ArrayList<>();
            for (Map.Entry<String, String> entry : keyDescMap.entrySet()) {
                // With keyDescMap {"code": "Code"} and keyValueMap {"code": "A01"}, the row has
                // key "Code" and value "A01"; a key present with a null value gives null, without
                // a field lookup.
                String value = keyValueMap.containsKey(entry.getKey()) ? keyValueMap.get(entry.getKey()) : property(entry.getKey());
                keyValueList.add(new KeyValue(entry.getValue(), value));
            }
        }
        return keyValueList;
    }

    private String property(String name) {
        // Walks from the runtime class up to, but not including, SearchBean, so a field declared
        // in an intermediate subclass is also found.
        for (Class<?> type = getClass(); type != SearchBean.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Needed to read the subclass's private fields.
                field.setAccessible(true);
                Object value = field.get(this);
                // A null field reads as empty, and other values go through String.valueOf, so a
                // long 42 becomes "42".
                return value == null ? "" : String.valueOf(value);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // looked up in the superclass next
            }
        }
        // Reached when no class in the chain declares the name, so an unknown field shows as an
        // empty string.
        return "";
    }

    public boolean isShowKeyDesc() {
        return showKeyDesc;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(keyValueMap);
        dest.writeSerializable(keyDescMap);
        // The cached list is written as it is, so a list that was never built travels empty and is
        // rebuilt after reading.
        dest.writeTypedList(keyValueList);
        dest.writeByte((byte) (showKeyDesc ? 1 : 0));
        dest.writeByte((byte) (check ? 1 : 0));
    }

    /** Takes a record's values; a subclass may read more of the row. */
    protected void readRow(JSONObject row) {
        // Keeps every key of the row, whether shown or not, and getString turns non-string values
        // into text, so {"id": 7} stores "7".
        for (String key : row.keySet()) {
            keyValueMap.put(key, row.getString(key));
        }
    }

    /** Records of the rows, with fieldDesc (field name to label, in order) as the shown fields. */
    public static <T extends SearchBean> List<T> parseArray(JSONArray rows, Map<String, String> fieldDesc, Class<T> type) {
        List<T> beans = new ArrayList<>();
        // A null array gives an empty list instead of failing.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            T bean = rows.getJSONObject(i).toJavaObject(type);
            // fastjson has filled only the matching fields; readRow then also keeps the raw values
            // for the rows that getKeyValueList builds.
            bean.readRow(rows.getJSONObject(i));
            if (fieldDesc != null) {
                // Copies fieldDesc so each record owns its map; with a null fieldDesc, keyDescMap
                // stays as the bean left it, and getKeyValueList falls back to initKeyDescMap.
                bean.keyDescMap = new LinkedHashMap<>(fieldDesc);
            }
            beans.add(bean);
        }
        return beans;
    }

    public static <T extends SearchBean> List<T> parseArray(JSONArray rows, Class<T> type) {
        // Without labels, each record's shown fields come from its own initKeyDescMap when
        // getKeyValueList first needs them.
        return parseArray(rows, null, type);
    }
}
