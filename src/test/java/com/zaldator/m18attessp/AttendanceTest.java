/*
 * Drives the attendance self-service screens (overtime application, time card record and real-time
 * punch) through a FormScreen signed in as alice, and checks both what the screen shows and the
 * rows the stub server stores. Field values go in through pick, touch, editHtml and attach, and a
 * save or punch tap submits them. The assertions then read the server store's tables: otApps for
 * overtime, and timeCardRecs for both card screens.
 */
package com.zaldator.m18attessp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import apphost.AppHost;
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
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * Shares its stub server and app host with the two fields below, so a row the screen submits
     * can be read back through server.store.
     */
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
        // Stopped after every test, so no server outlives the test that started it.
        server.stop();
    }

    @Test
    public void overtimeApplicationIsSubmittedWithTypeReasonAndAttachment() throws Exception {
        form.openModule("Overtime Application");
        // Before any time is picked, the duration field reads 00:00.
        form.assertShows("#tv_value \"00:00\"");
        form.touch("dp_filling_date");
        // Touching the filing date must open no dialog; the saved filing date is still checked
        // below against the dates picked.
        assertFalse(host.describe().contains("dialog:"));
        form.pick("dp_start_time", "18:00");
        // From 18:00 to 19:30 is 90 minutes, which is the 90.0 asserted on screen and as otMins.
        form.pick("dp_end_time", "19:30");
        form.pick("dp_start_date", "2024-05-06");
        form.pick("dp_end_date", "2024-05-06");
        form.touch("nev_ot_type");
        host.tap("Holiday overtime (HD)");
        form.editHtml("hf_reason", "Month-end closing");
        form.attach("plan.txt", "closing plan");
        form.assertShows("\"90.0\"");

        host.tap("iv_save");
        form.assertShows("Overtime application submitted");
        JSONObject otApp = server.store.table("otApps").getJSONObject(0);
        assertEquals("2024-05-06", otApp.getString("filingDate"));
        assertEquals(90.0, otApp.getDoubleValue("otMins"), 0.001);
        assertEquals(2, otApp.getIntValue("otTypeId"));
        // Checked with contains, so markup the rich editor adds around the typed text does not
        // fail the test; the message shows the stored reason.
        assertTrue(otApp.getString("reason"), otApp.getString("reason").contains("Month-end closing"));
        // The attachment row holds only a filedataId, which is looked up in attachFiles to reach
        // the stored file and its description.
        JSONObject file = server.store.byId("attachFiles", otApp.getJSONArray("attachments").getJSONObject(0).getLongValue("filedataId"));
        assertEquals("plan.txt", file.getString("desc"));
        // Dismissing the confirmation must return to Home.
        host.tap("OK");
        form.assertShows("[HomeActivity");
    }

    @Test
    public void overtimeAttachmentIsOpenedAndRemoved() throws Exception {
        form.openModule("Overtime Application");
        form.attach("plan.txt", "closing plan");
        // The text "closing plan" is 12 bytes, so the detail screen shows 12 B, with the file name
        // as its description.
        host.tap("iv_attach");
        form.assertShows("#et_desc \"plan.txt\"\n  #tv_file_size \"12 B\"");
        host.back();
        // Sends the long press straight to the view; confirming its dialog must leave the
        // attachment list with no rows.
        host.find("iv_attach").performLongClick();
        host.tap("OK");
        assertEquals(0, ((RecyclerView) host.find("rv_attach")).getChildCount());
    }

    @Test
    public void overtimeAttachmentLongPressOnlyAsksToDelete() throws Exception {
        form.openModule("Overtime Application");
        form.attach("plan.txt", "closing plan");
        // Held through the host; one OK tap must be enough to delete the attachment, leaving no
        // row.
        host.hold("iv_attach");
        host.tap("OK");
        assertEquals(0, ((RecyclerView) host.find("rv_attach")).getChildCount());
    }

    @Test
    public void overtimeIsRefusedWithARequiredFieldEmptyOrWithoutTheRight() {
        form.openModule("Overtime Application");
        form.pick("dp_start_time", "18:00");
        form.pick("dp_end_time", "19:30");
        form.pick("dp_start_date", "2024-05-06");
        host.tap("iv_save");
        // The end date is still empty here.
        form.assertShows("toast: Fill in every required field");

        form.pick("dp_end_date", "2024-05-06");
        // With every date set, an empty content field is refused the same way.
        host.type("net_content", "");
        host.tap("iv_save");
        form.assertShows("toast: Fill in every required field");

        host.type("net_content", "90");
        // Emptying menuRights takes away the module right, so even a complete form is refused by
        // user name and nothing reaches otApps.
        server.store.table("menuRights").clear();
        host.tap("iv_save");
        form.assertShows("Overtime application is not enabled for Alice Chan");
        assertTrue(server.store.table("otApps").isEmpty());
    }

    @Test
    public void timeCardRecordIsSubmittedWithRemarksAndAttachment() throws Exception {
        form.openModule("Time Card Record");
        form.pick("dp_card_date", "2024-05-07");
        // The card point keeps its seconds and is stored as 08:59:30.
        form.pick("dp_card_point", "08:59:30");
        form.editHtml("hf_remarks", "Card reader was down");
        form.attach("note.txt", "signed by the manager");
        host.tap("iv_save");

        form.assertShows("Time card record submitted");
        JSONObject record = server.store.table("timeCardRecs").getJSONObject(0);
        assertEquals("2024-05-07", record.getString("tcDate"));
        assertEquals("08:59:30", record.getString("tcTime"));
        assertTrue(record.getString("remarks"), record.getString("remarks").contains("Card reader was down"));
        assertEquals(1, record.getJSONArray("attachments").size());
    }

    @Test
    public void timeCardAttachmentDeletedByALongPressLeavesDistinctItemNumbers() throws Exception {
        form.openModule("Time Card Record");
        form.pick("dp_card_date", "2024-05-07");
        form.pick("dp_card_point", "08:59:30");
        form.attach("note.txt", "signed by the manager");
        form.attach("photo.txt", "reader screen");
        // Deletes one of the two attachments before a third is added; the two saved rows must then
        // number 0 and 1, with no number reused.
        host.hold("iv_attach");
        host.tap("OK");
        form.attach("memo.txt", "reader fixed");
        host.tap("iv_save");

        form.assertShows("Time card record submitted");
        JSONArray attachments = server.store.table("timeCardRecs").getJSONObject(0).getJSONArray("attachments");
        assertEquals(0, attachments.getJSONObject(0).getIntValue("itemNo"));
        assertEquals(1, attachments.getJSONObject(1).getIntValue("itemNo"));
    }

    @Test
    public void realTimePunchStoresTheTimeAndPlace() throws Exception {
        form.openModule("Real-time Punch Card");
        // The fixed position becomes the address text that is both shown and stored.
        host.location(22.28, 114.16);
        form.assertShows("#gps_address \"Lat.: 22.28; Long.: 114.16\"");
        // The punch screen shows today's date in yyyy-MM-dd.
        form.assertShows("\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"");
        host.tap("punch_card");

        form.assertShows("Time card record submitted");
        JSONObject punch = server.store.table("timeCardRecs").getJSONObject(0);
        // The stored record must carry type 9, together with the position and address shown before
        // the punch.
        assertEquals(9, punch.getIntValue("tcType"));
        assertEquals(22.28, punch.getDoubleValue("gpsLat"), 1e-9);
        assertEquals("Lat.: 22.28; Long.: 114.16", punch.getString("address"));
        host.tap("OK");
        form.assertShows("[HomeActivity");
    }
}
