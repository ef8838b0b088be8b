/*
 * Drives the payroll screens under Robolectric against a stub server, and each test starts from a
 * fresh login as alice. setUp takes a server from AppHost, launches the login activity, types that
 * server's address and the credentials, and taps login, so every test begins on Home. tearDown
 * stops the server. Tests move by visible labels or view ids, read the screen back as text with
 * describe, and check for the presence or absence of strings. One test first changes the server's
 * stored menu rights.
 */
package com.zaldator.m18payessp;

import static com.zaldator.m18hklawessp.IR56BTest.pick;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18core.activity.LoginActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** Payslips, casual payroll and salary payments of the signed-in user, from Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PayrollTest {
    /**
     * The stub server whose base URL the login form receives; tests can also read or change its
     * store directly.
     */
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        // The server is obtained before the login screen launches because its base URL is typed
        // into the server field.
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "alice").type("et_password", "alice123").tap("btn_login");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsThePayslipsOfAYearAndDownloadsOne() throws Exception {
        host.tap("Payroll Enquiry");
        pick(host, "lcb_year", "2025");
        String screen = host.tap("btn_search").describe();
        // The described screen is passed as the failure message, so a failed check prints
        // everything that was shown.
        assertTrue(screen, screen.contains("2025-01") && screen.contains("2025-02") && !screen.contains("41,000.00"));
        // Tapping the download icon must surface a file name built from the payslip month.
        assertTrue(host.tap("iv_download").describe().contains("Payslip_2025-01.pdf"));
        screen = host.tap("Open").describe();
        // The preview is recognised by its activity name and by the page count that describe
        // reports.
        assertTrue(screen, screen.contains("PdfPreviewActivity") && screen.contains("(1 pages)"));
    }

    @Test
    public void aYearWithoutPayslipsShowsTheEmptyState() {
        host.tap("Payroll Enquiry");
        pick(host, "lcb_year", "2020");
        String screen = host.tap("btn_search").describe();
        assertTrue(screen, screen.contains("No data"));
    }

    @Test
    public void showsTheCasualPayrollOfAMonth() {
        host.tap("Casual Payroll Enquiry");
        pick(host, "lcb_year", "2025");
        pick(host, "lcb_month", "7");
        String screen = host.tap("btn_search").describe();
        assertTrue(screen, screen.contains("2025-07-12") && screen.contains("960.00") && screen.contains("2025-07-19"));
    }

    @Test
    public void showsTheSalaryPaymentsOfAYear() {
        host.tap("Salary Enquiry");
        String form = host.describe();
        // Before the option is switched, the form must show the Document label set to Pay slip and
        // no value row.
        assertTrue(form, form.contains("#tv_label \"Document\"") && form.contains("Pay slip") && !form.contains("#tv_value"));
        pick(host, "lcb_option", "salaryPayment");
        pick(host, "lcb_year", "2025");
        String screen = host.tap("btn_search").describe();
        assertTrue(screen, screen.contains("2025-01-31") && screen.contains("24,035.00") && !screen.contains("2025-02"));
    }

    @Test
    public void withoutTheMenuRightTheServerGivesNoPayslips() {
        // The row is removed after setUp has logged in, yet the Home entry is still tapped, so the
        // refusal checked below must come from the server's answer to the search.
        server.store.table("menuRights").removeIf(row -> "myPayrollEnquiry".equals(((JSONObject) row).getString("menuCode")));
        host.tap("Payroll Enquiry");
        pick(host, "lcb_year", "2025");
        String screen = host.tap("btn_search").describe();
        assertTrue(screen, screen.contains("You have no access right to the payroll enquiry") && !screen.contains("2025-01"));
    }
}
