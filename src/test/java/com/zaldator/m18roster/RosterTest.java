package com.zaldator.m18roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import apphost.AppHost;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18core.activity.LoginActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RosterTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "bob").type("et_password", "bob123").tap("btn_login");
        host.tap("Roster");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void lookup(String field) {
        host.find(field).findViewById(com.zaldator.m18base.R.id.touch).performClick();
        host.settle();
    }

    @Test
    public void weekOfAWorkGroupShowsAndAnEditedEntryIsStored() {
        ((TimeFieldHorizontal) host.find("ldp_start_date")).setValue("2024-06-10");
        ((TimeFieldHorizontal) host.find("ldp_end_date")).setValue("2024-06-16");
        lookup("roster_work_group");
        host.tap("FD Front desk").tap("btn_confirm");
        String screen = host.describe();
        assertTrue(screen, screen.contains("Alice Chan") && screen.contains("Bob Lee") && screen.contains("AL")
                && !screen.contains("Carol Wong"));
        host.tap("D1");
        screen = host.describe();
        assertTrue(screen, screen.contains("RosterArrangeDetailFragment") && screen.contains("Head office"));
        host.tap("rest_day").tap("btn_confirm");
        assertTrue(server.store.first("rosterEntries", e -> e.getLongValue("empId") == 101
                && e.getString("date").equals("2024-06-10") && e.getIntValue("type") == 2) != null);
        assertTrue(host.describe().contains("D1\nRD"));
    }

    @Test
    public void anEmptiedHoursFieldIsStoredAsZero() {
        ((TimeFieldHorizontal) host.find("ldp_start_date")).setValue("2024-06-10");
        ((TimeFieldHorizontal) host.find("ldp_end_date")).setValue("2024-06-10");
        lookup("roster_work_group");
        host.tap("FD Front desk").tap("btn_confirm").tap("D1");
        ((EditText) host.find("work_hour").findViewById(com.zaldator.m18base.R.id.net_content)).setText("");
        host.tap("btn_confirm");
        assertEquals(0, server.store.first("rosterEntries", e -> e.getLongValue("empId") == 101
                && e.getString("date").equals("2024-06-10")).getDoubleValue("hoursOfWork"), 0);
    }

    @Test
    public void searchWithoutAWorkGroupIsRefused() {
        host.tap("btn_confirm");
        String screen = host.describe();
        assertTrue(screen, screen.contains("Choose a work group first") && !screen.contains("Alice Chan"));
    }
}
