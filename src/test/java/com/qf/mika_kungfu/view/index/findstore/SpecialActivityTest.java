/*
 * Opens a topic list with a title extra and an id extra, without signing in. It checks that only
 * that topic's posts are listed and that the passed name is shown. Tapping a post must start
 * SpecialDetailActivity with the post's bean passed, serialized, under "infoBean".
 */
package com.qf.mika_kungfu.view.index.findstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.SpecialListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A special topic of the store guide (opened with its name and id, as the guide's topic grid does) lists its posts; a post opens. */
@RunWith(AppTestRunner.class)
public class SpecialActivityTest {

    @Test
    public void aTopicListsItsPostsAndOpensOne() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        SpecialActivity screen = Robolectric.buildActivity(SpecialActivity.class,
                new Intent().putExtra("title", "Street food").putExtra("id", "1")).setup().get();
        View root = screen.getWindow().getDecorView();

        // Posts arrive from the server, so the other checks run only after one known title is
        // shown.
        Await.until(() -> ViewTree.findText(root, "Night market snacks") != null);
        assertNotNull(ViewTree.findText(root, "Street food"));
        assertNotNull(ViewTree.findText(root, "Five noodle stalls to try"));
        // A post from a different topic must be absent, so the list depends on the "id" extra.
        assertNull(ViewTree.findText(root, "Sunset views over the river"));

        ViewTree.row(ViewTree.findText(root, "Night market snacks")).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpecialDetailActivity.class.getName(), next.getComponent().getClassName());
        // The href is read from the deserialized bean to show that the tapped item itself was
        // passed on, not only its title.
        assertEquals("https://shop.example/special/2",
                ((SpecialListBean.DataBean.InfoBean) next.getSerializableExtra("infoBean")).href);
    }
}
