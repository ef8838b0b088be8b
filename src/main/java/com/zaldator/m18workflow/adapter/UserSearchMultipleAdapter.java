/*
 * Multi-select user search list. When it receives a row click, it flips that user's check state
 * through the inherited toggleCheck and asks for only that row to be rebound. convert then redraws
 * the row from the item, choosing the checked or unchecked icon and a matching spoken description
 * from isCheck. The label and avatar are bound the same way as in the single-select user list.
 */
package com.zaldator.m18workflow.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.adpater.SearchMultipleAdapter;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.AvatarUtils;
import com.zaldator.m18mobile.WorkflowUtil;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.User;

import java.util.List;

public class UserSearchMultipleAdapter extends SearchMultipleAdapter<User> implements BaseQuickAdapter.OnItemClickListener {

    public UserSearchMultipleAdapter(@Nullable List<User> items) {
        super(R.layout.m18workflow_adapter_user, items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem yields null for a position outside the data, so a click on a stale position
        // changes nothing.
        final User item = getItem(position);
        if (item != null) {
            toggleCheck(item);
            // Rebinding just this row is enough for convert to read the new isCheck value and swap
            // the icon.
            notifyItemChanged(position);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {

        helper.setText(R.id.tv_label, item.getDesc());

        final ImageView view = helper.getView(R.id.iv_check);
        // The icon and its content description are set together, so screen readers announce the
        // same state the icon shows.
        if (item.isCheck()) {
            view.setImageResource(R.drawable.m18base_ic_check);
            view.setContentDescription(mContext.getString(R.string.m18base_message_selected));
        } else {
            view.setImageResource(R.drawable.m18base_ic_check_no);
            view.setContentDescription(mContext.getString(R.string.m18base_message_unselected));
        }

        final ImageView imageView = helper.getView(R.id.iv_user_photo);
        final String photoUrl = AvatarUtils.getAvatarUrl(WorkflowUtil.getCurrentUrl(), item.getId());
        ImageLoader.load(mContext,imageView, photoUrl, R.drawable.m18base_ic_default_avatar, R.color.colorPrimary);
    }
}
