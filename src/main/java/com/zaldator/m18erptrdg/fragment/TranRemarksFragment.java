/*
 * Shows a transaction's footer remarks as rows in a RecyclerView, while a subclass-supplied
 * presenter owns the footer data. The presenter drives the screen through the view callbacks, such
 * as opening the rich editor, picking an image or choosing a file. Results come back through an
 * activity result, a content-request callback or EventBus events. In each case they are written to
 * the presenter under the footer's field name, and then the affected row is redrawn.
 * remarksAdapter is created only in initView, so refreshData and updateRemark need initView to
 * have run first.
 */
package com.zaldator.m18erptrdg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.TranRemarksAdapter;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.ContentRequest;
import com.luck.picture.lib.config.SelectMimeType;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.PickerImageEngine;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18mobile.ShareFileUtils;
import com.zaldator.m18mobile.TranRemarksPresenter;
import com.zaldator.m18mobile.TranRemarksView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TranRemarksFragment extends BaseFragment implements
    TranRemarksView {

  @BindView(R2.id.rv_remarks)
  public RecyclerView rvRemarks;
  public TranRemarksAdapter remarksAdapter;

  /**
   * Turns the picked content Uri into a file path and stores it on the presenter under this
   * footer's field name.
   */
  private void setPickedImage(AppSettingFooter footer, Uri image) {
    getPresenter()
        .setFilePath(footer.getFieldName(), ShareFileUtils.getFilePathFromUri(context, image));
  }

  /**
   * Every call site asks for the presenter again, so a subclass should return the same instance
   * each time. Otherwise footers read in one call and updated in another would not match.
   */
  public abstract TranRemarksPresenter getPresenter();

  @Override
  public int getLayoutId() {
    return R.layout.m18erptrdg_fragment_tran_remarks;
  }

  @Override
  public void refreshData() {
    List<AppSettingFooter> data = getPresenter().getFooters();
    // If the presenter hands back the very list the adapter already holds, only a redraw is
    // needed. A different or null list replaces the adapter's data.
    if (data != null && data == remarksAdapter.getData()) {
      remarksAdapter.refreshData();
    } else {
      remarksAdapter.setNewData(data);
    }
  }

  @Override
  public void openRichEditor(AppSettingFooter footer) {
    // The activity gets the field name and label. The existing HTML goes along only when it is
    // non-empty, so an empty description opens a blank editor.
    Intent richEditIntent = new Intent(requireContext().getApplicationContext(),
        RichEditorActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("fieldName", footer.getFieldName());
    bundle.putString("title", footer.getFieldLabel());
    if (!TextUtils.isEmpty(footer.getdDesc())) {
      bundle.putString("html", footer.getdDesc());
    }
    richEditIntent.putExtras(bundle);
    startActivity(richEditIntent);
  }

  @Override
  public void updateRemark(AppSettingFooter footer) {
    remarksAdapter.updateFooter(footer);
  }

  @Override
  public void selectImageFile(AppSettingFooter footer) {
    // The picked Uri comes back asynchronously, and the lambda holds on to the footer so the path
    // goes to the right field.
    ContentRequest imageRequest = ShareFileUtils.createContentRequest(context);
    imageRequest.setCallback(image -> setPickedImage(footer, image));
    imageRequest.start();
  }

  /**
   * Holds the field name of the footer waiting for a gallery result. It is null when no pick is
   * pending, and in that case gallery results are ignored.
   */
  public String pendingFieldName;

  @Override
  public void pickImage(AppSettingFooter footer) {
    // The field name is saved before the gallery opens, because the result arrives later in
    // onActivityResult with no footer attached.
    pendingFieldName = footer.getFieldName();
    PictureSelectionModel builder =
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage());
    builder.setImageEngine(PickerImageEngine.getInstance());
    builder.isDisplayCamera(true);
    builder.setMaxSelectNum(1);
    // 26 is the request code checked in onActivityResult
    builder.forResult(26);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a result for request 26 that carries data is handled. Every other result falls through
    // to super.
    if (requestCode == 26 && data != null) {
      if (pendingFieldName != null) {
        List<LocalMedia> selectedMedia = PictureSelector.obtainSelectorList(data);
        // Each selected media item is copied into an ImageItem, with its Uri parsed from the media
        // path. Since the gallery allows one selection, just the first item is sent to the
        // presenter.
        ArrayList<ImageItem> images = new ArrayList<>();
        for (LocalMedia media : selectedMedia) {
          ImageItem imageItem = new ImageItem();
          imageItem.name = media.getFileName();
          imageItem.path = media.getRealPath();
          imageItem.addTime = media.getDateAddedTime();
          imageItem.height = media.getHeight();
          imageItem.width = media.getWidth();
          imageItem.mimeType = media.getMimeType();
          imageItem.size = media.getSize();
          imageItem.uri = Uri.parse(media.getPath());
          images.add(imageItem);
        }
        // If nothing was selected, pendingFieldName is kept, so a later result for request 26
        // would still go to the same field.
        if (!images.isEmpty()) {
          ImageItem imageItem = images.get(0);
          getPresenter().setImageItem(pendingFieldName, imageItem);
          pendingFieldName = null;
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLookupSearchEvent(LookupSelectedEvent event) {
    // Events whose request id does not equal this fragment's hashCode are ignored.
    if (event.getRequestId() == this.hashCode()) {
      getPresenter().onLookupSelected(event);
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSavedHtmlEvent(SignatureUploadEvent event) {
    // The footer is looked up twice by field name: once to store the HTML, which is passed as both
    // value arguments, and again to redraw its row.
    final String fieldName = event.getFieldName();
    getPresenter()
        .updateFooterValue(getPresenter().findFooter(fieldName), event.getHtml(),
            event.getHtml());
    updateRemark(getPresenter().findFooter(fieldName));
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  @Override
  public void initView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
    rvRemarks.setLayoutManager(linearLayoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
        requireActivity(), DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.m18erptrdg_decoration_field));
    rvRemarks.addItemDecoration(dividerItemDecoration);
    remarksAdapter = new TranRemarksAdapter(this, getPresenter(), null);
    remarksAdapter.bindToRecyclerView(rvRemarks);
    rvRemarks.setNestedScrollingEnabled(false);
    // Change animations are turned off so a row that is updated in place is redrawn without a
    // crossfade. The cast assumes the animator is a SimpleItemAnimator.
    if (rvRemarks.getItemAnimator() != null) {
      ((SimpleItemAnimator) rvRemarks.getItemAnimator()).setSupportsChangeAnimations(false);
    }
  }
}
