/*
 * Binds each User row: the user's description goes in the name view, the check mark is hidden, and
 * the avatar is loaded from an address built from the current workflow URL and the user's id. The
 * default avatar drawable and the primary colour are passed to the loader as fallbacks.
 */
package com.zaldator.m18workflow.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.AvatarUtils;
import com.zaldator.m18mobile.WorkflowUtil;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.User;

public class UserAdapter extends BaseAdapter<User, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, User item) {
        helper.setText(R.id.tv_user_name, item.getDesc())
                .setGone(R.id.iv_check, false);

        final ImageView imageView = helper.getView(R.id.iv_user_photo);
        final String photoUrl = AvatarUtils.getAvatarUrl(WorkflowUtil.getCurrentUrl(), item.getId());
        ImageLoader.load(mContext,imageView, photoUrl, R.drawable.m18base_ic_default_avatar, R.color.colorPrimary);
    }

    /**
     * Protected, so only subclasses or classes in this package can create one.
     */
    protected UserAdapter() {
        super(0);
    }
}
