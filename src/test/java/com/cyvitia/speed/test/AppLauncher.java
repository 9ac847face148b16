/*
 * Test helpers that start the app's launcher activity under Robolectric and drive its main looper.
 * launch resolves and builds the activity, and launchPastSplash also advances the paused looper's
 * clock. currentFragment reads whatever sits in the content frame, and waitFor polls for results
 * that background work delivers to the main thread.
 */
package com.cyvitia.speed.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its manifest does: Robolectric makes the manifest's Application, and the
 * launcher activity is the one the package manager resolves for the package.
 */
final class AppLauncher {

    private AppLauncher() {
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends FragmentActivity> launch() throws ClassNotFoundException {
        // getLaunchIntentForPackage returns null when no activity is declared as launcher, and
        // then the next line throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible. The casts are unchecked, so a launcher that isn't a FragmentActivity only fails
        // where the result is used as one.
        return (ActivityController<? extends FragmentActivity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    /*** Launches and lets the 5 s splash pass */
    static ActivityController<? extends FragmentActivity> launchPastSplash() throws ClassNotFoundException {
        ActivityController<? extends FragmentActivity> controller = launch();
        // idleFor moves the simulated clock, so no real time passes. LaunchTest shows the splash
        // still up at 4.9 s and gone at 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return controller;
    }

    static Fragment currentFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /*** Runs the main looper until condition holds, for at most timeoutMs of real time */
    static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before the deadline, so one that already holds returns at once,
        // even with a timeout of 0.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            // The main looper doesn't run on its own here. idle() runs what background threads
            // have posted to it, and the sleep gives those threads real time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
