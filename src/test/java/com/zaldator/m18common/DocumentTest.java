/*
 * Exercises the documents module after login. search types a filter and returns the described
 * screen. downloaded reads a saved file back from the app's external Downloads directory. Tests
 * compare what the app wrote to disk with the content the stub server stores, including the
 * password step that guards a protected document.
 */
package com.zaldator.m18common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import apphost.AppHost;
import com.zaldator.m18core.activity.LoginActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "alice").type("et_password", "alice123").tap("btn_login");
        AnnouncementAndAlertTest.open(host, "Documents");
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    private String search(String text) {
        // The filter is applied only when btn_confirm_filter is tapped, not while typing.
        host.type("met_search", text).tap("btn_confirm_filter");
        return host.describe();
    }

    private String downloaded(String name) throws Exception {
        // Downloads land in the app-specific external Downloads folder under the document's title
        // plus its extension.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void aSearchFindsAStoredDocumentAndDownloadsIt() throws Exception {
        String screen = search("handbook");
        assertTrue(screen, screen.contains("Employee Handbook") && !screen.contains("Fire Drill Plan"));
        // The download starts from the document's detail page once the search result is tapped.
        host.tap("Employee Handbook").tap("iv_download");
        assertTrue(host.describe().contains("#tv_download \"Downloaded\""));
        // The file on disk, decoded as UTF-8, must equal the content the server stores for
        // document 1.
        assertEquals(server.store.byId("documents", 1).getString("content"), downloaded("Employee Handbook.pdf"));
    }

    @Test
    public void anEmptySearchShowsTheEmptyState() {
        String screen = search("no such document");
        // A search with no match shows the empty-state text rather than an empty list.
        assertTrue(screen, screen.contains("#tv_empty \"No data\""));
    }

    @Test
    public void aProtectedDocumentDownloadsOnlyWithItsPassword() throws Exception {
        search("salary");
        host.tap("Salary Scale 2024").tap("iv_download");
        // A wrong password shows an error instead of downloading.
        host.type("input", "guess").tap("Submit");
        assertTrue(host.describe().contains("Incorrect password"));
        // Back closes the error, so the download can be retried with the right password.
        host.back().tap("iv_download").type("input", "s3cret").tap("Submit");
        assertTrue(host.describe().contains("#tv_download \"Downloaded\""));
        assertEquals("Grade,Min,Max\nA,20000,30000", downloaded("Salary Scale 2024.xlsx"));
    }

    @Test
    public void lineBreaksInTheSearchTextAreDropped() {
        // Line breaks inside the text are removed as well, so the typed text still matches
        // handbook.
        String screen = search("hand\nbook\n");
        assertTrue(screen, screen.contains("Employee Handbook") && !screen.contains("Fire Drill Plan"));
    }
}
