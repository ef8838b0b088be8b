/*
 * Contract between the telescope detail screen and its presenter: the screen reads the title,
 * cards and card config, asks for pages, and starts a new telescope from a card.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18telescope.model.NameCardConfig;
import com.zaldator.m18telescope.model.Telescope;
import com.zaldator.m18telescope.model.TelescopeDetail;

import java.util.List;

/** Name cards of one related record, page by page. */
public interface TelescopeDetailPresenter {
    String getTitle();

    List<LookupResult> getResults();

    NameCardConfig getNameCardConfig();

    boolean isTelescopeEnabled();

    /**
     * The saved scroll position of the card list, restored when the screen returns.
     */
    int[] getLastPosition();

    void loadFirstPage();

    void loadNextPage();

    Telescope createTelescope(LookupResult result);

    TelescopeDetail getCurrentDetail();
}
