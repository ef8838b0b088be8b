package com.zaldator.m18mobile;

import com.kwondo.scopestorage.core.bean.Content;
import com.zaldator.m18workflow.model.ActionDetailItem;
import com.zaldator.m18workflow.model.ActionItem;
import com.zaldator.m18workflow.model.AddApproverAction;
import com.zaldator.m18workflow.model.AddCommentAction;
import com.zaldator.m18workflow.model.AllowedAction;
import com.zaldator.m18workflow.model.AssignApproverAction;
import com.zaldator.m18workflow.model.WorkflowLog;

import java.util.List;

/** Presenter of a workflow task's detail page: the instance, its timeline, menus and the user's actions on it. */
public interface WorkflowActionContract extends BaseView2 {
    void loadData();

    /** The page is the user's task (true) or an instance of his history (false). */
    boolean isEditable();

    boolean canRetrieve();

    List<WorkflowLog> getWorkflowLogs();

    long getInstanceId();

    String getModule();

    String getDocumentCode();

    long getBeId();

    String getRecordLink();

    /** The module the page was opened for; its change notes are looked up under it. */
    String getExtraKey();

    /** The record the page was opened for. */
    long getId();

    void loadAllowedActions();

    List<ActionItem> getActionItems(AllowedAction allowedAction);

    void doAction(AllowedAction allowedAction, ActionItem item);

    void doActionDetail(AllowedAction allowedAction, ActionDetailItem item);

    void addComment(AddCommentAction action);

    void selectCommentUsers(AddCommentAction action);

    void addApprovers(AddApproverAction action);

    void assignApprovers(AssignApproverAction action);

    void retrieve();

    void loadAttachmentMenu();

    void uploadAttachment(Content content, String path);

    void openDocument();
}
