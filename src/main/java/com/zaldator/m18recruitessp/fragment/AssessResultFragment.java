/*
 * Shows and edits one interview's assessment: a status lookup, a read-only last modify date, HTML
 * comments and a list of scored assessment items. The fragment keeps no data of its own.
 * updateView reads every value from the presenter, and every edit (status search, score, comments,
 * save) is handed back to it, so setPresenter must run before initView. Scores are typed into a
 * number keypad dialog and comments into a separate rich editor activity. The edited HTML and
 * status search results come back as EventBus events handled on the main thread.
 */
package com.zaldator.m18recruitessp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AssessResultPresenter;
import com.zaldator.m18mobile.AssessResultView;
import com.zaldator.m18mobile.AssessStatusSearchEvent;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.ServerConfig;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18recruitessp.R;
import com.zaldator.m18recruitessp.R2;
import com.zaldator.m18recruitessp.adapter.AssessResultAdapter;
import com.zaldator.m18recruitessp.model.AssessResult;

import java.math.BigDecimal;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssessResultFragment extends BaseMvpFragment implements AssessResultView {

    @BindView(R2.id.iv_back) public ImageView ivBack;
    @BindView(R2.id.tv_title) public TextView tvTitle;
    @BindView(R2.id.iv_save) public ImageView ivSave;
    @BindView(R2.id.lookup_assess_status) public LookupFieldHorizontal lookupAssessStatus;
    @BindView(R2.id.ltv_last_modify_date) public CharTextFieldHorizontal ltvLastModifyDate;
    @BindView(R2.id.hf_assess_comments) public HtmlField hfAssessComments;
    @BindView(R2.id.rv_result) public RecyclerView rvResult;

    /**
     * Injected through setPresenter. initView passes it to the adapter and updateView calls it at
     * once, so it has to be set before the view is built or the first call fails with a
     * NullPointerException.
     */
    public AssessResultPresenter presenter;
    /**
     * Created in initView. updateView dereferences it, so updateView is only valid once initView
     * has run.
     */
    public AssessResultAdapter adapter;

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        tvTitle.setText(R.string.m18recruitessp_label_interview_result);
        ivSave.setOnClickListener(this::onSaveClick);
        lookupAssessStatus.setOnLookupListener(this::onStatusLookupClick);
        hfAssessComments.setOnHtmlEditListener(this::onCommentsEditClick);

        rvResult.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter starts with no rows and receives the presenter so its rows can reach it. The
        // rows are filled by the updateView call at the end of initView.
        adapter = new AssessResultAdapter(null, presenter);
        adapter.bindToRecyclerView(rvResult);
        adapter.setOnItemClickListener(this::onItemClick);

        lookupAssessStatus.setLabel(R.string.m18recruitessp_label_assess_status);
        ltvLastModifyDate.setLabel(R.string.m18recruitessp_label_last_modify_date);
        hfAssessComments.setLabel(R.string.m18recruitessp_label_assess_comments);

        // Runs last, after the listeners and labels are in place, so the first fill sees fully set
        // up fields.
        updateView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18recruitessp_fragment_assess_result;
    }

    @Override
    public AssessResultPresenter getPresenter() {
        return presenter;
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onSaveClick(View view) {
        presenter.save();
    }

    private void onStatusLookupClick(View view) {
        presenter.searchAssessStatus();
    }

    private void onCommentsEditClick(HtmlWebView view) {
        openCommentsEditor();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while the presenter reports the result as not editable, so a read-only
        // result never opens the score dialog.
        if(!presenter.isEditable()) return;
        AssessResult result = this.adapter.getItem(position);
        showScoreDialog(result);
    }

    public final void showScoreDialog(AssessResult result) {
        if(result == null) return;
        NumKeypadDialog dialog = new NumKeypadDialog(getContext());
        dialog.setTitle(result.getAssessItemDesc());
        dialog.setMessage(R.string.m18recruitessp_label_assess_score);
        // The dialog opens with the item's current score, so confirming without typing keeps that
        // value.
        dialog.setValue(result.getScore());
        dialog.setPositiveText(R.string.m18base_btn_confirm);
        dialog.setOnConfirmListener((dialog1, value) -> onScoreConfirm(result, dialog1, value));
        dialog.setNegativeText(R.string.m18base_btn_cancel);
        // Score may range from 0 to 999
        dialog.setMaxValue(BigDecimal.valueOf(999));
        dialog.setMinValue(BigDecimal.valueOf(0));
        // With zero decimal places the keypad yields whole numbers, which is what makes the int
        // cast in onScoreConfirm lossless.
        dialog.setDecimalPlaces(0);
        dialog.build().show();
    }

    private void onScoreConfirm(AssessResult result, AppDialog dialog, double value) {
        // The cast truncates toward zero; for example, 42.0 becomes 42. A value limited to 0 to
        // 999 always fits in an int.
        presenter.updateScore(result, (int) value);
    }

    public void setPresenter(AssessResultPresenter presenter) {
        this.presenter = presenter;
    }

    public final void openCommentsEditor() {
        Intent intent = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        // This field name must equal the string tested in onSavedHtmlEvent. If the two differ,
        // HTML saved in the editor is silently ignored.
        bundle.putString("fieldName", "jobApp.comments");
        bundle.putString("title", getString(R.string.m18recruitessp_label_assess_comments));
        // The editor opens with the comments the presenter holds now, including any earlier edit
        // that was returned but not yet saved.
        bundle.putString("html", presenter.getAssessComments());
        intent.putExtras(bundle);
        FragmentActivity activity = getHostActivity();
        // Fails fast with a NullPointerException when the fragment has no host activity, rather
        // than failing inside startActivity.
        Objects.requireNonNull(activity);
        activity.startActivity(intent);
    }

    @Override
    public void updateView() {
        // Field rights and values are both read fresh from the presenter on every call, so calling
        // this again after any presenter change brings the whole screen back in line.
        lookupAssessStatus.setFieldRight(presenter.getAssessStatusFieldRight());
        hfAssessComments.setFieldRight(presenter.getAssessCommentsFieldRight());

        lookupAssessStatus.setValue(presenter.getAssessStatus());
        ltvLastModifyDate.setValue(presenter.getLastModifyDate());
        hfAssessComments.setHtml(presenter.getAssessComments(), ServerConfig.getBaseUrl());
        
        // The list is replaced as a whole from the presenter's current results, not patched row by
        // row.
        adapter.setNewData(presenter.getAssessResults());
        
        // GONE removes the save icon from the layout entirely. This matches the editable check
        // that blocks score taps in onItemClick.
        ivSave.setVisibility(presenter.isEditable()
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveSuccess() {
        showMessage(R.string.m18recruitessp_mess_save_successfully);
        // Redraws after a save so the fields show whatever the presenter holds once the save has
        // finished.
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssessStatusSearchEvent(AssessStatusSearchEvent event) {
        // The presenter applies the chosen status. The lookup field shows it only when updateView
        // next runs.
        presenter.onAssessStatusSearch(event);
    }

    // Edited HTML coming back from the rich editor for the comments field
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        // Events for any other field name are ignored. The comparison is exact and case-sensitive,
        // and it calls equals on getFieldName, so that value must not be null.
        if(event.getFieldName().equals("jobApp.comments")) {
            hfAssessComments.setHtml(event.getHtml(), ServerConfig.getBaseUrl());
            // Both the displayed HTML and the presenter are updated, so a later updateView or save
            // sees the edited text rather than the old comments.
            presenter.setAssessComments(event.getHtml());
        }
    }

}
