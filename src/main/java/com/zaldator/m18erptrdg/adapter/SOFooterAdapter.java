/*
 * Binds each sales order footer line to a row showing code, descriptions, quantity, unit, price,
 * discount, amount and photo, and sends every edit to the shared footer presenter. convert fills
 * the row and registers child clicks, and onItemChildClick sends those clicks to keypad, delete or
 * description dialogs; the plus and minus buttons call the presenter directly. Number dialogs pass
 * confirmed values to the presenter and do not notify the adapter themselves, and refreshItem lets
 * a caller re-bind a row by item. The description dialog instead writes back to the item and
 * notifies its position. That dialog is kept in descDialog between calls, and setting the field to
 * null forces a rebuild.
 */
package com.zaldator.m18erptrdg.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.custom.view.HtmlWebView;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.ModuleCodeUtils;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.SalesOrderFooterPresenter;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.DialogUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 销售单 footer adapter
 * */
public class SOFooterAdapter extends BaseAdapter<SalesOrderFooter, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Supplies the formatting, visibility and editability flags read by convert, and receives
     * every quantity, unit, price, discount, removal and detailed-description change.
     */
    public SalesOrderFooterPresenter footerPresenter;
    /**
     * Description dialog kept between showDescDialog calls; null means the next call builds a new
     * one. It is cleared by a brief-description click, confirm and cancel.
     */
    public AppDialog descDialog;

    public SOFooterAdapter(SalesOrderFooterPresenter footerPresenter, @Nullable List<SalesOrderFooter> data) {
        super(R.layout.m18erptrdg_adapter_so_footer, data);
        this.footerPresenter = footerPresenter;
    }

    @Override
    public void convert(BaseViewHolder helper, SalesOrderFooter item) {
        // Price and amount use the pre-tax figures only when tax is enabled and pre-tax display is
        // on, otherwise the plain ones. The discount gets a percent sign appended, so a formatted
        // 10 shows as "10%". Remove, description and plus/minus clicks are registered for every
        // row; quantity, price and discount clicks are registered further down.
        helper.setText(R.id.tv_product_code, item.getProCode())
                .setText(R.id.tv_brief_desc, item.getBDesc())
                .setText(R.id.tv_qty, footerPresenter.formatQty(item.getQty1()))
                .setText(R.id.tv_unit_price, footerPresenter.formatUnitPrice(footerPresenter.isTaxEnabled() && footerPresenter.isPreTaxPriceShown() ? item.getPreTaxUp() : item.getUp()))
                .setText(R.id.tv_discount, footerPresenter.formatDiscount(item.getDisc()) + "%")
                .setVisible(R.id.tv_discount, footerPresenter.isDiscountVisible())
                .setVisible(R.id.label_discount, footerPresenter.isDiscountVisible())
                .addOnClickListener(R.id.iv_remove)
                .addOnClickListener(R.id.tv_brief_desc)
                .addOnClickListener(R.id.iv_add)
                .addOnClickListener(R.id.iv_sub);
        // The layout's own label stays when the presenter returns null or an empty label.
        if(footerPresenter.getUnitPriceLabel()!=null&&!footerPresenter.getUnitPriceLabel().isEmpty()){
            helper.setText(R.id.label_unit_price, footerPresenter.getUnitPriceLabel());
        }

        WebView htmlWebView = helper.getView(R.id.htv_detailed_desc);
        WebSettings webSettings = htmlWebView.getSettings();
        // Without settings the bind stops here, so the detailed description, quantity tint,
        // editable-field clicks, amount, photo, code visibility and unit spinner steps below are
        // skipped for this row.
        if (webSettings == null) {
            return;
        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setTextZoom(300);
        // The check is strictly greater than Lollipop, so the mixed content mode is set only from
        // API 22 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setBlockNetworkImage(false);
        // Colour value 0 is fully transparent, so the row background shows behind the description.
        htmlWebView.setBackgroundColor(0);
        // The detailed description is inserted into the body as raw HTML. Relative links resolve
        // against the module base URL. A null description leaves the body empty.
        htmlWebView.loadDataWithBaseURL(ModuleCodeUtils.getServerUrl(), "<html><body style='font-size:12px;line-height: 13px;'>" + (item.getDDesc() == null ? "" : item.getDDesc()) + "</body></html>", "text/html", "UTF-8", null);

        // Quantity is editable on every row, so it is always tinted and both its label and its
        // value open the keypad.
        int greenColor = mContext.getResources().getColor(R.color.colorPrimary);

        helper.setTextColor(R.id.tv_qty, greenColor)
                .addOnClickListener(R.id.label_qty)
                .addOnClickListener(R.id.tv_qty);

        // Price and discount clicks are registered only when the presenter allows editing, which
        // is what lets onItemChildClick open their dialogs.
        if (footerPresenter.isUnitPriceEditable()) {
            helper.setTextColor(R.id.tv_unit_price, mContext.getResources().getColor(R.color.colorPrimary))
                    .addOnClickListener(R.id.label_unit_price)
                    .addOnClickListener(R.id.tv_unit_price);
        }
        if (footerPresenter.isDiscountEditable()) {
            helper.setTextColor(R.id.tv_discount, mContext.getResources().getColor(R.color.colorPrimary))
                    .addOnClickListener(R.id.label_discount)
                    .addOnClickListener(R.id.tv_discount);
        }
        String amount = footerPresenter.formatAmount(footerPresenter.isTaxEnabled() && footerPresenter.isPreTaxPriceShown() ? item.getPreTaxAmt() : item.getAmt());
        helper.setText(R.id.tv_amount, amount);

        ImageView imageView = helper.getView(R.id.iv_product);
        // The first photo's URL is loaded with the default icon as placeholder. With a null or
        // empty photo list the default icon itself is loaded, without animation.
        if (item.getProPhoto() != null && !item.getProPhoto().isEmpty()) {
            RequestBuilder<Drawable> request = Glide.with(mContext)
                    .load(item.getProPhoto().get(0).getUrlLink());
            request.placeholder(R.drawable.m18erptrdg_ic_default_item);
            request.into(imageView);
        } else {
            RequestBuilder<Drawable> request = Glide.with(mContext)
                    .load(R.drawable.m18erptrdg_ic_default_item);
            request.dontAnimate();
            request.into(imageView);
        }

        TextView tvProCode = helper.getView(R.id.tv_product_code);
        // INVISIBLE rather than GONE keeps the code's space, so the row layout does not shift when
        // the code is hidden.
        if(footerPresenter.isProductCodeVisible()) {
            tvProCode.setVisibility(View.VISIBLE);
        }else{
            tvProCode.setVisibility(View.INVISIBLE);
        }
        AppCompatSpinner spinnerUnit= helper.getView(R.id.spinner_unit);
        List<String> unitCodes = item.getUnitCodeList();
        // Each bind creates a fresh spinner adapter over the item's unit code list.
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(mContext, R.layout.m18base_item_combo_box, unitCodes);
        unitAdapter.setDropDownViewResource(R.layout.m18base_item_combo_box_dropdown);
        spinnerUnit.setAdapter(unitAdapter);
        // Falls back to the first entry when the item has no unit or its unit is not in the list.
        // For example, unit "BOX" against [PCS, CTN] gives indexOf -1, so index 0 is selected.
        int selectedIndex = 0;
        if (item.getUnit1Code() != null){
            selectedIndex = unitCodes.indexOf(item.getUnit1Code());
        }
        if (selectedIndex == -1) selectedIndex = 0;
        spinnerUnit.setSelection(selectedIndex);
        // Attached after setSelection. A Spinner can also report that initial selection once laid
        // out, so changeUnit can receive the unit the item already has.
        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list given to the spinner adapter, so it maps straight
                // to a unit code.
                footerPresenter.changeUnit(item, unitCodes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A click whose position has no item is ignored.
        int viewId = view.getId();
        SalesOrderFooter item = getItem(position);
        if (item == null) return;
        if (viewId == R.id.label_qty || viewId == R.id.tv_qty) {
            showQuantityDialog(item);
        } else if (viewId == R.id.label_unit_price || viewId == R.id.tv_unit_price) {
            showUnitPriceDialog(item);
        }else if (viewId == R.id.label_discount || viewId == R.id.tv_discount) {
            showDiscountDialog(item);
        } else if (viewId == R.id.iv_remove) {
            showDeleteDialog(item);
        } else if (viewId == R.id.tv_brief_desc) {
            // Reseeds the temp fields from the saved descriptions and drops the old dialog, so
            // each open starts from the stored text rather than an abandoned edit.
            item.setBDescTemp(item.getBDesc());
            item.setDDescTemp(item.getDDesc());
            descDialog = null;
            showDescDialog(position);
        } else if (viewId == R.id.iv_add){
            footerPresenter.updateQuantity(item, item.getQty() + 1);
        } else if (viewId == R.id.iv_sub){
            // Decrement is floored at zero. A quantity of 0.5 goes to 0 instead of -0.5, and 3
            // goes to 2.
            if(item.getQty()<1){
                footerPresenter.updateQuantity(item, 0);
            }else {
                footerPresenter.updateQuantity(item, item.getQty() - 1);
            }
        }
    }

    /**
     * The lookup uses the list's indexOf, so the item's equals decides the match; an item not in
     * the list is ignored.
     */
    public void refreshItem(SalesOrderFooter salesOrderFooter) {
        int index = getData().indexOf(salesOrderFooter);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Writes only the temp field. The saved detailed description is written only by saveDesc.
     */
    public void setTempDesc(int position, String htmlValue) {
        SalesOrderFooter item = getItem(position);
        item.setDDescTemp(htmlValue);
    }

    /**
     * The dialog is built once and reused until confirm, cancel or a new brief-description click
     * clears it. Its title and confirm
     * callback keep the item and position from when it was built. The fields below are refilled on
     * every call.
     */
    public void showDescDialog(int position) {
        SalesOrderFooter item = getItem(position);

        if (descDialog == null) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(item.getProCode());
            builder.setCustomView(R.layout.m18erptrdg_dialog_modify_pro_desc, true);
            builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> saveDesc(item, position, dialog));
            builder.setNegativeButton(R.string.m18base_btn_cancel, dialog -> cancelDesc(dialog));
            descDialog = builder.create(mContext);
        }

        // The fields are looked up on every call because a reused dialog keeps the same views,
        // which must be refilled.
        View view = DialogUtils.getCustomView(descDialog);

        EditText etBDesc = view.findViewById(R.id.et_brief_desc);
        HtmlWebView htmlWebView = view.findViewById(R.id.htv_detailed_desc);

        // Loading from the temp fields lets a reopened dialog show edits made since it was first
        // built.
        etBDesc.setText(item.getBDescTemp());
        htmlWebView.loadHtml(item.getDDescTemp(), ModuleCodeUtils.getServerUrl());
        htmlWebView.setFieldRight(FieldRight.NORMAL);

        RelativeLayout tvEdit = view.findViewById(R.id.tv_edit);
        // Rebound on every call so the handler captures the current item, views and position.
        tvEdit.setOnClickListener(v -> saveTempDesc(item, etBDesc, htmlWebView, position, v));

        descDialog.show();
    }

    /**
     * Only drops the dialog so the next open rebuilds it. The item's saved and temp fields are
     * left as they are.
     */
    private void cancelDesc(AppDialog dialog) {
        descDialog = null;
    }

    /**
     * Copies the dialog's current state into the temp fields before passing the HTML and position
     * to the presenter, so a later showDescDialog for that position reloads these values.
     */
    private void saveTempDesc(SalesOrderFooter item, EditText etBDesc, HtmlWebView htmlWebView, int position, View v) {
        item.setBDescTemp(etBDesc.getText().toString());
        item.setDDescTemp(htmlWebView.getHtml());
        footerPresenter.editDetailedDesc(position, item.getDDescTemp());
    }

    /**
     * Reads from the dialog's views rather than the temp fields, so text typed after the last edit
     * action is saved too.
     */
    private void saveDesc(SalesOrderFooter item, int position, AppDialog dialog) {
        View view = DialogUtils.getCustomView(dialog);

        EditText etBDesc = view.findViewById(R.id.et_brief_desc);
        HtmlWebView htmlWebView = view.findViewById(R.id.htv_detailed_desc);
        item.setBDesc(etBDesc.getText().toString());
        item.setDDesc(htmlWebView.getHtml());
        // Uses the position captured when the dialog was built.
        notifyItemChanged(position);

        descDialog = null;
    }

    /**
     * Discount percent is capped at 100, with two decimals.
     */
    public final void showDiscountDialog(SalesOrderFooter item){
        NumKeypadDialog keypad = new NumKeypadDialog(mContext);
        keypad.setTitle(item.getProCode());
        keypad.setLabel(mContext.getString(R.string.m18erptrdg_label_discount_percent));
        keypad.setValue(item.getDisc());
        keypad.setPositiveText(R.string.m18base_btn_confirm);
        keypad.setOnConfirmListener((dialog, value) -> applyDiscount(item, dialog, value));
        keypad.setNegativeText(R.string.m18base_btn_cancel);
        keypad.setMaxValue(BigDecimal.valueOf(100L));
        keypad.setDecimalPlaces(2);
        keypad.build().show();
    }

    /**
     * No upper bound is set; the number of decimals comes from the presenter.
     */
    public final void showQuantityDialog(SalesOrderFooter item) {
        NumKeypadDialog keypad = new NumKeypadDialog(mContext);
        keypad.setTitle(item.getProCode());
        keypad.setLabelRes(R.string.m18erptrdg_label_quantity);
        keypad.setValue(item.getQty());
        keypad.setPositiveText(R.string.m18base_btn_confirm);
        keypad.setOnConfirmListener((dialog, value) -> applyQuantity(item, dialog, value));
        keypad.setNegativeText(R.string.m18base_btn_cancel);
        keypad.setDecimalPlaces(footerPresenter.getQtyDecimals());
        keypad.build().show();
    }

    /**
     * Removal happens only on confirm; the cancel button has no handler.
     */
    public final void showDeleteDialog(SalesOrderFooter item) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18erptrdg_cofrim_delete_item);
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> deleteFooter(item, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.create(mContext).show();
    }

    /**
     * Starts from the same pre-tax or plain price that convert shows, so the user edits the figure
     * on screen.
     */
    public final void showUnitPriceDialog(SalesOrderFooter item) {
        NumKeypadDialog keypad = new NumKeypadDialog(mContext);
        keypad.setTitle(item.getProCode());
        keypad.setLabelRes(R.string.m18erptrdg_label_unit_price);
        keypad.setValue(footerPresenter.isTaxEnabled() && footerPresenter.isPreTaxPriceShown() ? item.getPreTaxUp() : item.getUp());
        keypad.setPositiveText(R.string.m18base_btn_confirm);
        keypad.setOnConfirmListener((dialog, value) -> applyUnitPrice(item, dialog, value));
        keypad.setNegativeText(R.string.m18base_btn_cancel);
        keypad.setDecimalPlaces(footerPresenter.getUnitPriceDecimals());
        keypad.build().show();
    }

    /**
     * Forwards the confirmed value unchanged, with no row notify here.
     */
    private void applyQuantity(SalesOrderFooter item, AppDialog dialog, double value) {
        footerPresenter.updateQuantity(item, value);
    }

    private void deleteFooter(SalesOrderFooter item, AppDialog dialog) {
        footerPresenter.removeFooter(item);
    }

    private void applyUnitPrice(SalesOrderFooter item, AppDialog dialog, double value) {
        footerPresenter.updateUnitPrice(item, value);
    }

    private void applyDiscount(SalesOrderFooter item, AppDialog dialog, double value) {
        footerPresenter.updateDiscount(item, value);
    }
}
