/*
 * Runs the leave-balance query screen. The as-at date, entitlement-type lookup and include-future
 * switch each pass their changes to the presenter, which holds the query state. Confirm hides the
 * empty-data text and asks the presenter to query. The presenter answers through showEmptyData or
 * showBalanceList. On resume the three fields are redrawn from the presenter's state. Lookup
 * results come back over the event bus and are matched to this instance by hashCode.
 */
package com.zaldator.m18leaveessp.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.model.EmpLeaveBalance;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.EmpLeaveBalanceContract;
import com.zaldator.m18mobile.EmpLeaveBalanceView;
import com.zaldator.m18mobile.LeaveBalancePresenter;
import com.zaldator.m18mobile.SearchMultiEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmpLeaveBalanceFragment extends BaseMvpFragment implements EmpLeaveBalanceView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_header_info)
    public TextView tvHeaderInfo;
    @BindView(R2.id.dp_end_date)
    public TimeFieldHorizontal dpEndDate;
    @BindView(R2.id.lv_entitle_type)
    public LookupFieldHorizontal lvEntitleType;
    @BindView(R2.id.switch_inc_future)
    public SwitchFieldHorizontal switchIncFuture;
    @BindView(R2.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R2.id.tv_empty_data)
    public AppCompatTextView tvEmptyData;

    /**
     * Set through setPresenter before the fragment resumes, because refreshView dereferences it as
     * soon as onFragmentResume runs.
     */
    public EmpLeaveBalanceContract presenter;

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackIconClick);
        tvTitle.setText(getPageTitle());
        tvHeaderInfo.setText(R.string.m18leaveessp_welcome_to_inquire_your_e_leave_balance);
        lvEntitleType.setLabel(getString(R.string.m18leaveessp_label_entitle_type));
        dpEndDate.setLabel(R.string.m18leaveessp_label_as_at);
        switchIncFuture.setLabel(R.string.m18leaveessp_label_include_future_leave);
        ivBack.setOnClickListener(this::onBackPressClick);
        dpEndDate.setOnDateSelectListener(this::onDateSelected);
        lvEntitleType.setOnLookupListener(this::onEntitleTypeLookup);
        switchIncFuture.setOnCheckListener(this::onIncludeFutureChanged);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        btnConfirm.setText(R.string.m18leaveessp_btn_query);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18leaveessp_fragment_emp_balance;
    }

    private void onBackIconClick(View view) {
        goBack();
    }

    private void onBackPressClick(View view) {
        goBack();
    }

    /**
     * The selected date string goes to the presenter unchanged; this fragment does no date parsing
     * or checks.
     */
    private void onDateSelected(String date){
        presenter.setAsAtDate(date);
    }

    private void onEntitleTypeLookup(View view) {
        presenter.showEntitleTypeLookup();
    }

    private void onIncludeFutureChanged(boolean checked) {
        presenter.setIncludeFuture(checked);
    }

    /**
     * The empty-data text is hidden before every query, so a previous empty result does not stay
     * visible; the presenter shows it again through showEmptyData.
     */
    private void onConfirmClick(View view) {
        tvEmptyData.setVisibility(View.GONE);
        presenter.queryBalance();
    }

    @Override
    public void showEmptyData() {
        tvEmptyData.setVisibility(View.VISIBLE);
    }

    /**
     * All balances go to the list screen's presenter and only the filtered subset to the list
     * itself; both are set before startFragment because the list fragment's initView reads them.
     */
    @Override
    public void showBalanceList(List<EmpLeaveBalance> allBalances, List<EmpLeaveBalance> filterBalance) {
        EmpLeaveBalanceListFragment fragment = new EmpLeaveBalanceListFragment();
        // This local presenter belongs to the list screen and hides the field of the same name
        // within this method.
        LeaveBalancePresenter presenter = new LeaveBalancePresenter(fragment, allBalances);
        fragment.setBalanceList(filterBalance);
        fragment.setPresenter(presenter);
        startFragment(fragment);
    }

    /**
     * Redrawing after super lets the fields show presenter state that changed while another screen
     * was on top, such as a lookup choice.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        refreshView();
    }

    @Override
    public void refreshView() {
        dpEndDate.setValue(presenter.getAsAtDate());
        lvEntitleType.setValue(presenter.getEntitleType());
        switchIncFuture.setSelected(presenter.isIncludeFuture());
    }

    @Override
    public EmpLeaveBalanceContract getPresenter() {
        return presenter;
    }

    public void setPresenter(EmpLeaveBalanceContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Every subscriber receives each SearchMultiEvent. Only events whose request id equals this
     * instance's hashCode reach the presenter, so results meant for another screen are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntitleTypeSearchMultiEvent(SearchMultiEvent event) {
        if (hashCode() == event.getRequestId()) {
            presenter.onSearchResult(event);
        }
    }

    /**
     * The screen is locked to portrait while shown and released to sensor rotation when hidden.
     * requireActivity throws if the fragment is not attached.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
