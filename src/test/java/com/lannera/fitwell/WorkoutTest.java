/*
 * Drives a workout under Robolectric's paused main looper and fake clock. It covers the start
 * countdown, one repetition step every two seconds, moving through exercises and finishing once
 * into FinishActivity. It also covers the music toggle, the step buttons, the pause screen, the
 * done mark and sharing the result. Every workout starts from Day 1 of the launcher list through
 * ExercisesTest.openDay.
 */
package com.lannera.fitwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

/** The workout, its pause, the finish screen and sharing the result. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    @Before
    public void deviceCanPlayMusic() {
        // ShadowMediaPlayer needs media info for a source before it can play it. This gives every
        // source 60 s of length and no preparation delay, so the workout's music can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Starts the workout of the beginner's day 1: Push-ups x2, Wide push-ups x3, Chest stretch x6. */
    static ActivityController<AotuPlayActivity> startWorkout() {
        // Returns the controller rather than the activity, so tests can drive its lifecycle.
        Flow.tap(ExercisesTest.openDay(0).findViewById(R.id.btn_stratr));
        return Flow.follow(AotuPlayActivity.class);
    }

    @Test
    public void workoutCountsDownCountsAndFinishesOnce() throws Exception {
        AotuPlayActivity play = startWorkout().get();
        assertShows(play, "Push-ups", "1 / 3", "1 / 2");
        assertTrue(play.mediaPlayer.isPlaying());
        View overlay = play.findViewById(R.id.re);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Polls with real 100 ms sleeps, draining the looper after each, for at most 6 s until the
        // overlay hides.
        for (int i = 0; i < 60 && overlay.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            Flow.run(0);
        }
        assertEquals("GO", Flow.text(play, R.id.textView1));
        assertEquals(View.GONE, overlay.getVisibility());

        View animation = play.findViewById(R.id.imaview_aotu_play);
        Drawable first = animation.getBackground();
        // Traced steps after the countdown: Push-ups 1 / 2 at 0 s, Wide push-ups 1 / 3 at 2 s, 2 /
        // 3 at 4 s, Chest stretch 1 / 6 at 6 s. No final repetition of an exercise is seen here;
        // the next exercise appears instead.
        Flow.run(2000);
        assertShows(play, "Wide push-ups", "2 / 3", "1 / 3");
        Drawable second = animation.getBackground();
        assertNotSame(first, second);
        Flow.run(2000);
        assertShows(play, "Wide push-ups", "2 / 3", "2 / 3");
        // Same exercise, so the same animation drawable stays set.
        assertSame(second, animation.getBackground());
        Flow.run(2000);
        assertShows(play, "Chest stretch", "3 / 3", "1 / 6");
        Flow.run(9000);
        assertNotSame(second, animation.getBackground());
        // After 15 s of workout time Chest stretch is still running, and the next second, at 16 s,
        // finishes it.
        assertFalse(play.isFinishing());
        Flow.run(1000);
        assertTrue(play.isFinishing());
        Intent finish = Flow.started();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        // possisonitem carries the day's list position, 0 for Day 1.
        assertEquals(0, finish.getIntExtra("possisonitem", -1));
        Flow.run(3000);
        // Three more seconds start nothing else, so the finish is sent only once.
        assertNull(Flow.started());
    }

    @Test
    public void musicToggleAndStepButtons() {
        ActivityController<AotuPlayActivity> workout = startWorkout();
        AotuPlayActivity play = workout.get();
        View music = play.findViewById(R.id.btn_music);
        Flow.tap(music);
        assertFalse(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.volumstop, Flow.image(play, R.id.btn_music));
        Flow.tap(music);
        assertTrue(play.mediaPlayer.isPlaying());
        assertEquals(R.drawable.volum, Flow.image(play, R.id.btn_music));

        View next = play.findViewById(R.id.btn_nextaotuplay);
        Flow.tap(next);
        // A step button moves to another exercise and resets its repetition count to 0.
        assertShows(play, "Wide push-ups", "2 / 3", "0 / 3");
        assertButtons(play, R.drawable.black22, R.drawable.next22);
        Flow.tap(play.findViewById(R.id.btn_backaotuplay));
        assertShows(play, "Push-ups", "1 / 3", "0 / 2");
        Flow.tap(next);
        Flow.tap(next);
        assertShows(play, "Chest stretch", "3 / 3", "0 / 6");
        // At the last exercise both buttons switch to balcktr and nexttra, as they stand in the
        // resources.
        assertButtons(play, R.drawable.balcktr, R.drawable.nexttra);

        play.onBackPressed();
        workout.pause().stop().destroy();
        Flow.run(3000);
        // Three seconds after back and destroy, no task may remain queued on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void pauseStopsTheClockAndLeavesOutThePausedTime() {
        ActivityController<AotuPlayActivity> workout = startWorkout();
        Chronometer clock = workout.get().findViewById(R.id.cmTimer);
        // Robolectric reports its windows as GONE; shown as on a device, the chronometer ticks.
        clock.dispatchWindowVisibilityChanged(View.VISIBLE);
        Flow.run(3000);
        assertEquals("00:03", clock.getText().toString());
        // Music is switched off before pausing, so the later check can confirm that resume leaves
        // it off.
        Flow.tap(workout.get().findViewById(R.id.btn_music));
        Flow.tap(workout.get().findViewById(R.id.btn_pause));
        // Pauses the workout by hand, as happens when the pause screen covers it.
        workout.pause();
        Intent paused = Flow.started();
        assertEquals(PauseActitvity.class.getName(), paused.getComponent().getClassName());
        // Not made visible: that would idle a main looper that the workout's finish check keeps busy.
        PauseActitvity pause = Robolectric.buildActivity(PauseActitvity.class, paused).create().start().resume().get();
        assertEquals("Wide push-ups", Flow.text(pause, R.id.txt_title_pause));
        Flow.run(5000);
        // Five seconds on the pause screen move neither the clock nor the repetition count.
        assertEquals("00:03", clock.getText().toString());
        assertShows(workout.get(), "Wide push-ups", "2 / 3", "1 / 3");
        pause.findViewById(R.id.btn_pause_finits).performClick();
        assertTrue(pause.isFinishing());
        workout.resume();
        assertFalse(workout.get().mediaPlayer.isPlaying());
        Flow.run(1000);
        // 00:04 after one more second shows the paused 5 s are left out of the clock.
        assertEquals("00:04", clock.getText().toString());
        Flow.run(1000);
        // Two seconds of running time after the pause reach the next repetition, as they would
        // have without it.
        assertShows(workout.get(), "Wide push-ups", "2 / 3", "2 / 3");
    }

    /**
     * Runs ms of fake clock, then builds the FinishActivity the workout started.
     */
    static FinishActivity finishWorkout(long ms) {
        Flow.run(ms);
        return Flow.follow(FinishActivity.class).get();
    }

    @Test
    public void doneMarksTheDayOfTheLevelThatRan() {
        ActivityController<MainActivity> main = Flow.launch();
        Flow.tap(main.get().findViewById(R.id.btn_menu));
        // Chooses level 2, so the workout below runs level 2's Day 1 for 11 s.
        Flow.tap(Flow.follow(MenuActivity.class).get().findViewById(R.id.btn_lever2));
        main.pause().resume();
        Flow.tap(Flow.row(main.get(), R.id.recyclerview_list_option, 0));
        Flow.tap(Flow.follow(DateChestActivity.class).get().findViewById(R.id.btn_stratr));
        Flow.follow(AotuPlayActivity.class);
        FinishActivity finish = finishWorkout(11000);
        assertEquals("Calories 60", Flow.text(finish, R.id.txt_calor));
        assertEquals("Day 1", Flow.text(finish, R.id.date));

        Flow.tap(finish.findViewById(R.id.btn_cancel));
        assertTrue(finish.isFinishing());
        MainActivity list = Flow.follow(MainActivity.class).get();
        assertEquals(View.VISIBLE, Flow.row(list, R.id.recyclerview_list_option, 0)
                .findViewById(R.id.img_item_day).getVisibility());
        // The row shows the done mark while beginner0 stays false, so the mark is stored under the
        // level that ran.
        assertFalse(SharePreItemDate.getInstance(list).getItemDate("beginner0"));

        // A second FinishActivity built from the same Intent checks that back also returns to the
        // launcher.
        FinishActivity again = Robolectric.buildActivity(FinishActivity.class, finish.getIntent()).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), Flow.started().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheSummaryAsJpeg() throws Exception {
        startWorkout();
        // 17000 ms is one second more than the 16 s beginner Day 1 needs.
        Flow.tap(finishWorkout(17000).findViewById(R.id.btn_share));
        Intent chooser = Flow.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The picture is written directly in the external storage root.
        assertEquals(Environment.getExternalStorageDirectory(), picture.getParentFile());
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        // The file's first two bytes must be 0xFF 0xD8, the start of a JPEG file, matching the
        // image/jpeg type.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    private static void assertButtons(AotuPlayActivity play, int back, int next) {
        assertEquals(back, Flow.image(play, R.id.btn_backaotuplay));
        assertEquals(next, Flow.image(play, R.id.btn_nextaotuplay));
    }

    /**
     * exercise is the exercise counter; repetition is the count within the current exercise.
     */
    private static void assertShows(AotuPlayActivity play, String name, String exercise, String repetition) {
        assertEquals(name, Flow.text(play, R.id.txt_settitlecount));
        assertEquals(exercise, Flow.text(play, R.id.txt_setcount));
        assertEquals(repetition, Flow.text(play, R.id.txt_movement));
    }
}
