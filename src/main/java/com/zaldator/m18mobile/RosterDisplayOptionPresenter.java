package com.zaldator.m18mobile;

import com.zaldator.m18roster.R;

/** The roster's display options: the leave types whose balances the roster includes. */
public class RosterDisplayOptionPresenter {
    public final RosterDisplayOptionView view;

    public RosterDisplayOptionPresenter(RosterDisplayOptionView view) {
        this.view = view;
    }

    /** Several leave types are checked and picked at once; they come back as a LookupSearchEvent. */
    public void lookupLeaveType() {
        LookupRequest request = new LookupRequest(view.getString(R.string.m18roster_leave_type), "rosterLeaveType");
        request.multiple = true;
        view.openLookup(request);
    }
}
