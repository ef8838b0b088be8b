package com.zaldator.m18erptrdg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import apphost.AppHost;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.FormScreen;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WmsTest {
    private static final String PEN = "{\"formatId\":11,\"uniqueCode\":\"U1\",\"data\":{\"proId\":\"P001\",\"qty\":2,\"unitId\":\"PCS\"}}";
    private static final String RED_PEN = "{\"formatId\":11,\"uniqueCode\":\"U2\",\"data\":{\"proId\":\"P002\",\"qty\":3,\"unitId\":\"PCS\"}}";
    private FormScreen form;
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        form = new FormScreen("alice", "alice123");
        server = form.server;
        host = form.host;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openAtMainWarehouse() {
        form.openModule("WMS Data Capture");
        host.tap("Head Office");
        host.tap("Main Warehouse");
    }

    private void scan(String code) {
        host.type("et_search", code).tap("iv_search");
    }

    @Test
    public void scannedGroupIsEditedAndUploaded() {
        openAtMainWarehouse();
        form.assertShows("Main Warehouse(WH-A)");
        scan(PEN);
        scan(RED_PEN);
        form.assertShows("Rows: 2, quantity: 5.00");

        host.tap("Stock In(SIN)");
        host.tap("view_display");
        host.tap("view_display");
        host.tap("qty_modify");
        EditText keypad = editText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        keypad.setText("7");
        host.tap("OK").tap("iv_save").tap("iv_back");
        form.assertShows("Rows: 2, quantity: 10.00");

        host.tap("iv_upload").tap("tv_upload").tap("OK");
        form.assertShows("The barcodes were uploaded");
        JSONObject record = server.store.table("wmsRecords").getJSONObject(0);
        assertEquals(21, record.getLongValue("locId"));
        JSONArray rows = record.getJSONArray("rows");
        assertEquals(2, rows.size());
        assertEquals(7.0, rows.getJSONObject(0).getDoubleValue("stkInFooter.qty"), 0.001);
        assertEquals("P002", rows.getJSONObject(1).getString("stkInFooter.proId"));
    }

    @Test
    public void codeOfNoFormatOrScannedTwiceIsRefused() {
        openAtMainWarehouse();
        scan("ABC-123");
        form.assertShows("The barcode matches no barcode format");
        host.back();
        scan(PEN);
        scan(PEN);
        form.assertShows("This barcode was scanned already");
    }

    @Test
    public void scannerPageReadsCodesIntoTheGroups() {
        // The camera is allowed as on a phone: only because the manifest declares it.
        openAtMainWarehouse();
        host.tap("iv_scan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        host.type("edit", RED_PEN).tap("Read code");
        host.type("edit", "ABC-123").tap("Read code");
        form.assertShows("The barcode matches no barcode format");
        host.tap("iv_back");
        form.assertShows("Rows: 1, quantity: 3.00");
    }

    @Test
    public void tmsPageShowsTheTasksOfTheBusinessEntity() {
        form.openModule("TMS");
        host.tap("Head Office");
        form.assertShows("Deliver to Kowloon Store");
        form.assertShows("Pick up from supplier");
        assertEquals(false, host.describe().contains("Return empty boxes"));
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
