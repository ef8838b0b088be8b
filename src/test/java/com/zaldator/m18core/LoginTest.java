/*
 * Tests the login flow and what Home shows afterwards, each test starting on the login screen
 * against a fresh stub server. login fills in server address, user and password and taps the login
 * button. Tests then check which activity is in front and what the screen says. tearDown only
 * stops the server.
 */
package com.zaldator.m18core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import apphost.AppHost;
import com.zaldator.m18core.activity.HomeActivity;
import com.zaldator.m18core.activity.LoginActivity;
import com.zaldator.m18core.activity.PolicyActivity;
import com.zaldator.m18core.activity.SettingActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String user, String password) {
        host.type("et_server", server.baseUrl()).type("et_user", user).type("et_password", password).tap("btn_login");
    }

    @Test
    public void loginShowsTheUsersModulesOnHome() {
        login("bob", "bob123");
        // A successful login replaces the login screen with Home.
        assertTrue(host.activity() instanceof HomeActivity);
        String screen = host.describe();
        assertTrue(screen, screen.contains("Bob Lee"));
        assertTrue(screen, screen.contains("Leave Balance (Manager)"));
        // Home lists only the modules this user has: the manager's leave-balance module shows,
        // overtime does not.
        assertFalse(screen, screen.contains("Overtime Application"));
    }

    @Test
    public void wrongPasswordIsRefusedOnTheLoginScreen() {
        login("bob", "wrong");
        // A refused password keeps the login activity in front and shows the server's error.
        assertTrue(host.activity() instanceof LoginActivity);
        assertTrue(host.describe().contains("Invalid user or password"));
    }

    @Test
    public void aMalformedServerAddressShowsTheLoginError() {
        // No password is typed and the address is not a URL, so the request fails before reaching
        // any server. The error must replace the loading indicator rather than sit under it.
        host.type("et_server", "not a url").type("et_user", "bob").tap("btn_login");
        String screen = host.describe();
        assertTrue(screen, screen.contains("Login failed") && !screen.contains("Loading"));
    }

    @Test
    public void settingsAndPrivacyOpenFromHome() {
        login("alice", "alice123");
        host.tap("iv_setting");
        assertTrue(host.activity() instanceof SettingActivity);
        host.tap("tv_policy");
        assertTrue(host.activity() instanceof PolicyActivity);
        // The first back leaves the policy page, the second leaves settings.
        host.back().back();
        assertEquals(HomeActivity.class, host.activity().getClass());
    }

    @Test
    public void aChosenLanguageShowsOnSettingsAndHomeSurvivesRecreation() {
        login("alice", "alice123");
        // Recreating Home must keep the logged-in user's name on screen.
        host.activity().recreate();
        host.settle();
        assertTrue(host.describe(), host.describe().contains("Alice Chan"));
        host.tap("iv_setting").tap("ll_language").tap("English");
        // The chosen language is written back into the settings row straight away.
        assertTrue(host.describe(), host.describe().contains("#tv_language \"English\""));
    }
}
