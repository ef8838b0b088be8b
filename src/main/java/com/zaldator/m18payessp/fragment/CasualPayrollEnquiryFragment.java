/*
 * Casual payroll enquiry screen: the user picks a year and a month, asks the presenter to search,
 * and sees the resulting rows in a list. The presenter holds the chosen year and month, the option
 * lists and the result rows. The year and month combos write each change straight into it, and the
 * search button only starts the query. showEmpty, showError and refreshData each replace the
 * adapter's whole data set. setPresenter must be called before initView, which reads years, months
 * and rows from the presenter without a null check.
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
import com.zaldator.m18mobile.CasualPayrollEnquiryPresenter;
import com.zaldator.m18mobile.CasualPayrollEnquiryView;
import com.zaldator.m18payessp.R;
import com.zaldator.m18payessp.R2;
import com.zaldator.m18payessp.adapter.CasualPayrollAdapter;

public class CasualPayrollEnquiryFragment extends BaseMvpFragment implements CasualPayrollEnquiryView {
    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.lcb_year) public ComboFieldHorizontal lcbYear;
    @BindView(R2.id.lcb_month) public ComboFieldHorizontal lcbMonth;
    @BindView(R2.id.btn_search) public Button btnSearch;
    @BindView(R2.id.rv_casual_payroll) public RecyclerView rvCasualPayroll;
    /**
     * Created in initView with no rows and the presenter, and set as its own item and item-child
     * click listener.
     */
    public CasualPayrollAdapter adapter;

    public CasualPayrollEnquiryPresenter presenter;
    @Override
    public int getLayoutId() {
        return R.layout.m18payessp_fragment_casual_payroll_enquiry;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(getPageTitle());

        lcbYear.setOnTextChangeListener(this::onYearChanged);
        lcbMonth.setOnTextChangeListener(this::onMonthChanged);
        btnSearch.setOnClickListener(this::onSearchClick);

        rvCasualPayroll.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Starts with null data; the presenter's current rows are loaded only at the end of
        // initView, after both combos are filled and selected.
        adapter = new CasualPayrollAdapter(null, presenter);
        adapter.bindToRecyclerView(rvCasualPayroll);
        adapter.initEmptyView();
        adapter.setOnItemChildClickListener(adapter);
        adapter.setOnItemClickListener(adapter);

        lcbYear.setLabel(R.string.m18payessp_label_year);
        // The same year list is passed as both arguments, so each entry's shown text and value are
        // identical.
        lcbYear.setItems(presenter.getYears(), presenter.getYears());
        lcbYear.setSelection(presenter.getYear());

        lcbMonth.setLabel(R.string.m18payessp_label_month);
        lcbMonth.setItems(presenter.getMonths(), presenter.getMonths());
        lcbMonth.setSelection(presenter.getMonth());

        adapter.setNewData(presenter.getCasualPayrolls());
    }

    private void onBackClick(View v){
        goBack();
    }

    private void onYearChanged(String year){
        presenter.setYear(year);
    }

    private void onMonthChanged(String month){
        presenter.setMonth(month);
    }

    private void onSearchClick(View v){
        // Hides any tip left by an earlier result before the new search; showEmpty or showError
        // brings one back if needed.
        adapter.hideEmptyView();
        presenter.search();
    }

    @Override public CasualPayrollEnquiryPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(CasualPayrollEnquiryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmpty() {
        // Clearing the rows before the tip keeps results from an earlier search from showing
        // beside the empty tip.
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
        adapter.setNewData(presenter.getCasualPayrolls());
    }
}
