package com.zaldator.m18mobile;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zaldator.m18recruitessp.R;

/** Last row of the interview list: "Loading…" while a page loads, "No more interviews" after the last. */
public class InterviewLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.m18recruitessp_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end;
    }
}
