/*
 * Opens a place's detail page as different accounts and checks three actions against the backend
 * tables: checking in, toggling a favourite, and booking a service size that lands in the cart.
 * The 2000dp-tall screen keeps more of the page on screen, so lower list rows are laid out and can
 * be found. open() sets the account and waits for the place name, so every test starts from a
 * loaded page.
 */
package com.qf.mika_kungfu.view.index.findstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** A discovered place: its page from the server, checking in (once a day) and the favourite toggle. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class FindStoreDetailActivityTest {

    /**
     * Each call builds a new activity for store "4" with the given account stored first. It
     * returns only once tvStoreName shows the name, meaning the detail request has completed.
     */
    private FindStoreDetailActivity open(String mobile) {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(mobile));
        UserUtil.getInstanse().setUserId(Backend.userId(mobile));
        FindStoreDetailActivity screen = Robolectric.buildActivity(FindStoreDetailActivity.class,
                new Intent().putExtra("store_id", "4")).setup().get();
        Await.until(() -> "Old Town Walk".contentEquals(screen.tvStoreName.getText()));
        return screen;
    }

    @Test
    public void checkingInShowsSuccessAndIsKeptForTheDay() {
        FindStoreDetailActivity screen = open("940000141");
        // the place's reviews come after the map scene has loaded
        Await.until(() -> ViewTree.findText(screen.getWindow().getDecorView(), "A charming walk at dusk.") != null);
        // Tapping llDaKa must bring up a showing dialog that contains tvBtn, after which llDaKa is
        // disabled.
        screen.llDaKa.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn) != null);
        assertFalse(screen.llDaKa.isEnabled());

        // the page opened again the same day shows the check-in as done
        FindStoreDetailActivity again = open("940000141");
        assertFalse(again.llDaKa.isEnabled());
        String rows = Backend.json("store_cards");
        String mine = "\"user_id\":\"" + Backend.userId("940000141") + "\"";
        // indexOf equal to lastIndexOf means the user id appears at most once in store_cards; a
        // second check-in row would make them differ.
        assertEquals(rows.indexOf(mine), rows.lastIndexOf(mine));
    }

    @Test
    public void favouriteIsStoredAndTakenBack() {
        String mobile = "940000142";
        FindStoreDetailActivity screen = open(mobile);
        screen.ivCollect.performClick();
        // isLike turns non-zero after the like request returns, and the store_likes row then pairs
        // this user with store "4".
        Await.until(() -> screen.isLike != 0);
        assertTrue(Backend.json("store_likes").contains("\"user_id\":\"" + Backend.userId(mobile) + "\",\"store_id\":\"4\""));
        // The label in tvZan must show a count of one after this single like.
        assertEquals("点赞(1)", screen.tvZan.getText().toString());

        // A second tap must undo the like: isLike returns to 0 and the row is gone.
        screen.ivCollect.performClick();
        Await.until(() -> screen.isLike == 0);
        assertFalse(Backend.json("store_likes").contains("\"user_id\":\"" + Backend.userId(mobile) + "\",\"store_id\":\"4\""));
    }

    @Test
    public void bookingAServiceSendsTheChosenSizeAndOpensTheCart() {
        String mobile = "940000143";
        FindStoreDetailActivity screen = open(mobile);
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Guided old town walk") != null);
        // The tvAppointment button is found inside that service's own row, so the tap books this
        // service and not another.
        ViewTree.row(ViewTree.findText(root, "Guided old town walk")).findViewById(R.id.tvAppointment).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvReserver) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewTree.findText(dialog.getWindow().getDecorView(), "2 people").performClick();
        // Choosing "2 people" must update tvPrice to 180.00 before reserving.
        assertEquals("180.00", ((TextView) dialog.findViewById(R.id.tvPrice)).getText().toString());
        dialog.findViewById(R.id.tvReserver).performClick();

        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The cart row must record the user, the store, the product and the chosen size's
        // attribute id, in this field order.
        assertTrue(Backend.json("carts").contains("\"user_id\":\"" + Backend.userId(mobile)
                + "\",\"store_id\":\"4\",\"product_id\":\"41\",\"product_attr_id\":\"42\""));
    }
}
