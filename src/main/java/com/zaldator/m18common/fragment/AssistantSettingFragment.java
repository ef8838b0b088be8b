/*
 * A settings screen for one assistant record, kept in AssistantViewModel, that the fragment edits
 * in place. initView labels every field and loads each value from the view model's assistant,
 * using built-in defaults when there is none. It then attaches listeners that write each edit
 * straight back into that same assistant object. The presenter handles the provider lookup and
 * load, the icon upload, and saving when goBack runs. Two kinds of result come back into the
 * assistant: provider choices through the EventBus handler onLookupSearchEvent, and picked images
 * through onActivityResult with request code 1000.
 */
package com.zaldator.m18common.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.zaldator.m18base.custom.field.comboField.ComboFieldHorizontal;
import com.zaldator.m18base.custom.field.imageField.ImageField;
import com.zaldator.m18base.custom.field.lookupField.LookupFieldHorizontal;
import com.zaldator.m18base.custom.field.numEditorField.NumEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.model.FieldRight;
import com.zaldator.m18common.R;
import com.zaldator.m18common.R2;
import com.zaldator.m18mobile.AssistantPresenter;
import com.zaldator.m18mobile.AssistantView;
import com.zaldator.m18mobile.AssistantViewModel;
import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.m18mobile.ServerConfig;
import com.zaldator.m18mobile.FileUtils;
import com.zaldator.m18mobile.PickerImageEngine;
import com.zaldator.m18mobile.LookupSearchEvent;
import com.zaldator.m18mobile.NumberFormatUtils;
import com.zaldator.m18mobile.OnCheckListener;
import com.zaldator.m18mobile.OnLookupListener;
import com.zaldator.m18mobile.OnTextChangeListener;
import com.luck.picture.lib.config.SelectMimeType;
import com.zaldator.m18mobile.ToolbarProvider;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AssistantView, so refreshIcon is part of the contract other code can call to redraw
 * the icon after the assistant's icon code changes.
 */
public class AssistantSettingFragment extends BaseFragment implements AssistantView {

    @BindView(R2.id.code)
    LookupFieldHorizontal code;
    @BindView(R2.id.service_provide)
    LookupFieldHorizontal service_provide;
    @BindView(R2.id.model)
    ComboFieldHorizontal model;
    @BindView(R2.id.max_input_token)
    NumEditorFieldHorizontal maxInputToken;
    @BindView(R2.id.max_output_token)
    NumEditorFieldHorizontal maxOutputToken;
    @BindView(R2.id.temperature)
    NumEditorFieldHorizontal temperature;
    @BindView(R2.id.freq)
    NumEditorFieldHorizontal freq;
    @BindView(R2.id.rele)
    NumEditorFieldHorizontal rele;
    @BindView(R2.id.topp)
    NumEditorFieldHorizontal topp;
    @BindView(R2.id.prep)
    NumEditorFieldHorizontal prep;
    @BindView(R2.id.append_history)
    SwitchFieldHorizontal appendHistory;
    @BindView(R2.id.icon)
    ImageField icon;
    @BindView(R2.id.priority)
    ComboFieldHorizontal priority;
    @BindView(R2.id.prompt)
    SwitchFieldHorizontal prompt;
    @BindView(R2.id.sysPrompt)
    EditText sysPrompt;
    @BindView(R2.id.wlcMsg)
    EditText wlcMsg;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.sys_tips)
    ImageView sysTips;
    @BindView(R2.id.wlc_tips)
    ImageView wlcTips;
    /**
     * Set through setPresenter. It must be set before initView runs, because the provider lookup,
     * the provider load at the end of initView and the icon upload all call it.
     */
    private AssistantPresenter presenter;

    /**
     * Returns no toolbar provider. The layout supplies its own back arrow (ivBack) and title
     * (tvTitle), which initView wires up.
     */
    @Override
    public ToolbarProvider getToolbarProvider() {
        return null;
    }

    public static Uri getOrInsertImageUri(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The _ID column is in the projection, so getColumnIndex finds it in the first
            // matching row.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning, including the case where the
            // query returned a cursor with no rows.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            // This is the result of ContentResolver.insert, which can be null if the provider
            // refuses the row; callers get that null as the URI.
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Each field receives its starting value before its listener is attached. Because of that
     * order, loading values from the assistant does not call the assistant's setters. Reordering
     * those steps would make the loading code write values back into the model.
     */
    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.m18common_aisquare_option2));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden goBack, so the back arrow also runs presenter.save before
                // leaving.
                AssistantSettingFragment.this.goBack();
            }
        });
        sysTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the host context to be an AppCompatActivity. A fresh usage id
                // from the current time on each tap keeps the intro library from treating the tip
                // as already shown, so it appears on every tap.
                new MaterialIntroView.Builder(((AppCompatActivity) context))
                        .setUsageId(String.valueOf(System.currentTimeMillis()))
                        .setFocusGravity(FocusGravity.CENTER)
                        .setFocusType(Focus.MINIMUM)
                        .setDelayMillis(200)
                        .enableFadeAnimation(false)
                        .performClick(false)
                        .enableDotAnimation(true)
                        .setInfoText(getString(R.string.m18common_aisquare_setting_sys_tip))
                        .setTarget(sysTips)
                        .show();
            }
        });
        wlcTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialIntroView.Builder(((AppCompatActivity) context))
                        .setUsageId(String.valueOf(System.currentTimeMillis()))
                        .setFocusGravity(FocusGravity.CENTER)
                        .setFocusType(Focus.MINIMUM)
                        .setDelayMillis(200)
                        .enableFadeAnimation(false)
                        .performClick(false)
                        .enableDotAnimation(true)
                        .setInfoText(getString(R.string.m18common_aisquare_setting_wel_tip))
                        .setTarget(wlcTips)
                        .show();
            }
        });
        // The lookup only asks the presenter to show provider choices; the chosen provider is
        // written into the assistant later by onLookupSearchEvent.
        service_provide.setOnLookupListener(new OnLookupListener() {
            @Override
            public void onLookup(View v) {
                AssistantSettingFragment.this.presenter.lookupServiceProvider();
            }
        });
        code.setLabel(getString(R.string.m18common_aisquare_setting_code));
        service_provide.setLabel(getString(R.string.m18common_aisquare_setting_service));
        model.setLabel(getString(R.string.m18common_aisquare_setting_model));
        maxInputToken.setLabel(getString(R.string.m18common_aisquare_setting_max_input));
        maxOutputToken.setLabel(getString(R.string.m18common_aisquare_setting_max_output));
        temperature.setLabel(getString(R.string.m18common_aisquare_setting_temperature));
        temperature.setNote(getString(R.string.m18common_aisquare_setting_temperature_tip));
        temperature.setTipsShow(true);
        freq.setLabel(getString(R.string.m18common_aisquare_setting_freq));
        freq.setNote(getString(R.string.m18common_aisquare_setting_freq_tip));
        freq.setTipsShow(true);
        rele.setLabel(getString(R.string.m18common_aisquare_setting_rele));
        rele.setNote(getString(R.string.m18common_aisquare_setting_rele_tip));
        rele.setTipsShow(true);
        appendHistory.setLabel(getString(R.string.m18common_aisquare_setting_append_history));
        appendHistory.setNote(getString(R.string.m18common_aisquare_setting_append_history_tip));
        appendHistory.setTipsShow(true);
        icon.setLabel(getString(R.string.m18common_aisquare_setting_icon));
        topp.setLabel(getString(R.string.m18common_aisquare_setting_topp));
        topp.setNote(getString(R.string.m18common_aisquare_setting_topp_tip));
        topp.setTipsShow(true);
        prep.setLabel(getString(R.string.m18common_aisquare_setting_pres));
        prep.setNote(getString(R.string.m18common_aisquare_setting_pres_tip));
        prep.setTipsShow(true);
        priority.setLabel(getString(R.string.m18common_aisquare_setting_addon_priority));
        priority.setNote(getString(R.string.m18common_aisquare_setting_addon_priority_tip));
        priority.setTipsShow(true);
        prompt.setLabel(getString(R.string.m18common_aisquare_setting_prompt));
        // The code field is read-only and shows the assistant's description, or an empty string
        // when there is no assistant.
        code.setFieldRight(FieldRight.READ_ONLY);
        // The model list uses the same 13 strings as both labels and values, so the model stored
        // in the assistant is exactly the text shown in the combo.
        List<String> modelValue = new ArrayList();
        modelValue.add("gpt-4o-2024-05-13");
        modelValue.add("gpt-4o");
        modelValue.add("gpt-4o-turbo-preview");
        modelValue.add("gpt-4o-turbo-2024-04-29");
        modelValue.add("gpt-4o-turbo");
        modelValue.add("gpt-4o-1106-preview");
        modelValue.add("gpt-4o-0613");
        modelValue.add("gpt-4o-0125-preview");
        modelValue.add("gpt-4");
        modelValue.add("gpt-3.5-turbo-16k");
        modelValue.add("gpt-3.5-turbo-1106");
        modelValue.add("gpt-3.5-turbo-0125");
        modelValue.add("gpt-3.5-turbo");
        List<String> modelLabel = new ArrayList();
        modelLabel.add("gpt-4o-2024-05-13");
        modelLabel.add("gpt-4o");
        modelLabel.add("gpt-4o-turbo-preview");
        modelLabel.add("gpt-4o-turbo-2024-04-29");
        modelLabel.add("gpt-4o-turbo");
        modelLabel.add("gpt-4o-1106-preview");
        modelLabel.add("gpt-4o-0613");
        modelLabel.add("gpt-4o-0125-preview");
        modelLabel.add("gpt-4");
        modelLabel.add("gpt-3.5-turbo-16k");
        modelLabel.add("gpt-3.5-turbo-1106");
        modelLabel.add("gpt-3.5-turbo-0125");
        modelLabel.add("gpt-3.5-turbo");
        model.setItems(modelLabel, modelValue);
        // Without an assistant the combo keeps whatever selection it starts with, and nothing is
        // written until the user picks a model.
        if (getViewModel().getAssistant() != null) {
            model.setSelection(getViewModel().getAssistant().getModel());
        }
        model.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                // Each listener writes into the object returned by getViewModel().getAssistant(),
                // which is later persisted by presenter.save in goBack.
                AssistantSettingFragment.this.getViewModel().getAssistant().setModel(newString);
            }
        });

        // Priority has three stored codes (ebi, attachment, relevance) matched by position to
        // three localized labels.
        List<String> priorityLabel = new ArrayList();
        priorityLabel.add(getString(R.string.m18common_aisquare_priority_option1));
        priorityLabel.add(getString(R.string.m18common_aisquare_priority_option2));
        priorityLabel.add(getString(R.string.m18common_aisquare_priority_option3));
        List<String> priorityValue = new ArrayList();
        priorityValue.add("ebi");
        priorityValue.add("attachment");
        priorityValue.add("relevance");
        priority.setItems(priorityValue, priorityLabel);
        if (getViewModel().getAssistant() != null) {
            priority.setSelection(getViewModel().getAssistant().getPriority());
        }
        priority.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setPriority(newString);
            }
        });
        code.setValue(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getDesc() : "");
        // Maximum input is limited to whole numbers from 100 to 128000, and defaults to 128000
        // when there is no assistant.
        maxInputToken.setMaxValue(BigDecimal.valueOf(128000));
        maxInputToken.setMinValue(BigDecimal.valueOf(100));
        maxInputToken.setShowIntOnly(true);
        maxInputToken.setValue(getViewModel().getAssistant() != null ? String.valueOf(getViewModel().getAssistant().getMaxInput()) : "128000");
        maxInputToken.setDecimalLength(0);
        maxInputToken.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                // The text is parsed as a double, formatted to zero decimals, stripped of commas
                // and parsed as an int. For example, "12000" may format as "12,000", which becomes
                // 12000 once the commas are removed.
                AssistantSettingFragment.this.getViewModel().getAssistant().setMaxInput(Integer.parseInt(NumberFormatUtils.format(Double.parseDouble(newString), 0).replaceAll(",", "")));
            }
        });
        // Maximum output is limited to whole numbers from 100 to 4095, defaults to 4095, and is
        // stored with the same conversion as maximum input.
        maxOutputToken.setMaxValue(BigDecimal.valueOf(4095));
        maxOutputToken.setMinValue(BigDecimal.valueOf(100));
        maxOutputToken.setShowIntOnly(true);
        maxOutputToken.setValue(getViewModel().getAssistant() != null ? String.valueOf(getViewModel().getAssistant().getMaxOutput()) : "4095");
        maxOutputToken.setDecimalLength(0);
        maxOutputToken.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setMaxOutput(Integer.parseInt(NumberFormatUtils.format(Double.parseDouble(newString), 0).replaceAll(",", "")));
            }
        });

        // Temperature ranges from 0 to 2 with one decimal place and defaults to 1.0. The other
        // decimal fields below use two decimal places.
        temperature.setMaxValue(BigDecimal.valueOf(2));
        temperature.setMinValue(BigDecimal.valueOf(0));
        temperature.setDecimalLength(1);
        temperature.setValue(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getTemperature() : 1.0);
        temperature.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setTemperature(Double.parseDouble(newString));
            }
        });

        // Range 0 to 2, default 0, stored with setFreq.
        freq.setMaxValue(BigDecimal.valueOf(2));
        freq.setMinValue(BigDecimal.valueOf(0));
        freq.setDecimalLength(2);
        freq.setValue(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getFreq() : 0);
        freq.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setFreq(Double.parseDouble(newString));
            }
        });

        // Range 0 to 2, default 1.0, stored as the assistant's relevance threshold
        // (setRelThreshold).
        rele.setMaxValue(BigDecimal.valueOf(2));
        rele.setMinValue(BigDecimal.valueOf(0));
        rele.setDecimalLength(2);
        rele.setValue(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getRelThreshold() : 1.0);
        rele.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setRelThreshold(Double.parseDouble(newString));
            }
        });

        // Range 0 to 1, with a default of 1 when there is no assistant.
        topp.setMaxValue(BigDecimal.valueOf(1));
        topp.setMinValue(BigDecimal.valueOf(0));
        topp.setDecimalLength(2);
        topp.setValue(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getTopp() : 1);
        topp.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setTopp(Double.parseDouble(newString));
            }
        });

        // Range 0 to 2, default 0, stored with setPres.
        prep.setMaxValue(BigDecimal.valueOf(2));
        prep.setMinValue(BigDecimal.valueOf(0));
        prep.setDecimalLength(2);
        prep.setValue(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getPres() : 0);
        prep.setOnTextChangeListener(new OnTextChangeListener() {
            @Override
            public void onTextChange(String newString) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setPres(Double.parseDouble(newString));
            }
        });

        // The history switch defaults to off when there is no assistant, while the derived-prompt
        // switch below defaults to on.
        appendHistory.setSelected(getViewModel().getAssistant() != null ? getViewModel().getAssistant().isAppendhistory() : false);
        appendHistory.setOnCheckListener(new OnCheckListener() {
            @Override
            public void onCheck(boolean value) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setAppendhistory(value);
            }
        });

        prompt.setSelected(getViewModel().getAssistant() != null ? getViewModel().getAssistant().isShowDerivedPrompt() : true);
        prompt.setOnCheckListener(new OnCheckListener() {
            @Override
            public void onCheck(boolean value) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setShowDerivedPrompt(value);
            }
        });

        // The icon is loaded from the assistant's icon code against the server base URL; an empty
        // code is used when there is no assistant.
        icon.loadImage(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getIconCode() : "", ServerConfig.getBaseUrl());
        icon.setOnClearImageListener(new ImageField.OnClearImageListener() {
            @Override
            public void onClear() {
                // Clearing the image stores an empty icon code, the same value initView uses when
                // there is no assistant.
                AssistantSettingFragment.this.getViewModel().getAssistant().setIconCode("");
            }
        });
        icon.setOnSelectImageListener(new ImageField.OnSelectImageListener() {
            @Override
            public void onSelect() {
                // Opens the gallery for a single image. Request code 1000 must match the check in
                // onActivityResult, or the pick is ignored.
                PictureSelector.create(new WeakReference<>(AssistantSettingFragment.this.requireActivity()).get()).openGallery(SelectMimeType.ofImage())
                        .setImageEngine(PickerImageEngine.getInstance())
                        .setMaxSelectNum(1)
                        .forResult(1000);
            }
        });
        sysPrompt.setText(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getSysPrompt() : "");
        // Only afterTextChanged does any work: after every edit the whole text is copied into the
        // assistant's system prompt.
        sysPrompt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setSysPrompt(s.toString());
            }
        });
        wlcMsg.setText(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getWlcMsg() : "");
        // Same pattern as the system prompt: every change copies the full welcome message into the
        // assistant.
        wlcMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AssistantSettingFragment.this.getViewModel().getAssistant().setWlcMsg(s.toString());
            }
        });
        // Only the provider id is known: ask the presenter to load the rest of it
        if (getViewModel().getAssistant() != null && getViewModel().getAssistant().getAiProviderId() != 0 && getViewModel().getAssistant().getAiProviderCode().isEmpty()) {
            presenter.loadServiceProvider(getViewModel().getAssistant().getAiProviderId());
        }
    }

    /**
     * Looks up the view model through getModel on every call. The assistant it holds is the shared
     * state that every field listener edits and that the presenter saves.
     */
    public AssistantViewModel getViewModel() {
        return getModel(AssistantViewModel.class);
    }

    public void setPresenter(AssistantPresenter presenter) {
        this.presenter = presenter;
    }

    /** Leaving the screen saves the settings, which the fields have already put in the assistant. */
    @Override
    public void goBack() {
        presenter.save();
        super.goBack();
    }

    /**
     * Reloads the image from whatever icon code the assistant holds now, falling back to an empty
     * code when there is none.
     */
    @Override
    public void refreshIcon() {
        icon.loadImage(getViewModel().getAssistant() != null ? getViewModel().getAssistant().getIconCode() : "", ServerConfig.getBaseUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.m18common_fragment_assistant_setting;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request 1000 with a non-null intent; resultCode is not checked.
        if (requestCode == 1000 && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // The gallery allows one pick, but each returned item would be uploaded separately.
            for (LocalMedia media : selectList) {
                ImageItem imageItem = new ImageItem();
                imageItem.name = media.getFileName();
                imageItem.path = media.getPath();
                imageItem.addTime = media.getDateAddedTime();
                imageItem.height = media.getHeight();
                imageItem.width = media.getWidth();
                imageItem.mimeType = media.getMimeType();
                imageItem.size = media.getSize();

                // A real path that already starts with "content" is parsed as a URI. Anything else
                // is treated as a file path and resolved, or inserted, through MediaStore.
                if (!media.getRealPath().startsWith("content")) {
                    imageItem.uri = AssistantSettingFragment.this.getOrInsertImageUri(context, media.getRealPath());
                } else {
                    imageItem.uri = Uri.parse(media.getRealPath());
                }
                // Reads the image's full contents into memory and hands the bytes and the file
                // name to the presenter for upload.
                presenter.uploadIcon(FileUtils.readBytes(context, imageItem.uri), imageItem.name);
            }
        }
        // super.onActivityResult runs for every request code, including 1000.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread, so writing into the lookup field here is done on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onLookupSearchEvent(LookupSearchEvent event) {
        String action = event.getKey();
        // Only events keyed "serviceProvider" are handled; events with any other key are ignored.
        if (action.equals("serviceProvider")) {
            // The id and code are stored together. Once both are set, the provider load at the end
            // of initView no longer applies.
            getViewModel().getAssistant().setAiProviderId(event.getResult().getStId());
            getViewModel().getAssistant().setAiProviderCode(event.getResult().getStCode());
            // The field shows the provider code, the same value just stored in the assistant.
            service_provide.setValue(event.getResult().getStCode());
        }
    }
}
