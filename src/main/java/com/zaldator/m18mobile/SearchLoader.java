/*
 * Builds search beans from the business entities held by the app session, keeping those whose code
 * and description contain the keyword. Each call emits every match in one list.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18core.bean.BeSearchBean;
import com.zaldator.m18core.bean.BusinessEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

/** The signed-in user's business entities matching a keyword, limited to selectedIds when given. */
public class SearchLoader {
    public final String title;
    public final List<Long> selectedIds;

    public SearchLoader(String title, List<Long> selectedIds) {
        this.title = title;
        this.selectedIds = selectedIds;
    }

    public Observable<List<BeSearchBean>> search(String keyword, int page) {
        List<BeSearchBean> beans = new ArrayList<>();
        for (BusinessEntity entity : AppSession.Companion.getInstance().getBusinessEntities()) {
            // Code and description are joined with a space and both sides are lowercased with
            // Locale.ROOT, so the keyword "a1 head" matches code "A1" with description "Head"
            // whatever the device language is.
            String text = (entity.getCode() + " " + entity.getDesc()).toLowerCase(Locale.ROOT);
            if (text.contains(keyword.toLowerCase(Locale.ROOT))
                    && (selectedIds.isEmpty() || selectedIds.contains(entity.getId()))) {
                BeSearchBean bean = new BeSearchBean();
                bean.setId(entity.getId());
                bean.setCode(entity.getCode());
                bean.setDesc(entity.getDesc());
                bean.setPhotoCode(entity.getPhotoCode());
                beans.add(bean);
            }
        }
        // Observable.just emits the list built above once and then completes.
        return Observable.just(beans);
    }
}
