package com.zaldator.m18workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18core.activity.LoginActivity;
import com.zaldator.m18push.receiver.NotificationClickReceiver;
import com.zaldator.m18workflow.activity.WorkflowActivity;
import java.io.File;
import java.nio.file.Files;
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
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        host.tap("iv_add").tap("Comment").type("met_comment", comment).tap("OK");
        assertShows("toast: Comment added");
        host.tap("iv_add").tap(action).tap("Timeline");
    }

    private JSONObject instance(String code) {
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
        assertEquals("Ended", instance("LA00001").getString("status"));
        assertEquals("Y", server.store.table("leaveApps").getJSONObject(0).getJSONObject("orderMain").getString("status"));

        host.back();
        assertEquals(2, ((RecyclerView) host.find("rv_my")).getAdapter().getItemCount());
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
        JSONObject row = server.store.first("wfFormValues", form -> form.toJSONString().contains("Roster checked"))
                .getJSONObject("values").getJSONObject("leaveapp").getJSONArray("values").getJSONObject(0);
        assertEquals("Roster checked", row.getString("remark"));
        assertEquals(9001, row.getIntValue("id"));
    }

    @Test
    public void aTaskNoLongerWaitingForTheUserRefusesTheAction() {
        login("bob").tap("Workflow").tap("LA00902");
        instance("LA00902").put("status", "Ended");
        host.tap("iv_add").tap("Approve");
        assertShows("toast: This task is no longer waiting for you");
        assertEquals(1, server.store.select("wfLogs", row -> row.getLongValue("wfId") == 502).size());
    }

    @Test
    public void aTasksAttachmentDownloads() throws Exception {
        login("bob").tap("Workflow").tap("LA00901").tap("Attachments").tap("travel-plan").tap("iv_download");
        assertShows("\"Downloaded\"");
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "travel-plan.txt");
        assertEquals("Flight CX250 on 2025-03-10, back 2025-03-12", new String(Files.readAllBytes(file.toPath())));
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
    public void aWorkflowNotificationOpensItsTaskAfterSigningIn() {
        Intent tap = new Intent().putExtra("notifyType", "workflow").putExtra("wfId", 501L);
        host = new AppHost();
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        host.settle();
        host.type("et_server", server.baseUrl()).type("et_user", "bob").type("et_password", "bob123").tap("btn_login");
        assertTrue(host.activity() instanceof WorkflowActivity);
        assertShows("\"LA00901\"");
    }

    @Test
    public void approvingWithNoTaskCheckedShowsTheScreensMessage() {
        login("bob").tap("Workflow").tap("Approve checked").tap("OK");
        assertShows("toast: Select a task first");
        assertEquals("Starting", instance("LA00901").getString("status"));
    }
}
