package com.zaldator.m18mobile;

import com.zaldator.m18hklawessp.model.IR56BForm;

import java.util.List;
import java.util.Map;

/** Presenter of the IR56B form search: the financial-year range, the forms found, their download. */
public interface Ir56bContract extends BaseView2 {
    void init();

    Map<String, String> getYearOptions();

    void downloadAttachment(int position);

    String getStartDate();

    String getEndDate();

    List<IR56BForm> getForms();

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void search();
}
