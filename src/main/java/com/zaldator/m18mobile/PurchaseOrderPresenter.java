/*
 * Drives the line items (footers) of a purchase order screen: it caches product rows from the
 * server, opens product lookups, resolves barcodes, and applies edits to quantity, unit, price and
 * discount. All order state is reached through getOrderModel, which asks the view for the main
 * order presenter on every call. Edits either recalculate locally and then call refreshSummary, or
 * go through requestPriceUpdate, which asks the server for a price, applies it to the item, and
 * then refreshes the totals and the row. refreshSummary recomputes the footer totals, copies them
 * into the order amount and posts an amount-change event.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.TranPrice;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;
import com.zaldator.m18networks.networkSetting.model.HttpResult;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.Disposable;

public class PurchaseOrderPresenter implements IPurchaseOrderFooterPresenter {

    public IPurchaseOrderFooterView view;
    /**
     * Product rows from loadProductData; it stays null until that request succeeds and is passed
     * to both lookups and to barcode search.
     */
    public JSONArray dataArray;

    public PurchaseOrderPresenter(IPurchaseOrderFooterView view) {
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadProductData() {
        // The response is stored by loadData; errors are swallowed, so dataArray keeps its
        // previous value.
        ApiService.getProductData("", getOrderModel().getEntityId(), 0L, getModuleKey())
                .compose(SchedulerProvider.applySchedulers())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .subscribe(this::loadData, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void loadData(JSONObject object) throws Exception {
        dataArray = object.getJSONArray("data");
    }

    @Override
    public void openFooterLookup() {
        AppSettingFooter appSettingFooter = getOrderModel().getFooterSetting();
        // With no footer setting configured, no lookup is opened.
        if(appSettingFooter == null) return;
        LookupSearchRequest LookupSearchParam = new LookupSearchRequest(
                appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                appSettingFooter.getLookupType(), appSettingFooter.getLookupFormatId(),
                this.dataArray);

        LookupSearchParam.setBeId(getOrderModel().getEntityId());
        LookupSearchParam.setModuleCode(getModuleKey());

        view.openLookup(LookupSearchParam);
    }

    @Override
    public int getUnitPriceDecimals() {
        return NumberFormatter.getPriceScale(getModuleSetting());
    }

    @Override
    public int getQtyDecimals() {
        return NumberFormatter.getQtyScale(getModuleSetting());
    }

    @Override
    public boolean isDiscountVisible() {
        // A missing display setting counts as visible; the same rule holds for the product code.
        return getOrderModel().getFooterDisplaySetting() == null || getOrderModel().getFooterDisplaySetting().isShowDisc();
    }

    @Override
    public boolean isProductCodeVisible() {
        return getOrderModel().getFooterDisplaySetting() == null || getOrderModel().getFooterDisplaySetting().isShowPro();
    }

    @Override
    public boolean isEditable() {
        return getOrderModel().isEditable();
    }

    @Override
    public void setDiscount(PurchaseOrderFooter item, double percent) {
        // Values outside 0..100 are ignored without any message, while 0 and 100 themselves are
        // applied.
        if (percent < 0 || percent > 100) return;
        PurchaseOrderCalculator.setDisc(getModuleSetting(), item, percent);
        refreshSummary();
        view.updateFooter(item);
    }

    @Override
    public void setUnitCode(PurchaseOrderFooter item, String unitCode) {
        // unitCode must not be null; picking the current unit again sends no server request.
        if (unitCode.equals(item.getUnitCode())) return;
        PurchaseOrderCalculator.setUnit(item, unitCode);
        // Asks the server to refresh the description but not the price.
        requestPriceUpdate(item, false, true);
    }

    @Override
    public void setUnitPrice(PurchaseOrderFooter item, double unitPrice) {
        // decimalOnly is true only when the order allows price editing and has auto-calculation
        // on.
        boolean decimalOnly = view.getPresenter(IPurchaseOrderPresenter.class).isPriceEditable()
                && view.getPresenter(IPurchaseOrderPresenter.class).isAutoCalc();

        PurchaseOrderCalculator.setUnitPrice(getModuleSetting(), item, unitPrice, decimalOnly);
        refreshSummary();
        view.updateFooter(item);
    }

    @Override
    public void setQty(PurchaseOrderFooter item, double qty) {
        // Exact double comparison: an unchanged quantity triggers no request.
        if (item.getQty1() == qty) return;
        item.setQty1(qty);
        // The total is the sum of both unit quantities; for example, qty1 3 and qty2 2 give 5.
        item.setQty(item.getQty1() + item.getQty2());
        // The row shows the new quantity at once, before the server price arrives.
        view.updateFooter(item);

        requestPriceUpdate(item, false, false);
    }

    @Override
    public void deleteItem(PurchaseOrderFooter item) {
        // refreshSummary runs before the list redraws, so the totals already exclude the removed
        // line.
        getOrderModel().getFooters().remove(item);
        refreshSummary();
        view.refreshFooterList();
    }

    @Override
    public List<PurchaseOrderFooter> getFooters() {
        return getOrderModel().getFooters();
    }

    @Override
    public String formatQty(double value) {
        return NumberFormatter.formatQty(getModuleSetting(), value, getOrderModel().getCurrencySetting());
    }

    @Override
    public String formatUnitPrice(double value) {
        return NumberFormatter.formatUnitPrice(getModuleSetting(), value, getOrderModel().getCurrencySetting());
    }

    @Override
    public String formatAmount(double value) {
        return NumberFormatter.formatAmount(value, getOrderModel().getCurrencySetting());
    }

    @Override
    public String formatDisc(double percent) {
        return NumberFormatter.formatPercent(getModuleSetting(), percent, getOrderModel().getCurrencySetting());
    }

    @Override
    public String getUnitPriceLabel() {
        return getOrderModel().getLabel();
    }

    @Override
    public void onFooterAction(int position, String action) {
        view.onFooterAction(position, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public void searchByBarcode(String barCode) {
        // 条码转为商品编号
        if (dataArray != null && !dataArray.isEmpty()) {
            // The first row whose barCode matches wins, and its code replaces the search text;
            // with no match, the raw barcode is searched.
            for (int i = 0; i < dataArray.size(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                if (obj.containsKey("barCode") && obj.getString("barCode").equals(barCode)) {
                    barCode = obj.getString("code");
                    break;
                }
            }
        }

        AppSettingFooter appSettingFooter = getOrderModel().getFooterSetting();
        if(appSettingFooter == null) return;
        LookupSearchRequest LookupSearchParam = new LookupSearchRequest(
                appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                appSettingFooter.getLookupType(), appSettingFooter.getLookupFormatId(),
                this.dataArray);
        LookupSearchParam.setBeId(getOrderModel().getEntityId());
        // Only page 1 is loaded, and only its first result is posted as a lookup event under the
        // footer field name.
        LookupSearchParam.loadPage(barCode, 1)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(lookupResults -> {
                    // An empty result posts nothing and shows no error.
                    if(lookupResults != null && !lookupResults.isEmpty()) {
                        List<LookupResult> list = new ArrayList<>();
                        list.add(lookupResults.get(0));
                        EventBus.getDefault().post(new LookupSearchEvent(0L, appSettingFooter.getFieldName(), list));
                    }

                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                });
    }

    @Override
    public boolean isScanEnabled() {
        return getOrderModel().isScanEnabled();
    }

    @Override
    public boolean isUnitPriceEditable() {
        return isEditable() && getOrderModel().isPriceEditable();
    }

    @Override
    public boolean isDiscountEditable() {
        return isEditable();
    }

    /** The line's detailed description is edited in the rich editor. */
    @Override
    public void saveDescTemp(int position, String html) {
        // Nothing is stored here; the position and html are handed to the view's rich editor.
        view.openRichEditor(position, html);
    }

    /** Each picked product becomes a line of 1 in its unit, priced by the server. */
    @Override
    public void addProducts(List<LookupResult> products) {
        // Each product starts with qty and qty1 set to 1 and asks the server for both price and
        // description; one request is sent per product.
        for (LookupResult product : products) {
            PurchaseOrderFooter item = new PurchaseOrderFooter();
            item.setProId(product.getKeyId());
            item.setProCode(product.getStCode());
            item.setBDesc(product.getStDesc());
            item.setQty(1);
            item.setQty1(1);
            getOrderModel().getFooters().add(item);
            requestPriceUpdate(item, true, true);
        }
        // This runs before any price response arrives; each response later updates its own row and
        // the totals.
        view.refreshFooterList();
    }

    /**
     * 刷新合计并发送消息通知主单
     */
    public final void refreshSummary() {
        IPurchaseOrderPresenter orderModel = getOrderModel();
        // The footer total must be computed before syncOrderAmount copies it into the order.
        PurchaseOrderCalculator.calcFooterTotal(orderModel.getPurchaseOrder());
        PurchaseOrderCalculator.syncOrderAmount(orderModel.getOrderSetting(), orderModel.getPurchaseOrder());

        EventBus.getDefault().post(new ModuleDataChangeEvent(ModuleNode.PURCHASE_ORDER, ModuleDataChangeEvent.Type.AMOUNT));
    }

    public final IPurchaseOrderPresenter getOrderModel() {
        // The order presenter is fetched fresh on every call, so the view must be able to supply
        // it whenever any method runs.
        return view.getPresenter(IPurchaseOrderPresenter.class);
    }

    public final ModuleSetting getModuleSetting() {
        return getOrderModel().getModuleSetting();
    }

    @SuppressLint("checkResult")
    public void requestPriceUpdate(PurchaseOrderFooter item, boolean updatePrice, boolean updateDesc) {
        // The header values are read once, when the request is built; changes made while it is in
        // flight are not reflected in it.
        String no = getOrderModel().getOrderCode();
        long entityId = getOrderModel().getEntityId();
        long venId = getOrderModel().getPurchaseOrder().getOrderMain().getVenId();   // 供应商
        long locId = getOrderModel().getLocId();
        long transId = getOrderModel().getTransId();
        double exch = getOrderModel().getExchangeRate();
        double vat = getOrderModel().getPurchaseOrder().getOrderMain().getVatPer();
        String payTermCode = getOrderModel().getPayTermCode();
        String salesmanCode = getOrderModel().getSalesmanCode();
        String whCode = getOrderModel().getWarehouseCode();
        String projectCode = getOrderModel().getProjectCode();

        // A calculating message is shown on subscribe, and loading is hidden on success, on error
        // and again in doFinally; the item is refreshed only on success.
        ApiService.getTranPrice(getModuleKey(), entityId, venId, locId, transId, exch,
                item.getProId(), item.getQty(), item.getUnitId(),
                item.getQty1(), item.getUnit1Id(),
                item.getQty2(), item.getUnit2Id(),
                vat, item.getDisc(), no,
                payTermCode, salesmanCode, whCode, projectCode,
                updatePrice, updateDesc,
                "pro", getOrderModel().getPriceParams())
                .map(json -> {

                    HttpResult<TranPrice> httpResult = new HttpResult<>();
                    httpResult.setCode(200);

                    // The loop does not break, so when several entries share the item's proId, the
                    // last one is used; each match first stores a copy of itself under keyValue
                    // before being mapped to TranPrice.
                    JSONArray data = JSON.parseObject(json.toJSONString()).getJSONArray("data");
                    if (data != null && !data.isEmpty()) {
                        for (int i = 0; i < data.size(); i++) {
                            JSONObject object1 = data.getJSONObject(i);
                            if (object1.containsKey("proId") && object1.getLongValue("proId") == item.getProId()) {
                                object1.put("keyValue", JSON.parseObject(object1.toJSONString()));
                                TranPrice tranPrice = JSON.parseObject(object1.toJSONString(), TranPrice.class);
                                httpResult.setData(tranPrice);
                            }
                        }
                    }

                    // Both server flags default to true when the response omits them.
                    boolean priceUpdated = true;
                    if (json.containsKey("updatePrice")) {
                        priceUpdated = json.getBoolean("updatePrice");
                    }

                    boolean descUpdated = true;
                    if (json.containsKey("updateDesc")) {
                        descUpdated = json.getBoolean("updateDesc");
                    }

                    // A matching entry is applied, passing both the server's flags and the flags
                    // that were requested; with no match, the item's price fields are cleared.
                    if (httpResult.getData() != null) {     // 单条商品数据
                        PurchaseOrderCalculator.applyTranPrice(getModuleSetting(),
                                item, httpResult.getData(), getOrderModel().getWarehouseCode(), getOrderModel().getProjectCode(),
                                priceUpdated, descUpdated, updatePrice, updateDesc);
                    } else {
                        PurchaseOrderCalculator.clearTranPrice(getModuleSetting(), item);
                    }
                    return true;
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(subscription -> showCalculatingMessage(subscription))
                .doOnNext(result -> hideProgress(result))
                .doOnError(e -> hideProgressOnError(e))
                .doFinally(view::hideLoading)
                .subscribe(result -> refreshFooter(item, result), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                });
    }

    /**
     * The subscription argument is unused; the text comes from a string resource.
     */
    private void showCalculatingMessage(Disposable subscription) throws Exception {
        view.showLoadingMessage(view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_message_calculating));
    }

    private void hideProgress(Boolean b) throws Exception {
        view.hideLoading();
    }

    private void hideProgressOnError(Throwable e) throws Exception {
        view.hideLoading();
    }

    /**
     * The boolean from the map step is ignored; the totals are refreshed before the row is
     * redrawn.
     */
    private void refreshFooter(PurchaseOrderFooter item, Boolean aBoolean) throws Exception {
        refreshSummary();
        view.updateFooter(item);
    }

    public final String getModuleKey() {
        return ModuleCodeUtils.getModuleCode(ModuleNode.PURCHASE_ORDER);
    }
}
