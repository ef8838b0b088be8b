package com.zaldator.m18mobile;

import com.zaldator.m18workflow.model.Monitor;
import com.zaldator.m18workflow.model.MonitorFilter;

/** The workflow history list, as its presenter drives it. */
public interface MonitorView extends BaseView {
    MonitorFilter getFilter();

    /** The first page is in the presenter's list; more may follow. */
    void showList(boolean hasMore);

    /** A further page was added; hasMore true while more may follow. */
    void showMoreList(boolean hasMore);

    void showEmpty();

    void openDetail(Monitor monitor);
}
