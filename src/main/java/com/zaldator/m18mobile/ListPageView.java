/*
 * Contract through which a host sets a list page's title, icon, menu, visibility, progress and
 * subtitle, and gets its View.
 */
package com.zaldator.m18mobile;

import android.view.View;

public interface ListPageView {

    void setTitle(int resId);

    void setIcon(int resId);

    void setMenu(int resId);

    void setVisibility(int visibility);

    void setProgress(int progress);

    void setSubtitle(String subtitle);

    View getView();

}
