/*
 * Drives a picking-list screen. loadData runs three requests in parallel on IO threads: module
 * settings, picking data and product bar codes. Each result is parsed into a presenter field, and
 * the view is told of success only after all three finish. The view then changes quantities
 * through setPickedQty and scanBarCodes, which edit the loaded PickingData in place. The pending,
 * done and clear actions check quantities, may ask for up to two confirmations, and then post
 * parcels and products as JSON. Most methods read pickingData directly, so loadData must have
 * succeeded before they are called.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zaldator.m18base.model.ModuleNode;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingData;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingParcel;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingProduct;
import com.zaldator.m18erptrdg.bean.stocktake.ProBarCode;
import com.zaldator.m18erptrdg.fragment.PickingDataFragment;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PickingListPresenter implements PickingListContract {

    /**
     * The id of this business entity is sent with every request here, and scanned bar codes must
     * carry the same id.
     */
    public final BusinessEntity entity;
    public final long pickingId;

    public PickingListView view;
    public ModuleSetting setting;
    public PickingData pickingData;
    /**
     * Maps each bar code string to the first ProBarCode seen for it. It stays null until bar codes
     * load, which scanBarCodes checks.
     */
    public Map<String, ProBarCode> barCodeMap;
    /**
     * Baseline taken when picking data is parsed; hasChanges compares the current data against it.
     */
    public Map<String, String> savedSnapshot;

    /**
     * Only stores its arguments; nothing is fetched until loadData runs.
     */
    public PickingListPresenter(PickingDataFragment view,
                                @NonNull BusinessEntity entity,
                                long pickingId) {
        this.view = view;
        this.entity = entity;
        this.pickingId = pickingId;
    }

    @Override
    public void onPending() {
        performAction("pending");
    }

    @Override
    public void onDone() {
        performAction("done");
    }

    @Override
    public void onClear() {
        performAction("clear");
    }

    @Override
    public void onRestoreState(Bundle bundle) {

    }

    @SuppressLint("checkResult")
    @Override
    public void loadData() {
        // The settings request takes a list of entity ids; here the list holds just the current
        // one.
        List<Long> idList = new ArrayList<>();
        idList.add(entity.getId());
        Observable<Boolean> settingObservable = ApiService.getModuleSettings(idList, getModuleCode())
                .map(json -> {
                    // The response is turned into JSON text and parsed again to reach its data
                    // array. Only the first setting is used, and a non-empty access message aborts
                    // the whole load with a 400 RxApiException.
                    List<ModuleSetting> list = JSON.parseArray(JSON.parseObject(json.toJSONString()).getJSONArray("data").toString(), ModuleSetting.class);
                    ModuleSetting moduleSetting = null;
                    if (!CollectionUtils.isEmpty(list)) {
                        moduleSetting = list.get(0);
                        if (!TextUtils.isEmpty(moduleSetting.getAccessMessage())) {
                            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, moduleSetting.getAccessMessage());
                        }
                    }
                    // When the list is empty, null is stored as the setting, and getAccessLevel
                    // later receives that null.
                    return setModuleSetting(moduleSetting);
                })
                .subscribeOn(Schedulers.io());
        Observable<Boolean> pickingDataObservable = ApiService.getPickingData(entity.getId(), pickingId)
                .map(this::parsePickingData)
                .subscribeOn(Schedulers.io());
        // The formatted date is not used; the bar code request passes an empty date.
        DateHelper.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        // zip waits for all three requests. Any failure goes to the ErrorConsumer and
        // onLoadResult(false). The combined value is simply true because each mapper has already
        // stored its result in a field. Results are bound to the view lifecycle and delivered on
        // the main thread.
        Observable.zip(settingObservable, pickingDataObservable, ApiService.getProductBarCodes("", entity.getId(), getPickingRepository().getSyncParam(), "")
                        .map(this::parseBarCodes)
                        .subscribeOn(Schedulers.io()), (settingResult, dataResult, barCodeResult) -> true)
                .compose(view.getLifecycleProvider().<Boolean>bindToLifecycle())
                .compose(SchedulerProvider.mainThread())
                .subscribe(this::onSyncDone, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadResult(false, throwable.getMessage());
                    }
                });
    }

    /**
     * Looked up from the view on every call rather than cached.
     */
    public final PickingRepository getPickingRepository() {
        return view.getModel(PickingRepository.class);
    }

    @Override
    public boolean hasChanges() {
        // Both sides are serialized to JSON text and compared as strings. It returns false only
        // when the current data maps to the same snapshot text taken in parsePickingData.
        return !JSON.toJSONString(PickingDataMapper.toSnapshot(pickingData)).equals(JSON.toJSONString(savedSnapshot));
    }

    @Override
    public String getLspCode() {
        if (pickingData != null && pickingData.getLsp() != null && pickingData.getLsp().getCode() != null) {
            return pickingData.getLsp().getCode();
        }
        return "";
    }

    @SuppressLint("checkResult")
    public final void performAction(String action) {
        checkAndSubmit(action);
    }

    /**
     * clear skips every quantity check. For other actions, products are checked in list order. The
     * first product whose final or scanned quantity exceeds its to-be-picked quantity shows an
     * error and ends the loop before isCheck is set, so nothing is submitted. isCheck is set only
     * on reaching the last product, so an empty product list also submits nothing.
     */
    public final void checkAndSubmit(String action) {
        if (action.equals("clear")) {
            submitPicking(action);
            return;
        }
        boolean isSame = true;
        boolean isCheck = false;
        boolean showCheckDialog = false;
        for (int i = 0; i < pickingData.getProducts().size(); i++) {
            PickingProduct product = pickingData.getProducts().get(i);
            double finalQty = product.getFinalQty();
            double toBePickedQty = product.getToBePicked();
            double scaningQty = product.getScanned();
            // Example with toBePicked 10: a final quantity of 12 shows tip2. Final 8 with scanned
            // 11 shows tip3. An excess in the final quantity takes priority.
            if (finalQty > toBePickedQty || scaningQty > toBePickedQty) {
                if (finalQty > toBePickedQty) {
                    view.showError(R.string.m18erptrdg_dialog_picking_list_tip2);
                } else {
                    view.showError(R.string.m18erptrdg_dialog_picking_list_tip3);
                }
                break;
            }
            // Any product decides whether a confirmation is needed
            if (finalQty != scaningQty) {
                isSame = false;
            }
            // A product short of its target, such as final 8 of 10, makes the first confirmation
            // dialog appear.
            if (finalQty != toBePickedQty) {
                showCheckDialog = true;
            }
            if (i == pickingData.getProducts().size() - 1) {
                isCheck = true;
            }
        }

        // A shortfall against toBePicked shows the tip dialog first. Any final-versus-scanned
        // mismatch then shows tip1, either directly or through confirmAndSubmit after the first
        // confirmation. When neither holds, the action is submitted at once. Cancel closes a
        // dialog without submitting.
        if (isCheck) {
            if (showCheckDialog) {
                AlertDialogBuilder builder = new AlertDialogBuilder();
                builder.setMessage(R.string.m18erptrdg_dialog_picking_list_tip);
                // Copied into an effectively final local so the lambda can capture it.
                boolean finalIsSame = isSame;
                builder.setPositiveButton(R.string.m18erptrdg_btn_confirm, dialog -> confirmAndSubmit(finalIsSame, action, dialog));
                builder.setNegativeButton(R.string.m18erptrdg_btn_cancel, dialog -> {
                });
                builder.create(view.getContext()).show();
            } else {
                if (!isSame) {
                    AlertDialogBuilder builder = new AlertDialogBuilder();
                    builder.setMessage(R.string.m18erptrdg_dialog_picking_list_tip1);
                    builder.setPositiveButton(R.string.m18erptrdg_btn_confirm, dialog -> submitAfterWarning(action, dialog));
                    builder.setNegativeButton(R.string.m18erptrdg_btn_cancel, dialog -> {
                    });
                    builder.create(view.getContext()).show();
                } else {
                    submitPicking(action);
                }
            }
        }
    }

    /**
     * Second step after the first confirmation; it asks again only when final and scanned
     * quantities differed somewhere.
     */
    private void confirmAndSubmit(boolean isSame, String action, AppDialog dialog) {
        if (!isSame) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setMessage(R.string.m18erptrdg_dialog_picking_list_tip1);
            builder.setPositiveButton(R.string.m18erptrdg_btn_confirm, dialog1 -> submitAfterConfirm(action, dialog1));
            builder.setNegativeButton(R.string.m18erptrdg_btn_cancel, dialog1 -> {
            });
            builder.create(view.getContext()).show();
        } else {
            submitPicking(action);
        }
    }

    private void submitAfterConfirm(String action, AppDialog dialog) {
        submitPicking(action);
    }

    private void submitAfterWarning(String action, AppDialog dialog) {
        submitPicking(action);
    }

    @SuppressLint("checkResult")
    public final void submitPicking(String action) {
        List<PickingParcel> parcelList = pickingData.getParcels();
        String parcels = JSON.toJSONString(parcelList, SerializerFeature.WriteMapNullValue);
        String products = JSON.toJSONString(pickingData.getProducts(), SerializerFeature.WriteMapNullValue);
        // The Disposable is passed to a cancelable loading dialog. The loading indicator is hidden
        // on the response, on error and again when the stream terminates.
        ApiService.savePicking(entity.getId(), action, pickingData.getId(), pickingData.getLsp().getId(), parcels, products)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.mainThread())
                .doOnSubscribe(s -> onSubmitStart(s))
                .doFinally(view::hideLoading)
                .doOnNext(this::onSaveResponse)
                .doOnError(this::onSaveError)
                .subscribe(this::onSaveSuccess, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onSyncDone(Boolean result) throws Exception {
        view.onLoadResult(true, "");
    }

    private void onSubmitStart(Disposable d) throws Exception {
        view.showLoadingDialogCancelable(d);
    }

    private void onSaveError(Throwable throwable) throws Exception {
        this.view.hideLoading();
    }

    private void onSaveResponse(JSONObject jsonObject) throws Exception {
        this.view.hideLoading();
    }

    private void onSaveSuccess(JSONObject jsonObject) throws Exception {
        // The response's data field goes through a JSON round trip into PickingData. It is stored
        // in the repository before the screen finishes.
        PickingData data = JSON.parseObject(JSON.toJSONString(jsonObject.get("data")), PickingData.class);
        view.showMessage(view.getString(R.string.m18erptrdg_message_save_success));
        getPickingRepository().updatePickingData(data);
        view.onFinish();
    }

    private Boolean setModuleSetting(ModuleSetting setting) throws Exception {
        this.setting = setting;
        return true;
    }

    private Boolean parsePickingData(JSONObject jsonObject) throws Exception {
        // Picking data is read from data.products of the response, not from data itself. The
        // snapshot taken here is the baseline for hasChanges.
        pickingData = JSON.parseObject(jsonObject.getJSONObject("data").getJSONObject("products").toString(), PickingData.class);
        savedSnapshot = PickingDataMapper.toSnapshot(pickingData);
        return true;
    }

    @Override
    public PickingData getPickingData() {
        return pickingData;
    }

    private Boolean parseBarCodes(JSONObject jsonObject) throws Exception {
        // Each bar code is stamped with the current entity id before saving; scanBarCodes later
        // compares that id with entity.
        List<ProBarCode> productBarCodes = JSON.parseArray(jsonObject.getJSONArray("data").toString(), ProBarCode.class);
        for (int i = 0, j = productBarCodes.size(); i < j; i++) {
            productBarCodes.get(i).setBeId(entity.getId());
        }
        getPickingRepository().saveBarCodes(productBarCodes);
        HashMap<Long, Integer> lotnoMap = new HashMap<>();
        Map<String, ProBarCode> barCodeMap = new HashMap<>();
        if (!productBarCodes.isEmpty()) {
            for (ProBarCode proBarCode : productBarCodes) {
                if (proBarCode != null && proBarCode.getBarCode() != null && !proBarCode.getBarCode().isEmpty()) {
                    // The first record for a bar code string wins. Later duplicates are still
                    // saved to the repository but are left out of the map.
                    if (!barCodeMap.containsKey(proBarCode.getBarCode())) {
                        barCodeMap.put(proBarCode.getBarCode(), proBarCode);
                    }
                    // lotnoMap is keyed by record id. The value is 0 when both lot number and lot
                    // are present and 1 otherwise. A 0 overwrites an earlier 1 for the same id,
                    // but a 1 never replaces an existing entry.
                    if (proBarCode.getLotNo().isEmpty() || proBarCode.getLotnoLot().isEmpty()) {
                        // Not using lot number
                        if (!lotnoMap.containsKey(Long.parseLong(String.valueOf(proBarCode.getId())))) {
                            lotnoMap.put(Long.parseLong(String.valueOf(proBarCode.getId())), 1);
                        }
                    } else {
                        lotnoMap.put(Long.parseLong(String.valueOf(proBarCode.getId())), 0);
                    }
                }
            }
            // Flags are passed on only when the response held at least one bar code, while
            // barCodeMap is replaced either way.
            getPickingRepository().setLotNoFlags(lotnoMap);
        }
        this.barCodeMap = barCodeMap;
        return true;
    }

    public final String getModuleCode() {
        return ModuleCodeUtils.getModuleCode(ModuleNode.PICKING_LIST);
    }

    @Override
    public ModuleSetting getModuleSetting() {
        return setting;
    }

    @Override
    public List<PickingProduct> getProducts() {
        // Null before picking data has loaded.
        if (pickingData != null) {
            return pickingData.getProducts();
        }
        return null;
    }

    @Override
    public void onProductPick(PickingProduct product) {
        // With lot details enabled in the repository, lot-tracked products open the detail screen.
        // Every other case edits the quantity directly, starting from the current final quantity.
        if (product == null) return;
        if (getPickingRepository().isLotDetailEnabled()) {
            if (!product.isUseLotno()) {
                view.showQuantityDialog(product, product.getFinalQty());
            } else {
                view.openProductDetail(product);
            }
        } else {
            view.showQuantityDialog(product, product.getFinalQty());
        }
    }

    @Override
    public String getPickingCode() {
        if (pickingData != null && pickingData.getCode() != null) {
            return pickingData.getCode();
        }
        return "";
    }

    @Override
    public String getTotalQtyText() {
        double qty = 0.0;
        if (pickingData != null && pickingData.getParcels() != null) {
            for (PickingParcel parcel : pickingData.getParcels()) {
                qty += parcel.getTtlQty();
            }
        }
        return NumberFormatter.formatQty(qty);
    }

    @Override
    public String getTotalWeightText() {
        double totalWeight = 0.0;
        if (pickingData != null && pickingData.getParcels() != null) {
            for (PickingParcel parcel : pickingData.getParcels()) {
                // A parcel with zero quantity still counts once. For example, qty 0 at 2.5 kg adds
                // 2.5, while qty 3 at 2.5 kg adds 7.5.
                double qty = parcel.getTtlQty() == 0.0 ? 1.0 : parcel.getTtlQty();
                double weightKg = parcel.getTtlWeightKG();
                totalWeight += qty * weightKg;
            }
        }
        return NumberFormatter.formatWeight(totalWeight);
    }

    @Override
    public String getTotalVolumeText() {
        // Uses the same zero-as-one rule. For example, a 50×40×30 cm parcel with qty 2 gives
        // 120000 cm³, which becomes 0.12 m³ truncated to six decimals.
        double totalVolume = 0.0;
        if (pickingData != null && pickingData.getParcels() != null) {
            for (PickingParcel parcel : pickingData.getParcels()) {
                double qty = parcel.getTtlQty() == 0.0 ? 1.0 : parcel.getTtlQty();
                double volumeCm = parcel.getLengthCm() * parcel.getWidthCm() * parcel.getHeightCm();
                totalVolume += qty * volumeCm;
            }
        }
        // cubic centimetres to cubic metres
        return NumberFormatter.formatVolume(BigDecimal.valueOf(totalVolume / 1000000).setScale(6, BigDecimal.ROUND_DOWN).doubleValue());
    }

    @Override
    public boolean isParcelsComplete() {
        // An absent or empty parcel list counts as complete. Otherwise every parcel needs a
        // nonzero weight and quantity.
        if (pickingData.getParcels() != null && !pickingData.getParcels().isEmpty()) {
            for (PickingParcel parcel : pickingData.getParcels()) {
                if (parcel.getTtlWeightKG() == 0 || parcel.getTtlQty() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void setPickedQty(PickingProduct pickingProduct, double qty) {
        if (pickingProduct == null) return;
        // adjQty is the manual part of the total. For example, final 7 with 5 scanned gives 2.
        pickingProduct.setFinalQty(qty);
        pickingProduct.setAdjQty(pickingProduct.getFinalQty() - pickingProduct.getScanned());
    }

    @Override
    public void scanBarCodes(List<String> codes) {
        // Each code is handled on its own. A code missing from barCodeMap only shows the
        // not-in-list error. A code belonging to another entity is reported as a failed scan.
        // Every other code is reported as scanned, even when its product is not in the list or a
        // quantity limit rejects it.
        for (String code : codes) {
            if (barCodeMap != null && barCodeMap.containsKey(code)) {
                ProBarCode proBarCode = barCodeMap.get(code);
                if (proBarCode != null && proBarCode.getBeId() == entity.getId()) {
                    if (PickingDataMapper.containsProduct(pickingData, proBarCode)) {
                        ProBarCode barCode = PickingDataMapper.convertBarCode(proBarCode);
                        List<PickingProduct> products = pickingData.getProducts();
                        if (products != null && !products.isEmpty()) {
                            for (Iterator<PickingProduct> iterator = products.iterator();
                                 iterator.hasNext(); ) {
                                PickingProduct product = iterator.next();
                                if (product.getId() == barCode.getId()) {
                                    // Both the finalized and the scanned totals must stay within
                                    // toBePicked. For example, with toBePicked 10 and final 9, a
                                    // bar code adding 2 is rejected with tip2 and the product
                                    // stays unchanged.
                                    if ((product.getFinalQty() + barCode.getFinalizedQty()) <= product.getToBePicked() && (product.getScanned() + barCode.getBarCodeQty()) <= product.getToBePicked()) {
                                        product.setFinalQty(product.getFinalQty() + barCode.getFinalizedQty());
                                        product.setScanned(product.getScanned() + barCode.getBarCodeQty());
                                        product.setAdjQty(product.getFinalQty() - product.getScanned());
                                        // For lot-tracked products, the quantities are also added
                                        // to every lot entry matching id, code and lot. When none
                                        // matches, a new lot entry is appended.
                                        boolean productLotMatched = false;
                                        if (product.isUseLotno()) {
                                            if (product.getLotNos() == null) {
                                                product.setLotNos(new ArrayList<>());
                                            }
                                            for (PickingProduct.LotNo lotNo : product.getLotNos()) {
                                                if (lotNo.getId() == barCode.getLotNoId() && lotNo.getCode().equals(barCode.getLotNo()) && lotNo.getLot().equals(barCode.getLotnoLot())) {
                                                    lotNo.setQty(lotNo.getQty() + barCode.getFinalizedQty());
                                                    lotNo.setScanned(lotNo.getScanned() + barCode.getBarCodeQty());
                                                    productLotMatched = true;
                                                }
                                            }
                                            if (!productLotMatched) {
                                                PickingProduct.LotNo lotNo = new PickingProduct.LotNo();
                                                lotNo.setId(barCode.getLotNoId());
                                                lotNo.setCode(barCode.getLotNo());
                                                lotNo.setLot(barCode.getLotnoLot());
                                                lotNo.setQty(barCode.getFinalizedQty());
                                                lotNo.setScanned(barCode.getBarCodeQty());
                                                product.getLotNos().add(lotNo);
                                            }
                                        }
                                        // Move the scanned product to the top of the list
                                        iterator.remove();
                                        products.add(0, product);
                                    } else {
                                        if ((product.getFinalQty() + barCode.getFinalizedQty()) > product.getToBePicked()) {
                                            view.showError(R.string.m18erptrdg_dialog_picking_list_tip2);
                                        } else {
                                            view.showError(R.string.m18erptrdg_dialog_picking_list_tip3);
                                        }
                                    }
                                    // Handling stops at the first product with the bar code's id,
                                    // so the iterator is not used again after the list is
                                    // reordered.
                                    break;
                                }
                            }
                        }
                    } else {
                        view.showError(view.getString(R.string.m18erptrdg_error_no_product_in_pl));
                    }
                    view.onBarcodeScanned(code, true);
                } else {
                    view.onBarcodeScanned(code, false);
                }
            } else {
                view.showError(view.getString(R.string.m18erptrdg_error_no_product_in_pl));
            }
        }
    }

    @Override
    public BusinessEntity getEntity() {
        return entity;
    }

    @Override
    public int getAccessLevel() {
        // setting is null until settings load, and also when the settings response was empty.
        return NumberFormatter.getAccessLevel(setting);
    }
}
