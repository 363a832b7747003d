/*
 * Signs in as a fresh mobile and checks the top-up history. The first screen must finish loading
 * with an empty list and the empty-state text. A top-up is then made directly through
 * ChargeController, and a newly built history screen must list exactly that one entry, labelled
 * with type, operator and amount.
 */
package com.qf.mika_kungfu.view.index.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.ViewTree;
import com.qf.mika_kungfu.bean.ChargePayBean;
import com.qf.mika_kungfu.http.ChargeController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The top-up history: empty for a new user, then the user's own top-up with its state. */
@RunWith(AppTestRunner.class)
public class ChargeLogActivityTest {
    static final String MOBILE = "9550001004";

    @Test
    public void listsTheUsersTopUps() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor(MOBILE));
        UserUtil.getInstanse().setUserId(Backend.userId(MOBILE));
        ChargeLogActivity empty = Robolectric.buildActivity(ChargeLogActivity.class).setup().get();
        // BaseActivity lays the loading overlay right over the screen's own content, until the reply
        ViewGroup root = (ViewGroup) empty.childView.getParent();
        // The overlay is the sibling right after childView; it turns GONE when the reply is
        // handled, which is the only sign that an empty reply has arrived.
        View loading = root.getChildAt(root.indexOfChild(empty.childView) + 1);
        Await.until(() -> loading.getVisibility() == View.GONE);
        assertEquals(0, empty.list.size());
        assertNotNull(ViewTree.findText(empty.getWindow().getDecorView(), "No data yet"));

        ChargePayBean[] made = new ChargePayBean[1];
        // Amount 100 for this operator is accepted; onFail stays empty because the wait below
        // needs success.
        new ChargeController().topup("0891234567", "100", "dtac", 99, 0, empty, new onCallBack<ChargePayBean>() {
            @Override
            public void onSuccess(ChargePayBean bean) {
                made[0] = bean;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        Await.until(() -> made[0] != null);

        // A new screen is built because the first one loaded before the top-up existed.
        ChargeLogActivity log = Robolectric.buildActivity(ChargeLogActivity.class).setup().get();
        Await.until(() -> log.list.size() > 0);
        assertEquals(1, log.list.size());
        // The entry label joins type, operator and amount with " | ".
        assertNotNull(ViewTree.findText(log.getWindow().getDecorView(), "Phone top-up | dtac | ₫100"));
    }
}
