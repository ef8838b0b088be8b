/*
 * Holds the lines of a purchase order, taken from presenter.getFooters and edited in
 * POFooterAdapter, which also gets the presenter and handles its own child clicks. Products arrive
 * three ways: the product lookup through openFooterLookup, the scanner, whose codes each go to
 * searchByBarcode, and LookupSearchEvents with key pot.proId, whose results go to addProducts. The
 * presenter calls back through the IPurchaseOrderFooterView methods to redraw one row or the whole
 * list, or to open the rich editor for a row's detailed description. The saved HTML comes back as
 * a SignatureUploadEvent and goes into that row's description dialog.
 */
package com.zaldator.m18erptrdg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.scan.MNScanManager;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.adapter.POFooterAdapter;
import com.zaldator.m18erptrdg.bean.purchaseorder.PurchaseOrderFooter;
import com.zaldator.m18mobile.ConfigProvider;
import com.zaldator.m18mobile.IPurchaseOrderFooterPresenter;
import com.zaldator.m18mobile.IPurchaseOrderFooterView;
import com.zaldator.m18mobile.LookupSearchEvent;
import com.zaldator.m18mobile.SignatureUploadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Lines tab of a purchase order: products are added from the product lookup or by scanning their
 * bar codes; each row edits quantity, unit, price, discount and descriptions.
 */
public class POFooterFragment extends BaseFragment implements IPurchaseOrderFooterView, ConfigProvider {
    public IPurchaseOrderFooterPresenter presenter;
    public POFooterAdapter adapter;

    public void setPresenter(IPurchaseOrderFooterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_tran_footer;
    }

    @Override
    public void initView() {
        RecyclerView list = rootView.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new POFooterAdapter(this, presenter.getFooters());
        adapter.setPresenter(presenter);
        adapter.bindToRecyclerView(list);
        adapter.setOnItemChildClickListener(adapter);
        presenter.loadProductData();
        rootView.findViewById(R.id.add_product).setOnClickListener(v -> presenter.openFooterLookup());
        // The scan button is removed entirely when the presenter has scanning turned off.
        rootView.findViewById(R.id.scan_product).setVisibility(presenter.isScanEnabled() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.scan_product).setOnClickListener(v -> MNScanManager.startScan(getHostActivity(), (resultCode, data) -> {
            // A null intent or a missing result list adds nothing, and resultCode is not checked.
            // Each code is searched on its own, so a scan that returns three codes makes three
            // searches.
            ArrayList<String> codes = data == null ? null : data.getStringArrayListExtra(MNScanManager.INTENT_KEY_RESULT_SUCCESS);
            if (codes != null) {
                for (String code : codes) {
                    presenter.searchByBarcode(code);
                }
            }
        }));
    }

    /** The order's presenter, which the parent purchase order screen holds. */
    @Override
    public <T> T getPresenter(Class<T> type) {
        // Throws ClassCastException if the parent is not a TransactionFragment or its presenter is
        // not of the requested type.
        return type.cast(((TransactionFragment) getParentFragment()).getPresenter());
    }

    public void refreshAdapter() {
        // May be called before initView has built the adapter; the refresh is skipped until then.
        if (adapter != null) {
            adapter.setNewData(presenter.getFooters());
        }
    }

    @Override
    public void updateFooter(PurchaseOrderFooter item) {
        adapter.refreshItem(item);
    }

    @Override
    public void refreshFooterList() {
        refreshAdapter();
    }

    @Override
    public void onFooterAction(int position, String action) {
        // Only the row at position is redrawn; the action string is not used here.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void openRichEditor(int position, String html) {
        Bundle bundle = new Bundle();
        // onSavedHtmlEvent matches this field name, so the edited HTML returns to this tab, and
        // position carries it back to the same row.
        bundle.putString("fieldName", "pot.dDesc");
        bundle.putString("title", getString(R.string.m18erptrdg_label_detailed_description));
        bundle.putInt("position", position);
        bundle.putString("html", html);
        startActivity(new Intent(getContext(), RichEditorActivity.class).putExtras(bundle));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        // The row's draft description is updated before its dialog is reopened, so the dialog
        // shows the text just saved.
        if ("pot.dDesc".equals(event.getFieldName()) && adapter != null) {
            adapter.updateDescTemp(event.getPosition(), event.getHtml());
            adapter.showDescDialog(event.getPosition());
        }
    }

    /** Products picked in the lookup, or found by a scanned code, become lines. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(LookupSearchEvent event) {
        // A request id of 0 is accepted as well as this tab's own hashCode, so product results
        // posted without a requester also become lines here.
        if ("pot.proId".equals(event.getKey()) && (event.getRequestId() == hashCode() || event.getRequestId() == 0)) {
            presenter.addProducts(event.getResults());
        }
    }
}
