/*
 * Shows each IR56BForm as a row with its filing year-month and a download icon, and reports taps
 * on that icon to an Ir56bView by row position. The adapter is its own child-click listener, which
 * the hosting fragment registers after binding it to a RecyclerView.
 */
package com.zaldator.m18hklawessp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18hklawessp.R;
import com.zaldator.m18hklawessp.model.IR56BForm;
import com.zaldator.m18mobile.Ir56bView;

import java.util.List;

public class IR56BAdapter extends BaseAdapter<IR56BForm, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public Ir56bView listener;

    public IR56BAdapter(@Nullable List<IR56BForm> data, Ir56bView listener) {
        super(R.layout.m18hklawessp_adapter_ir56b, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, IR56BForm item) {
        // addOnClickListener registers the icon so that taps on it reach onItemChildClick.
        holder.setText(R.id.tv_filing_year, item.getFinYearMth())
                .addOnClickListener(R.id.iv_download);
        ImageView ivDownload = holder.getView(R.id.iv_download);
        // A file data id of 0 hides the icon; an INVISIBLE view keeps its space and receives no
        // taps, so such rows cannot start a download.
        if (item.getFileDataId() == 0) {
            ivDownload.setVisibility(View.INVISIBLE);
        } else {
            ivDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        IR56BForm item = getItem(position);
        // A position outside the current data gives null here, and the tap is ignored.
        if (item == null) {
            return;
        }
        if (id == R.id.iv_download) {
            // Only the position is passed on, not the item.
            listener.onDownloadClick(position);
        }

    }
}
