/*
 * Checks the service store page under Robolectric. A logged-in account is set before each test,
 * and open builds the screen from a store id and an isPet flag. The first test waits for a service
 * name, which means the header and every group tab have been filled, then follows a service to its
 * detail screen. The second test uses the same store id twice: once as a service store, where the
 * screen refuses it, and once as a pet store, where it is shown.
 */
package com.qf.mika_kungfu.view.index.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** S2: a service store shows its header and one tab per service group; a service opens its detail. */
@RunWith(AppTestRunner.class)
public class ServiceStoreDetailActivityTest {

    @Before
    public void logIn() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("9660000001"));
        UserUtil.getInstanse().setUserId(Backend.userId("9660000001"));
    }

    /**
     * isPet decides which kind of store the screen asks for, so the same id can be refused or
     * shown depending on it.
     */
    private ServiceStoreDetailActivity open(String id, boolean pet) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceStoreDetailActivity.class)
                .putExtra("id", id).putExtra("isPet", pet);
        return Robolectric.buildActivity(ServiceStoreDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheServicesByGroupAndOpensOne() {
        ServiceStoreDetailActivity screen = open("5", false);
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Cleaning 2 hours") != null);
        // The header name is read straight from the activity's field, because it is not inside a
        // list row.
        assertEquals("Sparkle Cleaning", screen.tvStoreName.getText().toString());
        assertNotNull(ViewTree.findText(root, "Home cleaning"));
        assertNotNull(ViewTree.findText(root, "Deep cleaning"));

        ViewTree.row(ViewTree.findText(root, "Cleaning 2 hours")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id comes from the tapped service, and the store id is the "5" this screen was
        // opened with.
        assertEquals("31", next.getStringExtra("goods_id"));
        assertEquals("5", next.getStringExtra("store_id"));
    }

    @Test
    public void aPetStoreAskedAsServiceStoreIsRefused() {
        ServiceStoreDetailActivity screen = open("8", false);
        // A refused store finishes the screen instead of showing it, and the reason is left in a
        // toast.
        Await.until(screen::isFinishing);
        assertEquals("The store does not exist", ShadowToast.getTextOfLatestToast());

        // A second activity, opened as a pet store with the same id, loads normally.
        ServiceStoreDetailActivity pet = open("8", true);
        Await.until(() -> ViewTree.findText(pet.getWindow().getDecorView(), "Dog food 2 kg") != null);
        assertTrue(!pet.isFinishing());
    }
}
