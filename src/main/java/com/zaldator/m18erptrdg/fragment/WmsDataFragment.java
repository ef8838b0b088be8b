/*
 * Lets the user review and edit one WMS group: the presenter holds the data and this fragment
 * draws it. initView wires the save button, the field list and the unique-code list, then calls
 * refreshData, which fills the field adapter and ends in updateFieldValues for the display texts
 * and quantity fields. Scanner results, lookup picks and saved HTML come back as EventBus events
 * on the main thread and are passed to the presenter. Image picks come back through
 * onActivityResult with request code 257, and pendingFieldName says which field they belong to.
 * Leaving goes through confirmExit, which asks before discarding changes; animateHide shrinks the
 * view after a save and then takes that same exit path.
 */
package com.zaldator.m18erptrdg.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.activity.ImgKeyPictureActivity;
import com.zaldator.m18base.base.BaseActivity;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.adapter.UniqueCodeInfoAdapter;
import com.zaldator.m18erptrdg.adapter.WmsDataDisplayAdapter;
import com.zaldator.m18erptrdg.adapter.WmsDataFieldAdapter;
import com.zaldator.m18erptrdg.bean.wms.UniqueCodeInfo;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.ContentRequest;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.ImageUrlHelper;
import com.zaldator.m18mobile.LookupResultEvent;
import com.zaldator.m18mobile.ModuleCodeUtils;
import com.zaldator.m18mobile.PickerImageEngine;
import com.zaldator.m18mobile.ResourceUtils;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18mobile.WmsDataPresenter;
import com.zaldator.m18mobile.WmsDataView;
import com.zaldator.m18mobile.WmsScanPresenter2;
import com.zaldator.m18mobile.WmsScanResultEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one WMS group: display values, quantity fields, an editable field list and unique codes.
 * setPresenter must run before initView, since initView and refreshData dereference the
 * presenter.
 */
public class WmsDataFragment extends BaseMvpFragment implements WmsDataView {
    /**
     * The adapters built in initView receive this same instance, and no method here checks it for
     * null.
     */
    public WmsDataPresenter presenter;

    @BindView(3792)
    public CharTextFieldHorizontal ctvFinalized;

    @BindView(3795)
    public CharTextFieldHorizontal ctvQty;

    @BindView(3796)
    public CharTextFieldHorizontal ctvScanned;

    @BindView(3797)
    public CharTextFieldHorizontal ctvUnit;
    /**
     * Created in initView. refreshData, refreshFooter and resetFields all use it, so they can only
     * run after initView.
     */
    public WmsDataFieldAdapter fieldAdapter;

    @BindView(4010)
    public ImageView ivBack;

    @BindView(4043)
    public AppCompatImageView ivProPhoto;

    @BindView(4048)
    public AppCompatImageView ivSave;
    /**
     * Set by openImagePicker, then read and cleared in onActivityResult once an image arrives. It
     * stays set if the pick returns no images.
     */
    public String pendingFieldName;

    @BindView(4370)
    public RecyclerView rvField;

    @BindView(4563)
    public AppCompatTextView tvDisplay1;

    @BindView(4564)
    public AppCompatTextView tvDisplay2;

    @BindView(4565)
    public AppCompatTextView tvDisplay3;

    @BindView(4566)
    public AppCompatTextView tvDisplay4;

    @BindView(4567)
    public AppCompatTextView tvDisplay5;

    @BindView(4641)
    public TextView tvTitle;

    @BindView(4663)
    public LinearLayout uniqueCodeData;
    /**
     * saveUniqueCodes reads this adapter's current data and hands it back to the presenter.
     */
    public UniqueCodeInfoAdapter uniqueCodeAdapter;

    @BindView(4665)
    public RecyclerView uniqueCodeModify;

    @BindView(4679)
    public TextView viewDisplay;
    /**
     * Non-null default, so the equals call in initView works even if setDisplayMode was never
     * called. Every value other than "basic" gets the smart title.
     */
    public String displayMode = "";

    /** The photo key reported before the views were built. */
    public String pendingPhoto;

    /**
     * Goes through this class's confirmExit, so unsaved changes bring up the prompt first.
     */
    private void onBackClicked(View view) {
        confirmExit();
    }

    /**
     * Calls the base confirmExit directly, skipping the modified check that would otherwise show
     * the dialog again.
     */
    private void onDiscardConfirmed(AppDialog appDialog) {
        super.confirmExit();
    }

    /**
     * Passes the result of FileSaver.saveToContent for the picked uri to the presenter's upload,
     * under the footer's field name.
     */
    private void setPictureField(@NonNull AppSettingFooter appSettingFooter, Uri uri) {
        getPresenter().uploadFile(appSettingFooter.getFieldName(), FileSaver.saveToContent(this.context, uri));
    }

    /**
     * Used as the end action of animateHide. It puts the scale back to full height so the view is
     * not left at scale 0.
     */
    private void resetScale() {
        requireView().setScaleY(1.0f);
    }

    /**
     * An empty or null key sets the default item drawable directly. Otherwise the image URL is
     * built from the server URL and the key, and the same drawable is also passed to ImageLoader.
     */
    private void loadProPhoto(String photoKey) {
        if (TextUtils.isEmpty(photoKey)) {
            this.ivProPhoto.setImageResource(R.drawable.m18erptrdg_ic_default_item);
        } else {
            ImageLoader.load(this.context, this.ivProPhoto, ImageUrlHelper.getImageUrl(ModuleCodeUtils.getServerUrl(), photoKey), R.drawable.m18erptrdg_ic_default_item);
        }
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void initView() {
        this.ivBack.setOnClickListener(view -> onBackClicked(view));
        if (this.displayMode.equals("basic")) {
            this.tvTitle.setText(R.string.m18erptrdg_name_wms_data_capture_basic);
        } else {
            this.tvTitle.setText(R.string.m18erptrdg_name_wms_data_capture_smart);
        }
        this.ivSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                WmsDataFragment.this.saveData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        this.rvField.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
        // getDrawable without a theme is the call the UseCompatLoadingForDrawables lint check
        // flags, which is why it is suppressed on initView.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.m18erptrdg_decoration_field));
        this.rvField.addItemDecoration(dividerItemDecoration);
        // The adapter gets this fragment and the shared presenter; its rows are filled later, when
        // refreshData calls setNewData.
        WmsDataFieldAdapter wmsDataFieldAdapter = new WmsDataFieldAdapter(this, this.presenter, null);
        this.fieldAdapter = wmsDataFieldAdapter;
        wmsDataFieldAdapter.bindToRecyclerView(this.rvField);
        // With nested scrolling off, the list scrolls together with its parent instead of on its
        // own.
        this.rvField.setNestedScrollingEnabled(false);
        // With change animations off, per-row updates from refreshFooter rebind in place without a
        // cross-fade. The cast assumes the animator is a SimpleItemAnimator.
        if (this.rvField.getItemAnimator() != null) {
            ((SimpleItemAnimator) this.rvField.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        LinearLayoutManager uniqueCodeLayoutManager = new LinearLayoutManager(this.context);
        this.uniqueCodeModify.setLayoutManager(uniqueCodeLayoutManager);
        // Built from presenter.getUniqueCodes(). saveUniqueCodes later passes the adapter's data
        // back to the presenter.
        UniqueCodeInfoAdapter uniqueCodeInfoAdapter = new UniqueCodeInfoAdapter(this.presenter.getUniqueCodes(), this);
        this.uniqueCodeAdapter = uniqueCodeInfoAdapter;
        uniqueCodeInfoAdapter.bindToRecyclerView(this.uniqueCodeModify);
        // refreshData needs fieldAdapter, so it has to come after the adapter setup above.
        // showProImage then shows any photo key that was stored while ivProPhoto was still null.
        refreshData();
        showProImage(this.pendingPhoto);
    }

    @Override
    public boolean canExit() {
        // Exit is allowed only while the presenter reports no unsaved changes.
        return !this.presenter.isModified();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_wms_data;
    }

    @Override
    public WmsDataPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onScanClicked() {
        // A group with status TICK only gets a toast. Otherwise the camera permission is requested
        // before the scanner opens.
        if (this.presenter.getWmsGroup().getStatus() == WmsGroup.Status.TICK) {
            Toast.makeText(this.context, R.string.m18erptrdg_message_upload_over, Toast.LENGTH_SHORT).show();
        } else {
            requestPermission(new BaseActivity.PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> list) {
                    WmsDataFragment.this.showMessage(R.string.m18base_message_no_camera_permission);
                }

                @Override
                public void onPermissionGranted(List<String> list) {
                    // A new scanner fragment and a new presenter are made on each grant, linked
                    // together, and given their arguments before the fragment starts.
                    WmsInputScannerFragment wmsInputScannerFragment = new WmsInputScannerFragment();
                    WmsScanPresenter2 wmsScanPresenter2 = new WmsScanPresenter2(wmsInputScannerFragment);
                    Bundle bundle = new Bundle();
                    // onWmsScanResultEvent only handles results carrying this same scan number.
                    // Change both together.
                    bundle.putInt("wmsScanNum", 1003);
                    wmsInputScannerFragment.setArguments(bundle);
                    wmsInputScannerFragment.setPresenter(wmsScanPresenter2);
                    WmsDataFragment.this.startFragment(wmsInputScannerFragment);
                }
            }, "android.permission.CAMERA");
        }
    }

    /**
     * Called from the debounced save button in initView, so fast repeated taps do not start
     * several saves.
     */
    public final void saveData() {
        this.presenter.saveData();
    }

    // Shows up to five display values; if there are more, a "[more]" link opens the full list.
    public final void updateDisplayTexts() {
        String text1;
        String text2;
        String text3;
        String text4;
        String text5;
        // Values are taken in the map's iteration order, so which value lands in which slot
        // depends on the map the presenter returns.
        Collection<String> values = this.presenter.getDisplayData().values();
        Iterator<String> it = values.iterator();
        // Each slot takes the next value, or an empty string once the values run out. For example,
        // two values fill slots 1 and 2 and leave slots 3 to 5 empty.
        if (it.hasNext()) {
            text1 = it.next();
        } else {
            text1 = "";
        }
        if (it.hasNext()) {
            text2 = it.next();
        } else {
            text2 = "";
        }
        if (it.hasNext()) {
            text3 = it.next();
        } else {
            text3 = "";
        }
        if (it.hasNext()) {
            text4 = it.next();
        } else {
            text4 = "";
        }
        if (it.hasNext()) {
            text5 = it.next();
        } else {
            text5 = "";
        }
        this.tvDisplay1.setText(text1);
        this.tvDisplay2.setText(text2);
        this.tvDisplay3.setText(text3);
        this.tvDisplay4.setText(text4);
        this.tvDisplay5.setText(text5);
        // Visibility is decided per slot, so an empty value in the middle hides only its own slot.
        this.tvDisplay1.setVisibility(TextUtils.isEmpty(text1) ? View.GONE : View.VISIBLE);
        this.tvDisplay2.setVisibility(TextUtils.isEmpty(text2) ? View.GONE : View.VISIBLE);
        this.tvDisplay3.setVisibility(TextUtils.isEmpty(text3) ? View.GONE : View.VISIBLE);
        this.tvDisplay4.setVisibility(TextUtils.isEmpty(text4) ? View.GONE : View.VISIBLE);
        this.tvDisplay5.setVisibility(TextUtils.isEmpty(text5) ? View.GONE : View.VISIBLE);
        // A sixth value means there are more than five. Slot 5 keeps its own text and gains a
        // [more] link, and the remaining values are shown only in the dialog.
        if (it.hasNext()) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(this.context, R.color.colorPrimary));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WmsDataFragment.this.showMoreDialog();
                }
            };
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(text5);
            spannableStringBuilder.append(" ");
            // The clickable, coloured span starts after the space, covering only the bracketed
            // label. For example, text5 "abc" with label "More" gives "abc [More]" and a span from
            // 4 to 10.
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append("[");
            spannableStringBuilder.append(getString(R.string.m18erptrdg_label_more));
            spannableStringBuilder.append("]");
            int endLength = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(clickableSpan, length, endLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // CharacterStyle.wrap gives a separate span object for the colour, so the colour and
            // the click each have their own span over the same range.
            spannableStringBuilder.setSpan(CharacterStyle.wrap(foregroundColorSpan), length, endLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tvDisplay5.setText(spannableStringBuilder);
            // Without LinkMovementMethod, the ClickableSpan would not receive taps.
            this.tvDisplay5.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Read only in initView, so it must be set before the view is built to have any effect on the
     * title.
     */
    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setPresenter(WmsDataPresenter wmsDataPresenter) {
        this.presenter = wmsDataPresenter;
    }

    public final void showMoreDialog() {
        // The dialog lists every display item from the presenter, not only the five shown inline.
        WmsDataDisplayAdapter wmsDataDisplayAdapter = new WmsDataDisplayAdapter(this.presenter.getDisplayItems());
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.setTitle(R.string.m18erptrdg_label_more);
        alertDialogBuilder.setAdapter(wmsDataDisplayAdapter, new LinearLayoutManager(this.context));
        alertDialogBuilder.create(this.context).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsScanResultEvent(WmsScanResultEvent event) {
        // Only results tagged 1003, the number put into the scanner's arguments in onScanClicked,
        // are accepted. The barcode then becomes the text for a lookup search.
        if (event.getScanNum() == 1003) {
            this.presenter.searchLookupByText(event.getBarcode());
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void refreshData() {
        // The save button is shown only when the presenter says the group is editable.
        this.ivSave.setVisibility(this.presenter.isGroupEditable() ? View.VISIBLE : View.GONE);
        this.fieldAdapter.setNewData(this.presenter.getFooters());
        // A new listener is set on every refresh and replaces the old one. It toggles the
        // unique-code section and switches the label between expand and collapse.
        this.viewDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WmsDataFragment.this.uniqueCodeData.getVisibility() == View.VISIBLE) {
                    WmsDataFragment.this.uniqueCodeData.setVisibility(View.GONE);
                    WmsDataFragment.this.viewDisplay.setText(R.string.m18erptrdg_button_expand);
                    return;
                }
                WmsDataFragment.this.uniqueCodeData.setVisibility(View.VISIBLE);
                WmsDataFragment.this.viewDisplay.setText(R.string.m18erptrdg_button_collapse);
            }
        });
        // Ends with the display and quantity values, so a single refreshData call redraws the
        // whole screen.
        updateFieldValues();
    }

    @Override
    public void saveUniqueCodes() {
        // The adapter's current data is how unique-code edits reach the presenter.
        List<UniqueCodeInfo> data = this.uniqueCodeAdapter.getData();
        this.presenter.setUniqueCodes(data);
    }

    @Override
    public boolean confirmExit() {
        // When there are changes, the dialog is shown and true is returned; the exit happens only
        // if the confirm button is pressed. The cancel button gets no action here.
        if (this.presenter.isModified()) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
            alertDialogBuilder.setMessage(R.string.m18erptrdg_warning_for_wms_barcode_changed);
            alertDialogBuilder.setPositiveButton(R.string.m18base_btn_confirm, appDialog -> onDiscardConfirmed(appDialog));
            alertDialogBuilder.setNegativeButton(R.string.m18base_btn_cancel);
            alertDialogBuilder.show(this);
            return true;
        }
        // With no changes, the base class decides how to exit.
        return super.confirmExit();
    }

    @Override
    public void showProImage(final String photoKey) {
        // A photo reported while the views are not built yet is shown once initView has built them.
        if (this.ivProPhoto == null) {
            this.pendingPhoto = photoKey;
            return;
        }
        // post puts the load on the view's UI-thread message queue, so this method can be called
        // from other threads too.
        this.ivProPhoto.post(new Runnable() {
            @Override
            public final void run() {
                WmsDataFragment.this.loadProPhoto(photoKey);
            }
        });
    }

    @Override
    public void openImagePreview(String imgKey) {
        // The key is sent to ImgKeyPictureActivity as the extra "imgKey".
        Intent intent = new Intent(this.context, ImgKeyPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imgKey", imgKey);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void updateFieldValues() {
        updateDisplayTexts();
        this.ctvScanned.setValue(this.presenter.getScannedText());
        this.ctvFinalized.setValue(this.presenter.getFinalizedText());
        this.ctvQty.setValue(this.presenter.getQtyText());
        this.ctvUnit.setValue(this.presenter.getUnitId());
        // Scanned and finalized are shown only in scan mode. isGroupScanned returns a Boolean, and a
        // null would throw when unboxed.
        this.ctvScanned.setVisibility(this.presenter.isGroupScanned().booleanValue() ? View.VISIBLE : View.GONE);
        this.ctvFinalized.setVisibility(this.presenter.isGroupScanned().booleanValue() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openRichEditor(@NonNull AppSettingFooter appSettingFooter) {
        // Passes the field name and label as extras. The "html" extra is added only when the
        // footer's dDesc is not empty.
        Intent intent = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fieldName", appSettingFooter.getFieldName());
        bundle.putString("title", appSettingFooter.getFieldLabel());
        if (!TextUtils.isEmpty(appSettingFooter.getdDesc())) {
            bundle.putString("html", appSettingFooter.getdDesc());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void refreshFooter(@NonNull AppSettingFooter appSettingFooter) {
        // Updates only this footer's row. Because change animations are turned off in initView,
        // the row redraws in place without a fade.
        this.fieldAdapter.updateField(appSettingFooter);
    }

    @Override
    public void pickImageForField(final AppSettingFooter appSettingFooter) {
        // The callback receives the chosen content uri and passes it to setPictureField for
        // upload.
        ContentRequest request = new ContentRequest(this.context);
        request.setCallback(uri -> setPictureField(appSettingFooter, uri));
        request.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles only request code 257 from openImagePicker, and only when there is data and a
        // pending field name; resultCode is not checked. The base class still receives every
        // result.
        if (requestCode == 257 && intent != null && this.pendingFieldName != null) {
            List<LocalMedia> mediaList = PictureSelector.obtainSelectorList(intent);
            // Each selected media item becomes an ImageItem. Its uri is parsed from getRealPath,
            // while its path comes from getPath.
            ArrayList arrayList = new ArrayList();
            for (LocalMedia localMedia : mediaList) {
                ImageItem imageItem = new ImageItem();
                imageItem.name = localMedia.getFileName();
                imageItem.path = localMedia.getPath();
                imageItem.addTime = localMedia.getDateAddedTime();
                imageItem.height = localMedia.getHeight();
                imageItem.width = localMedia.getWidth();
                imageItem.mimeType = localMedia.getMimeType();
                imageItem.size = localMedia.getSize();
                imageItem.uri = Uri.parse(localMedia.getRealPath());
                arrayList.add(imageItem);
            }
            // Only the first image is uploaded, which matches the limit of one set in
            // openImagePicker. pendingFieldName is cleared only after an image is sent.
            if (!arrayList.isEmpty()) {
                getPresenter().uploadProImage(this.pendingFieldName, (ImageItem) arrayList.get(0));
                this.pendingFieldName = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent signatureUploadEvent) {
        // Finds the footer by the event's field name, passes the HTML as both value arguments of
        // applyFooterValue, and then redraws that row.
        String fieldName = signatureUploadEvent.getFieldName();
        AppSettingFooter footer = getPresenter().findFooter(fieldName);
        getPresenter().applyFooterValue(footer, signatureUploadEvent.getHtml(), signatureUploadEvent.getHtml());
        refreshFooter(footer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsLookupSearchEvent(LookupResultEvent lookupResultEvent) {
        // Accepts lookups whose request id is either this fragment's hashCode or 1003, and hands
        // them to the presenter.
        if (lookupResultEvent.getRequestId() == hashCode()) {
            this.presenter.onLookupSelected(lookupResultEvent);
        }
        if (lookupResultEvent.getRequestId() == 1003) {
            this.presenter.onLookupSelected(lookupResultEvent);
        }
    }

    @Override
    public void openImagePicker(final AppSettingFooter appSettingFooter) {
        // The field name is saved before the picker opens because the result arrives later in
        // onActivityResult, which has no access to the footer.
        this.pendingFieldName = appSettingFooter.getFieldName();
        PictureSelectionModel builder = PictureSelector.create(this).openGallery(SelectMimeType.ofImage());
        builder.setImageEngine(PickerImageEngine.getInstance());
        builder.isDisplayCamera(true);
        builder.setMaxSelectNum(1);
        // Allows at most one image, shows the camera entry, and returns the result with request
        // code 257.
        builder.forResult(257);
    }

    public void finishAfterAnimation() {
        // Goes through this class's confirmExit. It exits through the base class when the
        // presenter reports no changes, and otherwise asks first.
        confirmExit();
    }

    @Override
    public void animateHide(boolean saved) {
        // Shrinks the view to zero height over 500 ms, and the end action restores the scale. Both
        // end and cancel lead to finishAfterAnimation, which runs only once per hide. The success
        // message shows right away, not after the animation.
        requireView().animate().scaleY(0.0f).setDuration(500L).withEndAction(new Runnable() {
            @Override
            public final void run() {
                WmsDataFragment.this.resetScale();
            }
        }).setListener(new Animator.AnimatorListener() {
            private boolean finished;

            @Override
            public void onAnimationCancel(Animator animator) {
                if (!this.finished) {
                    this.finished = true;
                    WmsDataFragment.this.finishAfterAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!this.finished) {
                    this.finished = true;
                    WmsDataFragment.this.finishAfterAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        showMessage(R.string.m18erptrdg_message_save_success);
    }

    @Override
    public void resetFields() {
        // Delegates to the field adapter's clearFields.
        this.fieldAdapter.clearFields();
    }

    @Override
    public boolean isDualQtyEnabled() {
        // Asks the presenter on every call rather than keeping the answer.
        return presenter.hasDualQtyField();
    }
}
