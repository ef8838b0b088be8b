/*
 * Payroll salary enquiry screen: the user picks a year and a document option, presses search and
 * sees the payroll rows the presenter loads. Year and option changes are written straight into the
 * presenter, which owns both choices, the option lists and the rows. Search calls loadPayrolls.
 * The year combo is filled in initView, but the option combo only in onLoadSuccess, after the base
 * class's own handling. showEmpty, showError and refreshData each replace the adapter's whole data
 * set.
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
import com.zaldator.m18mobile.PayrollSalaryEnquiryPresenter;
import com.zaldator.m18mobile.PayrollSalaryEnquiryView;
import com.zaldator.m18payessp.R;
import com.zaldator.m18payessp.R2;
import com.zaldator.m18payessp.adapter.PayrollSalaryAdapter;

public class PayrollSalaryEnquiryFragment extends BaseMvpFragment implements PayrollSalaryEnquiryView {
    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.lcb_year) public ComboFieldHorizontal lcbYear;
    @BindView(R2.id.lcb_option) public ComboFieldHorizontal lcbOption;
    @BindView(R2.id.btn_search) public Button btnSearch;
    @BindView(R2.id.rv_payroll) public RecyclerView rvPayroll;
    public PayrollSalaryAdapter adapter;

    public PayrollSalaryEnquiryPresenter presenter;
    @Override
    public int getLayoutId() {
        return R.layout.m18payessp_fragment_payroll_salary_enquiry;
    }

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();

        // Options use separate label and message lists, unlike the year combo, which reuses one
        // list for both; the current option is selected only after the items are set.
        lcbOption.setItems(presenter.getDocOptionLabels(), presenter.getDocOptionMessages());
        lcbOption.setSelection(presenter.getDocOption());
    }

    @Override
    public void initView() {
        // With no presenter the whole setup is skipped: no listeners are attached and adapter
        // stays null, so the later adapter calls in this class depend on a presenter having been
        // set first.
        if(presenter != null){
            ivBack.setOnClickListener(this::onBackClick);
            tvTitle.setText(getPageTitle());

            lcbYear.setOnTextChangeListener(this::onYearChanged);
            lcbOption.setOnTextChangeListener(this::onOptionChanged);

            btnSearch.setOnClickListener(this::onSearchClick);

            rvPayroll.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // Created empty; rows are loaded at the end of this block, once the year combo is
            // filled and selected.
            adapter = new PayrollSalaryAdapter(null, presenter);
            adapter.bindToRecyclerView(rvPayroll);
            adapter.initEmptyView();
            adapter.setOnItemChildClickListener(adapter);
            adapter.setOnItemClickListener(adapter);

            lcbYear.setLabel(R.string.m18payessp_label_year);
            lcbYear.setItems(presenter.getYears(), presenter.getYears());
            lcbYear.setSelection(presenter.getYear());

            adapter.setNewData(presenter.getPayrolls());
        }
    }

    private void onBackClick(View v){
        goBack();
    }

    private void onYearChanged(String year){
        presenter.setYear(year);
    }

    private void onOptionChanged(String option){
        presenter.setDocOption(option);
    }

    private void onSearchClick(View v){
        adapter.hideEmptyView();
        // Hides any earlier empty or error tip before loadPayrolls runs; showEmpty or showError
        // can restore one.
        presenter.loadPayrolls();
    }

    @Override public PayrollSalaryEnquiryPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(PayrollSalaryEnquiryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmpty() {
        // Clearing the rows before the tip keeps earlier results from showing beside it.
        adapter.setNewData(null);
        adapter.showEmptyTip();
    }

    @Override
    public void showError(String msg) {
        adapter.setNewData(null);
        adapter.showErrorTip(msg);
    }

    @Override
    public void refreshData() {
        adapter.setNewData(presenter.getPayrolls());
    }
}
