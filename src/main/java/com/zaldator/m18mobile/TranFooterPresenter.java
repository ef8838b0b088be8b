package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.TranData;
import com.zaldator.m18erptrdg.bean.TranFooter;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * Base of the presenters of a sales document's lines tab: how a line shows (by the module's
 * setting) and its edits, after each of which the document is recalculated.
 */
public abstract class TranFooterPresenter<F extends TranFooter> {
    public final BaseView view;
    /** The business entity's products with their bar codes, once loaded. */
    public JSONArray products;

    public TranFooterPresenter(BaseView view) {
        this.view = view;
    }

    public abstract TranModel getModel();

    /** Loads the products that scanned codes are matched with. */
    public void loadProducts() {
        ApiService.getProductData("", getModel().getBusinessEntityId(), 0L, "")
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(json -> products = json.getJSONArray("data"), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /** Opens the product lookup; the picked products come back for the field keyword. */
    public void openProductLookup(String keyword) {
        LookupSearchRequest request = new LookupSearchRequest(view.getString(R.string.m18erptrdg_button_product), keyword, "pro", 0L, products);
        request.setBeId(getModel().getBusinessEntityId());
        view.openLookup(request);
    }

    /** The product with the scanned bar code (or code) is added as if picked; an unknown code is told. */
    public void scanProduct(String code, String keyword) {
        for (int i = 0; products != null && i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (code.equals(product.getString("barCode")) || code.equals(product.getString("code"))) {
                JSONArray row = new JSONArray();
                row.add(product);
                LookupResult result = SearchBean.parseArray(row, LookupResult.class).get(0);
                EventBus.getDefault().post(new LookupSearchEvent(view.hashCode(), keyword, Collections.singletonList(result)));
                return;
            }
        }
        view.showMessage(R.string.m18erptrdg_error_barcode_not_exists);
    }

    /** The document's lines changed: it is recalculated and shown again. */
    public abstract void onLinesChanged(F item);

    @SuppressWarnings("unchecked")
    public final TranData<?, F, ?> getData() {
        return (TranData<?, F, ?>) getModel().getData();
    }

    public final ModuleSetting getSetting() {
        return getModel().getModuleSetting();
    }

    public String formatQty(double qty) {
        return NumberFormatter.formatQty(getSetting(), qty, 0);
    }

    public String formatUnitPrice(double price) {
        return NumberFormatter.formatUnitPrice(getSetting(), price, 0);
    }

    public String formatDiscount(double percent) {
        return NumberFormatter.formatPercent(getSetting(), percent, 0);
    }

    public String formatAmount(double amount) {
        return NumberFormatter.formatAmount(amount, getSetting() == null ? 2 : getSetting().getAmtDecimal());
    }

    public boolean isTaxEnabled() {
        return getSetting() != null && getSetting().isTaxEnabled();
    }

    public boolean isPreTaxPriceShown() {
        return getSetting() != null && getSetting().isPreTaxMode();
    }

    public boolean isDiscountVisible() {
        return getSetting() == null || getSetting().isShowDisc();
    }

    public boolean isProductCodeVisible() {
        return getSetting() == null || getSetting().isShowPro();
    }

    /** The price label names the document's currency when it has one. */
    public String getUnitPriceLabel() {
        String currency = getData().getOrderMain().getCurCode();
        return currency == null || currency.isEmpty() ? ""
                : view.getString(R.string.m18erptrdg_label_with_more, view.getString(R.string.m18erptrdg_label_unit_price), currency);
    }

    public boolean isEditable() {
        return NumberFormatter.getAccessLevel(getSetting()) == 0;
    }

    public boolean isUnitPriceEditable() {
        return isEditable() && (getSetting() == null || getSetting().isPriceEditable());
    }

    public boolean isDiscountEditable() {
        return isEditable();
    }

    public int getQtyDecimals() {
        return NumberFormatter.getQtyScale(getSetting());
    }

    public int getUnitPriceDecimals() {
        return NumberFormatter.getPriceScale(getSetting());
    }

    public void changeUnit(F item, String unitCode) {
        if (!unitCode.equals(item.getUnit1Code())) {
            item.setUnitCode(unitCode);
            item.setUnit1Code(unitCode);
            onLinesChanged(item);
        }
    }

    /** A quantity below 0 is taken as 0. */
    public void updateQuantity(F item, double qty) {
        item.setQty(Math.max(qty, 0));
        item.setQty1(item.getQty() - item.getQty2());
        onLinesChanged(item);
    }

    public void updateUnitPrice(F item, double price) {
        item.setUp(TranCalculator.round(price, getUnitPriceDecimals()));
        onLinesChanged(item);
    }

    /** Percentages outside 0..100 are refused. */
    public void updateDiscount(F item, double percent) {
        if (percent >= 0 && percent <= 100) {
            item.setDisc(percent);
            onLinesChanged(item);
        }
    }

    public void removeFooter(F item) {
        getData().getOrderFooter().remove(item);
        onLinesChanged(null);
    }
}
