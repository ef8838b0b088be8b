/*
 * Searches compensation leave setups by fetching every setup from getAllLeaveTypes and keeping
 * those whose "desc(code)" label contains the keyword. A choice is posted as a SetupEvent with
 * this provider's requestId.
 */
package com.zaldator.m18mobile;

import com.zaldator.m18leaveessp.model.CompLeaveSetup;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/** Choice of the compensation leave setup an application earns under. */
public class CompLeaveSetupSearch extends SearchProvider<CompLeaveSetup> {

    public CompLeaveSetupSearch(String title) {
        super(title);
    }

    @Override
    public Observable<List<CompLeaveSetup>> loadPage(String keyword, int page) {
        return ApiClient.getAllLeaveTypes().map(json -> {
            List<CompLeaveSetup> setups = new ArrayList<>();
            for (CompLeaveSetup setup : json.getJSONArray("values").toJavaList(CompLeaveSetup.class)) {
                String label = CensorUtil.formatDescCode(setup.getStDesc(), setup.getStCode());
                // Both sides are upper-cased, e.g. keyword "ot" matches "Overtime(OT)"; an empty
                // keyword keeps every setup.
                if (label.toUpperCase().contains(keyword.toUpperCase())) {
                    setups.add(setup);
                }
            }
            return setups;
        });
    }

    @Override
    public void onSelected(CompLeaveSetup setup) {
        EventBus.getDefault().post(new SetupEvent(requestId, setup));
    }
}
