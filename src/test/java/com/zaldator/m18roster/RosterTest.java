/*
 * Tests the roster screens as bob, with Roster opened in setUp. showWeek sets a fixed week and a
 * work group, and each test then edits an entry, applies leave, clears hours or changes display
 * options. Results are checked on the screen text and in the stub server's rosterEntries rows,
 * which are matched by employee id, date and type number rather than by position.
 */
package com.zaldator.m18roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import apphost.AppHost;
import com.zaldator.m18base.custom.field.switchField.SwitchFieldHorizontal;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18core.activity.LoginActivity;
import com.zaldator.m18roster.adapter.RosterDateAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RosterTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "bob").type("et_password", "bob123").tap("btn_login");
        host.tap("Roster");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens a lookup field through its inner touch view and settles so its list can be tapped.
     */
    private void lookup(String field) {
        host.find(field).findViewById(com.zaldator.m18base.R.id.touch).performClick();
        host.settle();
    }

    /**
     * The dates are set on the fields directly rather than through pickers, giving 2024-06-10 to
     * 2024-06-16. Tapping confirm then loads the chosen group's week.
     */
    private void showWeek() {
        ((TimeFieldHorizontal) host.find("ldp_start_date")).setValue("2024-06-10");
        ((TimeFieldHorizontal) host.find("ldp_end_date")).setValue("2024-06-16");
        lookup("roster_work_group");
        host.tap("FD Front desk").tap("btn_confirm");
    }

    @Test
    public void weekOfAWorkGroupShowsAndAnEditedEntryIsStored() {
        showWeek();
        String screen = host.describe();
        // The grid must show only members of the chosen group, including a leave code.
        assertTrue(screen, screen.contains("Alice Chan") && screen.contains("Bob Lee") && screen.contains("AL")
                && !screen.contains("Carol Wong"));
        host.tap("D1");
        screen = host.describe();
        assertTrue(screen, screen.contains("RosterArrangeDetailFragment") && screen.contains("Head office"));
        host.tap("rest_day").tap("btn_confirm");
        assertTrue(server.store.first("rosterEntries", e -> e.getLongValue("empId") == 101
                && e.getString("date").equals("2024-06-10") && e.getIntValue("type") == 2) != null);
        // After confirming, the cell text must read the shift code and RD on separate lines.
        assertTrue(host.describe().contains("D1\nRD"));
    }

    @Test
    public void leaveDetailNamesThePeriod() {
        showWeek();
        host.tap("AL");
        assertEquals("Full day", ((TextView) host.find("ctv_period/tv_content")).getText().toString());
    }

    @Test
    public void leaveAppliedOnSeveralChosenDaysIsStoredForEachDay() {
        showWeek();
        // Selection mode is switched on, two cells of Alice's row are tapped by index, and it is
        // switched off again. The loop below expects those cells to be 2024-06-11 and 2024-06-12.
        host.tap("finish_selection").tap("Alice Chan/tv_cell#2").tap("Alice Chan/tv_cell#3").tap("finish_selection");
        lookup("roster_leave_type");
        host.tap("OK").tap("AL Annual leave").tap("btn_confirm");
        // Every chosen day must get its own stored entry of the leave type, not one entry spanning
        // the range.
        for (String date : new String[] {"2024-06-11", "2024-06-12"}) {
            assertTrue(date, server.store.first("rosterEntries", e -> e.getLongValue("empId") == 101
                    && e.getString("date").equals(date) && e.getIntValue("type") == 4) != null);
        }
    }

    @Test
    public void anEmptiedHoursFieldIsStoredAsZero() {
        showWeek();
        // Clearing the hours text and confirming must still save, and the entry must hold zero.
        host.tap("D1").type("work_hour/net_content", "").tap("btn_confirm");
        // A delta of 0 demands exactly 0.0.
        assertEquals(0, server.store.first("rosterEntries", e -> e.getLongValue("empId") == 101
                && e.getString("date").equals("2024-06-10")).getDoubleValue("hoursOfWork"), 0);
    }

    @Test
    public void searchWithoutAWorkGroupIsRefused() {
        // showWeek is not called, so no work group is set when searching.
        host.tap("btn_confirm");
        String screen = host.describe();
        assertTrue(screen, screen.contains("Choose a work group first") && !screen.contains("Alice Chan"));
    }

    @Test
    public void displayOptionsApplyOnOkWithBalanceCellsUnderTheirHeaders() {
        showWeek();
        host.tap("iv_add");
        ((SwitchFieldHorizontal) host.find("rest_day")).switchButton.setChecked(true);
        ((SwitchFieldHorizontal) host.find("leave_closing")).switchButton.setChecked(true);
        host.tap("btn_confirm");
        // The header is read from the adapter's data so that columns can be compared position by
        // position with the cells.
        List<String> header = ((RosterDateAdapter) ((RecyclerView) host.find("date")).getAdapter()).getData();
        List<String> bob = new ArrayList<>();
        // Bob's cells are found through the parent of his name view, which holds his row of cells.
        LinearLayout cells = ((View) host.find("Bob Lee").getParent()).findViewById(R.id.ll_cells);
        for (int i = 0; i < cells.getChildCount(); i++) {
            bob.add(((TextView) cells.getChildAt(i)).getText().toString());
        }
        // With rest day and leave closing switched on, two balance columns come first and push the
        // dates two places right.
        assertEquals(Arrays.asList("Rest day", "AL leave (closing)", "2024-06-10", "2024-06-11", "2024-06-12"), header.subList(0, 5));
        assertEquals(Arrays.asList("52.00", "13.00", "N1", "", "AL"), bob.subList(0, 5));
        // Equal lengths mean every cell has a header above it.
        assertEquals(header.size(), bob.size());
    }
}
