/*
 * Lists a purchase order's charges and discounts from the presenter given by setPresenter, which
 * must be set before initView. The two add buttons call presenter.addItem, with true for a charge
 * and false for a discount. Accounts picked in a lookup come back over the event bus and are added
 * with addCharges. refreshAdapter reloads the rows from presenter.getCharges.
 */
package com.zaldator.m18erptrdg.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.adapter.POChargeAdapter;
import com.zaldator.m18mobile.LookupSearchEvent;
import com.zaldator.m18mobile.PurchaseOrderChargePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Discount/charge tab of a purchase order: accounts added as charges or discounts, each with a rate or an amount. */
public class POChargeFragment extends BaseFragment {
    public PurchaseOrderChargePresenter presenter;
    public POChargeAdapter adapter;

    public void setPresenter(PurchaseOrderChargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_tran_charge;
    }

    @Override
    public void initView() {
        RecyclerView list = rootView.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter also gets the presenter and handles its own child clicks (set just below),
        // so row edits go straight to the presenter.
        adapter = new POChargeAdapter(presenter, presenter.getCharges());
        adapter.bindToRecyclerView(list);
        adapter.setOnItemChildClickListener(adapter);
        rootView.findViewById(R.id.add_charge).setOnClickListener(v -> presenter.addItem(true));
        rootView.findViewById(R.id.add_discount).setOnClickListener(v -> presenter.addItem(false));
    }

    /** The order's presenter, which the parent purchase order screen holds. */
    public <T> T getPresenter(Class<T> type) {
        // Throws ClassCastException if the parent is not a TransactionFragment or its presenter is
        // not of the requested type.
        return type.cast(((TransactionFragment) getParentFragment()).getPresenter());
    }

    public void refreshAdapter() {
        // May be called before initView has built the adapter; the refresh is skipped until then.
        if (adapter != null) {
            adapter.setNewData(presenter.getCharges());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(LookupSearchEvent event) {
        // Only account lookups whose request id is this tab's hashCode are taken, so lookups
        // opened by other pages with the same key are ignored.
        if ("podisc.accId".equals(event.getKey()) && event.getRequestId() == hashCode()) {
            presenter.addCharges(event.getResults());
        }
    }
}
