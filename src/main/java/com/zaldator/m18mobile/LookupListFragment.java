/*
 * Lists the records of one lookup type from ApiClient.getLookupList in a RecyclerView. Loading
 * starts in initView and is tied to the fragment's lifecycle; an error shows its message. A tapped
 * row goes to the OnPickListener, and the page then goes back.
 */
package com.zaldator.m18mobile;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.R;
import com.zaldator.m18base.base.BaseFragment;

/**
 * Page to pick one record of a server lookup list (OT types, claim types, currencies), each shown
 * as "description (code)". The pick goes to the listener with the hash code of the page that
 * opened this one, and the page closes.
 */
public class LookupListFragment extends BaseFragment {
    private final String title;
    /**
     * The lookup type passed to ApiClient.getLookupList.
     */
    private final String type;
    private final OnPickListener listener;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    public LookupListFragment(String title, String type, OnPickListener listener) {
        this.title = title;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18base_fragment_lookup_list;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        RecyclerView list = rootView.findViewById(R.id.rv_lookup);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; setNewData fills it when the records arrive.
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.m18base_item_lookup, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // Example: st_desc "Overtime" and st_code "OT" show as "Overtime (OT)".
                helper.setText(R.id.tv_lookup_item, item.getString("st_desc") + " (" + item.getString("st_code") + ")");
            }
        };
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener((a, view, position) -> pick(adapter.getItem(position)));
        // bindToLifecycle drops a reply that arrives after the fragment's lifecycle ends.
        ApiClient.getLookupList(type)
                .compose(getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(records -> adapter.setNewData(records.toJavaList(JSONObject.class)), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable.getMessage());
                    }
                });
    }

    private void pick(JSONObject record) {
        // parentTag names the opening fragment; when no fragment has that tag, 0 goes to the
        // listener as the source id.
        Fragment opener = getParentFragmentManager().findFragmentByTag(parentTag);
        listener.onPick(record, opener == null ? 0 : opener.hashCode());
        // The listener is called before goBack, while this page is still attached.
        goBack();
    }

    /** Gets the picked record. */
    public interface OnPickListener {
        /**
         * sourceId is the opener's hashCode, or 0 when there is none, so a listener can tell which
         * page asked.
         */
        void onPick(JSONObject record, int sourceId);
    }
}
