package apphost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import stubserver.StubServer;

/**
 * The phone's part, played under Robolectric: starts activities as the app asks for them, lets the
 * main looper settle after each step, finds views by id name or text, and describes the screen.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;

    public AppHost() {
        // Background work runs on the calling thread, so a step ends when its work is done.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** Starts the app's launcher activity. */
    public AppHost launch(Class<? extends Activity> launcher) {
        return start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), launcher));
    }

    public AppHost start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    public Activity activity() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs what is queued on the main looper and follows the activities the app starts or finishes. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).pause().stop();
                    }
                    stack.add(Robolectric.buildActivity(type, next).setup());
                    changed = true;
                } catch (ClassNotFoundException e) {
                    System.out.println("(not an activity of the app: " + next + ")");
                }
            } else if (next != null) {
                System.out.println("(outside the app: " + next.getAction() + ")");
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    done.pause().stop().destroy();
                    changed = true;
                    if (i > 0 && i == stack.size()) {
                        deliverResult(stack.get(i - 1).get(), done.get());
                    }
                    if (i == stack.size() && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).start().resume();
                    }
                }
            }
            if (!changed) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /** The finished activity's result goes to the one that started it for a result, as Android does. */
    private static void deliverResult(Activity caller, Activity done) {
        org.robolectric.shadows.ShadowActivity callerShadow = Shadows.shadowOf(caller);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = callerShadow.getNextStartedActivityForResult();
        if (request != null && request.intent.getComponent() != null
                && request.intent.getComponent().getClassName().equals(done.getClass().getName())) {
            callerShadow.receiveResult(request.intent, Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
        }
    }

    /** Ends the app: every activity is destroyed, top first, as the system does when the task is removed. */
    public void close() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean finished() {
        return stack.isEmpty();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The top window's views: the showing dialog, or the top activity. */
    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    public View find(String idOrText) {
        View view = find(root(), idOrText);
        if (view == null) {
            view = scrollTo(root(), idOrText);
        }
        if (view == null) {
            throw new IllegalArgumentException("No view \"" + idOrText + "\" on " + describe());
        }
        return view;
    }

    private View find(View view, String idOrText) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() > 0 && idOrText.equals(idName(view))) {
            return view;
        }
        if (view instanceof TextView && !(view instanceof EditText) && idOrText.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the lists of the window, row by row, until the view shows. */
    private View scrollTo(View view, String idOrText) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                View found = find(list, idOrText);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollTo(((ViewGroup) view).getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public AppHost type(String id, String text) {
        ((EditText) find(id)).setText(text);
        settle();
        return this;
    }

    /** Clicks the view, or its nearest clickable parent (a list row). */
    public AppHost tap(String idOrText) {
        View view = find(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return this;
    }

    public AppHost back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.cancel();
        } else {
            activity().onBackPressed();
        }
        settle();
        return this;
    }

    public void shot(String file) throws IOException {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Activity, visible fragments, dialog, new toasts and the visible texts of the top window. */
    public String describe() {
        if (stack.isEmpty()) {
            return "[app closed]";
        }
        StringBuilder out = new StringBuilder("[" + activity().getClass().getSimpleName());
        if (activity() instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity()).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    out.append(" > ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        out.append("]\n");
        if (dialog() != null) {
            out.append("  dialog:\n");
        }
        texts(root(), out);
        List<android.widget.Toast> toasts = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        toastsSeen = toasts.size();
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 ? idName(view) : null;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            String hint = view instanceof EditText && ((EditText) view).getHint() != null ? ((EditText) view).getHint().toString() : "";
            if (!text.isEmpty() || !hint.isEmpty()) {
                out.append("  ").append(id == null ? "" : "#" + id + " ")
                        .append(view instanceof Checkable ? (((Checkable) view).isChecked() ? "[x] " : "[ ] ") : "")
                        .append(text.isEmpty() ? "(" + hint + ")" : "\"" + text + "\"").append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Starts the stub server on a free port for a test. */
    public static StubServer server() {
        try {
            return new StubServer(0, StubServer.defaultData()).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
