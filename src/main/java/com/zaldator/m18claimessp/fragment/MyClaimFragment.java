/*
 * Presents a claim form and forwards every user action to a MyClaimPresenter, which holds the
 * claim values and field rights. initView wires listeners and labels, then calls updateView, which
 * copies rights, values, HTML and the attachment list from the presenter into the widgets.
 * onVisible repeats that refresh when the screen becomes visible again. Results from other screens
 * come back in two ways: EventBus events for claim-type and currency searches, saved attachments
 * and edited HTML, and onActivityResult for the file picker. setPresenter must be called before
 * the view is initialised, because initView and updateView dereference the presenter.
 */
package com.zaldator.m18claimessp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kwondo.scopestorage.core.bean.Content;
import com.zaldator.m18base.custom.field.htmlField.HtmlField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18claimessp.R;
import com.zaldator.m18claimessp.R2;
import com.zaldator.m18claimessp.adapter.MyClaimAttachAdapter;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AppSession;
import com.zaldator.m18mobile.AttachPresenter;
import com.zaldator.m18mobile.AttachmentFactory;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.ClaimTypeSearchEvent;
import com.zaldator.m18mobile.CurrencySearchEvent;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.MyClaimPresenter;
import com.zaldator.m18mobile.MyClaimView;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.SavedAttachEvent;
import com.zaldator.m18mobile.SignatureUploadEvent;

import java.util.List;
import java.math.BigDecimal;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClaimFragment extends BaseMvpFragment implements MyClaimView {

    /**
     * MyClaimFragment_ViewBinding assigns these fields directly from the inflated layout, so they
     * are public rather than private.
     */
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_save)
    public ImageView ivSave;
    @BindView(R2.id.lk_claim_type)
    public LookupFieldHorizontal lkClaimType;
    @BindView(R2.id.dp_date)
    public TimeFieldHorizontal dpDate;
    @BindView(R2.id.dp_pay_date)
    public TimeFieldHorizontal dpPayDate;
    @BindView(R2.id.lk_amount)
    public LookupFieldHorizontal lkAmount;
    @BindView(R2.id.lk_currency)
    public LookupFieldHorizontal lkCurrency;
    @BindView(R2.id.hf_remarks)
    public HtmlField hfRemarks;
    @BindView(R2.id.hf_desc)
    public HtmlField hfDesc;
    @BindView(R2.id.iv_add_attach)
    public ImageView ivAddAttach;
    @BindView(R2.id.rv_file)
    public RecyclerView rvFile;

    public MyClaimPresenter presenter;
    /**
     * Created in initView with no data; updateView replaces its list with the presenter's
     * attachments on every refresh.
     */
    public MyClaimAttachAdapter attachAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.m18claimessp_fragment_my_claim;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // The save icon is hidden while the fragment is hidden and shown again in onVisible.
        ivSave.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        ivSave.setVisibility(View.VISIBLE);
        // Re-reads all values from the presenter, since searches and editors opened from this
        // screen may have changed them while it was hidden.
        updateView();
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::onBackClick);
        ivSave.setOnClickListener(this::onSaveClick);

        tvTitle.setText(getPageTitle());

        // Claim type, payment date and currency are marked required; date and amount are not.
        lkClaimType.setRequire(true);
        lkClaimType.setOnLookupListener(this::onClaimTypeLookupClick);
        dpDate.setOnDateSelectListener(this::onDateSelected);
        dpPayDate.setRequire(true);
        // Starts read-only, but updateView at the end of initView applies the presenter's right
        // for this field, which replaces this setting.
        dpPayDate.setFieldRight(FieldRight.READ_ONLY);
        lkCurrency.setRequire(true);
        lkCurrency.setOnLookupListener(this::onCurrencyLookupClick);
        lkAmount.setOnLookupListener(this::onAmountLookupClick);
        hfRemarks.setOnHtmlEditListener(this::onRemarksEditClick);
        hfDesc.setOnHtmlEditListener(this::onDescEditClick);

        ivAddAttach.setOnClickListener(this::onAddAttachClick);
        // Horizontal layout, so attachment thumbnails scroll sideways in one row.
        rvFile.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        attachAdapter = new MyClaimAttachAdapter(null);
        attachAdapter.bindToRecyclerView(rvFile);

        attachAdapter.setOnItemClickListener(this::onAttachItemClick);
        attachAdapter.setOnItemLongClickListener(this::onAttachLongClick);

        lkClaimType.setLabel(R.string.m18claimessp_label_claim_type);
        dpDate.setLabel(R.string.m18claimessp_label_date);
        dpPayDate.setLabel(R.string.m18claimessp_label_payment_date);
        lkCurrency.setLabel(R.string.m18claimessp_label_currency);
        lkAmount.setLabel(R.string.m18claimessp_label_amount);
        hfRemarks.setLabel(R.string.m18claimessp_label_remarks);
        hfDesc.setLabel(R.string.m18claimessp_label_desc);
        // Runs after the listeners and labels are set, so the widgets open showing the presenter's
        // current state.
        updateView();
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onSaveClick(View view) {
        presenter.save();
    }

    private void onClaimTypeLookupClick(View view) {
        presenter.showClaimTypeSearch();
    }

    private void onDateSelected(String date) {
        presenter.setDate(date);
    }

    private void onCurrencyLookupClick(View view) { presenter.showCurrencySearch(); }

    private void onAmountLookupClick(View view) {
        showAmountDialog();
    }

    private void onRemarksEditClick(HtmlWebView view) {
        openRemarksEditor();
    }

    private void onDescEditClick(HtmlWebView view) {
        openDescEditor();
    }

    private void onAddAttachClick(View view) {
        openFilePicker();
    }

    private void onAttachItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.openAttachment(position);
    }

    private boolean onAttachLongClick(BaseQuickAdapter adapter, View view, int position) {
        // showDeleteAttachDialog returns without showing anything when the item here is null.
        showDeleteAttachDialog(attachAdapter.getItem(position));
        // Returns true, so the long press is reported as consumed.
        return true;
    }

    @Override
    public MyClaimPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(MyClaimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateView() {
        // Reapplies all seven field rights and then all values on each call, so it can run
        // repeatedly from initView, onVisible and other callers.
        lkClaimType.setFieldRight(presenter.getClaimTypeFieldRight());
        dpDate.setFieldRight(presenter.getDateFieldRight());
        dpPayDate.setFieldRight(presenter.getPayDateFieldRight());
        lkCurrency.setFieldRight(presenter.getCurrencyFieldRight());
        lkAmount.setFieldRight(presenter.getAmountFieldRight());
        hfRemarks.setFieldRight(presenter.getRemarksFieldRight());
        hfDesc.setFieldRight(presenter.getDescFieldRight());

        lkClaimType.setValue(presenter.getClaimType());
        dpDate.setValue(presenter.getDate());
        dpPayDate.setValue(presenter.getPayDate());
        lkCurrency.setValue(presenter.getCurrency());
        lkAmount.setValue(presenter.getAmount());
        hfRemarks.setHtml(presenter.getRemarks(), FeatureFlags.getHtmlConfig());
        hfDesc.setHtml(presenter.getDesc(), FeatureFlags.getHtmlConfig());

        attachAdapter.setNewData(presenter.getAttachments());
    }

    @Override
    public void onSaveResult(SaveResult result) {
        if (result.isSaveSucceed()) {
            String title = getString(R.string.m18base_message_save_success);
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(title);
            builder.setMessage(result.getMessage());
            String ok = getString(R.string.m18base_btn_confirm);

            // The confirm button closes the screen only when the submit also succeeded. Otherwise
            // it gets a null listener, goBack is not called, and the user stays on the form.
            builder.setPositiveButton(ok,  result.isSubmitSucceed() ? this::onSaveConfirmed : null);

            builder.show(this);
        } else {
            showError(result.getMessage());
        }
    }

    @Override
    public void openAttachFragment(@NonNull List<Attachment> attachments, @NonNull Attachment curAttach) {
        AttachFragment fragment = new AttachFragment();
        // The fragment's hashCode is passed as the request id, which onSavedAttachEvent compares
        // against. A clone of curAttach is passed instead of the list entry itself.
        fragment.setPresenter(
                new AttachPresenter(
                        fragment,
                        this.hashCode(),
                        attachments,
                        curAttach.clone()));
        startFragment(fragment);
    }

    /**
     * EventBus delivers search results on the main thread, and the presenter applies the chosen
     * claim type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClaimTypeSearchEvent(ClaimTypeSearchEvent e) {
        presenter.onClaimTypeSearched(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencySearchEvent(CurrencySearchEvent e) {
        presenter.onCurrencySearched(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedAttachEvent(SavedAttachEvent event) {
        // Only events carrying this fragment's hashCode, the id given to AttachPresenter in
        // openAttachFragment, refresh the list; events for other screens are ignored.
        if (this.hashCode() == event.getRequestId()) {
            attachAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        // These names must match the fieldName values that openDescEditor and openRemarksEditor
        // put in the bundle, and any other name is ignored. Both the widget and the presenter are
        // updated here, so no updateView call is needed.
        if (event.getFieldName().equals("claimt.desc")) {
            hfDesc.setHtml(event.getHtml(), FeatureFlags.getHtmlConfig());
            presenter.setDesc(event.getHtml());
        } else if (event.getFieldName().equals("mainClaim.remarks")) {
            hfRemarks.setHtml(event.getHtml(), FeatureFlags.getHtmlConfig());
            presenter.setRemarks(event.getHtml());
        }
    }

    /**
     * Opens the rich-text editor on the current description HTML. The edited HTML is not returned
     * as an activity result; onSavedHtmlEvent picks it up by matching the fieldName "claimt.desc".
     */
    public final void openDescEditor() {
        String html = presenter.getDesc();
        Intent intent = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fieldName", "claimt.desc");
        bundle.putString("title", getString(R.string.m18claimessp_label_desc));
        bundle.putString("html", html);
        intent.putExtras(bundle);
        requireActivity().startActivity(intent);
    }

    /**
     * Same flow as openDescEditor, but for remarks, matched in onSavedHtmlEvent by the fieldName
     * "mainClaim.remarks".
     */
    public final void openRemarksEditor() {
        String html = presenter.getRemarks();
        Intent intent = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fieldName", "mainClaim.remarks");
        bundle.putString("title", getString(R.string.m18claimessp_label_remarks));
        bundle.putString("html", html);
        intent.putExtras(bundle);
        requireActivity().startActivity(intent);
    }

    /***
     *  AppDialog.positive
     * */
    private void onSaveConfirmed(AppDialog dialog){
        goBack();
    }

    /***
     *  addAttachment
     * */
    public final void openFilePicker() {
        // Returns early when the fragment has no context, because the chooser intent cannot be
        // started then.
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE restricts the picker to content that can be opened as a stream, and
        // any MIME type is accepted.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // onActivityResult acts on any result that carries data, whatever its request code and
        // result code.
        startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data creates no attachment and is only passed on to super.
        if (data != null) {
            boolean isUriPath = false;

            Uri uri = data.getData();
            // FileSaver.saveToContent builds the Content record from the picked URI, and its
            // display name may be null or empty, which the next block handles.
            Content content = FileSaver.saveToContent(context, uri);
            // no name resolved: take it from the file path, or fall back to a placeholder
            if (content.getDisplayName() == null || content.getDisplayName() != null && content.getDisplayName().isEmpty()) {
                if (FileUtils.getPath(context, uri, null, null) != null && !Objects.requireNonNull(FileUtils.getPath(context, uri, null, null)).isEmpty()) {
                    content.setDisplayName(FileUtils.getFileName(FileUtils.getPath(context, uri, null, null)));
                } else {
                    content.setDisplayName("empty.doc");
                }
            }
            // The attachment is built before the path check, so a file whose path cannot be
            // resolved is still wrapped first and then dropped if no cached path exists either.
            Attachment attachment = AttachmentFactory.create(content, 0L, "", "", AppSession.Companion.getInstance().getCurrentUserId());

            // When no data path resolves, the URI path is stored instead and isUriPath tells the
            // presenter. If that path is null too, nothing is added.
            if (FileUtils.getPath(context, uri) == null || FileUtils.getPath(context, uri).isEmpty()) {
                isUriPath = true;
                String path = FileUtils.getCachedPath(context, uri);
                if (path == null) {
                    // The early return still calls super, so the result is passed on just as in
                    // the normal path.
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                attachment.setPath(path);
            }

            presenter.addAttachment(attachment, isUriPath);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     *   deleteAttachment
     * */
    public final void showDeleteAttachDialog(Attachment attachment){
        // A null attachment produces no dialog.
        if(attachment == null){
            return;
        }

        AlertDialogBuilder builder = new AlertDialogBuilder();

        builder.setTitle(R.string.m18claimessp_title_delete_attach);
        builder.setMessage(getString(R.string.m18claimessp_message_delete_attach, attachment.getDesc()));
        // The lambda captures the long-pressed attachment object, so confirming deletes that
        // object rather than whatever now sits at its position.
        builder.setPositiveButton(getString(R.string.m18base_btn_confirm), dialog -> onDeleteAttachConfirmed(attachment, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);

        builder.show(this);
    }

    private void onDeleteAttachConfirmed(Attachment attachment, AppDialog dialog){
        presenter.deleteAttachment(attachment);
        attachAdapter.notifyDataSetChanged();
    }

    public final void showAmountDialog() {
        // The dialog opens showing the presenter's current numeric amount.
        double numVal = presenter.getAmountValue();

        NumKeypadDialog dialog = new NumKeypadDialog(getContext());
        dialog.setTitle(null);
        dialog.setLabel(getString(R.string.m18claimessp_label_amount));
        dialog.setValue(numVal);
        dialog.setPositiveText(R.string.m18base_btn_confirm);
        dialog.setOnConfirmListener(this::onAmountInput);
        // The dialog gets a minimum of zero, a maximum length of 11 and two decimal places, so
        // negative amounts cannot be entered through it.
        dialog.setMinValue(BigDecimal.ZERO);
        dialog.setNegativeText(R.string.m18base_btn_cancel);
        dialog.setMaxLength(11);
        dialog.setDecimalPlaces(2);

        dialog.build().show();
    }

    private void onAmountInput(AppDialog dialog, double val){
        presenter.setAmount(val);
        // The display is re-read through getAmount rather than built from val, so it shows the
        // amount the same way updateView does.
        lkAmount.setValue(presenter.getAmount());
    }
}
