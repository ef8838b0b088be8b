/*
 * Declares what a schedule event screen asks of its presenter. This covers reacting to template,
 * lookup search and lookup selection events, setting field values, saving or deleting, and
 * managing attendees. It also covers the footer fields with their lookups, uploads and downloads.
 */
package com.zaldator.m18mobile;

import com.kwondo.scopestorage.core.bean.Content;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18schedule.model.SchEventAtt;

import java.util.List;

/** A schedule event being viewed or edited: its fields, attendees and files, saved or deleted. */
public interface EventPresenter extends BaseView2 {
    void init();

    void onTemplateSelected(TemplateSearchEvent event);

    void onLookupSearch(LookupSearchEvent event);

    void onLookupSelected(LookupSelectedEvent event);

    /**
     * Takes a display text beside the value, whereas setFieldValue takes the value alone, by
     * keyword.
     */
    void applyFieldValue(String fieldName, Object value, CharSequence desc);

    void setFieldValue(String keyword, Object value);

    boolean isExistingEvent();

    void saveEvent();

    void deleteEvent();

    boolean canSave();

    boolean canDelete();

    String getEventCode();

    List<SchEventAtt> getAttendees();

    void removeAttendee(SchEventAtt att);

    List<AppSettingFooter> getVisibleFooters();

    AppSettingFooter findFooter(String keyword);

    void clearFooterValue(AppSettingFooter footer);

    void openFooterLookup(AppSettingFooter footer);

    void openAttendeeLookup();

    void openTemplateLookup();

    void uploadFile(AppSettingFooter footer, Content content);

    void uploadPicture(String keyword, ImageItem image);

    void downloadFooterFile(AppSettingFooter footer);

    void downloadAttachment(AppSettingFooter footer);
}
