/*
 * Shows the WMS data rows of one group as cards with display text, unit, scanned and finalized
 * counts, formatted quantity, an optional check mark, a message area coloured by group status, and
 * a product photo. The footer view is bound as an action row that makes a new current row in the
 * ProImageStore taken from the host, while each card's change control switches that store's
 * current row to the card's row. Photos come from the store's per-product code cache or, on a
 * miss, from a server fetch that fills the cache and draws only if the card still shows the same
 * product. Child clicks expand or fold a row, open the finalized-count dialog, or hand the item to
 * the host.
 */
package com.zaldator.m18erptrdg.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.custom.adapter.BaseAdapter;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.bean.wms.ProPhoto;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18mobile.ErrorConsumer;
import com.zaldator.m18mobile.NumKeypadDialog;
import com.zaldator.m18mobile.ModuleCodeUtils;
import com.zaldator.m18mobile.ProImageStore;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18mobile.FormInfoApi;
import com.zaldator.m18mobile.WmsDataHost;
import com.zaldator.m18mobile.CensorUtil;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.SchedulerProvider;
import com.zaldator.m18mobile.ImageUrlHelper;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;

public class WmsDataAdapter extends BaseAdapter<WmsData, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public WmsDataHost host;
    /**
     * Group whose scan mode and status shape every row; replacing it through setGroup takes effect
     * on the next bind.
     */
    public WmsGroup group;
    /**
     * Supplies the decimal scale for quantities; when null, quantities are shown as empty text.
     */
    public AppSettingFooter footer;

    /**
     * When true each card shows its check mark; it is read only during binding, so setEditable
     * alone does not redraw rows.
     */
    public boolean editable;

    public WmsDataAdapter(WmsDataHost host, WmsGroup group, AppSettingFooter footer, @Nullable List<WmsData> data){
        super(R.layout.m18erptrdg_adapter_wms_data, data);
        this.host = host;
        this.group = group;
        this.footer = footer;
    }

    public void setGroup(WmsGroup group) {
        this.group = group;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Overrides the base dispatch so the footer view also reaches convert, with a null item;
     * header, loading and empty views get no binding, and data rows find their item after
     * subtracting the header count.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case HEADER_VIEW:
            case LOADING_VIEW:
            case EMPTY_VIEW:
                break;
            case 0:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
            case FOOTER_VIEW:
                //819 为新增来源批次的行，没有对应的数据
                convert(holder, null);
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, WmsData item) {
        // The footer row has a null item, so this branch must not touch it.
        if (helper.getItemViewType() == FOOTER_VIEW) {
            helper.getView(R.id.add_sourceLot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new row number is one past the store's highest row; for example, a
                    // maximum of 3 makes row 4 current.
                    getProService().setCurrentRow(getProService().getMaxRow() + 1);
                    //提示用户已新建当前行
                    host.showMessage(R.string.m18erptrdg_create_new_current_row_Toast);
                }
            });
        } else {
            TextView tvDisplay = helper.getView(R.id.view_display);

            StringBuilder display = new StringBuilder();
            // Each display value goes on its own line, including a trailing newline after the
            // last, in the map's iteration order.
            Collection<String> disps = item.getDisplayData().values();
            for (String s : disps) {
                display.append(s);
                display.append("\n");
            }
            tvDisplay.setText(display);

            // setGone shows the view when its flag is true: the check mark only in editable mode,
            // and the scanned and finalized counts only for groups scanned as a whole.
            helper.setText(R.id.tv_unit, item.getUnitCode())
                    .setText(R.id.tv_scanned, String.valueOf(item.getScanned()))
                    .setText(R.id.tv_finalized, String.valueOf(item.getFinalized()))
                    .setText(R.id.tv_qty, formatQty(item.getQty()))
                    .setGone(R.id.iv_checked, editable)
                    .setGone(R.id.view_scanned, group.isGroupScanned())
                    .setGone(R.id.view_finalized, group.isGroupScanned())
                    .addOnClickListener(R.id.iv_expand)
                    .addOnClickListener(R.id.iv_fold)
                    .addOnClickListener(R.id.layout_data);
            // group_qty is registered for clicks only in scanned groups; onItemChildClick checks
            // the same condition again.
            if (group.isGroupScanned()) {
                helper.addOnClickListener(R.id.group_qty);
            }

            LinearLayout middle = helper.getView(R.id.middle);
            LinearLayout last = helper.getView(R.id.last);

            // Both are hidden first because the view may be recycled; a scanned count of 2 shows
            // the middle block, 3 or more shows both blocks, and 0 or 1 shows neither.
            middle.setVisibility(View.GONE);
            last.setVisibility(View.GONE);

            if (item.getScanned() == 2) {
                middle.setVisibility(View.VISIBLE);
            } else if (item.getScanned() > 2) {
                middle.setVisibility(View.VISIBLE);
                last.setVisibility(View.VISIBLE);
            }

            // The debouncing listener ignores taps that follow each other too quickly, so a double
            // tap switches the row only once.
            helper.getView(R.id.layout_change).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    ProImageStore proImageService = getProService();
                    proImageService.setCurrentRow(item.getCustomRow());
                    //提示用户切换成功
                    host.showMessage(R.string.m18erptrdg_message_switch_current_row_yet);
                }
            });

            AppCompatImageView imgChecked = helper.getView(R.id.iv_checked);
            imgChecked.setImageResource(item.isChecked() ? R.drawable.m18base_ic_check : R.drawable.m18base_ic_check_no);
            // Toggling updates the icon in place without a rebind, and then tells the host so it
            // can react to the new selection.
            imgChecked.setOnClickListener(v -> {
                item.setChecked(!item.isChecked());
                imgChecked.setImageResource(item.isChecked() ? R.drawable.m18base_ic_check : R.drawable.m18base_ic_check_no);
                host.onCheckedChanged();
            });

            bindPhoto(helper, item);

            // TICK and DRAFT messages use the primary colour with no clear button, FAIL messages
            // are red with a clear button, and any other status hides the message area even when a
            // message exists.
            if (!TextUtils.isEmpty(item.getMessage())) {
                helper.setGone(R.id.layout_message, true);
                helper.setText(R.id.tv_message, item.getMessage());
                switch (group.getStatus()) {
                    case TICK:
                    case DRAFT:
                        helper.setTextColor(R.id.tv_message, mContext.getResources().getColor(R.color.colorPrimary));
                        helper.setGone(R.id.iv_clear, false);
                        break;
                    case FAIL:
                        helper.setTextColor(R.id.tv_message, mContext.getResources().getColor(R.color.red));
                        helper.setGone(R.id.iv_clear, true);
                        break;
                    default:
                        helper.setGone(R.id.layout_message, false);
                        break;
                }
            } else {
                helper.setGone(R.id.layout_message, false);
            }

            // An empty message makes the next bind hide the area; only that row is redrawn, found
            // by its index in the data list.
            helper.getView(R.id.iv_clear).setOnClickListener(v -> {
                item.setMessage("");
                notifyItemChanged(this.getData().indexOf(item));
            });
        } // end else
    }

    @SuppressLint("checkResult")
    public final void bindPhoto(BaseViewHolder helper, WmsData item) {
        LinearLayout card = helper.getView(R.id.card_wms_data);
        ProImageStore proImageService = getProService();
        // The card is tagged with the product code so the asynchronous result can check that the
        // recycled card still shows that product before drawing.
        card.setTag(item.getProCode());
        // A fetch is needed only when photos are enabled and the item has no code yet; in every
        // other case the item's own code is drawn, and an empty one gives the default picture.
        if (getProService().isShowProPhoto() && TextUtils.isEmpty(item.getProImgCode())) {
            if (proImageService.hasProImgCode(item.getProCode())) {
                //本地维护的集合中保存了该商品的图片code
                item.setProImgCode(proImageService.getProImgCode(item.getProCode()));
                loadPhoto(helper, item.getProImgCode());
            } else {
                //若本地维护的集合没有保存该商品，则访问服务器获得图片的code
                //并存入本地维护的缓存，再从缓存中取出
                //最后构建url，用加载框架加载
                Observable.just(item).flatMap(data -> FormInfoApi.fetchProPhoto(data.getProCode())
                        .map(json -> parsePhotos(proImageService, data, json)))
                        .compose(host.getLifecycleProvider().bindToLifecycle())
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe(data -> refreshPhoto(proImageService, card, helper, data), new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                // A failed fetch shows the default picture when the tag still
                                // matches, and leaves the item's code empty.
                                if (item.getProCode().equals(card.getTag())) {
                                    loadPhoto(helper, null);
                                }
                            }
                        });
            }
        } else {
            loadPhoto(helper, item.getProImgCode());
        }
    }

    //缓存商品的第一个非空图片code，没有则缓存空字符串
    public static WmsData parsePhotos(ProImageStore proImageService, WmsData data, JSONObject json) throws Exception {
        List<ProPhoto> photos = json.getJSONArray("values").toJavaList(ProPhoto.class);
        // The empty code is stored first so the cache gets an entry even when no photo has a code;
        // the loop overwrites it with the first nonempty one and stops there.
        proImageService.putProImgCode(data.getProCode(), "");
        if (!CollectionUtils.isEmpty(photos)) {
            for (ProPhoto photo : photos) {
                if (!TextUtils.isEmpty(photo.getImgCode())) {
                    proImageService.putProImgCode(data.getProCode(), photo.getImgCode());
                    return data;
                }
            }
        }
        return data;
    }

    /**
     * The item always receives the cached code, but the card is redrawn only if its tag still
     * matches, since the view may now show another product.
     */
    private void refreshPhoto(ProImageStore proImageService, LinearLayout card, BaseViewHolder helper, WmsData data) throws Exception {
        data.setProImgCode(proImageService.getProImgCode(data.getProCode()));
        if (data.getProCode().equals(card.getTag())) {
            loadPhoto(helper, data.getProImgCode());
        }
    }

    /**
     * The store is looked up from the host on every call and is shared with the footer and
     * change-row actions.
     */
    public final ProImageStore getProService() {
        return host.getModel(ProImageStore.class);
    }

    /**
     * A null or empty code shows the default drawable; otherwise the URL is built from the server
     * address and the code, and the default is passed to the loader as well.
     */
    public final void loadPhoto(BaseViewHolder helper, String imgCode) {
        AppCompatImageView img = helper.getView(R.id.iv_pro_photo);
        if (TextUtils.isEmpty(imgCode)) {
            img.setImageResource(R.drawable.m18erptrdg_ic_default_item);
        } else {
            String url = ImageUrlHelper.getImageUrl(ModuleCodeUtils.getServerUrl(), imgCode);
            ImageLoader.load(mContext, img, url, R.drawable.m18erptrdg_ic_default_item);
        }
    }

    /**
     * getViewByPosition returns null for rows that are not on screen, hence the checks; expanding
     * shows the photo, narrows the left padding to nano, and swaps the expand icon for the fold
     * icon.
     */
    public final void expandRow(int position) {
        View imgPhoto = getViewByPosition(position, R.id.iv_pro_photo);
        if (imgPhoto != null) {
            imgPhoto.setVisibility(View.VISIBLE);
        }
        View tvDisplay = getViewByPosition(position, R.id.view_display);
        if (tvDisplay != null) {
            tvDisplay.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.m18base_padding_nano), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.m18base_padding_nano), 0);
        }
        View flowImg = getViewByPosition(position, R.id.iv_expand);
        if (flowImg != null) {
            flowImg.setVisibility(View.GONE);
        }
        View foldImg = getViewByPosition(position, R.id.iv_fold);
        if (foldImg != null) {
            foldImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses expandRow: hides the photo, restores the normal left padding and shows the expand
     * icon again.
     */
    public final void foldRow(int position) {
        View imgPhoto = getViewByPosition(position, R.id.iv_pro_photo);
        if (imgPhoto != null) {
            imgPhoto.setVisibility(View.GONE);
        }
        View tvDisplay = getViewByPosition(position, R.id.view_display);
        if (tvDisplay != null) {
            tvDisplay.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.m18base_padding_normal), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.m18base_padding_nano), 0);
        }
        View flowImg = getViewByPosition(position, R.id.iv_expand);
        if (flowImg != null) {
            flowImg.setVisibility(View.VISIBLE);
        }
        View foldImg = getViewByPosition(position, R.id.iv_fold);
        if (foldImg != null) {
            foldImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.group_qty) {
            if (group.isGroupScanned()) {
                showFinalizedDialog(position);
            }
        } else if (view.getId() == R.id.iv_expand) {
            expandRow(position);
        } else if (view.getId() == R.id.layout_data) {
            host.onItemClick(position, getItem(position));
        } else {
            foldRow(position);
        }
    }

    /**
     * The keypad allows no decimals and the confirmed value is cast to int; then only this row is
     * redrawn.
     */
    public final void showFinalizedDialog(int position) {
        WmsData item = getItem(position);
        if (item == null) {
            return;
        }
        NumKeypadDialog dialog = new NumKeypadDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.m18erptrdg_label_finalized));
        dialog.setValue(item.getFinalized());
        dialog.setDecimalPlaces(0);
        dialog.setNumericFormat(1);
        dialog.setPositiveText(R.string.m18base_btn_confirm);
        dialog.setOnConfirmListener((d, v) -> {
            item.setFinalized((int) v);
            notifyItemChanged(position);
        });
        dialog.setNegativeText(R.string.m18base_btn_cancel);
        AppDialog appDialog = dialog.build();
        appDialog.show();
    }

    public final String formatQty(double value) {
        if (footer != null) {
            return CensorUtil.format(value, footer.getScale(), true);
        }
        return "";
    }
}
