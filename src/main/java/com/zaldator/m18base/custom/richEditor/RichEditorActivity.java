package com.zaldator.m18base.custom.richEditor;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.zaldator.m18base.R;
import com.zaldator.m18base.base.m18.M18Activity;
import com.zaldator.m18base.custom.richEditor.fragment.EditorMenuFragment;
import com.zaldator.m18mobile.SignatureUploadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the HTML of one form field. The caller passes "fieldName", "title", "html" and, for a row
 * of a list, "position"; saving posts the edited HTML back in a SignatureUploadEvent with the same
 * field name and position, and closes the editor. The menu button shows or hides the format menu.
 */
public class RichEditorActivity extends M18Activity {
    public EditText etEditor;
    public String fieldName;
    public String html;
    public String title;
    public int position;
    /** The editor shows the HTML source instead of the formatted text. */
    public boolean codeView;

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
        etEditor.setText(fromHtml(html));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressedSupport());
        findViewById(R.id.iv_save).setOnClickListener(v -> save());
        findViewById(R.id.iv_menu).setOnClickListener(v -> toggleMenu());
        mContainerId = R.id.fl_menu;
    }

    private void toggleMenu() {
        View menu = findViewById(R.id.fl_menu);
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        addFragment(new EditorMenuFragment());
    }

    /** Switches the editor between the formatted text and its HTML source. */
    public void toggleCodeView() {
        String source = toHtml();
        codeView = !codeView;
        etEditor.setText(codeView ? source : fromHtml(source));
    }

    /** The formatted text of the HTML, without the line break that closes its last block. */
    private static CharSequence fromHtml(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT));
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        return text;
    }

    private String toHtml() {
        return codeView ? etEditor.getText().toString()
                : HtmlCompat.toHtml(etEditor.getText(), HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
    }

    private void save() {
        EventBus.getDefault().post(new SignatureUploadEvent(position, fieldName, toHtml()));
        finish();
    }

    @Override
    public int onBindLayoutID() {
        return R.layout.m18base_activity_rich_editor;
    }
}
