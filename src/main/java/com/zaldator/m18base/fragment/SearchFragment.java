package com.zaldator.m18base.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18mobile.SearchItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page of a lookup: the records matching the typed keyword. A tap picks one; in multiple
 * mode taps check records and OK picks the checked ones.
 */
public class SearchFragment<T extends SearchBean> extends BaseFragment {
    public SearchItemListener<T> presenter;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public TextView tvMessage;

    public void setPresenter(SearchItemListener<T> presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18base_fragment_search;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(presenter.getTitle());
        tvMessage = rootView.findViewById(R.id.tv_message);
        View confirm = rootView.findViewById(R.id.tv_confirm);
        confirm.setVisibility(presenter.isMultiple() ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(v -> {
            List<T> checked = new ArrayList<>();
            for (T item : adapter.getData()) {
                if (item.isCheck()) {
                    checked.add(item);
                }
            }
            presenter.confirm(checked);
        });
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.m18base_adapter_search_item) {
            @Override
            protected void convert(BaseViewHolder holder, T item) {
                StringBuilder text = new StringBuilder();
                for (KeyValue keyValue : item.getKeyValueList()) {
                    text.append(text.length() > 0 ? " " : "").append(keyValue.getValue());
                }
                CheckedTextView view = holder.getView(R.id.tv_item);
                view.setText(text);
                view.setChecked(item.isCheck());
                if (!presenter.isMultiple()) {
                    view.setCheckMarkDrawable(null);
                }
            }
        };
        RecyclerView list = rootView.findViewById(R.id.rv_search);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener((a, view, position) -> {
            T item = adapter.getItem(position);
            if (presenter.isMultiple()) {
                item.setCheck(!item.isCheck());
                adapter.notifyItemChanged(position);
            } else {
                presenter.select(item);
            }
        });
        ((EditText) rootView.findViewById(R.id.et_keyword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.search(s.toString());
            }
        });
        presenter.search("");
    }

    public void showResults(List<T> results) {
        adapter.setNewData(results);
        tvMessage.setText(results.isEmpty() ? getString(R.string.m18base_message_empty) : "");
    }

    @Override
    public void showError(String message) {
        adapter.setNewData(null);
        tvMessage.setText(message);
    }
}
