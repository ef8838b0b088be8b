/*
 * Shows the leave balances that the query screen passes in. initView sets up a vertical list with
 * dividers. When a presenter is set, it loads entitlement periods, builds the adapter from the
 * presenter's balances and the filtered list, then fills the as-at date, balance and total
 * headers. Row taps go to the presenter unless leave is hourly based. openBalanceDetail opens a
 * detail screen with its own presenter for one balance. showLeaveDescription updates the
 * description text and redraws the rows.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.ELeaveBalanceAdapter;
import com.zaldator.m18leaveessp.model.EmpLeaveBalance;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.LeaveBalanceListView;
import com.zaldator.m18mobile.LeaveBalanceContract;
import com.zaldator.m18mobile.LeaveBalanceDetailPresenter;
import com.zaldator.m18mobile.LeaveConfig;

import java.util.List;

/**
 * Lists the leave balances of one query. setPresenter and setBalanceList must be called before
 * initView, because initView reads both.
 */
public class EmpLeaveBalanceListFragment extends BaseMvpFragment implements LeaveBalanceListView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_as_at_date)
    public TextView tvAsAtDate;
    @BindView(R2.id.tv_balance)
    public TextView tvBalance;
    @BindView(R2.id.tv_total)
    public TextView tvTotal;
    @BindView(R2.id.rlv_balance_list)
    public RecyclerView rlvBalanceList;
    @BindView(R2.id.leave_description)
    public TextView leaveDescription;

    /**
     * Created only in initView, and only when a presenter is set; it stays null otherwise.
     */
    public ELeaveBalanceAdapter adapter;
    public LeaveBalanceContract presenter;
    /**
     * The filtered subset chosen by the query screen, handed to the adapter next to
     * presenter.getBalances().
     */
    public List<EmpLeaveBalance> balanceList;

    private void onBackIconClick(View view) {
        goBack();
    }

    /**
     * When LeaveConfig reports hourly-based leave, taps do nothing; otherwise the tapped position
     * is passed to presenter.onBalanceClick.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LeaveConfig config = getModel(LeaveConfig.class);
        if (!config.isHourlyBased()) {
            this.presenter.onBalanceClick(position);
        }
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackIconClick);
        tvTitle.setText(getPageTitle());
        rlvBalanceList.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        rlvBalanceList.addItemDecoration(decoration);
        // Decorations are invalidated right after the divider is added so the list lays out with
        // it.
        rlvBalanceList.invalidateItemDecorations();

        // Without a presenter the list gets no adapter and the header texts keep their layout
        // values.
        if(presenter != null){
            // loadEntitlementPeriods runs before the adapter is built and the header texts are read,
            // so those values come from the loaded data.
            presenter.loadEntitlementPeriods();
            adapter = new ELeaveBalanceAdapter(presenter.getBalances(), presenter, balanceList, this);
            adapter.bindToRecyclerView(rlvBalanceList);
            adapter.setOnItemClickListener(this::onItemClick);
            // The presenter's balance date is inserted into a formatted string resource.
            tvAsAtDate.setText(getString(R.string.m18leaveessp_as_at_date, presenter.getBalanceDate()));
            tvBalance.setText(presenter.getTotalBalance());
            tvTotal.setText(presenter.getTotalEntitlement());
            // Balance fields load last, after the adapter exists. If this leads to
            // showLeaveDescription, its notifyDataSetChanged call then has an adapter to use.
            presenter.loadBalanceFields();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_emp_balance_list;
    }

    /**
     * Each tap builds a new detail fragment and a presenter over the chosen balance before
     * starting it.
     */
    @Override
    public void openBalanceDetail(EmpLeaveBalance balance) {
        EmpLeaveBalanceDetailFragment fragment = new EmpLeaveBalanceDetailFragment();
        fragment.setPresenter(new LeaveBalanceDetailPresenter(fragment, balance));
        startFragment(fragment);
    }

    @Override
    public LeaveBalanceContract getPresenter() {
        return presenter;
    }

    /**
     * Refreshes the rows after the description changes. This relies on adapter having been created
     * in initView.
     */
    @Override
    public void showLeaveDescription(String leaveDescription) {
        this.leaveDescription.setText(leaveDescription);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the query screen before the fragment starts; the list is stored as given.
     */
    public void setBalanceList(List<EmpLeaveBalance> balanceList) {
        this.balanceList = balanceList;
    }

    public void setPresenter(LeaveBalanceContract presenter) {
        this.presenter = presenter;
    }
}
