/*
 * Lets the user pick a traffic package in two steps. A two-column grid lists the TrafficBean
 * entries from the "traffic_list" argument. Tapping one hides the grid, shows that package's
 * amounts in a detail list and records the package key as servicecode. Tapping a detail row
 * records its amount and text and posts "refresh_charge_enable" on EventBus. The back button
 * returns to the grid and clears servicecode and amount. The host reads the current choice through
 * the three getters.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChargeTrafficFragment extends BaseFragment {
    //列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //列表适配器
    CommonAdapter<CheckOpintBean> adapter;
    //列表数据源
    List<CheckOpintBean> list;

    @BindView(R.id.recyclerViewDetail)
    RecyclerView recyclerViewDetail;
    //列表适配器
    CommonAdapter<ChargeActivity.TrafficAmountBean> detailAdapter;
    //列表数据源
    List<ChargeActivity.TrafficAmountBean> detailList;

    List<ChargeActivity.TrafficBean> traffic_list;

    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Current selection read by the getters. An amount of "0" means no detail row has been chosen.
     */
    String servicecode = "";
    String desc = "";
    String amount = "0";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_charge_traffic;
    }

    @Override
    protected void initData() {
        // Requires an argument bundle holding a serializable list of TrafficBean under
        // "traffic_list".
        traffic_list = (List<ChargeActivity.TrafficBean>) getArguments().getSerializable("traffic_list");

        list = new ArrayList<>();
        for (int i = 0; i < traffic_list.size(); i++) {
            CheckOpintBean bean = new CheckOpintBean(traffic_list.get(i), false);
            list.add(bean);
        }

        // Returns to the grid and resets the package key and amount, so getAmount gives "0" until
        // a new detail row is picked. desc is not touched here.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llDetail.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                servicecode = "";
                amount = "0";
            }
        });
        // Both adapters must exist before any tap, because a grid tap fills detailList and
        // notifies detailAdapter.
        initRecyclerView();
        initRecyclerViewDetail();
    }

    private void initRecyclerViewDetail() {
        detailList = new ArrayList<>();

        recyclerViewDetail.setNestedScrollingEnabled(false);
        recyclerViewDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        detailAdapter = new CommonAdapter<ChargeActivity.TrafficAmountBean>(getActivity(), R.layout.item_traffic_charge_detail, detailList) {
            @Override
            protected void convert(ViewHolder holder, ChargeActivity.TrafficAmountBean item, int position) {
                holder.setText(R.id.tv, item.detailen);
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + item.amount);
                // A selected row shows the highlight background, white texts and the checked icon.
                // An unselected row hides the background and uses the normal text colour.
                if (item.check) {
                    holder.setVisible(R.id.viewBg, true);
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvPrice, getResources().getColor(R.color.white));
                    holder.setImageResource(R.id.ivCheck, R.drawable.icon_traffic_detail_check);
                } else {
                    holder.setVisible(R.id.viewBg, false);
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.color_text));
                    holder.setTextColor(R.id.tvPrice, getResources().getColor(R.color.color_text));
                    holder.setImageResource(R.id.ivCheck, R.drawable.icon_traffic_detail_uncheck);
                }
            }
        };
        recyclerViewDetail.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Keeps exactly one detail row checked. For example, tapping position 1 of 3
                // leaves only index 1 true.
                for (int i = 0; i < detailList.size(); i++) {
                    detailList.get(i).check = (position == i);
                }
                detailAdapter.notifyDataSetChanged();
                // Amount and description come from the tapped row. Together with servicecode they
                // form the full choice the host reads after the event.
                amount = detailList.get(position).amount;
                desc = detailList.get(position).detailen;
                EventBus.getDefault().post(new MessageEvent("refresh_charge_enable"));
            }
        });
    }

    private void initRecyclerView() {
        // Two columns. Each cell shows the package key, which is also stored as servicecode.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommonAdapter<CheckOpintBean>(getActivity(), R.layout.item_traffic_charge_value, list) {
            @Override
            protected void convert(ViewHolder holder, CheckOpintBean item, int position) {
                holder.setText(R.id.tv, item.value.key);
                // A selected cell gets the main background, the check icon, a white divider and
                // white text. Unselected cells get the light background and grey text.
                if (item.isCheck) {
                    holder.setBackgroundRes(R.id.llRoot, R.drawable.bg_radiu5_main);
                    holder.setImageResource(R.id.iv, R.drawable.icon_traffic_check);
                    holder.setBackgroundColor(R.id.line, getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.white));
                } else {
                    holder.setBackgroundRes(R.id.llRoot, R.drawable.bg_radiu5_edecfe);
                    holder.setImageResource(R.id.iv, R.drawable.icon_traffic_uncheck);
                    holder.setBackgroundColor(R.id.line, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tv, Color.parseColor("#6f6f6f"));
                }
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < list.size(); i++) {
                    // Only the tapped package stays marked, so it is highlighted when the grid is
                    // shown again after back.
                    list.get(i).isCheck = i == position;
                }
                adapter.notifyDataSetChanged();
                llDetail.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the grid's layout space while the detail panel is shown.
                recyclerView.setVisibility(View.INVISIBLE);
                detailList.clear();
                // Copies the package's amount entries into the detail list. The rows are the
                // package's own objects, so check flags left over from an earlier visit are
                // cleared next. This means every visit starts with no row checked.
                detailList.addAll(list.get(position).value.list);
                for (int i = 0; i < detailList.size(); i++) {
                    detailList.get(i).check = false;
                }
                detailAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
                // Only servicecode is set here. amount stays at the value from back or the initial
                // "0" until a detail row is tapped.
                servicecode = list.get(position).value.key;
            }
        });
    }

    public String getServiceCode() {
        return servicecode;
    }

    public String getChargeDesc() {
        return desc;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Pairs a traffic package with its selection flag for the grid.
     */
    class CheckOpintBean {
        ChargeActivity.TrafficBean value;
        boolean isCheck;

        public CheckOpintBean(ChargeActivity.TrafficBean value, boolean isCheck) {
            this.value = value;
            this.isCheck = isCheck;
        }
    }
}
