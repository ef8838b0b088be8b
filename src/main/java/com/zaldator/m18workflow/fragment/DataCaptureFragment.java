/*
 * Lets the user find workflow items by a typed or scanned code, then pass, reject or drop them one
 * row at a time or as a selected batch. The list shown is presenter.getDataCaptures(). The adapter
 * is built on that list in initView, and it is replaced in showDataCaptures after each search.
 * Actions go to DataCapturePresenter. The presenter answers through removeItem or onActionError,
 * and both find the row by workflow instance id. Scanning needs camera permission. It then opens
 * ScanDataCaptureActivity with request code 1, and onActivityResult turns an accepted result into
 * a search.
 */
package com.zaldator.m18workflow.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.base.BaseActivity;
import com.zaldator.m18base.custom.view.SearchView;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.CollectionUtils;
import com.zaldator.m18mobile.DataCapturePresenter;
import com.zaldator.m18mobile.DataCaptureView;
import com.zaldator.m18mobile.ScanListener;
import com.zaldator.m18mobile.WorkflowActionPresenter;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;
import com.zaldator.m18workflow.activity.ScanDataCaptureActivity;
import com.zaldator.m18workflow.adapter.DataCaptureAdapter;
import com.zaldator.m18workflow.model.Action;
import com.zaldator.m18workflow.model.DataCapture;

import java.util.ArrayList;
import java.util.List;

public class DataCaptureFragment extends BaseMvpFragment implements DataCaptureView {

    public DataCapturePresenter presenter;

    @BindView(R2.id.rv_data_capture)
    public RecyclerView rvDataCapture;

    @BindView(R2.id.sv_search)
    public SearchView svSearch;

    @BindView(R2.id.tv_select)
    public TextView tvSelect;

    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    public DataCaptureAdapter adapter;

    /**
     * The flag means the next tap on tvSelect will select every row. It starts true and flips
     * after each toggle.
     */
    public boolean selectAll = true;

    @Override
    public void initView() {

        initRecyclerView();
        tvTitle.setText(R.string.m18workflow_name_data_capture);
        svSearch.setOnSearchListener(this::onSearch);
        svSearch.setOnScanListener(new ScanListener() {
            @Override
            public void onScan() {
                checkCameraPermission();
            }
        });

        tvSelect.setOnClickListener(this::onSelectAllClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_data_capture;
    }

    @Override
    public BaseView2 getPresenter() {
        return presenter;
    }

    public void setPresenter(DataCapturePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDataCaptures(List<DataCapture> dataCaptureList) {
        // The search box is cleared on every result, including an empty one.
        svSearch.setSearchValue("");
        if (!CollectionUtils.isEmpty(dataCaptureList)) {
            // The new rows are read from the presenter, not from dataCaptureList; the argument is
            // only used to decide between showing rows and showing a message.
            adapter.setNewData(presenter.getDataCaptures());
        } else {
            // When nothing is found, only a message is shown, and the rows already in the adapter
            // are kept.
            showMessage(getString(R.string.m18workflow_message_not_participant_of_workflow));
        }
    }

    @Override
    public void removeItem(DataCapture dataCapture) {
        int index = indexOfItem(dataCapture);
        // An item that is no longer in the list is ignored, so late callbacks for rows removed by
        // cancel do nothing.
        if (index < 0)
            return;
        adapter.getData().remove(index);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActionError(DataCapture dataCapture, String error) {
        int index = indexOfItem(dataCapture);
        if (index < 0)
            return;

        // The row stays in the list, marked as actioned and carrying the error text, so the
        // adapter can show the failure next to it.
        adapter.getData().get(index).setHasActioned(true);
        adapter.getData().get(index).setActionError(error);
        adapter.notifyDataSetChanged();
    }

    private void onSearch(String text) {
        // An empty search only warns, and the presenter is never called with an empty code.
        if (TextUtils.isEmpty(text)) {
            showMessage(R.string.m18workflow_message_qr_code_can_not_be_empty);
            return;
        }
        presenter.searchByCode(text);
    }

    private void onSelectAllClick(View v) {
        // The label is set for the state after the toggle. On the first tap selectAll is true:
        // every row gets selected, and the label changes to the "select none" text.
        if (selectAll) {
            tvSelect.setText(R.string.m18base_select_all_not);
        } else {
            tvSelect.setText(R.string.m18base_select_all);
        }
        toggleSelectAll();
    }

    /**
     * The adapter is built on the presenter's current list, so the presenter must be set before
     * initView.
     */
    public final void initRecyclerView() {
        rvDataCapture.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new DataCaptureAdapter(presenter.getDataCaptures());
        adapter.bindToRecyclerView(rvDataCapture);
        // Child clicks come from the pass, reject, cancel and show views inside each row, and
        // onItemChildClick tells them apart by view id.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
    }

    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.tv_pass) {
            presenter.performAction(Action.PASS, this.adapter.getData().get(position));
        } else if (view.getId() == R.id.tv_reject) {
            presenter.performAction(Action.REJECT, this.adapter.getData().get(position));
        } else if (view.getId() == R.id.tv_cancel) {
            // Cancelling only drops the row from the local list; the presenter is not told.
            this.adapter.getData().remove(position);
            this.adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.show) {
            // The detail screen gets a WorkflowActionPresenter built from the row's workflow
            // instance id, approval module and record id, with the flag set to true.
            WorkflowDetailFragment fragment = new WorkflowDetailFragment();
            fragment.setPresenter(new WorkflowActionPresenter(fragment
                    , this.adapter.getData().get(position).getWfInstanceId()
                    , true
                    , this.adapter.getData().get(position).getApvModule()
                    , this.adapter.getData().get(position).getApvRecordId()));
            startFragment(fragment);
        }
    }

    public final void batchAction(Action action, List<DataCapture> checkedList) {
        // An empty selection shows a message and stops before the loading indicator appears.
        if (checkedList.isEmpty()) {
            showMessage(getString(R.string.m18workflow_message_select_at_least_one_item));
            return;
        }
        showLoading();
        presenter.performBatchAction(action, checkedList);
    }

    public final void toggleSelectAll() {
        // The current value is applied first and then flipped. So starting from true, the first
        // call selects all rows and the second clears them.
        selectAllItems(selectAll);
        selectAll = !selectAll;
    }

    /**
     * Rows are matched by workflow instance id, not by object identity. The first matching index
     * is returned, and -1 when none matches.
     */
    public final int indexOfItem(DataCapture dataCapture) {
        for (int i = 0, size = adapter.getData().size(); i < size; i++) {
            if (adapter.getData().get(i).getWfInstanceId() == dataCapture.getWfInstanceId()) {
                return i;
            }
        }
        return -1;
    }

    public final void selectAllItems(boolean check) {
        for (int i = 0, size = adapter.getData().size(); i < size; i++) {
            adapter.getData().get(i).setSelected(check);
        }
        // A single full refresh is done after all rows are updated, rather than one notification
        // per row.
        adapter.notifyDataSetChanged();
    }

    /**
     * The selected rows are collected in list order into a new list, so later removal from the
     * adapter data does not change the result.
     */
    public final List<DataCapture> getSelectedItems() {
        List<DataCapture> result = new ArrayList<>();
        for (int i = 0, size = adapter.getData().size(); i < size; i++) {
            if (adapter.getData().get(i).isSelected()) {
                result.add(adapter.getData().get(i));
            }
        }
        return result;
    }

    public final void openScanner() {
        // The request code 1 must match the check in onActivityResult, or the scan result is
        // ignored.
        startActivityForResult(new Intent(getHostActivity(), ScanDataCaptureActivity.class), 1);
    }

    public void checkCameraPermission() {
        requestPermission(new BaseActivity.PermissionListener() {
            @Override
            public void onPermissionGranted(List<String> allGranted) {
                openScanner();
            }

            @Override
            public void onPermissionDenied(List<String> shouldShowRequestPermissionRationale) {
                showMessage(getString(R.string.m18workflow_message_no_camera_permission));
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled. The code assumes the returned
        // intent carries extras in that case.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle extras = data.getExtras();
            String qrCode = extras.getString("qrCode");
            // Only codes that start with the workflow prefix are accepted, and any other scan is
            // dropped without a message. The prefix and every carriage return and line feed are
            // removed before the code is shown in the search box and searched.
            if (!TextUtils.isEmpty(qrCode) && qrCode.startsWith("#bpmqrcode#")) {
                qrCode = qrCode.replace("#bpmqrcode#", "")
                        .replace("\r", "")
                        .replace("\n", "");
                svSearch.setSearchValue(qrCode);
                presenter.searchByCode(qrCode);
            }
        }
    }

    @OnClick({R2.id.iv_back})
    public void onClickBack() {
        goBack();
    }

    @OnClick({R2.id.tv_pass})
    public void onClickBatchPass() {
        batchAction(Action.PASS, getSelectedItems());
    }

    @OnClick({R2.id.tv_reject})
    public void onClickBatchReject() {
        batchAction(Action.REJECT, getSelectedItems());
    }

    @OnClick({R2.id.tv_cancel})
    public void onClickBatchCancel() {
        // Selected rows are removed locally with removeAll, which matches by equals; nothing is
        // sent to the presenter.
        adapter.getData().removeAll(getSelectedItems());
        adapter.notifyDataSetChanged();
    }

}
