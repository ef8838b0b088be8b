package com.zaldator.m18mobile;

/** Loads the announcements and applies the bulk actions to the ticked ones. */
public interface AnnouncementPresenter extends BaseView2 {
    void loadModuleRight();

    void selectAll();

    void unselectAll();

    void updateStatus(long id, int status);

    void markSelected(boolean read);

    void syncReadStatus();

    /** Announcements are not deleted by their readers: their menu offers no delete. */
    default void deleteSelected() {
    }
}
