/*
 * Starts the app headless and prints what it shows. After the harness is up, WelcomeActivity is
 * built, and the code waits for the activity it starts. That activity is then built from the same
 * intent, and every visible text or hint in its view tree is printed in depth-first order. The
 * harness is stopped in finally, even when loading the class fails.
 */
package com.solrozo.app.inspector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrozo.app.inspector.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn -q test -Dtest=StartApp): Robolectric hosts the app against the backend
 * replacement on this machine; WelcomeActivity launches and the screen it reaches is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHarness harness = new AppHarness();
        try {
            // setup() takes the activity through create, start and resume.
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // The next activity starts only after the welcome screen's own asynchronous work, so
            // the code waits for it here.
            AppHarness.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
            // getNextStartedActivity takes the intent off the queue, unlike the peek in the wait
            // above.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            // The class is loaded by name from the intent's component and built with that intent,
            // so its extras reach the new screen.
            Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // A condition that is always true idles the main looper exactly once, so posted work
            // settles before the output is read.
            AppHarness.waitFor(() -> true);
            StringBuilder out = new StringBuilder();
            out.append("Screen: ").append(screen.getClass().getSimpleName()).append('\n');
            out.append("Title: ").append(screen.getTitle()).append('\n');
            collectTexts(screen.getWindow().getDecorView(), out);
            System.out.println(out);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            harness.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not shown is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // When a field's text is empty, its hint is printed instead, so an empty input still
            // shows its label.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
