/*
 * Hosts the errand list fragment alone in a bare activity for a seeded user, passes it the
 * top_type_id argument, and waits until its recyclerView shows a delivered errand. It then checks
 * that an already-rated errand's comment button is disabled and that tapping another row starts
 * the errand detail with that order's id.
 */
package com.qf.mika_kungfu.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.Await;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The errand tab of the per-type order tabs (OrderIndexFragment.initTablayout): my errands, newest first; a row opens its detail. */
@RunWith(AppTestRunner.class)
public class WorkOrderFragmentTest {

    @Test
    public void listsMyErrandsAndOpensOne() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        UserUtil.getInstanse().setToken(Backend.tokenFor("955000003"));
        UserUtil.getInstanse().setUserId(Backend.userId("955000003"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkOrderFragment tab = new WorkOrderFragment();
        Bundle args = new Bundle();
        // top_type_id is set as a string argument before commitNow, so the fragment has it when it
        // first loads.
        args.putString("top_type_id", "2");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // ViewTree searches only the fragment's recyclerView, not the whole window.
        Await.until(() -> ViewTree.findText(tab.recyclerView, "Quan 0907778889") != null);
        View delivered = ViewTree.row(ViewTree.findText(tab.recyclerView, "Quan 0907778889"));
        assertFalse(delivered.findViewById(R.id.tvComment).isEnabled()); // rated already
        ViewTree.row(ViewTree.findText(tab.recyclerView, "Flash delivery-Send")).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailLegWorkActivity.class.getName(), next.getComponent().getClassName());
        // The id, here ad-4, is a string and reaches OrderDetailLegWorkActivity under the id key.
        assertEquals("ad-4", next.getStringExtra("id"));
    }
}
