/*
 * Binds each WMS group to a card and decides what a card tap does from the mode held in state. In
 * NORMAL the tap goes to the card click listener; in DELETE it toggles the delete mark; in any
 * other mode it toggles the upload mark, but only for NIL or FAIL groups. Every tap then redraws
 * that card and has the fragment update its select-all button.
 */
package com.zaldator.m18erptrdg.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.custom.field.lookupField.LookupField;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.State;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.fragment.WmsDataCaptureFragment;
import com.zaldator.m18mobile.CensorUtil;

import java.util.List;

/**
 * The WMS groups as cards: format, location, status, rows and total quantity. A tap opens the group;
 * while uploading or deleting it marks the group instead (only groups not yet saved can be uploaded).
 */
public class WmsGroupAdapter extends BaseAdapter<WmsGroup, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public final WmsDataCaptureFragment fragment;
    /**
     * NORMAL hides the check icon; setState redraws nothing, so callers have to refresh the rows
     * after switching.
     */
    public State state = State.NORMAL;
    /**
     * This has to be set before a card is tapped in NORMAL mode, as it is called without a null
     * check.
     */
    public LookupField.OnCardClickListener cardClickListener;

    public WmsGroupAdapter(WmsDataCaptureFragment fragment, @Nullable List<WmsGroup> data) {
        super(R.layout.m18erptrdg_adapter_wms_group, data);
        this.fragment = fragment;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setOnCardClickListener(LookupField.OnCardClickListener listener) {
        this.cardClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, WmsGroup item) {
        // The total sums every data row's quantity, so rows of 2.5 and 3 give 5.5, shown with 2
        // decimals.
        double qty = 0;
        for (WmsData data : item.getWmsData()) {
            qty += data.getQty();
        }
        // The upload mark is read in UPLOAD and the delete mark in every other mode, including
        // NORMAL where the icon is hidden.
        boolean selected = state == State.UPLOAD ? item.isUploadSelected() : item.isDeleteSelected();
        // The check icon shows in every mode except NORMAL.
        helper.setText(R.id.tv_format, CensorUtil.formatDescCode(item.getFormatDesc(), item.getFormatCode()))
                .setText(R.id.tv_location, CensorUtil.formatDescCode(item.getLocDesc(), item.getLocCode()))
                .setText(R.id.tv_status, item.getStatus().name())
                .setText(R.id.tv_rows, mContext.getString(R.string.m18erptrdg_label_group_rows, item.getWmsData().size(),
                        CensorUtil.format(qty, 2)))
                .setGone(R.id.iv_checked, state != State.NORMAL)
                .addOnClickListener(R.id.card_group);
        helper.setImageResource(R.id.iv_checked, selected ? R.drawable.m18base_ic_check : R.drawable.m18base_ic_check_no);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        WmsGroup group = getItem(position);
        if (state == State.NORMAL) {
            cardClickListener.onCardClick(position);
        } else if (state == State.DELETE) {
            group.setDeleteSelected(!group.isDeleteSelected());
        } else if (group.getStatus() == WmsGroup.Status.NIL || group.getStatus() == WmsGroup.Status.FAIL) {
            group.setUploadSelected(!group.isUploadSelected());
        }
        // The redraw and the select-all update run after every tap, even one that changed no mark.
        notifyItemChanged(position);
        fragment.updateSelectAllButton();
    }
}
