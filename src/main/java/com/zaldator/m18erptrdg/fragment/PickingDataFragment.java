/*
 * The fragment is a thin view over PickingListContract: initView() wires the clicks, builds the
 * product adapter from the presenter's products and asks the presenter to load, and results come
 * back through view callbacks that call refreshView() or reset the adapter data. Products come in
 * three ways: the camera scanner, the add button, which posts an empty STSearchEvent that opens
 * product search, and STSearchEvents that carry barcodes. Tapping any header total opens
 * ParcelFragment, and both saves are held back until the presenter reports the parcels complete.
 * Leaving with unsaved changes asks for confirmation first.
 */
package com.zaldator.m18erptrdg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.custom.scan.MNScanManager;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.PickingProductAdapter;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingProduct;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.NumKeypadDialog;
import butterknife.internal.DebouncingOnClickListener;
import com.zaldator.m18mobile.ParcelPresenter;
import com.zaldator.m18mobile.PickingListContract;
import com.zaldator.m18mobile.PickingListView;
import com.zaldator.m18mobile.PickingProductPresenter;
import com.zaldator.m18mobile.PickingRepository;
import com.zaldator.m18mobile.STSearchEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edit screen for one picking list: header totals, product rows, scanning, and saving as pending
 * or done. setPresenter() must run before initView().
 */
public class PickingDataFragment extends BaseMvpFragment implements PickingListView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_pl_no_label)
    public TextView tvPlNoLabel;
    @BindView(R2.id.tv_pl_no)
    public TextView tvPlNo;
    @BindView(R2.id.tv_lsp_label)
    public TextView tvLspLabel;
    @BindView(R2.id.tv_lsp)
    public TextView tvLsp;
    @BindView(R2.id.label_parcel)
    public TextView labelParcel;
    @BindView(R2.id.tv_no_of_parcel)
    public TextView tvNoOfParcel;
    @BindView(R2.id.label_vol)
    public TextView labelVol;
    @BindView(R2.id.tv_vol_cbm)
    public TextView tvVolCbm;
    @BindView(R2.id.label_weight)
    public TextView labelWeight;
    @BindView(R2.id.tv_weight)
    public TextView tvWeight;
    @BindView(R2.id.rv_product)
    public RecyclerView rvProduct;
    @BindView(R2.id.btn_save_as_pending)
    public TextView btnSaveAsPending;
    @BindView(R2.id.btn_save_as_done)
    public TextView btnSaveAsDone;
    @BindView(R2.id.btn_clear_all)
    public TextView btnClearAll;
    @BindView(R2.id.btn_cancel)
    public TextView btnCancel;
    @BindView(R2.id.add_product)
    public LinearLayout addProduct;
    @BindView(R2.id.scan_product)
    public LinearLayout scanProduct;

    /**
     * Assigned by the opening page through setPresenter(); every value shown here is read from it.
     */
    public PickingListContract presenter;
    /**
     * Null until initView() runs; refreshView() and onBarcodeScanned() check for that.
     */
    public PickingProductAdapter productAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_picking_data;
    }

    /**
     * Both resume and visibility refresh, so totals and rows are reread from the presenter
     * whenever the page is shown again.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        refreshView();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshView();
    }

    @Override
    public void initView() {
        // The title is set once here; refreshView() does not touch it.
        tvTitle.setText(getPageTitle());
        ivBack.setOnClickListener(this::handleBackClick);
        // All six header views, labels and values alike, open the parcel page.
        labelParcel.setOnClickListener(this::onParcelLabelClick);
        tvNoOfParcel.setOnClickListener(this::onParcelCountClick);
        labelVol.setOnClickListener(this::onVolLabelClick);
        tvVolCbm.setOnClickListener(this::onVolClick);
        labelWeight.setOnClickListener(this::onWeightLabelClick);
        tvWeight.setOnClickListener(this::onWeightClick);
        // The debouncing listener ignores quick repeat taps, so one tap starts only one save.
        btnSaveAsPending.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                saveAsPending();
            }
        });
        btnSaveAsDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                saveAsDone();
            }
        });
        btnClearAll.setOnClickListener(this::onClearAllClick);
        btnCancel.setOnClickListener(this::onCancelClick);
        rvProduct.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter gets this fragment and the presenter so that row actions can call back into
        // either.
        productAdapter = new PickingProductAdapter(this, presenter.getProducts(), presenter);
        productAdapter.bindToRecyclerView(rvProduct);
        productAdapter.setOnItemClickListener(this::onProductItemClick);
        // The adapter is its own child-click listener for per-row buttons.
        productAdapter.setOnItemChildClickListener(productAdapter);
        // The load starts only after the adapter exists, so the refresh that follows a load result
        // can fill the rows.
        presenter.loadData();

        addProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button goes through the event bus instead of opening search directly;
                // the empty list is what sends it to STSearchFragment in onSTSearchEvent.
                EventBus.getDefault().post(new STSearchEvent(new ArrayList<String>()));
            }
        });

        scanProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MNScanManager.startScan(getHostActivity(), (requestCode, data) -> onScanResult(requestCode, data));
            }

            // A null intent, a missing result list or an empty one does nothing; only a non-empty
            // list of codes reaches the presenter.
            private void onScanResult(int requestCode, Intent data) {
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
                    if (list != null && !list.isEmpty()) {
                        presenter.scanBarCodes(list);
                    }
                }
            }
        });
    }

    private void handleBackClick(View view) {
        onBackClick();
    }

    public void setPresenter(PickingListContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public PickingListContract getPresenter() {
        return presenter;
    }

    /**
     * Called when the presenter reports the list as finished; it leaves the page without the
     * unsaved-changes check.
     */
    @Override
    public void onFinish() {
        goBack();
    }

    /** The loaded list shows as soon as it is in. */
    @Override
    public void onLoadResult(boolean success, String message) {
        super.onLoadResult(success, message);
        refreshView();
    }

    /**
     * The parcel page gets a presenter built from this list's entity and picking data. It is set
     * before startFragment because ParcelFragment.initView() reads it.
     */
    public void openParcelPage() {
        ParcelFragment fragment = new ParcelFragment();
        fragment.setPresenter(new ParcelPresenter(
                fragment,
                presenter.getEntity(),
                presenter.getPickingData()
        ));
        startFragment(fragment);
    }

    private void onParcelLabelClick(View v) {
        openParcelPage();
    }

    private void onParcelCountClick(View v) {
        openParcelPage();
    }

    private void onVolLabelClick(View v) {
        openParcelPage();
    }

    private void onVolClick(View v) {
        openParcelPage();
    }

    private void onWeightLabelClick(View v) {
        openParcelPage();
    }

    private void onWeightClick(View v) {
        openParcelPage();
    }

    /**
     * The tapped row's product is handed to the presenter, which decides what happens next.
     */
    private void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.onProductPick(productAdapter.getItem(position));
    }

    private void onClearAllClick(View view) {
        showClearAllDialog();
    }

    private void onCancelClick(View view) {
        onBackClick();
    }

    /**
     * Both saves share the same gate: with incomplete parcels the dialog is shown and the
     * presenter's save is not called.
     */
    public void saveAsDone() {
        if (!presenter.isParcelsComplete()) {
            showIncompleteParcelDialog();
        } else {
            presenter.onDone();
        }
    }

    public void saveAsPending() {
        if (!presenter.isParcelsComplete()) {
            showIncompleteParcelDialog();
        } else {
            presenter.onPending();
        }
    }

    /**
     * Confirming opens the parcel page so the missing parcel data can be filled in.
     */
    public final void showIncompleteParcelDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage(R.string.m18erptrdg_info_incomplete_parcel_info);
        builder.setPositiveButton(R.string.m18erptrdg_btn_edit_parcel, dialog -> onEditParcelConfirmed(dialog));
        builder.setNegativeButton(R.string.m18erptrdg_btn_cancel);
        builder.show(this);
    }

    private void onExitConfirmed(AppDialog dialog) {
        goBack();
    }

    private void onEditParcelConfirmed(AppDialog dialog) {
        openParcelPage();
    }

    /**
     * Used by the back icon, the cancel button and the system back. With no changes it leaves at
     * once; otherwise it leaves only after the user confirms.
     */
    public final void onBackClick() {
        if (presenter.hasChanges()) {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setMessage(R.string.m18erptrdg_warning_for_tran_close);
            builder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onExitConfirmed(dialog));
            builder.setNegativeButton(R.string.m18erptrdg_btn_cancel);
            builder.show(this);
        } else {
            goBack();
        }
    }

    /** The system back asks first too. */
    @Override
    public boolean onBackPressedSupport() {
        onBackClick();
        // Returning true marks the back press as handled, so the page stays put while the dialog
        // is up.
        return true;
    }

    /**
     * If initView() has not created the adapter yet, only the header is updated.
     */
    public final void refreshView() {
        // The presenter supplies the header values as ready-made text.
        tvPlNo.setText(presenter.getPickingCode());
        tvLsp.setText(presenter.getLspCode());
        tvNoOfParcel.setText(presenter.getTotalQtyText());
        tvVolCbm.setText(presenter.getTotalVolumeText());
        tvWeight.setText(presenter.getTotalWeightText());
        if (productAdapter != null) {
            productAdapter.setNewData(presenter.getProducts());
        }

    }

    // An empty list opens the product search; otherwise the codes are scanned.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSTSearchEvent(STSearchEvent event) {
        // A null list fails the first test and is passed to scanBarCodes as it is; a non-empty
        // list is scanned.
        if (event.getBarCodes() != null && event.getBarCodes().isEmpty()) {
            startFragment(new STSearchFragment());
        } else {
            presenter.scanBarCodes(event.getBarCodes());
        }
    }

    /**
     * A failed scan only shows an error. A successful one resets the product rows but leaves the
     * header totals as they are.
     */
    @Override
    public void onBarcodeScanned(String barcode, boolean success) {
        if (!success) {
            showError(getString(R.string.m18erptrdg_error_barcode_not_exists));
        } else if (productAdapter != null) {
            productAdapter.setNewData(presenter.getProducts());
        }
    }

    @Override
    public void openProductDetail(PickingProduct product) {
        // The detail page gets its own presenter, built from the module setting and the chosen
        // product.
        PickingProductFragment fragment = new PickingProductFragment();
        final PickingProductPresenter productPresenter = new PickingProductPresenter(
                fragment,
                presenter.getModuleSetting(),
                product
        );
        final PickingRepository repository = getModel(PickingRepository.class);
        // The product's to-be-picked quantity is stored in the shared PickingRepository model
        // before the detail page starts.
        repository.setToBePickedQty(product.getToBePicked());
        fragment.setPresenter(productPresenter);
        startFragment(fragment);
    }

    public void showClearAllDialog() {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.setMessage(R.string.m18erptrdg_info_clear_all_scanned_record);
        alertDialogBuilder.setPositiveButton(R.string.m18base_btn_confirm, dialog -> onClearAllConfirmed(dialog));
        alertDialogBuilder.setNegativeButton(R.string.m18erptrdg_btn_cancel);
        alertDialogBuilder.show(this);
    }

    /**
     * Only the presenter is called here; this fragment does not refresh after clearing.
     */
    private void onClearAllConfirmed(AppDialog dialog) {
        presenter.onClear();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void showClearProductDialog(PickingProduct product) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
        alertDialogBuilder.setMessage(R.string.m18erptrdg_dialog_picking_list_clear);
        alertDialogBuilder.setPositiveButton(R.string.m18erptrdg_btn_confirm, dialog -> onClearProductConfirmed(product, dialog));
        alertDialogBuilder.setNegativeButton(R.string.m18erptrdg_btn_cancel);
        alertDialogBuilder.show(this);

    }

    /**
     * Resets the product's final and scanned quantities to zero and empties its lot numbers.
     * getFinalQty() is then 0, so the ternary gives 0 (0 > 1 is false) and the picked quantity is
     * set to 0. All rows are redrawn, but the header totals are not refreshed.
     */
    private void onClearProductConfirmed(PickingProduct product, AppDialog dialog) {
        product.setFinalQty(0);
        product.setScanned(0);
        product.setLotNos(new ArrayList<>());
        presenter.setPickedQty(product, product.getFinalQty() > 1 ? product.getFinalQty() - 1 : 0);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * The keypad starts at qty, shows the product code as its title, and uses the presenter's
     * access level.
     */
    @Override
    public void showQuantityDialog(PickingProduct product, double qty) {
        NumKeypadDialog dialog = new NumKeypadDialog(getContext());
        dialog.setTitle(product.getCode());
        dialog.setLabelRes(R.string.m18erptrdg_label_finalized);
        dialog.setValue(qty);
        dialog.setPositiveText(R.string.m18base_btn_confirm);
        dialog.setOnConfirmListener((appDialog, value) -> onQtyConfirmed(product, appDialog, value));
        dialog.setNegativeText(R.string.m18erptrdg_btn_cancel);
        dialog.setAccessLevel(presenter.getAccessLevel());
        dialog.build().show();
    }

    /**
     * A value equal to the to-be-picked quantity is accepted. With 10 to be picked, 10 is stored
     * and the header refreshed, while 10.5 shows a tip and leaves the product unchanged.
     */
    private void onQtyConfirmed(PickingProduct product, AppDialog dialog, double value) {
        if (value <= product.getToBePicked()) {
            presenter.setPickedQty(product, value);
            refreshView();
        } else {
            showMessage(R.string.m18erptrdg_dialog_picking_list_tip2);
        }
    }
}
