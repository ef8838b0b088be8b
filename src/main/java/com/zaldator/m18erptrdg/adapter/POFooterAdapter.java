/*
 * Binds purchase-order product lines: code, brief description, quantity, unit price, discount,
 * amount, an HTML detailed description in a WebView, a Glide-loaded photo and a unit spinner.
 * FooterPresenter formats every value and applies every edit. It is not set by the constructor, so
 * setPresenter must run before any row is bound. ProductConfig from the ConfigProvider decides
 * whether pre-tax or normal price and amount are shown and edited. Taps reach onItemChildClick by
 * position and either open keypad dialogs, step the quantity, open the delete confirmation, or
 * open a description dialog. That dialog edits temporary copies and writes them back only on
 * confirm.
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
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.ConfigProvider;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.FooterPresenter;
import com.zaldator.m18mobile.ModuleCodeUtils;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.ProductConfig;

import java.math.BigDecimal;
import java.util.List;

public class POFooterAdapter extends BaseAdapter<PurchaseOrderFooter, BaseViewHolder>
    implements BaseQuickAdapter.OnItemChildClickListener {

  /**
   * Dereferenced without null checks by convert and by the dialogs, so it must be assigned through
   * setPresenter before rows are bound.
   */
  public FooterPresenter footerPresenter;

  /**
   * Description dialog cached between calls to showDescDialog. It is set back to null on confirm
   * or cancel, so the next call builds a new one.
   */
  public AppDialog editDialog;

  /**
   * Source of ProductConfig. When that config is both enabled and in pre-tax mode, the pre-tax
   * unit price and amount replace the normal ones in display and editing.
   */
  public ConfigProvider configProvider;

  public POFooterAdapter(ConfigProvider configProvider,
      @Nullable List<PurchaseOrderFooter> data) {
    super(R.layout.m18erptrdg_adapter_po_footer, data);
    this.configProvider = configProvider;
  }

  @Override
  public void convert(BaseViewHolder helper, PurchaseOrderFooter item) {

    // The unit price shows getPreTaxUp only when ProductConfig is enabled and in pre-tax mode, and
    // getUp otherwise. The formatted discount gets a "%" suffix, so a formatted 5.00 shows as
    // 5.00%. The remove, brief description, add and subtract views are registered for child
    // clicks.
    helper.setText(R.id.tv_product_code, item.getProCode())
        .setText(R.id.tv_brief_desc, item.getBDesc())
        .setText(R.id.tv_qty, footerPresenter.formatQty(item.getQty1()))
        .setText(R.id.tv_unit_price, footerPresenter.formatUnitPrice(
            configProvider.getModel(ProductConfig.class).isEnabled()
                && configProvider.getModel(ProductConfig.class).isPreTaxMode() ?
                item.getPreTaxUp() : item.getUp()))
        .setText(R.id.tv_discount, footerPresenter.formatDisc(item.getDisc()) + "%")
        .setVisible(R.id.tv_discount, footerPresenter.isDiscountVisible())
        .setVisible(R.id.label_discount, footerPresenter.isDiscountVisible())
        .addOnClickListener(R.id.iv_remove)
        .addOnClickListener(R.id.tv_brief_desc)
        .addOnClickListener(R.id.iv_add)
        .addOnClickListener(R.id.iv_sub);

    // The layout's own unit-price label stays unless the presenter supplies a non-empty one.
    if (footerPresenter.getUnitPriceLabel() != null && !footerPresenter.getUnitPriceLabel()
        .isEmpty()) {
      helper.setText(R.id.label_unit_price, footerPresenter.getUnitPriceLabel());
    }
    WebView mWebView = helper.getView(R.id.htv_detailed_desc);
    WebSettings settings = mWebView.getSettings();
    // A row whose WebView has no settings stops binding here, so the quantity tint, amount, photo,
    // code visibility and unit spinner are not set in this pass.
    if (settings == null) {
      return;
    }
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setSavePassword(false);
    settings.setSupportZoom(true);
    settings.setUserAgentString("");

    settings.setAllowFileAccess(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);

    // 设置排版
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
    // A 300 percent text zoom scales up the 12px body font set in the HTML below.
    settings.setTextZoom(300);
    // The mixed-content call is made only on versions newer than Lollipop.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    settings.setBlockNetworkImage(false);

    // A transparent background lets the row's own background show behind the HTML.
    mWebView.setBackgroundColor(0);
    // The detailed description is wrapped in a minimal HTML body with a 12px font and a 13px line
    // height; a null description gives an empty body. The server URL is the base, so relative
    // links and images resolve against it.
    mWebView.loadDataWithBaseURL(ModuleCodeUtils.getServerUrl(),
        "<html><body style='font-size:12px;line-height: 13px;'>" + (item.getDDesc() == null ? "" : item.getDDesc()) + "</body></html>",
        "text/html", "UTF-8", null);

    // Quantity is always tappable: it is tinted with the primary colour, and both its label and
    // value are registered for child clicks.
    TextView tvQty = helper.getView(R.id.tv_qty);
    tvQty.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
    helper.addOnClickListener(R.id.label_qty).addOnClickListener(R.id.tv_qty);

    // Unit price and discount are tinted and registered for child clicks only when the presenter
    // reports them as editable.
    if (footerPresenter.isUnitPriceEditable()) {
      TextView tvUnitPrice = helper.getView(R.id.tv_unit_price);
      tvUnitPrice.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
      helper.addOnClickListener(R.id.label_unit_price).addOnClickListener(R.id.tv_unit_price);
    }

    if (footerPresenter.isDiscountEditable()) {
      TextView tvDiscount = helper.getView(R.id.tv_discount);
      tvDiscount.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
      helper.addOnClickListener(R.id.label_discount).addOnClickListener(R.id.tv_discount);
    }
    // The amount follows the same pre-tax rule as the unit price above.
    String amt = footerPresenter.formatAmount(configProvider.getModel(ProductConfig.class)
        .isEnabled() && configProvider.getModel(ProductConfig.class).isPreTaxMode() ?
        item.getPreTaxAmt() : item.getAmt());
    helper.setText(R.id.tv_amount, amt);

    ImageView ivProduct = helper.getView(R.id.iv_product);
    // Only the first photo in the list is loaded, with the default item image as placeholder. With
    // no photos, the default image itself is loaded center-cropped.
    if (item.getProPhoto() != null && !item.getProPhoto().isEmpty()) {
      RequestBuilder<Drawable> request = Glide.with(mContext)
          .load(item.getProPhoto().get(0).getUrlLink());
      request.placeholder(R.drawable.m18erptrdg_ic_default_item);
      request.into(ivProduct);
    } else {
      RequestBuilder<Drawable> request = Glide.with(mContext)
          .load(R.drawable.m18erptrdg_ic_default_item);
      request.centerCrop();
      request.into(ivProduct);
    }

    TextView tvProCode = helper.getView(R.id.tv_product_code);
    // INVISIBLE rather than GONE keeps the code's space in the layout when it is hidden.
    if (footerPresenter.isProductCodeVisible()) {
      tvProCode.setVisibility(View.VISIBLE);
    } else {
      tvProCode.setVisibility(View.INVISIBLE);
    }

    AppCompatSpinner spinner = helper.getView(R.id.spinner_unit);
    List<String> unitCodes = item.getUnitCodeList();
    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
        R.layout.m18base_item_combo_box,
        unitCodes);
    adapter.setDropDownViewResource(R.layout.m18base_item_combo_box_dropdown);
    spinner.setAdapter(adapter);
    // Selects the item's unit in the list. A null unit selects index 0, and a unit that is not in
    // the list, for which indexOf returns -1, also falls back to 0.
    int position = item.getUnit1Code() != null ? unitCodes.indexOf(item.getUnit1Code()) : 0;
    spinner.setSelection(position == -1 ? 0 : position);
    // Each selection passes the code at the chosen index of the same list to the presenter for
    // this item.
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        POFooterAdapter.this.footerPresenter.setUnitCode(item, unitCodes.get(position));
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * Builds the dialog only when editDialog is null; the fields are filled from the item's temp
   * copies on every call.
   */
  public void showDescDialog(int position) {
    PurchaseOrderFooter item = getItem(position);
    if (editDialog == null) {
      AlertDialogBuilder builder = new AlertDialogBuilder();
      builder.setTitle(item.getProCode());
      builder.setCustomView(R.layout.m18erptrdg_dialog_modify_pro_desc, true);
      builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> {
        onDescConfirmed(item, position, dialog);
      });
      builder.setNegativeButton(R.string.m18base_btn_cancel, dialog -> {
        onDescCancelled(dialog);
      });
      editDialog = builder.create(mContext);
    }
    // The fields load the temp copies, which onItemChildClick seeds from the real values, so
    // cancelling leaves BDesc and DDesc unchanged.
    View view = DialogUtils.getCustomView(editDialog);
    EditText editBDesc = view.findViewById(R.id.et_brief_desc);
    HtmlWebView editDDesc = view.findViewById(R.id.htv_detailed_desc);
    editBDesc.setText(item.getBDescTemp());
    editDDesc.loadHtml(item.getDDescTemp(), ModuleCodeUtils.getServerUrl());
    RelativeLayout tvEdit = view.findViewById(R.id.tv_edit);
    // The edit button saves the current field contents into the temp copies and passes the
    // position and the detailed HTML to the presenter.
    tvEdit.setOnClickListener(v -> {
      onDescEditClick(item, editBDesc, editDDesc, position, v);
    });
    editDialog.show();
  }

  private void onDescCancelled(AppDialog dialog) {
    // Dropping the reference makes the next showDescDialog build a fresh dialog.
    editDialog = null;
  }

  /**
   * Copies the dialog's fields into the real BDesc and DDesc, then rebinds the row so the brief
   * text and the WebView update. Finally it clears the cached dialog.
   */
  private void onDescConfirmed(PurchaseOrderFooter item, int position,
      AppDialog dialog) {
    View view = DialogUtils.getCustomView(dialog);
    EditText editBDesc = view.findViewById(R.id.et_brief_desc);
    HtmlWebView editDDesc = view.findViewById(R.id.htv_detailed_desc);
    item.setBDesc(editBDesc.getText().toString());
    item.setDDesc(editDDesc.getHtml());
    notifyItemChanged(position);
    editDialog = null;
  }

  private void onDescEditClick(PurchaseOrderFooter item, EditText editBDesc,
      HtmlWebView editDDesc, int position, View v) {
    item.setBDescTemp(editBDesc.getText().toString());
    item.setDDescTemp(editDDesc.getHtml());
    footerPresenter.saveDescTemp(position, item.getDDescTemp());
  }

  /**
   * Discount keypad starting at the current discount, capped at 100 with two decimals. No minimum
   * is set here.
   */
  public final void showDiscountDialog(PurchaseOrderFooter item) {
    NumKeypadDialog dialog = new NumKeypadDialog(mContext);
    dialog.setTitle(item.getProCode());
    dialog.setLabel(mContext.getString(R.string.m18erptrdg_label_discount_percent));
    dialog.setValue(item.getDisc());
    dialog.setPositiveText(R.string.m18base_btn_confirm);
    dialog.setOnConfirmListener((d, disc) -> {
      onDiscountConfirmed(item, d, disc);
    });
    dialog.setNegativeText(R.string.m18base_btn_cancel);
    dialog.setMaxValue(BigDecimal.valueOf(100));
    dialog.setDecimalPlaces(2);
    dialog.build().show();
  }

  private void onDiscountConfirmed(PurchaseOrderFooter item, AppDialog d, double discount) {
    footerPresenter.setDiscount(item, discount);
  }

  /**
   * The keypad starts from getQty while the row displays getQty1. The decimal places come from the
   * presenter.
   */
  public final void showQtyDialog(PurchaseOrderFooter item) {
    NumKeypadDialog dialog = new NumKeypadDialog(mContext);
    dialog.setTitle(item.getProCode());
    dialog.setLabelRes(R.string.m18erptrdg_label_quantity);
    dialog.setValue(item.getQty());
    dialog.setPositiveText(R.string.m18base_btn_confirm);
    dialog.setOnConfirmListener((d, qty) -> {
      onQtyConfirmed(item, d, qty);
    });
    dialog.setNegativeText(R.string.m18base_btn_cancel);
    dialog.setDecimalPlaces(footerPresenter.getQtyDecimals());
    dialog.build().show();
  }

  public final void showDeleteDialog(PurchaseOrderFooter item) {
    AlertDialogBuilder builder = new AlertDialogBuilder();
    builder.setMessage(R.string.m18erptrdg_cofrim_delete_item);
    builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> {
      onDeleteConfirmed(item, dialog);
    });
    builder.setNegativeButton(R.string.m18base_btn_cancel);
    builder.create(mContext).show();
  }

  /**
   * Edits the same price field the row shows: the pre-tax unit price when ProductConfig is enabled
   * and in pre-tax mode, otherwise the normal one.
   */
  public final void showUnitPriceDialog(PurchaseOrderFooter item) {
    NumKeypadDialog dialog = new NumKeypadDialog(mContext);
    dialog.setTitle(item.getProCode());
    dialog.setLabelRes(R.string.m18erptrdg_label_unit_price);
    dialog.setValue(configProvider.getModel(ProductConfig.class).isEnabled()
        && configProvider.getModel(ProductConfig.class).isPreTaxMode() ? item.getPreTaxUp() :
        item.getUp());
    dialog.setPositiveText(R.string.m18base_btn_confirm);
    dialog.setOnConfirmListener((d, unitPrice) -> {
      onUnitPriceConfirmed(item, d, unitPrice);
    });
    dialog.setNegativeText(R.string.m18base_btn_cancel);
    dialog.setDecimalPlaces(footerPresenter.getUnitPriceDecimals());
    dialog.build().show();
  }

  private void onDeleteConfirmed(PurchaseOrderFooter item, AppDialog dialog) {
    footerPresenter.deleteItem(item);
  }

  /**
   * Like the other confirm handlers in this class, it only forwards to the presenter and does not
   * notify the adapter; refreshItem can rebind the row afterwards.
   */
  private void onUnitPriceConfirmed(PurchaseOrderFooter item, AppDialog dialog,
      double unitPrice) {
    footerPresenter.setUnitPrice(item, unitPrice);
  }

  /**
   * The item is looked up once, and clicks at positions with no item are ignored.
   */
  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    int id = view.getId();
    PurchaseOrderFooter item = getItem(position);
    if (item == null) {
      return;
    }
    if (id == R.id.label_qty || id == R.id.tv_qty) {
      showQtyDialog(item);
    } else if (id == R.id.label_unit_price || id == R.id.tv_unit_price) {
      showUnitPriceDialog(item);
    } else if (id == R.id.label_discount || id == R.id.tv_discount) {
      showDiscountDialog(item);
    } else if (id == R.id.iv_remove) {
      showDeleteDialog(item);
    } else if (id == R.id.tv_brief_desc) {
      // The temp copies are seeded from the current values so the dialog opens with what the row
      // shows.
      item.setBDescTemp(item.getBDesc());
      item.setDDescTemp(item.getDDesc());
      showDescDialog(position);
    } else if (id == R.id.iv_add) {
      // Plus and minus step the quantity by one, and minus never goes below zero: qty 0.5 becomes
      // 0 and qty 3 becomes 2.
      footerPresenter.setQty(item, item.getQty() + 1.0);
    } else if (id == R.id.iv_sub) {
      if (item.getQty() < 1) {
        footerPresenter.setQty(item, 0.0);
      } else {
        footerPresenter.setQty(item, item.getQty() - 1.0);
      }
    }
  }

  private void onQtyConfirmed(PurchaseOrderFooter item, AppDialog dialog, double qty) {
    footerPresenter.setQty(item, qty);
  }

  /**
   * Finds the row with an equals-based lookup in the data list and rebinds it. An item that is not
   * in the list is ignored.
   */
  public void refreshItem(PurchaseOrderFooter item) {
    int pos = getData().indexOf(item);
    if (pos != -1) {
      notifyItemChanged(pos);
    }
  }

  /**
   * Position must hold an item, because getItem's result is used without a check. Only the
   * temporary detailed description is written.
   */
  public void updateDescTemp(int position, String descTemp) {
    getItem(position).setDDescTemp(descTemp);
  }

  public void setPresenter(FooterPresenter footerPresenter) {
    this.footerPresenter = footerPresenter;
  }
}
