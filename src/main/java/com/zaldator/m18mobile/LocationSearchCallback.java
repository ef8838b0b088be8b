/*
 * Drives a location picker in two steps, business entity and then location. The chosen entity is
 * kept in businessEntity, so onPicked can tell which step a pick belongs to. Entity rows are built
 * from BusinessEntityRepo. Location rows come from a BusinessEntityCallback page that is bound to
 * the view's lifecycle.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18core.bean.BusinessEntity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.wms.WmsLookupResult;
import com.zaldator.m18erptrdg.fragment.LocationSearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of a LocationSearchFragment for WMS data capture. With business entity ids it first
 * lists those business entities; then the approved locations of the business entity. Each pick is
 * posted as a WmsLocationSearchEvent with the config's request code; the location leads on to the
 * data page.
 */
public class LocationSearchCallback<T extends BaseFragment> {
    public final LocationSearchFragment<T> view;
    public final FragmentConfig config;
    public String title;
    /**
     * When set before start, the picker opens on these business entities instead of the one in
     * ProImageStore.
     */
    public List<Long> businessEntityIds;
    public BusinessEntity businessEntity;

    public LocationSearchCallback(LocationSearchFragment<T> view, FragmentConfig config) {
        this.view = view;
        this.config = config;
    }

    public boolean isShowToolbar() {
        return config.showToolbar;
    }

    public boolean isChosen(LookupResult item) {
        // Rows show as chosen only on the location step, when their stId equals the config's
        // location.
        return businessEntity != null && config.location != null && config.location.getStId() == item.getStId();
    }

    public void start() {
        if (!config.enabled) {
            // With picking disabled, both steps are skipped and the data page opens at once.
            view.openData(config.addToStack);
        } else if (businessEntityIds != null) {
            List<LookupResult> items = new ArrayList<>();
            for (Long id : businessEntityIds) {
                BusinessEntity entity = BusinessEntityRepo.load(id);
                // Ids that BusinessEntityRepo cannot load are left out of the list.
                if (entity != null) {
                    items.add(toResult(entity));
                }
            }
            view.showItems(title, items);
        } else {
            businessEntity = view.getModel(ProImageStore.class).getBusinessEntity();
            loadLocations();
        }
    }

    /**
     * Copies id, code and description, so business entities fit the same LookupResult rows as
     * locations.
     */
    static LookupResult toResult(BusinessEntity entity) {
        LookupResult result = new LookupResult();
        result.setStId(entity.getId());
        result.setStCode(entity.getCode());
        result.setStDesc(entity.getDesc());
        return result;
    }

    public void loadLocations() {
        BusinessEntityCallback lookup = new BusinessEntityCallback();
        lookup.setBeId(businessEntity.getId());
        // bindToLifecycle ends the request with the view's lifecycle, so a late answer does not
        // reach a destroyed view.
        lookup.loadPage("", 0)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(locations -> view.showItems(view.getString(R.string.m18erptrdg_label_location), new ArrayList<>(locations)),
                        new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.showError(throwable.getMessage());
                            }
                        });
    }

    public void onPicked(LookupResult item) {
        // A null businessEntity means the pick is a business entity: it is posted with no
        // location, and the list then turns to that entity's locations.
        if (businessEntity == null) {
            businessEntity = BusinessEntityRepo.load(item.getStId());
            EventBus.getDefault().post(new WmsLocationSearchEvent(config.requestCode, businessEntity, null));
            loadLocations();
        } else {
            // The location row is cast to WmsLookupResult for the event, and the data page opens
            // after the event is posted.
            EventBus.getDefault().post(new WmsLocationSearchEvent(config.requestCode, businessEntity, (WmsLookupResult) item));
            view.openData(config.addToStack);
        }
    }
}
