/*
 * Checks the pet home for category "131": it waits for the server's stores, expects the skeleton
 * gone, and then taps a category and a store. The category must open the search screen with type
 * 13 and its own type id, and the store must open the service store detail screen.
 */
package com.qf.mika_kungfu.view.index.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The pet home: the server's pet categories and stores, and a tap on each opens its screen. */
@RunWith(AppTestRunner.class)
public class PetIndexActivityTest {

    @Test
    public void showsPetCategoriesAndStoresThatOpenOnTap() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9550001003"));
        UserUtil.getInstanse().setUserId(Backend.userId("9550001003"));
        // titleTxt carries the category id "131" the screen loads from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetIndexActivity.class).putExtra("titleTxt", "131");
        PetIndexActivity screen = Robolectric.buildActivity(PetIndexActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();

        Await.until(() -> ViewTree.findText(root, "Happy Paws") != null);
        // The skeleton placeholder is hidden once the data is shown.
        assertEquals(View.GONE, screen.fmSkeleton.getVisibility());

        ViewTree.row(ViewTree.findText(root, "Pet care")).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The category opens the search with type 13 and the tapped category's type_id "1311".
        assertEquals(13, search.getIntExtra("type", 0));
        assertEquals("1311", search.getStringExtra("type_id"));

        ViewTree.row(ViewTree.findText(root, "Happy Paws")).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        // assertNotNull gives a clear failure if the tap started nothing, before the class name is
        // read.
        assertNotNull(store);
        assertEquals(ServiceStoreDetailActivity.class.getName(), store.getComponent().getClassName());
    }
}
