/*
 * Presents the announcement list and its read/unread marking. loadModuleRight checks the visit
 * right, then fetches the announcements into the announcements list and hands them to the view.
 * Selection lives in the read-status map held by the view's DataManager, keyed by announcement id,
 * with 1 for selected and 0 for not. selectAll, unselectAll and updateStatus write that map, while
 * markSelected and syncReadStatus send the ids marked 1 to the server. After a sync reports an
 * empty info_desc, the whole load runs again from loadModuleRight.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.ModuleRight;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.Announcement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.Disposable;

public class AnnouncementPresenter2 implements AnnouncementPresenter {

    public final AnnouncementView view;
    /**
     * Replaced as a whole by each successful load; the selection methods and onMarkAllResult walk
     * whatever list it holds at that moment.
     */
    public List<Announcement> announcements = new ArrayList<>();

    public AnnouncementPresenter2(AnnouncementView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {

    }

    @Override
    public void unselectAll() {
        for (Announcement ann: announcements) {
            // This changes only the local map. The server is told later through markSelected
            // or syncReadStatus.
            view.getModel(DataManager.class).getReadStatuses().put(ann.getId(), 0);
        }
        view.notifyDataChanged();
    }

    /**
     * Sets one announcement's entry in the shared map directly, with no view refresh, unlike
     * selectAll; 1 includes it in the next markSelected or syncReadStatus and 0 leaves it out.
     */
    @Override
    public void updateStatus(long keyid, int readStatus) {
        view.getModel(DataManager.class).getReadStatuses().put(keyid, readStatus);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadModuleRight() {

        // Only a successful right check leads on to onModuleRightLoaded and the announcement
        // fetch; on failure the error handler does nothing and no list is shown.
        AttachmentApi.getModuleRight(AttachmentApi.ModuleRightType.M18ModuleRightAnnoucemtnt)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onModuleRightLoaded, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void markSelected(boolean readStatus) {
        // Collects every id whose status is 1 into a comma list. For example, ids 4 and 9 at 1 and
        // id 7 at 0 give "4,9" or "9,4", since HashMap iteration order is not fixed. An empty map
        // or no id at 1 yields an empty string.
        StringBuilder keyids = new StringBuilder();
        HashMap<Long, Integer> statuses = view.getModel(DataManager.class).getReadStatuses();
        for (Long keyid: statuses.keySet()) {
            if (statuses.containsKey(keyid)) {
                Integer status = statuses.get(keyid);
                if (status!=null && status == 1) {
                    if (String.valueOf(keyids).isEmpty()) {
                        keyids.append(keyid);
                    } else {
                        keyids.append(",");
                        keyids.append(keyid);
                    }
                }
            }
        }

        // readStatus is sent as given and passed on to onMarkAllResult, so the local flags follow
        // what was requested.
        AttachmentApi.setRead(String.valueOf(keyids), readStatus)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(s -> onMarkAllResult(readStatus, s), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Updates only announcements whose id is still marked 1, setting unread to the opposite of
     * readStatus; for example, markSelected(true) turns the selected items read. Unselected items
     * keep their flag.
     */
    private void onMarkAllResult(boolean readStatus, String s) throws Exception {
        if (announcements!= null && !announcements.isEmpty()) {
            for (Announcement ann: announcements) {
                Integer status = view.getModel(DataManager.class).getReadStatuses().get(ann.getId());
                if (status!= null && status == 1) {
                    ann.setUnread(!readStatus);
                }
            }
        }
        // The list is shown again even when empty, and then the view is asked to refresh.
        view.showAnnouncements(announcements);
        view.postRefresh();
    }

    /**
     * Builds the same comma list as markSelected, then sends it together with the logged-in user's
     * id.
     */
    @Override
    @SuppressLint("CheckResult")
    public void syncReadStatus() {
        StringBuilder keyids = new StringBuilder();
        HashMap<Long, Integer> statuses = view.getModel(DataManager.class).getReadStatuses();
        for (Long keyid: statuses.keySet()) {
            if (statuses.containsKey(keyid)) {
                Integer status = statuses.get(keyid);
                if (status!=null && status == 1) {
                    if (String.valueOf(keyids).isEmpty()) {
                        keyids.append(keyid);
                    } else {
                        keyids.append(",");
                        keyids.append(keyid);
                    }
                }
            }
        }

        // The account is read from a private preferences file named after the package plus
        // ".m18login"; when the decrypted value is null or empty, no request is made.
        final SharedPreferences preferences = view.getContext().getSharedPreferences(view.getContext().getPackageName()
                + ".m18login", Context.MODE_PRIVATE);
        final String accountJson = CipherUtils.decrypt(preferences.getString("account", ""));

        if (accountJson != null && !accountJson.isEmpty()) {
            JSONObject jsonObject = JSON.parseObject(accountJson);
            // uid is taken from the decrypted account JSON and sent as the user for the sync.
            Long userId = jsonObject.getLong("uid");
            AttachmentApi.syncReadStatus(userId, String.valueOf(keyids))
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .subscribe(this::onMarkReadResult, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Marks every loaded announcement with 1, so all of them go into the next markSelected or
     * syncReadStatus.
     */
    @Override
    public void selectAll() {
        for (Announcement ann: announcements) {
            view.getModel(DataManager.class).getReadStatuses().put(ann.getId(), 1);
        }
        view.notifyDataChanged();
    }

    private void onModuleRightLoaded(JSONObject jsonObject) throws Exception {
        final ModuleRight right = JSON.parseObject(jsonObject.toJSONString(), ModuleRight.class);
        // Without the visit right, a RefreshEvent(false) is posted and the view gets the no-access
        // message; nothing is fetched.
        if (!right.isVisit()) {
            EventBus.getDefault().post(new RefreshEvent(false));
            view.onLoadResult(false, view.getString (R.string.m18base_error_no_access_right));
        } else {
            // A single request for page 1 with count 100000 fills the list; this presenter fetches
            // no further pages.
            final int count = 100000;
            final int pageNo = 1;
            // The loading message appears on subscribe and is hidden on the first item, on error,
            // and again when the stream ends.
            AttachmentApi.getAnnouncements(0, pageNo, count)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .doOnSubscribe(this::showUploading)
                    .doOnNext(this::onDataLoaded)
                    .doOnError(this::onLoadError)
                    .doFinally(view::hideLoading)
                    .subscribe(this::onAnnouncementsLoaded, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.onLoadResult(false, view.getString(R.string.m18common_failed));
                        }
                    });
        }
    }
    private void onAnnouncementsLoaded(JSONArray jsonArray) throws Exception {
        // The JSON array is round-tripped through a string to get Announcement objects; this
        // replaces the list, so earlier objects and their unread flags are dropped.
        announcements = JSON.parseArray(jsonArray.toJSONString(), Announcement.class);
        view.showAnnouncements(announcements);
        view.onLoadResult(true, "");
        view.postRefresh();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onDataLoaded(JSONArray jsonArray) throws Exception {
        view.hideLoading();
    }

    private void showUploading(Disposable disposable) throws Exception {
        view.showLoadingMessage(ResourceUtils.getString(R.string.m18base_uploading));
    }

    /**
     * Reads msgs[0].info_desc from the first element of the reply. An empty description leads to a
     * full reload; any other text, or none at all, is shown in a failure dialog.
     */
    private void onMarkReadResult(JSONArray jsonarray) throws Exception {
        final String infoDesc = jsonarray.getJSONObject(0).getJSONArray("msgs")
                .getJSONObject(0).getString("info_desc");
        if (infoDesc == null || !infoDesc.isEmpty()) {
            view.showCommonDialog2(view.getString(R.string.m18common_failed), infoDesc);
        } else {
            loadModuleRight();
        }
    }
}
