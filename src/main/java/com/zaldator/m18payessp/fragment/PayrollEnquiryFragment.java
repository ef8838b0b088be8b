/*
 * Payroll enquiry screen keyed only by year: the user picks a year, presses search and sees the
 * rows the presenter returns. The year combo writes every change into the presenter, which also
 * owns the year list and the result rows. The search button hides the empty tip and calls
 * presenter.search. showEmpty, showError and refreshData each replace the adapter's full data set.
 * The presenter must be set through setPresenter before initView, since initView reads it without
 * a check.
 */
package com.zaldator.m18payessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.PayslipContract;
import com.zaldator.m18mobile.PayslipView;
import com.zaldator.m18payessp.R;
import com.zaldator.m18payessp.R2;
import com.zaldator.m18payessp.adapter.PayrollAdapter;

public class PayrollEnquiryFragment extends BaseMvpFragment implements PayslipView {
    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.lcb_year) public ComboFieldHorizontal lcbYear;
    @BindView(R2.id.btn_search) public Button btnSearch;
    @BindView(R2.id.rv_payroll) public RecyclerView rvPayroll;
    public PayrollAdapter adapter;

    /**
     * Typed as the contract interface; the same instance is also handed to the adapter.
     */
    public PayslipContract presenter;
    @Override
    public int getLayoutId() {
        return R.layout.m18payessp_fragment_payroll_enquiry;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());

        lcbYear.setOnTextChangeListener(this::onYearChanged);
        btnSearch.setOnClickListener(this::onSearchClick);

        rvPayroll.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new PayrollAdapter(null, presenter);
        adapter.bindToRecyclerView(rvPayroll);
        adapter.initEmptyView();
        adapter.setOnItemChildClickListener(adapter);
        adapter.setOnItemClickListener(adapter);

        lcbYear.setLabel(R.string.m18payessp_label_year);
        // The year list is used both as the displayed labels and as the values.
        lcbYear.setItems(presenter.getYears(), presenter.getYears());
        lcbYear.setSelection(presenter.getYear());

        adapter.setNewData(presenter.getPayrolls());
    }

    private void onBackClick(View v){
        goBack();
    }

    private void onYearChanged(String year){
        presenter.setYear(year);
    }

    private void onSearchClick(View v){
        // Hides any earlier empty or error tip before a new search; showEmpty or showError puts
        // one back.
        adapter.hideEmptyView();
        presenter.search();
    }

    @Override public PayslipContract getPresenter() {
        return presenter;
    }

    public void setPresenter(PayslipContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmpty() {
        adapter.setNewData(null);
        adapter.showEmptyTip();
    }

    @Override
    public void showError(String msg) {
        // Data is cleared before the error tip with msg is shown, so old rows never appear under
        // the error.
        adapter.setNewData(null);
        adapter.showErrorTip(msg);
    }

    @Override
    public void refreshData() {
        adapter.setNewData(presenter.getPayrolls());
    }
}
