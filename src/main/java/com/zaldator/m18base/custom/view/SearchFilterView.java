package com.zaldator.m18base.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaldator.m18base.R;

/** Search bar that opens the screen's search or filter when tapped; shows what it searches for. */
public class SearchFilterView extends AppCompatTextView {

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.m18base_bg_search);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.m18base_ic_search, 0, 0, 0);
        if (getHint() == null) {
            setHint(R.string.m18base_search_label);
        }
    }
}
