/*
 * Tests the car rental entry screen and the screens it starts. One test checks that the seeded
 * merchants and types appear and that tapping a type starts the search with that type's id.
 * Another likes a car from its detail page as a signed-in user, finds it behind the index heart,
 * deletes it in edit mode and checks that the backend no longer holds the user's like. The last
 * confirms the type dialog without choosing dates and checks that the search gets no start time.
 * The tap helper clicks and then advances the main looper 600 ms so delayed click work runs.
 */
package com.qf.mika_kungfu.view.index.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The car rental entry: merchants and car types, a type opening the search, and the liked cars behind the heart. */
@RunWith(AppTestRunner.class)
public class CarIndexActivityTest {
    /**
     * The mobile the liking test signs in as; its user id is how that test matches rows in the
     * backend.
     */
    static final String MOBILE = "953000003";

    /**
     * idleFor runs the posted and delayed main-thread messages due within the next 600 ms.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void showsTheMerchantsAndSearchesATypeTapped() {
        CarIndexActivity screen = Robolectric.buildActivity(CarIndexActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Both the merchant list and the type list come from the server, so the test waits for one
        // entry of each.
        Await.until(() -> ViewTree.findText(root, "Saigon Car Rental") != null && ViewTree.findText(root, "SUV") != null);
        ViewTree.findText(root, "SUV").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarSearchActivity.class.getName(), next.getComponent().getClassName());
        // The tapped type label carries its id 2 into the search as the "type" extra.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void aLikedCarIsListedAndDeleted() {
        // Only this test signs in: liking needs a user, while listing merchants does not.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("id", 2)).setup().get();
        Await.until(() -> "Ford Everest".contentEquals(detail.tvName.getText()));
        tap(detail.ivCollect);
        // favorited_id stays 0 until the like reply gives the new favourite's id, so this wait
        // means the server stored it.
        Await.until(() -> detail.favorited_id != 0);

        CarIndexActivity index = Robolectric.buildActivity(CarIndexActivity.class).setup().get();
        tap(index.ivLike);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(CarLikeActivity.class.getName(), next.getComponent().getClassName());
        CarLikeActivity likes = Robolectric.buildActivity(CarLikeActivity.class, next).setup().get();
        View root = likes.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Ford Everest") != null);
        // The liked list shows the car's seat count next to its name.
        assertNotNull(ViewTree.findText(root, "7 seats"));

        // The first tap enters edit mode, the row tap marks the car, and the second tap on tvEdit
        // deletes what is marked.
        tap(likes.tvEdit);
        tap(ViewTree.row(ViewTree.findText(root, "Ford Everest")));
        tap(likes.tvEdit);
        Await.until(() -> ViewTree.findText(root, "Ford Everest") == null);
        // No like of this user is left in store_likes.
        assertFalse(Backend.json("store_likes").contains("\"user_id\":\"" + Backend.userId(MOBILE) + "\""));
    }

    @Test
    public void searchingATypePickedWithoutDatesSendsNoStartDate() {
        CarIndexActivity screen = Robolectric.buildActivity(CarIndexActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "SUV") != null);
        // tvCar opens the type picker; the test waits until it holds its confirm button before
        // tapping it.
        tap(screen.tvCar);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        tap(screen.tvSearch);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarSearchActivity.class.getName(), next.getComponent().getClassName());
        // No dates were picked, so the search intent carries no start_time extra at all rather
        // than an empty one.
        assertNull(next.getStringExtra("start_time"));
    }
}
