package com.zaldator.m18hklawessp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18hklawessp.R;
import com.zaldator.m18mobile.ib;

public class IR56BSearchFragment_ViewBinding implements Unbinder {

    @UiThread
    public IR56BSearchFragment_ViewBinding(IR56BSearchFragment target, View view) {
        target.ivBack = ib.c(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = ib.c(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lcbStartYear = ib.c(view, R.id.lcb_start_year, "field 'lcbStartYear'", ComboFieldHorizontal.class);
        target.lcbEndYear = ib.c(view, R.id.lcb_end_year, "field 'lcbEndYear'", ComboFieldHorizontal.class);
        target.btnSearch = ib.c(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        target.rvIR56B = ib.c(view, R.id.rv_ir56b, "field 'rvIR56B'", RecyclerView.class);
    }

}
