/*
 * Lets the user cancel days of a leave application. Each footer row can be selected on its own or
 * through select all and select none. Each row's cancel reason is edited in RichEditorActivity and
 * comes back through an EventBus SignatureUploadEvent that carries the field name and the row
 * position. The whole request is submitted through the presenter, which must be set by
 * setPresenter before initView. The presenter answers through onSaveResult: a successful save
 * shows a confirm dialog, and if the submit also succeeded, the host activity is restarted.
 */
package com.zaldator.m18leaveessp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.model.essp.SaveResult;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.LeaveCancelFooterAdapter;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.LeaveAppModel;
import com.zaldator.m18mobile.LeaveCancelContractView;
import com.zaldator.m18mobile.LeaveCancelPresenter;
import com.zaldator.m18mobile.SignatureUploadEvent;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveCancelFragment extends BaseMvpFragment
    implements LeaveCancelContractView {

  @BindView(R2.id.iv_back)
  public ImageView ivBack;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.ctv_application_code)
  public CharTextFieldHorizontal ctvApplicationCode;
  @BindView(R2.id.ctv_leave_type)
  public CharTextFieldHorizontal ctvLeaveType;
  @BindView(R2.id.tv_date_from)
  public TextView tvDateFrom;
  @BindView(R2.id.tv_date_to)
  public TextView tvDateTo;
  @BindView(R2.id.ctv_ttl_days)
  public CharTextFieldHorizontal ctvTtlDays;
  @BindView(R2.id.rv_cancel_footer)
  public RecyclerView rvCancelFooter;
  @BindView(R2.id.tv_select_all)
  public TextView tvSelectAll;
  @BindView(R2.id.tv_select_all_not)
  public TextView tvSelectAllNot;
  @BindView(R2.id.btn_cancel_leave)
  public Button btnCancelLeave;

  /**
   * Set by setPresenter before initView and also handed out through getPresenter.
   */
  public LeaveCancelPresenter presenter;
  public LeaveCancelFooterAdapter footerAdapter;

  @Override
  public void initView() {
    ivBack.setOnClickListener(this::onBackTapped);
    tvTitle.setText(getPageTitle());

    ctvApplicationCode.setLabel(R.string.m18leaveessp_leave_app_no);
    ctvLeaveType.setLabel(R.string.m18leaveessp_leave_type);

    rvCancelFooter.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    // Third argument true, unlike false on the detail page. The next lines pass row taps to the
    // adapter itself, and child taps open the reason editor.
    footerAdapter = new LeaveCancelFooterAdapter(getModel(LeaveAppModel.class), null, true);
    footerAdapter.bindToRecyclerView(rvCancelFooter);
    rvCancelFooter.setAdapter(footerAdapter);
    footerAdapter.setOnItemClickListener(footerAdapter);
    footerAdapter.setOnItemChildClickListener((adapter, view, position) ->
        onFooterChildClick(adapter, view, position));
    // The applied days follow the days chosen, by a row's tap or by select all.
    footerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        ctvTtlDays.setValue(presenter.getTtlDays());
      }

      // Range updates, such as a single row being redrawn after a tap, go through the same total
      // refresh.
      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
      }
    });

    tvSelectAll.setOnClickListener(this::onSelectAllTapped);
    tvSelectAllNot.setOnClickListener(this::onSelectAllNotTapped);
    btnCancelLeave.setOnClickListener(this::onCancelLeaveTapped);

    // Must follow the adapter setup, because refreshData ends by giving the adapter its rows.
    refreshData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_leave_cancel;
  }

  // Reopens the host activity once the submit went through.
  public final void restartActivity(boolean isSubmitSucceed) {
    // A false result leaves the page open. When the submit succeeded, the intent targets the same
    // activity class with no extras, and the current instance finishes before the new one starts.
    if (isSubmitSucceed) {
      Intent intent = new Intent(getContext(), getHostActivity().getClass());
      getHostActivity().finish();
      startActivity(intent);
    }
  }

  @Override
  public LeaveCancelPresenter getPresenter() {
    return presenter;
  }

  private void onSaveSuccessConfirm(SaveResult saveResult, @SuppressWarnings("unused") AppDialog dialog) {
    restartActivity(saveResult.isSubmitSucceed());
  }

  private void onBackTapped(@SuppressWarnings("unused") View view) {
    goBack();
  }

  private void onFooterChildClick(@SuppressWarnings("unused") BaseQuickAdapter adapter,
      @SuppressWarnings("unused") View view, int position) {
    // getItem may return null for a stale position. openCancelReasonEditor returns at once in that
    // case.
    openCancelReasonEditor(position, footerAdapter.getItem(position));
  }

  private void onSelectAllTapped(@SuppressWarnings("unused") View view) {
    onSelectAllClick();
  }

  private void onSelectAllNotTapped(@SuppressWarnings("unused") View view) {
    onSelectAllNotClick();
  }

  private void onCancelLeaveTapped(@SuppressWarnings("unused") View view) {
    onCancelLeaveClick();
  }

  public final void onCancelLeaveClick() {
    presenter.cancelLeave();
  }

  /**
   * Swaps which toggle is visible so only the opposite action is offered. notifyDataSetChanged
   * then redraws every row and also fires the observer's onChanged, which recomputes the applied
   * total.
   */
  public final void onSelectAllClick() {
    tvSelectAll.setVisibility(View.GONE);
    tvSelectAllNot.setVisibility(View.VISIBLE);
    presenter.selectAllFooters();
    footerAdapter.notifyDataSetChanged();
  }

  /**
   * Mirror of onSelectAllClick: select all comes back, the presenter clears every row, and the
   * total refreshes through the same observer.
   */
  public final void onSelectAllNotClick() {
    tvSelectAll.setVisibility(View.VISIBLE);
    tvSelectAllNot.setVisibility(View.GONE);
    presenter.unselectAllFooters();
    footerAdapter.notifyDataSetChanged();
  }

  public void setPresenter(LeaveCancelPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The field name and position travel in the bundle so onSavedHtmlEvent can match the returning
   * edit to its row. An empty or null reason is left out instead of being sent as html.
   * requireNonNull throws if the page has no host activity.
   */
  public final void openCancelReasonEditor(int position, LeaveCancelFooter footer) {
    if(footer==null) return;
    String reason = footer.getCancelReason();
    Intent intent = new Intent(getContext(), RichEditorActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("fieldName", "cancelt.cancelReason");
    bundle.putString("title", getString(R.string.m18leaveessp_cancel_reason));
    bundle.putInt("position", position);
    if(!TextUtils.isEmpty(reason))
      bundle.putString("html", reason);
    intent.putExtras(bundle);
    Objects.requireNonNull(getHostActivity()).startActivity(intent);
  }

  public final void refreshData() {
    // The label follows the presenter's unit, hours or days, because the same field shows either.
    ctvTtlDays.setLabel(presenter.isHourUnit()?R.string.m18leaveessp_applied_hours:R.string.m18leaveessp_applied_days);
    ctvApplicationCode.setFieldRight(presenter.getAppCodeRight());
    ctvLeaveType.setFieldRight(presenter.getLeaveTypeRight());
    ctvTtlDays.setFieldRight(presenter.getTtlDaysRight());

    ctvApplicationCode.setValue(presenter.getAppCode());
    ctvLeaveType.setValue(presenter.getLeaveType());

    // HIDDEN uses INVISIBLE, so the layout space is kept. CENSORED masks the date. Both normal and
    // read-only rights show the plain value.
    switch (presenter.getDateFromRight()) {
      case HIDDEN:
        tvDateFrom.setVisibility(View.INVISIBLE);
        break;
      case CENSORED:
        tvDateFrom.setText(getString(R.string.m18leaveessp_value_from,
            CensorUtil.censor(presenter.getDateFrom())));
        break;
      case NORMAL:
      case READ_ONLY:
        tvDateFrom.setText(getString(R.string.m18leaveessp_value_from, presenter.getDateFrom()));
        break;
    }

    switch (presenter.getDateToRight()) {
      case HIDDEN:
        tvDateTo.setVisibility(View.INVISIBLE);
        break;
      case CENSORED:
        tvDateTo.setText(getString(R.string.m18leaveessp_value_to,
            CensorUtil.censor(presenter.getDateTo())));
        break;
      case NORMAL:
      case READ_ONLY:
        tvDateTo.setText(getString(R.string.m18leaveessp_value_to, presenter.getDateTo()));
        break;
    }
    ctvTtlDays.setValue(presenter.getTtlDays());
    footerAdapter.setNewData(presenter.getFooterList());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSavedHtmlEvent(SignatureUploadEvent event) {
    // Only edits tagged with the cancel-reason field name are applied. The position is the one put
    // in the editor's bundle.
    if (event.getFieldName().equals("cancelt.cancelReason")) {
      presenter.updateCancelReason(event.getPosition(), event.getHtml());
    }
  }

  @Override
  public void onSaveResult(SaveResult saveResult) {
    if (saveResult.isSaveSucceed()) {
      AlertDialogBuilder builder = new AlertDialogBuilder();
      builder.setTitle(R.string.m18base_message_save_success);
      builder.setMessage(saveResult.getMessage());
      builder.setPositiveButton(R.string.m18base_btn_confirm, (dialog) ->
          onSaveSuccessConfirm(saveResult, dialog));
      builder.show(this);
    } else {
      showError(saveResult.getMessage());
    }
  }
}
