/*
 * Binds each sales quotation charge or discount line to a row with its account code, an editable
 * description, a rate and a signed amount, and forwards edits to the charge presenter. convert
 * wires a text watcher that writes typing straight into the item's description, and registers rate
 * and amount clicks. onItemChildClick opens a keypad for whichever of the two was tapped.
 * Confirmed rate and amount values go to the presenter and the row is then re-bound by position.
 * Removal goes through a confirm dialog to the presenter.
 */
package com.zaldator.m18erptrdg.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationCharge;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.SalesQuotationChargePresenter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 销售报价单 charge adapter
 *
 */
public class SQChargeAdapter extends BaseAdapter<SalesQuotationCharge, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Formats rate and amount, and receives every rate, amount and removal change.
     */
    @NonNull
    public SalesQuotationChargePresenter chargePresenter;

    /**
     * Rows inflate the fixed charge layout.
     */
    public SQChargeAdapter(@NonNull SalesQuotationChargePresenter chargePresenter, @Nullable List<SalesQuotationCharge> data) {
        super(R.layout.m18erptrdg_adapter_sq_charge, data);
        this.chargePresenter = chargePresenter;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, SalesQuotationCharge item) {
        TextView tvDesc = helper.getView(R.id.tv_desc);
        EditText tvDescEdit = helper.getView(R.id.tv_desc_edit);
        // The previous watcher is stored as a view tag and removed first, so a recycled row
        // neither writes into the item it showed before nor stacks watchers. Removing it before
        // setText also keeps loading the text from firing a watcher.
        Object oldWatcher = tvDescEdit.getTag(R.id.tv_desc_edit);
        if (oldWatcher instanceof TextWatcher) tvDescEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        // The edit field shows the description, and is cleared when there is none.
        tvDescEdit.setText(item.getAccDesc());
        helper.setText(R.id.tv_code, item.getAccCode())
                .setText(R.id.tv_desc, item.getAccDesc())
                .addOnClickListener(R.id.ctf_rate)
                .addOnClickListener(R.id.ctf_amount);
        // Each keystroke overwrites the item's description with the whole current text. The
        // read-only line below changes only when the row is bound again.
        TextWatcher descWatcher = new TextWatcher() {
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
        tvDescEdit.addTextChangedListener(descWatcher);
        // Saved as a tag so the next bind of this view can remove it.
        tvDescEdit.setTag(R.id.tv_desc_edit, descWatcher);
        // With a description the line reads code(desc), for example 4100 and Freight give
        // "4100(Freight)". When the description is null or empty the line is hidden.
        if(item.getAccDesc()!=null&&!item.getAccDesc().isEmpty()){
            tvDesc.setText(item.getAccCode()+"("+item.getAccDesc()+")");
            tvDesc.setVisibility(View.VISIBLE);
        }else{
            tvDesc.setVisibility(View.GONE);
        }
        TextView amount = helper.getView(R.id.ctf_amount);
        TextView discountTV = helper.getView(R.id.charge_discount_rate);
        // Type "charge" shows the charge label and a plain amount. Any other type is treated as a
        // discount and gets a minus prefix, so 25.00 shows as -25.00. A null type throws here.
        if(item.getC_d().equals("charge")) {
            discountTV.setText(mContext.getString(R.string.m18erptrdg_label_charge_rate));
            amount.setText(chargePresenter.formatAmount(item.getAmt()));
        }else{
            discountTV.setText(mContext.getString(R.string.m18erptrdg_label_discount_rate));
            amount.setText("-"+ chargePresenter.formatAmount(item.getAmt()));
        }
        TextView discountRate = helper.getView(R.id.ctf_rate);
        discountRate.setText(chargePresenter.formatRate(item.getDiscRate()));

        // Delete uses a direct listener instead of a registered child click, so it does not pass
        // through onItemChildClick.
        ImageView ivDelete = helper.getView(R.id.iv_remove);
        ivDelete.setOnClickListener(v -> onRemoveClick(item, v));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Taps on any other child view are ignored.
        if (viewId == R.id.ctf_rate) {
            showDiscountRateDialog(position);
        } else if (viewId == R.id.ctf_amount) {
            showAmountDialog(position);
        }
    }

    private void onRemoveClick(SalesQuotationCharge item, View v) {
        showDeleteDialog(item);
    }

    /**
     * A position with no item is ignored. The amount has two decimals and no bounds.
     */
    public final void showAmountDialog(int position) {
        SalesQuotationCharge item = getItem(position);
        if (item == null) return;
        NumKeypadDialog keypad = new NumKeypadDialog(mContext);
        keypad.setTitle(item.getAccDesc());
        keypad.setLabelRes(R.string.m18erptrdg_label_amount);
        keypad.setValue(item.getAmt());
        keypad.setPositiveText(R.string.m18base_btn_confirm);
        keypad.setOnConfirmListener((dialog, values) -> applyAmount(item, position, dialog, values));
        keypad.setNegativeText(R.string.m18base_btn_cancel);
        keypad.setDecimalPlaces(2);
        keypad.build().show();
    }
    /**
     * Removal happens only on confirm; the cancel button has no handler.
     */
    public final void showDeleteDialog(SalesQuotationCharge item) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18erptrdg_dialog_delete_charge);
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> deleteCharge(item, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.create(mContext).show();
    }
    /**
     * The rate is bounded from 0 to 100, with two decimals.
     */
    public final void showDiscountRateDialog(int position) {
        SalesQuotationCharge item = getItem(position);
        if (item == null) return;
        NumKeypadDialog keypad = new NumKeypadDialog(mContext);
        keypad.setTitle(item.getAccDesc());
        keypad.setLabelRes(R.string.m18erptrdg_label_charge_discount_rate);
        keypad.setMinValue(BigDecimal.valueOf(0.0));
        keypad.setMaxValue(BigDecimal.valueOf(100.0));
        keypad.setValue(item.getDiscRate());
        keypad.setPositiveText(R.string.m18base_btn_confirm);
        keypad.setOnConfirmListener((dialog, values) -> applyDiscountRate(item, position, dialog, values));
        keypad.setNegativeText(R.string.m18base_btn_cancel);
        keypad.setDecimalPlaces(2);
        keypad.build().show();
    }
    /**
     * Notifies the position captured when the dialog opened, after the presenter update, so the
     * row shows the new amount.
     */
    private void applyAmount(SalesQuotationCharge item, int position, AppDialog dialog, double values) {
        chargePresenter.updateAmount(item, values);
        notifyItemChanged(position);
    }
    /**
     * Unlike the rate and amount paths, no notify follows the removal here.
     */
    private void deleteCharge(SalesQuotationCharge item, AppDialog dialog) {
        chargePresenter.removeCharge(item);
    }

    private void applyDiscountRate(SalesQuotationCharge item, int position, AppDialog dialog, double values) {
        chargePresenter.updateDiscountRate(item, values);
        notifyItemChanged(position);
    }
}
