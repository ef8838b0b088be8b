/*
 * Lists TMS tasks supplied by a TMSTaskCallback. initView binds an empty list and then calls
 * callback.loadTasks, and the callback shows the result through showTasks along with a title. Each
 * task is a JSON object read by the keys code, desc, date and status. setCallback must be called
 * before the view is built.
 */
package com.zaldator.m18erptrdg.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18mobile.TMSTaskCallback;

import java.util.List;

/** The TMS (transport) tasks of the business entity picked before: code, description, date, status. */
public class TMSTaskFragment extends BaseFragment {
    public TMSTaskCallback callback;
    public TextView tvTitle;
    public TextView tvMessage;
    public BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    public void setCallback(TMSTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_tms_task;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvMessage = rootView.findViewById(R.id.tv_message);
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.m18erptrdg_adapter_tms_task) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject task) {
                // fastjson's getString gives null for a key the task lacks, and the TextView then
                // shows that field blank.
                helper.setText(R.id.tv_code, task.getString("code")).setText(R.id.tv_desc, task.getString("desc"))
                        .setText(R.id.tv_date, task.getString("date")).setText(R.id.tv_status, task.getString("status"));
            }
        };
        RecyclerView list = rootView.findViewById(R.id.rv_task);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(list);
        // Called after the adapter is bound, so a callback that answers at once can call showTasks
        // safely.
        callback.loadTasks();
    }

    public void showTasks(String title, List<JSONObject> tasks) {
        tvTitle.setText(title);
        adapter.setNewData(tasks);
        // An empty list shows the no-record message, and a non-empty one clears it.
        tvMessage.setText(tasks.isEmpty() ? getString(R.string.m18erptrdg_message_no_record) : "");
    }
}
