/*
 * Offers the signed-in user's business entities from the session as search results, filtered by
 * keyword and, when ids is non-empty, by id. A chosen result is turned back into a
 * BusinessEntityEvent on the default EventBus. loadPage matches locally and never reads the page
 * number, so each call returns the whole match list at once.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18core.bean.BusinessEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

/** Picks one of the signed-in user's business entities (of ids, when given); the pick is a BusinessEntityEvent. */
public class BusinessEntityPicker extends SearchProvider<LookupResult> {
    /**
     * Must not be null; an empty list offers all of the session's entities.
     */
    private final List<Long> ids;

    public BusinessEntityPicker(String title, List<Long> ids) {
        super(title);
        this.ids = ids;
    }

    @Override
    public Observable<List<LookupResult>> loadPage(String keyword, int page) {
        List<LookupResult> results = new ArrayList<>();
        for (com.zaldator.m18core.bean.BusinessEntity entity : AppSession.Companion.getInstance().getBusinessEntities()) {
            String text = (entity.getCode() + " " + entity.getDesc()).toLowerCase(Locale.ROOT);
            // Matching ignores case on "code desc", e.g. keyword "hq" matches code "HQ" with desc
            // "Head Office"; an empty keyword matches all.
            if ((ids.isEmpty() || ids.contains(entity.getId())) && text.contains(keyword.toLowerCase(Locale.ROOT))) {
                LookupResult result = new LookupResult();
                result.setStId(entity.getId());
                result.setStCode(entity.getCode());
                result.setStDesc(entity.getDesc());
                results.add(result);
            }
        }
        return Observable.just(results);
    }

    @Override
    public void onSelected(LookupResult item) {
        for (com.zaldator.m18core.bean.BusinessEntity entity : AppSession.Companion.getInstance().getBusinessEntities()) {
            // Each session entity with the chosen id posts one event, tagged with this provider's
            // requestId.
            if (entity.getId() == item.getStId()) {
                EventBus.getDefault().post(new BusinessEntityEvent(requestId, toBusinessEntity(entity)));
            }
        }
    }

    /**
     * Copies id, code, desc and photo code from the session entity into a new bean of the other
     * BusinessEntity type.
     */
    public static BusinessEntity toBusinessEntity(com.zaldator.m18core.bean.BusinessEntity entity) {
        BusinessEntity businessEntity = new BusinessEntity();
        businessEntity.setId(entity.getId());
        businessEntity.setCode(entity.getCode());
        businessEntity.setDesc(entity.getDesc());
        businessEntity.setPhotoCode(entity.getPhotoCode());
        return businessEntity;
    }
}
