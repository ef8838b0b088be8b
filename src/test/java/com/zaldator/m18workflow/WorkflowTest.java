/*
 * Tests workflow tasks against the stub server. Each test logs in itself because several tests
 * switch users: login launches LoginActivity again and signs in with the user name followed by
 * 123. Tests tap through task lists, task detail, actions and Data Capture, then check the screen
 * text and the stub store's wfInstances, wfLogs and leaveApps rows. Two tests call
 * WorkflowUtil.buildSubmitValues directly on Entity objects built by hand. The notification test
 * creates AppHost without launching an activity and lets the click receiver start the app.
 */
package com.zaldator.m18workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import apphost.AppHost;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.R;
import com.zaldator.m18base.activity.ImgKeyPictureActivity;
import com.zaldator.m18base.model.Entity;
import com.zaldator.m18base.model.Table;
import com.zaldator.m18core.activity.LoginActivity;
import com.zaldator.m18mobile.WorkflowUtil;
import com.zaldator.m18push.receiver.NotificationClickReceiver;
import com.zaldator.m18workflow.activity.WorkflowActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Workflow tasks, history, task detail and data capture, opened from Home, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        // Clearing the table means the first test's getJSONObject(0) reads the application that
        // test submitted itself.
        server.store.table("leaveApps").clear(); // without the application seeded for the schedule
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call replaces host, so a second login in one test drives a new activity as the other
     * user.
     */
    private AppHost login(String user) {
        host = new AppHost().launch(LoginActivity.class);
        return host.type("et_server", server.baseUrl()).type("et_user", user).type("et_password", user + "123").tap("btn_login");
    }

    private void assertShows(String text) {
        String screen = host.describe();
        assertTrue(screen, screen.contains(text));
    }

    /** On the task's detail page: comments, then takes the action (Approve or Reject). */
    private void commentAndAct(String comment, String action) {
        // The comment toast is asserted before acting, so a failed comment stops the test there.
        // Timeline opens last so callers can find the log lines.
        host.tap("iv_add").tap("Comment").type("met_comment", comment).tap("OK");
        assertShows("toast: Comment added");
        host.tap("iv_add").tap(action).tap("Timeline");
    }

    /** The form row that holds the label. */
    private View inRow(String label) {
        View view = host.find(label);
        // Climbs from the label's view until its parent is the RecyclerView and returns that item
        // view. For a label outside any RecyclerView the climb ends in an exception instead of
        // returning.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static JSONObject step(JSONObject instance) {
        // The instance's step value is used as an index into its steps array, so 0 is the first
        // step.
        return instance.getJSONArray("steps").getJSONObject(instance.getIntValue("step"));
    }

    private JSONObject instance(String code) {
        // Returns the first workflow instance whose code matches.
        return server.store.first("wfInstances", row -> code.equals(row.getString("code")));
    }

    @Test
    public void aLeaveApplicationWaitsForTheManagerAndApprovingItMovesItToHistory() {
        login("alice").tap("Leave Application").tap("iv_arrow").tap("AL Annual Leave").tap("<").tap("10").tap("11").tap("iv_save");
        assertShows("Leave application LA00001 submitted");
        host.tap("OK");

        login("bob").tap("Workflow").tap("LA00001");
        commentAndAct("Enjoy the trip", "Approve");
        host.find("[Manager approval] Approved");
        host.find("[Manager approval] Enjoy the trip");
        // Approval must end the instance and set the application's orderMain status to Y.
        assertEquals("Ended", instance("LA00001").getString("status"));
        assertEquals("Y", server.store.table("leaveApps").getJSONObject(0).getJSONObject("orderMain").getString("status"));

        host.back();
        assertEquals(3, ((RecyclerView) host.find("rv_my")).getAdapter().getItemCount());
        // The approved task must then appear under History as Completed.
        host.tap("History").find("LA00001");
        assertShows("\"Completed\"");
    }

    @Test
    public void rejectingATaskWithACommentEndsItAndTheTimelineSaysWhy() {
        login("bob").tap("Workflow").tap("LA00902");
        commentAndAct("Please attach the doctor's note", "Reject");
        host.find("[Manager approval] Rejected");
        host.find("[Manager approval] Please attach the doctor's note");
        assertEquals("Rejected", instance("LA00902").getString("status"));
        host.back().tap("History").find("LA00902");
        assertShows("\"Rejected\"");
    }

    @Test
    public void theTasksFormFieldIsEditedAndSavedWithTheRecord() {
        login("bob").tap("Workflow").tap("LA00901").find("Approval remark");
        host.find("touch").performClick();
        host.settle();
        host.type("et_content", "Roster checked").tap("OK").tap("iv_save");
        assertShows("\"Saved\"");
        host.tap("OK").back().tap("LA00901").find("Roster checked");
    }

    /**
     * Builds a table with one row holding one column. Callers may add more columns to that row's
     * map.
     */
    private static Table table(String name, String column, Object value) {
        Table table = new Table();
        table.setTableName(name);
        Map<String, Object> row = new HashMap<>();
        row.put(column, value);
        table.getTableValues().add(row);
        return table;
    }

    @Test
    public void aFormFieldOfOneTableLeavesTheSameNamedColumnsOfTheOtherTablesAlone() {
        Entity entity = new Entity();
        // All three tables have a remark column, and values are keyed as table.column. Only the
        // named tables may change: leaveapp and leaveappt take the new text, and leaveappu keeps
        // Cover: Carol.
        entity.setMainTable(table("leaveapp", "remark", ""));
        entity.getSubTables().add(table("leaveappt", "remark", "Day 1 handover"));
        entity.getSubTables().add(table("leaveappu", "remark", "Cover: Carol"));
        // Sub table names are registered in the same order as the sub tables are added.
        entity.getSubTableNames().add("leaveappt");
        entity.getSubTableNames().add("leaveappu");
        Map<String, Object> values = new HashMap<>();
        values.put("leaveapp.remark", "Roster checked");
        values.put("leaveappt.remark", "Day 1 to Dan");
        WorkflowUtil.buildSubmitValues(entity, values);
        assertEquals("Roster checked", entity.getMainTable().getTableValues().get(0).get("remark"));
        assertEquals("Day 1 to Dan", entity.getSubTables().get(0).getTableValues().get(0).get("remark"));
        assertEquals("Cover: Carol", entity.getSubTables().get(1).getTableValues().get(0).get("remark"));
    }

    @Test
    public void aFormSavedAgainAfterARefusedSaveSendsItsDatesWithOneTime() {
        Entity entity = new Entity();
        entity.setMainTable(table("leaveapp", "startDate", "2025-03-10"));
        entity.getMainTable().getTableValues().get(0).put("endDate", "2025-03-12");
        // The same entity is built twice with no values, as a form saved again after a refusal is.
        // Each date must carry one time part, as in 2025-03-10 00:00:00.
        WorkflowUtil.buildSubmitValues(entity, new HashMap<>());
        WorkflowUtil.buildSubmitValues(entity, new HashMap<>());
        assertEquals("2025-03-10 00:00:00", entity.getMainTable().getTableValues().get(0).get("startDate"));
        assertEquals("2025-03-12 00:00:00", entity.getMainTable().getTableValues().get(0).get("endDate"));
    }

    @Test
    public void theTasksSignatureImageAndHtmlFieldsAreEditedAndSaved() {
        login("bob").tap("Workflow").tap("LA00901");
        // The signature is tapped and saved before the photo row is opened.
        host.tap("Manager signature/iv_image").tap("iv_save");
        inRow("Handover photo").findViewById(R.id.iv_image).performClick();
        host.settle();
        assertTrue(host.activity() instanceof ImgKeyPictureActivity);
        // The picture screen is checked through its static imageKey field, which must hold the
        // row's stored key.
        assertEquals("IMG701", ImgKeyPictureActivity.imageKey);
        host.back();
        inRow("Handover note").findViewById(R.id.touch).performClick();
        host.settle();
        // The first save closes the HTML editor, and the second saves the task.
        host.type("et_editor", "Keys with Carol").tap("iv_save").tap("iv_save");
        assertShows("\"Saved\"");
        JSONArray fields = instance("LA00901").getJSONArray("formFields");
        // Form fields are read by index, with the signature expected at index 1 and the HTML note
        // at index 3.
        assertTrue(fields.getJSONObject(1).getString("fieldValue").startsWith("IMG"));
        assertTrue(fields.getJSONObject(3).getString("fieldValue").contains("Keys with Carol"));
    }

    @Test
    public void theTasksImageRowShowsTheImageStoredUnderItsKey() throws InterruptedException {
        login("bob").tap("Workflow").tap("LA00901");
        ImageView image = inRow("Handover photo").findViewById(R.id.iv_image);
        // Polls up to 100 times, 50 ms apart (about 5 s), settling between sleeps, because the
        // bitmap is not there as soon as the page opens.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            host.settle();
        }
        // The drawable's string form is the failure message.
        assertTrue(String.valueOf(image.getDrawable()), image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theDocumentAndAChangeNoteOpenAsPdfs() {
        login("bob").tap("Workflow").tap("LA00901").tap("Document");
        assertShows("leaveapp_LA00901.pdf (1 pages)");
        host.back().tap("Change notes").tap("CN-LA00901-1");
        assertShows("CN-LA00901-1.pdf (1 pages)");
    }

    @Test
    public void aTaskRejectedFromTheListShowsInTheHistory() {
        login("bob").tap("Workflow").tap("History").find("LA00903");
        // Before the action, History lists the task as In progress.
        assertShows("\"In progress\"");
        host.tap("Outstanding").tap("Reject").tap("OK");
        assertEquals("Rejected", instance("LA00903").getString("status"));
        host.tap("History").find("LA00903");
        assertShows("\"Rejected\"");
    }

    @Test
    public void aTaskAtItsSecondStepGoesBackAndIsApprovedToAChosenStep() {
        login("bob").tap("Workflow").tap("LA00903").tap("iv_add");
        assertShows("\"Back to the creator\"");
        host.tap("Back to…").tap("Manager approval");
        // Going back to Manager approval sets the step index to 0.
        assertEquals(0, instance("LA00903").getIntValue("step"));
        host.back().tap("LA00903").tap("iv_add").tap("Approve to…").tap("Director approval");
        assertEquals("Director approval", step(instance("LA00903")).getString("name"));
    }

    @Test
    public void aTaskSentBackToTheCreatorWaitsForHer() {
        login("bob").tap("Workflow").tap("LA00903").tap("iv_add").tap("Back to the creator");
        login("alice").tap("Workflow").tap("LA00903").tap("iv_add").tap("Approve");
        assertEquals("Manager approval", step(instance("LA00903")).getString("name"));
    }

    @Test
    public void assigningAnApproverLeavesOutTheLastActorNotTheCreator() {
        login("bob").tap("Workflow").tap("LA00903").tap("iv_add").tap("Assign approver");
        host.find("Alice Chan");
        assertTrue(host.describe(), !host.describe().contains("Bob Lee"));
    }

    @Test
    public void aTaskNoLongerWaitingForTheUserRefusesTheAction() {
        login("bob").tap("Workflow").tap("LA00902");
        // The status is changed in the store after the page has opened, so the action meets a task
        // the server no longer waits on.
        instance("LA00902").put("status", "Ended");
        host.tap("iv_add").tap("Approve");
        assertShows("toast: This task is no longer waiting for you");
        // Exactly one log row is expected for this workflow id, so the refused action must write
        // none.
        assertEquals(1, server.store.select("wfLogs", row -> row.getLongValue("wfId") == 502).size());
    }

    @Test
    public void aTasksAttachmentDownloads() throws Exception {
        login("bob").tap("Workflow").tap("LA00901").tap("Attachments").tap("travel-plan").tap("iv_download");
        assertShows("\"Downloaded\"");
        // The download is read from the app's external files directory under the attachment name
        // with .txt.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "travel-plan.txt");
        assertEquals("Flight CX250 on 2025-03-10, back 2025-03-12", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void anEmptyAttachmentListCanBePulledAgain() {
        login("bob").tap("Workflow").tap("LA00902").tap("Attachments");
        // Pull-to-refresh must stay enabled even when the list is empty.
        assertTrue(host.find("srl_refresh").isEnabled());
    }

    @Test
    public void aDataCaptureCodeFindsTheTasksItStandsFor() {
        login("bob").tap("Data Capture").type("et_search", "LV2025-03").tap("iv_search");
        host.find("LA00901");
        host.find("LA00902");
        host.type("et_search", "NO-SUCH-CODE").tap("iv_search");
        assertShows("toast: No workflow waits for you under this code");
    }

    @Test
    public void aSubmittedLeaveIsFoundByItsCodeInDataCaptureWithItsForm() {
        login("alice").tap("Leave Application").tap("iv_arrow").tap("AL Annual Leave").tap("<").tap("10").tap("11").tap("iv_save");
        host.tap("OK");
        login("bob").tap("Data Capture").type("et_search", "LA00001").tap("iv_search").tap("show");
        host.find("Approval remark");
    }

    @Test
    public void aWorkflowNotificationOpensItsTaskAfterSigningIn() {
        // The tap intent carries the workflow notification type and the id 501. The test expects
        // that, after signing in, WorkflowActivity shows LA00901.
        Intent tap = new Intent().putExtra("notifyType", "workflow").putExtra("wfId", 501L);
        host = new AppHost();
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        host.settle();
        // The login form is filled on whatever screen the receiver brought up, with no launch
        // before it.
        host.type("et_server", server.baseUrl()).type("et_user", "bob").type("et_password", "bob123").tap("btn_login");
        assertTrue(host.activity() instanceof WorkflowActivity);
        assertShows("\"LA00901\"");
        assertEquals("1", ((TextView) host.find("tv_count")).getText().toString());
        host.tap("Change notes").find("CN-LA00901-1");
    }

    @Test
    public void approvingWithNoTaskCheckedShowsTheScreensMessage() {
        login("bob").tap("Workflow").tap("Approve checked").tap("OK");
        assertShows("toast: Select a task first");
        // Nothing was checked, so the instance must keep its Starting status.
        assertEquals("Starting", instance("LA00901").getString("status"));
    }
}
