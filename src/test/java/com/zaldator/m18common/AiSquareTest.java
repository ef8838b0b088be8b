/*
 * Drives the assistant module end to end under Robolectric. Each test logs in against a fresh stub
 * server and opens the module from Home through AnnouncementAndAlertTest.open. It then acts on the
 * screen through AppHost and checks both the described screen and the rows the server stored.
 * tearDown closes the host before stopping the server.
 */
package com.zaldator.m18common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18core.activity.LoginActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AiSquareTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        // Logging in must come first, because open looks for the module list that only Home shows.
        host.type("et_server", server.baseUrl()).type("et_user", "alice").type("et_password", "alice123").tap("btn_login");
        AnnouncementAndAlertTest.open(host, "AI Assistant");
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    @Test
    public void aChatMessageGetsTheStandInsReply() {
        assertTrue(host.describe().contains("Hi, I am the HR Helper."));
        host.type("et_message", "How many days of annual leave?").tap("tv_send");
        String screen = host.describe();
        // The question splits into six space-separated words, so the reply must quote 6. Passing
        // screen as the message prints the whole screen when the check fails.
        assertTrue(screen, screen.contains("#ai_message \"Stand-in answer (no language model is connected) to your question of 6 words"));
        JSONObject stored = server.store.table("chatMessages").getJSONObject(0);
        assertEquals("How many days of annual leave?", stored.getString("question"));
        // The stored message is tied to assistant id 1, the assistant whose greeting the page
        // showed.
        assertEquals(1, stored.getLongValue("assistantId"));
    }

    @Test
    public void anAssistantsSettingsAreSaved() throws Exception {
        // The first-run hint covers the page: a tap closes it (opening the assistant picker, closed by back).
        host.waitFor(300).tap("tv_title").back();
        host.tap("iv_action_table").tap("Assistant settings");
        assertTrue(host.describe().contains("#tv_content \"OPENAI\""));
        // The max-input-token row exists for this assistant, but its content view must stay
        // hidden.
        assertFalse(host.find("max_input_token").findViewById(com.zaldator.m18base.R.id.tv_content).isShown());
        host.type("sysPrompt", "Answer in one sentence.").tap("iv_back");
        // Leaving with iv_back is what saves the typed prompt to the server's assistant row.
        assertEquals("Answer in one sentence.", server.store.byId("assistants", 1).getString("sysPrompt"));
    }

    @Test
    public void sendRightAfterCleaningTheChat() {
        // Both clicks run back to back with no settle in between, so send fires while the clean
        // step may still be pending. The greeting must still be on screen afterwards.
        host.find("clean").performClick();
        host.find("tv_send").performClick();
        host.settle();
        assertTrue(host.describe().contains("Hi, I am the HR Helper."));
    }
}
