package com.zaldator.m18workflow.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.Menu;

import java.util.List;

/** The menu row of a task's detail: each menu's name, with its count when it has one. */
public class ModuleAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> {

    public ModuleAdapter(@Nullable List<Menu> data) {
        super(R.layout.m18workflow_adapter_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_count, String.valueOf(item.getCount()))
                .setGone(R.id.tv_count, item.getCount() > 0);
    }
}
