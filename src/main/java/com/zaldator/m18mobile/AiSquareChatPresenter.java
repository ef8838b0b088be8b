/*
 * Runs the AI chat screen. loadChat fetches the assistant of the session's id, stores it in the
 * AssistantViewModel and its id in the AISquareSession, then fetches its history if asked and
 * rebuilds the session's message list. send adds a question row to the view first, then posts the
 * text with the enabled attachments, and finally fills that same Message object with the answer or
 * the error text. All chat state lives in view models looked up from the view, so the presenter
 * itself holds only the view. Every request is bound to the view's lifecycle and run on
 * SchedulerProvider's schedulers.
 */
package com.zaldator.m18mobile;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.Attachment;
import com.zaldator.m18common.R;
import com.zaldator.m18common.model.Assistant;
import com.zaldator.m18common.model.Message;

import java.util.List;

import io.reactivex.Observable;

/**
 * The chat: the assistant's welcome, then question and answer pairs. A sent question shows at once
 * with its answer pending, and is answered by the server (with the ticked files named).
 */
public class AiSquareChatPresenter implements AISquareChatPresenter {
    private final AISquareChatView view;

    public AiSquareChatPresenter(AISquareChatView view) {
        this.view = view;
    }

    /**
     * Looked up from the view on each call rather than cached, so every step reads the same shared
     * session model the view uses.
     */
    private AISquareSession session() {
        return view.getModel(AISquareSession.class);
    }

    /**
     * Gives an empty key while no assistant is stored, so rows built before the first successful
     * load carry no icon key.
     */
    private String iconKey() {
        Assistant assistant = view.getModel(AssistantViewModel.class).getAssistant();
        return assistant == null ? "" : assistant.getIconCode();
    }

    /**
     * Nothing is read from the arguments; the chat state comes from the view models instead.
     */
    @Override
    public void onCreate(Bundle arguments) {
    }

    @Override
    public void loadChat(boolean withHistory) {
        // Starts from the session's current assistant id; once the server answers, the stored id
        // is replaced by the id of the assistant it returned.
        CommonApi.getAssistant(session().getAssistantId())
                .flatMap(json -> {
                    // The JSON is turned into a string and parsed again to map it onto the
                    // Assistant model.
                    Assistant assistant = JSON.parseObject(json.toJSONString(), Assistant.class);
                    view.getModel(AssistantViewModel.class).setAssistant(assistant);
                    session().setAssistantId(assistant.getId());
                    // Without history an empty array is emitted, so showChat still runs through
                    // the same chain and shows only the welcome row.
                    return withHistory ? CommonApi.getChatMessages(assistant.getId()) : Observable.just(new JSONArray());
                })
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(this::showChat, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the list is still reset to a welcome row, built from whatever
                        // assistant was stored before, and only then is the error shown.
                        showChat(new JSONArray());
                        view.showError(throwable.getMessage());
                    }
                });
    }

    private void showChat(JSONArray history) {
        // The session's list is cleared and refilled in place, because the view redraws from this
        // same list object.
        List<Message> messages = session().getMessages();
        messages.clear();
        Assistant assistant = view.getModel(AssistantViewModel.class).getAssistant();
        // The string resource is used when no assistant is stored or its welcome text is empty.
        String welcome = assistant == null || assistant.getWlcMsg().isEmpty()
                ? view.getString(R.string.m18common_aisquare_welcome) : assistant.getWlcMsg();
        // The welcome row has an empty question and context, so it shows only the assistant's
        // text.
        messages.add(message("", welcome, ""));
        for (int i = 0; i < history.size(); i++) {
            JSONObject row = history.getJSONObject(i);
            // Each history row keeps the server's order and is read from its question, answer and
            // context fields.
            messages.add(message(row.getString("question"), row.getString("answer"), row.getString("context")));
        }
        view.refreshMessages();
    }

    private Message message(String question, String answer, String context) {
        Message message = new Message();
        // Every row built here, welcome included, gets type 1.
        message.setType(1);
        message.setQuestion(question);
        message.setMessage(answer);
        // A null context is stored as an empty string; question and answer are stored as given.
        message.setContext(context == null ? "" : context);
        message.setIconKey(iconKey());
        return message;
    }

    @Override
    public void openAssistantLookup() {
        // The pick is posted by AiSquareLookup as a LookupSearchEvent with the action "assistant".
        AiSquareLookup.choose(view, "assistant", CommonApi.getAssistants());
    }

    @Override
    public void onAssistantChanged() {
        // A new assistant always reloads with its history, which replaces the whole list.
        loadChat(true);
    }

    @Override
    public void send(String text) {
        // The question row starts with an empty answer and is shown before the request leaves.
        Message message = message(text, "", "");
        view.addMessage(message);
        JSONArray files = new JSONArray();
        for (Attachment attachment : session().getAttachments()) {
            // Only attachments switched on are sent, each as {name: its code, instruction: its
            // added instruction}.
            if (attachment.isEnable()) {
                files.add(new JSONObject().fluentPut("name", attachment.getCode())
                        .fluentPut("instruction", attachment.getAddInstruction()));
            }
        }
        // The files go as one JSON array string; with none enabled this is "[]".
        CommonApi.chat(session().getAssistantId(), text, files.toJSONString())
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(answer -> {
                    // The Message object already in the list is changed in place, and
                    // updateMessage then redraws that row.
                    message.setMessage(answer.getString("answer"));
                    message.setContext(answer.getString("context"));
                    view.updateMessage(message);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // String.valueOf turns a null error message into the text "null", so the
                        // row never keeps an empty pending answer.
                        message.setMessage(String.valueOf(throwable.getMessage()));
                        view.updateMessage(message);
                    }
                });
    }
}
