/*
 * Binds each RelatedRecord to one card: the module name, a record-count string and the date go
 * into text views. The card's background and height then come from the record's colour and
 * proportion.
 */
package com.zaldator.m18telescope.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18telescope.R;
import com.zaldator.m18telescope.model.RelatedRecord;

import java.util.List;

/** Cards of related records in their colour; a module with a bigger share of the records is taller. */
public class RelatedRecordAdapter extends BaseQuickAdapter<RelatedRecord, BaseViewHolder> {

    public RelatedRecordAdapter(@Nullable List<RelatedRecord> data) {
        super(R.layout.m18telescope_adapter_related_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RelatedRecord item) {
        holder.setText(R.id.tv_mess, item.getMess())
                .setText(R.id.tv_count, mContext.getString(R.string.m18telescope_label_records, item.getIds().size()))
                .setText(R.id.tv_date, item.getDate());
        // getColor() is passed to ContextCompat.getColor, so it must hold a colour resource id
        // rather than a packed ARGB value.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, item.getColor()));
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Height is proportion × 200 dp in pixels: proportion 0.5 on a density-2.0 screen gives
        // 0.5 × 200 × 2 = 200 px, and the cast drops any fraction.
        params.height = (int) (item.getProportion() * 200 * mContext.getResources().getDisplayMetrics().density);
        // Set on every bind, so a recycled card never keeps the height of the record it showed
        // before.
        holder.itemView.setLayoutParams(params);
    }
}
