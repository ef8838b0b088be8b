/*
 * Loads the TMS tasks for the lookup result held in the TMSConfig model and hands them to the
 * fragment with a title. The result's id is sent as beId, the response is validated and then
 * parsed into JSON objects, and a loading indicator covers the request.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.R;
import com.zaldator.m18erptrdg.fragment.TMSTaskFragment;

import java.util.HashMap;
import java.util.Map;

/** Presenter of the TMS task page: the tasks of the business entity in the TMS config. */
public class TMSTaskCallback {
    public final TMSTaskFragment view;

    public TMSTaskCallback(TMSTaskFragment view) {
        this.view = view;
    }

    public void loadTasks() {
        LookupResult entity = view.getModel(TMSConfig.class).getRuleSearch();
        Map<String, Object> query = new HashMap<>();
        // With no result picked, beId 0 is sent and the generic TMS task title is used; otherwise
        // the title is the result's description with its code.
        query.put("beId", entity == null ? 0 : entity.getStId());
        String title = entity == null ? view.getString(R.string.m18erptrdg_label_tms_task)
                : CensorUtil.formatDescCode(entity.getStDesc(), entity.getStCode());
        // doOnSubscribe shows the loading view when the request starts, and doFinally hides it
        // after success, error or disposal.
        FormInfoApi.getInstance().getFallbackApi().getTmsTasks(query)
                .flatMap(ResponseMapper::validate)
                .map(response -> JSON.parseArray(ResponseMapper.body(response), JSONObject.class))
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> view.showLoading())
                .doFinally(view::hideLoading)
                .subscribe(tasks -> view.showTasks(title, tasks), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
