/*
 * Feeds the user search screen page by page and hands the checked users back. loadPage asks the
 * lookup service for a 20-row window, and isFullPage tells the list whether more pages may follow.
 * onSelected puts the users into the action and posts them on the event bus, tagged with
 * requestId.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.TypeReference;
import com.zaldator.m18base.fragment.SearchFragment;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18workflow.model.AddApproverAction;
import com.zaldator.m18workflow.model.User;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/** User search for the approvers to add to a task's activity; several may be checked, 20 to a page. */
public class AddApproverPage extends SearchProvider<User> {
    private final AddApproverAction action;

    public AddApproverPage(String title, AddApproverAction action) {
        super(title);
        this.action = action;
        multiple = true;
    }

    @Override
    public Observable<List<User>> loadPage(String keyword, int page) {
        // Rows are 1-based and inclusive: page 1 asks for rows 1 to 20, page 3 for rows 41 to 60;
        // the keyword is encoded before it goes into the query.
        return ProductLookupApi.lookup("user", "quickSearchStr=" + BodyReader.encode(keyword) + "&startRow=" + ((page - 1) * 20 + 1)
                + "&endRow=" + page * 20).map(json -> SearchBean.parseArray(json.getJSONArray("values"),
                        json.getObject("formatFieldDesc", new TypeReference<LinkedHashMap<String, String>>() {
                        }), User.class));
    }

    @Override
    public boolean isFullPage(int size) {
        // A page shorter than 20 rows is taken as the last.
        return size == 20;
    }

    @Override
    public SearchFragment<User> createFragment() {
        SearchFragment<User> fragment = new UserSearchFragment();
        fragment.setPresenter(new SearchItemListener<>(fragment, this));
        return fragment;
    }

    @Override
    public void onSelected(List<User> users) {
        action.setApproverList(users);
        EventBus.getDefault().post(new AddApproverEvent(requestId, action));
    }
}
