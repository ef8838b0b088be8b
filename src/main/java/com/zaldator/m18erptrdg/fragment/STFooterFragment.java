/*
 * Shows stock-take footer rows from an injected STFooterPresenter and feeds it barcodes from a
 * camera scan or from STSearchEvent posts on EventBus. The add button posts an empty
 * STSearchEvent. The handler here passes only non-empty lists to addBarCodes, so that post adds
 * nothing in this fragment. The adapter starts with no data and takes the presenter's list through
 * refreshData, onBarcodeResult or onHiddenChanged.
 */
package com.zaldator.m18erptrdg.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.custom.scan.MNScanManager;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.STFooterAdapter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.STFooterPresenter;
import com.zaldator.m18mobile.STFooterView;
import com.zaldator.m18mobile.STSearchEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class STFooterFragment extends BaseMvpFragment implements STFooterView {

  @BindView(R2.id.rv_list)
  public RecyclerView rvSTFooter;
  @BindView(R2.id.add_product)
  public LinearLayout addProduct;
  @BindView(R2.id.scan_product)
  public LinearLayout scanProduct;

  public STFooterAdapter footerAdapter;

  public STFooterPresenter presenter;


  @Override
  public void initView() {
    rvSTFooter.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    footerAdapter = new STFooterAdapter(presenter, null);
    footerAdapter.bindToRecyclerView(rvSTFooter);
    footerAdapter.setOnItemChildClickListener(footerAdapter);

    addProduct.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new STSearchEvent(new ArrayList<>()));
      }
    });

    scanProduct.setOnClickListener(new View.OnClickListener() {
      private void handleScanResult(int requestCode, Intent data) {
        if(data != null) {
          ArrayList<String> barCodeList = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
          if ((barCodeList != null) && (!barCodeList.isEmpty())) {
            // All scanned codes go to the presenter in one addBarCodes call. A null intent,
            // missing list or empty list sends nothing.
            presenter.addBarCodes(barCodeList);
          }
        }
      }
      @Override
      public void onClick(View v) {
        MNScanManager.startScan(getHostActivity(), (requestCode, data) -> handleScanResult(requestCode, data));
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18erptrdg_fragment_st_footer;
  }

  @Override
  public BaseView2 getPresenter() {
    return null;
  }

  @Override
  public void onBarcodeResult(boolean exists) {
    // An unknown barcode only shows a message and leaves the rows untouched. A known one replaces
    // the adapter data with the presenter's list.
    if (!exists) {
      showMessage(getString(R.string.m18erptrdg_error_barcode_not_exists));
    } else {
      if (footerAdapter != null) {
        footerAdapter.setNewData(presenter.getFooterList());
      }
    }
  }

  @Override
  public void refreshData() {
    if (footerAdapter != null) {
      // A null list is always passed to setNewData instead of a redraw, and so is any list object
      // other than the adapter's. Only the same object edited in place gets notifyDataSetChanged.
      if ((presenter.getFooterList() == null) || (presenter.getFooterList() != footerAdapter.getData())) {
        footerAdapter.setNewData(presenter.getFooterList());
      } else {
        footerAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onHiddenChanged(boolean isHidden) {
    super.onHiddenChanged(isHidden);
    // Showing the fragment again resyncs the rows with the presenter. Hiding it does nothing here.
    if (!isHidden) {
      refreshData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSTSearchEvent(STSearchEvent event) {
    if (event.getBarCodes() != null && !event.getBarCodes().isEmpty()) {
      presenter.addBarCodes(event.getBarCodes());
    }
  }

  public static STFooterPresenter getPresenter(STFooterFragment fragment) {
    return fragment.presenter;
  }

  public void setPresenter(STFooterPresenter presenter) {
    this.presenter = presenter;
  }
}
