/*
 * Opens a day from the launcher list and checks its exercise rows and its back button. It then
 * steps the exercise preview forward and back, checking the name, the counter, the button images
 * and the two-frame animation at each step. openDay is shared with WorkoutTest, which starts
 * workouts from the same day screen.
 */
package com.lannera.fitwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A day's exercises and the exercise preview. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /**
     * Launches afresh, taps the day row at position and builds DateChestActivity from the Intent
     * that tap started. With no level chosen, the beginner list applies, so position 3 is Day 4.
     */
    static DateChestActivity openDay(int position) {
        MainActivity main = Flow.launch().get();
        Flow.tap(Flow.row(main, R.id.recyclerview_list_option, position));
        return Flow.follow(DateChestActivity.class).get();
    }

    @Test
    public void dayListsItsExercisesAndBackCloses() {
        DateChestActivity day = openDay(3);
        assertEquals("Day 4", Flow.text(day, R.id.txt_titledate));
        // Day 4 holds three exercises, and each time is shown with an x before it.
        assertEquals(3, ((RecyclerView) day.findViewById(R.id.recyclerview_list_date)).getAdapter().getItemCount());
        String[][] rows = {{"Incline push-ups", "x4"}, {"Wide push-ups", "x3"}, {"Chest stretch", "x6"}};
        for (int i = 0; i < rows.length; i++) {
            View row = Flow.row(day, R.id.recyclerview_list_date, i);
            assertEquals(rows[i][0], Flow.text(row, R.id.txt_title));
            assertEquals(rows[i][1], Flow.text(row, R.id.txt_time));
            // Checks only that some avatar drawable is set, not which one.
            assertNotNull(((ImageView) row.findViewById(R.id.img_avatar)).getDrawable());
        }
        Flow.tap(day.findViewById(R.id.img_back));
        // Back finishes the day screen rather than starting another one.
        assertTrue(day.isFinishing());
    }

    @Test
    public void previewStepsThroughTheDay() {
        DateChestActivity day = openDay(3);
        Flow.tap(Flow.row(day, R.id.recyclerview_list_date, 0));
        StartActivity start = Flow.follow(StartActivity.class).get();
        Drawable frames = assertShows(start, "Incline push-ups", "1 / 3");
        // At 1 / 3 the back button shows black2. The same image comes back after stepping back to
        // the first exercise.
        assertEquals(R.drawable.black2, Flow.image(start, R.id.btn_balck));

        View next = start.findViewById(R.id.btn_next);
        Flow.tap(next);
        // Each exercise gets its own AnimationDrawable instance, not a reused one.
        assertNotSame(frames, assertShows(start, "Wide push-ups", "2 / 3"));
        Flow.tap(next);
        assertShows(start, "Chest stretch", "3 / 3");
        Flow.tap(next);
        // A further tap on next at 3 / 3 keeps the last exercise, so the preview stops at the end
        // rather than wrapping.
        assertShows(start, "Chest stretch", "3 / 3");
        // At the last exercise the next button shows next2.
        assertEquals(R.drawable.next2, Flow.image(start, R.id.btn_next));

        View back = start.findViewById(R.id.btn_balck);
        Flow.tap(back);
        assertShows(start, "Wide push-ups", "2 / 3");
        // Leaving the last exercise restores the plain next image.
        assertEquals(R.drawable.next, Flow.image(start, R.id.btn_next));
        Flow.tap(back);
        // Two back taps from 2 / 3 land on 1 / 3, and the second tap is held at the first
        // exercise.
        Flow.tap(back);
        assertShows(start, "Incline push-ups", "1 / 3");
        assertEquals(R.drawable.black2, Flow.image(start, R.id.btn_balck));
    }

    /** Asserts the name and counter, and returns the looping animation of the folder's two frames. */
    private static Drawable assertShows(StartActivity start, String name, String counter) {
        assertEquals(name, Flow.text(start, R.id.txt_txt_tltle_start));
        assertEquals(counter, Flow.text(start, R.id.txt_class));
        // The animation is set as the view's background, not as its image drawable.
        AnimationDrawable frames = (AnimationDrawable) start.findViewById(R.id.img_start).getBackground();
        assertEquals(2, frames.getNumberOfFrames());
        // isRunning shows the animation was started, not just set.
        assertTrue(frames.isRunning());
        return frames;
    }
}
