/*
 * Binds a list of unique codes with their quantity, and optionally a second quantity, into rows
 * whose column labels appear only on the first data row. Tapping a row's modify control opens a
 * numeric keypad dialog. On confirm the item is updated, the paired quantity is recomputed through
 * the item's proportion when that is nonzero, the host is asked to save the unique codes, and the
 * whole list is redrawn. Whether the second-quantity column is used is read from the host's
 * isDualQtyEnabled on every bind, so a change there shows on the next redraw.
 */
package com.zaldator.m18erptrdg.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.wms.UniqueCodeInfo;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.WmsDataView;

import java.util.List;

public class UniqueCodeInfoAdapter extends BaseAdapter<UniqueCodeInfo, BaseViewHolder> {
    /**
     * View that decides the dual-quantity mode and persists the codes after every confirmed edit.
     */
    public final WmsDataView host;



    public UniqueCodeInfoAdapter(@Nullable List<UniqueCodeInfo> data, WmsDataView host) {
        //data是UniqueCodeInfo的集合
        super(R.layout.m18erptrdg_adapter_uniquecode_modify_list_item, data);
        this.host = host;
    }

    /**
     * convert sets this to 1 whenever it binds the first data row and never sets it back to 0.
     */
    public int flag = 0;

    @Override
    public void convert(BaseViewHolder helper, UniqueCodeInfo item) {
        if (host.isDualQtyEnabled()) {
            // Layout position minus the header count is the data index, so the labels show only
            // above index 0; the else branch hides them again because a recycled row view may
            // still have them visible.
            if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
                helper.getView(R.id.uniqueCode_name).setVisibility(View.VISIBLE);
                helper.getView(R.id.qty_name).setVisibility(View.VISIBLE);
                helper.getView(R.id.dualQty_name).setVisibility(View.VISIBLE);
                flag = 1;
            } else {
                helper.getView(R.id.uniqueCode_name).setVisibility(View.GONE);
                helper.getView(R.id.qty_name).setVisibility(View.GONE);
                helper.getView(R.id.dualQty_name).setVisibility(View.GONE);
            }

            helper.setText(R.id.uniqueCode, item.getUniqueCode())
                    .setText(R.id.qty, String.valueOf(item.getQty()))
                    .setText(R.id.dualQty, String.valueOf(item.getDualQty()));

            // Listeners are replaced on every bind so a recycled view always acts on the item it
            // currently shows.
            helper.getView(R.id.qty_modify).setOnClickListener(v -> onQtyClick(item, v));
            helper.getView(R.id.dualQty_modify).setOnClickListener(v -> onDualQtyClick(item, v));
        } else {
            if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
                helper.getView(R.id.uniqueCode_name).setVisibility(View.VISIBLE);
                helper.getView(R.id.qty_name).setVisibility(View.VISIBLE);
                flag = 1;
            } else {
                helper.getView(R.id.uniqueCode_name).setVisibility(View.GONE);
                helper.getView(R.id.qty_name).setVisibility(View.GONE);
                helper.getView(R.id.dualQty_name).setVisibility(View.GONE);
            }

            helper.setText(R.id.uniqueCode, item.getUniqueCode()).setText(R.id.qty, String.valueOf(item.getQty()));
            helper.getView(R.id.qty_modify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQtyDialog(item);
                }
            });
            // In single-quantity mode the second quantity's modify control is hidden, so only the
            // quantity can be edited.
            helper.getView(R.id.dualQty_modify).setVisibility(View.GONE);

        }
    }

    //点击数量的事件：弹出修改框，允许用户输入数字
    private void onQtyClick(UniqueCodeInfo item, View view) {
        showQtyDialog(item);


    }

    //点击第二数量的事件：弹出修改框
    private void onDualQtyClick(UniqueCodeInfo item, View view) {
        showDualQtyDialog(item);

    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showQtyDialog(UniqueCodeInfo item) {
        if (item == null) {
            return;
        }
        // The keypad starts at the current quantity and allows two decimal places.
        NumKeypadDialog dialog = new NumKeypadDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.m18erptrdg_wms_label_qty));
        dialog.setValue(item.getQty());
        dialog.setDecimalPlaces(2);
        dialog.setNumericFormat(1);
        dialog.setPositiveText(R.string.m18base_btn_confirm);
        dialog.setOnConfirmListener((d, v) -> {
            //判断比例是否为0，不为0则除以比例
            if (item.getProportion() == 0) {
                item.setQty(v);
            } else {
                //判断完成，设置数值并刷新
                item.setQty(v);
                // Example: with proportion 12, confirming a quantity of 24 gives a second quantity
                // of 2; a proportion of 0 takes the branch above and leaves the second quantity
                // unchanged.
                item.setDualQty(v / item.getProportion());
            }

            // Saving happens before the redraw, and the redraw covers every row rather than only
            // the edited one.
            host.saveUniqueCodes();
            //更新视图
            notifyDataSetChanged();
        });
        dialog.setNegativeText(R.string.m18base_btn_cancel);
        AppDialog appDialog = dialog.build();
        appDialog.show();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showDualQtyDialog(UniqueCodeInfo item) {
        if (item == null) {
            return;
        }
        NumKeypadDialog dialog = new NumKeypadDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.m18erptrdg_wms_label_dualqty));
        dialog.setValue(item.getDualQty());
        dialog.setDecimalPlaces(2);
        dialog.setNumericFormat(1);
        dialog.setPositiveText(R.string.m18base_btn_confirm);
        dialog.setOnConfirmListener((d, v) -> {
            //判断比例是否为0，不为0则乘以比例
            if (item.getProportion() == 0) {
                item.setDualQty(v);
            } else {
                //判断完成，设置数值并刷新
                item.setDualQty(v);
                // Example: with proportion 12, confirming a second quantity of 2 gives a quantity
                // of 24.
                item.setQty(v * item.getProportion());
            }

            host.saveUniqueCodes();
            //更新视图
            notifyDataSetChanged();
        });
        dialog.setNegativeText(R.string.m18base_btn_cancel);
        AppDialog appDialog = dialog.build();
        appDialog.show();
    }

}
