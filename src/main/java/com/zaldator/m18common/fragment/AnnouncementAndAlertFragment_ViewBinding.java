/*
 * Assigns the seven view fields of the announcement-and-alert screen from its inflated layout.
 * Each view is checked for presence and type, so a missing id or a wrong widget class throws when
 * the views are bound rather than at first use.
 */
package com.zaldator.m18common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zaldator.m18common.R;

public class AnnouncementAndAlertFragment_ViewBinding implements Unbinder {

    @UiThread
    public AnnouncementAndAlertFragment_ViewBinding(AnnouncementAndAlertFragment fragment, View view) {
        fragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        fragment.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        fragment.tabMenu = Utils.findRequiredViewAsType(view, R.id.tl_menu, "field 'tabMenu'", TabLayout.class);
        fragment.vpFragment = Utils.findRequiredViewAsType(view, R.id.vp_fragment, "field 'vpFragment'", ViewPager.class);
        // tableMenu is the overlay that holds the action list. The action button and menu taps in
        // the fragment toggle its visibility.
        fragment.tableMenu = Utils.findRequiredViewAsType(view, R.id.table_menu, "field 'tableMenu'", RelativeLayout.class);
        fragment.actionMenu = Utils.findRequiredViewAsType(view, R.id.action_menu, "field 'actionMenu'", RecyclerView.class);
        fragment.ivActionTable = Utils.findRequiredViewAsType(view, R.id.iv_action_table, "field 'ivActionTable'", ImageView.class);
    }

    /**
     * Releases nothing, so the view fields stay set after unbinding and no listeners are removed.
     */
    @Override
    public void unbind() {
    }
}
