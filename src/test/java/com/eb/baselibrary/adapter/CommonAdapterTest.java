/*
 * Checks CommonAdapter in a RecyclerView laid out by hand under Robolectric. The first test shows
 * that an empty list produces one row from the empty layout and that, once data is added and the
 * adapter notified, real rows take its place. The second test shows that tapping a row reports
 * that row's position. Both tests bind the item text into tvKey, which is how they tell item rows
 * apart from the empty row.
 */
package com.eb.baselibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qf.mika_kungfu.AppTestRunner;
import com.qf.mika_kungfu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list adapter behind every list screen: its empty row and its item clicks. */
@RunWith(AppTestRunner.class)
public class CommonAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The list gets a layout manager and one layout pass, so it has child views the test can read
     * right away.
     */
    private RecyclerView show(CommonAdapter<String> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        relayout(list);
        return list;
    }

    /**
     * No frame drives layout here, so every change the test makes to the data has to be followed
     * by an explicit measure and layout at a fixed 480 × 800 px.
     */
    private static void relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void emptyListShowsTheEmptyRowUntilDataComes() {
        List<String> rows = new ArrayList<>();
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_key_value_32dp, rows) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tvKey, s);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        RecyclerView list = show(adapter);
        // A single child without tvKey means that child was inflated from the empty layout and is
        // not an item row.
        assertEquals(1, list.getChildCount());
        assertEquals(null, list.getChildAt(0).findViewById(R.id.tvKey));

        rows.addAll(Arrays.asList("a", "b"));
        // The adapter is told of the change through this method, and the list is laid out again so
        // its children reflect the two new rows.
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        relayout(list);
        // Exactly two children means the empty row is gone, not kept above the items.
        assertEquals(2, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(1).findViewById(R.id.tvKey)).getText().toString());
    }

    @Test
    public void clickReportsThePosition() {
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_key_value_32dp, Arrays.asList("a", "b", "c")) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tvKey, s);
            }
        };
        // A one-element array lets the lambda write the result back to the test.
        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, holder, position) -> clicked[0] = position);
        RecyclerView list = show(adapter);
        // The third row has to exist before it can be clicked, and 800 px easily holds three 32dp
        // rows.
        assertNotNull(list.getChildAt(2));
        list.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }
}
