package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sales-order presenter. It asks for confirmation before a flow type or currency change discards
 * footers, and it builds the footer lookup requests.
 */
public class SalesOrderPresenter extends BaseSalesOrderPresenter implements SalesOrderContract {

    public SalesOrderView view;

    public SalesOrderPresenter(SalesOrderView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onLookupSelected(ValueChangeEvent event) {
        // Flow type and currency changes go through a confirmation check first. Every other
        // keyword is handled by the base presenter.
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
        // Only the business-flow-type lookup gets the document's query parameters. The last three
        // branches send only the transaction type.
        if ("approvedBsFLowType".equals(appSettingFooter.getLookupType())) {
            FooterLookupRequest request = new FooterLookupRequest(
                    getTranType(), appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), getSalesOrderModel().getBeId(),
                    appSettingFooter.getLookupFormatId(), buildQueryParams());
            view.showLookup(request);
        } else if ("salesShipCode".equals(appSettingFooter.getLookupType())) {
            SalesShipCodeLookup lookupRequest = new SalesShipCodeLookup(
                    appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), appSettingFooter.getLookupFormatId());
            lookupRequest.setBeId(getSalesOrderModel().getBeId());
            // Limits ship codes to the current customer. For example, cusId 15 gives
            // "hId=equal=15".
            lookupRequest.setCondition("hId=equal=" + getSalesOrderModel().getCusId());
            view.showLookup(lookupRequest);
        } else if ("approvedDoctype".equals(appSettingFooter.getLookupType())) {
            FooterLookupRequest request = new FooterLookupRequest(
                    getTranType(), appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), getSalesOrderModel().getBeId(),
                    appSettingFooter.getLookupFormatId(), buildTranTypeParams());
            view.showLookup(request);
        } else if ("fpsOffSetting".equals(appSettingFooter.getLookupType())) {
            FooterLookupRequest request = new FooterLookupRequest(
                    getTranType(), appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), getSalesOrderModel().getBeId(),
                    appSettingFooter.getLookupFormatId(), buildTranTypeParams());
            view.showLookup(request);
        } else if ("stripepayLinkSetup".equals(appSettingFooter.getLookupType())) {
            FooterLookupRequest request = new FooterLookupRequest(
                    getTranType(), appSettingFooter.getFieldLabel(), appSettingFooter.getFieldName(),
                    appSettingFooter.getLookupType(), getSalesOrderModel().getBeId(),
                    appSettingFooter.getLookupFormatId(), buildTranTypeParams());
            view.showLookup(request);
        } else {
            super.onFooterLookup(appSettingFooter);
        }
    }

    @Override
    public void reloadSalesOrders(ValueChangeEvent event) {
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
    public void reloadSalesOrdersAlt(ValueChangeEvent event) {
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
        FieldValueUtils.setFieldValue(getSalesOrderModel().getFieldValues(), appSettingFooter.getFieldName(), null);
        FieldValueUtils.setValueAndDisplay(appSettingFooter, "", "");
    }

    @Override
    public void refreshParams(Map<String, Object> sqlParams) {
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
        // The base handler runs first, so the dependent updates below see the new value.
        super.onFieldChanged(appSettingFooter, key, value, display);
        if (key.equals("mainso.dDate")) {
            // Copies the new date into both the dDate and cusDDate of every footer.
            for (SalesOrderFooter dep : getSalesOrderModel().getSalesOrderFooters()) {
                dep.setDDate(String.valueOf(value));
                dep.setCusDDate(String.valueOf(value));
            }
        } else if (key.equals("mainso.depoRate")) {
            // The deposit is derived from the rate, so it is recalculated and then the whole list
            // is redrawn.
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
            // The value must be a non-null Boolean here, or the unboxing cast throws.
            boolean prtQr = ((boolean) value);
            /** 打印qrcode按钮 */
            if (prtQr) {
                // Only the first footer with this field name is updated.
                for (AppSettingFooter footer : getSalesOrderModel().getAppSettingFooters()) {
                    if (footer.getFieldName().equals("mainso.stripepayLinkSetupId")) {
                        footer.setFieldRight(0);
                        view.refreshFooter(footer);
                        break;
                    }
                }
            } else {
                for (AppSettingFooter footer : getSalesOrderModel().getAppSettingFooters()) {
                    if (footer.getFieldName().equals("mainso.stripepayLinkSetupId")) {
                        footer.setFieldRight(1);
                        view.refreshFooter(footer);
                        break;
                    }
                }
            }
        }
    }

    public final void handleCurrencyChange(ValueChangeEvent event) {
        // Asks first only when the currency really changes and footers exist. Otherwise it reloads
        // straight away.
        if (getSalesOrderModel().getCurId() != event.getLookupResult().getKeyId() &&
                getSalesOrderModel().getSalesOrderFooters() != null && !getSalesOrderModel().getSalesOrderFooters().isEmpty()) {
            view.confirmCurrencyChange(event);
        } else {
            reloadSalesOrdersAlt(event);
        }
    }

    public final void handleFlowTypeChange(ValueChangeEvent event) {
        // Asks first only when the flow type really changes and footers exist. Otherwise it
        // reloads straight away.
        if (getSalesOrderModel().getFlowTypeId() != event.getLookupResult().getKeyId() &&
                getSalesOrderModel().getSalesOrderFooters() != null && !getSalesOrderModel().getSalesOrderFooters().isEmpty()) {
            view.confirmFlowTypeChange(event);
        } else {
            reloadSalesOrders(event);
        }
    }

    /**
     * Each id is added only when it is positive, but tDate is always put, even when null. For
     * example, cusId 0 and staffId 7 give {tDate, staffId=7}.
     */
    public final Map<String, Object> buildQueryParams() {
        SalesOrderModel model = getSalesOrderModel();
        Map<String, Object> sqlParams = new HashMap<>();
        long id = model.getCusId(); // 客人
        if (id > 0) {
            sqlParams.put("cusId", id);
        }
        sqlParams.put("tDate", model.getTDate());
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
}
