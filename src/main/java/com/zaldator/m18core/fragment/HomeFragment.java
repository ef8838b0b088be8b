/*
 * Home screen fragment that shows the user's name and a tappable list of modules, and hands every
 * action to a listener. initView wires the views and asks the listener to load the modules. The
 * listener answers by calling showModules, which refills the shared modules list and refreshes the
 * adapter. Taps on a row or on the settings icon call back into the listener. setListener has to
 * be called before the view is built, because initView uses the listener at once.
 */
package com.zaldator.m18core.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18core.R;
import com.zaldator.m18core.model.Module;
import com.zaldator.m18mobile.HomeFragmentListener;
import com.zaldator.m18mobile.NotificationEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** Home: the signed-in user's name and the menu of the user's modules. */
public class HomeFragment extends BaseFragment {
    private HomeFragmentListener listener;
    /**
     * Backing list read by ModuleAdapter. showModules replaces its contents in place, so the
     * adapter always sees the current data.
     */
    private final List<Module> modules = new ArrayList<>();
    private TextView tvTitle;

    public void setListener(HomeFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18core_fragment_home;
    }

    @Override
    public void initView() {
        tvTitle = rootView.findViewById(R.id.tv_title);
        RecyclerView rvModules = rootView.findViewById(R.id.rv_modules);
        rvModules.setLayoutManager(new LinearLayoutManager(context));
        rvModules.setAdapter(new ModuleAdapter());
        rootView.findViewById(R.id.iv_setting).setOnClickListener(v -> listener.openSetting());
        // Loading starts here, and the results come back through showModules rather than as a
        // return value.
        listener.loadModules();
        // Opened from a workflow notification: Home opens the task it is about.
        if (getArguments() != null && getArguments().containsKey("wfId")) {
            EventBus.getDefault().post(new NotificationEvent(getArguments()));
        }
    }

    public void showModules(String userName, List<Module> list) {
        tvTitle.setText(userName);
        // The contents are replaced, not appended to. An empty list leaves no rows, and the empty
        // label below is then shown.
        modules.clear();
        modules.addAll(list);
        ((RecyclerView) rootView.findViewById(R.id.rv_modules)).getAdapter().notifyDataSetChanged();
        rootView.findViewById(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m18core_item_module, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Module module = modules.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_module_name)).setText(module.getName());
            // The lambda captures the Module bound at this position, so a tap opens that module.
            holder.itemView.setOnClickListener(v -> listener.openModule(module));
        }

        @Override
        public int getItemCount() {
            return modules.size();
        }
    }
}
