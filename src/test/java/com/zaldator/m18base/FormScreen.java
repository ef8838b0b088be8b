package com.zaldator.m18base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import apphost.AppHost;
import com.zaldator.m18base.custom.field.timeField.TimeFieldHorizontal;
import com.zaldator.m18core.activity.LoginActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/** Steps of the tests of self-service forms: sign in, open a module from Home, fill fields, attach files. */
public class FormScreen {
    public final StubServer server = AppHost.server();
    public final AppHost host = new AppHost().launch(LoginActivity.class);

    public FormScreen(String user, String password) {
        host.type("et_server", server.baseUrl()).type("et_user", user).type("et_password", password).tap("btn_login");
    }

    /** Taps the module on Home, scrolling its list to it. */
    public void openModule(String name) {
        RecyclerView modules = (RecyclerView) host.find("rv_modules");
        for (int i = 0; !host.describe().contains("\"" + name + "\""); i++) {
            modules.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        host.tap(name);
    }

    public void assertShows(String text) {
        String screen = host.describe();
        assertTrue(screen, screen.contains(text));
    }

    /** Picks a value in a date or time field, as its picker does. */
    public void pick(String field, String value) {
        TimeFieldHorizontal view = (TimeFieldHorizontal) host.find(field);
        view.setValue(value);
        view.dateSelectListener.onDateSelected(value);
        host.settle();
    }

    /** Taps the field's value (a lookup or HTML field). */
    public void touch(String field) {
        host.find(field).findViewById(R.id.touch).performClick();
        host.settle();
    }

    /** Adds a file through the screen's file picker. */
    public void attach(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes());
        host.tap("iv_add_attach");
        Activity activity = host.activity();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.settle();
    }

    /** Writes the HTML field's text in the rich editor. */
    public void editHtml(String field, String text) {
        touch(field);
        host.type("et_editor", text);
        host.tap("iv_save");
    }
}
