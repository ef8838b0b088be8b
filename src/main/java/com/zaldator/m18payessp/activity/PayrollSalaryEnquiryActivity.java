/*
 * Opens the salary enquiry: a PayrollSalaryEnquiryFragment wired to a PayrollPresenter, titled by
 * the launcher's moduleName or the module's default name.
 */
package com.zaldator.m18payessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.PayrollPresenter;
import com.zaldator.m18payessp.R;
import com.zaldator.m18payessp.fragment.PayrollSalaryEnquiryFragment;

/** Host of the enquiry: pay documents of a year, of the chosen kind. */
@Route(path = "/m18payessp/PayrollSalaryEnquiryActivity")
public class PayrollSalaryEnquiryActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        // Bundle.getString returns the default when the key is missing or maps to null.
        moduleName = bundle.getString("moduleName", getString(R.string.m18payessp_module_salary_enquiry));
    }

    @Override
    public void initView() {
        PayrollSalaryEnquiryFragment fragment = new PayrollSalaryEnquiryFragment();
        // The wiring happens before addFragment, so the fragment has its presenter before it is
        // attached.
        fragment.setPresenter(new PayrollPresenter(fragment));
        addFragment(fragment);
    }
}
