/*
 * Shows a sales order's product lines with buttons to add a product by hand or by scanning.
 * initView builds the adapter over the presenter's list, so setPresenter must come first. The
 * detailed description is edited in a rich editor screen: openRichEditor sends the row position,
 * and onSavedHtmlEvent receives the HTML back and hands it to the adapter. The adapter is null
 * before initView and after onDestroy. refreshAdapter and both event handlers check for that, so
 * they do nothing in those periods.
 */
package com.zaldator.m18erptrdg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.scan.MNScanManager;
import com.zaldator.m18base.custom.scan.callback.act.MNScanCallback;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.SOFooterAdapter;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrderFooter;
import com.zaldator.m18mobile.SalesOrderFooterPresenter;
import com.zaldator.m18mobile.SalesOrderFooterView;
import com.zaldator.m18mobile.RefreshFooterEvent;
import com.zaldator.m18mobile.SignatureUploadEvent;
import com.zaldator.m18base.base.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SOFooterFragment extends BaseFragment implements SalesOrderFooterView {

    @BindView(R2.id.rv_list) public RecyclerView rvQuotation;
    @BindView(R2.id.add_product) public LinearLayout addProduct;
    @BindView(R2.id.scan_product) public LinearLayout scanProduct;

    public SOFooterAdapter adapter;
    public SalesOrderFooterPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_tran_footer;
    }

    @Override
    public void refreshItem(SalesOrderFooter item) {
        // There is no null check here, so calling this before initView or after onDestroy
        // throws.
        adapter.refreshItem(item);
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            if (adapter.getData() != presenter.getFooters()) {
                adapter.setNewData(presenter.getFooters());
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the adapter here makes the null checks below skip any events that arrive after
        // destruction.
        adapter = null;
    }

    /**
     * Runs on the main thread, so the redraw happens on the UI thread whichever thread posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onRefreshFooterEvent(RefreshFooterEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        // Only events for the same field name that openRichEditor sends are handled. The position
        // echoed back picks the row whose temporary description is set and whose dialog is
        // reopened.
        if (event.getFieldName().equals("sot.dDesc")) {
            int position = event.getPosition();
            String desc = event.getHtml();
            if (adapter != null) {
                adapter.setTempDesc(position, desc);
                adapter.showDescDialog(position);
            }
        }
    }

    /**
     * The field name and position are passed out so the matching SignatureUploadEvent can be
     * routed back to this row.
     */
    @Override
    public void openRichEditor(int position, String desc) {
        Intent intent  = new Intent(getContext(), RichEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fieldName", "sot.dDesc");
        bundle.putString("title", getString(R.string.m18erptrdg_label_detailed_description));
        bundle.putInt("position", position);
        bundle.putString("html", desc);
        intent.putExtras(bundle);
        requireActivity().startActivity(intent);
    }

    @Override
    public void initView() {
        rvQuotation.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new SOFooterAdapter(presenter, presenter.getFooters());
        adapter.bindToRecyclerView(rvQuotation);
        adapter.setOnItemChildClickListener(adapter);

        // Called after the adapter is bound, so the presenter's setup can already refresh the
        // list.
        presenter.init();

        addProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.addProduct();
            }
        });

        scanProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MNScanManager.startScan(getHostActivity(), new MNScanCallback() {
                    @Override
                    public void onActivityResult(int requestCode, Intent data) {
                        // A null result or an empty code list adds nothing. Otherwise each scanned
                        // code is added in order; two codes give two addProductByCode calls.
                        if (data != null) {
                            ArrayList<String> markCodes = data.getStringArrayListExtra(
                                    "INTENT_KEY_RESULT_SUCCESS");
                            if (markCodes != null && !markCodes.isEmpty()) {
                                for (int i = 0; i < markCodes.size(); i++) {
                                    presenter.addProductByCode(markCodes.get(i));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public void setPresenter(SalesOrderFooterPresenter presenter) {
        this.presenter = presenter;
    }
}
