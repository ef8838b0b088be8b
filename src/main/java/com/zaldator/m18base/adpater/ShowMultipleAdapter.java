/*
 * Shows ShowBean rows in a read-only key-value layout whose tick reflects each item's check flag.
 * A tap on a row goes through toggleCheck, which flips the item, adds it to or removes it from
 * checkedList, and reports the new state to the change listener.
 */
package com.zaldator.m18base.adpater;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.custom.view.keyValue.KeyValueLayout;
import com.zaldator.m18base.custom.view.keyValue.KeyValueSet;
import com.zaldator.m18base.model.searchbean.show.ShowBean;

import java.util.ArrayList;
import java.util.List;

public class ShowMultipleAdapter<T extends ShowBean> extends BaseAdapter<T, BaseViewHolder> {
    /**
     * Has no initial value here; it has to be assigned before the first toggleCheck.
     */
    @NonNull
    public List<T> checkedList;
    public ShowMultipleCheckChangeListener checkChangeListener;

    protected ShowMultipleAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        LinearLayout infoLayout = helper.getView(R.id.ll_info);
        infoLayout.setVisibility(View.GONE);
        KeyValueLayout keyValueLayout = helper.getView(R.id.kvl_info_list);
        keyValueLayout.setVisibility(View.VISIBLE);
        keyValueLayout.setOnCheckListener(isCheck -> onItemKeyValueChecked(item, isCheck));
        KeyValueSet keyValueSet = new KeyValueSet();
        // Every row gets an empty pair list, so only the tick state varies between rows.
        keyValueSet.setKeyValueList(new ArrayList<>());
        keyValueSet.setEditable(false);
        keyValueLayout.setData(keyValueSet);
        // Applied after setData so a recycled row shows this item's state.
        keyValueLayout.setCheck(item.isCheck());
    }

    private void onItemKeyValueChecked(ShowBean item, boolean isCheck) {
        toggleCheck((T) item);
    }

    public void setOnItemCheckAllListener(ShowMultipleCheckAllListener listener) {
    }

    public void setOnItemCheckChangeListener(ShowMultipleCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    @NonNull
    public List<T> getCheckedList() {
        return checkedList;
    }

    public void toggleCheck(T t) {
        t.setCheck(!t.isCheck());
        if (t.isCheck()) {
            checkedList.add(t);
        } else {
            // Removal goes by equals on the item, unlike SearchMultipleAdapter which matches by
            // key id.
            checkedList.remove(t);
        }

        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(t.isCheck());
        }
    }

    public interface ShowMultipleCheckAllListener {
    }

    public interface ShowMultipleCheckChangeListener {
        void onCheckChanged(boolean isCheck);
    }
}
