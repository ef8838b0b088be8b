package com.zaldator.m18mobile;

import androidx.annotation.StringRes;

import com.zaldator.m18common.model.AssistantEBI;

/** The dashboards (EBI menus and formats) the assistant may read, edited row by row. */
public interface AssistantEBIPresenter {
    String getString(@StringRes int resId);

    void load();

    void onAddEbi(AssistantEBI item);

    void onRemoveEbi(AssistantEBI item);

    void onLookupEbiMenu(AssistantEBI item);

    void onLookupEbiFormat(AssistantEBI item);

    void onLookupResult(LookupSearchEvent event);

    void save();
}
