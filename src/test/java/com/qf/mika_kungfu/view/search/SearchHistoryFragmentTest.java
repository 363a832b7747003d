/*
 * Opens the community search screen without logging in and waits for the hot word "pho". It checks
 * that "banh mi" is absent, then taps the word and waits for a matching store in the results.
 */
package com.qf.mika_kungfu.view.search;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.view.index.community.CommunitySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The search page's hot words come from the server for the city; tapping one searches it. */
@RunWith(AppTestRunner.class)
public class SearchHistoryFragmentTest {

    @Test
    public void tappingAHotWordSearchesIt() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        CommunitySearchActivity screen = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "pho") != null);
        // Only the words the server returns are shown, so "banh mi" must be missing.
        assertNull(ViewTree.findText(root, "banh mi"));

        ViewTree.findText(root, "pho").performClick();
        Await.until(() -> ViewTree.findText(root, "Pho Corner") != null);
    }
}
