/*
 * Opens the payslip enquiry: a PayrollEnquiryFragment driven by a PayslipPresenter, titled by the
 * launcher's moduleName or the module's default name.
 */
package com.zaldator.m18payessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.PayslipPresenter;
import com.zaldator.m18payessp.R;
import com.zaldator.m18payessp.fragment.PayrollEnquiryFragment;

/** Host of the enquiry: payslips of a year. */
@Route(path = "/m18payessp/PayrollEnquiryActivity")
public class PayrollEnquiryActivity extends M18Activity {

    /**
     * This screen has no configuration to bind.
     */
    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        moduleName = bundle.getString("moduleName", getString(R.string.m18payessp_module_payroll_enquiry));
    }

    @Override
    public void initView() {
        PayrollEnquiryFragment fragment = new PayrollEnquiryFragment();
        // The presenter holds the fragment as its view, and it is set before the fragment is
        // added.
        fragment.setPresenter(new PayslipPresenter(fragment));
        addFragment(fragment);
    }
}
