/*
 * Shows one leave cancellation read-only and offers edit, delete and callback actions. Every
 * value, field right and button state comes from the LeaveCancelDetailPresenter handed over by
 * setPresenter, which must happen before initView because initView reads the presenter right away.
 * Delete and callback each ask for confirmation first and then call the presenter. The outcome
 * returns through the contract methods showDeleteSuccess and showCallbackSuccess, whose confirm
 * button finishes the host activity. Edit opens LeaveCancelFragment with a new
 * LeaveCancelPresenter over the same cancellation record.
 */
package com.zaldator.m18leaveessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.custom.field.charTextField.CharTextFieldHorizontal;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18leaveessp.R;
import com.zaldator.m18leaveessp.R2;
import com.zaldator.m18leaveessp.adapter.LeaveCancelFooterAdapter;
import com.zaldator.m18leaveessp.model.LeaveCancelFooter;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseMacFragment;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.FeatureFlags;
import com.zaldator.m18mobile.LeaveAppModel;
import com.zaldator.m18mobile.LeaveCancelDetailPresenter;
import com.zaldator.m18mobile.LeaveCancelDetailContract;
import com.zaldator.m18mobile.LeaveCancelPresenter;

public class LeaveCancelDetailFragment extends BaseFragment
    implements LeaveCancelDetailContract {

  @BindView(R2.id.ctv_cancel_code)
  public CharTextFieldHorizontal ctvCancelCode;
  @BindView(R2.id.ctv_leave_type)
  public CharTextFieldHorizontal ctvLeaveType;
  @BindView(R2.id.ctv_ttl_days)
  public CharTextFieldHorizontal ctvTtlDays;
  @BindView(R2.id.tv_date_from)
  public TextView tvDateFrom;
  @BindView(R2.id.tv_date_to)
  public TextView tvDateTo;
  @BindView(R2.id.rv_cancel_footer)
  public RecyclerView rvCancelFooter;
  @BindView(R2.id.btn_edit)
  public Button btnEdit;
  @BindView(R2.id.btn_delete)
  public Button btnDelete;
  @BindView(R2.id.btn_callback)
  public Button btnCallback;

  /**
   * Created in initView with false as its third argument, while the editing page passes true. Its
   * rows come from the presenter's footer list.
   */
  public LeaveCancelFooterAdapter footerAdapter;
  /**
   * Dereferenced throughout initView with no null check, so setPresenter has to come first.
   */
  public LeaveCancelDetailPresenter presenter;
  /**
   * Stays null until setHost is called. While it is null, startFragment uses the inherited
   * behaviour.
   */
  private BaseFragment host;

  @Override
  public void initView() {
    btnEdit.setOnClickListener(this::onEditClick);
    btnDelete.setOnClickListener(this::onDeleteClick);
    btnCallback.setOnClickListener(this::onCallbackClick);

    ctvCancelCode.setLabel(R.string.m18leaveessp_leave_cancel_no);
    // The same value field holds hours or days, so the label is chosen from the presenter's unit
    // to match.
    ctvTtlDays.setLabel(presenter.isHourUnit()?R.string.m18leaveessp_ttl_cancel_hours:R.string.m18leaveessp_ttl_cancel_days);
    ctvLeaveType.setLabel(R.string.m18leaveessp_leave_type);

    rvCancelFooter.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    // Uses the shared LeaveAppModel from getModel. The rows are filled only at the end of initView
    // by setNewData.
    footerAdapter = new LeaveCancelFooterAdapter(getModel(LeaveAppModel.class), null, false);
    footerAdapter.bindToRecyclerView(rvCancelFooter);
    // Only child-view taps are wired, and onFooterChildClick acts on the cancel-reason label
    // alone.
    footerAdapter.setOnItemChildClickListener(this::onFooterChildClick);

    ctvLeaveType.setFieldRight(presenter.getLeaveTypeRight());
    ctvLeaveType.setFieldRight(presenter.getLeaveTypeRight());
    ctvTtlDays.setFieldRight(presenter.getTtlDaysRight());

    ctvCancelCode.setValue(presenter.getCancelCode());
    ctvLeaveType.setValue(presenter.getLeaveType());
    // HIDDEN uses INVISIBLE, so the date keeps its space in the layout. CENSORED masks the value
    // through CensorUtil. NORMAL and READ_ONLY both show the plain date, since nothing is edited
    // here.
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
    // setNewData replaces the adapter's whole list with the presenter's footers.
    footerAdapter.setNewData(presenter.getFooterList());

    // Each action appears only when the presenter allows it. GONE drops the button from the
    // layout, unlike the INVISIBLE used for hidden dates.
    btnDelete.setVisibility(presenter.isDeleteEnabled()?View.VISIBLE:View.GONE);
    btnEdit.setVisibility(presenter.isEditEnabled()?View.VISIBLE:View.GONE);
    btnCallback.setVisibility(presenter.isCallbackEnabled()?View.VISIBLE:View.GONE);
  }

  private void onEditClick(View view) {
    openLeaveCancel();
  }

  private void onDeleteClick(View view) {
    showDeleteDialog();
  }

  private void onCallbackClick(View view) {
    showCallbackDialog();
  }

  /**
   * getItem can give null for a position that no longer maps to a row. Taps on any child view
   * other than the cancel-reason label are ignored.
   */
  private void onFooterChildClick(BaseQuickAdapter adapter, View view, int position) {
    LeaveCancelFooter item = footerAdapter.getItem(position);
    if (view.getId() == R.id.label_cancel_reason && item != null) {
      showCancelReason(item);
    }
  }

  /**
   * Reached only from the positive button. Dismissing with the negative button makes no presenter
   * call.
   */
  private void onCallbackConfirm(@SuppressWarnings("unused") AppDialog dialog) {
    presenter.callbackLeaveCancel();
  }

  private void onDeleteConfirm(@SuppressWarnings("unused") AppDialog dialog) {
    presenter.deleteLeaveCancel();
  }

  /**
   * Ends the whole host activity, not just this page. The null check covers a fragment that was
   * detached before the button was tapped.
   */
  private void onCallbackSuccessConfirm(@SuppressWarnings("unused") AppDialog dialog) {
    if (getHostActivity() != null) {
      getHostActivity().finish();
    }
  }

  /**
   * Same closing step as after a callback.
   */
  private void onDeleteSuccessConfirm(@SuppressWarnings("unused") AppDialog dialog) {
    if (getHostActivity() != null) {
      getHostActivity().finish();
    }
  }

  @Override
  public void showCallbackSuccess() {
    AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setMessage(R.string.m18leaveessp_message_callback_successful);
    builder.setPositiveButton(R.string.m18base_btn_confirm, this::onCallbackSuccessConfirm);
    builder.show(this);
  }

  @Override
  public void showDeleteSuccess() {
    AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setTitle(R.string.m18leaveessp_message_delete_successful);
    builder.setPositiveButton(R.string.m18base_btn_confirm, this::onDeleteSuccessConfirm);
    builder.show(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18leaveessp_fragment_leave_cancel_detail;
  }

  /**
   * The cancel code is formatted into the question so the user sees which record is affected. The
   * negative button only closes the dialog.
   */
  public final void showCallbackDialog() {
    AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setMessage(getString(R.string.m18leaveessp_message_callback_leave_cancel,
        presenter.getCancelCode()));
    builder.setPositiveButton(R.string.m18base_btn_confirm, this::onCallbackConfirm);
    builder.setNegativeButton(R.string.m18base_btn_cancel);
    builder.show(this);
  }

  public final void showDeleteDialog() {
    AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setMessage(getString(R.string.m18leaveessp_message_delete_leave_cancel,
        presenter.getCancelCode()));
    builder.setPositiveButton(R.string.m18base_btn_confirm, this::onDeleteConfirm);
    builder.setNegativeButton(R.string.m18base_btn_cancel);
    builder.show(this);
  }

  /**
   * The editing page gets a fresh LeaveCancelPresenter over this page's cancellation record, so it
   * starts from what is shown here. If the parent fragment is not a BaseMvpFragment, including
   * when there is no parent at all, nothing opens.
   */
  public final void openLeaveCancel() {
    LeaveCancelFragment fragment = new LeaveCancelFragment();
    fragment.setPresenter(new LeaveCancelPresenter(fragment, presenter.getLeaveCancel()));
    if(getParentFragment() instanceof BaseMvpFragment)
      ((BaseMvpFragment) getParentFragment()).startFragment(fragment);
  }

  public void setPresenter(LeaveCancelDetailPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The dialog is built with create rather than show, so its custom view can be filled before it
   * appears. The footer's filing date is the title, and the reason is rendered as read-only HTML
   * using the config from FeatureFlags.
   */
  public final void showCancelReason(@NonNull LeaveCancelFooter item) {
    AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setTitle(item.getFilingDate());
    builder.setCustomView(R.layout.m18leaveessp_dialog_cancel_reason, true);
    builder.setPositiveButton(R.string.m18base_btn_confirm);
    AppDialog dialog = builder.create(getContext());

    View view = DialogUtils.getCustomView(dialog);
    TextView textViewLabel = (TextView) view.findViewById(R.id.tv_label);
    HtmlWebView htmlView = (HtmlWebView) view.findViewById(R.id.htv_value);

    textViewLabel.setText(R.string.m18leaveessp_cancel_reason);
    htmlView.setFieldRight(FieldRight.READ_ONLY);
    htmlView.loadHtml(item.getCancelReason(), FeatureFlags.getHtmlConfig());

    dialog.show();
  }

  /** The page holding this one: screens this page opens are opened through it. */
  public void setHost(BaseFragment host) {
    this.host = host;
  }

  @Override
  public void startFragment(BaseMacFragment fragment) {
    if (host != null) {
      host.startFragment(fragment);
    } else {
      super.startFragment(fragment);
    }
  }
}
