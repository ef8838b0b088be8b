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

import com.zaldator.m18common.R;
import com.zaldator.m18mobile.ViewBinder;

/**
 * Assigns each view DetailFragment uses from the inflated layout. This must happen before
 * initViews. Each lookup passes the layout id, the target field's name for messages, and the view
 * class the field expects.
 */
public class DetailFragment_ViewBinding implements Unbinder {
    @UiThread
    public DetailFragment_ViewBinding(DetailFragment target, View source) {
        target.ivBack = ViewBinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tv_title = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.detailTitle = ViewBinder.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
        target.detailUser = ViewBinder.findRequiredViewAsType(source, R.id.detail_user, "field 'detailUser'", TextView.class);
        target.detailTime = ViewBinder.findRequiredViewAsType(source, R.id.detail_time, "field 'detailTime'", TextView.class);
        target.wvPolicy = ViewBinder.findRequiredViewAsType(source, R.id.detail_web, "field 'wvPolicy'", WebView.class);
        target.tableMenu = ViewBinder.findRequiredViewAsType(source, R.id.table_menu, "field 'tableMenu'", RelativeLayout.class);
        target.actionMenu = ViewBinder.findRequiredViewAsType(source, R.id.action_menu, "field 'actionMenu'", RecyclerView.class);
        target.ivActionTable = ViewBinder.findRequiredViewAsType(source, R.id.iv_action_table, "field 'ivActionTable'", ImageView.class);
    }

}
