/*
 * Hosts the basic WMS data-capture screen, with every step sharing the ProImageStore config.
 * initData resolves a business entity and a lookup result into that config through an Rx chain,
 * and initView picks one of three pages that each wrap a WmsDataCaptureFragment. A Boolean flag
 * threads through the chain: false means both picks succeeded, and only then are WMS groups and
 * unique codes loaded. WmsLocationSearchEvent posts that match this activity's hashCode later
 * update the same config.
 */
package com.zaldator.m18erptrdg.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.fragment.LocationSearchFragment;
import com.zaldator.m18erptrdg.fragment.WmsDataCaptureFragment;
import com.zaldator.m18mobile.FragmentConfig;
import com.zaldator.m18mobile.WmsGroupViewModel;
import com.zaldator.m18mobile.WmsGroupRepo;
import com.zaldator.m18mobile.PageBuilder;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18mobile.BusinessEntityRepo;
import com.zaldator.m18mobile.PickerHelper;
import com.zaldator.m18mobile.ProImageStore;
import com.zaldator.m18mobile.WmsLocationSearchEvent;
import com.zaldator.m18mobile.LocationSearchCallback;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/m18erptrdg/BasicWmsDataCaptureActivity")
public class BasicWmsDataCaptureActivity extends M18Activity {

    /**
     * Registers ProImageStore as the config class that getConfig below fetches for every method
     * here.
     */
    @Override
    public void bindConfig() {
        bindConfig(ProImageStore.class);
    }

    public ProImageStore getConfig() {
        return getConfig(ProImageStore.class);
    }

    @SuppressLint("checkResult")
    @Override
    public void initData(Bundle bundle) {
        // Falls back to the basic data-capture label when the bundle carries no moduleName.
        moduleName = bundle.getString("moduleName", getString(R.string.m18erptrdg_name_wms_data_capture_basic));
        // PickerHelper.prepare runs at once on the calling thread; with no subscribeOn, the picker
        // and storeFlag steps also run there, and only loadWmsGroups and checkFlag move to the
        // main thread. Example: prepare gives false, an entity and a lookup result are picked,
        // storeFlag records false and groups load. If the entity picker returns null instead, the
        // flag turns true, the lookup pick is skipped and no groups load.
        Single.just(PickerHelper.prepare(this))
                .map(this::pickBusinessEntity)
                .map(this::pickLookupResult)
                .map(this::storeFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::loadWmsGroups)
                .map(BasicWmsDataCaptureActivity::checkFlag)
                .subscribe();
    }

    @Override
    public void initView() {
        // With location search on, a location id below 1 (e.g. 0) opens the business-entity page
        // and an id of 1 or more opens the location-search page; without location search, the
        // plain fragment is shown.
        if (getConfig().hasLocationSearch()) {
            if (getConfig().getLocationId() < 1) {
                showBusinessEntityPage();
            } else {
                showLocationSearchPage();
            }
        } else {
            showBasicPage();
        }
    }

    public final void showBasicPage() {
        WmsDataCaptureFragment wmsDataCaptureFragment = new WmsDataCaptureFragment();
        // All three page builders set the config's module name to "basic", independently of the
        // activity's moduleName field.
        getConfig().setModuleName("basic");
        wmsDataCaptureFragment.setPresenter(new WmsGroupViewModel(wmsDataCaptureFragment));

        wmsDataCaptureFragment.setContainerId(mContainerId);
        addFragment(wmsDataCaptureFragment);
    }

    public final void showLocationSearchPage() {
        WmsDataCaptureFragment wmsDataCaptureFragment = new WmsDataCaptureFragment();
        getConfig().setModuleName("basic");
        wmsDataCaptureFragment.setPresenter(new WmsGroupViewModel(wmsDataCaptureFragment));
        wmsDataCaptureFragment.setContainerId(mContainerId);
        FragmentConfig wmsDataCaptureFragmentConfig = new FragmentConfig();
        wmsDataCaptureFragmentConfig.setEnabled(getConfig().hasLocationSearch());
        // This is the same hashCode() value that onWmsLocationSearchEvent compares event request
        // ids against.
        wmsDataCaptureFragmentConfig.setRequestCode(hashCode());
        wmsDataCaptureFragmentConfig.setAddToStack(false);
        wmsDataCaptureFragmentConfig.setShowToolbar(true);
        wmsDataCaptureFragmentConfig.setLocation(getConfig().getLocation());
        LocationSearchFragment<WmsDataCaptureFragment> locationSearchFragment = new LocationSearchFragment<>();
        locationSearchFragment.setCallback(new LocationSearchCallback<>(locationSearchFragment, wmsDataCaptureFragmentConfig));
        // Only the search fragment is added; the data fragment is handed to it, and the config
        // reaches it through the callback.
        locationSearchFragment.setDataFragment(wmsDataCaptureFragment);
        addFragment(locationSearchFragment);

    }

    public final void showBusinessEntityPage() {
        WmsDataCaptureFragment wmsDataCaptureFragment = new WmsDataCaptureFragment();
        getConfig().setModuleName("basic");
        wmsDataCaptureFragment.setPresenter(new WmsGroupViewModel(wmsDataCaptureFragment));
        wmsDataCaptureFragment.setContainerId(mContainerId);
        FragmentConfig wmsDataCaptureFragmentConfig = new FragmentConfig();
        wmsDataCaptureFragmentConfig.setEnabled(getConfig().hasLocationSearch());
        wmsDataCaptureFragmentConfig.setRequestCode(hashCode());
        wmsDataCaptureFragmentConfig.setAddToStack(false);
        wmsDataCaptureFragmentConfig.setShowToolbar(true);
        wmsDataCaptureFragmentConfig.setFragment(wmsDataCaptureFragment);
        PageBuilder pageBuilder =
                new PageBuilder(getString(R.string.m18erptrdg_label_business_entity),
                        BusinessEntityRepo.loadIds(), wmsDataCaptureFragmentConfig);
        pageBuilder.setRequestCode(hashCode());
        pageBuilder.setAddToStack(false);
        pageBuilder.setConfig(wmsDataCaptureFragmentConfig);
        addFragment(pageBuilder.build());
    }

    private Boolean pickBusinessEntity(Boolean showBusinessEntity) throws Exception {
        // A true flag auto-selects the business entity only when exactly one id is stored; with
        // zero or several ids nothing is set. The result stays true either way, so later steps
        // skip picking.
        if (showBusinessEntity) {
            List<Long> ids = BusinessEntityRepo.loadIds();
            if (!CollectionUtils.isEmpty(ids)) {
                if (ids.size()==1){
                    BusinessEntity businessEntity = BusinessEntityRepo.load(ids.get(0));
                    getConfig().setBusinessEntity(businessEntity);
                }
            }
            return true;
        } else {
            // Returns false only when the picker yields an entity; a null result turns the flag
            // true, which skips the lookup pick and the group loading.
            BusinessEntity businessEntity = PickerHelper.pickBusinessEntity(this);
            if (businessEntity == null) return true;
            getConfig().setBusinessEntity(businessEntity);
            return false;
        }
    }

    private Boolean pickLookupResult(Boolean show) throws Exception {
        // A true flag passes straight through; otherwise a null lookup result flips it to true.
        if (show) return true;
        WmsLookupResult lookupResult = PickerHelper.pickLookupResult(this);
        if (lookupResult == null) return true;
        getConfig().setLookupResult(lookupResult);
        return false;
    }

    private Boolean storeFlag(Boolean show) throws Exception {
        getConfig().setStoreFlag(show);
        return show;
    }

    private Boolean loadWmsGroups(Boolean show) throws Exception {
        // Groups are appended rather than replaced, so repeated calls accumulate entries. A null
        // group list is skipped, but unique codes are still merged.
        if (!show) {
            List<WmsGroup> groups = WmsGroupRepo.loadAll();
            if (groups != null) {
                getConfig().getWmsGroups().addAll(groups);
            }
            getConfig().getUniqueCodes().putAll(WmsGroupRepo.loadUniqueCodes());
        }
        return show;
    }

    public static Boolean checkFlag(Boolean show) throws Exception {
        // Ignores its input and always ends the chain with true.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the default EventBus so onWmsLocationSearchEvent below receives posts on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsLocationSearchEvent(WmsLocationSearchEvent event) {
        // Events for other request ids are ignored, and null entity or lookup fields leave the
        // current config values in place.
        if (event.getRequestId() == hashCode()) {
            if (event.getBusinessEntity() != null) {
                getConfig().setBusinessEntity(event.getBusinessEntity());
            }
            if (event.getLookupResult() != null) {
                getConfig().setLookupResult(event.getLookupResult());
            }
        }
    }
}
