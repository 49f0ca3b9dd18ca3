/*
 * Checks that the menu's mark follows the chosen level and that choosing a level closes the menu.
 * It also checks that after the launcher pauses and resumes, its list shows that level's days, and
 * that the policy row opens a VIEW Intent.
 */
package com.lannera.fitwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The level menu and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void chosenLevelIsMarkedStoredAndListed() {
        ActivityController<MainActivity> main = Flow.launch();
        MenuActivity menu = openMenu(main.get());
        // A fresh run marks level 1 only.
        assertMarked(menu, R.id.img_lever1);

        Flow.tap(menu.findViewById(R.id.btn_lever2));
        assertTrue(menu.isFinishing());
        // Pausing and resuming the launcher replays the return from the menu, so its list reflects
        // the new level.
        main.pause().resume();
        // Level 2 gives three days, with the rest day at index 1.
        assertDays(main.get(), 3, 1);

        menu = openMenu(main.get());
        assertMarked(menu, R.id.img_lever2);
        Flow.tap(menu.findViewById(R.id.btn_lever3));
        main.pause().resume();
        // Level 3 gives the same layout as level 2: three days, rest at index 1.
        assertDays(main.get(), 3, 1);
        // The choice is kept across menu openings, so the new menu marks level 3.
        assertMarked(openMenu(main.get()), R.id.img_lever3);

        Flow.tap(openMenu(main.get()).findViewById(R.id.btn_lever1));
        main.pause().resume();
        // Back to level 1: four days, rest at index 2, matching DayListTest.
        assertDays(main.get(), 4, 2);
    }

    @Test
    public void policyRowViewsThePolicyAddress() {
        MenuActivity menu = openMenu(Flow.launch().get());
        Flow.tap(menu.findViewById(R.id.btn_policy));
        Intent view = Flow.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected Uri is parsed from the policy string resource, so changing that resource
        // changes what the test expects.
        assertEquals(Uri.parse(menu.getString(R.string.policy)), view.getData());
    }

    private static MenuActivity openMenu(MainActivity main) {
        Flow.tap(main.findViewById(R.id.btn_menu));
        return Flow.follow(MenuActivity.class).get();
    }

    private static void assertMarked(MenuActivity menu, int mark) {
        for (int id : new int[] {R.id.img_lever1, R.id.img_lever2, R.id.img_lever3}) {
            // Exactly one of the three marks is visible.
            assertEquals(id == mark, menu.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /** The list holds the level's days, its rest day greyed at restIndex. */
    private static void assertDays(MainActivity main, int days, int restIndex) {
        RecyclerView list = main.findViewById(R.id.recyclerview_list_option);
        assertEquals(days, list.getAdapter().getItemCount());
        for (int i = 0; i < days; i++) {
            // Every row but the rest day is clickable.
            assertEquals(i != restIndex, Flow.row(main, R.id.recyclerview_list_option, i).isClickable());
        }
    }
}
