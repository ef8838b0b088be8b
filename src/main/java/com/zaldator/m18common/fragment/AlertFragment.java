/*
 * Shows the alert list as one page of a tabbed screen. The presenter delivers alerts through
 * showAlerts, which saves them in the shared DataManager model and hands them to the adapter. Menu
 * choices arrive as EventBus ActionEvents, and each one either goes to the presenter or rebuilds
 * the shown list from the saved copy. Tapping a row posts a ShowDetailEvent that carries the
 * alert, and postRefresh posts an enabled RefreshEvent for the parent screen. setPresenter must be
 * called before initView, because initView calls the presenter right away.
 */
package com.zaldator.m18common.fragment;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18common.adapter.AlertAdapter;
import com.zaldator.m18common.model.Alert;
import com.zaldator.m18mobile.ActionEvent;
import com.zaldator.m18mobile.RefreshEvent;
import com.zaldator.m18mobile.ShowDetailEvent;
import com.zaldator.m18mobile.DataManager;
import com.zaldator.m18mobile.AlertPresenter;
import com.zaldator.m18mobile.AlertView;
import com.zaldator.m18base.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertFragment extends BaseFragment implements AlertView {

    @BindView(R2.id.rv_field)
    public RecyclerView rvField;

    /**
     * Assigned only in initView, so it is null until the view is built, and notifyDataChanged or
     * showAlerts would fail before then.
     */
    public AlertAdapter alertAdapter;
    /**
     * Set from outside through setPresenter, and needed before initView runs.
     */
    public AlertPresenter presenter;

    @Override
    public void updateStatus(long id, int status) {
        presenter.updateStatus(id, status);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void notifyDataChanged() {
        alertAdapter.notifyDataSetChanged();
    }

    @Override
    public void postRefresh() {
        EventBus.getDefault().post(new RefreshEvent(true));
    }

    @Override
    public void showAlerts(List<Alert> alerts) {
        getModel(DataManager.class).setAlerts(alerts);
        // The model is saved on the calling thread, but the adapter update is posted to the UI
        // thread. requireActivity throws if the fragment is not attached.
        requireActivity().runOnUiThread(() -> {
            updateData(alerts);
        });
    }

    private void updateData(List alerts) {
        alertAdapter.setNewData(alerts);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"NotifyDataSetChanged"})
    public void onActionEvent(ActionEvent event) {
        // Only events stamped with page 1, this page's position in the pager, change the list, and
        // page 3 only redraws the current rows. An action is picked by comparing its label text
        // with the string resources, so the labels must match the menu's text exactly.
        if (event.getPage() == 1)
        {
            if (event.getAction().equals(getString(R.string.m18common_action1)))
            {
                presenter.selectAll();
            }
            else if (event.getAction().equals(getString(R.string.m18common_action2)))
            {
                presenter.unselectAll();
            }
            else if (event.getAction().equals(getString(R.string.m18common_action3)))
            {
                presenter.deleteSelected();
            }
            else if (event.getAction().equals(getString(R.string.m18common_action4)))
            {
                presenter.markSelected(false);
            }
            else if (event.getAction().equals(getString(R.string.m18common_action5)))
            {
                presenter.markSelected(true);
            }
            else if (event.getAction().equals(getString(R.string.m18common_action6)))
            {
                // Puts back the full list that showAlerts last saved.
                alertAdapter.setNewData(getModel(DataManager.class).getAlerts());
            }
            else if (event.getAction().equals(getString(R.string.m18common_action7)))
            {
                // Both filters start from the saved list, not from what is on screen, so they
                // never stack. With 3 saved alerts of which 1 is unread, this branch shows 2 rows
                // and the next branch shows 1.
                List<Alert> alerts = new ArrayList<>();
                for (Alert alert : getModel(DataManager.class).getAlerts())
                {
                    if (!alert.isUnread())
                    {
                        alerts.add(alert);
                    }
                }
                alertAdapter.setNewData(alerts);
            }
            else if (event.getAction().equals(getString(R.string.m18common_action8)))
            {
                List<Alert> alerts = new ArrayList<>();
                for (Alert alert : getModel(DataManager.class).getAlerts())
                {
                    if (alert.isUnread())
                    {
                        alerts.add(alert);
                    }
                }
                alertAdapter.setNewData(alerts);
            }
        }
        else if (event.getPage() == 3)
        {
            alertAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_announcement;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {

        rvField.setLayoutManager(new LinearLayoutManager(getContext()));
        alertAdapter = new AlertAdapter(this);
        alertAdapter.bindToRecyclerView(rvField);
        alertAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, so it points at the right alert
            // even while a filtered list is shown.
            Alert alert = (Alert) adapter.getData().get(position);
            EventBus.getDefault().post(new ShowDetailEvent(null, alert) );
        });

        // initData runs before loadData, and both go to the presenter given through setPresenter.
        presenter.initData();
        presenter.loadData();
    }

    public void setPresenter(AlertPresenter presenter) {
        this.presenter = presenter;
    }
}
