/*
 * Exercises two shared list adapters outside any module screen by binding each one to a bare
 * RecyclerView set as the activity's content. The field-settings test builds field descriptions
 * from JSON, checks which field view each display type produces and records the values its edits
 * report. The multi-select test checks that checked items are kept across a new data set. Each
 * test first signs in as bob, and its stub server is stopped afterwards.
 */
package com.zaldator.m18base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apphost.AppHost;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldator.m18base.adpater.AppSettingFooterHorizontal;
import com.zaldator.m18base.adpater.SearchMultipleAdapter;
import com.zaldator.m18base.custom.field.charEditorField.CharEditorFieldHorizontal;
import com.zaldator.m18base.custom.field.fileField.FileField;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.model.appsetting.AppSettingFooter;
import com.zaldator.m18base.model.searchbean.single.Template;
import com.zaldator.m18core.activity.LoginActivity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** The shared list renderers module screens build on: the field-settings form and the multi-select list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SharedListsTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        // Logs in before each test, so host.activity() is a signed-in screen that can host the
        // lists.
        host.type("et_server", server.baseUrl()).type("et_user", "bob").type("et_password", "bob123").tap("btn_login");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Binds the adapter to a new vertical list, makes that list the whole activity content and
     * settles, so rows are laid out before a test reads the children. A RecyclerView has children
     * only for rows it has laid out, and the tall screen from the class Config gives room for all
     * ten field rows.
     */
    private RecyclerView show(BaseQuickAdapter<?, ?> adapter) {
        Activity activity = host.activity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.bindToRecyclerView(list);
        activity.setContentView(list);
        host.settle();
        return list;
    }

    @Test
    public void fieldSettingsFormShowsEachFieldTypeAndReadsBackTypedValues() {
        // One entry per display type, in the order of the expected view classes below; dDesc gives
        // the text shown for code and for note.
        String settings = "["
                + "{fieldName:'code',fieldLabel:'Code',fieldType:'varchar',fieldWidth:20,displayAs:'textfield',lookupType:'',edit:true,dDesc:'A1'},"
                + "{fieldName:'qty',fieldLabel:'Quantity',fieldType:'integer',displayAs:'textfield',lookupType:'',edit:true},"
                + "{fieldName:'remark',fieldLabel:'Remark',fieldType:'varchar',displayAs:'textarea',lookupType:'',edit:true},"
                + "{fieldName:'active',fieldLabel:'Active',fieldType:'boolean',displayAs:'checkbox',lookupType:'',edit:true},"
                + "{fieldName:'status',fieldLabel:'Status',fieldType:'varchar',displayAs:'combobox',lookupType:'',edit:true,"
                + "optionValues:['O','C'],optionLabels:['Open','Closed']},"
                + "{fieldName:'due',fieldLabel:'Due',fieldType:'datetime',displayAs:'date',lookupType:'',edit:true},"
                + "{fieldName:'colour',fieldLabel:'Colour',fieldType:'varchar',displayAs:'color',lookupType:'',edit:true},"
                + "{fieldName:'client',fieldLabel:'Client',fieldType:'bigint',displayAs:'lookup',lookupType:'client',edit:true},"
                + "{fieldName:'doc',fieldLabel:'Document',fieldType:'bigint',displayAs:'file',lookupType:'fileId',edit:true},"
                + "{fieldName:'note',fieldLabel:'Note',fieldType:'varchar',displayAs:'workflow',lookupType:'',dDesc:'Checked'}]";
        // fastjson reads the single-quoted, unquoted-key text above into AppSettingFooter objects.
        List<AppSettingFooter> fields = JSON.parseArray(settings, AppSettingFooter.class);
        // Keeps insertion order, so the map's text lists fields in the order their edits arrive.
        Map<String, Object> values = new LinkedHashMap<>();
        // Only updateValue does anything: it records each reported value under its field name. The
        // other callbacks are no-ops, and getBaseUrl points at the stub server.
        AppSettingFooterHorizontal form = new AppSettingFooterHorizontal(fields) {
            @Override public void saveFooter(AppSettingFooter item) { }
            @Override public void updateValue(AppSettingFooter item, Object value, CharSequence text) {
                values.put(item.getFieldName(), value);
            }
            @Override public void onSignatureChanged(AppSettingFooter item) { }
            @Override public void onLookupClear(AppSettingFooter item) { }
            @Override public void downloadFile(AppSettingFooter item, long fileId) { }
            @Override public void downloadImage(AppSettingFooter item, String fileName) { }
            @Override public void saveLookup(AppSettingFooter item) { }
            @Override public void selectFile(AppSettingFooter item) { }
            @Override public void selectImage(AppSettingFooter item) { }
            @Override public void previewImage(String url) { }
            @Override public void loadFileValue(FileField fileField, long fileId) { }
            @Override public String getBaseUrl() { return server.baseUrl(); }
        };
        RecyclerView list = show(form);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((android.view.ViewGroup) list.getChildAt(i)).getClass().getSimpleName());
        }
        assertEquals("[CharEditorFieldHorizontal, NumEditorFieldHorizontal, TextAreaField, SwitchFieldHorizontal, "
                + "ComboFieldHorizontal, TimeFieldHorizontal, ColorFieldHorizontal, LookupFieldHorizontal, FileField, "
                + "TextViewField]", shown.toString());
        String screen = host.describe();
        // The dDesc values A1 and Checked must appear as shown text.
        assertTrue(screen, screen.contains("\"A1\"") && screen.contains("\"Checked\""));

        ((CharEditorFieldHorizontal) list.getChildAt(0)).touch.performClick();
        host.settle();
        // Types B2 into the editor that the code field opened and confirms it.
        host.type("et_content", "B2").tap("OK");
        ((SwitchFieldHorizontal) list.getChildAt(3)).switchButton.performClick();
        host.settle();

        // After the switch at row 3 is toggled, only the two edited fields have reported values,
        // with code first because it was edited first.
        assertEquals("{code=B2, active=true}", values.toString());
    }

    /**
     * Builds templates whose code is T plus the id, which the list shows as "Code: T<id>"; the
     * expected key ids below tie getKeyId to these ids.
     */
    private static List<Template> templates(int... ids) {
        List<Template> list = new ArrayList<>();
        for (int id : ids) {
            Template template = new Template();
            template.setId(id);
            template.setTpCode("T" + id);
            template.setTpCesc("Template " + id);
            list.add(template);
        }
        return list;
    }

    @Test
    public void multiSelectListReturnsTheChosenItemsAlsoAfterANewSearch() {
        SearchMultipleAdapter<Template> adapter = new SearchMultipleAdapter<>(null);
        // The check-all callback is not under test, so it gets an empty body.
        adapter.setOnItemCheckAllListener(isCheck -> { });
        show(adapter);
        adapter.setNewData(templates(1, 2, 3));
        host.settle();
        // T3 is tapped twice and ends unchecked, leaving 1 and 2 checked.
        host.tap("Code: T1").tap("Code: T3").tap("Code: T2").tap("Code: T3");

        // A new search returns 2, 3 and 4, and the row for 2 must still show as checked.
        adapter.setNewData(templates(2, 3, 4));
        host.settle();
        assertTrue(host.describe(), adapter.getData().get(0).isCheck());
        host.tap("Code: T4");

        List<Long> chosen = new ArrayList<>();
        for (Template template : adapter.getCheckedList()) {
            chosen.add(template.getKeyId());
        }
        // The checked items are 1 and 2 from the first data set plus 4, so item 1 stays chosen
        // even though it is no longer listed; the expected order is 1, 2, 4.
        assertEquals("[1, 2, 4]", chosen.toString());
    }
}
