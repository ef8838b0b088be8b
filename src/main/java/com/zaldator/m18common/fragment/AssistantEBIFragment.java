/*
 * Lists the dashboards (EBI) the assistant may read and hands each action to
 * AssistantEBIPresenter. initView builds the list and asks the presenter to load, and the
 * presenter answers through showEbis and refreshItem. Lookup results arrive over EventBus and are
 * passed on to the presenter. goBack saves through the presenter before leaving. setPresenter must
 * come before initView, which uses the presenter at once.
 */
package com.zaldator.m18common.fragment;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18common.R;
import com.zaldator.m18common.adapter.AISquareEBIAdapter;
import com.zaldator.m18common.model.AssistantEBI;
import com.zaldator.m18mobile.AssistantEBIPresenter;
import com.zaldator.m18mobile.LookupSearchEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The dashboards (EBI) the assistant may read; saved when the screen closes. */
public class AssistantEBIFragment extends BaseFragment {
    private AssistantEBIPresenter presenter;
    private AISquareEBIAdapter adapter;

    public void setPresenter(AssistantEBIPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_assistant_ebi;
    }

    @Override
    public void initView() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(R.string.m18common_aisquare_option3);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        RecyclerView list = rootView.findViewById(R.id.rv_ebi);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the presenter so its rows can reach it, and starts with no data until
        // showEbis supplies some.
        adapter = new AISquareEBIAdapter(presenter, null);
        // The footer is inflated against the list without attaching it, so it gets layout params
        // that fit the RecyclerView.
        adapter.setFooterView(LayoutInflater.from(getContext())
                .inflate(R.layout.m18common_adapter_aisquare_recycle_view_footer, list, false));
        adapter.bindToRecyclerView(list);
        // Loading starts only after the adapter is bound, since the results reach it through
        // showEbis.
        presenter.load();
    }

    public void showEbis(List<AssistantEBI> ebis) {
        // setNewData replaces the whole list rather than appending.
        adapter.setNewData(ebis);
    }

    public void refreshItem(AssistantEBI item) {
        adapter.refreshItem(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(LookupSearchEvent event) {
        presenter.onLookupResult(event);
    }

    @Override
    public void goBack() {
        // Saving comes before super.goBack so the choices are stored before the screen closes.
        presenter.save();
        super.goBack();
    }
}
