/*
 * Runs the manager's leave screens as "bob" through AppHost against a fresh stub server per test:
 * application and cancellation enquiries, staff balances and the attendance month. setUp empties
 * leaveApps, so the only applications are those the store helper writes into leaveApps or
 * leaveCancels for days of the current month. chooseStatus sets the enquiry's status combo the way
 * pick does in the IR56B test. Tests search, expand a staff row, open a leave type and check the
 * describe() text.
 */
package com.zaldator.m18leaveessp;

import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.custom.field.comboField.ComboField;
import com.zaldator.m18core.activity.LoginActivity;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/** The manager's leave screens, opened by bob from Home, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LeaveManagerTest {
    private StubServer server;
    private AppHost host;
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() {
        server = AppHost.server();
        // Emptying the table also makes the getJSONObject indexes below point at the records this
        // test stores, in the order stored.
        server.store.table("leaveApps").clear(); // without the application seeded for the schedule
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "bob").type("et_password", "bob123").tap("btn_login");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Stores a record of the table ("leaveApps" or "leaveCancels") of the user on days of this month. */
    private void store(String table, String user, String code, String status, int... days) {
        // days must be non-empty and ascending; the dates are in the current month, so the
        // enquiry's default range covers them without paging back.
        JSONArray footers = new JSONArray();
        for (int i = 0; i < days.length; i++) {
            footers.add(JSON.parseObject("{days:1,period:'fullDay',cancelStatus:'nil',leaveTypeId:1,leaveTypeStDesc:'AL'}")
                    .fluentPut("footerId", i + 1).fluentPut("filingDate", today.withDayOfMonth(days[i]).toString()));
        }
        // The number goes under leaveAppNo for "leaveApps" and under leaveCancelNo for any other
        // table name.
        JSONObject main = JSON.parseObject("{leaveTypeId:1,entitleTypeId:1,entitleTypeUom:'d',reason:'Trip'}")
                .fluentPut(table.equals("leaveApps") ? "leaveAppNo" : "leaveCancelNo", code).fluentPut("status", status)
                .fluentPut("days", days.length).fluentPut("dateFrom", today.withDayOfMonth(days[0]).toString())
                .fluentPut("dateTo", today.withDayOfMonth(days[days.length - 1]).toString());
        server.store.save(table, new JSONObject().fluentPut("code", code).fluentPut("user", user)
                .fluentPut("orderMain", main).fluentPut("orderFooter", footers));
    }

    private String screen() {
        return host.describe();
    }

    /** Chooses the approval status of that code, as a tap in the form's list does. */
    private void chooseStatus(String code) {
        ComboField field = (ComboField) host.find("isv_status");
        // Selects by the code's index with no animation, then runs the main looper for 100 ms so
        // the selection callback fires before the host settles.
        field.spinner.setSelection(field.values.indexOf(code), false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        host.settle();
    }

    @Test
    public void theStaffsApplicationsAreFoundByStatusAndDatesAndOpenWithTheirDays() {
        store("leaveApps", "alice", "LA00001", "I", 2, 3);
        store("leaveApps", "carol", "LA00002", "Y", 4);
        store("leaveApps", "dave", "LA00003", "I", 5);
        store("leaveApps", "erin", "LA00004", "I", 5);
        // Index 2 is the third stored record, dave's; moving its dates two months back puts it
        // outside the searched range.
        JSONObject before = server.store.table("leaveApps").getJSONObject(2).getJSONObject("orderMain");
        before.put("dateFrom", today.minusMonths(2).toString());
        before.put("dateTo", today.minusMonths(2).toString());
        host.tap("Leave Application Enquiry (Manager)");
        // The start date of the search form defaults to the first day of this month.
        assertTrue(screen(), screen().contains(today.withDayOfMonth(1).toString()));
        chooseStatus("I");
        host.tap("btn_submit");
        // Only alice's waiting application is found: carol's is filtered out by status "Y", dave's
        // by date, and erin's is absent as well.
        assertTrue(screen(), screen().contains("Alice Chan") && !screen().contains("Carol") && !screen().contains("Dave")
                && !screen().contains("Erin"));

        host.tap("iv_expand").tap("Annual Leave");
        // This record has no wfId and its row shows no Approve; the next test sets wfId 501 and
        // taps tv_approve.
        assertTrue(screen(), screen().contains("\"LA00001\"") && screen().contains("\"Annual\"") && !screen().contains("Approve"));
        assertTrue(screen(), screen().contains(today.withDayOfMonth(3).toString()));
        host.tap("Detail");
        assertTrue(screen(), screen().contains("ManLeaveAppFooterFragment") && screen().contains(today.withDayOfMonth(2).toString()));
    }

    @Test
    public void anApplicationWaitingForTheManagerOpensItsWorkflowTask() {
        store("leaveApps", "alice", "LA00901", "I", 2);
        server.store.table("leaveApps").getJSONObject(0).getJSONObject("orderMain").put("wfId", 501);
        host.tap("Leave Application Enquiry (Manager)").tap("btn_submit").tap("iv_expand").tap("Annual Leave").tap("tv_approve");
        assertTrue(screen(), host.activity() instanceof com.zaldator.m18workflow.activity.WorkflowActivity && screen().contains("LA00901"));
    }

    @Test
    public void aSearchThatMatchesNothingShowsTheEmptyState() {
        store("leaveApps", "alice", "LA00001", "I", 2);
        host.tap("Leave Application Enquiry (Manager)");
        // Status "R" matches none of the stored records, which gives the empty state.
        chooseStatus("R");
        host.tap("btn_submit");
        assertTrue(screen(), screen().contains("No data") && !screen().contains("Alice Chan"));
    }

    @Test
    public void withoutTheEnquirysMenuRightTheFormSaysSo() {
        // Removing only the mgtLeaveEnquiry menu right already makes the cancellation enquiry show
        // the no-access message.
        server.store.table("menuRights").removeIf(row -> "mgtLeaveEnquiry".equals(((JSONObject) row).getString("menuCode")));
        host.tap("Leave Cancellation Enquiry (Manager)");
        assertTrue(screen(), screen().contains(host.activity().getString(com.zaldator.m18base.R.string.m18base_error_no_access_right)));
    }

    @Test
    public void theStaffsBalancesDropByTheirLeaveAndOpenByType() {
        store("leaveApps", "alice", "LA00001", "Y", 2, 3);
        host.tap("Leave Balance (Manager)").tap("btn_confirm");
        assertTrue(screen(), screen().contains("Carol Wong") && screen().contains("Dave Ho") && !screen().contains("Erin"));
        host.tap("iv_expand");
        // Two approved days of alice's lower her Annual Leave balance from the entitlement of 14
        // to 12.
        assertTrue(screen(), screen().contains("#tv_bal_app_days \"12\"") && screen().contains("Sick Leave"));
        host.tap("Annual Leave");
        assertTrue(screen(), screen().contains("#tv_leave_ent \"14\"") && screen().contains("#tv_bal_app_days \"12\""));
    }

    @Test
    public void aBalanceTableShowsItsOwnEmployeesValuesWhileOthersAreOpen() {
        // With iv_expand#2 and #3 also open, a tap on iv_arrow shows a balance table.
        host.tap("Leave Balance (Manager)").tap("btn_confirm").tap("iv_expand#2").tap("iv_expand#3").tap("iv_arrow");
        // Relies on carol's block coming before dave's in the screen text; indexOf would give -1
        // otherwise and substring would throw.
        String carol = screen().substring(screen().indexOf("Carol Wong"), screen().indexOf("Dave Ho"));
        assertTrue(carol, carol.contains("#tv_value \"10.0\"") && !carol.contains("12.0"));
        host.tap("iv_expand"); // the rows are bound again
        // After the rows are bound again, carol's block must read the same, with her own 10.0 and
        // not another employee's 12.0.
        assertTrue(screen(), screen().contains(carol));
    }

    @Test
    public void aStaffCancellationIsFoundAndOpens() {
        store("leaveCancels", "carol", "LC00001", "I", 4);
        host.tap("Leave Cancellation Enquiry (Manager)").tap("btn_submit").tap("iv_expand").tap("Annual Leave");
        assertTrue(screen(), screen().contains("\"LC00001\"") && screen().contains("Carol Wong"));
        host.tap("Detail");
        assertTrue(screen(), screen().contains("ManLeaveCancelFooterFragment") && screen().contains(today.withDayOfMonth(4).toString()));
    }

    @Test
    public void theAttendanceMonthOfAllStaffOrOfALookedUpEmployeeShows() {
        for (String user : new String[] {"carol", "dave"}) {
            // Results for carol and dave on today differ only in adjResultDesc, which tells them
            // apart on the screen.
            server.store.table("attendanceResults").add(JSON.parseObject("{shiftCode:'D',shiftDesc:'Day shift',"
                    + "shiftColor:'#1E88E5',firstLogPt:'09:00',lastLogPt:'18:00',attRegulaDesc:'Late',"
                    + "numLogPt:2,logPoint1:'09:00',actLogPoint1:'09:05',logPoint2:'18:00',actLogPoint2:'18:00'}")
                    .fluentPut("user", user).fluentPut("adjResultDesc", user + " late").fluentPut("dutyDate", today.toString()));
        }
        host.tap("Attendance Result (Manager)");
        assertTrue(screen(), screen().contains("#tv_year \"" + today.getYear() + "\"") && screen().contains("#tv_user \"All\""));
        host.tap(String.valueOf(today.getDayOfMonth()));
        assertTrue(screen(), screen().contains("carol late") && screen().contains("dave late"));
        // Looking up one employee narrows the month to that employee, so only carol's result
        // remains for today.
        host.tap("iv_lookup").tap("Description Carol Wong").tap("tv_confirm").tap(String.valueOf(today.getDayOfMonth()));
        assertTrue(screen(), screen().contains("#tv_user \"Carol Wong\"") && screen().contains("carol late") && !screen().contains("dave late"));
    }
}
