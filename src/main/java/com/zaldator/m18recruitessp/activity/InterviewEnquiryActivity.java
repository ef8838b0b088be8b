/*
 * Opens the interview enquiry: an InterviewEnquiryFragment paired with an
 * InterviewEnquiryPresenter, titled by the launcher's moduleName or the module's default name.
 */
package com.zaldator.m18recruitessp.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.InterviewEnquiryPresenter;
import com.zaldator.m18recruitessp.R;
import com.zaldator.m18recruitessp.fragment.InterviewEnquiryFragment;

/** Host of the interviewer's pages: interview search, results, interview, resume and assessment. */
@Route(path = "/m18recruitessp/InterviewEnquiryActivity")
public class InterviewEnquiryActivity extends M18Activity {

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        // The default name is used when moduleName is absent or null in the bundle.
        moduleName = bundle.getString("moduleName", getString(R.string.m18recruitessp_module_interview_enquiry));
    }

    @Override
    public void initView() {
        InterviewEnquiryFragment fragment = new InterviewEnquiryFragment();
        // The presenter gets the fragment as its view. Setting it before addFragment means the
        // fragment is attached with its presenter already in place.
        fragment.setPresenter(new InterviewEnquiryPresenter(fragment));
        addFragment(fragment);
    }
}
