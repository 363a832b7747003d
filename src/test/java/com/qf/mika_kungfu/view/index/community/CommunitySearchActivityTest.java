/*
 * Drives a search screen opened with the query "pho" in the "key" extra. It checks that the server
 * results appear as a store row, an article row and two tab labels that each carry a count of one.
 * Results load asynchronously, so the test waits for a known store name before reading any other
 * view.
 */
package com.qf.mika_kungfu.view.index.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C6a: a community search lists the matching stores and articles under counted tabs. */
@RunWith(AppTestRunner.class)
public class CommunitySearchActivityTest {

    @Test
    public void findsStoresAndArticles() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySearchActivity.class).putExtra("key", "pho");
        // setup() runs the activity through its full start lifecycle, so its search request is
        // already under way when the waiting begins.
        CommunitySearchActivity screen = Robolectric.buildActivity(CommunitySearchActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        Await.until(() -> ViewTree.findText(root, "Pho Corner") != null);
        assertEquals("Beef pho", ViewTree.findText(root, "Beef pho").getText().toString());
        // Tab labels are a string resource followed by the count in parentheses, so the expected
        // text is built the same way rather than hard-coding a translated word.
        assertNotNull(ViewTree.findText(root, screen.getString(com.qf.mika_kungfu.R.string.common) + "(1)"));
        assertNotNull(ViewTree.findText(root, screen.getString(com.qf.mika_kungfu.R.string.community) + "(1)"));
    }
}
