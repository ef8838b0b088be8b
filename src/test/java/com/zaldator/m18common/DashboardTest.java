/*
 * Checks the dashboards module after login. Tests pick a dashboard from the filtered list and
 * verify its chart page, its table rows, the loading of a table picture and the handling of search
 * text. NATIVE graphics mode is set on the class so that bitmaps decode to real pixels, which the
 * picture test samples.
 */
package com.zaldator.m18common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import apphost.AppHost;
import com.zaldator.m18common.fragment.DashboardChartFragment;
import com.zaldator.m18core.activity.LoginActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "alice").type("et_password", "alice123").tap("btn_login");
        AnnouncementAndAlertTest.open(host, "Dashboards");
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    @Test
    public void aDashboardOpensWithItsChartPageAndTableRows() {
        // The filter is confirmed with the search field untouched, so the full dashboard list
        // shows before one is picked.
        host.tap("btn_confirm_filter").tap("Sales by Region");
        WebView chart = (WebView) host.find("wv_chart");
        assertTrue(Shadows.shadowOf(chart).getLastLoadedUrl().endsWith("echarts/m18ebi.html"));
        // The chart page gets its option JSON through the JavaScript interface registered as
        // Android. Calling loadChartData directly returns the same string the page would read.
        String option = ((DashboardChartFragment.ChartDataBridge) Shadows.shadowOf(chart).getJavascriptInterface("Android")).loadChartData();
        // The option must carry the category names and the values in matching order: 1200, 800 and
        // 450.
        assertTrue(option, option.contains("[\"North\",\"South\",\"East\"]") && option.contains("[1200,800,450]"));
        host.tap("btn_table");
        String screen = host.describe();
        // Table view lists one row per region, each with labelled fields.
        assertTrue(screen, screen.contains("Region: North") && screen.contains("Sales: 800"));
    }

    @Test
    public void aTablePictureOpensTheImageTheServerHolds() throws InterruptedException {
        host.tap("btn_confirm_filter").tap("Stock on Hand").tap("btn_table").tap("Photo: IMG9302");
        assertTrue(host.describe().contains("DashboardPictureFragment"));
        // The image loads off the main thread, so the loop polls up to 100 times, 50 ms apart
        // (about 5 s). settle between sleeps lets the result reach the view.
        for (int i = 0; i < 100 && !(((ImageView) host.find("picture")).getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            host.settle();
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.find("picture")).getDrawable()).getBitmap();
        // The centre pixel is compared with the exact colour of the image the stub server holds.
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void lineBreaksInTheSearchTextAreDropped() {
        // The trailing line breaks are dropped before filtering, so the text still matches as
        // Sales and excludes the other dashboard.
        host.type("met_search", "Sales\n\n").tap("btn_confirm_filter");
        String screen = host.describe();
        assertTrue(screen, screen.contains("Sales by Region") && !screen.contains("Stock on Hand"));
    }
}
