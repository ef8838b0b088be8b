/*
 * The rows live in the AssistantViewModel taken from the fragment, not in this presenter. load
 * replaces them, add and remove change them, and each change is shown again. A lookup stores its
 * row in looking and opens AiSquareLookup with a key; the LookupSearchEvent brings the key back,
 * and the key picks the fields to fill. save sends the whole list as JSON.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18common.fragment.AssistantEBIFragment;
import com.zaldator.m18common.model.AssistantEBI;

import java.util.List;

/**
 * The assistant's EBI rows: an EBI menu is a dashboard and its format one of the dashboard's
 * charts, both picked by lookup. The rows are saved with the assistant when the screen closes.
 */
public class AssistantEBIPresenterImpl implements AssistantEBIPresenter {
    private final AssistantEBIFragment view;
    /**
     * The row whose lookup was opened last. It stays set after a result, so a later result updates
     * the same row until another lookup starts.
     */
    private AssistantEBI looking;

    public AssistantEBIPresenterImpl(AssistantEBIFragment view) {
        this.view = view;
    }

    private long assistantId() {
        // The assistant id is read from the session model on each call.
        return view.getModel(AISquareSession.class).getAssistantId();
    }

    private List<AssistantEBI> ebis() {
        // Each call fetches the model's current list, so after load sets a new list, add, remove
        // and save use that one.
        return view.getModel(AssistantViewModel.class).getEbis();
    }

    @Override
    public String getString(int resId) {
        return view.getString(resId);
    }

    @Override
    public void load() {
        // The JSON array is turned back into text and parsed into typed AssistantEBI objects.
        CommonApi.getAssistantEbis(assistantId())
                .map(array -> JSON.parseArray(array.toJSONString(), AssistantEBI.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(list -> {
                    view.getModel(AssistantViewModel.class).setEbis(list);
                    view.showEbis(list);
                }, new ErrorConsumer());
    }

    /** The add row has no item: a new empty row is added. */
    @Override
    public void onAddEbi(AssistantEBI item) {
        // The item is ignored; the new row is empty until looked up.
        ebis().add(new AssistantEBI());
        view.showEbis(ebis());
    }

    @Override
    public void onRemoveEbi(AssistantEBI item) {
        // Removes the first row that equals the item.
        ebis().remove(item);
        view.showEbis(ebis());
    }

    @Override
    public void onLookupEbiMenu(AssistantEBI item) {
        looking = item;
        // The key comes back in the event and tells onLookupResult to fill the menu fields.
        AiSquareLookup.choose(view, "ebiMenu", CommonApi.getEbiMenus());
    }

    @Override
    public void onLookupEbiFormat(AssistantEBI item) {
        looking = item;
        // Formats are requested for the row's current menu code.
        AiSquareLookup.choose(view, "ebiFormat", CommonApi.getEbiFormats(item.getEbiCode()));
    }

    /** A new menu clears the format, which belongs to the menu. */
    @Override
    public void onLookupResult(LookupSearchEvent event) {
        // A result that arrives without a prior lookup is ignored.
        if (looking == null) {
            return;
        }
        if ("ebiMenu".equals(event.getKey())) {
            looking.setEbiCode(event.getResult().getStCode());
            looking.setEbiDesc(event.getResult().getStDesc());
            // Format id 0 and an empty description leave the row with no format.
            looking.setEbiFormatId(0);
            looking.setEbiFormatDesc("");
        } else if ("ebiFormat".equals(event.getKey())) {
            looking.setEbiFormatId(event.getResult().getStId());
            looking.setEbiFormatDesc(event.getResult().getStDesc());
        }
        // Only this row is redrawn, not the whole list.
        view.refreshItem(looking);
    }

    @Override
    public void save() {
        // Every row is sent, empty ones included. Unlike load, the call is not bound to the
        // lifecycle, so closing the screen does not cancel it; success is ignored.
        CommonApi.saveAssistantEbis(assistantId(), JSON.toJSONString(ebis()))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(saved -> {
                }, new ErrorConsumer());
    }
}
