/*
 * Lists nearby stores passed in the "distance_store" argument, one row per store. initData first
 * builds the RecyclerView, list and adapter, then fills the shared list and refreshes the adapter.
 * Rows show cover, name, distance, rating, average spend and an optional comment. Stores with
 * operating_state 0 get a grey title and their next opening weekday and time. Tapping a row opens
 * the store detail screen with that store's id and the "isPet" flag from the arguments.
 */
package com.qf.mika_kungfu.view.index.service;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ServerIndexDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表   门店
 */
public class ServiceStoreListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;



    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index_list;
    }

    /**
     * The adapter holds this same list instance, so updates clear it and refill it rather than
     * replacing it.
     */
    List<ServerIndexDataBean.DataBean.InfoBean.DistanceStoreBean> list;
    CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.DistanceStoreBean> adapter;

    @Override
    protected void initData() {
        // Runs before the argument check so the adapter, and its empty layout, exist even when no
        // data arrives.
        initRecyclerView();
        if(getArguments() == null) return;
        isPet =getArguments().getBoolean("isPet" , false);
        // When arguments are present, "distance_store" must hold a non-null list, because addAll
        // reads it directly.
        List<ServerIndexDataBean.DataBean.InfoBean.DistanceStoreBean> distance_store = (List<ServerIndexDataBean.DataBean.InfoBean.DistanceStoreBean>) getArguments().getSerializable("distance_store");
        list.clear();
        list.addAll(distance_store);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Passed through unchanged to the detail screen on each row tap.
     */
    boolean isPet;
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        (adapter = new CommonAdapter<ServerIndexDataBean.DataBean.InfoBean.DistanceStoreBean>(getActivity().getApplicationContext(), R.layout.item_service_store, list) {
            @Override
            protected void convert(ViewHolder holder, ServerIndexDataBean.DataBean.InfoBean.DistanceStoreBean distanceStoreBean, int position) {
                holder.setImageViewByGlide(R.id.ivCover , distanceStoreBean.thumb , R.drawable.icon_mika);
                holder.setText(R.id.tvTitle , distanceStoreBean.use_name);
                holder.setText(R.id.tvDistance , distanceStoreBean.distance);
                holder.setText(R.id.tvStar , distanceStoreBean.stars);
                holder.setText(R.id.tvAve , getResources().getString(R.string.per_capita)+" "+distanceStoreBean.per_capita);
                // Hides the comment line when the text is empty, so an empty row shows no blank
                // gap.
                holder.setVisible(R.id.tvComment , !TextUtils.isEmpty(distanceStoreBean.comment));
                holder.setText(R.id.tvComment , distanceStoreBean.comment);
                if(distanceStoreBean.operating_state == 0){ //未营业
                    holder.setTextColor(R.id.tvTitle , Color.parseColor("#6F6F6F"));
                    holder.setVisible(R.id.ivReset , true);
                    holder.setVisible(R.id.tvResetTime , true);
                    // The next opening time is multiplied by 1000 before it is passed to
                    // getWeekDay4. The hour and minute come from timeToData with the stored value
                    // unchanged.
                    holder.setText(R.id.tvResetTime , getResources().getString(R.string.closed)+"\n"+
                                    getResources().getString(R.string.next_open_time)+"\n"+
                                    TimeUtil.getWeekDay4(distanceStoreBean.next_open_time * 1000L) +","+
                                    TimeUtil.timeToData(distanceStoreBean.next_open_time , "HH:mm")
                    );
                }else{
                    holder.setTextColor(R.id.tvTitle , getResources().getColor(R.color.main_color));
                    // Row views are recycled, so open stores must hide the closed marker a
                    // previous closed row may have left visible.
                    holder.setGone(R.id.ivReset , true);
                    holder.setGone(R.id.tvResetTime , true);
                }
            }

        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The click position indexes the same list the adapter displays.
                ServiceStoreDetailActivity.launch(getActivity() ,   list.get(position).id , isPet);
            }
        });
    }


}
