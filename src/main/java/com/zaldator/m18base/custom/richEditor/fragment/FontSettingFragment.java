/*
 * Lists string choices in a vertical RecyclerView, one simple_list_item_1 row per value. A tap
 * first leaves the screen through goBack and then passes the tapped string to the consumer.
 * newInstance sets both the values and the consumer on the instance itself. initView reads both
 * fields, so the fragment has to be built through newInstance before its view is created. Back
 * leaves without calling the consumer.
 */
package com.zaldator.m18base.custom.richEditor.fragment;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.base.BaseFragment;

import java.util.Arrays;

/** The values of one font setting of the editor menu; tapping one goes back and hands it on. */
public class FontSettingFragment extends BaseFragment {
    RecyclerView rvContainer;
    private String[] values;
    private Consumer<String> listener;

    public static FontSettingFragment newInstance(String[] values, Consumer<String> listener) {
        FontSettingFragment fragment = new FontSettingFragment();
        fragment.values = values;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18base_fragment_font_setting;
    }

    @Override
    public void initView() {
        // Arrays.asList wraps the values array, so a row's adapter position is also its index into
        // values, which the click handler relies on.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                android.R.layout.simple_list_item_1, Arrays.asList(values)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            goBack();
            listener.accept(values[position]);
        });
        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContainer.setAdapter(adapter);
    }

    /**
     * Leaves the screen without touching the listener, so the caller gets no value.
     */
    public void onBackClick() {
        goBack();
    }
}
