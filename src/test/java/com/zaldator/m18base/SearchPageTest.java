/*
 * Fills the stub server with 60 employees and opens the record lookup from Telescope. It checks
 * that the search list loads a further page when scrolled to its end, and that picking a row
 * returns to Telescope with that row chosen.
 */
package com.zaldator.m18base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18core.activity.LoginActivity;
import com.zaldator.macsdk.base.MacActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** The shared search page, opened from the telescope's record lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchPageTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh stub server, stopped
     * in tearDown.
     */
    private final StubServer server = AppHost.server();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndATapPicksFromIt() {
        for (int i = 1; i <= 60; i++) {
            server.store.save("employee", new JSONObject().fluentPut("code", "S" + (100 + i)).fluentPut("desc", "Staff " + i));
        }
        AppHost host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "alice").type("et_password", "alice123").tap("btn_login");
        host.tap("Telescope");
        host.find("lookup_module").findViewById(R.id.touch).performClick();
        host.settle();
        host.tap("Employee");
        host.find("lookup_record").findViewById(R.id.touch).performClick();
        host.settle();
        host.type("et_keyword", "Staff");
        RecyclerView list = (RecyclerView) host.find("rv_search");
        // The later count of 61 items for 60 employees shows that the adapter counts one item
        // beyond its records, so 51 here stands for a first page of 50.
        assertEquals(51, list.getAdapter().getItemCount());
        // The first scroll reaches the end and loads the next page; the second scroll then brings
        // Staff 60 into view for the tap.
        list.scrollToPosition(50);
        host.settle();
        list.scrollToPosition(60);
        host.settle();
        assertEquals(61, list.getAdapter().getItemCount());
        host.tap("S160 Staff 60");
        String screen = host.describe();
        assertTrue(screen, screen.contains("TelescopeFragment") && screen.contains("Staff 60"));
        // Back on Telescope, its fragment view must be fully opaque.
        assertEquals(1f, ((MacActivity) host.activity()).getTopFragment().getView().getAlpha(), 0f);
    }
}
