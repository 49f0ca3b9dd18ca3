/*
 * Test helpers that drive screens through Robolectric. launch resets a static and builds the
 * launcher from the package's real launch Intent, and follow builds each next screen from the
 * Intent the previous one queued. tap delivers touches, and run drains the main looper while
 * moving the fake clock. row first drains the looper so the RecyclerView has laid out its holders,
 * and text and image read the views the tests check.
 */
package com.lannera.fitwell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Moves through the app's screens as a user would: each screen is built from the Intent that the
 * screen before it started.
 */
final class Flow {

    /** Starts the manifest's launcher as a new process would: with no completion helper kept. */
    static ActivityController<MainActivity> launch() {
        try {
            // Clears the static SharePreItemDate.instance by reflection. If the field were
            // renamed, the test would fail here with an AssertionError.
            Field kept = SharePreItemDate.class.getDeclaredField("instance");
            kept.setAccessible(true);
            kept.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lannera.fitwell");
        // Checks that the manifest's launcher really is MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static <T extends Activity> ActivityController<T> follow(Class<T> screen) {
        // Takes and removes the oldest queued started Intent, so each call moves one screen on. If
        // nothing was started, getComponent below throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** A finger's tap: down and up on the view, then whatever that posts. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same time and the point (1,1) inside the view, so the view treats
        // them as a click. On ACTION_UP the view posts its click, and run(0) then runs it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        run(0);
    }

    /**
     * Lets ms of clock time pass in 100 ms steps, running a bounded number of due tasks in each,
     * so that a Runnable that re-posts itself with no delay can't hold the test.
     */
    static void run(long ms) {
        long step = 0;
        do {
            // The first pass moves the clock by 0 and runs tasks already due. For example,
            // run(250) moves the clock by 0, 100, 100, then 50 ms, and exits when step becomes 0.
            ShadowSystemClock.advanceBy(Duration.ofMillis(step));
            // At most 50 tasks run per step, and anything left over waits for the next step or
            // stays queued after return.
            for (int i = 0; i < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            step = Math.min(100, ms);
            ms -= step;
        } while (step > 0);
    }

    static View row(Activity screen, int list, int position) {
        run(0);
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so only
        // on-screen positions can be fetched.
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static int image(Activity screen, int id) {
        return image(screen.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int image(View parent, int id) {
        // Returns the resource id the drawable was made from, so tests compare R.drawable ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
