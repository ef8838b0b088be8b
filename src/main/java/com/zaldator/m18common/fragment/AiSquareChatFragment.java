/*
 * Runs the chat screen: the user's text goes to the AISquareChatPresenter, which pushes messages
 * back through addMessage, updateMessage and refreshMessages to keep the AISquareChatAdapter and
 * its scroll position in step. Messages and the chosen assistant live in the shared
 * AISquareSession, not in the fragment. A pop-up action menu opens the assistant setting, EBI and
 * attachment screens, and an assistant picked in a lookup arrives as a LookupSearchEvent.
 * setPresenter must be called before initView, which uses the presenter at once.
 */
package com.zaldator.m18common.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18common.R;
import com.zaldator.m18common.adapter.AISquareChatAdapter;
import com.zaldator.m18common.adapter.ActionAdapter;
import com.zaldator.m18common.model.Message;
import com.zaldator.m18mobile.AISquareChatPresenter;
import com.zaldator.m18mobile.AISquareChatView;
import com.zaldator.m18mobile.AISquareSession;
import com.zaldator.m18mobile.AssistantEBIPresenterImpl;
import com.zaldator.m18mobile.AssistantSettingPresenterImpl;
import com.zaldator.m18mobile.BaseMvpFragment;
import com.zaldator.m18mobile.BaseView2;
import com.zaldator.m18mobile.LookupSearchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiSquareChatFragment extends BaseMvpFragment implements AISquareChatView {

    @BindView(4014)
    public ImageView ivActionTable;

    @BindView(3985)
    public ImageView clean;

    @BindView(4010)
    public ImageView selectAssistant;

    @BindView(3745)
    public RecyclerView chat;

    @BindView(4022)
    public ImageView ivBack;

    @BindView(4583)
    public TextView tvTitle;

    @BindView(4440)
    public ConstraintLayout table;

    @BindView(4441)
    public RelativeLayout tableMenu;

    @BindView(3660)
    public RecyclerView actionMenu;

    @BindView(4596)
    public EditText userMessage;

    @BindView(4382)
    public TextView sendMessage;

    public AISquareChatAdapter chatAdapter;

    /**
     * Set from outside through setPresenter; initView and the click listeners call it, so it must
     * be set first.
     */
    public AISquareChatPresenter presenter;

    public ActionAdapter actionAdapter;

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.m18common_aisquare));
        // Asks for both storage permissions when either one is missing.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果未授权，则请求权限
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    10000);
        }
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the session's list in place, then has the presenter reload; this passes
                // false, and the first load in initView passes true.
                getSession().getMessages().clear();
                presenter.loadChat(false);
            }
        });
        selectAssistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.openAssistantLookup();
            }
        });

        // One-time intro that points at the assistant selector; MaterialIntroView uses setUsageId
        // to remember that the intro was shown, so it is not shown again for the same id.
        new MaterialIntroView.Builder(requireActivity())
                .setUsageId("1")
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(200)
                .enableFadeAnimation(false)
                .performClick(true)
                .enableDotAnimation(true)
                .setInfoText(getString(R.string.ps_please_select) + getString(R.string.m18common_aisquare_setting_code))
                .setTarget(selectAssistant)
                .show();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        // Tapping the table area closes the menu; the icon and the menu itself below toggle it.
        table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tableMenu.setVisibility(View.GONE);
            }
        });
        ivActionTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tableMenu.getVisibility() == View.VISIBLE) tableMenu.setVisibility(View.GONE);
                else tableMenu.setVisibility(View.VISIBLE);
            }
        });
        tableMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tableMenu.getVisibility() == View.VISIBLE) tableMenu.setVisibility(View.GONE);
                else tableMenu.setVisibility(View.VISIBLE);

            }
        });

        // The order matters, because the click handler maps positions 0, 1 and 2 to these three
        // options.
        List<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.m18common_aisquare_option2));
        stringList.add(getString(R.string.m18common_aisquare_option3));
        stringList.add(getString(R.string.m18common_aisquare_option4));
        actionMenu.setLayoutManager(new LinearLayoutManager(context));
        actionAdapter = new ActionAdapter();
        actionAdapter.bindToRecyclerView(actionMenu);
        actionAdapter.setNewData(stringList);
        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 0 opens assistant settings, 1 the EBI screen, 2 attachments; the first two get
                // their presenter here, while the attachment screen needs none.
                switch (position) {
                    case 0:
                        AssistantSettingFragment assistantSettingFragment = new AssistantSettingFragment();
                        assistantSettingFragment.setPresenter(new AssistantSettingPresenterImpl(assistantSettingFragment));
                        startFragment(assistantSettingFragment);
                        break;
                    case 1:
                        AssistantEBIFragment assistantEBIFragment = new AssistantEBIFragment();
                        assistantEBIFragment.setPresenter(new AssistantEBIPresenterImpl(assistantEBIFragment));
                        startFragment(assistantEBIFragment);
                        break;
                    case 2:
                        AISquareSelectAttachment aiSquareSelectAttachment = new AISquareSelectAttachment();
                        startFragment(aiSquareSelectAttachment);
                        break;
                }
                // The menu closes after any choice, including a position outside the three cases.
                tableMenu.setVisibility(View.GONE);
            }
        });

        chat.setLayoutManager(new LinearLayoutManager(context));
        // The chat list starts empty; presenter.loadChat(true) at the end of initView fills it.
        chatAdapter = new AISquareChatAdapter(this, null);
        chatAdapter.bindToRecyclerView(chat);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending is blocked while the last message is an empty reply; the input is
                // cleared only when the text was handed to the presenter.
                if (!isAwaitingReply()) {
                    presenter.send(userMessage.getText().toString());
                    userMessage.setText("");
                } else
                    showMessage(R.string.m18common_aisquare_talk_is_waiting);
            }
        });
        presenter.loadChat(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_aisquare;
    }

    @Override
    public BaseView2 getPresenter() {
        return presenter;
    }

    /**
     * Only lookups keyed "assistant" are handled; the chosen result's id becomes the session's
     * assistant before the presenter is told.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookupSearchEvent(LookupSearchEvent event) {
        if (event.getKey().equals("assistant")) {
            getSession().setAssistantId(event.getResult().getStId());
            presenter.onAssistantChanged();
        }
    }

    @Override
    public void addMessage(Message message) {
        // Appends, then scrolls to the message's index so the newest message is visible.
        chatAdapter.addData(message);
        chat.scrollToPosition(chatAdapter.indexOfMessage(message));
    }

    @Override
    public void refreshMessages() {
        // Replaces the adapter data with the session's message list, the same list the clean
        // button clears.
        chatAdapter.setNewData(getSession().getMessages());
    }

    @Override
    public void updateMessage(Message message) {
        chatAdapter.notifyMessageChanged(message);
        // Scrolls to one row above the updated message; a reply at index 5 scrolls to position 4.
        chat.scrollToPosition(chatAdapter.indexOfMessage(message) - 1);
    }

    public void setPresenter(AISquareChatPresenter presenter) {
        this.presenter = presenter;
    }

    // A reply (type 1) with no text yet is still being generated
    public final boolean isAwaitingReply() {
        // Reads the last message. An empty chat has no pending reply.
        List<Message> messageData = chatAdapter.getData();
        if (messageData.isEmpty()) return false;
        Message lastMessage = messageData.get(messageData.size() - 1);
        // Example: a last message of type 1 with text "" returns true and blocks sending; type 1
        // with text, or any other type, returns false.
        return lastMessage.getType() == 1 && lastMessage.getMessage().isEmpty();
    }

    /**
     * Every call goes through getModel, so nothing is cached in this fragment.
     */
    public final AISquareSession getSession() {
        return getModel(AISquareSession.class);
    }
}
