/*
 * Shows the announcement list as page 0 of the tabbed screen. The presenter delivers announcements
 * through showAnnouncements, which saves them in the shared DataManager model and shows them.
 * ActionEvents stamped for page 0 are sent to the presenter or rebuild the shown list from the
 * saved copy. Tapping a row posts a ShowDetailEvent with the announcement, and postRefresh posts
 * an enabled RefreshEvent. The presenter must be set before initView, which calls it.
 */
package com.zaldator.m18common.fragment;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18common.adapter.AnnouncementAndAlertAdapter;
import com.zaldator.m18common.model.Announcement;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.ActionEvent;
import com.zaldator.m18mobile.RefreshEvent;
import com.zaldator.m18mobile.ShowDetailEvent;
import com.zaldator.m18mobile.DataManager;
import com.zaldator.m18mobile.AnnouncementPresenter;
import com.zaldator.m18mobile.AnnouncementView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ClickableViewAccessibility")
public class AnnouncementFragment extends BaseMvpFragment implements AnnouncementView {

    @BindView(R2.id.rv_field)
    public RecyclerView rvField;

    /**
     * Assigned only in initView, and null before then.
     */
    public AnnouncementAndAlertAdapter announcementAdapter;
    /**
     * Set through setPresenter, and also returned by getPresenter.
     */
    public AnnouncementPresenter presenter;

    @Override
    public void initView() {
        rvField.setLayoutManager(new LinearLayoutManager(getContext()));
        announcementAdapter = new AnnouncementAndAlertAdapter(this);
        announcementAdapter.bindToRecyclerView(rvField);
        announcementAdapter.setOnItemClickListener((adapter, view, position) -> {
            Announcement announcement = (Announcement) adapter.getData().get(position);
            // The alert slot is left null, so the parent screen builds an announcement detail.
            EventBus.getDefault().post(new ShowDetailEvent(announcement, null ) );
        });
        rvField.setLongClickable(true);
        // Unlike the alert page, initView starts only loadModuleRight. The list reaches the
        // adapter when the presenter calls showAnnouncements.
        presenter.loadModuleRight();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_announcement;
    }

    @Override
    public BaseView2 getPresenter() {
        // AnnouncementPresenter also serves as the BaseView2 that the base class asks for.
        return presenter;
    }

    @Override
    public void updateStatus(long id, int status) {
        presenter.updateStatus(id, status);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyDataChanged() {
        announcementAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void postRefresh() {
        EventBus.getDefault().post(new RefreshEvent(true));
    }

    public void setPresenter(AnnouncementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAnnouncements(List<Announcement> list) {
        getModel(DataManager.class).setAnnouncements(list);
        // Unlike the alert page, this updates the adapter on the calling thread.
        announcementAdapter.setNewData(list);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(ActionEvent event) {
        // Handles only page 0, and page 3 just redraws the current rows. Actions are matched by
        // their label text.
        if(event.getPage() == 0)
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
                // Puts back the full list that showAnnouncements last saved.
                announcementAdapter.setNewData(getModel(DataManager.class).getAnnouncements());
            }
            else if (event.getAction().equals(getString(R.string.m18common_action7)))
            {
                // Both filters read the saved list, so they never stack. With 4 saved
                // announcements of which 3 are unread, this branch shows 1 row and the next branch
                // shows 3.
                List<Announcement> announcements = new ArrayList<>();
                for (Announcement announcement : getModel(DataManager.class).getAnnouncements())
                {
                    if (!announcement.isUnread())
                    {
                        announcements.add(announcement);
                    }
                }
                announcementAdapter.setNewData(announcements);
            }
            else if (event.getAction().equals(getString(R.string.m18common_action8)))
            {
                List<Announcement> announcements = new ArrayList<>();
                for (Announcement announcement : getModel(DataManager.class).getAnnouncements())
                {
                    if (announcement.isUnread())
                    {
                        announcements.add(announcement);
                    }
                }
                announcementAdapter.setNewData(announcements);
            }
        }
        else if (event.getPage() == 3)
        {
            announcementAdapter.notifyDataSetChanged();
        }
    }
}
