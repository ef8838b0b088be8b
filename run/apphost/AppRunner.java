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
 * standard input, printing the screen after each: type ID TEXT, tap ID-OR-TEXT, back, shot FILE.PNG.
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
        System.exit(result.wasSuccessful() ? 0 : 1);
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
                String[] words = line.split(" ", 3);
                try {
                    switch (words[0]) {
                        case "type":
                            host.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "tap":
                            host.tap(line.substring(4).trim());
                            break;
                        case "back":
                            host.back();
                            break;
                        case "shot":
                            host.shot(words[1]);
                            break;
                        default:
                            System.out.println("unknown step: " + words[0]);
                    }
                } catch (RuntimeException e) {
                    System.out.println("step failed: " + e);
                }
                System.out.print(host.describe());
                if (host.finished()) {
                    return;
                }
            }
        }
    }
}
