package apphost;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import com.zaldator.m18core.activity.LoginActivity;

/**
 * Starts the app under Robolectric and plays typed steps from a file (the first argument) or from
 * standard input, printing the screen after each (the steps are listed in the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    public static void main(String[] args) {
        if (args.length > 0) {
            // The test runs in Robolectric's own class loader: a system property reaches it.
            System.setProperty("apphost.steps", args[0]);
        }
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() && !Boolean.getBoolean("apphost.crashed") ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost().launch(LoginActivity.class);
        System.out.print(host.describe());
        String stepsFile = System.getProperty("apphost.steps");
        try (BufferedReader in = new BufferedReader(stepsFile == null
                ? new InputStreamReader(System.in) : new FileReader(stepsFile))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                // A line break in a view's text is written \n.
                String[] words = line.replace("\\n", "\n").split(" ", 3);
                String rest = words.length > 1 ? line.substring(words[0].length()).trim().replace("\\n", "\n") : "";
                // A view's name with spaces is quoted; the words after it are the step's own.
                String[] named = named(rest);
                String view = rest.startsWith("\"") ? named[0] : rest;
                try {
                    switch (words[0]) {
                        case "type":
                            host.type(named[0], named[1]);
                            break;
                        case "tap":
                            host.tap(view);
                            break;
                        case "hold":
                            host.hold(view);
                            break;
                        case "enter":
                            host.enter(view);
                            break;
                        case "pick":
                            host.pick(named[0], named[1]);
                            break;
                        case "swipe":
                            host.swipe(named[0], named[1]);
                            break;
                        case "drag":
                            host.drag(view);
                            break;
                        case "select":
                            String[] range = named[1].split(" ");
                            host.select(named[0], Integer.parseInt(range[0]), Integer.parseInt(range[1]));
                            break;
                        case "wait":
                            host.waitFor(Long.parseLong(rest));
                            break;
                        case "file":
                            host.file(rest);
                            break;
                        case "location":
                            host.location(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                            break;
                        case "notify":
                            host.notify(Long.parseLong(rest));
                            break;
                        case "back":
                            host.back();
                            break;
                        case "shot":
                            host.shot(rest);
                            break;
                        default:
                            System.out.println("unknown step: " + words[0]);
                    }
                } catch (AppHost.StepException | IndexOutOfBoundsException | NumberFormatException e) {
                    System.out.println("step failed: " + e.getMessage());
                } catch (RuntimeException e) {
                    // As on a phone, an exception of the app's code ends the app.
                    System.out.println("the app crashed: " + e);
                    for (StackTraceElement frame : e.getStackTrace()) {
                        if (frame.getClassName().startsWith("apphost.")) {
                            break;
                        }
                        if (!frame.getClassName().matches("(org\\.robolectric|java|jdk|sun)\\..*")) {
                            System.out.println("\tat " + frame);
                        }
                    }
                    // The test runs in Robolectric's own class loader: a system property reaches main.
                    System.setProperty("apphost.crashed", "true");
                    return;
                }
                // A closed app stays closed until a step starts it again (a notification), as on a phone.
                System.out.print(host.describe());
            }
        }
    }

    /** A view's name at the start of the words, quoted (wholly or in part) when it holds spaces, else the first word; and the words after it. */
    private static String[] named(String words) {
        int end = words.startsWith("\"") ? words.indexOf('"', 1) : -1;
        if (end > 0) {
            // What follows the closing quote up to a space is still the name: "Manager signature"/iv_image.
            String tail = words.substring(end + 1);
            int cut = tail.indexOf(' ');
            return new String[]{words.substring(1, end) + (cut < 0 ? tail : tail.substring(0, cut)), cut < 0 ? "" : tail.substring(cut + 1)};
        }
        int space = words.indexOf(' ');
        return space < 0 ? new String[]{words, ""} : new String[]{words.substring(0, space), words.substring(space + 1)};
    }
}
