/*
 * Shows a bottom-sheet picker for any stream of lookup records. When the array arrives, it is
 * parsed into LookupResult rows and listed in a RecyclerView inside a BottomSheetDialog. A tap
 * closes the sheet and posts the chosen row on the default EventBus. A failed request goes to the
 * view's showError and opens no sheet.
 */
package com.zaldator.m18mobile;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18common.adapter.AssistantSearchAdapter;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;

/**
 * The lookups of the AI assistant screens: the records found ({id, code, desc, iconCode}) are
 * listed in a sheet, and the one picked is posted as a LookupSearchEvent of the action.
 */
public final class AiSquareLookup {
    /**
     * Not meant to be instantiated; only the static method is used.
     */
    private AiSquareLookup() {
    }

    /**
     * The action string is carried into the posted event so each subscriber can tell which lookup
     * answered. The request is bound to the view's lifecycle.
     */
    public static void choose(BaseView view, String action, Observable<JSONArray> records) {
        records.compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(array -> {
                    // Each record of the array becomes one LookupResult, and the list keeps the
                    // server's order.
                    List<LookupResult> results = SearchBean.parseArray(array, LookupResult.class);
                    BottomSheetDialog dialog = new BottomSheetDialog(view.getContext());
                    RecyclerView list = new RecyclerView(view.getContext());
                    list.setLayoutManager(new LinearLayoutManager(view.getContext()));
                    AssistantSearchAdapter adapter = new AssistantSearchAdapter(results);
                    adapter.bindToRecyclerView(list);
                    // The position indexes results directly, because the adapter was built on this
                    // same list.
                    adapter.setOnItemClickListener((quickAdapter, row, position) -> {
                        dialog.dismiss();
                        // The event carries id 0 and a one-element list holding only the tapped
                        // row.
                        EventBus.getDefault().post(new LookupSearchEvent(0L, action, Collections.singletonList(results.get(position))));
                    });
                    dialog.setContentView(list);
                    dialog.show();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
