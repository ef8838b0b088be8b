/*
 * Filters the list TelescopeApi returns, case-insensitively by code or message text, and posts the
 * chosen module as an AvailableLookupEvent with the requestId.
 */
package com.zaldator.m18mobile;

import android.text.TextUtils;

import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18telescope.model.AvailableLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/** The telescope's lookup modules, searched by code or name; a pick is an AvailableLookupEvent. */
public class LookupSearchPage extends SearchProvider<AvailableLookup> {

    public LookupSearchPage(String title) {
        super(title);
    }

    @Override
    public Observable<List<AvailableLookup>> loadPage(String keyword, int page) {
        // Locale.ROOT keeps case folding the same whatever the device's language.
        String text = keyword.toLowerCase(Locale.ROOT);
        // page is not used here; each call fetches and filters the whole list.
        return TelescopeApi.fetchAvailableLookups().map(array -> {
            List<AvailableLookup> lookups = new ArrayList<>();
            for (AvailableLookup lookup : SearchBean.parseArray(array, AvailableLookup.class)) {
                // An empty keyword keeps every module. For example, "inv" matches code "INV" or a
                // message that contains "Inventory".
                if (TextUtils.isEmpty(text) || lookup.getCode().toLowerCase(Locale.ROOT).contains(text)
                        || lookup.getMess().toLowerCase(Locale.ROOT).contains(text)) {
                    lookups.add(lookup);
                }
            }
            return lookups;
        });
    }

    @Override
    public void onSelected(AvailableLookup item) {
        EventBus.getDefault().post(new AvailableLookupEvent(requestId, item));
    }
}
