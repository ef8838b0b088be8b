package com.zaldator.m18mobile;

import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18workflow.model.ActionDetailItem;
import com.zaldator.m18workflow.model.AddCommentAction;
import com.zaldator.m18workflow.model.AllowedAction;
import com.zaldator.m18workflow.model.Menu;
import com.zaldator.m18workflow.model.Monitor;
import com.zaldator.m18workflow.model.MyWorkflow;

import java.util.List;

import io.reactivex.disposables.Disposable;

/** The detail page of a workflow task, as its presenter drives it. */
public interface WorkflowView2 extends BaseView {
    void onLoadResult(boolean success, String message);

    void showLoadingDialogCancelable(Disposable disposable);

    void showMyWorkflow(MyWorkflow workflow);

    void showMonitor(Monitor monitor);

    /** The record's menus (open, attachments, document, change notes) are loaded. */
    void showMenus(List<Menu> menus);

    /** The instance is loaded: the action buttons follow what the user may do. */
    void refreshActionButtons();

    void showAllowedActions(List<AllowedAction> allowedActions);

    void showActionDetails(AllowedAction action, List<ActionDetailItem> items);

    void showAddCommentDialog(AddCommentAction action);

    void openUserSearch(UserSearchProvider provider);

    void openCommentUserSearch(CommentUserSearch search);

    void openAddApprover(AddApproverPage page);

    /** An action on the task was done. */
    void onActionCompleted();

    void showRetrieveSucceed();

    void pickFile();

    void openAttachment(Attachment attachment);
}
