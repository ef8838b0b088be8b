/*
 * Lets the user choose product barcodes from a list, filter it by typed text, select or clear all,
 * or scan. The chosen barcodes go back out as an STSearchEvent. The list comes from
 * StockTakeModule when that module has barcodes, and otherwise from PickingRepository.
 * getSourceBarCodes makes the same choice again for filtering and select all. The selection is a
 * map in the adapter from each ProBarCode to its barcode string. The next button turns that map
 * into the event's list and then closes the screen through onBackPressedSupport, which the cancel
 * icon and the top area also call.
 */
package com.zaldator.m18erptrdg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18base.custom.scan.MNScanManager;
import com.zaldator.m18base.custom.view.SearchView;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.STSearchAdapter;
import com.zaldator.m18erptrdg.bean.stocktake.ProBarCode;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.PickingRepository;
import com.zaldator.m18mobile.STSearchEvent;
import com.zaldator.m18mobile.STSearchView;
import com.zaldator.m18mobile.ScanListener;
import com.zaldator.m18mobile.StockTakeModule;
import com.zaldator.m18mobile.TextChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class STSearchFragment extends BaseMvpFragment implements STSearchView {

  @BindView(R2.id.tv_title)
  public TextView tvTitle;
  @BindView(R2.id.tv_next)
  public TextView tvNext;
  @BindView(R2.id.rv_search)
  public RecyclerView rvSearch;
  @BindView(R2.id.tv_search)
  public SearchView searchView;

  @BindView(R2.id.view_top)
  public View viewTop;
  @BindView(R2.id.view_selector)
  public View viewSelector;
  @BindView(R2.id.tv_cancel)
  public ImageView tvCancel;
  @BindView(R2.id.tv_select_all)
  public TextView tvSelectAll;
  @BindView(R2.id.tv_deselect_all)
  public TextView tvDeselectAll;

  public STSearchAdapter searchAdapter;


  @SuppressLint("SetTextI18n")
  @Override
  public void initView() {
    // The two labels are joined with no separator, which is why the lint warning about
    // concatenated display text is suppressed.
    tvTitle.setText(getString(R.string.m18base_search_label)+getString(R.string.m18erptrdg_button_product));

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressedSupport();
      }
    });

    viewTop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressedSupport();
      }
    });

    rvSearch.setLayoutManager(new LinearLayoutManager(context));
    // The adapter's source list is chosen once here. Filtering re-reads the source through
    // getSourceBarCodes on each text change.
    if(!getModel(StockTakeModule.class).getProBarCodes().isEmpty()) {
      searchAdapter = new STSearchAdapter(getModel(StockTakeModule.class).getProBarCodes(), this);
    } else {
      searchAdapter = new STSearchAdapter(getModel(PickingRepository.class).getProBarCodes(), this);
    }
    searchAdapter.bindToRecyclerView(rvSearch);

    tvNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the map's values, the barcode strings, are sent. Two selected entries with the same
        // barcode string send that string twice.
        HashMap<ProBarCode, String> searchMap = getAdapter(STSearchFragment.this).getSelectedMap();
        ArrayList<String> searchList = new ArrayList<>(searchMap.values());
        // The event is posted before this screen closes. STFooterFragment.onSTSearchEvent passes
        // non-empty lists on to its presenter.
        EventBus.getDefault().post(new STSearchEvent(searchList));
        onBackPressedSupport();
      }
    });
    searchView.setOnTextChangeListener(new TextChangeListener() {
      @Override
      public void onTextChange(String s) {

        List<ProBarCode> filterList = new ArrayList<>();
        for (ProBarCode proBarCode : getSourceBarCodes()) {
          // This is a case-sensitive substring match over the list the adapter was built from, so
          // empty text shows every entry.
          if (proBarCode.getBarCode().contains(s)) {
            filterList.add(proBarCode);
          }
        }
        // Each text change builds a new list, so the adapter shows only the matches for the
        // current text.
        getAdapter(STSearchFragment.this).setNewData(filterList);
      }
    });
    searchView.setOnScanListener(new ScanListener() {
      private void handleScanResult(int requestCode, Intent data) {
        List<String> scanResult = new ArrayList<>();
        if (data != null) {
          ArrayList<String> barCodeList = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
          // A scanned code is kept only if it exactly equals a StockTakeModule barcode. If two
          // entries share that barcode, the code is added twice.
          for (ProBarCode proBarCode : getModel(StockTakeModule.class).getProBarCodes()) {
            if ((barCodeList != null) && (!barCodeList.isEmpty())) {
              for (String barcode : barCodeList) {
                if (proBarCode.getBarCode().equals(barcode)) {
                  scanResult.add(proBarCode.getBarCode());
                }
              }
            }
          }
          // The event is posted whenever the scan returned an intent, even with no matches, and
          // this screen stays open.
          EventBus.getDefault().post(new STSearchEvent(scanResult));
        }
      }
      @Override
      public void onScan() {
        MNScanManager.startScan(getHostActivity(), (requestCode, data) -> handleScanResult(requestCode, data));
      }
    });
    tvSelectAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The two buttons swap places, so only the action that applies next is visible.
        tvSelectAll.setVisibility(View.GONE);
        tvDeselectAll.setVisibility(View.VISIBLE);
        // Select all covers the full list the adapter was built from, not only the filtered rows.
        HashMap<ProBarCode, String> selectAll = new HashMap<>();
        for (ProBarCode proBarCode : getSourceBarCodes()) {
          selectAll.put(proBarCode, proBarCode.getBarCode());
        }
        // The new map replaces the adapter's selection, and notifyDataSetChanged redraws every row
        // to show it.
        getAdapter(STSearchFragment.this).setSelectedMap(selectAll);
        getAdapter(STSearchFragment.this).notifyDataSetChanged();
      }
    });
    tvDeselectAll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvSelectAll.setVisibility(View.VISIBLE);
        tvDeselectAll.setVisibility(View.GONE);
        // Clearing hands the adapter a fresh empty map instead of emptying its current one.
        HashMap<ProBarCode, String> deselectAll = new HashMap<>();
        getAdapter(STSearchFragment.this).setSelectedMap(deselectAll);
        getAdapter(STSearchFragment.this).notifyDataSetChanged();
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.m18erptrdg_fragment_st_search;
  }

  // Pops this fragment when it was opened with a parent tag, otherwise lets the activity handle back
  @Override
  public boolean onBackPressedSupport() {
    // Returning true marks the back press as handled. The method returns false only when there is
    // no parent tag and the host is not an M18Activity.
    if(!TextUtils.isEmpty(parentTag)) {
      goBack();
      return true;
    } else if(getHostActivity() instanceof M18Activity) {
      ((M18Activity) getHostActivity()).onBackPressedSupport();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void updateSelectAllState() {
    // The selection size is compared with the StockTakeModule list size. For example, 5 selected
    // out of 5 shows deselect all, and 4 out of 5 shows select all.
    if (searchAdapter.getSelectedMap().size() == getModel(StockTakeModule.class).getProBarCodes().size()) {
      tvSelectAll.setVisibility(View.GONE);
      tvDeselectAll.setVisibility(View.VISIBLE);
    } else {
      tvSelectAll.setVisibility(View.VISIBLE);
      tvDeselectAll.setVisibility(View.GONE);
    }
  }

  @Override
  public BaseView2 getPresenter() {
    return null;
  }

  /**
   * Static accessor the anonymous listeners use to reach the adapter field.
   */
  public static STSearchAdapter getAdapter(STSearchFragment fragment) {
    return fragment.searchAdapter;
  }

  /**
   * An empty stock-take list falls back to PickingRepository, the same choice initView makes for
   * the adapter.
   */
  private List<ProBarCode> getSourceBarCodes() {
    List<ProBarCode> stockTake = getModel(StockTakeModule.class).getProBarCodes();
    return stockTake.isEmpty() ? getModel(PickingRepository.class).getProBarCodes() : stockTake;
  }
}
