/*
 * A fragment whose layout holds one RecyclerView, excel, bound by ButterKnife; initView parses a
 * fixed JSON sample, and getPresenter returns null, so the fragment works without a presenter.
 */
package com.zaldator.m18common.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18common.R;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;

public class AISquareExcelFragment extends BaseMvpFragment {

    @BindView(3865)
    public RecyclerView excel;

    @Override
    public void initView() {
        // Each row and colum entry has a text and a span, here every span is 2.
        String sampleTable = "{\n" +
                "\"row\":[{\"text\":\"SQ\",\"span\":\"2\"},{\"text\":\"SO\",\"span\":\"2\"}],\n" +
                "\"colum\":[{\"text\":\"SQ1\",\"span\":\"2\"},{\"text\":\"SO1\",\"span\":\"2\"}],\n" +
                "}";
        JSON.parseObject(sampleTable);

    }

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_aisquare_excel;
    }

    @Override
    public BaseView2 getPresenter() {
        return null;
    }
}
