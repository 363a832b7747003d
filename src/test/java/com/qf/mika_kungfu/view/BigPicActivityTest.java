/*
 * Opens BigPicActivity with intent extras and checks its banner. The "imgs" list gives one page
 * per picture, "position" chooses the starting page, and a single "img" string gives one page. The
 * exit view finishes the activity.
 */
package com.qf.mika_kungfu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Full-screen pictures: opens on the tapped one, swipes through all of them, closes with the cross. */
@RunWith(AppTestRunner.class)
public class BigPicActivityTest {

    @Test
    public void opensOnTheTappedPictureAndCloses() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        ArrayList<String> imgs = new ArrayList<>(Arrays.asList(
                "https://images.example/img/goods.png", "https://images.example/img/store.png"));
        // The position is zero-based, so 1 opens on the second picture.
        BigPicActivity screen = Robolectric.buildActivity(BigPicActivity.class,
                new Intent().putExtra("imgs", imgs).putExtra("position", 1)).setup().get();
        // The pager has one page per URL in "imgs", two here.
        assertEquals(2, screen.bannerView.getViewPager().getAdapter().getCount());
        assertEquals(1, screen.bannerView.getCurrentItem());

        // Tapping the cross finishes the screen rather than going back a page.
        screen.ivExit.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSingleImageExtraShowsOnePage() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // With only "img" and no list, the adapter still gets exactly one page.
        BigPicActivity screen = Robolectric.buildActivity(BigPicActivity.class,
                new Intent().putExtra("img", "https://images.example/img/goods.png")).setup().get();
        assertEquals(1, screen.bannerView.getViewPager().getAdapter().getCount());
    }
}
