/*
 * Lists a sales quotation's product rows and lets the user add rows by picker or barcode scan, or
 * edit each row's rich-text detailed description. The injected SQFooterPresenter owns the row
 * list. initView binds the adapter to that list and then calls loadFooter, and refreshData resyncs
 * the adapter later. A description edit opens RichEditorActivity with a field name and row
 * position. The result comes back as a SignatureUploadEvent on the main thread, matched on that
 * field name.
 */
package com.zaldator.m18erptrdg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18base.custom.scan.MNScanManager;
import com.zaldator.m18base.custom.scan.callback.act.MNScanCallback;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.SQFooterAdapter;
import com.zaldator.m18erptrdg.bean.salesquotation.SalesQuotationFooter;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.SQFooterPresenter;
import com.zaldator.m18mobile.SQFooterView;
import com.zaldator.m18mobile.SignatureUploadEvent;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SQFooterFragment extends BaseFragment implements SQFooterView {

  public SQFooterAdapter footerAdapter;

  @BindView(R2.id.rv_list)
  public RecyclerView rvQuotation;
  @BindView(R2.id.add_product)
  public LinearLayout addProduct;
  @BindView(R2.id.scan_product)
  public LinearLayout scanProduct;

  public SQFooterPresenter presenter;



  @Override
  public int getLayoutId() {
    return R.layout.m18erptrdg_fragment_tran_footer;
  }

  @Override
  public void showFooter(SalesQuotationFooter footer) {
    // Relies on initView having created the adapter, which onDestroy clears again.
    footerAdapter.setFooter(footer);
  }

  @Override
  public void refreshData() {
    if(footerAdapter != null) {
      // A different list object means the presenter replaced its list, so the adapter takes that
      // reference. The same object edited in place only needs a redraw.
      if(footerAdapter.getData() != presenter.getFooterList()) {
        footerAdapter.setNewData(presenter.getFooterList());
      } else {
        footerAdapter.notifyDataSetChanged();
      }
    }
  }



  @Override
  public void onDestroy() {
    super.onDestroy();
    // With the adapter cleared, refreshData and onSavedHtmlEvent do nothing after destruction.
    footerAdapter = null;
  }

  // Receives the detailed description saved in the rich text editor
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSavedHtmlEvent(SignatureUploadEvent event) {
    // Only events carrying the field name that openHtmlEditor puts in its bundle are handled.
    // Events with any other field name are ignored.
    if(event.getFieldName().equals("sqt.dDesc")) {
      int position = event.getPosition();
      String dDesc = event.getHtml();
      if(footerAdapter != null) {
        // The description is written to the adapter row at the event's position, and then only
        // that row is refreshed.
        footerAdapter.setDetailDesc(position, dDesc);
        footerAdapter.refreshItem(position);
      }
    }
  }

  @Override
  public void openHtmlEditor(int position, String html) {
    Intent intent = new Intent(getContext(), RichEditorActivity.class);
    Bundle bundle = new Bundle();
    // onSavedHtmlEvent checks for this same field name and reads the row position from the event.
    bundle.putString("fieldName", "sqt.dDesc");
    bundle.putString("title", getString(R.string.m18erptrdg_label_detailed_description));
    bundle.putInt("position", position);
    bundle.putString("html", html);
    intent.putExtras(bundle);
    Objects.requireNonNull(getHostActivity()).startActivity(intent);
  }

  @Override
  public void initView() {
    rvQuotation.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    // The adapter starts on the presenter's current list object, which is the reference that
    // refreshData compares against.
    footerAdapter = new SQFooterAdapter(this, presenter.getFooterList());
    footerAdapter.bindToRecyclerView(rvQuotation);
    footerAdapter.setOnItemChildClickListener(footerAdapter);
    footerAdapter.setPresenter(presenter);
    presenter.loadFooter();

    addProduct.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.addProduct();
      }
    });

    scanProduct.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MNScanManager.startScan(getHostActivity(), new MNScanCallback() {
          @Override
          public void onActivityResult(int resultCode, Intent data) {
            if(data != null) {
              // Scan results are read as a string list under this extra key. A null intent,
              // missing list or empty list adds nothing.
              ArrayList<String> result = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
              if ((result != null) && (!result.isEmpty())) {
                // Each code is passed on separately, so three scanned codes make three
                // addProductByBarCode calls.
                for(int i=0; i<result.size(); i++) {
                  presenter.addProductByBarCode(result.get(i));
                }
              }
            }
          }
        });
      }
    });
  }

  public static SQFooterPresenter getPresenter(SQFooterFragment fragment) {
    return fragment.presenter;
  }

  public void setPresenter(SQFooterPresenter presenter) {
    this.presenter = presenter;
  }
}
