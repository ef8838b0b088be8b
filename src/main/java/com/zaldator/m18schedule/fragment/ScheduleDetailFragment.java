/*
 * Lists the schedules the presenter loads and opens the editor or the leave enquiry module for a
 * tapped row. initView binds the list to an adapter fed by the presenter and starts a load.
 * Results come back through showSchedules, showEmpty or showLoadError, each of which stops the
 * spinner. A reload also runs when the fragment is shown again and, posted, when a schedule is
 * modified. The presenter's title serves as the default start and end date for events opened from
 * here.
 */
package com.zaldator.m18schedule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.ScheduleDetailPresenter;
import com.zaldator.m18mobile.ScheduleDetailView;
import com.zaldator.m18mobile.ScheduleEventPresenter;
import com.zaldator.m18mobile.ScheduleHelper;
import com.zaldator.m18mobile.ScheduleModifyEvent;
import com.zaldator.m18schedule.R;
import com.zaldator.m18schedule.R2;
import com.zaldator.m18schedule.adapter.ScheduleDetailAdapter;
import com.zaldator.m18schedule.model.ScheduleEvent;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setPresenter must be called before initView, since initView reads the title, the schedules and
 * the rights from it.
 */
public class ScheduleDetailFragment extends BaseMvpFragment implements ScheduleDetailView {
    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.iv_add) public ImageView ivAdd;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.srl_refresh) public SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.rv_schedule) public RecyclerView rvSchedule;

    public ScheduleDetailPresenter presenter;
    /**
     * Created in initView. loadSchedules, showEmpty and the result methods use it, so none of them
     * may run before initView.
     */
    public ScheduleDetailAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.m18schedule_fragment_schedule_detail;
    }

    @Override
    public ScheduleDetailPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ScheduleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(presenter.getTitle());

        ivAdd.setOnClickListener(this::onAddClick);
        srlRefresh.setColorSchemeResources(R.color.colorPrimary);
        srlRefresh.setOnRefreshListener(this::onSwipeRefresh);

        rvSchedule.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter starts with the presenter's schedules and shared user ids; later results are
        // swapped in with setNewData.
        adapter = new ScheduleDetailAdapter(presenter.getSchedules(), presenter.getSharedUserIds());
        adapter.bindToRecyclerView(rvSchedule);
        adapter.initEmptyView();
        // Tapping the empty or error view retries through loadSchedules.
        adapter.setOnEmptyClickListener(this::loadSchedules);
        // Load-more is off, so each load delivers the whole list.
        adapter.setEnableLoadMore(false);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(this::onItemClick);

        ivAdd.setVisibility(presenter.canAddEvent() ? View.VISIBLE : View.GONE);

        loadSchedules();
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onAddClick(View view) {
        openEventEditor(0L);
    }

    /**
     * The gesture has already set refreshing, so the presenter is called directly; going through
     * loadSchedules would do nothing because of its isRefreshing check.
     */
    private void onSwipeRefresh() {
        presenter.loadSchedules();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ScheduleEvent event = this.adapter.getItem(position);
        // A row with an empty or null type code opens in the editor. A code containing "leave" in
        // any case, such as "ANNUAL_LEAVE", opens the leave enquiry with the row's code, id and
        // dates. Any other code, or a null item, shows the no-access message.
        if (event != null && TextUtils.isEmpty(event.getHcmEventTypeCode())) {
            openEventEditor(event.getId());
        } else if(event != null && event.getHcmEventTypeCode() != null && event.getHcmEventTypeCode().toLowerCase(Locale.ROOT).contains("leave")){
            Bundle data = new Bundle();
            data.putString("code", event.getCode());
            data.putLong("id", event.getId());
            data.putString("startDate", event.getStartDate());
            data.putString("endDate", event.getEndDate());
            data.putBoolean("fromOtherModule",true);
            ScheduleHelper.openModule(context, ModuleNode.E_LEAVE_ENQUIRY, data);
        }
        else {
            showMessage(R.string.m18base_error_no_access_right);
        }
    }

    /**
     * onAddClick passes 0 and a tapped row passes its own id; both get the title as start and end
     * defaults.
     */
    public final void openEventEditor(long id) {
        ScheduleEventFragment fragment = new ScheduleEventFragment();
        Bundle data = new Bundle();
        data.putLong("eventId", id);
        data.putString("defaultStartDate", presenter.getTitle());
        data.putString("defaultEndDate", presenter.getTitle());
        // Only in my-schedule mode is the current user id put into defaultAttIds.
        if (presenter.isMySchedule()) {
            data.putLongArray("defaultAttIds", new long[]{
                    ScheduleHelper.getCurrentUserId(),
            });
        }
        fragment.setArguments(data);
        fragment.setPresenter(new ScheduleEventPresenter(fragment));
        startFragment(fragment);
    }

    @Override
    public void showEmpty() {
        srlRefresh.setRefreshing(false);
        // The list is cleared before the tip, so no old rows stay next to it.
        adapter.setNewData(null);
        adapter.showEmptyTip();
    }

    public final void loadSchedules() {
        // A load already in progress is not started again. Otherwise the list is cleared, the
        // loading view shows until a result arrives, and the spinner is turned on.
        if (!srlRefresh.isRefreshing()) {
            srlRefresh.setEnabled(true);
            adapter.showLoadingView();
            adapter.setNewData(null);
            srlRefresh.setRefreshing(true);
            presenter.loadSchedules();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, without touching the spinner or the
        // loading view.
        if (!hidden) {
            presenter.loadSchedules();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleModifyEvent(ScheduleModifyEvent event) {
        // Posted so the reload runs after the current event dispatch. It still skips if a load is
        // already spinning.
        srlRefresh.post(this::loadSchedules);
    }

    @Override
    public void showSchedules() {
        srlRefresh.setEnabled(true);
        srlRefresh.setRefreshing(false);
        // Re-reads the presenter's list, so the presenter must have stored the result before
        // calling this.
        adapter.setNewData(presenter.getSchedules());
    }

    @Override
    public void showLoadError(String errorMsg) {
        srlRefresh.setRefreshing(false);
        adapter.setNewData(null);
        adapter.showErrorTip(errorMsg);
    }

}
