/*
 * Drives a workflow screen for one workflow instance, either as the user's own task or as a
 * monitored instance, and turns server replies into calls on the view. loadData fetches the record
 * for the mode, stores it in myWorkflow or monitor, then loadWorkflowDetails runs four requests in
 * parallel for attachment rules, logs, allowed actions and the retrieve key, and shows the screen
 * only once all four have finished. The stored record, logs and allowed actions are then read by
 * the record getters, getCurrentUserId and getActionItems. Each user action (pass, reject,
 * comment, approvers, retrieve, PDF export) sends one request, shows a loading indicator for its
 * duration and reports the result through the view.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kwondo.scopestorage.core.bean.Content;
import com.zaldator.m18base.model.AttachCriteria;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.model.Action;
import com.zaldator.m18workflow.model.ActionDetailItem;
import com.zaldator.m18workflow.model.ActionItem;
import com.zaldator.m18workflow.model.AddApproverAction;
import com.zaldator.m18workflow.model.AddCommentAction;
import com.zaldator.m18workflow.model.AllowedAction;
import com.zaldator.m18workflow.model.AssignApproverAction;
import com.zaldator.m18workflow.model.Menu;
import com.zaldator.m18workflow.model.Monitor;
import com.zaldator.m18workflow.model.MyWorkflow;
import com.zaldator.m18workflow.model.User;
import com.zaldator.m18workflow.model.WorkflowLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Headers;
import okhttp3.ResponseBody;

public class WorkflowActionPresenter implements WorkflowActionContract {

    /**
     * Screen the presenter reports to; every request is bound to its lifecycle provider and every
     * message goes through it.
     */
    public WorkflowView2 view;
    /**
     * Starts empty rather than null, so getCurrentUserId and getWorkflowLogs work before the logs
     * arrive; parseWorkflowLogs replaces the list.
     */
    public List<WorkflowLog> workflowLogs = new ArrayList<>();
    /**
     * Stays null until parseAllowedActions runs; loadAllowedActions treats null and empty alike.
     */
    public List<AllowedAction> allowedActions;
    public AttachCriteria attachCriteria;
    /**
     * Only one of myWorkflow and monitor is filled, chosen by isMyWorkflow in loadData; the other
     * stays null, and the record getters depend on that.
     */
    public MyWorkflow myWorkflow = null;
    public Monitor monitor = null;
    public long instanceId;
    public boolean isMyWorkflow;
    /**
     * Defaults to an empty string and 0 until loadWorkflowDetails sets them from the loaded
     * record.
     */
    public String extraKey = "";
    public long id = 0;

    /**
     * extraKey and id are taken from the record once it is loaded (loadWorkflowDetails). extraKey
     * is passed to the attachment request.
     */
    public WorkflowActionPresenter(
            WorkflowView2 view,
            long instanceId,
            boolean isMyWorkflow
            ) {
        this.view = view;
        this.instanceId = instanceId;
        this.isMyWorkflow = isMyWorkflow;
    }

    /**
     * Lets the caller seed extraKey and id before anything loads; loadWorkflowDetails later
     * overwrites both from the record.
     */
    public WorkflowActionPresenter(
            WorkflowView2 view,
            long instanceId,
            boolean isMyWorkflow,
            String extraKey,
            long id
            ) {
        this.view = view;
        this.instanceId = instanceId;
        this.isMyWorkflow = isMyWorkflow;
        this.extraKey = extraKey;
        this.id = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData() {

        // The mode picks both the endpoint and the parser: own tasks come from
        // getWorkflowByInstance into myWorkflow, monitored instances from getMonitor into monitor.
        // Both then go on to loadWorkflowDetails.
        if (isMyWorkflow) {

            ApiClient.getWorkflowByInstance(instanceId)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .map(this::parseMyWorkflow)
                    .subscribe(this::onWorkflowLoaded, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            // Any failure of the first request, including the empty-list exception
                            // thrown by the parser, is reported as the generic empty message
                            // rather than the error text.
                            view.onLoadResult(false, view.getString(R.string.m18base_message_empty));
                        }
                    });

        } else {

            ApiClient.getMonitor(instanceId)
                    .compose(view.getLifecycleProvider().bindToLifecycle())
                    .compose(SchedulerProvider.applySchedulers())
                    .map(this::parseMonitor)
                    .subscribe(this::onMonitorLoaded, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable throwable) {
                            view.onLoadResult(false, view.getString(R.string.m18base_message_empty));
                        }
                    });
        }

    }

    /**
     * Reads the "values" array and keeps only its first element; for {"values":[a,b]} myWorkflow
     * becomes a. An empty or unparsable list throws an RxApiException with code 400, which sends
     * the stream to loadData's error handler and skips loadWorkflowDetails.
     */
    private Boolean parseMyWorkflow(@NonNull JSONObject json) throws Exception {

        List<MyWorkflow> list = JSON.parseArray(json.getJSONArray("values").toString(), MyWorkflow.class);
        if (CollectionUtils.isEmpty(list)) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18base_message_empty));
        }
        myWorkflow = list.get(0);
        return true;
    }

    @Override
    public List<ActionItem> getActionItems(@NonNull AllowedAction allowedAction) {

        // Items are added in a fixed order: add approver, assign approver, comment, pass or next
        // node, reject, reverse to creator, reverse to here, add attachment. The menu shows them
        // in that order.
        List<ActionItem> items = new ArrayList<>();

        if (allowedAction.isShowAddApprover()) {
            items.add(
                    new ActionItem(
                            view.getString(R.string.m18workflow_action_add_approver),
                            R.drawable.m18base_ic_action_add,
                            Action.ADD_APPROVER
                    )
            );
        }

        if (allowedAction.isShowAssignApprover()) {
            items.add(
                    new ActionItem(
                            view.getString(R.string.m18workflow_action_assign_approver),
                            R.drawable.m18workflow_ic_action_assign,
                            Action.ASSIGN_APPROVER
                    )
            );
        }

        if (allowedAction.isShowComment()) {
            items.add(
                    new ActionItem(
                            view.getString(R.string.m18workflow_action_add_comment),
                            R.drawable.m18workflow_ic_action_comment,
                            Action.COMMENT
                    )
            );
        }

        // Pass and "select next node" never appear together: the next-node item, which leads to
        // buildExtendActionItems, only replaces pass when pass is hidden and the extend-action map
        // has at least one entry.
        if (allowedAction.isShowPass()) {
            items.add(
                    new ActionItem(
                            view.getString(R.string.m18workflow_action_pass),
                            R.drawable.m18workflow_ic_action_pass,
                            Action.PASS
                    )
            );
        } else if (allowedAction.getExtendAction() != null && !allowedAction.getExtendAction().isEmpty()) {
            items.add(
                    new ActionItem(
                            view.getString(R.string.m18workflow_action_select_next_node),
                            R.drawable.m18workflow_ic_action_pass,
                            Action.EXTEND_ACTION
                    )
            );
        }

        if (allowedAction.isShowReject()) {
            items.add(
                    new ActionItem(
                            view.getString(R.string.m18workflow_action_reject),
                            R.drawable.m18workflow_ic_action_reject,
                            Action.REJECT
                    )
            );
        }

        if (allowedAction.isShowReverseToCreator()) {
            items.add(
                    new ActionItem(
                            view.getString(R.string.m18workflow_action_reverse_to_creator),
                            R.drawable.m18workflow_ic_action_reverse,
                            Action.REVERSE_TO_CREATOR
                    )
            );
        }

        // The reverse item needs both the flag and at least one previous activity, so
        // buildPreviousActivityItems always gets a non-empty map from this path.
        if (allowedAction.isShowReverseToHere()) {
            if (allowedAction.getPreviousActivity() != null && !allowedAction.getPreviousActivity().isEmpty()) {
                items.add(
                        new ActionItem(
                                view.getString(R.string.m18workflow_action_reverse_to_here),
                                R.drawable.m18workflow_ic_action_back,
                                Action.REVERSE
                        )
                );
            }
        }

        if (allowedAction.isShowAddAttachment()) {
            items.add(
                    new ActionItem(
                            view.getString(R.string.m18workflow_action_add_attachment),
                            R.drawable.m18workflow_ic_action_attach,
                            Action.ADD_ATTACHMENT
                    )
            );
        }

        return items;
    }

    private void onWorkflowLoaded(Boolean flag) throws Exception {
        loadWorkflowDetails();
    }

    @Override
    public List<WorkflowLog> getWorkflowLogs() {
        return this.workflowLogs;
    }

    @Override
    public void loadAllowedActions() {
        // A null list (actions not loaded yet or failed) and an empty list both show the "no
        // allowed actions" message instead of an empty chooser.
        if (CollectionUtils.isEmpty(this.allowedActions)) {
            view.showMessage(R.string.m18workflow_message_no_allow_actions);
        } else {
            view.showAllowedActions(this.allowedActions);
        }
    }

    @Override
    public void doAction(AllowedAction allowedAction, ActionItem action) {
        // A null item is ignored. Items with a target list open a detail chooser, approver and
        // comment items open their own screens, and pass, reject and reverse-to-creator go
        // straight to the server.
        if (action == null) {
            return;
        }
        switch (action.getAction()) {
            case EXTEND_ACTION:
                view.showActionDetails(allowedAction, buildExtendActionItems(allowedAction, action.getAction()));
                break;
            case REVERSE:
                view.showActionDetails(allowedAction, buildPreviousActivityItems(allowedAction, action.getAction()));
                break;
            case ADD_APPROVER:
                // The add and assign approver actions and the comment action are all stamped with
                // getCurrentUserId, the user found in the workflow log, not the login user from
                // the session.
                AddApproverAction addApproverAction = new AddApproverAction(instanceId, allowedAction.getActivityId(), getCurrentUserId());
                view.openAddApprover(new AddApproverPage("", addApproverAction));
                break;
            case ASSIGN_APPROVER:
                AssignApproverAction assignApproverAction = new AssignApproverAction(instanceId, allowedAction.getActivityId(), getCurrentUserId());
                view.openUserSearch(new UserSearchProvider("", assignApproverAction));
                break;
            case COMMENT:
                AddCommentAction addCommentAction = new AddCommentAction(instanceId, allowedAction.getActivityKey(), getCurrentUserId(), allowedAction.isShowInviteComment());
                view.showAddCommentDialog(addCommentAction);
                break;
            case PASS:
            case REJECT:
            case REVERSE_TO_CREATOR:
                submitActivityAction(allowedAction, action);
                break;
            case ADD_ATTACHMENT:
                view.pickFile();
                break;
        }
    }

    @Override
    public boolean isEditable() {
        return isMyWorkflow;
    }

    @Override
    public boolean canRetrieve() {
        // Retrieving is offered only in monitor mode with the feature supported and a non-empty
        // retrieve key stored on monitor by saveRetrieveKey; own tasks always return false here.
        if (!isMyWorkflow && WorkflowUtil.isFeatureSupported()) {
            if (monitor != null) {
                return !TextUtils.isEmpty(monitor.getRetrieveAtvtyKey());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    public final void loadWorkflowDetails() {
        // extraKey becomes the record's module, so loadAttachmentMenu later asks for attachments
        // under the same module that attachFlow uses for attachment criteria.
        extraKey = getModule();
        id = getDocumentId();

        Observable<Boolean> attachFlow = AttachmentApi.getAttachCriteria(AttachmentApi.AttachModule.M18AttachModuleDefault, getModule())
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .map(this::parseAttachCriteria);

        Observable<Boolean> logFlow = WorkflowApi.getWorkflowLogs(instanceId)
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .map(this::parseWorkflowLogs);

        // Allowed actions are asked for with the login user id from the session, so the list
        // matches the signed-in user.
        Observable<Boolean> actionFlow = WorkflowApi.getAllowedActions(instanceId, getLoginUid())
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .map(this::parseAllowedActions)
                .subscribeOn(Schedulers.io());

        // The retrieve key is only fetched in monitor mode when retrieving is enabled
        Observable<Boolean> retrieveFlow;
        if (isMyWorkflow || !WorkflowUtil.isFeatureSupported()) {
            // A ready-made TRUE keeps the zip below at four sources, so it still emits when no
            // retrieve key is needed.
            retrieveFlow = Observable.just(Boolean.TRUE);
        } else {
            retrieveFlow = WorkflowApi.getRetrieveActivityKey(WorkflowUtil.getCurrentAccount(), instanceId)
                    .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                    .map(this::saveRetrieveKey);
        }

        // zip waits for one value from each of the four flows and throws them away, so onDataReady
        // runs only after attachment rules, logs, allowed actions and the retrieve key are all
        // stored. If any one fails, the whole load fails and its message goes to
        // onLoadResult(false, ...).
        Observable.just(Boolean.TRUE).flatMap(flag -> Observable.zip(attachFlow, logFlow, actionFlow, retrieveFlow, (aFlag, lFlag, acFlag, rFlag) -> Boolean.TRUE))
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .subscribe(this::onDataReady, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadResult(false, throwable.getMessage());
                    }
                });

    }

    @SuppressLint("checkResult")
    public void submitActivityAction(AllowedAction allowedAction, ActionItem actionItem) {
        // Maps the item to the server's action name: PASS sends "passAtvty", REJECT "rejectAtvty",
        // REVERSE_TO_CREATOR "reverseToStart". doAction only routes these three here; any other
        // action would keep the empty string.
        String activityAction = "";
        switch (actionItem.getAction()) {
            case PASS:
                activityAction = "passAtvty";
                break;
            case REJECT:
                activityAction = "rejectAtvty";
                break;
            case REVERSE_TO_CREATOR:
                activityAction = "reverseToStart";
                break;
        }
        WorkflowApi.activityAction(instanceId, allowedAction.getActivityId(), activityAction)
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onPassRequested(disposable))
                .doOnNext(flag -> onPassSuccess(flag))
                .doOnError(throwable -> onPassError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(flag -> onPassDone(flag), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onPassRequested(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onPassSuccess(Boolean flag) throws Exception {
        view.hideLoading();
    }

    private void onPassError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onPassDone(Boolean flag) throws Exception {
        view.showMessage(view.getString(R.string.m18workflow_message_action_success));
        view.onActionCompleted();
    }

    @SuppressLint("checkResult")
    @Override
    public void addComment(AddCommentAction addCommentAction) {

        // Joins the picked users' ids with ", ", so users 3 and 7 give "3, 7". When no users are
        // picked, an empty string is sent and the comment goes out without invitees.
        StringBuilder comment = new StringBuilder();
        if (!CollectionUtils.isEmpty(addCommentAction.getCommentUsers())) {
            for (User user : addCommentAction.getCommentUsers()) {
                if (comment.length() > 0) {
                    comment.append(", ");
                }
                comment.append(user.getId());
            }
        }

        WorkflowApi.addComment(instanceId, addCommentAction.getActivityKey(), addCommentAction.getComment(), comment.toString())
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onAddCommentRequested(disposable))
                .doOnNext(aFlag -> onAddCommentSuccess(aFlag))
                .doOnError(throwable -> onAddCommentError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(aFlag -> onCommentDone(aFlag), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On failure two messages are shown in turn: the raw error text, then the
                        // generic add-comment failure message.
                        view.showMessage(throwable.getMessage());
                        view.showMessage(view.getString(R.string.m18workflow_message_add_comment_fail));
                    }
                });
    }

    private void onAddCommentRequested(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onAddCommentSuccess(Boolean flag) throws Exception {
        view.hideLoading();
    }

    private void onAddCommentError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onCommentDone(Boolean flag) throws Exception {
        view.showMessage(view.getString(R.string.m18workflow_message_add_comment_success));
        view.onActionCompleted();
    }

    @Override
    public void selectCommentUsers(AddCommentAction action) {
        // The search title is two resource strings joined with no separator between them.
        String title = view.getString(R.string.m18base_search_label) + view.getString(R.string.m18workflow_user);
        view.openCommentUserSearch(new CommentUserSearch(title, action, getCurrentUserId()));
    }

    @SuppressLint("checkResult")
    @Override
    public void loadAttachmentMenu() {
        // Needs the business entity, module (extraKey) and document code of the loaded record, so
        // it is called from onDataReady after loading has finished.
        WorkflowApi.getAttachments(getBeId(), extraKey, getDocumentCode())
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .subscribe(jsonArray -> showActionMenu(jsonArray), new ErrorConsumer(){

                    @Override
                    public void onError(Throwable throwable) {

                        // On error the same four menus are built in the same order as
                        // showActionMenu, but the attachment menu gets no count.
                        Menu moduleVoucherMenu = new Menu();
                        Menu attachmentMenu = new Menu();
                        Menu documentMenu = new Menu();
                        Menu changeNoteMenu = new Menu();


                        moduleVoucherMenu.setName(view.getContext().getString(R.string.m18workflow_menu_open));
                        documentMenu.setName(view.getContext().getString(R.string.m18workflow_menu_document));
                        changeNoteMenu.setName(view.getContext().getString(R.string.m18workflow_change_note));
                        attachmentMenu.setName(view.getContext().getString(R.string.m18workflow_menu_attachment));

                        List<Menu> menuList = new ArrayList<>();
                        menuList.add(moduleVoucherMenu);
                        menuList.add(attachmentMenu);
                        menuList.add(documentMenu);
                        menuList.add(changeNoteMenu);

                        view.showMenus(menuList);
                    }
                });


    }

    /**
     * Parses the attachment array only to count it. The attachment menu gets a count only when at
     * least one attachment exists; for three attachments the count is 3, for none the count is
     * left unset.
     */
    private void showActionMenu(JSONArray jsonArray) throws Exception {
        List<Attachment> list = JSON.parseArray(jsonArray.toJSONString(), Attachment.class);
        Menu attachMenu = new Menu();
        Menu moduleVoucherMenu = new Menu();
        Menu documentMenu = new Menu();
        Menu changeNoteMenu = new Menu();

        moduleVoucherMenu.setName(view.getContext().getString(R.string.m18workflow_menu_open));
        documentMenu.setName(view.getContext().getString(R.string.m18workflow_menu_document));
        changeNoteMenu.setName(view.getContext().getString(R.string.m18workflow_change_note));

        if (list != null && list.size() > 0) {
            attachMenu.setName(view.getContext().getString(R.string.m18workflow_menu_attachment));
            attachMenu.setCount(list.size());
        } else {
            attachMenu.setName(view.getContext().getString(R.string.m18workflow_menu_attachment));
        }

        // The menu order of open, attachment, document and change note is the same on both the
        // success and error paths.
        List<Menu> menuList = new ArrayList<>();
        menuList.add(moduleVoucherMenu);
        menuList.add(attachMenu);
        menuList.add(documentMenu);
        menuList.add(changeNoteMenu);

        view.showMenus(menuList);
    }

    @Override
    public void uploadAttachment(Content content, String path) {
        // Builds the attachment from the picked content, the loaded record's business entity,
        // module and document code, and the current uid. It attaches the local path and hands it
        // to the view to open; nothing is uploaded here.
        Attachment attachment = AttachmentFactory.create(
                content, getBeId(), getModule(), getDocumentCode(), WorkflowUtil.getCurrentUid()
        );
        attachment.setPath(path);

        view.openAttachment(attachment);
    }

    @SuppressLint("checkResult")
    @Override
    public void openDocument() {
        Context context = view.getContext();
        String viewCode = getViewCode();
        long documentId = getDocumentId();
        String fileName = buildPdfFileName();
        Bundle bundle = new Bundle();

        // Saving the PDF happens inside map, so the file is written before onNext. The bundle
        // filled there is read later by the subscriber, which opens the file only after the save
        // has succeeded.
        AttachmentApi.exportPdf(viewCode, documentId).map(response -> {

            boolean enableShare;
            Headers responseHeaders = response.headers();
            String canPrintHeader = responseHeaders.get("canPrint");
            // Printing is only disabled when the server explicitly sends a non-true "canPrint" header
            boolean printDisabled = canPrintHeader != null ? !Boolean.parseBoolean(canPrintHeader) : false;

            ResponseBody body = response.body();
            if (body == null) {
                throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, "ResponseBody is null");
            }
            File pdf;
            // With printing disabled the PDF is saved through the restricted saver; otherwise it
            // is saved normally. In both cases the saved file decides whether sharing is allowed.
            if (printDisabled) {
                pdf = FileSaver.saveRestrictedFile(context, body.byteStream(), fileName);
            } else {
                pdf = FileSaver.saveFile(context, body.byteStream(), fileName);
            }
            // Sharing is allowed unless FileUtils reports the saved file as share-restricted. The
            // flag goes into the bundle under "enableShare" for the viewer, next to the file under
            // "file".
            enableShare = !FileUtils.isShareRestricted(context, pdf);
            bundle.putSerializable("file", pdf);
            bundle.putBoolean("enableShare", enableShare);
            return enableShare;
        }).compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onPrintRequested(disposable))
                .doOnNext(flag -> onPrintSuccess(flag))
                .doOnError(throwable -> onPrintError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(flag -> {
                    FileUtils.openFile(context, bundle);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onPrintRequested(Disposable disposable) throws Exception {
        // Unlike the other actions, the export passes its Disposable to a cancelable loading
        // dialog, so the dialog is tied to this request.
        view.showLoadingDialogCancelable(disposable);
    }

    private void onPrintSuccess(Boolean flag) throws Exception {
        view.hideLoading();
    }

    private void onPrintError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    /**
     * For the record getters, when both records exist, myWorkflow wins because it is checked last.
     * Only one is normally set, so each getter returns that record's value or its default (0 or
     * "").
     */
    public final long getDocumentId() {
        long documentId = 0;
        if (monitor != null) {
            documentId = monitor.getDocumentId();
        }
        if (myWorkflow != null) {
            documentId = myWorkflow.getDocumentId();
        }
        return documentId;
    }

    public String getViewCode() {
        String viewCode = "";
        if (monitor != null) {
            viewCode = monitor.getViewCode();
        }
        if (myWorkflow != null) {
            viewCode = myWorkflow.getViewCode();
        }
        return viewCode;
    }

    @Override
    public String getModule() {
        String module = "";
        if (monitor != null) {
            module = monitor.getModule();
        }
        if (myWorkflow != null) {
            module = myWorkflow.getModule();
        }
        return module;
    }

    @Override
    public String getDocumentCode() {
        String documentCode = "";
        if (monitor != null) {
            documentCode = monitor.getDocumentCode();
        }
        if (myWorkflow != null) {
            documentCode = myWorkflow.getDocumentCode();
        }
        return documentCode;
    }

    /**
     * Adds "&fromType=bpm" to the stored link; a link ending "?id=5" becomes "?id=5&fromType=bpm".
     * When no record is loaded the result is the empty string, with no suffix.
     */
    @Override
    public String getRecordLink() {
        String recordLink = "";
        if (monitor != null) {
            recordLink = monitor.getRecordLink() + "&fromType=bpm";
        }
        if (myWorkflow != null) {
            recordLink = myWorkflow.getRecordLink() + "&fromType=bpm";
        }
        return recordLink;
    }

    @Override
    public long getBeId() {
        // Returns as soon as a record is found, checking monitor first, unlike the other getters
        // where myWorkflow takes precedence; 0 when neither is loaded.
        if (monitor != null) {
            return monitor.getBeId();
        }
        if (myWorkflow != null) {
            return myWorkflow.getBeId();
        }
        return 0;
    }

    @Override
    public long getInstanceId() {
        return instanceId;
    }

    @Override
    public String getExtraKey() {
        return extraKey;
    }

    /**
     * Same rules as parseMyWorkflow: only the first entry of "values" is kept, and an empty list
     * throws an RxApiException with code 400.
     */
    private Boolean parseMonitor(@NonNull JSONObject jsonRoot) throws Exception {
        List<Monitor> list = JSON.parseArray(jsonRoot.getJSONArray("values").toString(), Monitor.class);
        if (CollectionUtils.isEmpty(list)) {
            throw new RxApiException(HttpURLConnection.HTTP_BAD_REQUEST, view.getString(R.string.m18base_message_empty));
        }
        monitor = list.get(0);
        return true;
    }

    private void onMonitorLoaded(Boolean flag) throws Exception {
        loadWorkflowDetails();
    }

    private void onDataReady(Boolean flag) throws Exception {
        // Shows whichever record the mode loaded, then starts the attachment-menu request, reports
        // a successful load and refreshes the action buttons; this runs only after all four detail
        // flows have finished.
        if (isMyWorkflow) {
            view.showMyWorkflow(myWorkflow);
        } else {
            view.showMonitor(monitor);
        }

        loadAttachmentMenu();
        view.onLoadResult(true, "");
        view.refreshActionButtons();
    }

    /**
     * Only subscribed in monitor mode, after parseMonitor has set monitor, which canRetrieve and
     * retrieve then read.
     */
    private Boolean saveRetrieveKey(String key) throws Exception {
        monitor.setRetrieveAtvtyKey(key);
        return true;
    }

    private Boolean parseAllowedActions(JSONArray allowedActionsArray) throws Exception {
        // Replaces the whole list on each load, so actions from an earlier load are never merged
        // with new ones.
        this.allowedActions = JSON.parseArray(allowedActionsArray.toJSONString(), AllowedAction.class);
        return true;
    }

    private Boolean parseWorkflowLogs(JSONArray logsArray) throws Exception {
        workflowLogs = JSON.parseArray(logsArray.toJSONString(), WorkflowLog.class);
        // The server's log order is reversed here. getWorkflowLogs returns the reversed list, and
        // getCurrentUserId ends on the first server-order entry that has a user.
        Collections.reverse(workflowLogs);
        return true;
    }

    private Boolean parseAttachCriteria(JSONObject jsonObject) throws Exception {
        attachCriteria = JSON.parseObject(jsonObject.toJSONString(), AttachCriteria.class);
        // After the whole object is parsed, attachMaxSizeSetup is set again from the raw JSON
        // object when the key is present, and left as parsed when it is absent.
        if (jsonObject.containsKey("attachMaxSizeSetup")) {
            attachCriteria.setAttachMaxSizeSetup(jsonObject.getJSONObject("attachMaxSizeSetup"));
        }
        return true;
    }

    /**
     * Detail items follow the map's insertion order. Each key becomes the target sent by
     * doActionDetail.
     */
    public final List<ActionDetailItem> buildExtendActionItems(AllowedAction allowedAction, Action action) {

        List<ActionDetailItem> items = new ArrayList<>();
        LinkedHashMap<String, String> actionsMap = allowedAction.getExtendAction();
        // Expects a non-null map; doAction calls this only for the next-node item, which
        // getActionItems adds only when the map is non-empty. Each entry becomes one item whose
        // key is the target and whose value is its label.
        for (String key : actionsMap.keySet()) {
            ActionDetailItem item = new ActionDetailItem(action, key, actionsMap.get(key));
            items.add(item);
        }

        return items;
    }

    /**
     * Items follow the map's insertion order. Each key becomes the reverse target sent by
     * doActionDetail.
     */
    public final List<ActionDetailItem> buildPreviousActivityItems(AllowedAction allowedAction, Action action) {

        List<ActionDetailItem> items = new ArrayList<>();
        LinkedHashMap<String, String> actionsMap = allowedAction.getPreviousActivity();
        // Same contract as buildExtendActionItems, with previousActivity guarded by getActionItems
        // before the reverse item is shown.
        for (String key : actionsMap.keySet()) {
            ActionDetailItem item = new ActionDetailItem(action, key, actionsMap.get(key));
            items.add(item);
        }

        return items;
    }

    public final long getCurrentUserId() {
        // Walks the log list and keeps overwriting with each entry's user id, so the last entry
        // with a user wins. Because the list is reversed, for server logs [A, B, C] where every
        // entry has a user, the result is A's id. With no logs, or no users in them, it returns 0.
        long userId = 0;
        if (!CollectionUtils.isEmpty(workflowLogs)) {
            for (WorkflowLog log : workflowLogs) {
                if (log.getUser() != null) {
                    userId = log.getUser().getId();
                }
            }
        }
        return userId;
    }

    public final long getLoginUid() {
        // Comes from the app session, unlike getCurrentUserId, which reads the workflow log.
        return AppSession.Companion.getInstance().getCurrentUserId();
    }

    public final String buildPdfFileName() {
        // Joins module and document code; module "po" and code "PO001" give "po_PO001.pdf". With
        // no record loaded both are empty and the name is "_.pdf".
        return getModule() + "_" + getDocumentCode() + ".pdf";
    }

    @Override
    public long getId() {
        return id;
    }

    @SuppressLint("checkResult")
    @Override
    public void doActionDetail(AllowedAction allowedAction, ActionDetailItem actionDetailItem) {
        // EXTEND_ACTION sends "passAtvtyWithTarget" and REVERSE sends "reverseAtvty", each with
        // the chosen item's key as the target node.
        String activityAction = "";
        switch (actionDetailItem.getAction()) {
            case EXTEND_ACTION:
                activityAction = "passAtvtyWithTarget";
                break;
            case REVERSE:
                activityAction = "reverseAtvty";
                break;
        }
        WorkflowApi.doActivityActionWithTarget(instanceId, allowedAction.getActivityId(), actionDetailItem.getKey(), activityAction)
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onExtendActionRequested(disposable))
                .doOnNext(flag -> onExtendActionSuccess(flag))
                .doOnError(throwable -> onExtendActionError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(flag -> onExtendActionDone(flag), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onExtendActionRequested(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onExtendActionSuccess(Boolean flag) throws Exception {
        view.hideLoading();
    }

    private void onExtendActionError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onExtendActionDone(Boolean flag) throws Exception {
        view.showMessage(view.getString(R.string.m18workflow_message_action_success));
        view.onActionCompleted();
    }

    @SuppressLint("checkResult")
    @Override
    public void addApprovers(AddApproverAction addApproverAction) {
        // With no approvers picked, no request is sent and nothing is shown. Otherwise only the
        // user ids go to the server, in pick order, as an "addApprover" update.
        if (CollectionUtils.isEmpty(addApproverAction.getApproverList())) {
            return;
        }
        List<Long> userIds = new ArrayList<>();
        for (User user : addApproverAction.getApproverList()) {
            userIds.add(user.getId());
        }
        WorkflowApi.updateApprover(instanceId, addApproverAction.getActivityId(), userIds, "addApprover")
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onAddApproverRequested(disposable))
                .doOnNext(flag -> onAddApproverSuccess(flag))
                .doOnError(throwable -> onAddApproverError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(flag -> onAddApproverDone(flag), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onAddApproverRequested(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onAddApproverSuccess(Boolean flag) throws Exception {
        view.hideLoading();
    }

    private void onAddApproverError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onAddApproverDone(Boolean flag) throws Exception {
        view.showMessage(view.getString(R.string.m18workflow_message_action_success));
        view.onActionCompleted();
    }

    @SuppressLint("checkResult")
    @Override
    public void assignApprovers(AssignApproverAction assignApproverAction) {
        // Assigning takes exactly one approver, sent as a one-element id list with
        // "assignApprover"; a null approver sends nothing.
        if (assignApproverAction.getApprover() == null) {
            return;
        }
        List<Long> userIds = new ArrayList<>();
        userIds.add(assignApproverAction.getApprover().getId());
        WorkflowApi.updateApprover(instanceId, assignApproverAction.getActivityId(), userIds, "assignApprover")
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onAssignApproverRequested(disposable))
                .doOnNext(flag -> onAssignApproverSuccess(flag))
                .doOnError(throwable -> onAssignApproverError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(flag -> onAssignApproverDone(flag), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onAssignApproverRequested(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onAssignApproverSuccess(Boolean flag) throws Exception {
        view.hideLoading();
    }

    private void onAssignApproverError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onAssignApproverDone(Boolean flag) throws Exception {
        view.showMessage(view.getString(R.string.m18workflow_message_action_success));
        view.onActionCompleted();
    }

    @SuppressLint("checkResult")
    @Override
    public void retrieve() {
        String activityKey;
        // The key is read from the record for the current mode. In monitor mode it is the value
        // saveRetrieveKey stored, and canRetrieve guards that it is non-empty. In my-workflow mode
        // it is whatever the parsed record carries.
        if (isMyWorkflow) {
            activityKey = myWorkflow.getRetrieveAtvtyKey();
        } else {
            activityKey = monitor.getRetrieveAtvtyKey();
        }
        WorkflowApi.retrieveActivity(instanceId, activityKey)
                .compose(view.getLifecycleProvider().bindToLifecycle()).compose(SchedulerProvider.applySchedulers())
                .doOnSubscribe(disposable -> onRetrieveRequested(disposable))
                .doOnNext(flag -> onRetrieveSuccess(flag))
                .doOnError(throwable -> onRetrieveError(throwable))
                .doFinally(view::hideLoading)
                .subscribe(flag -> onRetrieveDone(flag), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    private void onRetrieveRequested(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void onRetrieveSuccess(Boolean flag) throws Exception {
        view.hideLoading();
    }

    private void onRetrieveError(Throwable throwable) throws Exception {
        view.hideLoading();
    }

    private void onRetrieveDone(Boolean flag) throws Exception {
        // A successful retrieve calls showRetrieveSucceed instead of the generic success message
        // and onActionCompleted used by the other actions.
        view.showRetrieveSucceed();
    }
}
