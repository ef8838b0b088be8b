/*
 * Binds assessment item rows, asking the presenter on each bind whether the edit mark shows.
 */
package com.zaldator.m18recruitessp.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18mobile.AssessResultPresenter;
import com.zaldator.m18recruitessp.R;
import com.zaldator.m18recruitessp.model.AssessResult;

import java.util.List;

/** Assessment item rows: item and score, with an edit mark while the assessment may be changed. */
public class AssessResultAdapter extends BaseAdapter<AssessResult, BaseViewHolder> {
    private final AssessResultPresenter presenter;

    public AssessResultAdapter(@Nullable List<AssessResult> data, AssessResultPresenter presenter) {
        super(R.layout.m18recruitessp_adapter_assess_result, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, AssessResult item) {
        // String.valueOf turns the score into text, because a bare int passed to setText would be
        // taken as a string resource id. setGone shows the edit icon while presenter.isEditable()
        // is true and removes it from the layout otherwise, checked each time a row binds.
        holder.setText(R.id.tv_assess_item, item.getAssessItemDesc())
                .setText(R.id.tv_score, String.valueOf(item.getScore()))
                .setGone(R.id.iv_edit, presenter.isEditable());
    }
}
