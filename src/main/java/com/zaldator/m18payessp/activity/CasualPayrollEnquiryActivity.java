/*
 * Opens the casual payroll enquiry. It builds the fragment and presenter, links them both ways and
 * shows the fragment, titled by the launcher's moduleName or the module's default name.
 */
package com.zaldator.m18payessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.CasualPayrollEnquiryPresenter;
import com.zaldator.m18payessp.R;
import com.zaldator.m18payessp.fragment.CasualPayrollEnquiryFragment;

/** Host of the enquiry: casual payroll of a month. */
@Route(path = "/m18payessp/CasualPayrollEnquiryActivity")
public class CasualPayrollEnquiryActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        // getString's default also applies when moduleName is present but null.
        moduleName = bundle.getString("moduleName", getString(R.string.m18payessp_module_casual_payroll_enquiry));
    }

    @Override
    public void initView() {
        CasualPayrollEnquiryFragment fragment = new CasualPayrollEnquiryFragment();
        // The presenter is set before addFragment, so it is in place when the fragment starts.
        fragment.setPresenter(new CasualPayrollEnquiryPresenter(fragment));
        addFragment(fragment);
    }
}
