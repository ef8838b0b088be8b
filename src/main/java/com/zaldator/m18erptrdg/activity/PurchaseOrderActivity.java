/*
 * Routed activity that hosts the purchase order screen. bindConfig registers the purchase order
 * model, initData picks the title from the extras, and initView adds the fragment linked to its
 * presenter.
 */
package com.zaldator.m18erptrdg.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.PurchaseOrderFragment;
import com.zaldator.m18mobile.PurchaseOrderPresenterContract;
import com.zaldator.m18mobile.PurchaseOrderModel;

/** Host of the purchase order screen. */
@Route(path = "/m18erptrdg/PurchaseOrderActivity")
public class PurchaseOrderActivity extends M18Activity {

    @Override
    public void bindConfig() {
        bindConfig(PurchaseOrderModel.class);
    }

    @Override
    public void initData(Bundle bundle) {
        // Without a moduleName extra, the default purchase order name from the resources is used.
        moduleName = bundle.getString("moduleName", getString(R.string.m18erptrdg_name_purchase_order));
    }

    @Override
    public void initView() {
        PurchaseOrderFragment fragment = new PurchaseOrderFragment();
        fragment.setPresenter(new PurchaseOrderPresenterContract(fragment));
        addFragment(fragment);
    }
}
