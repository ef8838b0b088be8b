/*
 * Lists a sales order's discount and charge lines in a RecyclerView and offers buttons to add
 * either kind. setPresenter must be called before initView, which builds the adapter over the
 * presenter's list. Both add buttons write the adding-charge flag to the shared SalesOrderModel
 * and then call presenter.addItem.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.SOChargeAdapter;
import com.zaldator.m18mobile.SalesOrderModel;
import com.zaldator.m18mobile.SalesOrderChargePresenter;
import com.zaldator.m18mobile.SalesOrderChargeView;
import com.zaldator.m18base.base.BaseFragment;

public class SOChargeFragment extends BaseFragment implements SalesOrderChargeView {

    /**
     * Null until initView runs.
     */
    public SOChargeAdapter adapter;
    public SalesOrderChargePresenter presenter;

    @BindView(R2.id.rv_list) public RecyclerView rvQuotation;
    @BindView(R2.id.add_charge) public LinearLayout addCharge;
    @BindView(R2.id.add_discount) public LinearLayout addDiscount;

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_tran_charge;
    }

    @Override
    public void refreshAdapter() {
        // Does nothing before initView has created the adapter.
        if (adapter != null) {
            // This compares references: a different list object from the presenter replaces the
            // adapter's data. The same object means its contents changed in place, so a redraw is
            // enough.
            if (adapter.getData() != presenter.getCharges()) {
                adapter.setNewData(presenter.getCharges());
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initView() {
        rvQuotation.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // presenter must already be set, since its list is read here with no null check.
        adapter = new SOChargeAdapter(presenter, presenter.getCharges());
        adapter.bindToRecyclerView(rvQuotation);
        // The adapter handles its own row child clicks.
        adapter.setOnItemChildClickListener(adapter);
        // true adds a charge line, false a discount line
        addCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getModel(SalesOrderModel.class).setAddingCharge(true);
                presenter.addItem();
            }
        });
        addDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getModel(SalesOrderModel.class).setAddingCharge(false);
                presenter.addItem();
            }
        });
    }

    public void setPresenter(SalesOrderChargePresenter presenter) {
        this.presenter = presenter;
    }
}
