/*
 * Butter Knife binding for DetailFragment: all nine lookups happen in the constructor, and unbind
 * leaves every field assigned.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldator.m18common.R;

/**
 * Assigns each view DetailFragment uses from the inflated layout. This must happen before
 * initView. Each lookup passes the layout id, the target field's name for messages, and the view
 * class the field expects.
 */
public class DetailFragment_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws IllegalStateException naming the field when an id is missing
     * from source or the view has another class, so a layout lacking any of these ids fails at
     * binding time.
     */
    @UiThread
    public DetailFragment_ViewBinding(DetailFragment target, View source) {
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
        target.detailUser = Utils.findRequiredViewAsType(source, R.id.detail_user, "field 'detailUser'", TextView.class);
        target.detailTime = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detailTime'", TextView.class);
        target.wvPolicy = Utils.findRequiredViewAsType(source, R.id.detail_web, "field 'wvPolicy'", WebView.class);
        target.tableMenu = Utils.findRequiredViewAsType(source, R.id.table_menu, "field 'tableMenu'", RelativeLayout.class);
        target.actionMenu = Utils.findRequiredViewAsType(source, R.id.action_menu, "field 'actionMenu'", RecyclerView.class);
        target.ivActionTable = Utils.findRequiredViewAsType(source, R.id.iv_action_table, "field 'ivActionTable'", ImageView.class);
    }

    /**
     * Nothing is cleared here, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
