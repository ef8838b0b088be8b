/*
 * Holds the display fields of one notice and acts on it. setRead sends the read state through the
 * announcement or alert API, chosen by position. On success it flips the unread flag of the
 * matching entries in the DataManager lists and posts a RefreshEvent. delete always calls the
 * alert API, removes the matching alerts, posts the event and leaves the page.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18common.model.Alert;
import com.zaldator.m18common.model.Announcement;

import java.util.Iterator;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/**
 * The notice shown on the detail page: an announcement (position 0) or an alert (position 1).
 * Marking it read or unread and deleting it are done on the server, then in the loaded lists.
 */
public class DetailPresenter implements Notice {
    private final NoticeView view;
    private final String title;
    private final String time;
    private final String url;
    private final long id;
    /**
     * 0 is an announcement; any other value is treated as an alert.
     */
    private final int position;
    private final String titleColor;

    public DetailPresenter(NoticeView view, String title, String code, String time, String url, long id,
                           int position, String titleColor) {
        this.view = view;
        this.title = title;
        this.time = time;
        this.url = url;
        this.id = id;
        this.position = position;
        this.titleColor = titleColor;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleColor() {
        return titleColor;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setRead(boolean read) {
        // The id is sent as text, for example 42 becomes "42".
        Observable<String> request = position == 0 ? AttachmentApi.setRead(String.valueOf(id), read)
                : CommonApi.setAlertsRead(String.valueOf(id), read);
        request.compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(result -> onReadChanged(read), new ErrorConsumer());
    }

    private void onReadChanged(boolean read) {
        // Updates the loaded lists in place instead of reloading them. Every entry with this id is
        // changed, not only the first.
        DataManager data = view.getModel(DataManager.class);
        if (position == 0) {
            for (Announcement announcement : data.getAnnouncements()) {
                if (announcement.getId() == id) {
                    announcement.setUnread(!read);
                }
            }
        } else {
            for (Alert alert : data.getAlerts()) {
                if (alert.getAlertId() == id) {
                    alert.setUnread(!read);
                }
            }
        }
        EventBus.getDefault().post(new RefreshEvent(true));
    }

    /** Deletes the alert and closes the page. */
    @Override
    public void delete() {
        CommonApi.deleteAlerts(String.valueOf(id))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Removing through the iterator avoids the ConcurrentModificationException a
                    // for-each loop would throw. Every alert with the id is removed.
                    for (Iterator<Alert> it = view.getModel(DataManager.class).getAlerts().iterator(); it.hasNext(); ) {
                        if (it.next().getAlertId() == id) {
                            it.remove();
                        }
                    }
                    EventBus.getDefault().post(new RefreshEvent(true));
                    // The page closes only after the server confirms the deletion.
                    view.onBack();
                }, new ErrorConsumer());
    }
}
