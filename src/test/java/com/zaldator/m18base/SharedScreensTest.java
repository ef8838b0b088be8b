/*
 * Opens the shared screens directly with an Intent after a login as bob, and checks what each
 * screen shows and what it hands back. The signature pad and the rich editor return text by
 * posting a SignatureUploadEvent on the default EventBus, which this class collects in events
 * while it is registered between setUp and tearDown. Files to preview are written under the app's
 * files directory, and images and PDFs are built in memory. Pictures are awaited by polling,
 * because the view is filled later; native graphics mode gives real bitmap pixels for the colour
 * checks.
 */
package com.zaldator.m18base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import apphost.AppHost;
import com.alibaba.fastjson.JSONObject;
import com.zaldator.m18base.activity.ImgKeyPictureActivity;
import com.zaldator.m18base.activity.PdfPreviewActivity;
import com.zaldator.m18base.activity.PicturePreviewActivity;
import com.zaldator.m18base.activity.SignatureActivity;
import com.zaldator.m18base.custom.richEditor.RichEditorActivity;
import com.zaldator.m18core.activity.LoginActivity;
import com.zaldator.m18mobile.SignatureUploadEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/** The screens that module screens open with an Intent: signature, image by key, previews, rich editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedScreensTest {
    private StubServer server;
    private AppHost host;
    /**
     * Filled by onSavedHtmlEvent; each test instance has its own list, so counts start at zero.
     */
    private final List<SignatureUploadEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppHost.server();
        host = new AppHost().launch(LoginActivity.class);
        host.type("et_server", server.baseUrl()).type("et_user", "bob").type("et_password", "bob123").tap("btn_login");
        // EventBus.getDefault is shared process-wide, so the unregister in tearDown keeps a
        // finished test from collecting later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * EventBus calls this for each SignatureUploadEvent posted while this instance is registered.
     */
    @Subscribe
    public void onSavedHtmlEvent(SignatureUploadEvent event) {
        events.add(event);
    }

    /**
     * Extras come as key, value pairs: a File goes in as a Serializable extra, and any other value
     * is cast to String. With no extras the loop does nothing, which gives a bare Intent.
     */
    private Intent intent(Class<?> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof File) {
                intent.putExtra((String) extras[i], (File) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return intent;
    }

    /**
     * Builds a solid-colour image of the given size; PNG is lossless, so quality 100 has no effect
     * and every pixel keeps the colour.
     */
    private static byte[] png(int width, int height, int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A PDF of two pages, encrypted with the password when there is one. */
    private static byte[] pdf(String password) throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            if (password != null) {
                // Sets the owner and user passwords both to the given one, with default
                // permissions.
                document.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    private File file(String path, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        // Creates parent folders, so that paths such as protected/slip.png can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    /** Waits for the image loader to put a picture into the view. */
    private Bitmap loaded(String id) throws InterruptedException {
        // Runs up to 100 rounds of settling plus a 50 ms sleep, about five seconds, before failing
        // with the screen description.
        for (int i = 0; i < 100; i++) {
            host.settle();
            if (((ImageView) host.find(id)).getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) ((ImageView) host.find(id)).getDrawable()).getBitmap();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no picture in " + host.describe());
    }

    @Test
    public void onlyRequiredFieldsShowTheRequiredMarkAndNoFieldShowsTips() {
        host.tap("Roster");
        // The work group is marked as required and the worksite is not; the date field shows no
        // tips icon.
        assertEquals(View.VISIBLE, host.find("roster_work_group").findViewById(R.id.iv_require).getVisibility());
        assertEquals(View.GONE, host.find("roster_worksite").findViewById(R.id.iv_require).getVisibility());
        assertEquals(View.GONE, host.find("ldp_start_date").findViewById(R.id.iv_tips).getVisibility());
    }

    @Test
    public void signatureIsDrawnUploadedAndItsKeyReturnedToTheField() {
        host.start(intent(SignatureActivity.class, "fieldName", "wf.sign"));
        View pad = ((SignatureActivity) host.activity()).signatureView;
        long t = SystemClock.uptimeMillis();
        // Draws one stroke: down at (10, 10), a move to (60, 40) and up there, all sharing one
        // down time, so the pad has something to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        host.tap("iv_save");

        // Exactly one uploaded image carries a uid, and its key is what the event must return as
        // html for wf.sign.
        assertEquals(1, server.store.select("images", row -> row.containsKey("uid")).size());
        JSONObject image = server.store.first("images", row -> row.containsKey("uid"));
        assertEquals("image/jpeg", image.getString("contentType"));
        assertEquals(1, events.size());
        assertEquals("wf.sign", events.get(0).getFieldName());
        assertEquals(image.getString("key"), events.get(0).getHtml());
        // Saving also closes the pad, leaving Home on top.
        assertTrue(host.activity() instanceof com.zaldator.m18core.activity.HomeActivity);
    }

    @Test
    public void imageByKeyShowsTheImageTheServerHolds() throws Exception {
        // Stores the image base64-encoded under key IMG42, the key that the screen's imgKey extra
        // names.
        server.store.save("images", new JSONObject().fluentPut("key", "IMG42").fluentPut("contentType", "image/png")
                .fluentPut("data", Base64.getEncoder().encodeToString(png(7, 5, Color.GREEN))));
        host.start(intent(ImgKeyPictureActivity.class, "imgKey", "IMG42"));
        Bitmap shown = loaded("picture");
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // A 7 by 5 image has a ratio of 1.4, and the shown bitmap must keep that ratio within 0.05
        // even if scaled.
        assertEquals(7 / 5f, shown.getWidth() / (float) shown.getHeight(), 0.05f);
    }

    @Test
    public void picturePreviewShowsTheFileAndSharesOnlyUnprotectedFiles() throws Exception {
        host.start(intent(PicturePreviewActivity.class, "file", file("photo.png", png(9, 4, Color.BLUE))));
        assertTrue(host.describe().contains("\"photo.png\""));
        Bitmap shown = loaded("piv_image");
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // An ordinary file offers sharing.
        assertEquals(View.VISIBLE, host.find("iv_share").getVisibility());

        // A file under a protected folder must leave the share icon invisible.
        host.start(intent(PicturePreviewActivity.class, "file", file("protected/slip.png", png(3, 3, Color.RED))));
        assertEquals(View.INVISIBLE, host.activity().findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void pdfPreviewOpensTheFileAndAsksForThePasswordOfAnEncryptedOne() throws Exception {
        host.start(intent(PdfPreviewActivity.class, "file", file("report.pdf", pdf(null))));
        // The title must name the file and count both pages that pdf() adds.
        assertTrue(host.describe(), host.describe().contains("report.pdf (2 pages)"));

        // Encrypted with a password, this file must bring up a password prompt, and it must open
        // once that password is submitted.
        host.start(intent(PdfPreviewActivity.class, "file", file("payslip.pdf", pdf("secret"))));
        assertTrue(host.describe(), host.describe().contains("This file is protected. Enter its password."));
        host.type("input", "secret");
        host.tap("Submit");
        assertTrue(host.describe(), host.describe().contains("payslip.pdf (2 pages)"));
    }

    @Test
    public void pdfPreviewWithoutAFileToShowClosesAtOnce() {
        // Neither an Intent with no file nor one naming a file that does not exist leaves the
        // preview open, so Home is on top after both.
        host.start(intent(PdfPreviewActivity.class));
        host.start(intent(PdfPreviewActivity.class, "file", new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.pdf")));
        assertTrue(host.describe(), host.describe().startsWith("[HomeActivity"));
    }

    @Test
    public void richEditorReturnsTheEditedTextToItsCaller() {
        // The title extra must appear on screen.
        host.start(intent(RichEditorActivity.class, "fieldName", "otApp.reason", "title", "Reason", "html", "<b>Late</b>"));
        assertTrue(host.describe().contains("\"Reason\""));
        host.type("et_editor", "Late train, sorry");
        host.tap("iv_save");

        // Saving posts exactly one event that carries the caller's fieldName and the typed text.
        assertEquals(1, events.size());
        assertEquals("otApp.reason", events.get(0).getFieldName());
        assertTrue(events.get(0).getHtml(), events.get(0).getHtml().contains("Late train, sorry"));
    }

    @Test
    public void richEditorMenuFormatsTheSelectedWord() {
        host.start(intent(RichEditorActivity.class, "fieldName", "otApp.reason", "html", "Late train"));
        ((EditText) host.find("et_editor")).setSelection(0, 4);
        // With characters 0 to 4 selected, the word Late, bold is applied from the menu.
        host.tap("iv_menu").tap("iv_action_bold");
        ((ViewGroup) host.find("cpv_font_text_color")).getChildAt(1).performClick();
        host.tap("iv_save");

        // The colour picker's second swatch gives the span colour; bold wraps the coloured span,
        // and " train" is left plain.
        assertTrue(events.get(0).getHtml(), events.get(0).getHtml().contains("<b><span style=\"color:#E53935;\">Late</span></b> train"));
    }
}
