/*
 * A search screen for IR56B forms by financial-year range, acting as the view of an Ir56bContract
 * presenter that keeps the chosen years, the year options and the results. Changing either year
 * combo writes the text to the presenter, and the search button asks it to search. It answers
 * through showForms, showEmpty or showError, each of which replaces the adapter's data. After a
 * successful load the year options are rebuilt from the presenter's map and both combos reselect
 * the stored years. Download taps reach the presenter as a row position through the adapter.
 */
package com.zaldator.m18hklawessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18hklawessp.R;
import com.zaldator.m18hklawessp.R2;
import com.zaldator.m18hklawessp.adapter.IR56BAdapter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.Ir56bContract;
import com.zaldator.m18mobile.Ir56bView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IR56BSearchFragment extends BaseMvpFragment implements Ir56bView {

    //region UI Components
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.lcb_start_year)
    public ComboFieldHorizontal lcbStartYear;
    @BindView(R2.id.lcb_end_year)
    public ComboFieldHorizontal lcbEndYear;
    @BindView(R2.id.btn_search)
    public Button btnSearch;
    @BindView(R2.id.rv_ir56b)
    public RecyclerView rvIR56B;

    //endregion

    public Ir56bContract presenter;
    public IR56BAdapter adapter;

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        lcbStartYear.setOnTextChangeListener(this::onStartYearChanged);
        lcbEndYear.setOnTextChangeListener(this::onEndYearChanged);
        btnSearch.setOnClickListener(this::onSearchClick);
        // This listener replaces the one set on ivBack above; both end in goBack.
        ivBack.setOnClickListener(this::onCancelClick);

        rvIR56B.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data, and initEmptyView prepares the empty state before the
        // first search.
        adapter = new IR56BAdapter(null, this);
        adapter.bindToRecyclerView(rvIR56B);
        adapter.initEmptyView();
        // The adapter handles its own child clicks and calls back this fragment's onDownloadClick.
        adapter.setOnItemChildClickListener(adapter);

        tvTitle.setText(getPageTitle());
        lcbStartYear.setLabel(R.string.m18hklawessp_label_financial_year_from);
        lcbEndYear.setLabel(R.string.m18hklawessp_label_to);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18hklawessp_fragment_ir56b_search;
    }

    @Override
    public Ir56bContract getPresenter() {
        return presenter;
    }

    public void setPresenter(Ir56bContract presenter) {
        this.presenter = presenter;
    }

    //region View Callbacks

    private void onBackClick(View view) {
        goBack();
    }

    private void onStartYearChanged(String data) {
        presenter.setStartDate(data);
    }

    private void onEndYearChanged(String data) {
        presenter.setEndDate(data);
    }

    private void onSearchClick(View view) {
        presenter.search();
    }

    private void onCancelClick(View view) {
        goBack();
    }
    //endregion

    @Override
    public void showForms() {
        adapter.setNewData(presenter.getForms());
    }

    @Override
    public void showEmpty() {
        // Data is cleared to null before the tip is shown, so no rows from an earlier search
        // remain.
        adapter.setNewData(null);
        adapter.showEmptyTip();
    }

    @Override
    public void showError(String message) {
        adapter.setNewData(null);
        adapter.showErrorTip(message);
    }

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
        // The year combos are refilled only after the base class has handled the successful load.
        refreshYearOptions();
    }

    @Override
    public void refreshYearOptions() {
        Map<String, String> map = presenter.getYearOptions();
        // Keys and values are copied from the same map in one iteration order, so the i-th key
        // pairs with the i-th value; entries A→x and B→y give [A, B] and [x, y].
        List<String> key = new ArrayList<>(map.keySet());
        List<String> value = new ArrayList<>(map.values());
        lcbStartYear.setItems(key, value);
        lcbEndYear.setItems(key, value);

        // Selections are applied after setItems, so the presenter's stored years are matched
        // against the new items.
        lcbStartYear.setSelection(presenter.getStartDate());
        lcbEndYear.setSelection(presenter.getEndDate());
    }

    @Override
    public void onDownloadClick(int position) {
        presenter.downloadAttachment(position);
    }
}
