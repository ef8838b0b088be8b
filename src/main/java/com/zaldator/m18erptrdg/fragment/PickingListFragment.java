/*
 * Lists the picking lists for a chosen location, filtered to all of them or only those not yet
 * scanned, and opens one for editing. Location lookup, filter changes and search are passed to the
 * presenter, and refreshView() reads the location and list back from it. The shared
 * PickingRepository list is emptied on back, on destroy and when a new location is picked, so old
 * results do not outlive the page or a change of location. Lookup results come in over the event
 * bus, tagged with the request id.
 */
package com.zaldator.m18erptrdg.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.custom.field.lookupField.LookupField;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.R2;
import com.zaldator.m18erptrdg.adapter.PickingDataAdapter;
import com.zaldator.m18erptrdg.bean.pickinglist.PickingData;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.LookupSelectedEvent;
import com.zaldator.m18mobile.PickingListPageContract;
import com.zaldator.m18mobile.PickingListPageView;
import com.zaldator.m18mobile.PickingListPresenter;
import com.zaldator.m18mobile.PickingRepository;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickingListFragment extends BaseMvpFragment implements PickingListPageView {

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.lf_location)
    public LookupField lfLocation;
    @BindView(R2.id.rb_all)
    public RadioButton rbAll;
    @BindView(R2.id.rb_not_yet_scanned)
    public RadioButton rbNotYetScanned;
    @BindView(R2.id.rg_group)
    public RadioGroup rgGroup;
    @BindView(R2.id.btn_search)
    public Button btnSearch;
    @BindView(R2.id.rv_picking_list)
    public RecyclerView rvPickingList;

    /**
     * Assigned by the opening page through setPresenter() before initView() or refreshView() read
     * it.
     */
    public PickingListPageContract presenter;
    public PickingDataAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.m18erptrdg_fragment_picking_list;
    }

    @Override
    public void initView() {
        tvTitle.setText(getPageTitle());
        ivBack.setOnClickListener(this::handleBackClick);
        lfLocation.setOnLookupListener(this::onLocationLookup);
        rgGroup.setOnCheckedChangeListener(this::onCheckedChanged);
        btnSearch.setOnClickListener(this::onSearchClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        rvPickingList.setLayoutManager(layoutManager);
        // The adapter starts empty; refreshView() fills it from the presenter.
        adapter = new PickingDataAdapter(null);
        adapter.bindToRecyclerView(rvPickingList);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void handleBackClick(View view) {
        // The shared list is emptied before leaving, so the next visit does not show old results.
        getModel(PickingRepository.class).setList(new ArrayList<>());
        goBack();
    }

    private void onLocationLookup(View view) {
        presenter.lookupLocation();
    }

    private void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the All button counts as showing everything; any other checked id sets the
        // not-yet-scanned filter.
        presenter.setShowAll(checkedId == rbAll.getId());
    }

    private void onSearchClick(View view) {
        presenter.search();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's item is passed on as it is, and openPickingData() ignores null.
        openPickingData(this.adapter.getItem(position));
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        refreshView();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getModel(PickingRepository.class).setList(new ArrayList<>());
    }

    @Override
    public PickingListPageContract getPresenter() {
        return presenter;
    }

    public void setPresenter(PickingListPageContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshView() {
        // The label is reset on every refresh, along with the selected location value.
        lfLocation.getTvLabel().setText(R.string.m18erptrdg_label_location);
        lfLocation.setValue(presenter.getLocation());
        adapter.setNewData(presenter.getPickingDataList());
    }

    public void openPickingData(PickingData data) {
        if (data == null) {
            return;
        }
        PickingDataFragment fragment = new PickingDataFragment();
        // Each opened list gets a fresh presenter built from the row's be and id. It is set before
        // startFragment because PickingDataFragment.initView() reads it.
        fragment.setPresenter(new PickingListPresenter(fragment, data.getBe(), data.getId()));
        startFragment(fragment);
    }

    // Only lookups started by this fragment are handled.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(LookupSelectedEvent event) {
        // The request id is compared with this fragment's hashCode. The previous location's
        // results are cleared from the repository and the adapter before the presenter handles the
        // new choice, so no stale rows show in between.
        if (event.getRequestId() == this.hashCode()) {
            getModel(PickingRepository.class).setList(new ArrayList<>());
            adapter.setNewData(new ArrayList<>());
            getPresenter().onLookupSelected(event);
        }
    }
}
