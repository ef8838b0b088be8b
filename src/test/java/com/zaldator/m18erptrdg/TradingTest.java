package com.zaldator.m18erptrdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.FormScreen;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TradingTest {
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

    /** Scans the codes on the lines tab, as typed in the scanner. */
    private void scan(String codes) {
        host.tap("scan_product").type("et_code", codes).tap("btn_done");
    }

    /** Adds a charge of the account at a rate (percent of the lines) on the discount/charge tab. */
    private void addCharge(String account, String rate) {
        host.tap("Discount / charge").tap("add_charge").tap(account).tap("tv_confirm");
        host.tap("ctf_rate").type("input", rate).tap("OK");
    }

    /** Opens the document module, chooses its party, scans two products and adds a 10% charge, then saves. */
    private JSONObject saveOrder(String module, String partyField, String party, String table) {
        form.openModule(module);
        form.touch(partyField);
        host.tap(party);
        scan("4890001 4890002");
        addCharge("Code FRT", "10");
        host.tap("iv_save");
        form.assertShows("toast: Saved " + table.toUpperCase() + "1001");
        JSONObject order = server.store.table(table).getJSONObject(0);
        assertEquals(2, order.getJSONArray("footer").size());
        return order;
    }

    @Test
    public void purchaseOrderIsSavedWithTwoLinesAChargeAndItsTotals() {
        JSONObject order = saveOrder("Purchase Order", "lf_vendor", "V001 Acme Supplies", "po");
        assertEquals(11, order.getJSONObject("main").getLongValue("venId"));
        assertEquals(8 + 2.5 + 1.05, order.getDoubleValue("amt"), 0.001);
        assertEquals(0.58, order.getDoubleValue("taxAmt"), 0.001);
    }

    @Test
    public void salesOrderIsSavedWithTwoLinesAChargeAndItsTotals() {
        JSONObject order = saveOrder("Sales Order", "lf_customer", "C001 Harbour Trading", "so");
        assertEquals(21, order.getJSONObject("main").getLongValue("cusId"));
        assertEquals(12.5 + 4 + 1.65, order.getDoubleValue("amt"), 0.001);
    }

    @Test
    public void salesQuotationIsSavedWithTwoLinesAChargeAndItsTotals() {
        JSONObject quotation = saveOrder("Sales Quotation", "lf_customer", "C002 Kowloon Retail", "qu");
        assertEquals(22, quotation.getJSONObject("main").getLongValue("cusId"));
        assertEquals(12.5 + 4 + 1.65, quotation.getDoubleValue("amt"), 0.001);
    }

    @Test
    public void stockTakeIsSavedWithTwoCountedLines() {
        form.openModule("Stock Take");
        host.tap("WH1 Main warehouse");
        scan("4890001 4890012 4890001");
        host.tap("iv_save");
        form.assertShows("toast: Saved ST1001");
        JSONObject stockTake = server.store.table("st").getJSONObject(0);
        assertEquals(61, stockTake.getJSONObject("main").getLongValue("locId"));
        assertEquals(2, stockTake.getJSONArray("footer").getJSONObject(0).getDoubleValue("qty"), 0.001);
        assertEquals(10, stockTake.getJSONArray("footer").getJSONObject(1).getDoubleValue("qty"), 0.001);
    }

    @Test
    public void savingADocumentWithNoLinesShowsTheServersMessage() {
        form.openModule("Sales Order");
        form.touch("lf_customer");
        host.tap("C001 Harbour Trading");
        host.tap("iv_save");
        form.assertShows("A document needs at least one line.");
        assertEquals(0, server.store.table("so").size());
    }

    @Test
    public void pickingListIsPickedByScanningAndSavedAsDone() {
        form.openModule("Picking List");
        form.touch("lf_location");
        host.tap("WH1 Main warehouse").tap("PL001");
        scan("4890001 4890001 4890002");
        host.tap("btn_save_as_done");
        JSONObject list = server.store.byId("pickingLists", 71);
        assertEquals("done", list.getString("status"));
        assertEquals(1, list.getJSONArray("products").getJSONObject(0).getDoubleValue("finalQty"), 0.001);
        assertEquals(2, list.getJSONArray("products").getJSONObject(1).getDoubleValue("finalQty"), 0.001);
        form.assertShows("toast: Saved");
    }

    @Test
    public void posConnectsByATypedCodeAndSendsScannedProducts() {
        form.openModule("POS");
        host.type("edit", "POS-9999").tap("Read code");
        form.assertShows("Connection failed,please scan again");
        host.type("edit", "POS-1001").tap("Read code");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.settle();
        JSONObject session = server.store.first("posSessions", row -> true);
        assertTrue(session.getBooleanValue("connected"));
        host.type("et_code", "4890001").tap("btn_done");
        assertEquals("4890001", session.getJSONArray("items").getJSONObject(0).getString("barCode"));
    }
}
