/*
 * Tests the schedule screen as alice, opened in setUp. Events are created through the add icon,
 * given a title with the title helper, and saved. They are then checked in the stub server's
 * scheduleEvents table and as DotSpan marks on today's day cell. Other tests cover filtering by
 * type, loading once on open, refusing an untitled event, making an event from a template, colour
 * display, start wheels and the all-day switch.
 */
package com.zaldator.m18schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.TextView;

import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.asiabasehk.mcalendarview.spans.DotSpan;
import com.zaldator.m18core.activity.LoginActivity;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScheduleTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "alice").type("et_password", "alice123").tap("btn_login");
        host.tap("Schedule");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the title field through its touch view, settles so the editor exists, types the text
     * and confirms.
     */
    private void title(String text) {
        host.find("field_char_editor").findViewById(com.zaldator.m18base.R.id.touch).performClick();
        host.settle();
        host.type("et_content", text).tap("OK");
    }

    @Test
    public void eventWithAnAttendeeIsCreatedShownEditedAndDeleted() {
        host.tap("iv_add");
        title("Team meeting");
        host.tap("iv_add_attendee").tap("Description Bob Lee").tap("tv_confirm").tap("iv_save").tap("OK");
        JSONObject saved = server.store.first("scheduleEvents", e -> "Team meeting".equals(e.getString("desc")));
        // The stored attendee list must match this JSON exactly, order included.
        assertEquals("[1,2]", saved.getJSONArray("attendees").toJSONString());
        // Today's day-of-month is used as the text of the day cell, so the test follows the device
        // clock. With no date picked, the new event is expected on today.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        CharSequence day = ((TextView) host.find(today)).getText();
        // The dot is a span on the day cell's text, and at least one must be present after saving.
        assertTrue(((Spanned) day).getSpans(0, day.length(), DotSpan.class).length > 0);
        host.tap(today).tap("Team meeting");
        title("Project review");
        host.tap("iv_save").tap("OK");
        assertTrue(host.describe().contains("Project review"));
        // The edit must update the same stored row, found by the id saved earlier.
        assertEquals("Project review", server.store.byId("scheduleEvents", saved.getLongValue("id")).getString("desc"));
        host.tap("Project review").tap("iv_delete").tap("OK").tap("OK");
        // After deletion no row with that id remains, and the day's list shows the empty state.
        assertNull(server.store.byId("scheduleEvents", saved.getLongValue("id")));
        assertTrue(host.describe().contains("No data"));
    }

    @Test
    public void aTypePickedFromASearchFiltersTheCalendar() {
        host.tap("iv_add");
        title("Team meeting");
        host.tap("iv_save").tap("OK");
        host.tap("tv_filter").type("et_search", "Train").enter("et_search").tap("Training");
        CharSequence day = ((TextView) host.find(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))).getText();
        // Filtered to a type the new event lacks, today's cell must carry no dot.
        assertEquals(0, ((Spanned) day).getSpans(0, day.length(), DotSpan.class).length);
    }

    @Test
    public void openingTheScheduleLoadsItOnce() {
        String screen = host.describe();
        // Splitting with limit -1 keeps trailing empty strings, so the piece count minus one
        // equals the number of occurrences. For example, text that ends with the toast splits into
        // two pieces, giving 1.
        assertEquals(screen, 1, screen.split("toast: Schedule updated", -1).length - 1);
    }

    @Test
    public void eventWithoutTitleIsRefused() {
        host.tap("iv_add").tap("iv_save");
        String screen = host.describe();
        assertTrue(screen, screen.contains("Title is required") && screen.contains("ScheduleEventFragment"));
        // The store must still hold one row, so the refused save added none.
        assertEquals(1, server.store.table("scheduleEvents").size());
    }

    @Test
    public void eventIsMadeFromATemplate() {
        host.tap("iv_add").tap("sfv_search").tap("SCH-WEEKLY Weekly team meeting").tap("iv_save").tap("OK");
        JSONObject saved = server.store.first("scheduleEvents", e -> "Weekly team meeting".equals(e.getString("desc")));
        // Start date, start time and attendees are joined into one string so that a single
        // comparison checks all three values taken from the template.
        assertEquals("2024-07-08 10:00 [1,2]", saved.getString("startDate") + " " + saved.getString("startTime") + " " + saved.getJSONArray("attendees"));
    }

    @Test
    public void theColourShowsAsStored() {
        String screen = host.tap("iv_add").describe();
        assertTrue(screen, screen.contains("#tv_content \"#1E88E5\""));
    }

    @Test
    public void theStartWheelsOpenAtTheEventsTime() {
        String wheels = host.tap("iv_add").tap("sfv_search").tap("SCH-WEEKLY Weekly team meeting").tap("Start/touch").describe();
        // Both the year wheel and the hour wheel must open at the template's values.
        assertTrue(wheels, wheels.contains("#numberpicker_input \"2024\"") && wheels.contains("#numberpicker_input \"10\""));
    }

    @Test
    public void aRefusedStartIsNotShownOnceTheEventIsAllDay() {
        String screen = host.tap("iv_add").tap("Start/touch").type("year", "2030").tap("OK").tap("All day/switch_button").describe();
        // A 2030 start is typed and confirmed, and All day is then switched on. Today's date must
        // show, and 2030 must not appear anywhere.
        assertTrue(screen, screen.contains(java.time.LocalDate.now().toString()) && !screen.contains("2030"));
    }
}
