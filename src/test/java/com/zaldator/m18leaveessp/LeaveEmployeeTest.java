/*
 * Runs the employee's leave screens (application, enquiry and cancellation, balance, schedule,
 * attachments, compensation leave and attendance) through AppHost against a fresh stub server per
 * test. setUp empties leaveApps and logs in as "alice", so tests can read the first stored record
 * as their own. storeApplication seeds an application directly in the store for days of last
 * month. Tests then drive the screens by view ids or visible text and check both describe() output
 * and the rows the server stored.
 */
package com.zaldator.m18leaveessp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import apphost.AppHost;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18core.activity.LoginActivity;
import com.zaldator.m18leaveessp.activity.LeaveAppActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** The employee's leave screens, opened from Home, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LeaveEmployeeTest {
    private StubServer server;
    private AppHost host;
    /**
     * Computed once per test instance; the calendars open on the current month, so tests tap "<"
     * (or swipe) to reach this month before using its day numbers.
     */
    private final LocalDate lastMonth = LocalDate.now().minusMonths(1);

    @Before
    public void setUp() {
        server = AppHost.server();
        // Emptying it also makes getJSONObject(0) and the first submitted code LA00001 belong to
        // the test itself.
        server.store.table("leaveApps").clear(); // without the application seeded for the schedule
        login("alice");
    }

    private AppHost login(String user) {
        // Each call launches a new LoginActivity and replaces host, so later taps go to the new
        // session; passwords follow the user name plus "123".
        host = new AppHost().launch(LoginActivity.class);
        return host.type("et_server", server.baseUrl()).type("et_user", user).type("et_password", user + "123").tap("btn_login");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the part of a form field that opens its editor or picker. */
    private AppHost tapField(String field) {
        host.find(field).findViewById(com.zaldator.m18base.R.id.touch).performClick();
        host.settle();
        return host;
    }

    private String screen() {
        return host.describe();
    }

    /** Stores an application of alice for days of last month, with the status given. */
    private void storeApplication(String status, int... days) {
        // One footer per given day, each a full day of Annual Leave that may be cancelled, with
        // footerId counting from 1.
        JSONArray footers = new JSONArray();
        for (int i = 0; i < days.length; i++) {
            footers.add(new JSONObject().fluentPut("footerId", i + 1).fluentPut("filingDate", lastMonth.withDayOfMonth(days[i]).toString())
                    .fluentPut("days", 1).fluentPut("period", "fullDay").fluentPut("cancelStatus", "nil")
                    .fluentPut("allowCancelESSP", true).fluentPut("leaveTypeId", 1).fluentPut("leaveTypeCode", "AL")
                    .fluentPut("leaveTypeDesc", "Annual Leave"));
        }
        // days must hold at least one day, in ascending order, because dateFrom and dateTo are
        // taken from the first and last footer; fastjson accepts the unquoted keys and single
        // quotes.
        JSONObject main = JSON.parseObject("{leaveTypeId:1,leaveTypeCode:'AL',leaveTypeDesc:'Annual Leave',entitleTypeId:1,"
                + "entitleTypeUom:'d',leaveAppNo:'LA00009',allowAttach:1}").fluentPut("status", status)
                .fluentPut("days", days.length).fluentPut("dateFrom", footers.getJSONObject(0).getString("filingDate"))
                .fluentPut("dateTo", footers.getJSONObject(days.length - 1).getString("filingDate"));
        // The record's code and the main part's leaveAppNo are both LA00009, the number the
        // enquiry and schedule tests look for.
        JSONObject app = server.store.save("leaveApps", new JSONObject().fluentPut("code", "LA00009").fluentPut("user", "alice")
                .fluentPut("orderMain", main).fluentPut("orderFooter", footers).fluentPut("orderAttach", new JSONArray()));
        // Copies the id that save gave the record into the main part as leaveAppId.
        main.put("leaveAppId", app.getLongValue("id"));
    }

    @Test
    public void applyingForTwoDaysWithAReasonStoresTheApplication() {
        host.tap("Leave Application").tap("iv_arrow").tap("AL Annual Leave");
        // "<" moves to last month, and tapping 10 and 11 picks two days, which the summary then
        // shows as 2.
        host.tap("<").tap("10").tap("11");
        tapField("hf_leave_reason").type("et_editor", "Family trip").tap("iv_save");
        assertTrue(screen(), screen().contains("#label_value \"2\""));
        host.tap("iv_save");
        assertTrue(screen(), screen().contains("Leave application LA00001 submitted"));

        JSONObject app = server.store.table("leaveApps").getJSONObject(0);
        JSONObject main = app.getJSONObject("orderMain");
        // A new application is stored with status "I" and a dateFrom of its first picked day.
        assertEquals("I", main.getString("status"));
        assertEquals(lastMonth.withDayOfMonth(10).toString(), main.getString("dateFrom"));
        assertTrue(main.getString("reason"), main.getString("reason").contains("Family trip"));
        assertEquals(2, app.getJSONArray("orderFooter").size());
        host.tap("OK");
        assertTrue(host.activity() instanceof com.zaldator.m18core.activity.HomeActivity);
    }

    @Test
    public void theDayLineEditorMakesADayOfAnnualLeaveAHalfDay() {
        // Holding a picked day opens its day line editor; choosing PM makes that day count 0.5
        // instead of 1.
        host.tap("Leave Application").tap("iv_arrow").tap("AL Annual Leave").tap("<").tap("10").hold("10").pick("lcb_period", "PM");
        assertTrue(screen(), screen().contains("\"PM\"") && screen().contains("#tv_content \"0.5\""));
        host.tap("btn_confirm");
        assertTrue(screen(), screen().contains("#label_value \"0.5\""));
    }

    @Test
    public void aDayOfHourLeaveHasNoPeriodAndTakesItsTimes() {
        // For an hour-based type the editor shows Time instead of a period, and its start time
        // opens a number picker.
        host.tap("Leave Application").tap("iv_arrow").tap("TOL Time-off Leave").tap("<").tap("10").hold("10");
        assertTrue(screen(), screen().contains("#tv_value \"Time\""));
        tapField("dp_start_time");
        assertTrue(screen(), screen().contains("numberpicker_input"));
    }

    @Test
    public void aLeaveEventOfTheScheduleOpensItsApplication() {
        storeApplication("Y", 10);
        String day = lastMonth.withDayOfMonth(10).toString();
        // The event's id is the stored application's id and its code matches LA00009, so tapping
        // the event opens that application.
        server.store.table("scheduleEvents").add(JSON.parseObject("{code:'LA00009',desc:'My leave',hcmEventTypeCode:'leave',startTime:'09:00',"
                + "endTime:'18:00',sdTimeZone:'Asia/Hong_Kong',edTimeZone:'Asia/Hong_Kong',createUid:1,attendees:[1]}")
                .fluentPut("id", server.store.table("leaveApps").getJSONObject(0).getLongValue("id")).fluentPut("startDate", day).fluentPut("endDate", day));
        // Swiping the calendar right moves it back to last month, where the event lies.
        host.tap("Schedule").swipe("mcv_calendar", "right").tap("10").tap("My leave");
        assertTrue(screen(), screen().contains("#tv_content \"LA00009\""));
    }

    @Test
    public void theUploadingDialogClosesOnceTheAttachmentIsUploaded() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        Files.write(file.toPath(), "Doctor's note".getBytes());
        host.tap("Leave Application").tap("iv_add_attach").file(file.getPath());
        // No "dialog:" line in the screen means the uploading dialog has already closed once the
        // attach fragment shows.
        assertTrue(screen(), screen().contains("AttachFragment") && !screen().contains("dialog:"));
    }

    @Test
    public void holdingAnAttachmentAsksToDeleteItAndOpensNothing() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        Files.write(file.toPath(), "Doctor's note".getBytes());
        // Saving the attachment and then holding its name asks for deletion rather than opening
        // the file.
        host.tap("Leave Application").tap("iv_add_attach").file(file.getPath()).tap("tv_save").hold("note.txt");
        assertTrue(screen(), screen().contains("Delete note.txt?") && !screen().contains("AttachFragment"));
    }

    @Test
    public void maternityLeavePickedOnTheCalendarIsSubmittedWithItsConfinementDate() {
        // A public holiday on day 20 lies inside the maternity span.
        server.store.table("publicHolidays").add(new JSONObject().fluentPut("date", lastMonth.withDayOfMonth(20).toString()));
        host.tap("Leave Application").tap("iv_arrow").tap("ML Maternity Leave").tap("<").tap("10").tap("iv_save");
        assertTrue(screen(), screen().contains("submitted"));
        JSONObject app = server.store.table("leaveApps").getJSONObject(0);
        // The stored confinement date is the first picked day plus 28 days, and the application
        // holds 98 day lines.
        assertEquals(lastMonth.withDayOfMonth(10).plusDays(28).toString(), app.getJSONObject("orderMain").getString("expConfineDate"));
        assertEquals(98, app.getJSONArray("orderFooter").size());
    }

    @Test
    public void applyingWithNoLeaveTypeIsRefusedWithTheScreensMessage() {
        // No leave type is picked here, so saving stops on the screen and nothing reaches the
        // server.
        host.tap("Leave Application").tap("<").tap("10").tap("iv_save");
        assertTrue(screen(), screen().contains("Please fill in all required fields"));
        assertTrue(host.activity() instanceof LeaveAppActivity);
        assertEquals(0, server.store.table("leaveApps").size());
    }

    @Test
    public void theServersChecksRefuseAHolidayAndLetTheUserGoOnPastTheBalance() {
        // Day 10 is made a public holiday, so the first save is refused by the server naming that
        // date.
        server.store.table("publicHolidays").add(new JSONObject().fluentPut("date", lastMonth.withDayOfMonth(10).toString()));
        host.tap("Leave Application").tap("iv_arrow").tap("AL Annual Leave").tap("<").tap("10").tap("iv_save");
        assertTrue(screen(), screen().contains(lastMonth.withDayOfMonth(10) + " is a public holiday"));
        // Tapping 10 again leaves the holiday out; the loop then picks days 1 to 16 without 10,
        // which is 15 days, beyond the balance.
        host.back().tap("10");
        for (int day = 1; day <= 16; day++) {
            if (day != 10) {
                host.tap(String.valueOf(day));
            }
        }
        host.tap("iv_save");
        assertTrue(screen(), screen().contains("more leave than the balance"));
        // Answering Yes to the balance warning still submits, storing all 15 days.
        host.tap("Yes");
        assertEquals(15, server.store.table("leaveApps").getJSONObject(0).getJSONArray("orderFooter").size());
    }

    @Test
    public void theEnquiryShowsTheDaysAndCancellingOneStoresACancellation() {
        storeApplication("Y", 10, 11);
        host.tap("Leave Enquiry").tap("<");
        // Calendar cells of leave days read as the day number, a line break and "Leave".
        assertTrue(screen(), screen().contains("\"10\nLeave\"") && screen().contains("\"11\nLeave\""));
        host.tap("10\nLeave");
        assertTrue(screen(), screen().contains("LA00009") && screen().contains("Annual Leave(AL)"));

        host.tap("btn_cancel");
        // The cancel screen shows the period as "Full Day", not the stored value "fullDay".
        assertTrue(screen(), screen().contains("Full Day") && !screen().contains("fullDay"));
        host.tap("tv_select_all");
        assertTrue(screen(), screen().contains("\"Applied Days\"\n  #tv_content \"2\""));
        // Deselecting all and then tapping the day-10 row leaves one day chosen, so Applied Days
        // drops from 2 to 1.
        host.tap("tv_select_all_not").tap(lastMonth.withDayOfMonth(10).toString());
        assertTrue(screen(), screen().contains("\"Applied Days\"\n  #tv_content \"1\""));
        host.tap("btn_cancel_leave");
        assertTrue(screen(), screen().contains("Leave cancellation LC00001 submitted"));
        JSONObject cancel = server.store.table("leaveCancels").getJSONObject(0);
        assertEquals(1, cancel.getJSONArray("orderFooter").size());
        assertEquals(lastMonth.withDayOfMonth(10).toString(), cancel.getJSONArray("orderFooter").getJSONObject(0).getString("filingDate"));
        JSONArray days = server.store.table("leaveApps").getJSONObject(0).getJSONArray("orderFooter");
        // Only the cancelled day's footer (day 10, the first) is marked "I"; day 11 keeps "nil".
        assertEquals("I", days.getJSONObject(0).getString("cancelStatus"));
        assertEquals("nil", days.getJSONObject(1).getString("cancelStatus"));
    }

    @Test
    public void anApprovedCancellationFreesTheDayAndARefusedOneLetsItBeCancelledAgain() {
        storeApplication("Y", 10, 11);
        for (int day : new int[] {10, 11}) {
            // Each pass logs in again and files one cancellation, LC00001 for day 10 and then
            // LC00002 for day 11; OK dismisses the submitted message.
            login("alice").tap("Leave Enquiry").tap("<").tap(day + "\nLeave").tap("btn_cancel")
                    .tap(lastMonth.withDayOfMonth(day).toString()).tap("btn_cancel_leave").tap("OK");
        }
        // Logged in as "bob", the workflow approves LC00001 and rejects LC00002.
        login("bob").tap("Workflow").tap("LC00001").tap("iv_add").tap("Approve").back().tap("LC00002").tap("iv_add").tap("Reject");

        login("alice").tap("Leave Enquiry").tap("<");
        // The approved cancellation frees day 10 in the calendar; the rejected one leaves day 11
        // as leave.
        assertTrue(screen(), !screen().contains("\"10\nLeave\"") && screen().contains("\"11\nLeave\""));
        host.tap("11\nLeave").tap("btn_cancel");
        // Day 11 is offered for cancellation again after its cancellation was rejected.
        assertTrue(screen(), screen().contains("#tv_filing_date \"" + lastMonth.withDayOfMonth(11) + "\""));
        login("alice").tap("Leave Balance").tap("btn_confirm");
        // From the balance of 14, only day 11 is still applied, so 13 is shown.
        assertTrue(screen(), screen().contains("\"13\""));
    }

    @Test
    public void cancellingWithNoDayChosenIsRefused() {
        storeApplication("Y", 10);
        host.tap("Leave Enquiry").tap("<").tap("10\nLeave").tap("btn_cancel").tap("btn_cancel_leave");
        assertTrue(screen(), screen().contains("Choose at least one day to cancel"));
        assertEquals(0, server.store.table("leaveCancels").size());
    }

    @Test
    public void theBalanceOfTheTypeDropsByWhatWasApplied() {
        // With no application stored, Annual Leave shows its balance of 14.
        host.tap("Leave Balance").tap("btn_confirm");
        assertTrue(screen(), screen().contains("\"Annual Leave\"") && screen().contains("\"14\""));
        host.back();
        // An application still waiting ("I") for two days already lowers the balance, 14 less 2
        // giving 12 after confirming again.
        storeApplication("I", 10, 11);
        host.tap("btn_confirm");
        assertTrue(screen(), screen().contains("\"12\""));
        host.tap("Annual Leave");
        assertTrue(screen(), screen().contains("2020-01-01 – 2039-12-31"));
    }

    @Test
    public void theEntitlementTypesArePickedByTheirNames() {
        host.tap("Leave Balance").tap("iv_arrow");
        assertTrue(screen(), screen().contains("#tv_value \"Sick Leave\""));
        host.tap("Sick Leave").tap("tv_confirm");
        assertTrue(screen(), screen().contains("#tv_content \"Sick Leave\""));
    }

    @Test
    public void aCompensationLeaveEntitlementApplicationIsStored() {
        host.tap("Compensation Leave Entitlement");
        assertTrue(screen(), screen().contains("Overtime compensation(OTC)"));
        assertTrue(screen(), screen().contains("#tv_label \"Start Date\"") && screen().contains("#tv_label \"Reason\""));
        // The setup lookup shows its required marker as a drawable.
        assertNotNull(((ImageView) host.find("lk_comp_leave_setup").findViewById(com.zaldator.m18base.R.id.iv_require)).getDrawable());
        // Each date picker is confirmed as it opens, so the dates stay at today, as the stored
        // startDate shows.
        tapField("dp_filling_date").tap("OK");
        tapField("dp_start_date").tap("OK");
        tapField("dp_end_date").tap("OK");
        host.tap("iv_save");
        assertTrue(screen(), screen().contains("Compensation leave application submitted"));
        JSONObject entry = server.store.table("compLeaveEnts").getJSONObject(0);
        // The stored setup id is 31 even though no setup was picked on the form.
        assertEquals(31, entry.getLongValue("compleavesetup"));
        assertEquals(LocalDate.now().toString(), entry.getString("startDate"));
        assertTrue(entry.getDoubleValue("amount") > 2.9);
    }

    @Test
    public void theCompensationLeaveEntitlementsAddAttachmentAsksForAFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sheet.txt");
        Files.write(file.toPath(), "Overtime sheet".getBytes());
        host.tap("Compensation Leave Entitlement").tap("ll_add_attach").file(file.getPath());
        assertTrue(screen(), screen().contains("AttachFragment") && screen().contains("\"sheet.txt\""));
    }

    @Test
    public void theDetailOfAnApplicationAsksForAFileToAttach() throws IOException {
        storeApplication("Y", 10);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        Files.write(file.toPath(), "Doctor's note".getBytes());
        host.tap("Leave Enquiry").tap("<").tap("10\nLeave").tap("ll_add_attach").file(file.getPath());
        assertTrue(screen(), screen().contains("AttachFragment") && screen().contains("\"note.txt\""));
    }

    @Test
    public void theAttendanceMonthShowsTheResultsTheServerHolds() {
        String today = LocalDate.now().toString();
        // One result is stored for today with two log points; the screen joins their actual times
        // with a comma.
        server.store.table("attendanceResults").add(JSON.parseObject("{user:'alice',shiftCode:'N',shiftDesc:'Night shift',"
                + "shiftColor:'#8E24AA',firstLogPt:'21:00',lastLogPt:'06:00',attRegulaDesc:'Early leave',adjResultDesc:'Left 30 minutes early',"
                + "numLogPt:2,logPoint1:'21:00',actLogPoint1:'20:58',logPoint2:'06:00',actLogPoint2:'05:30'}").fluentPut("dutyDate", today));
        host.tap("Attendance Result");
        assertTrue(screen(), screen().contains("#tv_year \"" + LocalDate.now().getYear() + "\""));
        // Tapping today's day number shows that day's shift and adjusted result.
        host.tap(String.valueOf(LocalDate.now().getDayOfMonth()));
        String screen = screen();
        assertTrue(screen, screen.contains("Night shift(N)") && screen.contains("Left 30 minutes early"));
        assertTrue(screen, screen.contains("20:58,05:30"));
    }
}
