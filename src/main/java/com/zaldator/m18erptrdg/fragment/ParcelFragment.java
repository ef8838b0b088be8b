/*
 * Shows and edits the parcel rows of one picking list: a header with the picking list number, LSP
 * code, parcel count, volume and weight, the row list, and buttons to add or delete rows. The
 * presenter holds all the data and the delete-mode flag, so setPresenter() must run before
 * initView(), which reads its parcels. Button and dialog actions call the presenter first and then
 * refreshView(), which rereads every header value and row and sets the button text and visibility
 * from the delete-mode flag. Parcel search events from the event bus go straight to the presenter.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.ParcelAdapter;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.NumberFormatter;
import com.zaldator.m18mobile.ParcelContract;
import com.zaldator.m18mobile.ParcelSearchEvent;
import com.zaldator.m18mobile.ParcelView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParcelFragment extends BaseMvpFragment implements ParcelView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_pl_no)
    public TextView tvPlNo;
    @BindView(R2.id.tv_lsp)
    public TextView tvLsp;
    @BindView(R2.id.tv_no_of_parcel)
    public TextView tvNoOfParcel;
    @BindView(R2.id.tv_vol_cbm)
    public TextView tvVolCbm;
    @BindView(R2.id.tv_weight)
    public TextView tvWeight;
    @BindView(R2.id.rv_parcel)
    public RecyclerView rvParcel;
    @BindView(R2.id.btn_add)
    public Button btnAdd;
    @BindView(R2.id.btn_delete)
    public Button btnDelete;
    @BindView(R2.id.btn_cancel_delete)
    public Button btnCancelDelete;

    /**
     * Set from outside through setPresenter() by the page that opens this fragment; every view
     * value is read from it.
     */
    public ParcelContract presenter;
    /**
     * Created in initView(), so it is null until the view is built.
     */
    public ParcelAdapter adapter;

    @Override
    public void initView() {
        ivBack.setOnClickListener(this::handleBackClick);
        btnAdd.setOnClickListener(this::handleAddClick);
        btnDelete.setOnClickListener(this::handleDeleteClick);
        btnCancelDelete.setOnClickListener(this::handleCancelDeleteClick);
        rvParcel.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the presenter too, so row widgets can act on it; the first list passed
        // here is replaced on every refreshView().
        adapter = new ParcelAdapter(presenter, presenter.getParcels());
        adapter.bindToRecyclerView(rvParcel);
        // The adapter is its own child-click listener, so per-row buttons are handled there, not
        // in this fragment.
        adapter.setOnItemChildClickListener(adapter);
        // A long press asks before deleting that single row; returning true in the handler
        // consumes the press.
        adapter.setOnItemLongClickListener(this::onItemLongClicked);
        // The first refresh fills the header and puts the buttons in the state that matches the
        // presenter's current mode.
        refreshView();
    }

    private void handleBackClick(View v) {
        goBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_parcel;
    }

    private void handleAddClick(View view) {
        addParcelRow();
    }

    /**
     * Adding is refused while delete mode is on, so a pending selection cannot be mixed with new
     * rows.
     */
    public void addParcelRow() {
        if (presenter.isDeleteMode()) {
            showError(getString(R.string.m18erptrdg_error_add_parcel_row));
        } else {
            presenter.addParcel();
            refreshView();
        }
    }

    private void handleDeleteClick(View v) {
        toggleDeleteMode();
    }

    /**
     * Leaving delete mode this way drops the selection without deleting anything. Outside delete
     * mode it only hides the cancel button, and refreshView() then sets that visibility from the
     * flag again.
     */
    public void cancelDeleteMode() {
        if (presenter.isDeleteMode()) {
            presenter.clearSelection();
            presenter.setDeleteMode(false);
            refreshView();
        } else {
            btnCancelDelete.setVisibility(View.GONE);
            refreshView();
        }
    }

    /**
     * The Delete button does two jobs: the first press enters delete mode with an empty selection;
     * the second deletes the selected parcels and leaves the mode. getSelectedParcels() is read
     * before clearSelection(), so the order of these calls matters.
     */
    public void toggleDeleteMode() {
        if (presenter.isDeleteMode()) {
            presenter.deleteParcels(presenter.getSelectedParcels());
            presenter.clearSelection();
            presenter.setDeleteMode(false);
            refreshView();
        } else {
            presenter.clearSelection();
            presenter.setDeleteMode(true);
            refreshView();
        }
    }

    private void handleCancelDeleteClick(View view) {
        cancelDeleteMode();
    }

    @Override
    public ParcelContract getPresenter() {
        return presenter;
    }

    public void setPresenter(ParcelContract presenter) {
        this.presenter = presenter;
    }

    /**
     * The adapter position is used both to look up the parcel name for the message and, on
     * confirm, to delete that row.
     */
    private boolean onItemLongClicked(BaseQuickAdapter adapter, View view, int position) {
        showDeleteDialog(presenter.getParcelName(position), position);
        return true;
    }

    public final void showDeleteDialog(String parcelCode, int position) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18erptrdg_btn_delete);
        builder.setMessage(String.format("Are you sure to delete %1$s", parcelCode));
        // The position is captured at long-press time, so the confirm deletes that row even though
        // the dialog is shown later.
        builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onDeleteConfirmed(position, dialog));
        builder.setNegativeButton(R.string.m18base_btn_cancel);
        builder.create(context).show();
    }

    /**
     * Refreshes the whole view, not just the list, because the count, volume and weight totals
     * change with the row.
     */
    private void onDeleteConfirmed(int position, AppDialog dialog) {
        presenter.deleteParcel(position);
        refreshView();
    }


    /**
     * Numbers are formatted here, not in the presenter; the volume comes as a Number and is turned
     * into a double first. In delete mode Add is hidden, Delete reads as confirm-delete and Cancel
     * is shown; outside it, Add shows, Delete reads as delete and Cancel is hidden.
     */
    @Override
    public void refreshView() {
        tvTitle.setText(getPageTitle());
        tvPlNo.setText(presenter.getPickingListNo());
        tvLsp.setText(presenter.getLspCode());
        tvNoOfParcel.setText(NumberFormatter.formatQty(presenter.getParcelCount()));
        tvVolCbm.setText(NumberFormatter.formatVolume(presenter.getTotalVolume().doubleValue()));
        tvWeight.setText(NumberFormatter.formatWeight(presenter.getTotalWeight()));
        adapter.setNewData(presenter.getParcels());
        btnAdd.setText(R.string.m18erptrdg_btn_add);
        btnAdd.setVisibility(presenter.isDeleteMode() ? View.GONE : View.VISIBLE);
        btnDelete.setText(presenter.isDeleteMode() ? R.string.m18erptrdg_btn_confrim_delete : R.string.m18erptrdg_btn_delete);
        btnCancelDelete.setText(R.string.m18erptrdg_btn_cancel_delete);
        btnCancelDelete.setVisibility(presenter.isDeleteMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * Delivered on the main thread; this handler does not refresh the view itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParcelSearchEvent(ParcelSearchEvent event) {
        presenter.onParcelSearch(event);
    }

}
