/*
 * Shows a sales quotation's charge and discount rows in a list backed by an injected
 * SalesQuotationChargePresenter. setPresenter must be called before initView, because initView and
 * refreshData read the presenter's charge list without a null check. Both add buttons make the
 * same presenter call and differ only in the flag they first write to the shared
 * SalesQuotationChargeModule.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.SQChargeAdapter;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.SQChargeView;
import com.zaldator.m18mobile.SalesQuotationChargeModule;
import com.zaldator.m18mobile.SalesQuotationChargePresenter;

public class SQChargeFragment extends BaseFragment implements SQChargeView {

  public SQChargeAdapter chargeAdapter;

  @BindView(R2.id.rv_list)
  public RecyclerView rvQuotation;
  @BindView(R2.id.add_charge)
  public LinearLayout addCharge;
  @BindView(R2.id.add_discount)
  public LinearLayout addDiscount;

  public SalesQuotationChargePresenter presenter;



  @Override
  public int getLayoutId() {
    return R.layout.m18erptrdg_fragment_tran_charge;
  }

  @Override
  public void refreshData() {
    // Does nothing until initView has built the adapter.
    if(chargeAdapter != null) {
      // This is a reference comparison. A different list object means the presenter replaced its
      // list, so the adapter takes the new reference. The same object was edited in place and only
      // needs a redraw.
      if(chargeAdapter.getData() != presenter.getChargeList()) {
        chargeAdapter.setNewData(presenter.getChargeList());
      } else {
        chargeAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void initView() {
    rvQuotation.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    chargeAdapter = new SQChargeAdapter(presenter, presenter.getChargeList());
    chargeAdapter.bindToRecyclerView(rvQuotation);
    // The adapter handles clicks on its own rows' child views.
    chargeAdapter.setOnItemChildClickListener(chargeAdapter);

    addCharge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag goes into the module before addChargeItem runs. It is true here and false for
        // the discount button below.
        getModel(SalesQuotationChargeModule.class).setCharge(true);
        presenter.addChargeItem();
      }
    });

    addDiscount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getModel(SalesQuotationChargeModule.class).setCharge(false);
        presenter.addChargeItem();
      }
    });
  }

  public static SalesQuotationChargePresenter getPresenter(SQChargeFragment fragment) {
    return fragment.presenter;
  }

  public void setPresenter(SalesQuotationChargePresenter presenter) {
    this.presenter = presenter;
  }
}
