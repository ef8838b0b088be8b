/*
 * Draws one document per row: an icon chosen by file extension, the title, and a line joining the
 * last change date and user.
 */
package com.zaldator.m18common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.DMSData;
import com.zaldator.m18mobile.FileIconUtils;

import java.util.List;

/** Document rows: the file type icon, the title and when and by whom it was last changed. */
public class DMSListAdapter extends BaseAdapter<DMSData, BaseViewHolder> {

    /**
     * data may be null and is passed to BaseAdapter as is.
     */
    public DMSListAdapter(@Nullable List<DMSData> data) {
        super(R.layout.m18common_adapter_dms, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DMSData item) {
        // FileIconUtils.getIconRes maps the extension to a drawable; the date and user are joined
        // by two spaces.
        helper.setImageResource(R.id.iv_file_type, FileIconUtils.getIconRes(item.getExtension()))
                .setText(R.id.tv_file_name, item.getTitle())
                .setText(R.id.tv_update, item.getLastModifyDate() + "  " + item.getLastModifyUser());
    }
}
