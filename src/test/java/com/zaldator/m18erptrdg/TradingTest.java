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

    @Test
    public void purchaseOrderIsSavedWithTwoLinesAChargeAndItsTotals() {
        form.openModule("Purchase Order");
        form.touch("lf_vendor");
        host.tap("V001 Acme Supplies");
        scan("4890001 4890002");
        System.out.println("AFTER SCAN " + host.describe());
        addCharge("FRT Freight", "10");
        System.out.println(host.describe());
        host.tap("iv_save");
        System.out.println(host.describe());
        JSONObject order = server.store.table("po").getJSONObject(0);
        assertEquals(2, order.getJSONArray("footer").size());
        assertEquals(10.5 + 1.05, order.getDoubleValue("amt"), 0.001);
    }
}
