/*
 * Shows a two-column staggered grid of five placeholder items, each drawn from
 * item_trip_place_stratrgy with nothing filled in, inside a fragment whose layout is
 * fragment_trip_place_stratrgy.
 */
package com.qf.mika_kungfu.view.index.trip;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;

import java.util.ArrayList;
import java.util.List;

public class TripPlaceStratrgyFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    List<String> list;
    CommonAdapter<String> adapter;
    @Override
    protected void initData() {
        // recyclerView is used here, so it must already be bound from the layout by the time
        // initData is called.
        initRcyclerView();
    }

    private void initRcyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Turns off nested scrolling so the list does not take part in a scrolling parent's nested
        // scroll handling.
        recyclerView.setNestedScrollingEnabled(false);
        // Five empty placeholder entries
        list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        // The adapter creates one item per list entry, so five items appear; convert leaves each
        // holder untouched, so items show only what the item layout itself defines.
        adapter = new CommonAdapter<String>(getActivity(),R.layout.item_trip_place_stratrgy, list){

            @Override
            protected void convert(ViewHolder holder, String o, int position) {

            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_trip_place_stratrgy;
    }
}
