/*
 * Shows a paged search list driven by a SearchItemListener presenter and receives results through
 * the SearchListView2 callbacks. initView builds the adapter, hooks load-more to
 * presenter.loadMore and the keyword box to presenter.search, then searches once with an empty
 * keyword. The presenter answers with showRefreshResult for a new search and showMoreResult for
 * each further page. In single mode a row tap selects that record; in multiple mode rows are
 * checked and OK confirms a copy of the checked list. The presenter must be set before initView
 * runs.
 */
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
import com.zaldator.m18base.adpater.SearchAdapter;
import com.zaldator.m18base.adpater.SearchMultipleAdapter;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18mobile.LoadMoreFooterView;
import com.zaldator.m18mobile.SearchItemListener;
import com.zaldator.m18mobile.SearchListView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page of a lookup: the records matching the typed keyword. A tap picks one; in multiple
 * mode taps check records and OK picks the checked ones.
 */
public class SearchFragment<T extends SearchBean> extends BaseFragment implements SearchListView2<T> {
    public SearchItemListener<T> presenter;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Shows the empty or error message under the list; each refresh clears it first.
     */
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
        // Runs only on tap, after adapter is built below. The cast holds because the button is
        // visible only in multiple mode, where createAdapter returns a SearchMultipleAdapter, so
        // an override used in multiple mode must return one too. A new list is passed, so later
        // check changes do not alter what the presenter received.
        confirm.setOnClickListener(v -> presenter.confirm(new ArrayList<>(((SearchMultipleAdapter<T>) adapter).getCheckedList())));
        adapter = createAdapter();
        RecyclerView list = rootView.findViewById(R.id.rv_search);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(list);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Reaching the end of the list calls presenter.loadMore; endPage later tells the adapter
        // whether more pages remain.
        adapter.setOnLoadMoreListener(presenter::loadMore, list);
        if (!presenter.isMultiple()) {
            adapter.setOnItemClickListener((a, view, position) -> presenter.select(adapter.getItem(position)));
        }
        ((EditText) rootView.findViewById(R.id.et_keyword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search with the whole text; typing "ab" searches "a" and
                // then "ab".
                presenter.search(s.toString());
            }
        });
        // Loads the first page with no keyword, so the list is filled before anything is typed.
        presenter.search("");
    }

    /**
     * The list of a search: a check list in multiple mode, else one row per record with its shown
     * values. A screen with its own rows overrides this.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> createAdapter() {
        if (presenter.isMultiple()) {
            SearchMultipleAdapter<T> multiple = new SearchMultipleAdapter<>(null);
            // The check-all callback takes no action on this screen.
            multiple.setOnItemCheckAllListener(isCheck -> {
            });
            return multiple;
        }
        return new SearchAdapter<T>(R.layout.m18base_adapter_search_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, T item) {
                // Joins the record's values with single spaces and leaves the labels out; values
                // "A01", null and "Pen" give "A01  Pen", because the null adds an empty string
                // after its separating space.
                StringBuilder text = new StringBuilder();
                for (KeyValue keyValue : item.getKeyValueList()) {
                    text.append(text.length() > 0 ? " " : "").append(keyValue.getValue() == null ? "" : keyValue.getValue());
                }
                CheckedTextView view = holder.getView(R.id.tv_item);
                view.setText(text);
                // Removes the check mark, since single mode picks on tap and shows no check state.
                view.setCheckMarkDrawable(null);
            }
        };
    }

    @Override
    public void showRefreshResult(List<T> beanList, boolean noMoreData) {
        // beanList must not be null: checkPicked iterates it in multiple mode, and isEmpty is
        // called on it below.
        checkPicked(beanList);
        // Replaces all rows, whereas showMoreResult appends.
        adapter.setNewData(beanList);
        tvMessage.setText("");
        if (beanList.isEmpty()) {
            showEmpty();
        }
        endPage(noMoreData);
    }

    @Override
    public void showMoreResult(List<T> beanList, boolean noMoreData) {
        checkPicked(beanList);
        // Appends the page after the current rows and keeps the rows already loaded.
        adapter.addData(beanList);
        endPage(noMoreData);
    }

    /** Records the provider marks as picked before count as checked. */
    private void checkPicked(List<T> beanList) {
        if (adapter instanceof SearchMultipleAdapter) {
            for (T item : beanList) {
                if (item.isCheck()) {
                    ((SearchMultipleAdapter<T>) adapter).addChecked(item);
                }
            }
        }
    }

    /**
     * loadMoreEnd marks the last page as reached; loadMoreComplete ends this load so that another
     * page can be requested.
     */
    private void endPage(boolean noMoreData) {
        if (noMoreData) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmpty() {
        tvMessage.setText(R.string.m18base_message_empty);
    }

    @Override
    public void showError(String message) {
        // Clears the rows so the message stands alone.
        adapter.setNewData(null);
        tvMessage.setText(message);
    }
}
