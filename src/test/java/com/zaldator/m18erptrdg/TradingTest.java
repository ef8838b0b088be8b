/*
 * Drives the trading documents (purchase order, sales order, sales quotation, stock take, picking
 * list and POS) through FormScreen, which is built with the user's credentials and supplies the
 * AppHost and StubServer used here. The helpers build a document in steps: newOrder picks the
 * party, scans two products and adds a 10% charge, and pickContact and editLineDescription fill
 * more fields. save taps save and returns the server's stored row for the expected code. Tests run
 * on a 400 by 1600 dp screen. One test calls SalesOrderHelper directly instead of going through
 * the screen.
 */
package com.zaldator.m18erptrdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;

import apphost.AppHost;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.model.erp.ModuleSetting;
import com.zaldator.m18base.model.searchbean.single.LookupResult;
import com.zaldator.m18erptrdg.bean.salesorder.SalesOrder;
import com.zaldator.m18mobile.SalesOrderHelper;
import com.zaldator.m18base.FormScreen;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TradingTest {
    private FormScreen form;
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        // The server and host fields are the FormScreen's own members, copied out so tests can
        // reach them directly.
        form = new FormScreen("alice", "alice123");
        server = form.server;
        host = form.host;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Scans the codes on the lines tab, as typed in the scanner. */
    private void scan(String codes) {
        // All codes go into the code field as one space-separated input. A repeated code adds to
        // the same product, as the stock-take test shows.
        host.tap("scan_product").type("et_code", codes).tap("btn_done");
    }

    /** Adds a charge of the account at a rate (percent of the lines) on the discount/charge tab. */
    private void addCharge(String account, String rate) {
        // The charge row is added and its account confirmed first; the rate is then set through
        // the rate field's input dialog.
        host.tap("Discount / charge").tap("add_charge").tap(account).tap("tv_confirm");
        host.tap("ctf_rate").type("input", rate).tap("OK");
    }

    /** Chooses the document's party, scans two products and adds a 10% charge. */
    private void newOrder(String partyField, String party) {
        form.touch(partyField);
        host.tap(party).tap("Lines");
        scan("4890001 4890002");
        // The 10% is taken on the lines' total. Purchase-order lines of 8 and 2.5 give 10.5, so
        // the charge is 1.05.
        addCharge("Code FRT", "10");
    }

    /** The contact lookup lists the party's contact and not the other party's; the contact is picked. */
    private void pickContact(String contact, String otherPartysContact) {
        form.touch("lf_person");
        // Checked before picking: the list must already be filtered to the chosen party's
        // contacts.
        assertFalse(host.describe().contains(otherPartysContact));
        host.tap(contact);
    }

    /** Writes the first line's detailed description in the rich editor and confirms the line's description. */
    private void editLineDescription(String text) {
        host.tap("Lines").tap("tv_brief_desc").tap("tv_edit");
        // The description dialog stays open under the editor, so the editor's views are looked up in its activity.
        Activity editor = host.activity();
        ((EditText) editor.findViewById(com.zaldator.m18base.R.id.et_editor)).setText(text);
        // Save is clicked on the editor's own view found by id. settle lets the editor close
        // before OK confirms the description dialog.
        editor.findViewById(com.zaldator.m18base.R.id.iv_save).performClick();
        host.settle();
        host.tap("OK");
    }

    /** Saves the document: the server gives it its code and the printed document opens. */
    private JSONObject save(String table, String code) {
        host.tap("iv_save");
        // Both the toast with the server-assigned code and the generated PDF title must appear.
        form.assertShows("toast: Saved " + code);
        form.assertShows("\"" + code + ".pdf (1 pages)\"");
        JSONObject order = server.store.first(table, row -> row.getString("code").equals(code));
        // Each caller builds its document with newOrder, which scans two products, so the footer
        // must hold two rows.
        assertEquals(2, order.getJSONArray("footer").size());
        return order;
    }

    @Test
    public void purchaseOrderIsSavedWithTwoLinesAChargeTheVendorsContactARemarkAndItsTotals() {
        form.openModule("Purchase Order");
        newOrder("lf_vendor", "V001 Acme Supplies");
        pickContact("P01 May Wong", "Tom Lau");
        host.tap("Other info");
        form.touch("field_char_editor");
        host.type("et_content", "Deliver by Friday").tap("OK");
        JSONObject order = save("po", "PO1001");
        assertEquals("Deliver by Friday", order.getJSONObject("remark").getString("mainpo.remarks"));
        assertEquals(11, order.getJSONObject("main").getLongValue("venId"));
        assertEquals(31, order.getJSONObject("main").getLongValue("manId"));
        // The total is the lines plus the charge: 8 + 2.5 = 10.5, plus 1.05, gives 11.55.
        assertEquals(8 + 2.5 + 1.05, order.getDoubleValue("amt"), 0.001);
        assertEquals(0.58, order.getDoubleValue("taxAmt"), 0.001);
        // Reopened, the order shows its remark again.
        host.back().tap("iv_options").tap("iv_transaction_search").tap("PO1001 Acme Supplies").tap("Other info");
        form.assertShows("\"Deliver by Friday\"");
    }

    @Test
    public void salesOrderShowsItsAmountAfterTaxAndIsSavedWithTheCustomersContactAndALineDescription() {
        form.openModule("Sales Order");
        newOrder("lf_customer", "C001 Harbour Trading");
        pickContact("P02 Tom Lau", "May Wong");
        editLineDescription("Zinc plated");
        form.touch("nef_tax");
        host.type("input", "8").tap("OK");
        // After 8 is entered as the tax rate, the screen shows 19.60. The amount is 12.5 + 4 +
        // 1.65 = 18.15, and with 8% added that comes to 19.602, shown to two places.
        form.assertShows("\"19.60\"");
        JSONObject order = save("so", "SO1001");
        assertEquals(21, order.getJSONObject("main").getLongValue("cusId"));
        assertEquals(32, order.getJSONObject("main").getLongValue("manId"));
        assertTrue(order.getJSONArray("footer").getJSONObject(0).getString("dDesc").contains("Zinc plated"));
        // The stored amt is the 18.15 before tax, not the 19.60 shown after tax.
        assertEquals(12.5 + 4 + 1.65, order.getDoubleValue("amt"), 0.001);
    }

    @Test
    public void salesOrderLinesLoadedFromAQuotationAreLinkedToIt() {
        LookupResult quotation = new LookupResult();
        quotation.setStId(7);
        SalesOrder order = new SalesOrder();
        // fillLookupResult copies the single footer row supplied for the quotation into the order.
        SalesOrderHelper.fillLookupResult(new ModuleSetting(), null, order, quotation,
                Collections.singletonMap("footer", JSON.parseArray("[{\"proId\": 41, \"qty\": 2, \"up\": 12.5}]")));
        // The copied line must carry the quotation's stId 7 as its sourceId. The check covers both
        // the bean and the jsonFooter parameter built for saving.
        assertEquals(7, order.getOrderFooter().get(0).getSourceId());
        assertTrue(SalesOrderHelper.getOrderParams(order).get("jsonFooter").contains("\"sourceId\":7"));
    }

    @Test
    public void salesQuotationIsSavedWithTwoLinesAChargeALineDescriptionAndItsTotals() {
        form.openModule("Sales Quotation");
        newOrder("lf_customer", "C002 Kowloon Retail");
        editLineDescription("Zinc plated");
        JSONObject quotation = save("qu", "QU1001");
        assertTrue(quotation.getJSONArray("footer").getJSONObject(0).getString("dDesc").contains("Zinc plated"));
        assertEquals(22, quotation.getJSONObject("main").getLongValue("cusId"));
        assertEquals(12.5 + 4 + 1.65, quotation.getDoubleValue("amt"), 0.001);
    }

    @Test
    public void aSecondLinesBriefDescriptionAfterADismissedDialogIsSavedInThatLine() {
        form.openModule("Sales Order");
        newOrder("lf_customer", "C001 Harbour Trading");
        host.tap("Lines").tap("tv_brief_desc").back();
        // tv_brief_desc#2 addresses the second matching view, the brief-description field of the
        // second line.
        host.tap("tv_brief_desc#2").type("et_brief_desc", "Blue nut").tap("OK");
        JSONObject order = save("so", "SO1001");
        assertEquals("Blue nut", order.getJSONArray("footer").getJSONObject(1).getString("bDesc"));
        // The first line must not have picked up the text meant for the second.
        assertFalse("Blue nut".equals(order.getJSONArray("footer").getJSONObject(0).getString("bDesc")));
    }

    @Test
    public void aLineWithNoDetailedDescriptionShowsAnEmptyOne() {
        for (String[] doc : new String[][] {{"Purchase Order", "lf_vendor", "V001 Acme Supplies"},
                {"Sales Order", "lf_customer", "C001 Harbour Trading"}, {"Sales Quotation", "lf_customer", "C002 Kowloon Retail"}}) {
            form.openModule(doc[0]);
            form.touch(doc[1]);
            host.tap(doc[2]).tap("Lines");
            scan("4890001");
            // With no detailed description, the HTML view still renders its template with an empty
            // body.
            form.assertShows("#htv_detailed_desc web: <html><body style='font-size:12px;line-height: 13px;'></body></html>");
            // back leaves the document, and OK answers the dialog shown on leaving, so the next
            // module can open.
            host.back().tap("OK");
        }
    }

    @Test
    public void aDocumentSavedAfterADeleteGetsANewCode() {
        form.openModule("Sales Order");
        newOrder("lf_customer", "C001 Harbour Trading");
        save("so", "SO1001");
        host.back();
        host.tap("iv_options").tap("iv_transaction_search").tap("SO1001 Harbour Trading");
        host.tap("iv_options").tap("iv_delete").tap("OK");
        // The deleted order was SO1001, and the next save must take SO1002: a deleted code is not
        // handed out again.
        newOrder("lf_customer", "C001 Harbour Trading");
        save("so", "SO1002");
    }

    @Test
    public void stockTakeIsSavedWithTwoCountedLines() {
        form.openModule("Stock Take");
        host.tap("WH1 Main warehouse");
        // The two scans of 4890001 merge into one line of quantity 2. The single scan of 4890012
        // makes the second line, stored with quantity 10.
        scan("4890001 4890012 4890001");
        host.tap("iv_save");
        form.assertShows("toast: Saved ST1001");
        JSONObject stockTake = server.store.table("st").getJSONObject(0);
        // Location 61 is the id the server holds for the warehouse picked above.
        assertEquals(61, stockTake.getJSONObject("main").getLongValue("locId"));
        assertEquals(2, stockTake.getJSONArray("footer").getJSONObject(0).getDoubleValue("qty"), 0.001);
        assertEquals(10, stockTake.getJSONArray("footer").getJSONObject(1).getDoubleValue("qty"), 0.001);
    }

    @Test
    public void stockTakeSearchesAreTitledByWhatTheyFind() {
        form.openModule("Stock Take");
        host.tap("WH1 Main warehouse").tap("add_product");
        // The product search's title names what it searches for, while the transaction search is
        // titled by the module.
        form.assertShows("#tv_title \"Tap to search Product\"");
        host.back().tap("iv_options").tap("iv_transaction_search");
        form.assertShows("#tv_title \"Stock take\"");
    }

    @Test
    public void savingADocumentWithNoLinesShowsTheServersMessage() {
        form.openModule("Sales Order");
        form.touch("lf_customer");
        host.tap("C001 Harbour Trading");
        host.tap("iv_save");
        // The server refuses a document with no lines, the app shows the server's message, and
        // nothing is stored.
        form.assertShows("A document needs at least one line.");
        assertEquals(0, server.store.table("so").size());
    }

    private void openPickingList() {
        form.openModule("Picking List");
        form.touch("lf_location");
        host.tap("WH1 Main warehouse").tap("PL001");
    }

    @Test
    public void pickingListIsPickedByScanningAndSavedAsDone() {
        openPickingList();
        scan("4890001 4890001 4890002");
        host.tap("btn_save_as_done");
        // One of the three copper nuts is picked: the list is saved as done once that is confirmed.
        form.assertShows("Some final quantities differ from the quantities to pick. Save anyway?");
        host.tap("Confirm");
        JSONObject list = server.store.byId("pickingLists", 71);
        assertEquals("done", list.getString("status"));
        // Products are stored in the list's own order, not in scan order. The copper nut at index
        // 0 got the single scan of 4890002, and index 1 got both scans of 4890001.
        assertEquals(1, list.getJSONArray("products").getJSONObject(0).getDoubleValue("finalQty"), 0.001);
        assertEquals(2, list.getJSONArray("products").getJSONObject(1).getDoubleValue("finalQty"), 0.001);
        form.assertShows("toast: Saved");
    }

    @Test
    public void pickingListProductSearchFindsByTypedText() {
        openPickingList();
        host.tap("add_product").type("et_search", "0002");
        // The typed text matches inside the barcode, so 0002 finds 4890002 and filters out
        // 4890001.
        form.assertShows("\"4890002  B200 Copper nut\"");
        assertFalse(host.describe().contains("4890001"));
    }

    @Test
    public void systemBackOnAChangedPickingListAsksFirst() {
        openPickingList();
        scan("4890001");
        host.back();
        form.assertShows("Leave without saving the changes?");
    }

    @Test
    public void posConnectsByATypedCodeAndSendsScannedProducts() {
        form.openModule("POS");
        host.type("edit", "POS-9999").tap("Read code");
        // An unknown session code fails to connect, asks for a new scan, and leaves the page open
        // for the second code.
        form.assertShows("Connection failed,please scan again");
        host.type("edit", "POS-1001").tap("Read code");
        // Connecting finishes in delayed main-thread work, so the looper is advanced one second
        // before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.settle();
        // Only one POS session row is expected, so the first row of any kind is taken.
        JSONObject session = server.store.first("posSessions", row -> true);
        assertTrue(session.getBooleanValue("connected"));
        host.type("et_code", "4890001").tap("btn_done");
        assertEquals("4890001", session.getJSONArray("items").getJSONObject(0).getString("barCode"));
    }

    @Test
    public void backingOutOfPosScanningRightAfterAnUploadLeavesPos() {
        form.openModule("POS");
        host.type("edit", "POS-1001").tap("Read code");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.settle();
        // The two backs come right after the upload, while its follow-up work may still be queued.
        // Three seconds of looper time let that delayed work run.
        host.type("et_code", "4890001").tap("btn_done").back().back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.settle();
        // The connect page, shown again, closes itself.
        form.assertShows("[HomeActivity > HomeFragment]");
    }

    @Test
    public void posPageWithAnExpiredCertificateIsNotLoaded() {
        form.openModule("POS Page");
        // The loading dialog stays over the page (no page load runs here), so the page is looked up in its activity.
        WebView page = host.activity().findViewById(R.id.wv_pos);
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // The WebView client is given an expired-certificate error directly, and the handler
        // records which answer the client chooses.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, page.getUrl()));
        host.settle();
        // Exactly one answer is expected, cancel, so the page with the expired certificate is not
        // loaded.
        assertEquals("[cancel]", answers.toString());
    }
}
