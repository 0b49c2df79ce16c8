package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Toast;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import xslz.QuickSDKModule;

/**
 * The README's start command: the app under Robolectric, with the Laya engine's part played from the file
 * named by -Dcalls (one bridge call a line: a method of QuickSDKModule, then its argument if it takes one).
 * The engine's JS side prints each call that comes back; this prints each Toast, each activity started and the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        MainActivity activity = App.start();
        QuickSDKModule module = new QuickSDKModule();
        String splash = "";
        // The path comes from -Dcalls; without that property, Paths.get fails on null.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splits at the first space only, so an argument such as JSON may contain spaces.
            // Blank lines are skipped.
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            // Counted before the call, so only the toasts this call caused are printed.
            int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
            if (call.length == 1) {
                // The method is looked up by name, taking no parameter or one String, depending on
                // whether the line has an argument.
                QuickSDKModule.class.getMethod(call[0]).invoke(module);
            } else {
                QuickSDKModule.class.getMethod(call[0], String.class).invoke(module, call[1]);
            }
            App.settle();
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().subList(toasts,
                    shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size())) {
                System.out.println("Toast " + ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
            // Drains every activity started by the call, so none is printed twice.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("Started " + started);
            }
            String now = "splash " + (MainActivity.mSplashDialog.isShowing() ? "showing" : "closed")
                    + ", tips: " + MainActivity.mSplashDialog.getTips();
            // The splash state is printed only when it changed since the last line.
            if (!now.equals(splash)) {
                System.out.println(splash = now);
            }
        }
    }
}
