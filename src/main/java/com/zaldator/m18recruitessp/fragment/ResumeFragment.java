/*
 * Shows a resume as tabs. Once a load succeeds, one tab is added per resume part, and selecting a
 * tab fills the content area with that part's values as "key: value" text rows. Tab positions
 * index the presenter's tab list, so the strip and that list must keep the same order.
 */
package com.zaldator.m18recruitessp.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.m18base.custom.view.keyValue.KeyValue;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.ResumeTabContract;
import com.zaldator.m18mobile.ResumeTabView;
import com.zaldator.m18recruitessp.R;
import com.zaldator.m18recruitessp.model.ResumeTab;

import java.util.Collections;
import java.util.List;

/** The applicant's resume, one tab per part: the labelled values of its record, or of each of its records. */
public class ResumeFragment extends BaseMvpFragment implements ResumeTabView {
    /**
     * Must be set through setPresenter before a load result or a tab selection arrives, since both
     * read it.
     */
    public ResumeTabContract presenter;
    private TabLayout tlTab;
    private LinearLayout llContent;

    @Override
    public int getLayoutId() {
        return R.layout.m18recruitessp_fragment_resume;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(R.string.m18recruitessp_label_resume);
        tlTab = rootView.findViewById(R.id.tl_tab);
        llContent = rootView.findViewById(R.id.ll_content);
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position is the index into getResumeTabs. This holds because
                // onLoadResult adds one tab per entry, in list order.
                showTab(presenter.getResumeTabs().get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public ResumeTabContract getPresenter() {
        return presenter;
    }

    public void setPresenter(ResumeTabContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadResult(boolean success, String message) {
        super.onLoadResult(success, message);
        if (success) {
            // The strip is cleared first so a second load does not repeat tabs. Adding the first
            // tab to the empty strip selects it, which shows its content through the listener.
            tlTab.removeAllTabs();
            for (ResumeTab tab : presenter.getResumeTabs()) {
                tlTab.addTab(tlTab.newTab().setText(tab.getTabDesc()));
            }
        }
    }

    private void showTab(ResumeTab tab) {
        llContent.removeAllViews();
        // A "header" tab holds a single record, wrapped in a one-element list. Any other type
        // supplies a list of records, so both go through the same loop.
        List<List<KeyValue>> records = "header".equals(tab.getTabType())
                ? Collections.singletonList(tab.getHeaderData()) : tab.getFooterData();
        for (List<KeyValue> record : records) {
            for (KeyValue keyValue : record) {
                TextView row = new TextView(getContext());
                row.setText(keyValue.getKey() + ": " + keyValue.getValue());
                llContent.addView(row);
            }
            // An empty TextView after each record leaves a blank gap between records.
            llContent.addView(new TextView(getContext()));
        }
    }
}
