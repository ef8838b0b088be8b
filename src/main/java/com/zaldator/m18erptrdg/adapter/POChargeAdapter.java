/*
 * Lists purchase-order charge and discount lines, reading and writing the same PurchaseOrderCharge
 * objects that the list holds. Each bind fills the code, the description label, the amount and the
 * rate, and attaches a text watcher that copies edits of the description field straight into the
 * item. Taps on the rate or amount reach onItemChildClick by adapter position and open a numeric
 * keypad. A confirmed value goes to ChargePresenter, and the row is then rebound. The remove icon
 * opens a confirmation dialog whose confirm button hands the item to the presenter for deletion.
 */
package com.zaldator.m18erptrdg.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderCharge;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.ChargePresenter;
import com.zaldator.m18mobile.NumKeypadDialog;

import java.math.BigDecimal;
import java.util.List;

public class POChargeAdapter extends BaseAdapter<PurchaseOrderCharge, BaseViewHolder>
    implements BaseQuickAdapter.OnItemChildClickListener {

  /**
   * Formats amounts and rates for display and applies the amount, discount and delete edits.
   * Supplied by the constructor.
   */
  @NonNull
  public ChargePresenter chargePresenter;

  public POChargeAdapter(@NonNull ChargePresenter chargePresenter,
      @Nullable List<PurchaseOrderCharge> data) {
    super(R.layout.m18erptrdg_adapter_po_charge, data);
    this.chargePresenter = chargePresenter;
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void convert(BaseViewHolder helper, PurchaseOrderCharge item) {
    TextView tvDesc = helper.getView(R.id.tv_desc);
    EditText editText = helper.getView(R.id.tv_desc_edit);

    // Recycled views keep the watcher of the row they last showed in a view tag. It is removed
    // before setText so that loading this item's description does not write into the previous
    // item, and so watchers do not pile up on one EditText.
    Object oldWatcher = editText.getTag(R.id.tv_desc_edit);
    if (oldWatcher instanceof TextWatcher) {
      editText.removeTextChangedListener((TextWatcher) oldWatcher);
    }
    // A null description is shown as an empty field.
    editText.setText(item.getAccDesc() != null ? item.getAccDesc() : "");

    helper.setText(R.id.tv_code, item.getAccCode())
        .setText(R.id.tv_desc, item.getAccDesc())
        .addOnClickListener(R.id.ctf_rate)
        .addOnClickListener(R.id.ctf_amount);

    // Each keystroke copies the whole field text into the item at once, so the bean holds the
    // edited description without any confirm step.
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        item.setAccDesc(String.valueOf(s));
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    };
    editText.addTextChangedListener(watcher);
    // Stored under the same id so that the next bind of this view can find the watcher and remove
    // it.
    editText.setTag(R.id.tv_desc_edit, watcher);

    // The read-only label joins code and description: code A1 with description Freight reads
    // "A1(Freight)". With a null or empty description the label is hidden.
    if (item.getAccDesc() != null && !item.getAccDesc().isEmpty()) {
      tvDesc.setText(item.getAccCode() + "(" + item.getAccDesc() + ")");
      tvDesc.setVisibility(View.VISIBLE);
    } else {
      tvDesc.setVisibility(View.GONE);
    }
    TextView ctfAmount = helper.getView(R.id.ctf_amount);
    TextView labelDiscountRate = helper.getView(R.id.charge_discount_rate);
    // Only a C_d of exactly "charge" counts as a charge. Any other value is shown as a discount
    // with a leading minus, so if formatAmount returns 10.00 the row shows -10.00.
    if (item.getC_d().equals("charge")) {
      labelDiscountRate.setText(mContext.getString(R.string.m18erptrdg_label_charge_rate));
      ctfAmount.setText(chargePresenter.formatAmount(item.getAmt()));
    } else {
      labelDiscountRate.setText(mContext.getString(R.string.m18erptrdg_label_discount_rate));
      ctfAmount.setText("-" + chargePresenter.formatAmount(item.getAmt()));
    }
    TextView ctfRate = helper.getView(R.id.ctf_rate);
    String rate = chargePresenter.formatRate(item.getDiscRate());
    ctfRate.setText(rate);

    // The remove icon gets a direct listener bound to this item, whereas rate and amount go
    // through onItemChildClick by position.
    helper.getView(R.id.iv_remove).setOnClickListener(v -> {
      onRemoveClick(item, v);
    });
  }

  private void onRemoveClick(PurchaseOrderCharge item, View view) {
    showDeleteDialog(item);
  }

  /**
   * Routes taps on the rate and amount views registered in convert. Clicks on any other child view
   * do nothing here.
   */
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.ctf_rate) {
      showDiscountRateDialog(position);
    } else if (view.getId() == R.id.ctf_amount) {
      showAmountDialog(position);
    }
  }

  /**
   * Looks the charge up by position and returns when there is no item there. The keypad starts
   * from the current amount, allows two decimals, and passes the confirmed value to
   * onAmountConfirmed.
   */
  public final void showAmountDialog(int position) {
    PurchaseOrderCharge charge = getItem(position);
    if (charge == null) {
      return;
    }
    NumKeypadDialog numKeypadDialog = new NumKeypadDialog(mContext);
    numKeypadDialog.setTitle(charge.getAccDesc());
    numKeypadDialog.setLabelRes(R.string.m18erptrdg_label_amount);
    numKeypadDialog.setValue(charge.getAmt());
    numKeypadDialog.setPositiveText(R.string.m18base_btn_confirm);
    numKeypadDialog.setOnConfirmListener((dialog, value) -> {
      onAmountConfirmed(charge, position, dialog, value);
    });
    numKeypadDialog.setNegativeText(R.string.m18base_btn_cancel);
    numKeypadDialog.setDecimalPlaces(2);
    numKeypadDialog.build().show();
  }

  private void onAmountConfirmed(PurchaseOrderCharge item, int position, AppDialog dialog,
      double amount) {
    chargePresenter.setAmount(item, amount);
    // Rebinding the row at the captured position shows the amount the presenter has just stored.
    notifyItemChanged(position);
  }

  /**
   * Only the confirm button calls the presenter; the cancel button has no action attached here.
   */
  public final void showDeleteDialog(PurchaseOrderCharge item) {
    AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setMessage(R.string.m18erptrdg_dialog_delete_charge);
    builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> {
      onDeleteConfirmed(item, dialog);
    });
    builder.setNegativeButton(R.string.m18base_btn_cancel);
    builder.create(mContext).show();
  }

  private void onDeleteConfirmed(PurchaseOrderCharge item, AppDialog dialog) {
    // No notify call follows, so the list only changes if the presenter updates the adapter's
    // data.
    chargePresenter.deleteCharge(item);
  }

  /**
   * Same flow as showAmountDialog, but the keypad starts from the current discount rate and
   * accepts values from 0 to 100 with two decimals.
   */
  public final void showDiscountRateDialog(int position) {
    PurchaseOrderCharge charge = getItem(position);
    if (charge == null) {
      return;
    }
    NumKeypadDialog numKeypadDialog = new NumKeypadDialog(mContext);
    numKeypadDialog.setTitle(charge.getAccDesc());
    numKeypadDialog.setLabelRes(R.string.m18erptrdg_label_charge_discount_rate);
    numKeypadDialog.setMinValue(BigDecimal.valueOf(0.0));
    numKeypadDialog.setMaxValue(BigDecimal.valueOf(100.0));
    numKeypadDialog.setValue(charge.getDiscRate());
    numKeypadDialog.setPositiveText(R.string.m18base_btn_confirm);
    numKeypadDialog.setOnConfirmListener((dialog, value) -> {
      onDiscountConfirmed(charge, position, dialog, value);
    });
    numKeypadDialog.setNegativeText(R.string.m18base_btn_cancel);
    numKeypadDialog.setDecimalPlaces(2);
    numKeypadDialog.build().show();
  }

  private void onDiscountConfirmed(PurchaseOrderCharge item, int position, AppDialog dialog,
      double discountRate) {
    chargePresenter.setDiscount(item, discountRate);
    // Rebinding refreshes the whole row, both rate and amount, from the item's current values.
    notifyItemChanged(position);
  }
}
