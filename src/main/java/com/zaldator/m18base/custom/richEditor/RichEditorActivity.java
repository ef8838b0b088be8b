package com.zaldator.m18base.custom.richEditor;

import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldator.m18base.R;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18mobile.SignatureUploadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the HTML of one form field. The caller passes "fieldName", "title", "html" and, for a row
 * of a list, "position"; saving posts the edited HTML back in a SignatureUploadEvent with the same
 * field name and position, and closes the editor.
 */
public class RichEditorActivity extends M18Activity {
    public EditText etEditor;
    public String fieldName;
    public String html;
    public String title;
    public int position;

    @Override
    public void bindConfig() {
    }

    @Override
    public void initData(Bundle bundle) {
        fieldName = bundle.getString("fieldName");
        html = bundle.getString("html", "");
        title = bundle.getString("title", "");
        position = bundle.getInt("position", 0);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        etEditor = findViewById(R.id.et_editor);
        etEditor.setText(Html.fromHtml(html));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressedSupport());
        findViewById(R.id.iv_save).setOnClickListener(v -> save());
    }

    private void save() {
        EventBus.getDefault().post(new SignatureUploadEvent(position, fieldName, Html.toHtml(etEditor.getText())));
        finish();
    }

    @Override
    public int onBindLayoutID() {
        return R.layout.m18base_activity_rich_editor;
    }
}
