/*
 * Loads a product's stock figures and exposes them as display strings. When the product has a
 * business entity, load takes that entity's module setting from StockRepository or fetches it,
 * stops with an error if the setting carries an access message, and then calls fetchStock for that
 * one entity. A product without an entity is fetched for all the repository's entities. fetchStock
 * replaces the product with the server's version and reports the outcome through
 * view.showLoadResult. The getters read the current product, so they show the original values
 * until a fetch succeeds.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18erpcore.model.client.ProPhoto;
import com.zaldator.m18erpcore.model.product.Product;
import com.zaldator.m18erpcore.model.product.QtyDetail;
import com.zaldator.m18erpcore.model.product.StockLvl;
import com.zaldator.m18networks.networkSetting.model.RxApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.Observable;

public class ProductItemPresenter implements ProductItemView {

    /**
     * Supplies services, lifecycle binding and the load-result callback.
     */
    public ServiceHost view;
    @NonNull
    public Product product;

    public ProductItemPresenter(ServiceHost view, @NonNull Product product) {
        this.view = view;
        this.product = product;
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    /**
     * Looked up through the view on every call.
     */
    public final StockRepository getStockRepository() {
        return view.getService(StockRepository.class);
    }

    @SuppressLint("checkResult")
    @Override
    public void load() {
        // An id of 0 means no specific entity, which sends the query to every id the repository
        // holds.
        if (product.getBeId() != 0L) {
            Observable<ModuleSetting> flow;
            if (getStockRepository().getModuleSetting(product.getBeId()) != null) {
                // A setting already held by the repository is used without a network call.
                flow = Observable.just(getStockRepository().getModuleSetting(product.getBeId()));
            } else {
                List<Long> beIds = new ArrayList<>();
                // The API takes a list of ids, so the single entity is wrapped in one.
                beIds.add(Long.valueOf(product.getBeId()));
                flow = ApiService.getModuleSettings(beIds, ModuleSettingHelper.getModuleCode(ModuleNode.PRODUCT))
                        .map(s -> {
                            // The response holds its settings under "data". Only the first is
                            // used, and an empty list yields an empty setting.
                            List<ModuleSetting> settingList = JSON.parseArray(JSON.parseObject(s.toJSONString()).getJSONArray("data").toString(),
                                    ModuleSetting.class);
                            return !CollectionUtils.isEmpty(settingList) ? settingList.get(0) : new ModuleSetting();
                        });
            }

            // An access message on the setting means the business entity may not be viewed
            flow.map((m) -> {
                        // Throwing here ends the stream with an error, so the access message
                        // reaches the ErrorConsumer and is shown through showLoadResult(false,
                        // ...); loadBeStock runs only when TRUE is emitted.
                        if (!TextUtils.isEmpty(m.getAccessMessage()))
                            throw new RxApiException(400, m.getAccessMessage());
                        return Boolean.TRUE;
                    }).compose(
                    view.getLifecycleHost().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .subscribe(this::loadBeStock, new ErrorConsumer(){
                        @Override
                        public void onError(Throwable throwable) {
                            view.showLoadResult(false, throwable.getMessage() );
                        }
                    });
        } else {
            fetchStock(getStockRepository().getBeIds());
        }
    }

    /**
     * The emitted value is ignored; only the product's own entity is queried.
     */
    private void loadBeStock(Boolean v) throws Exception {
        fetchStock(Collections.singletonList(product.getBeId()));
    }

    @SuppressLint("checkResult")
    public final void fetchStock(List<Long> beList) {
        // Stock is requested as of today, formatted yyyy-MM-dd.
        String date = DateUtils.formatToday("yyyy-MM-dd");

        ApiService.getProductStock(product.getId(), date, beList).map((JSONObject s) -> {
            // The response's "data" object becomes the new product before notifySuccess runs, so
            // getters called after a success see the fetched values.
            product = JSON.parseObject(JSON.parseObject(s.toJSONString()).getJSONObject("data").toString(), Product.class);
            return Boolean.TRUE;
        })
                .compose(
                        view.getLifecycleHost().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::notifySuccess, new ErrorConsumer(){
                    @Override
                    public void onError(Throwable throwable) {
                        view.showLoadResult(false, throwable.getMessage() );
                    }
                });
    }

    private void notifySuccess(Boolean v) throws Exception {
        // A success carries an empty message.
        view.showLoadResult(true, "");
    }

    @Override
    public String getCode() {
        return getProductCode();
    }

    @Override
    public String getSeriesText() {
        return CensorUtil.formatDesc(product.getSeriesDesc(), product.getSeriesCode());
    }

    @Override
    public List<QtyDetail> getQtyDetails() {
        return product.getQtyDetail();
    }

    @Override
    public List<StockLvl> getStockLevels() {
        return product.getStockLvl();
    }

    @Override
    public String getProductCode() {
        String code = product.getCode();
        // A null code becomes "", so the concatenated quantity texts never show "null".
        return code == null ? "" : code;
    }

    @Override
    public String getUnitCode() {
        String code = product.getUnitCode();
        return code == null ? "" : code;
    }

    @Override
    public String getPhysicalQtyText() {
        // CensorUtil formats the quantity using getQtyDecimals(), then a space and the unit code
        // follow; an empty unit code leaves a trailing space.
        return CensorUtil.formatNumber(product.getPhyQty(), getQtyDecimals()) + " " + getUnitCode();
    }

    @Override
    public String getBeDesc() {
        String desc = product.getBeDesc();
        return desc == null ? "" : desc;
    }

    @Override
    public String getMrpQtyText() {
        return CensorUtil.formatNumber(product.getMrpQty(), getQtyDecimals()) + " " + getUnitCode();
    }

    @Override
    public String getDesc() {
        String desc = product.getDesc();
        return desc == null ? "" : desc;
    }

    @Override
    public List<ProPhoto> getPhotos() {
        List<ProPhoto> photos = product.getProPhoto();
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Always return at least one (empty) photo entry
        if (photos.isEmpty()) {
            // When the product holds an empty list, the placeholder is added to that same list, so
            // it stays in the product and later calls add no more.
            photos.add(new ProPhoto());
        }
        return photos;
    }

    public int getQtyDecimals() {
        // Read from the current product, so a successful fetch can change it.
        return product.getQtyDeci();
    }
}
