/*
 * Tests the Telescope screen as alice. A module and a record are chosen through lookups, the
 * search lists groups of related records, and tapping a group opens its name-card detail. The
 * second test reaches the same lookups with the path form of tap instead of the lookup helper.
 */
package com.zaldator.m18telescope;

import static org.junit.Assert.assertTrue;

import apphost.AppHost;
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
public class TelescopeTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "alice").type("et_password", "alice123").tap("btn_login");
        host.tap("Telescope");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens a lookup field through its inner touch view and settles so its list can be tapped.
     */
    private void lookup(String field) {
        host.find(field).findViewById(com.zaldator.m18base.R.id.touch).performClick();
        host.settle();
    }

    @Test
    public void relatedRecordsOfAnEmployeeOpenAsNameCards() {
        lookup("lookup_module");
        host.tap("Employee");
        lookup("lookup_record");
        host.tap("E101 Alice Chan");
        host.tap("btn_search");
        String screen = host.describe();
        // Each group row must show its module, its record count and a date.
        assertTrue(screen, screen.contains("Sales Order") && screen.contains("2 records") && screen.contains("2024/05/06"));
        host.tap("Sales Order");
        screen = host.describe();
        assertTrue(screen, screen.contains("TelescopeDetailFragment") && screen.contains("SO002") && screen.contains("Desk lamps"));
    }

    @Test
    public void aLookupAfterANameCardReturnsToTheLookupPage() {
        host.tap("lookup_module/touch").tap("Employee").tap("lookup_record/touch").tap("E101 Alice Chan");
        host.tap("btn_search").tap("Sales Order").back();
        String screen = host.tap("lookup_module/touch").tap("Client").describe();
        // After going back from the detail, a lookup must return to TelescopeFragment with the new
        // choice shown, and must not reopen the detail.
        assertTrue(screen, screen.contains("> TelescopeFragment]") && screen.contains("#tv_content \"Client\""));
    }
}
