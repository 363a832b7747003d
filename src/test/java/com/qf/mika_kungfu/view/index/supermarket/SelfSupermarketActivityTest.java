/*
 * Covers the self-run supermarket screen, which needs no extras. The first test waits for the
 * server's goods, taps + on one, and waits until a cart line for that user, store and product
 * appears in the Backend. The second test starts signed out, so the heart goes to login. It then
 * signs in and taps the heart again, which now leads to the favourites.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.login.LoginActivity;
import com.qf.mika_kungfu.view.personal.LikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.Backend;

/** The self-run store (store 409459): its goods from the server; + puts one into the cart; the heart opens the favourites. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SelfSupermarketActivityTest {

    @Test
    public void showsTheStoresGoodsAndAddsOneToTheCart() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("940000115"));
        UserUtil.getInstanse().setUserId(Backend.userId("940000115"));
        // The activity is built without an intent extra, so the store it loads does not come from
        // the caller.
        SelfSupermarketActivity screen = Robolectric.buildActivity(SelfSupermarketActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();

        Await.until(() -> ViewTree.findText(root, "Jasmine rice 5 kg") != null);
        assertNotNull(ViewTree.findText(root, "Mika Self-run Mart"));
        ViewTree.row(ViewTree.findText(root, "Jasmine rice 5 kg")).findViewById(R.id.ivAdd).performClick();
        // The raw JSON search expects user_id, store_id and product_id written next to each other
        // in that order.
        Await.until(() -> Backend.json("carts").contains("\"user_id\":\"" + Backend.userId("940000115")
                + "\",\"store_id\":\"409459\",\"product_id\":\"409\""));
    }

    @Test
    public void theHeartOpensTheFavouritesOrTheLoginWhenSignedOut() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // An empty token is what this test uses as signed out; no user id is set.
        UserUtil.getInstanse().setToken("");
        SelfSupermarketActivity screen = Robolectric.buildActivity(SelfSupermarketActivity.class).setup().get();
        screen.findViewById(R.id.ivLike).performClick();
        // Signed out, the heart leads to LoginActivity instead of the favourites.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Only the token is set here, and that is enough for the heart to open the favourites.
        UserUtil.getInstanse().setToken(Backend.tokenFor("951000001"));
        // The main looper runs 600 ms before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(R.id.ivLike).performClick();
        assertEquals(LikeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
