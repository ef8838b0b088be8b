package apphost;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import com.zaldator.m18mobile.PushNotifier;
import com.zaldator.m18push.model.PushMessage;

import stubserver.StubServer;

/**
 * The phone's part, played under Robolectric: starts activities as the app asks for them, answers
 * what the system answers (permissions, file pickers, the position), lets the main looper settle
 * after each step, finds views by id name or text, and describes the screen.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;
    /** A request that only the user can answer outside the app (a file picker, the camera), and who asked. */
    private Intent pending;
    private Activity pendingCaller;
    private final PhoneMedia media;

    /** A step that the runner cannot play (no such view, nothing pending): the app did not crash. */
    public static class StepException extends RuntimeException {
        public StepException(String message) {
            super(message);
        }
    }

    public AppHost() {
        // Background work runs on the calling thread, so a step ends when its work is done.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A spinner reports a choice after laying out the chosen item, as on a phone.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The phone has a camera app; the file step plays its part.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "android.camera";
        camera.activityInfo.name = "android.camera.Camera";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        media = Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
    }

    /** Starts the app's launcher activity. */
    public AppHost launch(Class<? extends Activity> launcher) {
        return start(new Intent(RuntimeEnvironment.getApplication(), launcher));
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
        if (stack.isEmpty()) {
            throw new StepException("the app is closed");
        }
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs what is queued on the main looper, follows the activities the app starts or finishes,
     * answers permission requests, then lays out and draws a frame of the top window.
     */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
            } else if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                answerPermissions(next);
                changed = true;
            } else if (next != null) {
                System.out.println("(outside the app: " + next.getAction() + ")");
                pending = next;
                pendingCaller = activity();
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
                reportTask();
                frame();
                return;
            }
        }
    }

    /** A frame as a phone draws one: the layout pass runs, then the top window is drawn (pagers scroll, lists bind). */
    private void frame() {
        if (stack.isEmpty()) {
            return;
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View view = root();
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The phone reports the app's task while the app runs (ActivityManager.getRunningTasks): its
     * first activity at the base, the shown one on top.
     */
    private void reportTask() {
        List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!stack.isEmpty()) {
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.id = task.taskId = activity().getTaskId();
            task.baseActivity = stack.get(0).get().getComponentName();
            task.topActivity = activity().getComponentName();
            task.numActivities = stack.size();
            tasks.add(task);
        }
        Shadows.shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /**
     * A phone lays out what changed before the screen is seen or touched: a spinner adds its chosen
     * item's view, a new dialog places its buttons, only in a layout pass.
     */
    private void laidOut() {
        for (int i = 0; i < 3 && !stack.isEmpty() && root().isLayoutRequested(); i++) {
            frame();
        }
    }

    /** The user taps Allow for each permission the manifest declares; the others are denied. */
    private void answerPermissions(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        List<String> declared = declaredPermissions();
        for (int i = 0; i < names.length; i++) {
            boolean allowed = declared.contains(names[i]);
            if (allowed) {
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            }
            results[i] = allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            System.out.println("(permission " + names[i] + (allowed ? " allowed)" : " denied: not in the manifest)"));
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Shadows.shadowOf(activity()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private static List<String> declaredPermissions() {
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested == null ? new ArrayList<>() : Arrays.asList(requested);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The finished activity's result goes to the one that started it for a result, as Android does. */
    private static void deliverResult(Activity caller, Activity done) {
        org.robolectric.shadows.ShadowActivity callerShadow = Shadows.shadowOf(caller);
        // The caller's earlier requests (permissions, outside pickers) are answered elsewhere.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult request; (request = callerShadow.getNextStartedActivityForResult()) != null; ) {
            if (request.intent.getComponent() != null && request.intent.getComponent().getClassName().equals(done.getClass().getName())) {
                callerShadow.receiveResult(request.intent, Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
                return;
            }
        }
    }

    /** Ends the app: every activity is destroyed, top first, as the system does when the task is removed. */
    public void close() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The top activity's showing dialog, the latest shown (a dialog of a covered activity stays under it). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && activityOf(shown.get(i).getContext()) == activity()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The top window's views: the showing dialog, or the top activity. */
    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /**
     * A view of the top window by id name or text; "outer/inner" names a view inside another, or
     * beside a label; "name#2" is the second view of that name in screen order (rows alike).
     */
    public View find(String idOrText) {
        laidOut();
        View view = find(root(), idOrText);
        if (view == null) {
            throw new StepException("No view \"" + idOrText + "\"");
        }
        return view;
    }

    private View find(View within, String idOrText) {
        int slash = idOrText.indexOf('/');
        if (slash > 0) {
            // The inner view is looked for in the outer one, then in each view around it (the row of a label).
            for (View scope = find(within, idOrText.substring(0, slash)); scope != null && scope != within.getParent();
                 scope = scope.getParent() instanceof View ? (View) scope.getParent() : null) {
                View inner = find(scope, idOrText.substring(slash + 1));
                if (inner != null) {
                    return inner;
                }
            }
        }
        java.util.regex.Matcher indexed = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(idOrText);
        if (indexed.matches()) {
            View view = nth(within, indexed.group(1), Integer.parseInt(indexed.group(2)));
            if (view != null) {
                return view;
            }
        }
        return nth(within, idOrText, 1);
    }

    /** The n-th view of the name in screen order; when fewer show, the lists are scrolled row by row to count them. */
    private View nth(View within, String name, int n) {
        List<View> shown = new ArrayList<>();
        search(within, name, shown);
        shown.sort(SCREEN_ORDER);
        return n >= 1 && shown.size() >= n ? shown.get(n - 1) : scrollTo(within, name, new int[]{n});
    }

    /** Top to bottom, then left to right, as a user reads the screen. */
    private static final java.util.Comparator<View> SCREEN_ORDER = java.util.Comparator.comparingInt((View v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]);

    private static int[] location(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** Whether a user sees the view: shown, not transparent, and not beside the screen (a pager's other pages). */
    private static boolean seen(View view) {
        if (!view.isShown() || view.getAlpha() == 0) {
            return false;
        }
        int[] at = location(view);
        int width = view.getRootView().getWidth();
        return width == 0 || (at[0] < width && at[0] + Math.max(1, view.getWidth()) > 0);
    }

    /** Whether the view goes by the name: its id, its text, or, for a wheel, the value it shows or what it turns. */
    private boolean named(View view, String idOrText) {
        if (view.getId() > 0 && idOrText.equals(idName(view))) {
            return true;
        }
        if (view instanceof TextView && !(view instanceof EditText) && idOrText.equals(((TextView) view).getText().toString())) {
            return true;
        }
        return view instanceof NumberPicker && (idOrText.equals("wheel") || view.getId() <= 0 && idOrText.equals(wheelUnit((NumberPicker) view))
                || idOrText.equals(wheelInput((NumberPicker) view).getText().toString()));
    }

    /**
     * What a wheel without an id turns, told by its range, as a user reads it off the dialog: year
     * (four digits), month (1-12), day (1-31), hour (0-23), minute (0-59) and second (a second 0-59
     * wheel after it). Android's own date and time wheels have ids: year, month, day, hour, minute.
     */
    private static String wheelUnit(NumberPicker wheel) {
        int max = wheel.getMaxValue();
        if (max == 59) {
            ViewGroup row = (ViewGroup) wheel.getParent();
            for (int i = 0; i < row.indexOfChild(wheel); i++) {
                if (row.getChildAt(i) instanceof NumberPicker && ((NumberPicker) row.getChildAt(i)).getMaxValue() == 59) {
                    return "second";
                }
            }
            return "minute";
        }
        return max == 12 && wheel.getMinValue() == 1 ? "month" : max == 31 ? "day" : max == 23 ? "hour" : wheel.getMinValue() >= 1000 ? "year" : null;
    }

    /** The seen views of the name, in the order of the tree. */
    private void search(View view, String idOrText, List<View> found) {
        if (!seen(view)) {
            return;
        }
        if (named(view, idOrText)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                search(group.getChildAt(i), idOrText, found);
            }
        }
    }

    /**
     * Walks the window in screen order, scrolling its lists row by row, and counts the views of the
     * name down to the n-th (left[0] counts down).
     */
    private View scrollTo(View view, String idOrText, int[] left) {
        if (!seen(view)) {
            return null;
        }
        if (named(view, idOrText) && --left[0] == 0) {
            return view;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                View found = row == null ? null : scrollTo(row.itemView, idOrText, left);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort(SCREEN_ORDER);
            for (View child : children) {
                View found = scrollTo(child, idOrText, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into a text field; on a wheel, types its value into the wheel's box, which turns it there. */
    public AppHost type(String id, String text) {
        View view = find(id);
        if (view instanceof NumberPicker) {
            EditText input = wheelInput((NumberPicker) view);
            input.requestFocus();
            input.setText(text);
            input.clearFocus();
        } else if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else {
            throw new StepException("\"" + id + "\" is no text field");
        }
        settle();
        return this;
    }

    private static EditText wheelInput(NumberPicker wheel) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                return (EditText) wheel.getChildAt(i);
            }
        }
        throw new StepException("a wheel without its text box");
    }

    /** A finger's tap on the view: down, up, then the click that the view (or the row holding it) makes of them. */
    public AppHost tap(String idOrText) {
        touch(find(idOrText), 60);
        settle();
        return this;
    }

    /** A long press on the view. */
    public AppHost hold(String id) {
        touch(find(id), ViewConfiguration.getLongPressTimeout() + 100);
        settle();
        return this;
    }

    /**
     * Puts a finger on the middle of the view for the given time. The window gets the touch, so the
     * view on top at that point takes it (an overlay over the view), or the row around a text that
     * takes none, as on a phone. A view that scrolling views clip is brought on screen first.
     */
    private void touch(View view, long millis) {
        android.graphics.Rect visible = new android.graphics.Rect();
        int[] at = location(view);
        if (!view.getGlobalVisibleRect(visible) || !visible.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            at = location(view);
        }
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        if (!window.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, x, y))) {
            throw new StepException("nothing at \"" + idName(view) + "\" takes a touch");
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        window.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y));
        // The press shows for a moment before a list acts on the tap.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    private static MotionEvent event(long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        event.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        return event;
    }

    /**
     * A finger's stroke over the view from one point to another (fractions of its size), then lifted.
     * The window gets it, so the views around (a pager around a row) take their part as on a phone.
     */
    private void stroke(View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0], y = at[1], w = view.getWidth(), h = view.getHeight();
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, x + fromX * w, y + fromY * h));
        for (int i = 1; i <= 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            float f = i / 10f;
            window.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (fromX + (toX - fromX) * f) * w, y + (fromY + (toY - fromY) * f) * h));
        }
        window.dispatchTouchEvent(event(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + toX * w, y + toY * h));
        // What the stroke set moving comes to rest (a pager's page, a calendar's month).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Swipes across the view: left shows what lies to its right (the next page or month), right the previous. */
    public AppHost swipe(String id, String direction) {
        View view = find(id);
        if ("left".equals(direction)) {
            stroke(view, 0.9f, 0.5f, 0.1f, 0.5f);
        } else if ("right".equals(direction)) {
            stroke(view, 0.1f, 0.5f, 0.9f, 0.5f);
        } else {
            throw new StepException("swipe left or right");
        }
        settle();
        return this;
    }

    /** Draws a stroke across the view (a signature). */
    public AppHost drag(String id) {
        stroke(find(id), 0.2f, 0.3f, 0.8f, 0.7f);
        settle();
        return this;
    }

    /** Chooses the item with the given text in a spinner, a field holding one or the row of a label, as its drop-down does. */
    public AppHost pick(String id, String item) {
        AdapterView<?> list = null;
        for (View scope = find(id); list == null && scope != null; scope = scope.getParent() instanceof View ? (View) scope.getParent() : null) {
            list = adapterView(scope);
        }
        if (list == null || list.getAdapter() == null) {
            throw new StepException("\"" + id + "\" has no items to pick");
        }
        if (!seen(list) || !list.isEnabled()) {
            throw new StepException("\"" + id + "\" can't be picked: its list is " + (seen(list) ? "disabled" : "not shown"));
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            int start = texts.length();
            allTexts(list.getAdapter().getView(i, null, list), texts);
            if (texts.indexOf("\n" + item + "\n", start) >= 0) {
                list.setSelection(i);
                settle();
                return this;
            }
        }
        throw new StepException("\"" + id + "\" has no item \"" + item + "\"; its items:" + texts.toString().replace("\n\n", ",").replace('\n', ' '));
    }

    private static AdapterView<?> adapterView(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = adapterView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void allTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append('\n').append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                allTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A tap on a text field, then the keyboard's action key on it: the field's own action (search,
     * done...) when it names one, else the Enter key. A field that the tap did not reach (a view
     * over it took it) gets no keyboard.
     */
    public AppHost enter(String id) {
        View view = find(id);
        if (!(view instanceof TextView)) {
            throw new StepException("\"" + id + "\" is no text field");
        }
        touch(view, 60);
        settle();
        if (view.isFocusableInTouchMode() && !view.isFocused()) {
            throw new StepException("\"" + id + "\" did not get the keyboard: the tap went to another view");
        }
        TextView field = (TextView) view;
        if (field.getText() instanceof Spannable) {
            // The cursor stays at the end of the text, as after typing it.
            Selection.setSelection((Spannable) field.getText(), field.length());
        }
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (action != EditorInfo.IME_ACTION_UNSPECIFIED && action != EditorInfo.IME_ACTION_NONE) {
            field.onEditorAction(action);
        } else {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        settle();
        return this;
    }

    /** Selects characters start to end of a text field, as a long press and the handles do. */
    public AppHost select(String id, int start, int end) {
        View view = find(id);
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spannable)) {
            throw new StepException("\"" + id + "\" holds no selectable text");
        }
        view.requestFocus();
        Selection.setSelection((Spannable) ((TextView) view).getText(), start, end);
        settle();
        return this;
    }

    /** Lets the given time pass, on the app's clock and the machine's: delayed messages and work on other threads (image loading) run. */
    public AppHost waitFor(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 50) {
            Thread.sleep(Math.min(50, millis - passed));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - passed)));
        }
        settle();
        return this;
    }

    /**
     * Answers the pending request for a file (document picker, chooser, gallery, camera) with the
     * file, as the system's picker or camera would: a camera writes it where the app asked. When the
     * app asks for none, the file becomes a photo on the phone, which the app's own gallery lists.
     */
    public AppHost file(String path) throws IOException {
        File file = new File(path).getAbsoluteFile();
        if (!file.isFile()) {
            throw new StepException("no file " + file);
        }
        if (pending == null) {
            media.add(file);
            System.out.println("(a photo on the phone: " + file.getName() + ")");
            return this;
        }
        Intent request = pending;
        Intent asked = Intent.ACTION_CHOOSER.equals(request.getAction()) ? request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
        Uri output = asked == null ? null : asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (output != null) {
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(file.toPath()));
            }
        } else {
            result.setData(Uri.fromFile(file));
        }
        pending = null;
        Shadows.shadowOf(pendingCaller).receiveResult(request, Activity.RESULT_OK, result);
        settle();
        return this;
    }

    /** The phone's position: GPS and the network both report it. */
    public AppHost location(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = Shadows.shadowOf(manager);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadow.setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadow.simulateLocation(location);
        }
        settle();
        return this;
    }

    /**
     * A workflow push message arrives and the user taps its notification: the push service hands the
     * message to the app's notifier, and the notification's own intent is sent.
     */
    public AppHost notify(long wfId) throws android.app.PendingIntent.CanceledException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PushMessage message = new PushMessage();
        message.setType("workflow");
        message.setWfInsId(wfId);
        message.setTitle("Workflow");
        message.setMessage("Workflow " + wfId);
        message.setBadge(1);
        PushNotifier.showPushNotification(app, message);
        List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        shown.get(shown.size() - 1).contentIntent.send();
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
        File picture = new File(file).getAbsoluteFile();
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Activity, visible fragments, dialog, new toasts and the visible texts of the top window. */
    public String describe() {
        if (stack.isEmpty()) {
            return "[app closed]\n";
        }
        laidOut();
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
        List<android.widget.Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            out.append("  toast: ").append((String) ReflectionHelpers.getField(Shadow.extract(toasts.get(i)), "text")).append('\n');
        }
        toastsSeen = toasts.size();
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (!seen(view)) {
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
        if (view instanceof android.widget.AbsSpinner && ((AdapterView<?>) view).getSelectedView() == null
                && ((AdapterView<?>) view).getSelectedItem() != null) {
            // The chosen item's view is made in the spinner's next layout: its text is what shows.
            StringBuilder item = new StringBuilder();
            allTexts(((AdapterView<?>) view).getAdapter().getView(((AdapterView<?>) view).getSelectedItemPosition(), null, (ViewGroup) view), item);
            out.append("  ").append(id == null ? "" : "#" + id + " ").append('"').append(item.toString().trim().replace("\n\n", ", ")).append("\"\n");
        }
        if (view instanceof WebView) {
            ShadowWebView web = Shadows.shadowOf((WebView) view);
            String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
            out.append("  ").append(id == null ? "" : "#" + id + " ").append("web: ")
                    .append(page == null ? "(nothing loaded)" : page.replaceAll("\\s+", " ")).append('\n');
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
