/*
 * Exercises the interviewer's recruitment pages. setUp logs in as bob and opens Interview Enquiry.
 * Date and lookup fields are driven by clicking their inner touch view and then working the dialog
 * that opens. date turns the NumberPicker wheels that views finds by walking the latest dialog's
 * view tree, and lookupStatus taps a status in the opened list. Assertions read the screen text,
 * and the assessment test also inspects the row that the stub server stored.
 */
package com.zaldator.m18recruitessp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18core.activity.LoginActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** The interviewer's pages from Home: interviews by date and status, resume, assessment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecruitTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "bob").type("et_password", "bob123").tap("btn_login");
        host.tap("Interview Enquiry");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the tree depth first and adds root and then every descendant of the given type to
     * found, in child order. It returns the same list it was given. A ViewGroup that matches is
     * added before its own children.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static View dialogRoot() {
        // Takes the most recently shown dialog, so it must be called after the dialog has opened
        // and before any other dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Taps the field's value and turns the year, month and day wheels of its picker. */
    private void date(String field, int... ymd) {
        host.find(field).findViewById(com.zaldator.m18base.R.id.touch).performClick();
        // Settling lets the picker dialog open before its tree is searched for wheels.
        host.settle();
        List<NumberPicker> wheels = views(dialogRoot(), NumberPicker.class, new ArrayList<>());
        // Wheels are set in the order views finds them, so the values must follow the picker's
        // year, month, day order. Passing fewer values leaves the later wheels untouched, which
        // the month-only call in the last-day test relies on.
        for (int i = 0; i < ymd.length; i++) {
            // The wheel's change listener is called directly, with its current value as the old
            // value, instead of scrolling the wheel. What happens next depends entirely on the
            // listener.
            Shadows.shadowOf(wheels.get(i)).getOnValueChangeListener().onValueChange(wheels.get(i), wheels.get(i).getValue(), ymd[i]);
        }
        host.tap("OK");
    }

    private void lookupStatus(String status) {
        host.find("lookup_assess_status").findViewById(com.zaldator.m18base.R.id.touch).performClick();
        host.settle();
        host.tap(status);
    }

    @Test
    public void findsTheInterviewsOfADayAndSubmitsAnAssessment() {
        date("dp_start_date", 2025, 6, 10);
        date("dp_end_date", 2025, 6, 10);
        String screen = host.tap("btn_enquiry").describe();
        assertTrue(screen, screen.contains("Carol Wong") && !screen.contains("David Ho") && !screen.contains("Eva Lam"));
        screen = host.tap("Carol Wong").describe();
        assertTrue(screen, screen.contains("JA-0501") && screen.contains("Not assessed"));
        host.tap("btn_result");
        lookupStatus("Recommended");
        host.tap("Communication");
        // The score is typed into the first EditText of the dialog that the Communication row
        // opens.
        views(dialogRoot(), EditText.class, new ArrayList<>()).get(0).setText("85");
        host.tap("OK");
        screen = host.tap("iv_save").describe();
        assertTrue(screen, screen.contains("toast: Assessment saved") && screen.contains("Recommended") && screen.contains("85"));
        // The stored row is read back to check that the application id, the status id and the
        // typed score reached the server, not just the screen.
        JSONObject stored = server.store.table("assessments").getJSONObject(0);
        assertEquals(501, stored.getLongValue("jobAppId"));
        assertEquals(2, stored.getLongValue("assessStatusId"));
        assertEquals(85, stored.getJSONArray("scores").getJSONObject(0).getIntValue("score"));
    }

    @Test
    public void aDateTurnedFromTheLastDayOfAMonthStaysInTheMonthTurnedTo() {
        date("dp_start_date", 2025, 1, 31);
        // Only the year and month wheels turn here, so the day stays 31. June has 30 days, and the
        // test expects 2025-06-30.
        date("dp_start_date", 2025, 6);
        String screen = host.describe();
        assertTrue(screen, screen.contains("\"2025-06-30\""));
    }

    @Test
    public void aClosedInterviewFoundByStatusCannotBeReassessed() {
        // The lookup is opened inline because choosing the status also needs an OK tap, which
        // lookupStatus does not give.
        host.find("lookup_assess_status").findViewById(com.zaldator.m18base.R.id.touch).performClick();
        host.settle();
        host.tap("Recommended").tap("OK");
        String screen = host.tap("btn_enquiry").describe();
        assertTrue(screen, screen.contains("David Ho") && !screen.contains("Carol Wong"));
        host.tap("David Ho").tap("btn_result");
        // The save icon must exist in the layout but not be shown, so findViewById returning null
        // would fail with an exception.
        assertFalse(host.activity().findViewById(com.zaldator.m18recruitessp.R.id.iv_save).isShown());
    }

    @Test
    public void showsTheResumeByTab() {
        host.tap("btn_enquiry").tap("Carol Wong");
        String screen = host.tap("btn_resume").describe();
        assertTrue(screen, screen.contains("Phone: 9123 4567") && screen.contains("Driving licence: Yes")
                && screen.contains("Expected salary: 28000.00"));
        screen = host.tap("Education").describe();
        assertTrue(screen, screen.contains("School: HKU") && screen.contains("Degree: HKDSE"));
    }
}
