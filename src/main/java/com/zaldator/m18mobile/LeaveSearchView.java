package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.ManLeaveSearchFilter;

/** The filter form of a manager's enquiry of his staff's leave, as its presenter drives it. */
public interface LeaveSearchView extends BaseView {
    /** Shows the filter's values again. */
    void refresh();

    /** The form's rights and defaults are loaded; a failed load shows its message. */
    void onLoadResult(boolean success, String message);

    /** Opens the list of what the filter finds. */
    void showSearchResult(ManLeaveSearchFilter filter);
}
