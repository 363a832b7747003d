/*
 * Checks PhoneAreaActivity from creation to result. The loading overlay, the view right after the
 * screen's content in the same parent, is visible before the country list arrives. It is gone once
 * "Vietnam" and "Thailand" appear. Tapping a country finishes the screen with REQUEST_CODE as the
 * result code and that country's code in the "code" extra.
 */
package com.qf.mika_kungfu.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The area-code picker of the login: loading until the server's list comes, then a tap picks a code. */
@RunWith(AppTestRunner.class)
public class PhoneAreaActivityTest {

    @Test
    public void showsTheServersCountriesAndReturnsThePickedCode() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        // Only create() runs at first, so the overlay can be checked before start and resume.
        ActivityController<PhoneAreaActivity> controller = Robolectric.buildActivity(PhoneAreaActivity.class).create();
        PhoneAreaActivity screen = controller.get();
        // BaseActivity lays the loading overlay right over the screen's own content
        ViewGroup root = (ViewGroup) screen.childView.getParent();
        // The overlay is found by position, as the next sibling of childView.
        View loading = root.getChildAt(root.indexOfChild(screen.childView) + 1);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Moving on to visible lets the list load.
        controller.start().resume().visible();

        Await.until(() -> ViewTree.findText(screen.getWindow().getDecorView(), "Vietnam") != null);
        // The overlay is hidden once the server's list has been bound.
        assertEquals(View.GONE, loading.getVisibility());
        assertNotNull(ViewTree.findText(screen.getWindow().getDecorView(), "Thailand"));

        ViewTree.row(ViewTree.findText(screen.getWindow().getDecorView(), "Vietnam")).performClick();
        assertTrue(screen.isFinishing());
        // The screen returns REQUEST_CODE itself as the result code, and the tapped row's code,
        // "84" for Vietnam, as "code".
        assertEquals(PhoneAreaActivity.REQUEST_CODE, shadowOf(screen).getResultCode());
        assertEquals("84", shadowOf(screen).getResultIntent().getStringExtra("code"));
    }
}
