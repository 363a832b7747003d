/*
 * Signs in, opens merchant 6, likes one of its cars through the row's heart, then likes the store
 * through the header. Both likes land in store_likes with the same user and store; a car's like
 * carries product id "2" and the store's like carries no product id. The favourite stores list,
 * opened with isLike true, must then count one entry, so a car's like is not taken as a second
 * store favourite.
 */
package com.qf.mika_kungfu.view.index.car;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.personal.LikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** On a car merchant's page a car's heart and the store's heart are two favourites; only the store's is a favourite store. */
@RunWith(AppTestRunner.class)
public class CarStoreLikeTest {
    static final String MOBILE = "952000001";

    @Test
    public void theStoreBecomesAFavouriteAfterOneOfItsCars() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarStoreDetailActivity.class).putExtra("id", 6);
        CarStoreDetailActivity screen = Robolectric.buildActivity(CarStoreDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Ford Everest") != null);
        // Shared JSON prefix of this user's likes at store 6; the product_id value after it tells
        // a car's like from the store's own.
        String mine = "\"user_id\":\"" + Backend.userId(MOBILE) + "\",\"store_id\":\"6\",\"product_id\":";

        // The heart inside the car's row, not the one in the header, likes the car.
        ViewTree.row(ViewTree.findText(root, "Ford Everest")).findViewById(R.id.ivLike).performClick();
        Await.until(() -> Backend.json("store_likes").contains(mine + "\"2\""));
        screen.tvLike.performClick();
        // Waits both for the stored store like and for the header to switch to the liked text, so
        // the reply has been handled on screen too.
        Await.until(() -> Backend.json("store_likes").contains(mine + "\"\"")
                && screen.getString(R.string.liked).contentEquals(screen.tvLike.getText()));

        // the favourite stores list the store once: the car's like is not one of them
        Intent likes = new Intent(RuntimeEnvironment.getApplication(), LikeActivity.class).putExtra("isLike", true);
        RecyclerView list = Robolectric.buildActivity(LikeActivity.class, likes).setup().get().findViewById(R.id.recyclerView);
        // Wait for the first entry to appear, then require exactly one.
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
