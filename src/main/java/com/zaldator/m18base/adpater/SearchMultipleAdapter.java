/*
 * Binds searchable records into rows the user can tick, and keeps a list of ticked records that
 * outlives data reloads. setNewData and addData re-tick incoming items whose key id is already in
 * checkedList, and decide whether rows use the compact label view or the full key-value view.
 * convert then draws each row in that mode. Taps in either view go through toggleCheck, which
 * flips the item, keeps checkedList in step and tells the change listener; checkAll and uncheckAll
 * do this for every row and then redraw.
 */
package com.zaldator.m18base.adpater;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18base.custom.view.keyValue.KeyValueLayout;
import com.zaldator.m18base.custom.view.keyValue.KeyValueSet;
import com.zaldator.m18base.model.searchbean.base.SearchBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SearchMultipleAdapter<T extends SearchBean> extends BaseAdapter<T, BaseViewHolder> {
    /**
     * Decided per load: setNewData sets it to true and then to false if any item has more than one
     * key-value pair, so the label view is used only when every item has at most one pair. addData
     * can only turn it off. The constructors leave it false.
     */
    public boolean useLabelLayout = false;
    /**
     * Ticked records, matched by getKeyId rather than by identity. It survives setNewData, so a
     * record ticked before a reload comes back ticked when a record with the same key id arrives.
     */
    @NonNull
    public List<T> checkedList = new ArrayList<>();
    /**
     * The list last given to the constructor or setNewData; convert compares its size with
     * checkedList to report whether everything is ticked.
     */
    public List<T> dataList;
    public SearchMultipleCheckChangeListener checkChangeListener;
    public SearchMultipleCheckAllListener checkAllListener;

    public SearchMultipleAdapter(@Nullable List<T> data) {
        this(R.layout.m18base_adapter_search_multiple, data);
    }

    public SearchMultipleAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        // Pairs with an empty key are dropped for the label view only; the key-value branch below
        // still gets the full list.
        List<KeyValue> filterList = item.getKeyValueList();
        List<KeyValue> newList = new ArrayList<>();
        for (KeyValue keyValue : filterList) {
            if (!keyValue.getKey().isEmpty() && !keyValue.getKey().equals("")) {
                newList.add(keyValue);
            }
        }
        if (item.isShowKeyDesc()) {
            for (KeyValue keyValue : newList) {
                String key = keyValue.getKey();
                // The KeyValue objects belong to the item and are edited in place, so the endsWith
                // check keeps a row that is bound again from gaining a second colon: "Code"
                // becomes "Code:", and "Code:" stays as it is.
                key = TextUtils.isEmpty(key) ? "" : key.endsWith(":") ? key : key + ":";
                keyValue.setKey(key);
            }
        }

        KeyValueLayout keyValueLayout = helper.getView(R.id.kvl_info_list);
        LinearLayout infoLayout = helper.getView(R.id.ll_info);
        // Compact view: only the first non-empty pair is shown, its key as the label and its value
        // only when the item asks for key descriptions.
        if (useLabelLayout) {
            infoLayout.setVisibility(View.VISIBLE);
            keyValueLayout.setVisibility(View.GONE);

            TextView label = helper.getView(R.id.tv_label);
            TextView value = helper.getView(R.id.tv_value);
            ImageView checkIcon = helper.getView(R.id.iv_check);
            // Rows are recycled, so both texts are cleared before filling; an item with no usable
            // pair would otherwise show the previous row's text.
            label.setText("");
            value.setText("");
            if (!newList.isEmpty()) {
                String text = !TextUtils.isEmpty(newList.get(0).getKey()) ? newList.get(0).getKey() : "";
                label.setText(text);
                if (item.isShowKeyDesc()) {
                    text = !TextUtils.isEmpty(newList.get(0).getValue()) ? newList.get(0).getValue() : "";
                    value.setText(text);
                }
            }
            if (item.isCheck()) {
                checkIcon.setImageResource(R.drawable.m18base_ic_check);
                checkIcon.setContentDescription(mContext.getString(R.string.m18base_message_selected));
            } else {
                checkIcon.setImageResource(R.drawable.m18base_ic_check_no);
                checkIcon.setContentDescription(mContext.getString(R.string.m18base_message_unselected));

            }
            // Set again on every bind so the recycled view acts on the item now shown, not on the
            // one it last held.
            infoLayout.setOnClickListener(v -> onCheckIconClick(item, checkIcon, v));
        } else {
            infoLayout.setVisibility(View.GONE);
            keyValueLayout.setVisibility(View.VISIBLE);
            keyValueLayout.setOnCheckListener(isCheck -> onKeyValueChecked(item, isCheck));
            KeyValueSet keyValueSet = new KeyValueSet();
            // The checked state is pushed after setData so the layout shows this item's tick, not
            // a recycled one.
            keyValueSet.setKeyValueList(item.getKeyValueList());
            keyValueSet.setEditable(false);
            keyValueLayout.setData(keyValueSet);
            keyValueLayout.setCheck(item.isCheck());
        }

        // Passes true while at least one record in the current list is unticked, e.g. 3 ticked of
        // 5 gives true and 5 of 5 gives false.
        if (dataList != null) {
            checkAllListener.onCheckAll(checkedList.size() != dataList.size());
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        // Same re-ticking as setNewData, so appended pages keep ticks made before they were
        // loaded.
        for (T t : newData) {
            for (T checkT : checkedList) {
                if (t.getKeyId() == checkT.getKeyId()) {
                    t.setCheck(true);
                    break;
                }
            }
            if (t.getKeyValueList() != null && t.getKeyValueList().size() > 1) {
                useLabelLayout = false;
            }
        }
        super.addData(newData);
    }

    @Override
    public void setNewData(@Nullable List<T> newData) {
        // Starts optimistic; a single item with two or more pairs switches the whole list to the
        // key-value view.
        useLabelLayout = true;
        if (newData != null) {
            for (T t : newData) {
                for (T checkT : checkedList) {
                    if (t.getKeyId() == checkT.getKeyId()) {
                        t.setCheck(true);
                        break;
                    }
                }
                if (t.getKeyValueList() != null && t.getKeyValueList().size() > 1) {
                    useLabelLayout = false;
                }
            }
        }
        // Kept before the base call so the convert calls it triggers compare against the new list.
        this.dataList = newData;
        super.setNewData(newData);
    }

    public void setCheckedList(List<T> checkedList) {
        // A null argument becomes an empty list, so checkedList is never null.
        this.checkedList = checkedList == null ? new ArrayList<>() : checkedList;
    }

    public void setOnItemCheckAllListener(SearchMultipleCheckAllListener listener) {
        this.checkAllListener = listener;
    }

    public void setOnItemCheckChangeListener(SearchMultipleCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    public void checkAll() {
        for (T item : getData()) {
            item.setCheck(true);
            addChecked(item);
        }

        notifyDataSetChanged();
    }

    public void uncheckAll() {
        for (T item : getData()) {
            item.setCheck(false);
            removeChecked(item);
        }

        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getCheckedList() {
        return checkedList;
    }

    /**
     * Compares counts only: 4 ticked records against 4 rows gives true even if some ticked records
     * came from an earlier load.
     */
    public boolean isAllChecked() {
        return checkedList.size() == getData().size();
    }

    /**
     * Skips the add when a record with the same key id is already present, so ticking twice never
     * duplicates an entry.
     */
    public void addChecked(@NonNull T t) {
        boolean isInList = false;
        for (T checkedChild : checkedList) {
            if (t.getKeyId() == checkedChild.getKeyId()) {
                isInList = true;
                break;
            }
        }
        if (!isInList) {
            checkedList.add(t);
        }
    }

    /**
     * Removes every entry with that key id, using the iterator so removal during the loop does not
     * break iteration.
     */
    public void removeChecked(@NonNull T t) {
        for (Iterator<T> iterator = checkedList.iterator(); iterator.hasNext(); ) {
            SearchBean checkedChild = iterator.next();
            if (t.getKeyId() == checkedChild.getKeyId()) {
                iterator.remove();
            }
        }
    }

    /**
     * Redraws only the tapped icon and its spoken description instead of rebinding the row.
     */
    private void onCheckIconClick(SearchBean item, ImageView checkIcon, View v) {
        toggleCheck((T) item);
        if (item.isCheck()) {
            checkIcon.setImageResource(R.drawable.m18base_ic_check);
            checkIcon.setContentDescription(mContext.getString(R.string.m18base_message_selected));
        } else {
            checkIcon.setImageResource(R.drawable.m18base_ic_check_no);
            checkIcon.setContentDescription(mContext.getString(R.string.m18base_message_unselected));
        }
    }

    private void onKeyValueChecked(SearchBean item, boolean isChecked) {
        toggleCheck((T) item);
    }

    /**
     * The flip comes first, so the listener and checkedList both see the new state; the listener
     * is optional.
     */
    public void toggleCheck(T t) {
        t.setCheck(!t.isCheck());
        if (t.isCheck()) {
            addChecked(t);
        } else {
            removeChecked(t);
        }

        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(t.isCheck());
        }
    }

    public interface SearchMultipleCheckAllListener {
        void onCheckAll(boolean isCheck);
    }

    public interface SearchMultipleCheckChangeListener {
        void onCheckChanged(boolean isCheck);
    }
}
