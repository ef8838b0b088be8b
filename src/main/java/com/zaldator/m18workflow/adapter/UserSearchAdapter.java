/*
 * Single-select user search list bound to the shared user row layout. Each row puts the user's
 * description in the label and hides the check mark. It loads the avatar from an address built out
 * of the current workflow server URL and the user id.
 */
package com.zaldator.m18workflow.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.adpater.SearchAdapter;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.AvatarUtils;
import com.zaldator.m18mobile.WorkflowUtil;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.User;

import java.util.List;

public class UserSearchAdapter extends SearchAdapter<User> {
    public UserSearchAdapter(@Nullable List<User> items) {
        super(R.layout.m18workflow_adapter_user, items);
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {
        // setGone with false hides the check mark, because this list keeps no selection state to
        // show.
        helper.setText(R.id.tv_label, item.getDesc())
                .setGone(R.id.iv_check, false);
        final ImageView imageView = helper.getView(R.id.iv_user_photo);
        final String photoUrl = AvatarUtils.getAvatarUrl(WorkflowUtil.getCurrentUrl(), item.getId());
        ImageLoader.load(mContext, imageView, photoUrl, R.drawable.m18base_ic_default_avatar, R.color.colorPrimary);
    }
}
