/*
 * Checks the overlays a base screen stacks on its content, using PhoneAreaActivity as the real
 * screen: the loading view and the network-error view with its retry button.
 */
package com.eb.baselibrary.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.eb.baselibrary.util.PreferenceManager;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The states every base screen stacks over its content: loading and the network error with its retry. */
@RunWith(AppTestRunner.class)
public class BaseActivityTest {

    @Test
    public void networkErrorCoversTheScreenUntilTheRetriedLoadSucceeds() {
        // The preferences must be ready before the activity is built, because the screen reads
        // them during setup.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        PhoneAreaActivity screen = Robolectric.buildActivity(PhoneAreaActivity.class).setup().get();
        // The test finds the overlays by position: loading sits right after the content in the
        // same parent, and the error view right after that.
        ViewGroup root = (ViewGroup) screen.childView.getParent();
        int content = root.indexOfChild(screen.childView);
        View loading = root.getChildAt(content + 1);
        View netException = root.getChildAt(content + 2);
        // The screen's first load goes through the HTTP thread, so the main looper is run until it
        // hides the loading view.
        Await.until(() -> loading.getVisibility() == View.GONE);

        // Showing the error also hides the loading view, so the two never show together.
        screen.showNetException();
        assertEquals(View.VISIBLE, netException.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // Tapping retry brings the loading view back.
        screen.tvRefresh.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());

        // A successful load hides both overlays.
        screen.hideLoadingLayout();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, netException.getVisibility());
    }
}
