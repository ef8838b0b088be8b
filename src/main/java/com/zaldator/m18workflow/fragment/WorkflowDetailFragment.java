/*
 * Shows one workflow case: a header with module name, document code, summary, status and creator
 * avatar, a four-column grid of menu entries, and a pager with a detail tab and a timeline tab. A
 * WorkflowActionContract presenter drives everything, so it must be set through setPresenter
 * before initView runs. initView wires the buttons and then calls presenter.loadData, and the
 * presenter answers through showMenus, showMyWorkflow or showMonitor and the dialog methods.
 * EventBus subscribers link this screen to the others: LoadingEvent sets the static
 * workflowModified flag and shows save, and SubmitEvent(false) clears it. Approver and commentator
 * events are handled only when their request id equals this instance's hashCode.
 */
package com.zaldator.m18workflow.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.kwondo.scopestorage.core.bean.Content;
import com.zaldator.m18base.fragment.AttachFragment;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18mobile.AddCommentatorEvent;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.AssignApproverEvent;
import com.zaldator.m18mobile.RetrieveTaskEvent;
import com.zaldator.m18mobile.AttachListPresenter;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.TimelineRefreshEvent;
import com.zaldator.m18mobile.WorkflowUpdatedEvent;
import com.zaldator.m18mobile.ChangeNotePdfPresenter;
import com.zaldator.m18mobile.WorkflowDetailAttachmentEvent;
import com.zaldator.m18mobile.SubmitEvent;
import com.zaldator.m18mobile.AppDialog;
import com.zaldator.m18mobile.LoadingEvent;
import com.zaldator.m18mobile.TimelinePresenter;
import com.zaldator.m18mobile.WorkflowAttachPresenter;
import com.zaldator.m18mobile.AlertDialogBuilder;
import com.zaldator.m18mobile.FooterFormPresenter;
import com.zaldator.m18mobile.TabPagerAdapter;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.DialogUtils;
import com.zaldator.m18mobile.ImageLoader;
import com.zaldator.m18mobile.AddApproverPage;
import com.zaldator.m18mobile.SearchProvider;
import com.zaldator.m18mobile.CommentUserSearch;
import com.zaldator.m18mobile.UserSearchProvider;
import com.zaldator.m18mobile.AvatarUtils;
import com.zaldator.m18mobile.NavigationUtils;
import com.zaldator.m18mobile.WorkflowUtil;
import com.zaldator.m18mobile.WorkflowActionContract;
import com.zaldator.m18mobile.FileSaver;
import com.zaldator.m18mobile.WorkflowView2;
import com.zaldator.m18mobile.AddApproverEvent;
import com.zaldator.m18workflow.R;
import com.zaldator.m18workflow.R2;
import com.zaldator.m18workflow.adapter.AllowedActionAdapter;
import com.zaldator.m18workflow.adapter.AllowedActionDetailAdapter;
import com.zaldator.m18workflow.adapter.ModuleAdapter;
import com.zaldator.m18workflow.model.ActionDetailItem;
import com.zaldator.m18workflow.model.ActionItem;
import com.zaldator.m18workflow.model.AddCommentAction;
import com.zaldator.m18workflow.model.AllowedAction;
import com.zaldator.m18workflow.model.Menu;
import com.zaldator.m18workflow.model.Monitor;
import com.zaldator.m18workflow.model.MyWorkflow;
import com.zaldator.m18workflow.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 工作流详情 Fragment.
 * </p>
 */
public class WorkflowDetailFragment extends BaseMvpFragment implements WorkflowView2 {

    /**
     * Every click and view callback hands its work to this presenter, and initView reads it at
     * once, so it must not be null by then.
     */
    public WorkflowActionContract presenter;

    /**
     * Cached add-comment dialog, kept while the user leaves it to pick users and shown again
     * later; confirm and cancel set it to null so the next call builds a new one. The listeners
     * set when it is built keep the action passed at that time.
     */
    public AppDialog commentDialog;
    public ModuleAdapter moduleAdapter;
    public TabPagerAdapter pagerAdapter;
    public WorkflowInfoFragment infoFragment;
    public TimelineFragment timelineFragment;
    /**
     * Kept so the next setupViewPager call can remove it before adding its own, which leaves at
     * most one listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.iv_add)
    public ImageView ivAdd;

    @BindView(R2.id.iv_retrieve)
    public ImageView ivRetrieve;
    @BindView(R2.id.tv_document_no)
    public TextView tvDocumentNo;
    @BindView(R2.id.iv_user_photo)
    public ImageView ivUserPhoto;
    @BindView(R2.id.tv_create_user)
    public TextView tvCreateUser;
    @BindView(R2.id.tv_case_summary)
    public TextView tvCaseSummary;
    @BindView(R2.id.lv_status)
    public TextView lvStatus;

    @BindView(R2.id.iv_save)
    public ImageView ivSave;

    @BindView(R2.id.bnv_operation)
    public RecyclerView bnvOperation;
    @BindView(R2.id.tl_menu)
    public TabLayout tabMenu;
    @BindView(R2.id.vp_fragment)
    public ViewPager vpFragment;

    /**
     * Touch positions recorded by onCommentTouch, the down point on ACTION_DOWN and the up point
     * on ACTION_UP.
     */
    public float touchUpY;
    public float touchUpX;
    public float touchDownX;
    public float touchDownY;

    /**
     * Set only by showMyWorkflow; a case shown through showMonitor keeps 0, and that value reaches
     * WorkflowAttachPresenter in openAttachment.
     */
    public long handleId = 0;

    /**
     * Static, so it is shared by every instance of this fragment. A LoadingEvent sets it to true,
     * and initView or a SubmitEvent whose isSubmit() is false clears it.
     */
    public static boolean workflowModified = false;

    /**
     * Static accessor that the anonymous page listener in setupViewPager uses to reach this
     * instance's presenter.
     */
    public static WorkflowActionContract getPresenter(WorkflowDetailFragment workflowDetailFragment) {
        return workflowDetailFragment.presenter;
    }

    public static boolean isWorkflowModified() {
        return workflowModified;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18workflow_fragment_workflow_detail;
    }

    /**
     * The base MVP fragment obtains the presenter through this method, so WorkflowActionContract
     * has to be usable as a BaseView2.
     */
    @Override
    public BaseView2 getPresenter() {
        return presenter;
    }

    @Override
    public void initView() {
        // Resets the shared flag so a new detail screen starts unmodified, whatever an earlier
        // instance left in it.
        workflowModified = false;
        ivBack.setOnClickListener(this::onBackClick);

        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ivAdd.setOnClickListener(this::onAddClick);

        ivRetrieve.setOnClickListener(this::onRetrieveClick);
        // Posts SubmitEvent(true); this fragment's own subscriber acts only on false, so save is
        // hidden once a SubmitEvent with false arrives.
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SubmitEvent(true));
            }
        });

        // Read-only cases lose add and save and show the status label instead.
        if (!presenter.isEditable()) {
            ivAdd.setVisibility(View.GONE);
            ivSave.setVisibility(View.GONE);
            lvStatus.setVisibility(View.VISIBLE);
        }
        // Four menu entries per row.
        bnvOperation.setLayoutManager(new GridLayoutManager(context, 4));
        // Starts empty; showMenus fills it later.
        moduleAdapter = new ModuleAdapter(null);
        moduleAdapter.bindToRecyclerView(bnvOperation);
        moduleAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(adapter, view, position));
        // Runs last so that the adapter already exists when the presenter delivers menus through
        // showMenus.
        presenter.loadData();
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onAddClick(View view) {
        presenter.loadAllowedActions();
    }

    private void onRetrieveClick(View view) {
        presenter.retrieve();
    }

    /**
     * Sends RetrieveTaskEvent before closing, so the event goes out while the page is still
     * open.
     */
    private void onRetrieveConfirm(AppDialog dialog) {
        EventBus.getDefault().post(new RetrieveTaskEvent());
        goBack();
    }

    /**
     * Both buttons depend on the presenter's current answers, so calling this after the case state
     * changes brings them up to date.
     */
    @Override
    public void refreshActionButtons() {
        ivAdd.setVisibility(presenter.isEditable() ? View.VISIBLE : View.GONE);
        ivRetrieve.setVisibility(presenter.canRetrieve() ? View.VISIBLE : View.GONE);
        if (presenter.isEditable()) {
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The attachment list gets its own presenter, built from the id, module and document code held
     * by this screen's presenter.
     */
    public final void openAttachmentList() {
        AttachListFragment fragment = new AttachListFragment();
        fragment.setPresenter(new AttachListPresenter(fragment, presenter.getId(), presenter.getModule(), presenter.getDocumentCode()));
        startFragment(fragment);
    }

    public final void openChangeNoteList() {
        ChangeNoteListFragment fragment = new ChangeNoteListFragment();
        fragment.setPresenter(new ChangeNotePdfPresenter(fragment, presenter.getExtraKey(),presenter.getId()));
        startFragment(fragment);
    }

    /**
     * Menu entries are matched by comparing their displayed names with localized string resources,
     * so a name that matches none of the four strings does nothing.
     */
    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        Menu item = this.moduleAdapter.getItem(position);
        if (item != null) {
            if (item.getName().equals(getString(R.string.m18workflow_menu_open))) {
                NavigationUtils.openModule(context, presenter.getRecordLink());
            } else if (item.getName().equals(getString(R.string.m18workflow_menu_attachment))) {
                openAttachmentList();
            } else if (item.getName().equals(getString(R.string.m18workflow_menu_document))) {
                showDocument();
            }else if (item.getName().equals(getString(R.string.m18workflow_change_note))) {
                openChangeNoteList();
            }
        }
    }

    @Override
    public void showMenus(List<Menu> moduleList) {
        // The null check covers menus that arrive before initView has created the adapter.
        if (moduleAdapter != null) moduleAdapter.setNewData(moduleList);
    }

    @Override
    public void showMyWorkflow(@NonNull MyWorkflow caseSummary) {
        // Fills the same header as showMonitor; only this path stores handleId and passes the
        // case's activity key to the pager.
        ivAdd.setVisibility(presenter.isEditable() ? View.VISIBLE : View.GONE);
        ivRetrieve.setVisibility(presenter.canRetrieve() ? View.VISIBLE : View.GONE);

        tvTitle.setText(caseSummary.getModuleName());
        tvDocumentNo.setText(caseSummary.getDocumentCode());
        tvCaseSummary.setText(caseSummary.getSummary());
        // TextUtils.isEmpty treats null and "" alike, so a missing summary hides the line.
        tvCaseSummary.setVisibility(TextUtils.isEmpty(caseSummary.getSummary()) ? View.GONE : View.VISIBLE);
        lvStatus.setText(WorkflowUtil.getWorkflowStatusText(getHostActivity(), caseSummary.getStatus()));
        tvCreateUser.setText(caseSummary.getCreateUserDesc());
        ImageLoader.load(getHostActivity(), ivUserPhoto, AvatarUtils.getAvatarUrl(WorkflowUtil.getCurrentUrl(), caseSummary.getCreateUserId()),
                R.drawable.m18base_ic_default_avatar, R.color.colorPrimary);
        handleId = caseSummary.getHandleId();
        setupViewPager(caseSummary.getActivityKey(), caseSummary.getModule(), caseSummary.getDocumentId());
    }

    @Override
    public void showMonitor(@NonNull Monitor caseSummary) {
        ivAdd.setVisibility(presenter.isEditable() ? View.VISIBLE : View.GONE);
        ivRetrieve.setVisibility(presenter.canRetrieve() ? View.VISIBLE : View.GONE);

        tvTitle.setText(caseSummary.getModuleName());
        tvDocumentNo.setText(caseSummary.getDocumentCode());
        tvCaseSummary.setText(caseSummary.getSummary());
        tvCaseSummary.setVisibility(TextUtils.isEmpty(caseSummary.getSummary()) ? View.GONE : View.VISIBLE);
        lvStatus.setText(WorkflowUtil.getWorkflowStatusText(getHostActivity(), caseSummary.getStatus()));
        tvCreateUser.setText(caseSummary.getCreateUserDesc());
        ImageLoader.load(getHostActivity(), ivUserPhoto, AvatarUtils.getAvatarUrl(WorkflowUtil.getCurrentUrl(), caseSummary.getCreateUserId()),
                R.drawable.m18base_ic_default_avatar, R.color.colorPrimary);
        // A monitored case has no activity key, so the detail form gets "".
        setupViewPager("", caseSummary.getModule(), caseSummary.getDocumentId());
    }

    /**
     * Builds a new adapter and two new tab fragments on every call, detail first and timeline
     * second. Editable cases give FooterFormPresenter the instance id, module and document key;
     * read-only cases give it 0, "" and 0. Save starts hidden and is shown again only by the page
     * listener or a LoadingEvent.
     */
    public void setupViewPager(String activityKey, String module, long documentKey) {
        ArrayList<String> headerList = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        ivSave.setVisibility(View.GONE);
        if (presenter.isEditable()) {
            headerList.add(getString(R.string.m18workflow_detail));
            headerList.add(getString(R.string.m18workflow_detail_time_line));
            infoFragment = new WorkflowInfoFragment();
            FooterFormPresenter mobileFormPresenter = new FooterFormPresenter(infoFragment, activityKey
                    , this.presenter.getInstanceId(), module, documentKey);

            infoFragment.setPageKey(pageKey);
            infoFragment.setInfoPresenter(mobileFormPresenter);
            timelineFragment = new TimelineFragment();
            TimelinePresenter timelinePresenter = new TimelinePresenter(timelineFragment
                    , presenter.getWorkflowLogs(), presenter.getInstanceId());
            timelineFragment.setPageKey(pageKey);
            timelineFragment.setTimelinePresenter(timelinePresenter);
            fragments.add(infoFragment);
            fragments.add(timelineFragment);
        } else {
            headerList.add(getString(R.string.m18workflow_detail));
            headerList.add(getString(R.string.m18workflow_detail_time_line));
            infoFragment = new WorkflowInfoFragment();
            FooterFormPresenter mobileFormPresenter = new FooterFormPresenter(infoFragment, activityKey, 0, "", 0);
            infoFragment.setPageKey(pageKey);
            infoFragment.setInfoPresenter(mobileFormPresenter);
            timelineFragment = new TimelineFragment();
            TimelinePresenter timelinePresenter = new TimelinePresenter(timelineFragment
                    , this.presenter.getWorkflowLogs(), this.presenter.getInstanceId());
            timelineFragment.setTimelinePresenter(timelinePresenter);
            timelineFragment.setPageKey(pageKey);
            fragments.add(infoFragment);
            fragments.add(timelineFragment);
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), headerList, fragments);
        // With a limit equal to the page count (2), both pages stay alive, so switching tabs keeps
        // unsaved input on the detail form.
        vpFragment.setOffscreenPageLimit(fragments.size());
        vpFragment.setAdapter(pagerAdapter);
        // The second argument lets the tabs rebuild their titles whenever the adapter's data
        // changes.
        tabMenu.setupWithViewPager(vpFragment, true);

        // The listener added by the previous call to this method is replaced.
        if (pageChangeListener != null) {
            vpFragment.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Save shows only on page 0, the detail form, and only when the case is editable
                // and has unsaved changes. Otherwise the button keeps its current visibility.
                if (getPresenter(WorkflowDetailFragment.this).isEditable() && isWorkflowModified()) {
                    if (position == 0) {
                        ivSave.setVisibility(View.VISIBLE);
                    } else {
                        ivSave.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpFragment.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * The single-user and multi-user lookups both go to the base class's openLookup; the three
     * open* callbacks below choose between them.
     */
    public final void openUserLookup(SearchProvider<User> provider) {
        openLookup(provider);
    }

    public final void openUsersLookup(SearchProvider<User> provider) {
        openLookup(provider);
    }

    @Override
    public void openUserSearch(UserSearchProvider value) {
        openUserLookup(value);
    }

    @Override
    public void openCommentUserSearch(CommentUserSearch value) {
        openUsersLookup(value);
    }

    @Override
    public void openAddApprover(AddApproverPage value) {
        openUsersLookup(value);
    }

    @Override
    public void onLoadResult(boolean success, String message) {
        super.onLoadResult(success, message);
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    @Override
    public void showAddCommentDialog(@NonNull AddCommentAction action) {
        AppDialog dialog;
        EditText metComment;
        EditText lkUser;
        // Built only on the first call; later calls reuse the cached dialog and refill its fields.
        if (commentDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.m18workflow_dialog_wf_add_comment, null);

            metComment = view.findViewById(R.id.met_comment);
            TextView lbUser = view.findViewById(R.id.lk_user_label);
            lkUser = view.findViewById(R.id.lk_user);

            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(R.string.m18workflow_action_add_comment);
            builder.setCustomView(view, true);
            builder.setPositiveButton(R.string.m18base_btn_confirm, appDialog -> onCommentConfirm(action, appDialog));
            builder.setNegativeButton(R.string.m18base_btn_cancel, this::onCommentCancel);
            // Not cancelable, so only the two buttons close it, and both clear the cached dialog.
            builder.setCancelable(false);
            commentDialog = builder.create(context);

            // Each edit is written back into the action, so the action holds the current text when
            // confirm runs or when the dialog is rebuilt from it.
            metComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    action.setComment(s.toString());
                }
            });
            // The invited-user field and its label appear only when the action allows inviting
            // commentators.
            lkUser.setVisibility(action.isShowInviteComment() ? View.VISIBLE : View.GONE);
            lbUser.setVisibility(action.isShowInviteComment() ? View.VISIBLE : View.GONE);
            // A touch listener instead of a click listener, because the field works as a picker;
            // onCommentTouch decides what counts as a tap.
            lkUser.setOnTouchListener((v, event) -> onCommentTouch(action, v, event));
        } else {
            // On reuse the fields are found again inside the dialog's custom view.
            dialog = commentDialog;
            View view = DialogUtils.getCustomView(dialog);
            metComment = view.findViewById(R.id.met_comment);
            lkUser = view.findViewById(R.id.lk_user);
        }

        // Refilled on every show so that users picked in the lookup appear when the dialog
        // returns.
        metComment.setText(action.getComment());
        lkUser.setText(WorkflowUtil.joinUserNames(action.getCommentUsers()));

        commentDialog.show();
    }

    /**
     * Shows loading before sending the comment, then drops the cached dialog so the next comment
     * starts from a new one.
     */
    private void onCommentConfirm(AddCommentAction action, AppDialog dialog) {
        showLoading();
        presenter.addComment(action);
        commentDialog = null;
    }

    private void onCommentCancel(AppDialog dialog) {
        commentDialog = null;
    }

    // A touch that barely moves counts as a tap and opens the user selection
    private boolean onCommentTouch(AddCommentAction action, View v, MotionEvent event) {
        // Taps are told apart from drags with a 50-pixel limit on each axis. For example, down at
        // (100,200) and up at (130,240) moves 30 and 40, so the user search opens and the event is
        // consumed. Up at (160,200) moves 60, so false is returned and the event goes on. The
        // dialog is hidden, not dismissed, so it can be shown again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = event.getX();
            touchUpY = event.getY();
            if (Math.abs(touchDownX - touchUpX) < 50 && Math.abs(touchDownY - touchUpY) < 50) {
                presenter.selectCommentUsers(action);
                commentDialog.hide();
                return true;
            }
        }
        return false;
    }

    public final void showDocument() {
        presenter.openDocument();
    }

    @SuppressLint("InflateParams")
    @Override
    public void showAllowedActions(@NonNull List<AllowedAction> allowedActions) {
        // Only the first allowed action is offered. An empty list makes get(0) throw
        // IndexOutOfBoundsException, so the presenter must pass at least one.
        AllowedAction action = allowedActions.get(0);
        showActionDialog(action, this.presenter.getActionItems(action));
    }

    @SuppressLint("InflateParams")
    public void showActionDialog(AllowedAction action, List<ActionItem> list) {
        // A null action shows no sheet.
        if (action == null) return;

        BottomSheetDialog dialog = new BottomSheetDialog(getContext());

        View view = getLayoutInflater().inflate(R.layout.m18workflow_dialog_wf_action, null);
        RecyclerView rvAllowedAction = view.findViewById(R.id.rv_action);
        rvAllowedAction.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        AllowedActionAdapter allowedActionAdapter = new AllowedActionAdapter(list);
        allowedActionAdapter.bindToRecyclerView(rvAllowedAction);
        allowedActionAdapter.setOnItemClickListener((adapter, itemView, position)
                -> onAllowedActionItemClick(allowedActionAdapter, action, dialog, adapter, itemView, position));
        dialog.setContentView(view);
        dialog.show();
    }

    private void onAllowedActionItemClick(AllowedActionAdapter adapter, AllowedAction action
            , BottomSheetDialog dialog, BaseQuickAdapter baseAdapter, View view, int position) {
        // A null item skips the action, but the sheet closes either way.
        ActionItem item = adapter.getItem(position);
        if (item != null) {
            this.presenter.doAction(action, item);
        }
        dialog.dismiss();
    }

    @SuppressLint("InflateParams")
    @Override
    public void showActionDetails(AllowedAction action, List<ActionDetailItem> actionList) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());

        View view = getLayoutInflater().inflate(R.layout.m18workflow_dialog_wf_action, null);
        RecyclerView rvAllowedAction = view.findViewById(R.id.rv_action);
        rvAllowedAction.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        AllowedActionDetailAdapter allowedActionAdapter = new AllowedActionDetailAdapter(actionList);
        allowedActionAdapter.bindToRecyclerView(rvAllowedAction);
        allowedActionAdapter.setOnItemClickListener((adapter, itemView, position)
                -> onActionDetailItemClick(allowedActionAdapter, action, dialog, adapter, itemView, position));
        dialog.setContentView(view);
        dialog.show();
    }

    private void onActionDetailItemClick(AllowedActionDetailAdapter adapter, AllowedAction action
            , BottomSheetDialog dialog, BaseQuickAdapter baseAdapter, View view, int position) {
        ActionDetailItem item = adapter.getItem(position);
        if (item != null) {
            this.presenter.doActionDetail(action, item);
        }
        dialog.dismiss();
    }

    /**
     * Lets other screens reload the workflow and its timeline after an action finishes.
     */
    @Override
    public void onActionCompleted() {
        EventBus.getDefault().post(new WorkflowUpdatedEvent());
        EventBus.getDefault().post(new TimelineRefreshEvent());
    }

    @Override
    public void showRetrieveSucceed() {
        // Confirming posts RetrieveTaskEvent and then leaves the screen.
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(R.string.m18workflow_message_retrieve_succeed);
        builder.setPositiveButton(R.string.m18base_btn_confirm, this::onRetrieveConfirm);
        builder.show(this);
    }

    public void setPresenter(WorkflowActionContract presenter) {
        this.presenter = presenter;
    }

    /**
     * A SubmitEvent with false clears the unsaved flag and hides save, and one with true does
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowInfoSaveEvent(SubmitEvent event) {
        if (!event.isSubmit()) {
            workflowModified = false;
            ivSave.setVisibility(View.GONE);
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onWorkflowModifyEvent(LoadingEvent event) {
        workflowModified = true;
        if (presenter.isEditable())
            ivSave.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkFlowDetailAttachmentEvent(WorkflowDetailAttachmentEvent event) {
        // Reloads the case through presenter.loadData, the same entry point initView uses.
        this.presenter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentatorEvent(AddCommentatorEvent event) {
        // Several detail screens can be open at once; the hashCode check makes sure only the
        // requesting instance reopens the comment dialog with the returned action.
        if (hashCode() == event.getRequestId()) {
            showAddCommentDialog(event.getAction());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignApproverEvent(AssignApproverEvent event) {
        // Handled only when the request id equals this instance's hashCode, like the commentator
        // and add-approver events.
        if (hashCode() == event.getRequestId()) {
            this.presenter.assignApprovers(event.getApprovers());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApproverEvent(AddApproverEvent event) {
        if (hashCode() == event.getRequestId()) {
            this.presenter.addApprovers(event.getApprovers());
        }
    }

    @Override
    public void openAttachment(Attachment attachment) {
        AttachFragment fragment = new AttachFragment();
        // Passes handleId, which is still 0 for a case shown through showMonitor.
        fragment.setPresenter(new WorkflowAttachPresenter(fragment, attachment, handleId));
        startFragment(fragment);
    }

    @Override
    public void pickFile() {
        // Any openable file type may be picked, and the result comes back to onActivityResult with
        // request code 1.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择一个文件"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry data are handled; every failure inside lands in the catch and
        // shows a message.
        if (data != null) {
            try {
                Uri fileUri = data.getData();
                String path;
                // When FileUtils cannot resolve a filesystem path (null or empty), the display
                // name of the saved content becomes the name passed on; otherwise an empty string
                // is passed. The content is saved again below for the upload itself.
                if (FileUtils.getPath(getContext(), fileUri) == null || FileUtils.getPath(getContext(), fileUri).isEmpty()) {
                    path = FileSaver.saveToContent(getContext(), fileUri).getDisplayName();
                }else {
                    path = "";
                }
                Content file = FileSaver.saveToContent(context, fileUri);
                presenter.uploadAttachment(file, path);
            } catch (Exception e) {
                showMessage("文件为空或不存在");
            }
        }
    }
}
