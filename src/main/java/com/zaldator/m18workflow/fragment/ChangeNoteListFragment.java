/*
 * Shows the change notes that a ChangeNotePresenter loads for its code and id, and asks the
 * presenter to download the PDF of a note when its row is tapped. initView sets the title and back
 * button, then starts the load, then builds the adapter. The presenter delivers the result through
 * showChangeNotes. setPresenter must be called before initView, which reads presenter.getCode()
 * and getId() right away.
 */
package com.zaldator.m18workflow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.ChangeNotePresenter;
import com.zaldator.m18mobile.ChangeNoteView;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;
import com.zaldator.m18workflow.adapter.ChangeNoteAdapter;
import com.zaldator.m18workflow.model.ChangeNote;

import java.util.List;
import java.util.Objects;

public class ChangeNoteListFragment extends BaseMvpFragment implements ChangeNoteView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;

    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    @BindView(R2.id.rv_changenote)
    public RecyclerView rvChangenote;

    public ChangeNoteAdapter adapter;
    public ChangeNotePresenter presenter;

    @Override
    public void initView() {
        this.tvTitle.setText(getString(R.string.m18workflow_change_note));
        this.ivBack.setOnClickListener(this::onBackClick);

        // The load request uses the code and id the presenter already holds; this fragment adds no
        // parameters of its own.
        presenter.loadChangeNotes(presenter.getCode(), presenter.getId());

        this.rvChangenote.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new ChangeNoteAdapter(null);
        adapter.bindToRecyclerView(rvChangenote);
        adapter.initEmptyView();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fragment's own adapter field is read, not the callback parameter, so the
                // item comes back typed as a ChangeNote.
                ChangeNote item = ChangeNoteListFragment.this.adapter.getItem(position);
                // A missing item fails here with a NullPointerException, instead of passing a null
                // code on to the presenter.
                Objects.requireNonNull(item);
                presenter.downloadPdf(item.getCode());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_changenote;
    }

    @Override
    public void showChangeNotes(List<ChangeNote> changeNoteList) {
        // changeNoteList must not be null, since isEmpty is called on it. When the list is empty,
        // the empty tip is shown and then the empty list is set as the adapter data.
        if (changeNoteList.isEmpty()) {
            adapter.showEmptyTip();
        }
        adapter.setNewData(changeNoteList);
    }

    private void onBackClick(View v) {
        goBack();
    }

    public void setPresenter(ChangeNotePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BaseView2 getPresenter() {
        return null;
    }
}
