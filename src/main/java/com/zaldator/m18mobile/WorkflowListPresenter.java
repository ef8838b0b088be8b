/*
 * Presents a paged list of workflow tasks to a WorkflowView and runs pass or reject actions on
 * them. loadData resets the page counter and the shared list and fetches page zero; loadMore
 * advances the counter and appends the next page, both searching with the view's filter. Each
 * action gathers one request per matching workflow, merges them, and reports each success or the
 * failure through the view, which is then told the workflows changed. openDetail may check
 * document access and the workflow's allowed actions before navigating.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.MyWorkflow;
import com.zaldator.m18workflow.model.MyWorkflowFilter;
import com.zaldator.m18workflow.model.TaskFilterOption;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

public class WorkflowListPresenter implements WorkflowPresenter {

  /**
   * The same instance getList returns, so appended pages are what the view reads; only loadData
   * clears it.
   */
  public List<MyWorkflow> workflows;
  public WorkflowView view;
  /**
   * Page index sent to searchWorkflows: 0 after loadData, raised by one before each loadMore
   * request.
   */
  public int page = 0;

  public WorkflowListPresenter(WorkflowView view) {
    this.workflows = new ArrayList<>();
    this.view = view;
  }

  @Override
  @SuppressLint("checkResult")
  public void loadData() {
    page = 0;
    // Cleared before the request, so getList returns an empty list until the response arrives; a
    // failed refresh leaves it empty and shows the error.
    workflows.clear();

    fetchWorkflows(20)
        .compose(view.getSchedulers().io())
        .compose(SchedulerProvider.mainThread())
        .subscribe(this::onRefreshLoaded,
            new ErrorConsumer() {
              @Override
              public void accept(Throwable throwable) {
                view.showError(throwable.getMessage());

              }
            });
  }

  @Override
  @SuppressLint("checkResult")
  public void loadMore() {
    // The counter moves forward before the request; on failure the view is told there is no more
    // data.
    page++;
    fetchWorkflows(20)
        .compose(view.getSchedulers().io())
        .compose(SchedulerProvider.mainThread())
        .subscribe(this::onWorkflowsLoaded, new ErrorConsumer() {
          @Override
          public void accept(Throwable throwable) {
            view.setHasMore(false);
          }
        });
  }

  @Override
  @SuppressLint("checkResult")
  public void approve(long instanceId) {

    List<Observable<Boolean>> apis = new ArrayList<>();

    // Every loaded workflow with this instance id yields one passAtvty request, so repeated rows
    // produce repeated requests.
    for (MyWorkflow workflow : workflows) {
      if (workflow.getInstanceId() == instanceId) {
        Observable<Boolean> api = WorkflowApi.activityAction(workflow.getInstanceId(), workflow.getActivityId(), "passAtvty")
            .compose(view.getSchedulers().io());

        apis.add(api);
      }
    }

    // The merge emits one result per request and onPassSuccess runs for each, so two matches give
    // two messages and two update calls; with no match it completes without emitting and nothing
    // is shown. doFinally hides loading after completion, error or disposal.
    Observable.merge(apis)
        .compose(view.getSchedulers().io())
        .compose(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onPassStart)
        .doOnNext(this::onPassResponse)
        .doOnError(this::onPassError)
        .doFinally(view::hideLoading)
        .subscribe(this::onPassSuccess,
            this::onPassFailure);

  }

  @Override
  @SuppressLint("CheckResult")
  public void reject(long instanceId) {

    List<Observable<Boolean>> apis = new ArrayList<>();

    // Same collection rule as approve, using the reject action instead.
    for (MyWorkflow workflow : workflows) {
      if (workflow.getInstanceId() == instanceId) {
        Observable<Boolean> api = WorkflowApi.activityAction(workflow.getInstanceId(), workflow.getActivityId(), "rejectAtvty")
            .compose(view.getSchedulers().io());

        apis.add(api);
      }
    }

    // Callbacks mirror approve, with one success message and update call per emitted result.
    Observable.merge(apis)
        .compose(view.getSchedulers().io())
        .compose(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onRejectStart)
        .doOnNext(this::onRejectResponse)
        .doOnError(this::onRejectError)
        .doFinally(view::hideLoading)
        .subscribe(this::onRejectSuccess,
            this::onRejectFailure);
  }

  @Override
  public List<MyWorkflow> getList() {
    return workflows;
  }

  @Override
  @SuppressLint("checkResult")
  public void openDetail(MyWorkflow workflow) {
    String group = workflow.getModule();
    String code = workflow.getViewCodeLimited();
    // The view code falls back from getViewCodeLimited to getViewCode to the module, each step
    // taken only when the previous value is null or empty.
    if (TextUtils.isEmpty(code)) code = workflow.getViewCode();
    if (TextUtils.isEmpty(code)) code = workflow.getModule();
    long refId = workflow.getDocumentId();

    // With the skip option set, no request is made and the view navigates at once.
    if (!workflow.isSkipAccessCheckWfOption()) {
      // checkDocumentAccess runs first, then checkAccess fetches the workflow by instance id; an
      // error from either, including the one thrown by checkActionsAllowed, shows its message
      // instead of navigating.
      WorkflowApi.checkDocumentAccess(group, code, refId)
          .flatMap(result -> checkAccess(workflow, result))
          .compose(view.getSchedulers().io())
          .compose(SchedulerProvider.mainThread())
          .doOnSubscribe(this::onAccessStart)
          .doOnNext(this::onAccessResponse)
          .doOnError(this::onAccessError)
          .doFinally(view::hideLoading)
          .subscribe(result -> onAccessGranted(workflow, result), new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
              view.showError(throwable.getMessage());
            }
          });
    } else {
      view.navigateToWorkflow(workflow);
    }
  }

  @Override
  @SuppressLint("checkResult")
  public void passChecked() {

    List<Observable<Boolean>> apis = new ArrayList<>();

    for (MyWorkflow workflow : workflows) {
      // Only workflows marked checked are acted on, one passAtvty request each.
      if (workflow.isCheck()) {
        Observable<Boolean> api = WorkflowApi.activityAction(workflow.getInstanceId(), workflow.getActivityId(), "passAtvty")
            .compose(view.getSchedulers().io());

        apis.add(api);
      }
    }

    // Returning here prevents an empty merge that would finish silently; the user is asked to
    // select a workflow instead.
    if (CollectionUtils.isEmpty(apis)) {
      view.showMessage(R.string.m18workflow_message_select_workflow_first);
      return;
    }

    Observable.merge(apis)
        .compose(view.getSchedulers().io())
        .compose(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onPassCheckedStart)
        .doOnNext(this::onPassCheckedResponse)
        .doOnError(this::onPassCheckedError)
        .doFinally(view::hideLoading)
        .subscribe(this::onPassCheckedSuccess,
            this::onPassCheckedFailure);
  }

  @Override
  @SuppressLint("checkResult")
  public void rejectChecked() {

    List<Observable<Boolean>> apis = new ArrayList<>();

    for (MyWorkflow workflow : workflows) {
      if (workflow.isCheck()) {
        Observable<Boolean> api = WorkflowApi.activityAction(workflow.getInstanceId(), workflow.getActivityId(), "rejectAtvty")
            .compose(view.getSchedulers().io());

        apis.add(api);
      }
    }

    if (CollectionUtils.isEmpty(apis)) {
      view.showMessage(R.string.m18workflow_message_select_workflow_first);
      return;
    }

    Observable.merge(apis)
        .compose(view.getSchedulers().io())
        .compose(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onRejectCheckedStart)
        .doOnNext(this::onRejectCheckedResponse)
        .doOnError(this::onRejectCheckedError)
        .doFinally(view::hideLoading)
        .subscribe(this::onRejectCheckedSuccess,
            this::onRejectCheckedFailure);
  }

  private void onRefreshLoaded(List<MyWorkflow> workflows) throws Exception {
    // A null or empty page shows the empty state. Otherwise, since loadData cleared the list, its
    // size equals this page's size: 20 items tell the view more may follow, 7 do not.
    if (CollectionUtils.isEmpty(workflows)) {
      view.showEmpty();
    } else {
      this.workflows.addAll(workflows);
      view.showList(this.workflows.size() >= 20);
    }
  }

  private void onWorkflowsLoaded(List<MyWorkflow> workflows) throws Exception {
    // A null page adds nothing and leaves hasMore on; otherwise hasMore stays on only for a full
    // page, so 20 items keep it, 5 turn it off.
    if (workflows == null) {
      view.setHasMore(true);
    } else {
      this.workflows.addAll(workflows);
      view.setHasMore(workflows.size() >= 20);
    }
  }

  public final Observable<List<MyWorkflow>> fetchWorkflows(int pageSize) {
    MyWorkflowFilter filter = view.getFilter();
    String keyword = filter.getKeyword();
    try {
      // The keyword is URL-encoded as UTF-8; if encoding throws, the trace is printed and the raw
      // keyword is sent.
      keyword = URLEncoder.encode(keyword, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    String dateStart = filter.getDateFrom();
    String dateEnd = filter.getDateTo();
    String sortField = filter.getSortBy();
    TaskFilterOption option = new TaskFilterOption(keyword, dateStart, dateEnd);
    // Sends the current page index; the values array of the response is turned back into JSON text
    // and parsed by fastjson into MyWorkflow objects.
    return WorkflowApi.searchWorkflows(keyword, dateStart, dateEnd, page, sortField, true)
        .compose(view.getSchedulers().io())
        .compose(SchedulerProvider.mainThread())
        .map(object -> {
          JSONArray array = object.getJSONArray("values");
          return JSON.parseArray(array.toJSONString(), MyWorkflow.class);
        });
  }

  private Observable<Boolean> checkAccess(MyWorkflow workflow, Boolean result) throws Exception {
    return ApiClient.getWorkflowByInstance(workflow.getInstanceId())
        .compose(view.getSchedulers().io())
        .compose(SchedulerProvider.mainThread())
        .map(json -> checkActionsAllowed(json));
  }

  /**
   * Turns an empty "values" result into an error, so the subscriber in openDetail shows the
   * localised message instead of navigating.
   */
  private Boolean checkActionsAllowed(JSONObject object) throws Exception {
    JSONArray array = object.getJSONArray("values");
    // Parsed like fetchWorkflows; any non-empty list lets the chain emit true.
    List<MyWorkflow> myWorkflows = JSON.parseArray(array.toString(), MyWorkflow.class);
    if (CollectionUtils.isEmpty(myWorkflows)) {
      throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18workflow_message_no_allow_actions));
    }
    return true;
  }

  private void onAccessStart(Disposable disposable) throws Exception {
    // Loading appears on subscribe; onAccessResponse, onAccessError and doFinally each hide it
    // again.
    view.showLoading();
  }

  private void onAccessResponse(Boolean result) throws Exception {
    view.hideLoading();
  }

  private void onAccessError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void onAccessGranted(MyWorkflow workflow, Boolean result) throws Exception {
    view.navigateToWorkflow(workflow);
  }

  private void onPassStart(Disposable disposable) throws Exception {
    // Registers the subscription with the view through addDisposable.
    view.addDisposable(disposable);
  }

  private void onPassResponse(Boolean result) throws Exception {
    view.hideLoading();
  }

  private void onPassError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void onPassSuccess(Boolean result) throws Exception {
    // Runs once per successful request in the merge, not once for the whole batch.
    view.showMessage(R.string.m18workflow_message_action_success);
    view.notifyWorkflowUpdated();
  }

  private void onPassFailure(Throwable throwable) throws Exception {
    // For a CompositeException only the first wrapped exception's message is shown.
    if (throwable instanceof CompositeException) {
      CompositeException error = (CompositeException) throwable;
      Throwable t = error.getExceptions().get(0);
      view.showError(t.getMessage());
    } else {
      view.showError(throwable.getMessage());
    }
    // The list reloads on failure as well as on success.
    view.notifyWorkflowUpdated();
  }

  private void onRejectStart(Disposable disposable) throws Exception {
    view.addDisposable(disposable);
  }

  private void onRejectResponse(Boolean result) throws Exception {
    view.hideLoading();
  }

  private void onRejectError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void onRejectSuccess(Boolean result) throws Exception {
    view.showMessage(R.string.m18workflow_message_action_success);
    view.notifyWorkflowUpdated();
  }

  private void onRejectFailure(Throwable throwable) throws Exception {
    // Same error handling as onPassFailure, including the update call.
    if (throwable instanceof CompositeException) {
      CompositeException error = (CompositeException) throwable;
      Throwable t = error.getExceptions().get(0);
      view.showError(t.getMessage());
    } else {
      view.showError(throwable.getMessage());
    }
    view.notifyWorkflowUpdated();
  }

  private void onPassCheckedStart(Disposable disposable) throws Exception {
    view.addDisposable(disposable);
  }

  private void onPassCheckedResponse(Boolean result) throws Exception {
    view.hideLoading();
  }

  private void onPassCheckedError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void onPassCheckedSuccess(Boolean result) throws Exception {
    view.showMessage(R.string.m18workflow_message_action_success);
    view.notifyWorkflowUpdated();
  }

  private void onPassCheckedFailure(Throwable throwable) throws Exception {
    // Same error handling as onPassFailure.
    if (throwable instanceof CompositeException) {
      CompositeException error = (CompositeException) throwable;
      Throwable t = error.getExceptions().get(0);
      view.showError(t.getMessage());
    } else {
      view.showError(throwable.getMessage());
    }
    view.notifyWorkflowUpdated();
  }

  private void onRejectCheckedStart(Disposable disposable) throws Exception {
    view.addDisposable(disposable);
  }

  private void onRejectCheckedResponse(Boolean result) throws Exception {
    view.hideLoading();
  }

  private void onRejectCheckedError(Throwable throwable) throws Exception {
    view.hideLoading();
  }

  private void onRejectCheckedSuccess(Boolean result) throws Exception {
    view.showMessage(R.string.m18workflow_message_action_success);
    view.notifyWorkflowUpdated();
  }

  private void onRejectCheckedFailure(Throwable throwable) throws Exception {
    // Same error handling as onPassFailure.
    if (throwable instanceof CompositeException) {
      CompositeException error = (CompositeException) throwable;
      Throwable t = error.getExceptions().get(0);
      view.showError(t.getMessage());
    } else {
      view.showError(throwable.getMessage());
    }
    view.notifyWorkflowUpdated();
  }
}
