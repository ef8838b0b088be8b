/*
 * Supplies a paged user search for choosing an approver. loadPage sends a "user" lookup with the
 * query, a 20-row window and a condition that leaves out the action's last user, and parseUsers
 * turns the reply into User objects. createFragment wires its fragment to this provider through
 * SearchItemListener. onSelected stores the chosen user on the AssignApproverAction and posts it
 * on the EventBus.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zaldator.m18base.fragment.SearchFragment;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18workflow.model.AssignApproverAction;
import com.zaldator.m18workflow.model.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;

public class UserSearchProvider extends SearchProvider<User> {
    public AssignApproverAction approverAction;

    public UserSearchProvider(String title, AssignApproverAction approverAction) {
        super(title);
        this.approverAction = approverAction;
    }
    /**
     * The reply is parsed with field order kept, so formatFieldDesc stays a LinkedHashMap in reply
     * order; its entries and the values array go to SearchBean.parseArray to build the User list.
     */
    private List parseUsers(JSONObject jsonObject) throws Exception {
        final Map<String, Object> map = JSON.parseObject(jsonObject.toJSONString(), LinkedHashMap.class,
                Feature.OrderedField);
        return SearchBean.parseArray((JSONArray) map.get("values"),
                JSON.parseObject(JSON.toJSONString(map.get("formatFieldDesc")), new TypeReference<LinkedHashMap<String, String>>() {
                }), User.class);
    }

    @Override
    public SearchFragment<User> createFragment() {
        SearchFragment<User> fragment = new UserSearchFragment();
        fragment.setPresenter(new SearchItemListener<>(fragment, this));
        return fragment;
    }

    @Override
    public Observable<List<User>> loadPage(String condition, int page) {
        final String quickSearchStr = BodyReader.encode(condition);
        final int pageSize = 20;
        // Pages start at 1 and cover 20 rows each: page 1 asks for rows 1 to 20, and page 3 for
        // rows 41 to 60.
        final int startRow = (page - 1) * pageSize + 1;
        final int endRow = page * pageSize;
        // The body sends quickSearchStr twice, both times encoded. It excludes the id
        // equal to getLastUserId.
        final String body = "quickSearchStr=" + quickSearchStr + "&startRow=" + startRow + "&endRow=" + endRow +
                "&resultFields=id;code;desc&sorts=code&conds=id=unequal=" + approverAction.getLastUserId() +
                "&lookupField=true&quickSearchStr=" + quickSearchStr;

        return ProductLookupApi.lookup("user", body)
                .map(this::parseUsers);
    }

    @Override
    public void onSelected(User data) {
        approverAction.setApprover(data);
        // The request id is posted with the action so the receiver can tell which assignment it belongs
        // to.
        EventBus.getDefault().post(new AssignApproverEvent(requestId, approverAction));
    }

    @Override
    public boolean isFullPage(int resultSize) {
        // Must match pageSize in loadPage. A full page of 20 means another page may follow.
        return resultSize == 20;
    }
}
