/*
 * Shows a list of stores passed in through fragment arguments and opens a store's detail screen
 * when a row is tapped. initData reads "type_id" and the serialized "bean" list, builds the
 * adapter in initRecyclerView, then copies the stores into the adapter's backing list and
 * refreshes it. Without arguments it returns before the RecyclerView is set up, so nothing is
 * shown.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.graphics.Color;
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
import com.qf.mika_kungfu.bean.SupermarketIndexBean;

import java.util.ArrayList;
import java.util.List;

public class SupermarketIndexStoreFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * list is the adapter's data source and the click handler indexes it by position, so the two
     * must stay the same object.
     */
    CommonAdapter<SupermarketIndexBean.DataBean.InfoBean.DistanceStoreBean> adapter;
    List<SupermarketIndexBean.DataBean.InfoBean.DistanceStoreBean> list;

    /**
     * Not used for display; it is passed unchanged to the store detail screen.
     */
    String type_id;

    @Override
    protected void initData() {
        if (getArguments()==null){
            return;
        }
        type_id = getArguments().getString("type_id");
        // Must run before the addAll below, because this is where list is created.
        initRecyclerView();
        List<SupermarketIndexBean.DataBean.InfoBean.DistanceStoreBean> beanList = (List<SupermarketIndexBean.DataBean.InfoBean.DistanceStoreBean>) getArguments().getSerializable("bean");
        list.addAll(beanList);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        (adapter = new CommonAdapter<SupermarketIndexBean.DataBean.InfoBean.DistanceStoreBean>(getActivity().getApplicationContext(), R.layout.item_supermarket_store, list) {
            @Override
            protected void convert(final ViewHolder holder, SupermarketIndexBean.DataBean.InfoBean.DistanceStoreBean bean, final int position) {
                holder.setImageViewByGlide(R.id.ivCovert, bean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvName, bean.use_name);
                holder.setText(R.id.tvScore, bean.stars);

                holder.setText(R.id.tvTag, bean.type_name);

                holder.setText(R.id.tvDeliveryPrice, bean.up_to_send);
                holder.setText(R.id.tvDeliveryTimeDistance, bean.time + " " + bean.distance);

                // operating_state 0 shows the name in a fixed grey color plus the closed overlay
                // with the next opening time; any other value uses the main color and removes the
                // overlay with setGone.
                if (bean.operating_state==0){
                    holder.setTextColor(R.id.tvName, Color.parseColor("#6F6F6F"));
                    holder.setVisible(R.id.ivReset,true);
                    holder.setVisible(R.id.tvResetTime,true);
                    // next_open_time is multiplied by 1000L for getWeekDay4 but passed raw to
                    // timeToData with "HH:mm"; the long literal keeps the product out of int
                    // arithmetic, where any value above 2,147,483 would overflow.
                    holder.setText(R.id.tvResetTime,getResources().getString(R.string.closed)+"\n"+getResources().getString(R.string.next_open_time)+"\n"+TimeUtil.getWeekDay4(bean.next_open_time*1000L)+","+TimeUtil.timeToData(bean.next_open_time,"HH:mm"));
                }else {
                    holder.setTextColor(R.id.tvName, getResources().getColor(R.color.main_color));
                    holder.setGone(R.id.ivReset,true);
                    holder.setGone(R.id.tvResetTime,true);
                }
            }
        }).setEmptyLayoutId(R.layout.layout_empty);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list directly; the row's store id and this fragment's type_id
                // are handed to the detail screen.
                SupermarketStoreDetailActivity.launch(getActivity(),list.get(position).id,type_id);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index_list;
    }
}
