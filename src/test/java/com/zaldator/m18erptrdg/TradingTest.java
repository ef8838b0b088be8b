package com.zaldator.m18erptrdg;

import static org.junit.Assert.assertEquals;

import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.FormScreen;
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
        addCharge("FRT Freight", "10");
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
}
