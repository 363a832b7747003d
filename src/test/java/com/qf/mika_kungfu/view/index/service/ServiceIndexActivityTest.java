/*
 * Drives the service home screen under Robolectric against the Backend data. logIn signs one test
 * account in before each test. open builds a fully set up ServiceIndexActivity from a title and a
 * type_id extra. Each test then waits for the server-filled lists before it taps anything. Started
 * screens are read back from the activity's shadow in the order they were started.
 */
package com.qf.mika_kungfu.view.index.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** S1: the service home of a type shows its sub-types and nearby stores; taps open search and the store. */
@RunWith(AppTestRunner.class)
public class ServiceIndexActivityTest {

    @Before
    public void logIn() {
        // The preference store is initialised for this test's application before the token and
        // user id are written, and every test in these files repeats this order.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000001"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000001"));
    }

    /**
     * Only the type_id differs between the tests: type "3" has stores, and type "203" has none.
     */
    private ServiceIndexActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceIndexActivity.class)
                .putExtra("titleTxt", "Services").putExtra("type_id", type);
        // setup() takes the activity through create, start and resume, so its loads are already
        // under way when it is returned.
        return Robolectric.buildActivity(ServiceIndexActivity.class, intent).setup().get();
    }

    @Test
    public void showsTypesAndStoresAndOpensThem() {
        ServiceIndexActivity screen = open("3");
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Sparkle Cleaning") != null);
        // The other category's restaurant must be missing, which shows the store list is filtered
        // by the given type and not filled with every store.
        assertNull(ViewTree.findText(root, "Pho Corner"));

        // ViewTree.row lifts the found text to its clickable row, so the click lands where the
        // adapter listens rather than on the bare TextView.
        ViewTree.row(ViewTree.findText(root, "Cleaning")).performClick();
        // getNextStartedActivity consumes the intent, so the later call sees only the one started
        // by the store tap.
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(8, search.getIntExtra("type", 0));
        assertEquals("31", search.getStringExtra("type_id"));

        ViewTree.row(ViewTree.findText(root, "Sparkle Cleaning")).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceStoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("5", store.getStringExtra("id"));
    }

    @Test
    public void aTypeWithoutStoresShowsAnEmptyList() {
        ServiceIndexActivity screen = open("203");
        // The skeleton hides once the load has ended, so this wait still finishes for a type whose
        // answer is empty; a found text would never come.
        Await.until(() -> screen.fmSkeleton.getVisibility() == View.GONE);
        assertNotNull(screen.viewPager.getAdapter());
        assertNull(ViewTree.findText(screen.getWindow().getDecorView(), "Sparkle Cleaning"));
    }
}
