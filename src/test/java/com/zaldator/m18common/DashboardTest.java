package com.zaldator.m18common;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import apphost.AppHost;
import com.zaldator.m18common.fragment.DashboardChartFragment;
import com.zaldator.m18core.activity.LoginActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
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
        host.tap("btn_confirm_filter").tap("Sales by Region");
        WebView chart = (WebView) host.find("wv_chart");
        assertTrue(Shadows.shadowOf(chart).getLastLoadedUrl().endsWith("echarts/m18ebi.html"));
        String option = ((DashboardChartFragment.ChartDataBridge) Shadows.shadowOf(chart).getJavascriptInterface("Android")).loadChartData();
        assertTrue(option, option.contains("[\"North\",\"South\",\"East\"]") && option.contains("[1200,800,450]"));
        host.tap("btn_table");
        String screen = host.describe();
        assertTrue(screen, screen.contains("Region: North") && screen.contains("Sales: 800"));
    }
}
