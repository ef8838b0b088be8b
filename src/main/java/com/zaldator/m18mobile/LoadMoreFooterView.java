package com.zaldator.m18mobile;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zaldator.m18base.R;

/** Last row of a paged list: "Loading…" while the next page loads, "No more data" after the last. */
public class LoadMoreFooterView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.m18base_view_load_more_footer;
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
