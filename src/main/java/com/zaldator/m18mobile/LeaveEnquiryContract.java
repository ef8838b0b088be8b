package com.zaldator.m18mobile;

/** The leave enquiry calendar, as its presenter drives it. */
public interface LeaveEnquiryContract extends BaseView {
    void onLoadResult(boolean success, String message);

    /** Marks the days again from the presenter's data. */
    void updateDecorators();
}
