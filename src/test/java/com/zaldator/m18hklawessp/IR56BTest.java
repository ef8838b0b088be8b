/*
 * Drives the IR56B form screen through AppHost against a stub server, and checks the screen text
 * that describe() returns. setUp logs in as "alice" and opens the screen before each test. The
 * pick helper sets a year combo, and search chains two picks with the search tap. Tests check the
 * listed years, a downloaded PDF, a refused reversed range, an empty result and a server refusal.
 */
package com.zaldator.m18hklawessp;

import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import com.zaldator.m18base.custom.field.comboField.ComboField;
import com.zaldator.m18core.activity.LoginActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/** IR56B forms from Home: search by financial-year range, download, range and empty cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IR56BTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        // A fresh stub server per test, stopped in tearDown, so table changes such as the clear in
        // the last test stay within one test.
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "alice").type("et_password", "alice123").tap("btn_login");
        host.tap("IR56B Form");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Chooses the option of that value, as a tap in the combo's list does. */
    public static void pick(AppHost host, String combo, String value) {
        ComboField field = (ComboField) host.find(combo);
        // Selects by the value's index with no animation; the main looper is then run for 100 ms
        // so the posted selection callback fires before the host settles.
        field.spinner.setSelection(field.values.indexOf(value), false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        host.settle();
    }

    private String search(String from, String to) {
        pick(host, "lcb_start_year", from);
        pick(host, "lcb_end_year", to);
        return host.tap("btn_search").describe();
    }

    @Test
    public void listsTheFormsOfTheYearsAndDownloadsOne() throws Exception {
        String screen = search("2022", "2023");
        // 2022 to 2023 must list both years' forms and exclude 2024/25, so the end year is
        // inclusive.
        assertTrue(screen, screen.contains("2022/23") && screen.contains("2023/24") && !screen.contains("2024/25"));
        screen = host.tap("iv_download").describe();
        assertTrue(screen, screen.contains("IR56B_2022.pdf"));
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IR56B_2022.pdf");
        // The PDF is read as text only to check its %PDF header and a string literal in its
        // content.
        String pdf = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(Income: 312,000.00)"));
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndAYearWithoutFormsShowsTheEmptyState() {
        pick(host, "lcb_start_year", "2023");
        pick(host, "lcb_end_year", "2022");
        // Choosing an end year before the start year is refused at the combo with a toast, before
        // any search.
        assertTrue(host.describe().contains("toast: The end year must not be before the start year"));
        String screen = search("2010", "2010");
        assertTrue(screen, screen.contains("No data") && !screen.contains("2023/24"));
    }

    @Test
    public void outsideHongKongLawTheServerGivesNoForms() {
        // With the hkLawEmployees table emptied, the server answers the search with a no-access
        // message and no filing-year rows.
        server.store.table("hkLawEmployees").clear();
        String screen = search("2022", "2023");
        assertTrue(screen, screen.contains("You have no access right to IR56B forms") && !screen.contains("#tv_filing_year"));
    }
}
