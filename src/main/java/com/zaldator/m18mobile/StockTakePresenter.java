/*
 * Connects the stock take screen to its StockTakeService model. It resets and merges the edited
 * StockTake, fills the location from a lookup answer, and opens lookups for locations and stock
 * take records, scoped to the model's business entity. Loading the header template also fetches
 * that entity's product bar codes into the StockTakeModule model. Edits flagged through setChanged
 * count as unsaved data alongside the base class's own check.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.TranCharge;
import com.zaldator.m18erptrdg.bean.stocktake.ProBarCode;
import com.zaldator.m18erptrdg.bean.stocktake.StockTake;
import com.zaldator.m18erptrdg.bean.stocktake.StockTakeFooter;
import com.zaldator.m18erptrdg.bean.stocktake.StockTakeMain;

import java.util.Map;

/**
 * Presenter of the stock take screen: business entity, template, the location counted and whether
 * the count adjusts the stock. The business entity's product bar codes are loaded with its setup.
 */
public class StockTakePresenter extends BaseTranPresenter {
    /**
     * Kept as StockTakeView so the stock-take calls need no cast; the same object is handed to the
     * base class.
     */
    public final StockTakeView view;
    /** Set when the user changed something that the loaded snapshot may not tell. */
    public boolean changed;

    public StockTakePresenter(StockTakeView view) {
        super(view);
        this.view = view;
    }

    @Override
    public ModuleNode getModuleNode() {
        return ModuleNode.STOCK_TAKE;
    }

    @Override
    public StockTakeService getTransactionModel() {
        // The model is fetched from the view on every call rather than cached here.
        return view.getModel(StockTakeService.class);
    }

    public final StockTakeMain getMain() {
        return getTransactionModel().getData().getOrderMain();
    }

    @Override
    public void clearLocalState() {
        // The new StockTake must be set before the adjust flag, because getMain reads the record
        // just set; the flag starts from the module setting's default.
        getTransactionModel().setData(new StockTake());
        getMain().setAdjust(getTransactionModel().isDefaultAdjust());
    }

    @Override
    public Map<String, String> getJsonParams() {
        return TranCalculator.toJsonParams(getTransactionModel().getData());
    }

    @Override
    public void applyDefaultParams(Map<String, Object> params) {
        // The params are merged into the current main record, and the merged result replaces it.
        getTransactionModel().getData().setOrderMain(TranCalculator.mergeMain(getMain(), params));
    }

    @Override
    public void applyParams(Map<String, Object> params) {
        // Footer and charge rows in the params are read as StockTakeFooter and TranCharge.
        TranCalculator.applyData(getTransactionModel().getData(), params, StockTakeFooter.class, TranCharge.class);
    }

    /** With the module's setup in, the bar codes the lines are counted with are loaded too. */
    @SuppressLint("CheckResult")
    @Override
    public void loadHeaderTemplate() {
        // The base template load runs first; the bar code request then sends the model's business
        // entity id with empty strings for the other filters.
        super.loadHeaderTemplate();
        // The response's data array is parsed into ProBarCode objects and stored in
        // StockTakeModule, replacing any earlier list. A failure only shows an error message.
        ApiService.getProductBarCodes("", getTransactionModel().getBusinessEntityId(), "", "")
                .map(json -> JSON.parseArray(json.getJSONArray("data").toJSONString(), ProBarCode.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(view.getModel(StockTakeModule.class)::setProBarCodes, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onLookupSelected(LookupSelectedEvent event) {
        LookupResult result = event.getLookupResult();
        // locId answers come from lookupLocation and st.code answers from openOrderLookup; answers
        // with any other keyword are ignored here.
        if ("locId".equals(event.getKeyword())) {
            getMain().setLocId(result.getKeyId());
            getMain().setLocCode(result.getStCode());
            getMain().setLocDesc(result.getStDesc());
            // The header is redrawn because the location text built by getLocation has changed.
            view.refreshHeader();
        } else if ("st.code".equals(event.getKeyword())) {
            applyLookupSelection(result);
        }
    }

    public void lookupLocation() {
        // The keyword locId given here is the one onLookupSelected matches on.
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_label_location), "locId", "loc", 0L);
        request.setBeId(getTransactionModel().getBusinessEntityId());
        view.openLookup(request);
    }

    @Override
    public void openOrderLookup() {
        // The lookup type is the transaction type, and the st.code keyword makes the pick apply as
        // a whole stock take.
        LookupRequest request = new LookupRequest(view.getString(R.string.m18erptrdg_name_stock_take), "st.code", getTranType(), 0L);
        request.setBeId(getTransactionModel().getBusinessEntityId());
        view.openLookup(request);
    }

    @Override
    public boolean isDataChanged() {
        // True when either this flag or the base check reports a change; the flag stays set until
        // setChanged(false).
        return changed || super.isDataChanged();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setAdjust(boolean adjust) {
        getMain().setAdjust(adjust);
    }

    public boolean isAdjust() {
        return getMain().isAdjust();
    }

    public String getBusinessEntity() {
        // Gives empty text while the model has no business entity.
        return getTransactionModel().getBusinessEntity() == null ? "" : getTransactionModel().getBusinessEntity().getDesc();
    }

    public String getTemplate() {
        // Template and location are each shown as description with code through
        // CensorUtil.formatDescCode.
        return CensorUtil.formatDescCode(getTransactionModel().getTemplate().getTpCesc(), getTransactionModel().getTemplateCode());
    }

    public String getLocation() {
        return CensorUtil.formatDescCode(getMain().getLocDesc(), getMain().getLocCode());
    }
}
