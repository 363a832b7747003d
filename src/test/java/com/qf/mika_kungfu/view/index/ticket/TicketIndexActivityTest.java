/*
 * Opens the ticket home with a title extra and no login. It waits for the shows to load, then taps
 * a type and an event and checks the intents they start. Each read with getNextStartedActivity
 * takes its intent off the recorded list, so the second read sees only the event's start.
 */
package com.qf.mika_kungfu.view.index.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** T1: the ticket home lists the types and the upcoming shows; taps open the type search and an event. */
@RunWith(AppTestRunner.class)
public class TicketIndexActivityTest {

    @Test
    public void listsShowsAndOpensThem() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketIndexActivity.class).putExtra("titleTxt", "Tickets");
        TicketIndexActivity screen = Robolectric.buildActivity(TicketIndexActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The later show's title shows that the list has been bound; the limited-time slot is
        // checked after it.
        Await.until(() -> ViewTree.findText(root, "Symphony Night") != null);
        // the soonest show is the limited-time one
        assertEquals("A O Show", screen.ticketIndexFragment.tvLimitedTimeName.getText().toString());

        ViewTree.row(ViewTree.findText(root, "Concerts")).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The type arrives as an int, read with a default of 0, so a missing extra fails as 0 and
        // not as a crash. type_id is a separate string extra.
        assertEquals(15, search.getIntExtra("type", 0));
        assertEquals("2", search.getStringExtra("type_id"));

        ViewTree.row(ViewTree.findText(root, "Symphony Night")).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The event id is passed as a string.
        assertEquals("2", detail.getStringExtra("id"));
    }
}
