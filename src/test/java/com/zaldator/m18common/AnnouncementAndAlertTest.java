/*
 * Covers the announcements-and-alerts module against the stub server. Each test logs in through
 * openAs, which also opens the module, and then checks tab counts, the detail page, and the read,
 * unread and deleted state the server keeps. The static open helper is shared with the other
 * module tests in this package: they log in themselves and then call it to reach their module on
 * Home.
 */
package com.zaldator.m18common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import apphost.AppHost;
import com.zaldator.m18core.activity.LoginActivity;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementAndAlertTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
    }

    /**
     * Expects the host to still be on the login screen from setUp. Logs in with the given
     * credentials and then opens the module.
     */
    private void openAs(String user, String password) {
        host.type("et_server", server.baseUrl()).type("et_user", user).type("et_password", password).tap("btn_login");
        open(host, "Announcements and Alerts");
    }

    /** Scrolls Home's module list until the module shows, then opens it. */
    static void open(AppHost host, String module) {
        RecyclerView list = (RecyclerView) host.find("rv_modules");
        // The loop is bounded by the adapter's item count, so a module name missing from the list
        // ends in AssertionError rather than looping forever.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and then settling lays the row out, so tap can find it by its text.
            list.scrollToPosition(i);
            host.settle();
            try {
                // tap throws IllegalArgumentException when no shown view matches. Here that only
                // means the row is not laid out yet, so the loop moves one position on.
                host.tap(module);
                return;
            } catch (IllegalArgumentException notShown) {
                // further down
            }
        }
        throw new AssertionError("No module " + module);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    @Test
    public void readingAnAnnouncementMarksItReadOnTheServer() throws IOException {
        openAs("alice", "alice123");
        String screen = host.describe();
        assertTrue(screen, screen.contains("Announcement(1)"));
        host.tap("Office closed on Labour Day");
        assertTrue(host.describe().contains("DetailFragment"));
        // The detail WebView's last loaded URL is fetched again with java.net.URL, so the served
        // HTML itself can be checked for the sender and send-time markup.
        String page = new String(new URL(Shadows.shadowOf((WebView) host.find("detail_web")).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("class=\"ancmView sender\"><p>Sender:HR Department</p>")
                && page.contains("<div class=\"ancmView sendTime\">2024-04-25 09:00</div>"));
        // Opening the detail must have recorded this user in the announcement's readBy list on the
        // server.
        assertTrue(server.store.byId("announcements", 1).getJSONArray("readBy").contains("alice"));
        host.back();
        // After back, the tab title's unread count has dropped from 1 to 0.
        assertTrue(host.describe().contains("Announcement(0)"));
    }

    @Test
    public void anAlertOpensItsDetail() {
        openAs("alice", "alice123");
        host.tap("Alert(1)").tap("Leave application LA0012 approved");
        String screen = host.describe();
        assertTrue(screen, screen.contains("DetailFragment") && screen.contains("#detail_title \"Leave application LA0012 approved\""));
        WebView page = (WebView) host.find("detail_web");
        // The alert detail is loaded by alert id with a token query parameter appended.
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().contains("jsf/rfws/alert/view?id=1&token="));
        // Opening the detail clears the alert's unread flag on the server.
        assertFalse(server.store.first("alerts", row -> row.getLongValue("alertId") == 1).getBooleanValue("unread"));
    }

    @Test
    public void bulkActionsMarkAndDeleteTheTickedAlertsOnTheServer() {
        openAs("alice", "alice123");
        ((ViewPager) host.find("vp_fragment")).setCurrentItem(1, false);
        // The action menu is opened twice: once to tick every row, then once to mark the ticked
        // rows read.
        host.tap("iv_action_table").tap("Select all").tap("iv_action_table").tap("Mark as read");
        assertFalse(server.store.first("alerts", row -> row.getLongValue("alertId") == 1).getBooleanValue("unread"));
        assertTrue(host.describe().contains("Alert(0)"));
        host.tap("iv_action_table").tap("Delete");
        // Delete must remove every alert row belonging to this user from the server's table.
        assertTrue(server.store.select("alerts", row -> "alice".equals(row.getString("user"))).isEmpty());
        String screen = host.describe();
        assertFalse(screen, screen.contains("Time card missing for 29 April"));
    }

    @Test
    public void withoutTheAnnouncementRightOnlyTheAlertsLoad() {
        openAs("bob", "bob123");
        String screen = host.describe();
        // This user lacks the announcement right, so the no-access message, read from the app's
        // string resources, shows first. Back dismisses it, and the alerts tab still loads.
        assertTrue(screen, screen.contains(RuntimeEnvironment.getApplication().getString(R.string.m18base_error_no_access_right)));
        host.back();
        assertFalse(host.describe().contains("Office closed on Labour Day"));
        screen = host.tap("Alert(1)").describe();
        assertTrue(screen, screen.contains("Leave application LA0012 waits for you"));
    }
}
