/*
 * Submits claims through the My Claim screen as alice and checks the claims table of the stub
 * server. setUp opens the module, checks that today's date is shown, and fills in the claim type,
 * currency and line date, so each test adds only the amount, remarks and attachments it needs.
 */
package com.zaldator.m18claimessp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.FormScreen;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyClaimTest {
    private FormScreen form;

    @Before
    public void setUp() {
        form = new FormScreen("alice", "alice123");
        form.openModule("My Claim");
        // Today's date in yyyy-MM-dd is shown when the form opens.
        form.assertShows("\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"");
        form.touch("lk_claim_type");
        form.host.tap("Travel (TRV)");
        form.touch("lk_currency");
        form.host.tap("Hong Kong Dollar (HKD)");
        form.pick("dp_date", "2024-03-15");
    }

    @After
    public void tearDown() {
        form.server.stop();
    }

    @Test
    public void claimIsSubmittedWithTypeCurrencyAmountRemarksAndAttachment() throws Exception {
        // The pay date shown here must be the one saved as payDate below.
        form.assertShows("\"2024-04-25\"");
        form.touch("lk_amount");
        // Typed as 120.5, the amount is shown as 120.50 and saved as 120.5.
        form.host.type("input", "120.5").tap("OK");
        form.editHtml("hf_remarks", "Taxi to the client");
        form.attach("receipt.txt", "HKD 120.50");
        form.assertShows("\"120.50\"");
        form.host.tap("iv_save");

        form.assertShows("Claim submitted");
        JSONObject claim = form.server.store.table("claims").getJSONObject(0);
        assertTrue(claim.getString("remarks"), claim.getString("remarks").contains("Taxi to the client"));
        JSONObject line = claim.getJSONArray("lines").getJSONObject(0);
        // The line must carry 11 and 21 for the type and currency picked in setUp.
        assertEquals(11, line.getIntValue("claimTypeId"));
        assertEquals(21, line.getIntValue("curId"));
        assertEquals("2024-03-15", line.getString("date"));
        assertEquals("2024-04-25", line.getString("payDate"));
        assertEquals(120.5, line.getDoubleValue("amount"), 0.001);
        assertEquals("receipt.txt", claim.getJSONArray("attachments").getJSONObject(0).getString("desc"));
    }

    @Test
    public void attachmentDeletedByALongPressLeavesDistinctItemNumbers() throws Exception {
        form.touch("lk_amount");
        form.host.type("input", "80").tap("OK");
        form.attach("taxi.txt", "HKD 50");
        form.attach("meal.txt", "HKD 30");
        // The hold hits the first attachment, taxi.txt, as the first saved description, meal.txt,
        // shows.
        form.host.hold("iv_attach");
        form.host.tap("OK");
        // After bus.txt is added, the two saved rows must number 0 and 1.
        form.attach("bus.txt", "HKD 8");
        form.host.tap("iv_save");

        form.assertShows("Claim submitted");
        JSONArray attachments = form.server.store.table("claims").getJSONObject(0).getJSONArray("attachments");
        assertEquals("meal.txt", attachments.getJSONObject(0).getString("desc"));
        assertEquals(0, attachments.getJSONObject(0).getIntValue("itemNo"));
        assertEquals(1, attachments.getJSONObject(1).getIntValue("itemNo"));
    }

    @Test
    public void claimWithoutAnAmountIsRefused() {
        // Type and currency are set but no amount is, so the save is refused and no claim is
        // stored.
        form.host.tap("iv_save");
        form.assertShows("toast: Fill in the claim type, currency and an amount above zero");
        assertTrue(form.server.store.table("claims").isEmpty());
    }
}
