/*
 * Presenter for the sales order screen, built on BaseSalesOrderPresenter. It routes lookup
 * selections and footer lookups to dedicated handlers, and it asks the view to confirm before a
 * customer, flow type or currency change drops existing order lines. It also builds the parameter
 * maps that lookups send. Products are priced with one request each, and the zipped results become
 * order footers in the requested order. Screen state lives in the SalesOrderModel, fetched from
 * the view on each call through getSalesOrderModel or getTransactionModel. The view is called back
 * to show loading, refresh fields and report errors.
 */
package com.zaldator.m18mobile;

import android.text.TextUtils;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.TranPrice;
import com.zaldator.m18erptrdg.bean.TranProduct;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrder;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderMain;
import com.zaldator.m18networks.networkSetting.model.HttpResult;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Sales-order presenter. It asks for confirmation before a flow type or currency change discards
 * footers, and it builds the footer lookup requests.
 * Presenter for the sales order screen. State is never cached here: every call reads it again
 * through getTransactionModel().
 */
public class SalesOrderPresenter extends BaseSalesOrderPresenter implements SalesOrderContract {

    /**
     * Typed as SalesOrderView so that screen-specific calls are available, such as the
     * confirmation dialogs, openLookup and the footer refreshes.
     */
    public SalesOrderView view;

    public SalesOrderPresenter(SalesOrderView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onLookupSelected(ValueChangeEvent event) {
        // Flow type and currency selections go through handlers that may ask for confirmation
        // first; every other keyword is left to the base class.
        if ("mainso.flowTypeId".equals(event.getKeyword())) {
            handleFlowTypeChange(event);
        } else if ("mainso.curId".equals(event.getKeyword())) {
            handleCurrencyChange(event);
        } else {
            super.onLookupSelected(event);
        }
    }

    @Override
    public void onFooterLookup(AppSettingFooter appSettingFooter) {
        // Five lookup types are handled here. approvedBsFLowType sends the customer, date, doc
        // type, staff and department filters from buildQueryParams. salesShipCode is restricted to
        // the current customer by a condition string. approvedDoctype, fpsOffSetting and
        // stripepayLinkSetup send only the transaction type. Any other type goes to the base
        // class.
        if ("approvedBsFLowType".equals(appSettingFooter.getLookupType())) {
            FooterLookupRequest request = new FooterLookupRequest(
                    getTranType(), appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), getSalesOrderModel().getBusinessEntityId(),
                    appSettingFooter.getLookupFormatId(), buildQueryParams());
            view.openLookup(request);
        } else if ("salesShipCode".equals(appSettingFooter.getLookupType())) {
            SalesShipCodeLookup lookupRequest = new SalesShipCodeLookup(
                    appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), appSettingFooter.getLookupFormatId());
            lookupRequest.setBeId(getSalesOrderModel().getBusinessEntityId());
            // The condition embeds the customer id directly. For example, cliId 42 gives
            // "hId=equal=42", and with no customer it becomes "hId=equal=0".
            lookupRequest.setCondition("hId=equal=" + getSalesOrderModel().getCliId());
            view.openLookup(lookupRequest);
        } else if ("approvedDoctype".equals(appSettingFooter.getLookupType())) {
            FooterLookupRequest request = new FooterLookupRequest(
                    getTranType(), appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), getSalesOrderModel().getBusinessEntityId(),
                    appSettingFooter.getLookupFormatId(), buildTranTypeParams());
            view.openLookup(request);
        } else if ("fpsOffSetting".equals(appSettingFooter.getLookupType())) {
            FooterLookupRequest request = new FooterLookupRequest(
                    getTranType(), appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), getSalesOrderModel().getBusinessEntityId(),
                    appSettingFooter.getLookupFormatId(), buildTranTypeParams());
            view.openLookup(request);
        } else if ("stripepayLinkSetup".equals(appSettingFooter.getLookupType())) {
            FooterLookupRequest request = new FooterLookupRequest(
                    getTranType(), appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), getSalesOrderModel().getBusinessEntityId(),
                    appSettingFooter.getLookupFormatId(), buildTranTypeParams());
            view.openLookup(request);
        } else {
            super.onFooterLookup(appSettingFooter);
        }
    }

    @Override
    public void reloadSalesOrders(ValueChangeEvent event) {
        // Removes every line whose source type is non-empty and is not "pro", so product lines and
        // lines without a source type stay. For example, lines with source types "pro", "" and
        // "qu" keep the first two. Removal goes through the iterator, so the footer list must be
        // mutable.
        Iterator<SalesOrderFooter> iterator = getSalesOrderModel().getSalesOrderFooters().iterator();
        while (iterator.hasNext()) {
            SalesOrderFooter dep = iterator.next();
            String sourceType = dep.getSourceType();
            if (!TextUtils.isEmpty(sourceType) && !sourceType.equals("pro")) {
                iterator.remove();
            }
        }
        // The new value is applied only after the lines are pruned, and an empty parameter map is
        // passed along.
        applyLookupValue(event.getKeyword(), event.getLookupResult(), new HashMap<>());
    }

    @Override
    public void reloadSalesOrdersAlt(ValueChangeEvent event) {
        // Same pruning and apply as reloadSalesOrders. handleCurrencyChange calls this one, while
        // handleFlowTypeChange calls the other.
        Iterator<SalesOrderFooter> iterator = getSalesOrderModel().getSalesOrderFooters().iterator();
        while (iterator.hasNext()) {
            SalesOrderFooter dep = iterator.next();
            String sourceType = dep.getSourceType();
            if (!TextUtils.isEmpty(sourceType) && !sourceType.equals("pro")) {
                iterator.remove();
            }
        }
        applyLookupValue(event.getKeyword(), event.getLookupResult(), new HashMap<>());
    }

    @Override
    public void resetField(AppSettingFooter appSettingFooter) {
        // Both the stored field value and the footer's shown value and text are cleared, so the
        // model and the screen stay in step.
        FieldValueUtils.setFieldValue(getSalesOrderModel().getFieldValues(), appSettingFooter.getFieldName(), null);
        FieldValueUtils.setValueAndDisplay(appSettingFooter, "", "");
    }

    @Override
    public void refreshParams(Map<String, Object> sqlParams) {
        // Fills the caller's map in place with values taken from the footers and the main record;
        // nothing is returned.
        SalesOrderDataUtils.putParams(getSalesOrderModel().getAppSettingFooters(), getSalesOrderModel().getMainData(), sqlParams);
    }

    @Override
    public ModuleNode getModuleNode() {
        return ModuleNode.SALES_ORDER;
    }

    @Override
    public SalesOrderModel getSalesOrderModel() {
        return view.getModel(SalesOrderModel.class);
    }

    @Override
    public void onFieldChanged(AppSettingFooter appSettingFooter, String key, Object value, CharSequence display) {
        // The base class handles the change first, and the key-specific follow-ups below then run
        // on the updated model.
        super.onFieldChanged(appSettingFooter, key, value, display);
        if (key.equals("mainso.dDate")) {
            // Every line's delivery and customer delivery dates follow the header date.
            // String.valueOf turns a null value into the text "null".
            for (SalesOrderFooter dep : getSalesOrderModel().getSalesOrderFooters()) {
                dep.setDDate(String.valueOf(value));
                dep.setCusDDate(String.valueOf(value));
            }
        } else if (key.equals("mainso.depoRate")) {
            // The deposit is recalculated from the footers and the main record, and then the whole
            // footer list is redrawn.
            SalesOrderDataUtils.recalculateDeposit(getSalesOrderModel().getAppSettingFooters(), getSalesOrderModel().getMainData());
            view.refreshFooterList();
        } else if (key.equals("mainso.prtFpsQrCode")) {
            AppSettingFooter fpsOffFooter = findFooter("mainso.fpsOffSetId");
            /** 启用FPS二维码 */
            if (value instanceof Boolean && (boolean) value) {
                if (fpsOffFooter != null) {
                    fpsOffFooter.setEdit(true);
                    fpsOffFooter.setModified(true);
                    view.refreshFooter(fpsOffFooter);
                }
            } else {
                if (fpsOffFooter != null) {
                    fpsOffFooter.setEdit(false);
                    fpsOffFooter.setModified(true);
                }
                setFooterValue(fpsOffFooter, "mainso.fpsOffSetId", null);
                if (fpsOffFooter != null) {
                    view.refreshFooter(fpsOffFooter);
                }
            }
        } else if (key.equals("mainso.prtStripepayQrCode")) {
            // The cast unboxes `value`, so this key must arrive with a non-null Boolean.
            boolean prtQr = ((boolean) value);
            /** 打印qrcode按钮 */
            if (prtQr) {
                // Only the first footer named mainso.stripepayLinkSetupId is switched to editable
                // (or to read-only in the else branch), and the loop stops there.
                for (AppSettingFooter footer : getSalesOrderModel().getAppSettingFooters()) {
                    if (footer.getFieldName().equals("mainso.stripepayLinkSetupId")) {
                        footer.setFieldRight(AppSettingFooter.FIELD_RIGHT_EDITABLE);
                        view.refreshFooter(footer);
                        break;
                    }
                }
            } else {
                for (AppSettingFooter footer : getSalesOrderModel().getAppSettingFooters()) {
                    if (footer.getFieldName().equals("mainso.stripepayLinkSetupId")) {
                        footer.setFieldRight(AppSettingFooter.FIELD_RIGHT_READ_ONLY);
                        view.refreshFooter(footer);
                        break;
                    }
                }
            }
        }
    }

    public final void handleCurrencyChange(ValueChangeEvent event) {
        // Confirmation is needed only when the currency id really changes and order lines exist.
        // For example, current currency 3, chosen 5 and two lines opens the dialog. The same id,
        // or no lines, goes straight to reloadSalesOrdersAlt.
        if (getSalesOrderModel().getCurId() != event.getLookupResult().getKeyId() &&
                getSalesOrderModel().getSalesOrderFooters() != null && !getSalesOrderModel().getSalesOrderFooters().isEmpty()) {
            view.confirmCurrencyChange(event);
        } else {
            reloadSalesOrdersAlt(event);
        }
    }

    public final void handleFlowTypeChange(ValueChangeEvent event) {
        // Uses the same rule as handleCurrencyChange, but for the flow type id, and the direct
        // path goes to reloadSalesOrders.
        if (getSalesOrderModel().getFlowTypeId() != event.getLookupResult().getKeyId() &&
                getSalesOrderModel().getSalesOrderFooters() != null && !getSalesOrderModel().getSalesOrderFooters().isEmpty()) {
            view.confirmFlowTypeChange(event);
        } else {
            reloadSalesOrders(event);
        }
    }

    /**
     * Ids are added only when positive, while tDate is always present. For example, customer 12,
     * doc type 0 and staff 7 give {cusId=12, tDate=…, staffId=7}, with no doctypeId, cnDeptId or
     * virDeptId.
     */
    public final Map<String, Object> buildQueryParams() {
        SalesOrderModel model = getSalesOrderModel();
        Map<String, Object> sqlParams = new HashMap<>();
        long id = model.getCliId(); // 客人
        if (id > 0) {
            sqlParams.put("cusId", id);
        }
        sqlParams.put("tDate", model.getTranDate());
        long doctypeId = model.getDoctypeId();  // 文件类型
        if (doctypeId > 0) {
            sqlParams.put("doctypeId", doctypeId);
        }
        long staffId = model.getStaffId(); // 员工
        if (staffId > 0) {
            sqlParams.put("staffId", staffId);
        }
        long deptId = model.getCnDeptId();  // 部门
        if (deptId > 0) {
            sqlParams.put("cnDeptId", deptId);
        }
        long venDeptId = model.getVirDeptId();
        if (venDeptId > 0) {
            sqlParams.put("virDeptId", venDeptId);
        }

        return sqlParams;
    }

    public final Map<String, Object> buildTranTypeParams() {
        Map<String, Object> sqlParams = new HashMap<>();
        sqlParams.put("tranType", getTranType());
        return sqlParams;
    }

  @SuppressLint("checkResult")
  @Override
  public void loadHeaderTemplate() {
    // filter template for cached customers
    SalesOrderModel model = getTransactionModel();
    // Without a selected customer, the base class picks the header template its own way.
    if (model.getCustomer() == null
      || model.getCustomer().getId() <= 0) {
      super.loadHeaderTemplate();
      return;
    }
    // The saved history is a JSON object keyed by transaction type. Each key holds an array of
    // entries carrying cusId, templateId, templateCode and templateDesc.
    String data = TranSettingStore.getSaveHistory(view.getContext());
    JSONObject cache = JSON.parseObject(data);
    // With no history, or none for this transaction type, template id 0 is loaded with an empty
    // code and description.
    if (cache == null || !cache.containsKey(getTranType())) {
      super.loadTemplateById(0L, "", "");
      return;
    }
    boolean filter = false;
    // The first entry whose cusId matches the current customer wins. Each entry must be a JSON
    // object with a cusId, because getInteger's result is unboxed for the comparison.
    for (Object entry : cache.getJSONArray(getTranType())) {
      JSONObject customer = (JSONObject) entry;
      if (customer.getInteger("cusId") == getTransactionModel().getCustomer().getId()) {
        filter = true;
        super.loadTemplateById(customer.getLong("templateId"),
          customer.getString("templateCode"),
          customer.getString("templateDesc"));
        break;
      }
    }
    if (!filter) {
      super.loadTemplateById(0L, "", "");
    }
  }

  public final void onCustomerChanged(LookupResult selected) {
    // Confirmation is needed when a different customer is chosen while lines exist. Otherwise the
    // customer is applied at once and the header is redrawn.
    if (getTransactionModel().getCliId() != selected.getKeyId()
      && getTransactionModel().getSalesOrderFooters() != null && !getTransactionModel().getSalesOrderFooters().isEmpty()) {
      // confirm change customer if order lines exist
      view.showChangeCustomerDialog(selected);
    } else {
      onCustomerSelected(selected);
      view.refreshHeader();
    }
  }

  @SuppressLint("checkResult")
  public final void loadSourceDetails(LookupResult result) {
    // The source's fields are fetched by its key id. applyLookupFields then clears the order and
    // refills it from the result and the fields. Loading is hidden on success, on error and again
    // on completion, and onLookupDone redraws the view.
    ApiService.fetchSourceFields(result.getKeyId())
      .map(fields -> applyLookupFields(result, fields))
      .compose(view.getSchedulers().io())
      .compose(SchedulerProvider.mainThread())
      .doOnSubscribe(this::showLookupLoading)
      .doOnNext(this::onLookupLoaded)
      .doOnError(this::onLookupError)
      .doFinally(view::hideLoading)
      .subscribe(this::onLookupDone, new ErrorConsumer() {
        @Override
        public void accept(Throwable throwable) {
          view.showError(throwable.getMessage());
        }
      });
  }

  @SuppressLint("checkResult")
  public final void loadProductPrices(@NonNull List<Long> productIds) {
    Map<String, Object> priceParams = new HashMap<>();
    long templateId = getTransactionModel().getTemplateId();
    if (templateId > 0) {
      priceParams.put("templateId", templateId);
    }
    long deptId = getTransactionModel().getVirDeptId();
    if (deptId > 0) {
      priceParams.put("virDeptId", deptId);
    }
    long cusId = getTransactionModel().getCliId();
    if (cusId > 0) {
      priceParams.put("cliId", cusId);
    }
    long currencyId = getTransactionModel().getCurId();
    if (currencyId > 0) {
      priceParams.put("curId", currencyId);
    }
    double currencyRate = getTransactionModel().getRate();
    priceParams.put("rate", currencyRate);
    // fetch products by id list and create a price request per product
    ApiService.fetchTranPrices("", getTransactionModel().getBusinessEntityId(), deptId,
      cusId, currencyId, currencyRate, getTranType(), StringUtils.join(productIds.toArray(), ","))
      .flatMap(jsonObject -> parseProducts(productIds, jsonObject))
      .compose(view.getSchedulers().io())
      .compose(SchedulerProvider.mainThread())
      .doOnSubscribe(this::showLoading)
      .doOnNext(this::onBatchLoaded)
      .doOnError(this::onBatchError)
      .doFinally(view::hideLoading)
      .subscribe(this::onProductsAdded, new ErrorConsumer() {
        @Override
        public void accept(Throwable throwable) {
          view.showError(throwable.getMessage());
        }
      });
  }

  /************************************************************
   * begin
   * rules
   *************************************************************/

  @Override
  public SalesOrderModel getTransactionModel() {
    // Returns the same view-held model as getSalesOrderModel.
    return view.getModel(SalesOrderModel.class);
  }

  @Override
  public boolean isEditable() {
    return getTransactionModel().isEditable();
  }

  @Override
  public FieldRight getCustomerFieldRight() {
    // No customer footer, or a field right outside the three handled codes, falls back to NORMAL.
    AppSettingFooter rule = getTransactionModel().getCustomerFooter();
    if (rule == null) {
      return FieldRight.NORMAL;
    }
    switch (rule.getFieldRight()) {
      // field right = 0 depends on the edit flag
      case AppSettingFooter.FIELD_RIGHT_EDITABLE:
        return rule.isEdit() ? FieldRight.NORMAL : FieldRight.READ_ONLY;
      // field right = 1 means read_only
      case AppSettingFooter.FIELD_RIGHT_READ_ONLY:
        return FieldRight.READ_ONLY;
      // field right = 2 means hidden
      case AppSettingFooter.FIELD_RIGHT_HIDDEN:
        return FieldRight.HIDDEN;
    }
    return FieldRight.NORMAL;
  }

  @Override
  public FieldRight getSalesFieldRight() {
    // Uses the same mapping as getCustomerFieldRight, but it reads the sales footer.
    // openCustomerLookup uses this same footer.
    final AppSettingFooter rule = getTransactionModel().getSalesFooter();
    if (rule == null) {
      return FieldRight.NORMAL;
    }
    switch (rule.getFieldRight()) {
      // field right = 0 depends on the edit flag
      case AppSettingFooter.FIELD_RIGHT_EDITABLE:
        return rule.isEdit() ? FieldRight.NORMAL : FieldRight.READ_ONLY;
      // field right = 1 means read_only
      case AppSettingFooter.FIELD_RIGHT_READ_ONLY:
        return FieldRight.READ_ONLY;
      // field right = 2 means hidden
      case AppSettingFooter.FIELD_RIGHT_HIDDEN:
        return FieldRight.HIDDEN;
    }
    return FieldRight.NORMAL;
  }

  @Override
  public FieldRight getHeaderFieldRight() {
    // The header is NORMAL only when both the header and the record are editable; in every other
    // case it is HIDDEN rather than read-only.
    return canEditHeader() && isEditable()
      ? FieldRight.NORMAL
      : FieldRight.HIDDEN;
  }

  @Override
  public String getFormattedTotal() {
    // A new, editable record shows the tax amount as its total, and any other record shows the net
    // amount. Both are formatted with the transaction setting and the model's decimal places.
    return isNewRecord() && isEditable()
      ? NumberFormatter.formatTotal(getTransactionModel().getTranSetting(), getTransactionModel().getTaxAmount(), getTransactionModel().getDecimalPlaces())
      : NumberFormatter.formatTotal(getTransactionModel().getTranSetting(), getTransactionModel().getNetAmount(), getTransactionModel().getDecimalPlaces());
  }

  @Override
  public String getFormattedAmount() {
    // With tax added on top, the amount shown is the amount after tax.
    double amount = isTaxEnabled() && !isTaxIncluded() ? getTransactionModel().getAmount() + getTransactionModel().getTaxAmount() : getTransactionModel().getAmount();
    return NumberFormatter.formatAmount(amount, getTransactionModel().getDecimalPlaces());
  }

  @Override
  public String getCustomerText() {
    return CensorUtil.formatDescCode(getTransactionModel().getCustomerName(), getTransactionModel().getCustomerCode());
  }

  @Override
  public boolean hasSelectedCustomer() {
    // The lookup result read here is the one stored when a sales order is chosen under
    // mainso.code. It counts only when its key id is positive.
    LookupResult sel = getTransactionModel().getLookupResult();
    return sel != null && sel.getKeyId() > 0;
  }

  @Override
  public boolean hasLookupFooter() {
    return getTransactionModel().getSourceFooter() != null;
  }

  @Override
  public boolean isNewRecord() {
    return getTransactionModel().isNewRecord();
  }

  @Override
  public String getDocNo() {
    return getTransactionModel().getDocNo();
  }

  @Override
  public String getStatus() {
    return getTransactionModel().getStatus();
  }

  @Override
  public String getCurrency() {
    return getTransactionModel().getCurrencyCode();
  }

  @Override
  public String getModuleTitle() {
    return getTransactionModel().getModuleTitle();
  }

  public boolean canEditHeader() {
    return getTransactionModel().isHeaderEditable();
  }

  @Override
  public boolean isDataChanged() {
    // The record counts as changed when no original parameters were saved. Otherwise the original
    // and current parameter maps are compared by their fastjson serialisations, so they are equal
    // only when they serialise to identical text.
    Map<String, String> originalValues = getTransactionModel().getOriginalParams();
    Map<String, String> currentValues = SalesOrderHelper.getOrderParams(getTransactionModel().getSalesOrder());
    return originalValues == null
      || !JSON.toJSONString(originalValues).equals(JSON.toJSONString(currentValues));
  }

  @Override
  public Map<String, String> getJsonParams() {
    return SalesOrderHelper.getOrderParams(getTransactionModel().getSalesOrder());
  }

  /************************************************************
   * end
   * rules
   *************************************************************/

  /************************************************************
   * begin
   * actions
   *************************************************************/

  @SuppressLint("CheckResult")
  @Override
  public void loadCustomerDefaults() {
    // A customer must be set, because its id is read without a null check. The transaction date
    // and customer id are posted as JSON. The reply goes to onCustomerLoaded, and a failure is
    // reported through onLoadResult(false, message) with no loading dialog.
    long beId = getTransactionModel().getBusinessEntityId();
    long cusId = getTransactionModel().getCustomer().getId();
    Map<String, Object> params = new HashMap<>();
    params.put("mainso.tDate", getTransactionModel().getTranDate());
    params.put("mainso.cusId", cusId);
    ApiService.fetchCustomerDefaults(getTranType(), beId, "mainso.cusId", new JSONObject(params).toString())
      .compose(view.getSchedulers().io())
      .compose(SchedulerProvider.mainThread())
      .subscribe(this::onCustomerLoaded, new ErrorConsumer() {
        @Override
        public void accept(Throwable throwable) {
          view.onLoadResult(false, throwable.getMessage());
        }
      });
  }

  @Override
  public void lookupTemplate() {
    // The template lookup is labelled for templates and scoped to this transaction type and
    // business entity, with a false final flag.
    TemplateLookupRequest request = new TemplateLookupRequest(
      view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_label_template),
      getTranType(),
      getTransactionModel().getBusinessEntityId(),
      false
    );
    view.openLookup(request);
  }

  @Override
  public void onCustomerSelected(final LookupResult result) {
    // The customer is first copied into the order against the template. It is then saved through
    // the base saveField, with the transaction date as an extra parameter.
    SalesOrderHelper.setCustomerInfo(getTransactionModel().getTemplate(), getTransactionModel().getSalesOrder(), result);
    Map<String, Object> params = new HashMap<>();
    params.put("mainso.tDate", getTransactionModel().getTranDate());
    saveField("mainso.cusId", result.getKeyId(), params);
  }

  private void onCustomerLoaded(Map result) throws Exception {
    // Defaults are reset for the customer before the server values are applied, so those values
    // win. Success is reported only after the view has been redrawn.
    SalesOrderHelper.resetDefaults(getTransactionModel().getTemplate(), getTransactionModel().getSalesOrder(),
      getTransactionModel().getCustomer());
    SalesOrderHelper.applyTemplateValues(getTransactionModel().getTemplate(), getTransactionModel().getSalesOrder(), result);
    view.refreshView();
    view.onLoadResult(true, "");
  }

  @Override
  public void openContactLookup() {
    // The contact lookup borrows the customer footer's field name, lookup type and format, but
    // uses the contact-person label. It does nothing when that footer is absent.
    final AppSettingFooter rule = getTransactionModel().getCustomerFooter();
    if (rule == null) {
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("refId", getTransactionModel().getCliId());
    final FooterLookupRequest request = new FooterLookupRequest(
      getTranType(),
      view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_label_contact_person),
      rule.getFieldName(),
      rule.getLookupType(),
      getTransactionModel().getBusinessEntityId(),
      rule.getLookupFormatId(),
      params
    );
    // The customer id is sent twice: once as the refId parameter and once as an equality
    // condition.
    request.setCondition("refId=equal=" + getTransactionModel().getCliId());
    view.openLookup(request);
  }

  @Override
  public void onDiscountChanged(String percent) {
    // An empty percent resets the rate to 0.0. Any other text must parse as a double; for example,
    // "12.5" sets 12.5.
    if (!TextUtils.isEmpty(percent)) {
      SalesOrderHelper.setRate(getTransactionModel().getTranSetting(), getTransactionModel().getSalesOrder(), Double.parseDouble(percent));
    } else {
      SalesOrderHelper.setRate(getTransactionModel().getTranSetting(), getTransactionModel().getSalesOrder(), 0.0);
    }
    // Totals are recalculated before the footer lines are refreshed, so the lines and the totals
    // view show the new discount.
    SalesOrderHelper.recalcTotals(getTransactionModel().getSalesOrder());
    SalesOrderHelper.refreshFooterLines(getTransactionModel().getTemplate(), getTransactionModel().getSalesOrder());
    view.updateTotals();
    view.refreshFooter();
  }

  @Override
  public void openOrderLookup() {
    // This is a single-choice lookup on mainso.code. The chosen order comes back through
    // onLookupSelected and is stored as the model's lookup result.
    LookupRequest request = new LookupRequest(
      view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_name_sales_order),
      "mainso.code",
      getTranType(), 0L
    );
    request.setBeId(getTransactionModel().getBusinessEntityId());
    request.multiple = false;
    view.openLookup(request);
  }

  @Override
  public void openQuotationLookup() {
    final AppSettingFooter rule = getTransactionModel().getSourceFooter();
    if (rule == null) {
      return;
    }
    // The lookup type is fixed to "multiqu" whatever the source footer says, and no extra
    // parameters are sent.
    final FooterLookupRequest request = new FooterLookupRequest(
      getTranType(),
      view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_name_sales_quotation),
      rule.getFieldName(),
      "multiqu",
      getTransactionModel().getBusinessEntityId(),
      rule.getLookupFormatId(),
      null
    );
    view.openLookup(request);
  }

  @Override
  public void openCustomerLookup() {
    final AppSettingFooter rule = getTransactionModel().getSalesFooter();
    if (rule == null) {
      return;
    }
    Map<String, Object> params = new HashMap<>();
    // The nonapproved filter is sent as the string "true", not as a Boolean.
    params.put("nonapproved", String.valueOf(true));
    final FooterLookupRequest request = new FooterLookupRequest(
      getTranType(),
      view.getString(com.zaldator.m18erptrdg.R.string.m18erptrdg_label_customer),
      rule.getFieldName(),
      rule.getLookupType(),
      getTransactionModel().getBusinessEntityId(),
      rule.getLookupFormatId(),
      params
    );
    view.openLookup(request);
  }

  @Override
  public void clearLocalState() {
    // The order is replaced with a fresh SalesOrder whose VAT percent is taken from the
    // transaction setting. applyLookupFields relies on this before refilling from a source.
    getTransactionModel().setSalesOrder(new SalesOrder());
    getTransactionModel().getSalesOrder().getOrderMain().setVatPer(getTransactionModel().getTranSetting().getVatPer());
  }

  @Override
  public void applyParams(Map<String, Object> params) {
    SalesOrderHelper.applyParamValues(getTransactionModel().getTranSetting(), getTransactionModel().getTemplate(),
      getTransactionModel().getSalesOrder(), params);
    // When a customer is set on the model, its id, code and description override whatever the
    // parameters put into the order header.
    if (getTransactionModel().getCustomer() != null && getTransactionModel().getCustomer().getId() > 0) {
      SalesOrderMain main = getTransactionModel().getSalesOrder().getOrderMain();
      main.setCusId(getTransactionModel().getCustomer().getId());
      main.setCliCode(getTransactionModel().getCustomer().getCode());
      main.setCliDesc(getTransactionModel().getCustomer().getDesc());
    }
  }

  @Override
  public void applyDefaultParams(Map<String, Object> params) {
    SalesOrderHelper.applyTemplateValues(getTransactionModel().getTemplate(), getTransactionModel().getSalesOrder(), params);
  }

  @Override
  public void onLookupSelected(final LookupSelectedEvent e) {
    // Keywords without a case are ignored here. A null keyword would throw, because Java switches
    // on strings call hashCode.
    switch (e.getKeyword()) {
      case "mainso.cusId":
        onCustomerChanged(e.getLookupResult());
        break;
      case "sot.sourceId":
        loadSourceDetails(e.getLookupResult());
        break;
      case "mainso.manId": {
        LookupResult contact = e.getLookupResult();
        SalesOrderHelper.setCustomerLookup(getTransactionModel().getSalesOrder(), contact);
        // The contact is written into the order and then saved by its key id, with no extra
        // parameters.
        saveField(e.getKeyword(), contact.getKeyId(), null);
        break;
      }
      case "mainso.code": {
        getTransactionModel().setLookupResult(e.getLookupResult());
        applyLookupSelection(e.getLookupResult());
        break;
      }
    }
  }

  @Override
  public void onLookupSearch(LookupSearchEvent event) {
    // A product search collects stock ids and prices them only when results exist. An account
    // search adds the accounts, recalculates the totals and redraws at once.
    switch (event.getKey()) {
      case "sot.proId": // add product
        List<LookupResult> ls = event.getResults();
        List<Long> productId = new ArrayList<>();
        if (!CollectionUtils.isEmpty(ls)) {
          for (final LookupResult r : ls) {
            productId.add(r.getStId());
          }
          loadProductPrices(productId);
        }
        break;
      case "sodisc.accId": // add account
        ls = event.getResults();
        SalesOrderHelper.addAccounts(getTransactionModel().getAccountOptions(), getTransactionModel().getSalesOrder(), ls);
        SalesOrderHelper.recalcTotals(getTransactionModel().getSalesOrder());
        view.refreshView();
        break;
    }
  }

  @Override
  public void onFieldChanged(FieldChangeEvent event) {
    // Only currency and amount field types change the totals; every other type is ignored.
    switch (event.getFieldType()) {
      case CURRENCY:
      case AMOUNT:
        view.updateTotals();
        break;
      default:
        break;
    }
  }

  /************************************************************
   * end
   * actions
   *************************************************************/

  /************************************************************
   * begin
   * rx
   *************************************************************/

  private Observable<Boolean> parseProducts(List<Long> existIds, JSONObject batchObject) throws Exception {
    // The batch is serialised and read back into a LinkedHashMap with OrderedField, so field order
    // is kept, and its "data" entry must be a JSON array. When no requests are built, true is
    // emitted and no lines are added. Otherwise zip waits for one footer from each request, and a
    // single failure fails the whole batch.
    String dataStr = batchObject.toJSONString();
    Map<String, Object> map = JSON.parseObject(dataStr, LinkedHashMap.class, Feature.OrderedField);
    JSONArray products = (JSONArray) map.get("data");

    String productStr = products.toJSONString();
    List<TranProduct> productList = JSON.parseArray(productStr, TranProduct.class);
    List<Observable<SalesOrderFooter>> tasks = buildProductRequests(productList);

    if (!CollectionUtils.isEmpty(tasks)) {
      return Observable.zip(tasks, SalesOrderPresenter::passResults)
        .map(results -> collectFooters(existIds, results));

    } else {
      return Observable.just(true);
    }
  }

  public final List<Observable<SalesOrderFooter>> buildProductRequests(List<TranProduct> productList) {
    // Returns null instead of an empty list when there are no products; parseProducts checks for
    // both.
    if (CollectionUtils.isEmpty(productList)) {
      return null;
    }
    // init variables
    String date = getTransactionModel().getTranDate();
    long templateId = getTransactionModel().getTemplateId();
    long compId = getTransactionModel().getBusinessEntityId();
    long cusId = getTransactionModel().getCliId();
    long virDeptId = getTransactionModel().getVirDeptId();
    long curId = getTransactionModel().getCurId();
    double curRate = getTransactionModel().getRate();
    double vatPercent = getTransactionModel().getSalesOrder().getOrderMain().getVatPer();

    String taxCode = getTransactionModel().getSalesTaxCode();
    String proTaxCode = getTransactionModel().getProductCode();
    String priceTerm = getTransactionModel().getPriceTerm();
    String discTerm = getTransactionModel().getDiscountTerm();
    boolean useBatch = true;
    boolean priceSet = false;
    String templateModule = "pro";

    List<Observable<SalesOrderFooter>> flows = new ArrayList<>();
    for (final TranProduct p : productList) {
      // Each product is priced with zero quantities, its sale unit passed three times, its own
      // discount, batch use on, price set off and module "pro".
      flows.add(
        ApiService.fetchProductPrice(getTranType(), compId, cusId, virDeptId, curId, curRate, p.getId(), 0.0,
          p.getSaleUnitId(), 0.0, p.getSaleUnitId(), 0.0, p.getSaleUnitId(),
          vatPercent, p.getDisc(), date, taxCode, proTaxCode, priceTerm, discTerm,
          useBatch, priceSet, templateModule, getTransactionModel().getPriceFilter())
          .map(reply -> {
            // A synthetic 200 result is built from the reply. It takes the "data" entry whose
            // proId equals this product's id, and a later match overwrites an earlier one. For
            // example, product 7 with data [{proId:3}, {proId:7, …}] uses the second entry. With
            // no match, the data stays null. proId must parse as Integer for the cast to succeed.
            HttpResult<TranPrice> result = new HttpResult<>();
            result.setCode(200);
            JSONObject jsonObject = JSON.parseObject(reply.toJSONString());
            JSONArray array = jsonObject.getJSONArray("data");
            for(int i=0; i<array.size(); i++){
              JSONObject tranPrice = array.getJSONObject(i);
              if(tranPrice.containsKey("proId") && ((Integer)tranPrice.get("proId")).intValue() == p.getId()){
                // Before conversion, a copy of the entry is stored under "keyValue", so TranPrice
                // receives the raw fields as well.
                tranPrice.put("keyValue", JSON.parseObject(tranPrice.toJSONString()));
                result.setData(JSON.parseObject(tranPrice.toJSONString(), TranPrice.class));
              }
            }
            return result;
          })
          .map(res -> buildFooter(p, res))
          .compose(view.getSchedulers().io())
          .compose(SchedulerProvider.mainThread())
      );
    }
    return flows;
  }

  private SalesOrderFooter buildFooter(TranProduct product, HttpResult<TranPrice> result) throws Exception {
    // The price may be null when the reply held no matching proId, and it is passed on to
    // createFooter unchanged.
    return SalesOrderHelper.createFooter(getTransactionModel().getSalesOrder().getOrderMain(), product, result.getData(), getTransactionModel().getLookupMapping());
  }

  private Boolean collectFooters(List<Long> existIds, Object... results) throws Exception {
    SalesOrderFooter footer;
    // Footers are added in the order of the requested ids, not the order in which replies arrive.
    // For example, ids [9, 5] add the footer for 9 first. An id with no footer is skipped, a
    // repeated id adds the same footer again, and results that are not footers are ignored.
    for (final long pid : existIds) {
      for (final Object o : results) {
        if (o instanceof SalesOrderFooter) {
          footer = (SalesOrderFooter) o;
          if (footer.getProId() == pid) {
            getTransactionModel().getSalesOrder().getOrderFooter().add(footer);
            break;
          }
        }
      }
    }
    return true;
  }

  private void showLoading(Disposable disposable) throws Exception {
    view.showLoading();
  }

  private void onBatchLoaded(Boolean result) throws Exception {
    // Loading is hidden here, in onBatchError, and again by doFinally, so every path ends with the
    // dialog gone.
    view.hideLoading();
  }

  private void onBatchError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void onProductsAdded(Boolean result) throws Exception {
    // Totals are recalculated before the line display is refreshed, and only then is the view
    // redrawn.
    SalesOrderHelper.recalcTotals(getTransactionModel().getSalesOrder());
    SalesOrderHelper.refreshFooterLines(getTransactionModel().getTemplate(), getTransactionModel().getSalesOrder());
    view.refreshView();
  }

  private void showLookupLoading(Disposable disposable) throws Exception {
    view.showLoading();
  }

  private Boolean applyLookupFields(LookupResult result, Map fields) throws Exception {
    // The order is cleared first, so nothing from the previous order is merged with the values
    // from the selected source.
    clearLocalState();
    SalesOrderHelper.fillLookupResult(getTransactionModel().getTranSetting(), getTransactionModel().getTemplate(),
      getTransactionModel().getSalesOrder(), result, fields);
    return true;
  }

  private void onLookupLoaded(Boolean loaded) throws Exception {
    view.hideLoading();
  }

  private void onLookupError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void onLookupDone(Boolean aBoolean) throws Exception {
    view.refreshView();
  }

  /************************************************************
   * end
   * rx
   *************************************************************/

  // zip function: passes the combined results through unchanged
  public static Object[] passResults(Object[] results) throws Exception {
    // Returning the zipped array unchanged lets collectFooters receive every reply as its varargs.
    return results;
  }

  /** A new order without lines that can be loaded from a quotation asks to be. */
  @Override
  public boolean shouldLoadFromSq() {
    // The footer list must be non-null here, because isEmpty is called on it directly.
    return hasLookupFooter() && isNewRecord() && getTransactionModel().getSalesOrderFooters().isEmpty();
  }

  @Override
  public String getBusinessEntity() {
    // An empty string stands in for a missing business entity.
    return getTransactionModel().getBusinessEntity() == null ? "" : getTransactionModel().getBusinessEntity().getDesc();
  }

  @Override
  public String getTemplate() {
    // The template must be set, because its description is read without a null check.
    return CensorUtil.formatDescCode(getTransactionModel().getTemplate().getTpCesc(), getTransactionModel().getTemplateCode());
  }

  @Override
  public FieldRight getContactPersonRight() {
    // The contact person is never hidden: it is read-only whenever the record is not editable.
    return isEditable() ? FieldRight.NORMAL : FieldRight.READ_ONLY;
  }

  @Override
  public String getContactPerson() {
    SalesOrderMain main = getTransactionModel().getMainData();
    return CensorUtil.formatDescCode(main.getManDesc(), main.getManCode());
  }

  @Override
  public FieldRight getTaxRateRight() {
    // With tax disabled the rate is hidden; otherwise it follows the same editability rule as the
    // contact person.
    return isTaxEnabled() ? getContactPersonRight() : FieldRight.HIDDEN;
  }

  @Override
  public double getTaxRate() {
    return getTransactionModel().getMainData().getVatPer();
  }

  @Override
  public boolean isTaxEnabled() {
    return getTransactionModel().getTranSetting().isTaxEnabled();
  }

  @Override
  public boolean isTaxIncluded() {
    return getTransactionModel().getTranSetting().isTaxInclusive();
  }
}
