/*
 * Fills a product detail screen for picking from state the presenter holds, redrawing the header,
 * image and quantity totals through updateViews. initView draws the header first and then asks the
 * presenter for lot numbers. The presenter answers through showLotNos, which builds the row
 * adapter. A tapped row goes to the presenter by position. A finalized quantity entered in
 * showConfirmDialog is checked and saved by the presenter, and then every view is redrawn.
 */
package com.zaldator.m18erptrdg.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.ProLotNoAdapter;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.PickingProductPresenter;
import com.zaldator.m18mobile.PickingProductView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Shows one product's code, image, scanned, adjusted and finalized quantities and its lot number
 * rows. All data comes from the presenter, so setPresenter must run before initView.
 */
public class PickingProductFragment extends BaseMvpFragment implements PickingProductView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_code)
    public TextView tvCode;
    @BindView(R2.id.tv_desc)
    public TextView tvDesc;
    @BindView(R2.id.iv_product)
    public ImageView ivProduct;
    @BindView(R2.id.menu_lotno)
    public TextView menuLotno;
    @BindView(R2.id.menu_scanned)
    public TextView menuScanned;
    @BindView(R2.id.menu_finalized)
    public TextView menuFinalized;
    @BindView(R2.id.menu_uom)
    public TextView menuUom;
    @BindView(R2.id.rv_product_lot_no)
    public RecyclerView rvProLotNo;
    @BindView(R2.id.label_scanned)
    public TextView labelScanned;
    @BindView(R2.id.label_adjusted)
    public TextView labelAdjusted;
    @BindView(R2.id.label_finalized)
    public TextView labelFinalized;
    @BindView(R2.id.tv_scanned)
    public TextView tvScanned;
    @BindView(R2.id.tv_adjusted)
    public TextView tvAdjusted;
    @BindView(R2.id.tv_finalized)
    public TextView tvFinalized;

    /**
     * Null until showLotNos runs; updateViews checks for that, so it can be called before the lot
     * rows exist.
     */
    public ProLotNoAdapter adapter;

    public PickingProductPresenter presenter;

    @Override
    public void initView() {
        tvTitle.setText(getPageTitle());
        ivBack.setOnClickListener(this::goBack);
        rvProLotNo.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Runs before loadLotNos, so on this first pass the adapter is still null and only the
        // header and totals are filled; the rows come later through showLotNos.
        updateViews();
        presenter.loadLotNos();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_picking_product;
    }

    @Override
    public PickingProductPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(PickingProductPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showConfirmDialog(String message, double finalizedQty, int position) {
        // The keypad opens with the current finalized quantity as its value and
        // presenter.getMaxQty() set as its maximum; confirming hands the row position and the
        // entered value to confirmFinalize.
        NumKeypadDialog builder = new NumKeypadDialog(getContext());
        builder.setMessage(message);
        builder.setLabelRes(R.string.m18erptrdg_label_finalized);
        builder.setValue(finalizedQty);
        builder.setPositiveText(R.string.m18base_btn_confirm);
        builder.setOnConfirmListener((dialog, value) -> confirmFinalize(position, dialog, value));
        builder.setNegativeText(R.string.m18base_btn_cancel);
        builder.setMaxValue(BigDecimal.valueOf(presenter.getMaxQty()));
        builder.build().show();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void showLotNos(List<String> lotNos) {
        // Each call builds a new adapter and drops the previous one; the adapter handles its own
        // child clicks, while a click on a whole row goes to onItemClicked.
        adapter = new ProLotNoAdapter(this, presenter.getLotNoType(), presenter.getLotNos(), presenter);
        adapter.setData(lotNos);
        adapter.bindToRecyclerView(rvProLotNo);
        adapter.setOnItemChildClickListener(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
    }

    public void updateViews() {
        tvCode.setText(presenter.getCode());
        tvDesc.setText(presenter.getDesc());
        // The placeholder drawable stands in while the product image loads.
        RequestBuilder<Drawable> request = Glide.with(getContext())
                .load(presenter.getImageUrl());
        request.placeholder(R.drawable.m18erptrdg_ic_default_item);
        request.into(ivProduct);

        tvScanned.setText(presenter.formatQty(presenter.getScannedQty()));
        tvAdjusted.setText(presenter.formatQty(presenter.getAdjustedQty()));
        tvFinalized.setText(presenter.formatQty(presenter.getFinalizedQty()));
        // Once rows are shown, they are refreshed from the presenter's lot numbers, so they
        // reflect any change the presenter made.
        if (adapter != null) {
            adapter.setNewData(presenter.getLotNos());
        }
    }

    private void goBack(View v) {
        goBack();
    }

    private void confirmFinalize(int position, AppDialog dialog, double finalizedQty) {
        // A valid value is stored and the whole screen redrawn, so totals and rows change
        // together; an invalid one leaves the stored quantity as it was and only shows a tip.
        if (presenter.isValidFinalizedQty(position, finalizedQty)) {
            presenter.updateFinalizedQty(position, finalizedQty);
            updateViews();
        } else {
            showMessage(R.string.m18erptrdg_dialog_picking_list_tip2);
        }
    }


    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        presenter.onLotNoItemClick(position);
    }
}
