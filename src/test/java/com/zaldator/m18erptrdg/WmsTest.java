/*
 * Covers the WMS data capture and TMS modules. Codes are JSON strings naming a barcode format id,
 * a unique code and the row data. Scanned rows collect into groups by document type, and each
 * uploaded group becomes a record in the stub server's wmsRecords table. Tests check that a unique
 * code is refused once scanned or uploaded, even on a later visit or after its uploaded group is
 * deleted, while codes of dropped or cleared groups can be scanned again. Other tests drive manual
 * rows with file, image and signature fields, location input, and the product lookup of
 * WmsGroupViewModel called directly.
 */
package com.zaldator.m18erptrdg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;

import apphost.AppHost;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zaldator.m18base.FormScreen;
import com.zaldator.m18erptrdg.bean.wms.WmsData;
import com.zaldator.m18erptrdg.bean.wms.WmsGroup;
import com.zaldator.m18erptrdg.fragment.WmsDataCaptureFragment;
import com.zaldator.m18mobile.WmsGroupViewModel;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WmsTest {
    /**
     * Format 11, two pieces of P001 under unique code U1. RED_PEN is three of P002 under U2, so
     * scanning both gives 2 rows and quantity 5.
     */
    private static final String PEN = "{\"formatId\":11,\"uniqueCode\":\"U1\",\"data\":{\"proId\":\"P001\",\"qty\":2,\"unitId\":\"PCS\"}}";
    private static final String RED_PEN = "{\"formatId\":11,\"uniqueCode\":\"U2\",\"data\":{\"proId\":\"P002\",\"qty\":3,\"unitId\":\"PCS\"}}";
    private FormScreen form;
    private StubServer server;
    private AppHost host;

    @Before
    public void setUp() {
        form = new FormScreen("alice", "alice123");
        server = form.server;
        host = form.host;
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    private void openAtMainWarehouse() {
        // The module asks for the business entity and then the warehouse before capture starts.
        form.openModule("WMS Data Capture");
        host.tap("Head Office");
        host.tap("Main Warehouse");
    }

    private void scan(String code) {
        // The typed code is submitted with the search icon.
        host.type("et_search", code).tap("iv_search");
    }

    @Test
    public void scannedGroupIsEditedAndUploaded() {
        openAtMainWarehouse();
        form.assertShows("Main Warehouse(WH-A)");
        scan(PEN);
        scan(RED_PEN);
        // 2 + 3 = 5 across the two rows.
        form.assertShows("Rows: 2, quantity: 5.00");

        host.tap("Stock In(SIN)");
        host.tap("view_display");
        host.tap("view_display");
        host.tap("qty_modify");
        host.type("input", "7").tap("OK");
        // The quantity field is found by path: the field list, then the row labelled Quantity,
        // then its content view.
        assertEquals("7.00", ((TextView) host.find("rv_field/Quantity/tv_content")).getText().toString());
        host.tap("iv_save").tap("iv_back");
        // The first row was changed from 2 to 7, so the total is now 7 + 3 = 10.
        form.assertShows("Rows: 2, quantity: 10.00");

        host.tap("iv_upload").tap("tv_upload").tap("OK");
        form.assertShows("The barcodes were uploaded");
        JSONObject record = server.store.table("wmsRecords").getJSONObject(0);
        assertEquals(21, record.getLongValue("locId"));
        JSONArray rows = record.getJSONArray("rows");
        assertEquals(2, rows.size());
        // Uploaded rows keep their group order: row 0 is the edited P001 at 7, row 1 is P002.
        assertEquals(7.0, rows.getJSONObject(0).getDoubleValue("stkInFooter.qty"), 0.001);
        assertEquals("P002", rows.getJSONObject(1).getString("stkInFooter.proId"));
    }

    @Test
    public void codeOfNoFormatOrScannedTwiceIsRefused() {
        openAtMainWarehouse();
        scan("ABC-123");
        form.assertShows("The barcode matches no barcode format");
        // Back closes the error before the next scan.
        host.back();
        scan(PEN);
        scan(PEN);
        // The second scan of the same unique code is refused, not counted again.
        form.assertShows("This barcode was scanned already");
    }

    @Test
    public void scannerPageReadsCodesIntoTheGroups() {
        // The camera is allowed as on a phone: only because the manifest declares it.
        openAtMainWarehouse();
        host.tap("iv_scan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The first read, a valid code, adds a row and leaves the scanner open.
        host.type("edit", RED_PEN).tap("Read code");
        // Each of the three unreadable codes shows the error. The scanner is still open before
        // each try, and it returns to the capture page only after the third failure.
        for (int failure = 1; failure <= 3; failure++) {
            form.assertShows("> WmsScannerFragment]");
            host.type("edit", "ABC-123").tap("Read code");
            form.assertShows("The barcode matches no barcode format");
            // Advances the main looper 1.1 s so delayed work after each error runs before the next
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        form.assertShows("> WmsDataCaptureFragment]");
        // Only the valid RED_PEN code was kept: one row of quantity 3.
        form.assertShows("Rows: 1, quantity: 3.00");
    }

    @Test
    public void tmsPageShowsTheTasksOfTheBusinessEntity() {
        form.openModule("TMS");
        host.tap("Head Office");
        form.assertShows("Deliver to Kowloon Store");
        form.assertShows("Pick up from supplier");
        // Tasks not belonging to this business entity are left out of the list.
        assertEquals(false, host.describe().contains("Return empty boxes"));
    }

    @Test
    public void secondPickAfterBackOpensALivePage() {
        form.openModule("TMS");
        // A pick followed at once by back, then a fresh visit, must give a working page. The same
        // is repeated below for the warehouse capture page, where a scan must still land.
        host.tap("Head Office").back();
        form.openModule("TMS");
        host.tap("Head Office");
        form.assertShows("Deliver to Kowloon Store");
        host.back();
        openAtMainWarehouse();
        host.back();
        openAtMainWarehouse();
        scan(PEN);
        form.assertShows("Rows: 1, quantity: 2.00");
    }

    @Test
    public void codeUploadedBeforeIsRefusedOnTheNextVisit() {
        openAtMainWarehouse();
        scan(PEN);
        host.tap("iv_upload").tap("tv_upload").tap("OK");
        form.assertShows("The barcodes were uploaded");
        host.back().back();
        form.openModule("WMS Data Capture");
        scan(PEN);
        // Uploaded unique codes are remembered across visits, so PEN is refused even though the
        // new visit starts with no groups.
        form.assertShows("This barcode was scanned already");
    }

    @Test
    public void groupsDroppedOnLeavingDoNotComeBack() {
        openAtMainWarehouse();
        scan(PEN);
        host.back();
        form.assertShows("Some groups are not uploaded. Leave and drop them?");
        host.tap("OK");
        form.openModule("WMS Data Capture");
        // Dropped groups are not restored when the module is opened again.
        assertEquals(false, host.describe().contains("Rows: 1"));
    }

    @Test
    public void codesOfClearedOrDroppedGroupsScanAgainButNotUploadedOnes() {
        // Typing mode lets the location field below be typed into.
        typingMode();
        openAtMainWarehouse();
        scan(RED_PEN);
        // One OK confirms the upload and the second dismisses its result message.
        host.tap("iv_upload").tap("tv_upload").tap("OK").tap("OK");
        scan(PEN);
        // Switching location while a group is pending asks first. OK clears that group, so PEN can
        // be scanned again right away.
        host.type("lf_location/tv_content", "WH-B").enter("lf_location/tv_content").tap("OK");
        scan(PEN);
        form.assertShows("Rows: 1, quantity: 2.00");
        // Leaving drops the pending group, so PEN scans again on the next visit, while RED_PEN
        // stays refused because it was uploaded.
        host.back().tap("OK");
        form.openModule("WMS Data Capture");
        scan(PEN);
        form.assertShows("Rows: 1, quantity: 2.00");
        scan(RED_PEN);
        form.assertShows("This barcode was scanned already");
    }

    @Test
    public void codeOfADeletedUploadedGroupIsStillRefused() {
        openAtMainWarehouse();
        scan(RED_PEN);
        host.tap("iv_upload").tap("tv_upload").tap("OK").tap("OK");
        // Deleting the uploaded group from the page does not free its unique code.
        host.tap("iv_delete").tap("tv_select_all").tap("tv_delete");
        scan(RED_PEN);
        form.assertShows("This barcode was scanned already");
    }

    @Test
    public void fileOfAManualRowShowsItsName() throws Exception {
        openAtMainWarehouse();
        host.tap("btn_method_manual").tap("iv_add").tap("MIN Manual Stock In").tap("Manual Stock In(MIN)").tap("iv_add");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        Files.write(file.toPath(), "note".getBytes());
        host.tap("Delivery note/iv_folder").file(file.getPath());
        // The row's file field must show only the file name, not the whole path.
        form.assertShows("#tv_content \"note.txt\"");
    }

    @Test
    public void signatureFieldOfAManualRowOpensTheSignaturePad() {
        openAtMainWarehouse();
        host.tap("btn_method_manual").tap("iv_add").tap("MIN Manual Stock In").tap("Manual Stock In(MIN)").tap("iv_add");
        host.tap("Signature/iv_image");
        form.assertShows("[SignatureActivity]");
        host.tap("iv_save");
        // Saving the pad returns to the manual row's form.
        form.assertShows("> WmsDataFragment]");
    }

    @Test
    public void eachUncachedProductOfAGroupIsResolvedByItsOwnReply() {
        openAtMainWarehouse();
        // The capture fragment is found from its search field, and its presenter is cast to the
        // view model so lookupProducts can be called directly.
        WmsGroupViewModel model = (WmsGroupViewModel) ((WmsDataCaptureFragment) FragmentManager.findFragment(host.find("et_search"))).presenter;
        WmsGroup group = new WmsGroup();
        group.setBeId(1);
        group.setWmsData(new ArrayList<>());
        // Both rows carry only product codes, so each needs its own lookup.
        for (String code : new String[] {"P001", "P002"}) {
            WmsData row = new WmsData();
            row.setProCode(code);
            group.getWmsData().add(row);
        }
        // The returned stream only runs when subscribed, and settle lets its replies arrive.
        model.lookupProducts(group).subscribe();
        host.settle();
        assertEquals("P002", group.getWmsData().get(1).getProCode());
        // The second row keeps P002 and gets id 32 from its own reply, not from the first row's.
        assertEquals(32, group.getWmsData().get(1).getProId());
    }

    @Test
    public void locationScannedInItsFieldIsTaken() {
        openAtMainWarehouse();
        host.tap("lf_location/iv_scan");
        host.type("edit", "WH-B").tap("Read code");
        form.assertShows("Back Store(WH-B)");
    }

    /** In the typing input mode the location field takes taps (else its lookup area covers it). */
    private static void typingMode() {
        // Must be set before the module opens. inputMode 1 in the default shared preferences
        // selects typing.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("inputMode", 1).apply();
    }

    @Test
    public void locationTypedWithTheEnterKeyIsTaken() {
        typingMode();
        openAtMainWarehouse();
        // The location is taken on the Enter key, not on each typed character.
        host.type("lf_location/tv_content", "WH-B").enter("lf_location/tv_content");
        form.assertShows("Back Store(WH-B)");
    }

    @Test
    public void manualFormatAddsARowWithProductUnitAndImage() throws Exception {
        openAtMainWarehouse();
        host.tap("btn_method_manual").tap("iv_add").tap("MIN Manual Stock In").tap("Manual Stock In(MIN)").tap("iv_add");
        // The product is read through the field's own scan icon, so it is set from the code
        // 4890002.
        host.tap("rv_field/Product/iv_scan").type("edit", "4890002").tap("Read code");
        host.tap("rv_field/Unit/touch").tap("PCS Pieces");
        host.tap("rv_field/Quantity/touch").type("input", "7").tap("OK");
        pickImage("Photo", "photo.jpg");
        assertEquals("7.00", ((TextView) host.find("rv_field/Quantity/tv_content")).getText().toString());
        host.tap("iv_save");
        // 600 ms of main-looper time lets the delayed save work finish before the page check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.settle();
        form.assertShows("> WmsDataFragment]");
        host.back();
        form.assertShows("P002");
        form.assertShows("#tv_unit \"PCS\"");

        host.tap("tv_upload");
        JSONObject row = server.store.table("wmsRecords").getJSONObject(0).getJSONArray("rows").getJSONObject(0);
        assertEquals("P002", row.getString("stkInFooter.proId"));
        assertEquals(7.0, row.getDoubleValue("stkInFooter.qty"), 0.001);
        assertEquals("PCS", row.getString("stkInFooter.unitId"));
        JSONArray images = server.store.table("images");
        // The row's photo code must equal the key of the last image the server stored, the upload
        // of the picked photo.
        assertEquals(images.getJSONObject(images.size() - 1).getString("key"), row.getString("stkInFooter.photoCode"));
    }

    @Test
    public void failingRowFailsItsGroupAndADraftSavesIt() {
        openAtMainWarehouse();
        // P999 is unknown to the server, so this row makes the whole group fail.
        scan("{\"formatId\":11,\"uniqueCode\":\"U9\",\"data\":{\"proId\":\"P999\",\"qty\":1,\"unitId\":\"PCS\"}}");
        scan(PEN);
        host.tap("iv_upload").tap("tv_upload").tap("OK");
        form.assertShows("Unknown product P999");
        // Nothing is stored while the group is failing.
        assertEquals(0, server.store.table("wmsRecords").size());
        // OK on the error saves the group as a draft, with both rows, including the failing one.
        host.tap("OK");
        form.assertShows("The barcodes were uploaded");
        JSONObject record = server.store.table("wmsRecords").getJSONObject(0);
        assertEquals(true, record.getBooleanValue("draft"));
        assertEquals(2, record.getJSONArray("rows").size());
        host.back().tap("Stock In(SIN)");
        // The document-type page then reports the draft's record code.
        form.assertShows("Saved as draft in Stock In, record WMS00001");
    }

    @Test
    public void olderServerSavesThePassingRowsOfAGroup() {
        form.openModule("WMS Data Capture");
        host.tap("Hong Kong Branch");
        host.tap("Kowloon Store");
        scan("{\"formatId\":13,\"uniqueCode\":\"H1\",\"data\":{\"proId\":\"P003\",\"qty\":1,\"unitId\":\"BOX\"}}");
        scan("{\"formatId\":13,\"uniqueCode\":\"H2\",\"data\":{\"proId\":\"P002\",\"qty\":1,\"unitId\":\"BOX\"}}");
        host.tap("iv_upload").tap("tv_upload").tap("OK");
        // This entity's server reports the failing P002 row but still saves the passing P003 row
        // on its own.
        form.assertShows("Unknown product P002");
        JSONArray rows = server.store.table("wmsRecords").getJSONObject(0).getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("P003", rows.getJSONObject(0).getString("stkInFooter.proId"));
    }

    /** Picks an image file in the image picker that the field opens. */
    private void pickImage(String field, String name) throws Exception {
        // The screen is captured before the tap, so its queue of started activities can be read
        // after the picker opens.
        Activity screen = host.activity();
        host.tap(field + "/iv_folder");
        Activity picker = host.activity();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The picked file is wrapped as the picture library's media entry with its real path.
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        ShadowActivity.IntentForResult request;
        // Started activities are taken off the queue until the one that launched the picker;
        // entries with no component or another class are skipped.
        do {
            request = shadowOf(screen).getNextStartedActivityForResult();
        } while (request.intent.getComponent() == null || !request.intent.getComponent().getClassName().equals(picker.getClass().getName()));
        // The picked list is delivered as the picker's OK result under the picture library's
        // selection key.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The picker activity is finished by hand, since no real selection closed it.
        picker.finish();
        host.settle();
    }
}
