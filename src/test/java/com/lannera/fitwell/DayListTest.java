/*
 * Starts the launcher under Robolectric with Day 2 of the beginner level marked done, then checks
 * each day row. It checks titles, the grey rest day, which can't be clicked, and the done mark. It
 * also checks that rebinding rows to an open day clears both the grey and the mark.
 */
package com.lannera.fitwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's day list, read from the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class DayListTest {

    @Test
    public void launcherListsBeginnerDaysWithRestDayAndMark() {
        // Key beginner1 marks list position 1, shown as Day 2. commit rather than apply makes the
        // write finish before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Context.MODE_PRIVATE)
                .edit().putBoolean("beginner1", true).commit();
        // launch clears the kept SharePreItemDate instance, so state from an earlier test can't
        // carry over.
        MainActivity main = Flow.launch().get();

        RecyclerView list = main.findViewById(R.id.recyclerview_list_option);
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = Flow.row(main, R.id.recyclerview_list_option, i);
            TextView title = row.findViewById(R.id.item_title);
            boolean marked = row.findViewById(R.id.img_item_day).getVisibility() == View.VISIBLE;
            System.out.println(title.getText() + (title.getCurrentTextColor() == Color.GRAY ? " (rest)" : "")
                    + (marked ? " (done)" : ""));
            assertEquals("Day " + (i + 1), title.getText().toString());
            // Only position 2, Day 3, is the beginner rest day, drawn in Color.GRAY.
            assertEquals(i == 2, title.getCurrentTextColor() == Color.GRAY);
            assertEquals(i == 1, marked);
        }
        View rest = Flow.row(main, R.id.recyclerview_list_option, 2);
        assertFalse(rest.isClickable());
        Flow.tap(rest);
        // started() returns null when no Intent is queued, so tapping the rest row starts no
        // screen.
        assertNull(Flow.started());

        // A recycled row takes on the open, unmarked day 1 without its former grey or mark.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(rest), 0);
        // Position 1 held the done mark. Binding position 0 into both holders shows that stale
        // grey and mark are reset.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        for (int i = 1; i < 3; i++) {
            // Relies on child indexes 1 and 2 being the two rebound holders' views.
            View row = list.getChildAt(i);
            assertEquals(View.GONE, row.findViewById(R.id.img_item_day).getVisibility());
            assertNotEquals(Color.GRAY, ((TextView) row.findViewById(R.id.item_title)).getCurrentTextColor());
        }
    }
}
