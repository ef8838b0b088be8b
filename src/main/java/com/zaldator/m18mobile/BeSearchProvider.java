/*
 * Lists business entities for a search screen and reports the one the user picks. loadPage fetches
 * the whole list in one call, since paging is off, and narrows it by keyword and by the
 * preselected ids. createFragment wires a SearchFragmentImpl to this provider and to the callback.
 * onSelected copies the chosen bean into a BusinessEntity for that callback.
 */
package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.zaldator.m18base.fragment.SearchFragment;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18erptrdg.bean.BeSearchBean;
import com.zaldator.m18core.bean.BusinessEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;

public class BeSearchProvider extends SearchProvider<BeSearchBean> {
    public BusinessEntityCallback listener;
    public List<Long> selectedIds;

    public BeSearchProvider(final String keyword, final List<Long> selectedIds, final BusinessEntityCallback listener) {
        super(keyword);
        this.selectedIds = selectedIds;
        this.listener = listener;
    }

    private List<BeSearchBean> parseSearchBeans(String keyword, JSONArray jsonArray) throws Exception {
        List<BeSearchBean> beans = SearchBean.parseArray(jsonArray, BeSearchBean.class);
        // A null or empty keyword keeps every bean. Otherwise the match ignores case and may fall
        // anywhere in the description-and-code text; for example, keyword "ab" keeps a bean whose
        // text is "Abc Corp AB01".
        if (!CollectionUtils.isEmpty(beans) && !TextUtils.isEmpty(keyword)) {
            Iterator<BeSearchBean> iter = beans.iterator();
            while (iter.hasNext()) {
                BeSearchBean bean = iter.next();
                if (!bean.getDescAndCode().toUpperCase().contains(keyword.toUpperCase())) {
                    iter.remove();
                }
            }
        }
        // When ids are given, the result follows the order of selectedIds rather than the server's
        // order. Ids with no bean are dropped, and a repeated id yields the bean twice.
        if (!CollectionUtils.isEmpty(selectedIds)) {
            List<BeSearchBean> acceptedList = new ArrayList<>();
            for (Long id : selectedIds) {
                for (BeSearchBean bean : beans) {
                    // Unboxing the Long compares values, not Long objects.
                    if (bean.getId() == id.longValue()) {
                        acceptedList.add(bean);
                        break;
                    }
                }
            }
            return acceptedList;
        }
        return beans;
    }

    @Override
    public SearchFragment<BeSearchBean> createFragment() {
        SearchFragmentImpl fragment = new SearchFragmentImpl();
        fragment.setPresenter(new SearchItemListener<>(fragment, this));
        fragment.setCallback(listener);
        return fragment;
    }

    @Override
    public boolean isPageEnabled(int page) {
        // Every page number is refused, so the single fetch in loadPage is the whole result.
        return false;
    }

    @Override
    public Observable<List<BeSearchBean>> loadPage(String keyword, int page) {
        // Uses the keyword passed to loadPage, not the one given to the constructor.
        return AttachmentApi.fetchBeSearch().map(jsonArray -> parseSearchBeans(keyword, jsonArray));
    }

    @Override
    public void onSelected(BeSearchBean data) {
        BusinessEntity entity = new BusinessEntity();
        entity.setId(data.getId());
        entity.setCode(data.getCode());
        entity.setDesc(data.getDesc());
        entity.setPhotoCode(data.getPhotoCode());
        listener.onEntitySelected(entity);
    }

    public void setListener(BusinessEntityCallback listener) {
        this.listener = listener;
    }


}
