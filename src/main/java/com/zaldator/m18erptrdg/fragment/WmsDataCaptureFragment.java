/*
 * Runs a warehouse data-capture screen where the user sets a location and feeds barcodes from the
 * search box, an in-app scanner or a scan preview activity, all passed to presenter.onCodeScanned.
 * The presenter owns the captured groups, and WmsGroupAdapter shows them in the list. The state
 * field (NORMAL, UPLOAD or DELETE) decides which toolbar icons and bottom bars are visible, and
 * the same value goes to the adapter and to the presenter's selection calls. Uploading goes
 * through a date-and-user dialog whose views are held in fields across a user lookup and cleared
 * on dismiss. EventBus handlers on the main thread take lookup, scan and upload results, most of
 * them filtered by a request id equal to this fragment's hashCode.
 */
package com.zaldator.m18erptrdg.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.base.BaseActivity;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.field.lookupField.LookupField;
import com.zaldator.m18base.custom.field.timeField.TimeField;
import com.zaldator.m18base.custom.scan.Activity.ScanPreviewActivity;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.WmsGroupAdapter;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.State;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.view.SearchView;
import com.zaldator.m18mobile.ModuleCodeUtils;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.ProImageStore;
import com.zaldator.m18mobile.FileProviderConfig;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18mobile.WmsDataCapturePresenter;
import com.zaldator.m18mobile.WmsDataCaptureView;
import com.zaldator.m18mobile.QueryFinishedEvent;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.WmsGroupUploadedEvent;
import com.zaldator.m18mobile.WmsLocationSearchEvent;
import com.zaldator.m18mobile.LookupResultEvent;
import com.zaldator.m18mobile.WmsScannerEvent;
import com.zaldator.m18mobile.WmsScanResultEvent;
import com.zaldator.m18mobile.SoftInputUtils;
import com.zaldator.m18mobile.WmsGroupViewModel;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.WmsGroupPresenter2;
import com.zaldator.m18mobile.WmsScanPresenter2;
import com.zaldator.m18mobile.ScanModeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WmsDataCaptureFragment extends BaseMvpFragment implements WmsDataCaptureView {

    @BindView(R2.id.btn_method_manual)
    public RadioButton btnMethodManual;
    @BindView(R2.id.btn_method_scan)
    public RadioButton btnMethodScan;
    @BindView(R2.id.group_select)
    public ConstraintLayout groupSelect;
    @BindView(R2.id.iv_add)
    public AppCompatImageView ivAdd;
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.iv_delete)
    public AppCompatTextView ivDelete;
    @BindView(R2.id.iv_scan)
    public AppCompatImageView ivScan;
    @BindView(R2.id.iv_upload)
    public AppCompatTextView ivUpload;
    @BindView(R2.id.lf_location)
    public LookupField lfLocation;
    @BindView(R2.id.lk_business_entity)
    public CharTextFieldHorizontal lkBusinessEntity;
    @BindView(R2.id.operate_delete)
    public ConstraintLayout operateDelete;
    @BindView(R2.id.operate_upload)
    public ConstraintLayout operateUpload;
    @BindView(R2.id.radio_input_method)
    public RadioGroup radioInputMethod;
    @BindView(R2.id.rv_wms_group)
    public RecyclerView rvWmsGroup;
    @BindView(R2.id.sv_bar_code)
    public SearchView svBarCode;
    @BindView(R2.id.tv_cancel_delete)
    public AppCompatTextView tvCancelDelete;
    @BindView(R2.id.tv_cancel_upload)
    public AppCompatTextView tvCancelUpload;
    @BindView(R2.id.tv_delete)
    public AppCompatTextView tvDelete;
    @BindView(R2.id.tv_delete_uploaded)
    public AppCompatTextView tvDeleteUploaded;
    @BindView(R2.id.tv_select_all)
    public AppCompatTextView tvSelectAll;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_unselect_all)
    public AppCompatTextView tvUnselectAll;
    @BindView(R2.id.tv_upload)
    public AppCompatTextView tvUpload;

    /**
     * Set through setPresenter before the view is built; if it is still null, initView creates a
     * WmsGroupViewModel.
     */
    public WmsDataCapturePresenter presenter;
    /**
     * The upload dialog, non-null only from showUploadDialog until it is dismissed; it is only
     * hidden while the user lookup is open.
     */
    public AppDialog dialog;
    /**
     * The views inside the upload dialog: their tags hold the chosen LookupResult and the date
     * string, and restoreUploadDialog copies the tags into the visible values.
     */
    public LookupField lookupUser;
    public TimeField dateField;
    /**
     * Current screen mode, read by updateSelectAllButton, selectAll and the adapter; it starts as
     * NORMAL.
     */
    public State state;
    public int requestCode = 1;
    /**
     * Every location entry path sets this to false; onWmsLookupSearchEvent reads it to choose
     * between onLocationChangedWithBeSettings and onLocationChanged.
     */
    public Boolean locationPending = false;
    /**
     * Built in initView over presenter.getGroups(), so refresh and the state methods need initView
     * to have run first.
     */
    public WmsGroupAdapter adapter;

    public WmsDataCaptureFragment() {
        // Opens the scan preview when a message with the request code arrives; no reference is kept
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == requestCode) {
                    Intent intent = new Intent(context, ScanPreviewActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        };
        state = State.NORMAL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_wms_data_capture;
    }

    @Override
    public void initView() {
        if (presenter != null) {
            lkBusinessEntity.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_300));
            ivBack.setOnClickListener(this::onBackClick);
            tvTitle.setText(R.string.m18erptrdg_name_wms_data_capture_smart);

            lkBusinessEntity.setLabel(R.string.m18erptrdg_label_business_entity);
            lfLocation.setLabel(R.string.m18erptrdg_label_location);
            lfLocation.setRequire(true);
            lfLocation.setEnabled(true);
            lfLocation.setModule("wms");

            lfLocation.setOnClickListener(this::onLocationClick);

            lfLocation.setOnCardClickListener(this::onLocationCardClick);
            lfLocation.setOnInputListener(this::onLocationInput);

            lkBusinessEntity.setRequire(true);
            ivAdd.setVisibility(View.GONE);
            ivAdd.setOnClickListener(this::onAddClick);
            btnMethodScan.setChecked(true);
            radioInputMethod.setOnCheckedChangeListener(this::onInputMethodChanged);

            rvWmsGroup.setLayoutManager(new LinearLayoutManager(context));
            adapter = new WmsGroupAdapter(this, presenter.getGroups());
            // The adapter shares the presenter's group list, so later presenter changes only need
            // notifyDataSetChanged to appear.
            adapter.bindToRecyclerView(rvWmsGroup);
            adapter.setState(state);
            // The adapter handles its own item child clicks.
            adapter.setOnItemChildClickListener(adapter);
            adapter.setOnCardClickListener(this::onGroupCardClick);

            ivScan.setOnClickListener(this::onScanClick);
            ivUpload.setOnClickListener(this::onUploadClick);
            ivDelete.setOnClickListener(this::onDeleteClick);
            tvUpload.setOnClickListener(this::onUploadDataClick);
            tvCancelUpload.setOnClickListener(this::onCancelUploadClick);
            tvDelete.setOnClickListener(this::onDeleteSelectedClick);
            tvDeleteUploaded.setOnClickListener(this::onDeleteUploadedClick);
            tvCancelDelete.setOnClickListener(this::onCancelDeleteClick);
            tvSelectAll.setOnClickListener(this::onSelectAllClick);
            tvUnselectAll.setOnClickListener(this::onUnselectAllClick);

            svBarCode.setOnSearchListener(this::searchBarcode);
            svBarCode.getSearchEditor().setOnEditorActionListener(this::onSearchEditorAction);
            svBarCode.getSearchEditor().setOnFocusChangeListener(this::onSearchFocusChanged);
            ivScan.setVisibility(View.VISIBLE);

            // Focus goes to the barcode box so that keyed-in codes arrive there without a tap.
            svBarCode.getSearchEditor().setFocusable(true);
            svBarCode.getSearchEditor().setFocusableInTouchMode(true);
            svBarCode.getSearchEditor().requestFocus();

            // refresh follows so that the business entity and location fields show what the
            // presenter holds after loading its settings.
            presenter.loadSettings();
            refresh();
        } else {
            presenter = new WmsGroupViewModel(this);
            initView();
        }
    }

    private void searchBarcode(String code) {
        this.presenter.onCodeScanned(code);
    }

    /**
     * Accepts the IME search action and actionId 0 (KEYCODE_UNKNOWN has the same value as
     * IME_ACTION_UNSPECIFIED, which a hardware Enter key reports). The box is cleared before the
     * code goes to the presenter, so the next scan starts empty. An empty value is ignored, but
     * the keyboard is still hidden and the event is consumed.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.KEYCODE_UNKNOWN) {
            String searchValue = svBarCode.getSearchValue();
            if (!TextUtils.isEmpty(searchValue)) {
                svBarCode.setSearchValue("");
                presenter.onCodeScanned(searchValue);
            }
            SoftInputUtils.hideSoftInput(context, svBarCode);
            return true;
        }
        return false;
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        // Losing focus only makes the editor focusable again; it does not take the focus back.
        if (!hasFocus) {
            svBarCode.getSearchEditor().setFocusable(true);
        }
    }

    /**
     * Tapping the location card opens the camera input scanner after the CAMERA permission is
     * granted; its result returns as a WmsScanResultEvent with scan number 0.
     */
    private void onLocationCardClick(int position) {
        locationPending = false;
        requestCameraPermission();
    }

    /**
     * A typed or scanned location code is resolved by the presenter, which then reports the result
     * through the location events.
     */
    private void onLocationInput(String code) {
        locationPending = false;
        presenter.lookupScannedCode(code, false);
    }

    private void onAddClick(View v) {
        openAddLookup();
    }

    private void onInputMethodChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the manual button is treated as scan.
        setInputMethod(checkedId == btnMethodManual.getId() ? "manual" : "scan");
    }

    private void onGroupCardClick(int position) {
        openWmsGroup(false, position);
    }

    /**
     * Each group screen gets its own WmsGroupPresenter2. The bundle carries the current input
     * method, whether the screen was opened to add a group, and the group index; a card click
     * passes false and the tapped position.
     */
    @Override
    public void openWmsGroup(boolean manualAdd, int groupIndex) {
        WmsGroupFragment fragment = new WmsGroupFragment();
        WmsGroupPresenter2 groupPresenter = new WmsGroupPresenter2(fragment);
        Bundle bundle = new Bundle();
        bundle.putBoolean("manualInputMethod", btnMethodManual.isChecked());
        bundle.putBoolean("wmsManualAddAction", manualAdd);
        bundle.putInt("wmsGroupIndex", groupIndex);
        fragment.setArguments(bundle);
        fragment.setPresenter(groupPresenter);
        startFragment(fragment);
    }

    private void onScanClick(View v) {
        startScan();
    }

    private void onUploadClick(View v) {
        setUploadState();
    }

    private void onDeleteClick(View v) {
        enterDeleteState();
    }

    @Override
    public void refresh() {
        // Rereads the business entity text and location from the presenter, then redraws every
        // row.
        lkBusinessEntity.setValue(presenter.getFormatDesc());
        lfLocation.setValue(presenter.getLocation());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The presenter is told first so that refresh below shows the data it has just loaded.
        presenter.checkUploadState();
        ivUpload.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        refresh();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // INVISIBLE keeps the icons' layout space, so the toolbar does not shift when the screen
        // returns.
        ivUpload.setVisibility(View.INVISIBLE);
        ivDelete.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onBackPressedSupport() {
        if (!presenter.canUpload()) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setMessage(R.string.m18erptrdg_warning_exit_wms_data_capture);
            builder.setPositiveButton(R.string.m18base_btn_confirm, this::onExitConfirm);
            builder.setNegativeButton(R.string.m18base_btn_cancel);
            builder.show(this);
            return true;
        }
        return super.onBackPressedSupport();
    }

    private void onExitConfirm(AppDialog appDialog) {
        presenter.clearGroups();
        onBackPressedSupport();
    }

    /**
     * Builds the error text from the first WmsData of each returned group, joined with commas and
     * skipping any message already contained in the text. For example, messages "A", "B", "A" give
     * "A,B". A failure with no groups shows only the fail notice, and confirm just closes. A
     * failure with groups adds the draft hint, and confirm resubmits those groups as a draft.
     */
    @Override
    public void showUploadResult(boolean success, String date, @Nullable LookupResult lookupResult,
                                 List<WmsGroup> list) {
        adapter.notifyDataSetChanged();
        String errorMessage = "";
        if (list != null && !list.isEmpty()) {
            for (WmsGroup group : list) {
                // Only the first data entry of each group is read, and a null first entry adds
                // nothing.
                WmsData wmsData = group.getWmsData().get(0);
                if (wmsData != null && !errorMessage.contains(wmsData.getMessage())) {
                    errorMessage += (errorMessage.isEmpty() ? "" : ",") + wmsData.getMessage();
                }
            }
        }
        String message;
        AppDialog.OnClickListener listener = null;
        // On success only the success text is shown and confirm has no action, even if groups were
        // returned.
        if (success) {
            message = getString(R.string.m18erptrdg_dialog_barcode_upload_succeed);
        } else {
            String errorTail;
            if (CollectionUtils.isEmpty(list)) {
                errorTail = "\n\n" + getString(R.string.m18erptrdg_message_some_barcode_upload_fail);
                message = errorMessage + errorTail;
            } else {
                errorTail = "\n\n" + getString(R.string.m18erptrdg_message_some_barcode_upload_fail)
                        + getString(R.string.m18erptrdg_message_upload_as_draft);
                message = errorMessage + errorTail;
                listener = dialog -> retryUploadAsDraft(date, lookupResult, list, dialog);
            }
        }

        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18erptrdg_dialog_complete_uploading);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.m18base_btn_confirm, listener);
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.show(this);
    }

    private void retryUploadAsDraft(String date, LookupResult lookupResult, List<WmsGroup> list,
                                    AppDialog dialog) {
        // Passes the failed upload's date, user and groups back to the presenter so it can save
        // them as a draft.
        presenter.submitFailedAsDraft(date, lookupResult, list);
    }

    private void onChangeBusinessEntityConfirm(WmsLookupResult lookup, AppDialog appDialog) {
        // Confirming a location from another business entity applies it together with that
        // entity's settings.
        presenter.onLocationChangedWithBeSettings(lookup);
    }

    private void onChangeLocationConfirm(WmsLookupResult lookup, AppDialog appDialog) {
        presenter.onLocationChanged(lookup);
    }

    private void onBackClick(View v) {
        // The images in the shared ProImageStore model are cleared before the same back check the
        // system back key runs.
        getModel(ProImageStore.class).getImages().clear();
        onBackPressedSupport();
    }

    public void requestCameraPermission() {
        // On grant, opens the input scanner used for the location field; on denial, only a message
        // is shown.
        this.requestPermission(new BaseActivity.PermissionListener() {
            @Override
            public void onPermissionGranted(List<String> list) {
                WmsInputScannerFragment fragment = new WmsInputScannerFragment();
                fragment.setPresenter(new WmsScanPresenter2(fragment));
                startFragment(fragment);
            }

            @Override
            public void onPermissionDenied(List<String> list) {
                showMessage(R.string.m18base_message_no_camera_permission);
            }
        }, Manifest.permission.CAMERA);
    }

    private void onLocationClick(View v) {
        // Picking a location from the list goes through the location lookup, answered by a
        // LookupResultEvent with key wmsGroup.locId.
        locationPending = false;

        openLocationSelect();
    }

    private void onUploadDataClick(View v) {
        tryShowUploadDialog();
    }

    private void onCancelUploadClick(View v) {
        setNormalState();
    }

    private void onDeleteSelectedClick(View v) {
        deleteSelected();
    }

    private void onDeleteUploadedClick(View v) {
        deleteUploadedSelected();
    }

    private void onCancelDeleteClick(View v) {
        setNormalState();
    }

    private void onSelectAllClick(View v) {
        enterSelectState();
    }

    private void onUnselectAllClick(View v) {
        exitSelectState();
    }

    private void onUploadConfirm(AppDialog appDialog) {
        // The date comes from the field's value and the user from the lookup's tag, which starts
        // as the current user and is replaced by the user lookup.
        String date = dateField.getValue();
        LookupResult user = null;
        if (lookupUser.getTag() != null) {
            user = (LookupResult) lookupUser.getTag();
        }
        // The screen returns to normal mode right after the upload is requested.
        presenter.uploadGroupsWithDate(date, user);

        setNormalState();
    }

    public final void deleteSelected() {
        // Deletes the groups selected in delete mode, redraws the rows, then leaves delete mode.
        presenter.deleteSelectedGroups();
        adapter.notifyDataSetChanged();
        setNormalState();
    }

    public final void deleteUploadedSelected() {
        // Unlike deleteSelected, this does not notify the adapter itself; setNormalState's
        // notifyDataSetChanged redraws the rows.
        presenter.removeUnfinishedGroups();
        setNormalState();
    }

    /**
     * Creates but does not show the dialog; tryShowUploadDialog shows it through
     * restoreUploadDialog after filling in the values. Defaults are stored in the tags: today's
     * date as yyyy-MM-dd and a LookupResult built from the logged-in user's id and code.
     */
    public final void showUploadDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18erptrdg_title_upload_wms_data);
        builder.setCustomView(R.layout.m18erptrdg_dialog_save_wms_group, true);
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onUploadConfirm(dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        dialog = builder.create(context);

        View v = DialogUtils.getCustomView(dialog);
        v.findViewById(R.id.tv_content).setVisibility(View.GONE);

        dateField = v.findViewById(R.id.tf_date);
        lookupUser = v.findViewById(R.id.lf_user);
        dateField.setLabel(R.string.m18erptrdg_label_date);
        lookupUser.setLabel(R.string.m18erptrdg_label_user);
        lookupUser.setRequire(true);

        dateField.setRequire(true);
        dateField.setTag(DateUtils.formatNow("yyyy-MM-dd"));
        // A picked date is written to the tag, which onUploadConfirm never reads; it reads the
        // field's value instead.
        dateField.setOnDateSelectListener(this::setDateTag);
        LookupResult user = new LookupResult();
        user.setStId(ModuleCodeUtils.getUserId());
        user.setStCode(ModuleCodeUtils.getUserCode());
        lookupUser.setTag(user);

        lookupUser.setOnLookupListener(this::onUserLookupClick);

        dialog.setOnDismissListener(this::onUploadDialogDismiss);
    }

    public final void tryShowUploadDialog() {
        // The dialog opens only when the presenter reports groups selected for upload; otherwise
        // the button does nothing.
        if (presenter.hasUploadSelection()) {
            showUploadDialog();
            restoreUploadDialog();
        }
    }

    private void setDateTag(String s) {
        dateField.setTag(s);
    }

    /**
     * The dialog is hidden, not dismissed, so lookupUser stays set; onLookupSearchEvent needs it
     * to take the chosen user and show the dialog again.
     */
    private void onUserLookupClick(View view) {
        openLookup(presenter.createUserFilter());
        dialog.hide();
    }

    private void onUploadDialogDismiss(DialogInterface dialogInterface) {
        clearDialogRefs();
    }

    /**
     * After this, restoreUploadDialog and onLookupSearchEvent do nothing until a new dialog is
     * created.
     */
    public final void clearDialogRefs() {
        dialog = null;
        lookupUser = null;
        dateField = null;
    }

    @Override
    public WmsDataCapturePresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(WmsDataCapturePresenter presenter) {
        this.presenter = presenter;
    }

    public void openAddLookup() {
        openLookup(presenter.createFormatFilter());
    }

    public final void openLocationSelect() {
        openLookup(presenter.createLocationFilter());
    }

    /**
     * Hides the toolbar icons, shows the select bar and the delete bar, and sets the select-all
     * button from the current selection in DELETE mode.
     */
    public final void enterDeleteState() {
        state = State.DELETE;
        ivUpload.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        groupSelect.setVisibility(View.VISIBLE);
        operateUpload.setVisibility(View.GONE);
        operateDelete.setVisibility(View.VISIBLE);
        adapter.setState(state);
        updateSelectAllButton();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateSelectAllButton() {
        // Shows Unselect All when anything is selected in the current state, and Select All
        // otherwise.
        if (presenter.hasSelection(state)) {
            tvSelectAll.setVisibility(View.GONE);
            tvUnselectAll.setVisibility(View.VISIBLE);
        } else {
            tvSelectAll.setVisibility(View.VISIBLE);
            tvUnselectAll.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both bottom bars and the select bar and brings back the toolbar icons; the selection
     * itself is left to the presenter.
     */
    public final void setNormalState() {
        state = State.NORMAL;
        ivUpload.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        groupSelect.setVisibility(View.GONE);
        operateUpload.setVisibility(View.GONE);
        operateDelete.setVisibility(View.GONE);
        adapter.setState(state);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same layout switch as delete mode but with the upload bar. It then selects every group, so
     * upload mode always opens fully selected and the button shows Unselect All.
     */
    public final void setUploadState() {
        state = State.UPLOAD;
        ivUpload.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        groupSelect.setVisibility(View.VISIBLE);
        operateUpload.setVisibility(View.VISIBLE);
        operateDelete.setVisibility(View.GONE);
        adapter.setState(state);
        updateSelectAllButton();
        adapter.notifyDataSetChanged();

        enterSelectState();
    }

    public final void enterSelectState() {
        // Selection is kept per state by the presenter, so select-all here affects only the
        // current mode.
        presenter.selectAll(state, true);
        tvSelectAll.setVisibility(View.GONE);
        tvUnselectAll.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectAllButton() {
        tvSelectAll.setVisibility(View.VISIBLE);
        tvUnselectAll.setVisibility(View.GONE);
    }

    public final void exitSelectState() {
        presenter.selectAll(state, false);
        tvSelectAll.setVisibility(View.VISIBLE);
        tvUnselectAll.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsLocationSearchEvent(WmsLocationSearchEvent event) {
        if (event.getRequestId() == this.hashCode()) {
            if (presenter.isOtherBe(event.getBusinessEntity())) {
                confirmChangeBusinessEntity(event.getBusinessEntity(), event.getLookupResult());
            } else {
                if (presenter.isLocationChanged(event.getLookupResult())) {
                    confirmChangeLocation(event.getLookupResult());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsLookupSearchEvent(LookupResultEvent event) {
        if (event.getKey().equals("wmsGroup.locId")) {
            if (locationPending) {
                presenter.onLocationChangedWithBeSettings(event.getLookupResult());
            }
            if (presenter.isLocationChanged(event.getLookupResult())) {
                confirmChangeLocation(event.getLookupResult());
            } else {
                if (!locationPending) {
                    presenter.onLocationChanged(event.getLookupResult());
                }
            }
        }

        if (event.getRequestId() == this.hashCode()) {
            presenter.onFormatEvent(event);
        }
    }

    /** The location scanned in its field: the input scanner opened from it reads scan number 0. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsScanResultEvent(WmsScanResultEvent event) {
        if (event.getScanNum() == 0) {
            onLocationInput(event.getBarcode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryFinishedEvent(QueryFinishedEvent event) {
        presenter.onDateError(event);
    }

    /**
     * Cancelling leaves the current location and entity untouched.
     */
    public final void confirmChangeBusinessEntity(BusinessEntity newFormat, WmsLookupResult lookupResult) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18erptrdg_message_change_business_entity);
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onChangeBusinessEntityConfirm(lookupResult, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.create(context).show();
    }

    public final void confirmChangeLocation(WmsLookupResult lookupResult) {
        // A confirmation appears only when groups already exist; with an empty list the new
        // location is applied at once.
        if (presenter.hasGroups()) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setMessage(R.string.m18erptrdg_warning_change_location);
            builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onChangeLocationConfirm(lookupResult, dialog));
            builder.setNegativeButton(R.string.m18base_btn_cancel);
            builder.create(context).show();
        } else {
            presenter.onLocationChanged(lookupResult);
        }
    }

    public final void startScan() {
        requestPermission(new BaseActivity.PermissionListener() {
            @Override
            public void onPermissionGranted(List<String> list) {
                // Scan mode 1 opens the in-app scanner fragment; any other mode opens
                // ScanPreviewActivity, whose codes come back through onActivityResult.
                if(ScanModeUtils.getScanMode(FileProviderConfig.getContext()) == 1){
                    WmsScannerFragment fragment = new WmsScannerFragment();
                    fragment.setPresenter(new WmsScanPresenter2(fragment));
                    startFragment(fragment);
                }else{
                    Intent intent = new Intent(context, ScanPreviewActivity.class);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onPermissionDenied(List<String> list) {
                showMessage(R.string.m18base_message_no_camera_permission);
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onViewStateChanged() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsScannerEvent(WmsScannerEvent event) {
        presenter.onUnusedEvent(event);
        // the presenter call above is not expected to return
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsGroupUploadedEvent(WmsGroupUploadedEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(LookupSelectedEvent event) {
        if (event.getRequestId() == this.hashCode() && lookupUser != null
                && "wmsGroup.userId".equals(event.getKeyword())) {
            lookupUser.setTag(event.getLookupResult());
            restoreUploadDialog();
        }
    }

    public final void restoreUploadDialog() {
        // Each view may be null after dismiss, so each is checked on its own; the user tag is
        // expected to hold a LookupResult.
        if (lookupUser != null) {
            lookupUser.setValue(((LookupResult) lookupUser.getTag()).getStCode());
        }
        if (dateField != null) {
            dateField.setValue((String) dateField.getTag());
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Manual mode shows the add button and hides the barcode box and scan icon; any other string
     * is treated as scan. The choice is also stored in ProImageStore's manual-input flag, which
     * other screens can read.
     */
    public final void setInputMethod(String s) {
        switch (s) {
            case "manual":
                ivAdd.setVisibility(View.VISIBLE);
                svBarCode.setVisibility(View.GONE);
                ivScan.setVisibility(View.GONE);
                getModel(ProImageStore.class).setManualInput(true);
                break;
            case "scan":
            default:
                ivAdd.setVisibility(View.GONE);
                svBarCode.setVisibility(View.VISIBLE);
                svBarCode.getSearchEditor().setFocusable(true);
                ivScan.setVisibility(View.VISIBLE);
                getModel(ProImageStore.class).setManualInput(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each string under INTENT_KEY_RESULT_SUCCESS is passed in order to onCodeScanned, but
        // only when resultCode is 0 and the list is non-empty.
        if (data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
            if (list != null && !list.isEmpty() && resultCode == 0) {
                for (int i = 0; i < list.size(); i++) {
                    presenter.onCodeScanned(list.get(i));
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the barcode box takes focus and refresh rereads the
        // presenter, so changes made while it was hidden appear.
        if (!hidden) {
            svBarCode.getSearchEditor().setFocusable(true);
            svBarCode.getSearchEditor().setFocusableInTouchMode(true);
            svBarCode.getSearchEditor().requestFocus();

            refresh();
        }
    }

    /** A server that takes no uploads now says why. */
    @Override
    public void onUploadStateChecked(boolean checked, String message) {
        if (!checked) {
            showMessage(message);
        }
    }
}
