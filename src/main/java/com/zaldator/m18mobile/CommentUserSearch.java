/*
 * Pages through users that can be added as commentators on an AddCommentAction. loadPage asks the
 * user lookup for 20 rows per page, excluding one user id, and parses the rows with the response's
 * field descriptions. It then marks users already on the action as checked. onSelected stores the
 * picked users on the action and posts an AddCommentatorEvent tagged with requestId.
 * notifyUsersChanged posts the same event without touching the list.
 */
package com.zaldator.m18mobile;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18workflow.model.AddCommentAction;
import com.zaldator.m18workflow.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

public class CommentUserSearch extends SearchProvider<User> {
    @NonNull
    public AddCommentAction comment;
    public long excludeUserId;

    public CommentUserSearch(String tag, @NonNull AddCommentAction addCommentAction, long excludeUserId) {
        super(tag);
        this.comment = addCommentAction;
        this.excludeUserId = excludeUserId;
        // Lets the picker return more than one user.
        multiple = true;
    }

    private List parseUsers(JSONObject response) throws Exception {
        // OrderedField with a LinkedHashMap keeps the response's field order while "values" and
        // "formatFieldDesc" are read out.
        Map map = JSON.parseObject(response.toJSONString(), LinkedHashMap.class, Feature.OrderedField);
        return SearchBean.parseArray((JSONArray) map.get("values"), JSON.parseObject(JSON.toJSONString(map.get("formatFieldDesc")), new TypeReference<LinkedHashMap<String, String>>() {
        }), User.class);
    }

    @Override
    public Observable<List<User>> loadPage(String keyword, int page) {
        // Row bounds follow the page size of 20: page 1 asks for rows 1 to 20, and page 3 asks for
        // rows 41 to 60.
        return ProductLookupApi.lookup("user", "quickSearchStr=" + BodyReader.encode(keyword) + "&startRow=" + (((page - 1) * 20) + 1) + "&endRow=" + (page * 20) + "&resultFields=id;code;desc&sorts=code&conds=id=unequal=" + this.excludeUserId + "&lookupField=true&quickSearchStr=" + BodyReader.encode(keyword)).map(response -> checkInvited(parseUsers(response)));
    }

    @Override
    public boolean isFullPage(int count) {
        // Matches the page size in loadPage, so a page with fewer than 20 users is treated as not
        // full.
        return count == 20;
    }

    public List<User> getCommentUsers() {
        return this.comment.getCommentUsers();
    }

    @Override
    public void onSelected(List<User> list) {
        this.comment.setCommentUsers(list);
        EventBus.getDefault().post(new AddCommentatorEvent(requestId, this.comment));
    }

    public void notifyUsersChanged() {
        EventBus.getDefault().post(new AddCommentatorEvent(requestId, this.comment));
    }

    /** The users already invited come checked. */
    private List<User> checkInvited(List<User> users) {
        for (User user : users) {
            // With no invited users the inner loop runs over an empty list and leaves every check
            // flag as it was.
            for (User invited : CollectionUtils.isEmpty(getCommentUsers()) ? new ArrayList<User>() : getCommentUsers()) {
                // The OR only ever turns a check on, so a match against an earlier invited user
                // isn't cleared by later ones.
                user.setCheck(user.isCheck() || user.getId() == invited.getId());
            }
        }
        return users;
    }
}
