/*
 * Edits the assistant held in the screen's AssistantViewModel. The view supplies both that model
 * and the lifecycle. Each call reads the assistant afresh through assistant(), so whatever the
 * model holds at that moment is what gets changed and saved. Provider fetches and icon uploads are
 * bound to the screen's lifecycle and use the schedulers from SchedulerProvider, with failures
 * passed to ErrorConsumer. A provider found by id reaches listeners as a LookupSearchEvent on the
 * EventBus.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zaldator.m18base.model.searchbean.base.SearchBean;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.Assistant;

import org.greenrobot.eventbus.EventBus;

/** The settings of the assistant being chatted with, as the view model holds them. */
public class AssistantSettingPresenterImpl implements AssistantPresenter {
    private final AssistantView view;

    public AssistantSettingPresenterImpl(AssistantView view) {
        this.view = view;
    }

    /**
     * Not cached: it is looked up through the view on every call, so it follows any Assistant
     * later set on the view model.
     */
    private Assistant assistant() {
        return view.getModel(AssistantViewModel.class).getAssistant();
    }

    @Override
    public void lookupServiceProvider() {
        AiSquareLookup.choose(view, "serviceProvider", CommonApi.getAiProviders());
    }

    /** Fills in the code of the provider known only by its id. */
    @Override
    public void loadServiceProvider(long providerId) {
        CommonApi.getAiProviders()
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(providers -> {
                    for (int i = 0; i < providers.size(); i++) {
                        if (providers.getJSONObject(i).getLongValue("id") == providerId) {
                            // Each provider whose id matches is wrapped alone in a one-element
                            // array and posted under the "serviceProvider" key, the key
                            // lookupServiceProvider also uses, with request id 0. When no id
                            // matches, nothing is posted.
                            EventBus.getDefault().post(new LookupSearchEvent(0L, "serviceProvider",
                                    SearchBean.parseArray(new JSONArray().fluentAdd(providers.get(i)), LookupResult.class)));
                        }
                    }
                }, new ErrorConsumer());
    }

    @Override
    public void uploadIcon(byte[] image, String name) {
        AttachmentApi.uploadImage(image, name)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(key -> {
                    // The key is stored on the assistant before refreshIcon is called, so the view
                    // reads the new icon code when it redraws.
                    assistant().setIconCode(key);
                    view.refreshIcon();
                }, new ErrorConsumer());
    }

    /** Stores the settings on the server; not bound to the screen, which closes meanwhile. */
    @Override
    public void save() {
        CommonApi.saveAssistant(JSON.toJSONString(assistant()))
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(saved -> view.showMessage(R.string.m18common_aisquare_setting_saved), new ErrorConsumer());
    }
}
