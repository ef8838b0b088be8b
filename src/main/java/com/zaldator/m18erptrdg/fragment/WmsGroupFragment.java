package com.zaldator.m18erptrdg.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.adapter.WmsDataAdapter;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.view.SearchView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.DateUtils;
import com.zaldator.m18mobile.WmsDataChangeEvent;
import com.zaldator.m18mobile.WmsDataHost;
import com.zaldator.m18mobile.WmsGroupEditContract;
import com.zaldator.m18mobile.WmsGroupUploadedEvent;
import com.zaldator.m18mobile.WmsGroupView;
import com.zaldator.m18mobile.WmsScanPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One WMS group: its format, location and status, and its rows. Codes scanned here go into the
 * group; a row opens its editor; checked rows can be deleted; the group can be uploaded alone.
 */
public class WmsGroupFragment extends BaseMvpFragment implements WmsGroupView, WmsDataHost {
    public WmsGroupEditContract presenter;
    public WmsDataAdapter adapter;
    public TextView tvTitle;
    public TextView tvLocation;
    public TextView tvStatus;
    public TextView tvCheckAll;
    /** The fresh row for the next manual entry, opened once the editor over this page has closed. */
    public WmsData nextData;

    public void setPresenter(WmsGroupEditContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public WmsGroupEditContract getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_wms_group;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvLocation = rootView.findViewById(R.id.tv_location);
        tvStatus = rootView.findViewById(R.id.tv_status);
        SearchView svBarCode = rootView.findViewById(R.id.sv_bar_code);
        svBarCode.setVisibility(presenter.isManualInput() ? View.GONE : View.VISIBLE);
        svBarCode.setOnSearchListener(code -> {
            svBarCode.setSearchValue("");
            presenter.onBarcodeScanned(code);
        });
        rootView.findViewById(R.id.iv_add).setOnClickListener(v -> presenter.addManualItem());
        tvCheckAll = rootView.findViewById(R.id.tv_check_all);
        tvCheckAll.setOnClickListener(v -> {
            presenter.checkAll(!presenter.isAllChecked());
            refreshView();
        });
        rootView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            presenter.deleteCheckedItems();
            refreshView();
        });
        rootView.findViewById(R.id.tv_upload).setOnClickListener(
                v -> presenter.submitGroup(DateUtils.formatNow("yyyy-MM-dd"), null));
        RecyclerView list = rootView.findViewById(R.id.rv_wms_data);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WmsDataAdapter(this, presenter.getGroup(), presenter.getQtyPattern(), presenter.getWmsData());
        adapter.setEditable(true);
        adapter.bindToRecyclerView(list);
        adapter.setOnItemChildClickListener(adapter);
        refreshView();
    }

    @Override
    public void refreshView() {
        tvTitle.setText(presenter.getFormat());
        tvLocation.setText(presenter.getLocation());
        tvStatus.setText(presenter.getStatus());
        adapter.setGroup(presenter.getGroup());
        adapter.setNewData(presenter.getWmsData());
        onCheckedChanged();
    }

    @Override
    public void openDataEditor(int position, WmsData data) {
        // The editor that saved a new row still stands over this page; pages are found by their
        // class, so the fresh one would be taken for it: it opens once that editor has closed.
        if (isHidden()) {
            nextData = data;
            return;
        }
        WmsDataFragment fragment = new WmsDataFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("wmsData", data);
        bundle.putParcelable("barcodeFormat", presenter.getBarcodeFormat());
        bundle.putInt("wmsGroupIndex", presenter.getGroupIndex());
        bundle.putInt("wmsDataIndex", position);
        bundle.putString("groupUploaded", presenter.getStatus());
        fragment.setArguments(bundle);
        fragment.setPresenter(new WmsScanPresenter(fragment));
        startFragment(fragment);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (nextData != null) {
            WmsData data = nextData;
            nextData = null;
            // Posted: the closing editor leaves the fragment manager only once this show is done.
            rootView.post(() -> openDataEditor(-1, data));
        }
    }

    @Override
    public void onUploadFinished(boolean success, boolean draft, LookupResult user, String message) {
        showMessage(success ? getString(R.string.m18erptrdg_dialog_barcode_upload_succeed) : message);
        EventBus.getDefault().post(new WmsGroupUploadedEvent());
        refreshView();
    }

    /** The check-all button offers to check all rows until all are, then to uncheck them. */
    @Override
    public void onCheckedChanged() {
        tvCheckAll.setText(!presenter.isGroupEmpty() && presenter.isAllChecked()
                ? R.string.m18erptrdg_wms_btn_unselect_all : R.string.m18erptrdg_wms_btn_select_all);
    }

    @Override
    public void onItemClick(int position, WmsData data) {
        openDataEditor(position, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWmsDataChangeEvent(WmsDataChangeEvent event) {
        presenter.updateItem(event);
        refreshView();
    }
}
