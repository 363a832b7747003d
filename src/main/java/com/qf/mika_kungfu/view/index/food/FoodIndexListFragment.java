/*
 * Shows a vertical list of stores passed in through the fragment arguments under the key "list",
 * one card per store with rating, sales, time and distance, delivery fee, badges and an open or
 * closed state. initData builds the RecyclerView and adapter over the field list, then copies the
 * argument list into it. After that, refreshData swaps the contents in place, so the same adapter
 * keeps serving them. Tapping a card opens the store detail screen with that store's id. The
 * bottom margin of the last card is read from IndexFragment.floatOrderBean each time a card is
 * bound.
 */
package com.qf.mika_kungfu.view.index.food;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.StoreBean;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.index.IndexFragment;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class FoodIndexListFragment   extends BaseFragment {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * Backing list of the adapter; the adapter keeps a reference to this instance, so updates clear
   * and refill it rather than assign a new list.
   */
  List<StoreBean> list;
  CommonAdapter<StoreBean> adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index_list;
    }

    @Override
    protected void initData() {
           // Without arguments nothing is set up, so list and adapter stay null and a later
           // refreshData returns early.
           if (getArguments() == null) {
               return;
           }
        // This local list shadows the field; it holds the incoming stores and is copied into the
        // field list once the adapter exists. It expects a serialized List<StoreBean> under
        // "list", and addAll throws if that entry is absent.
        List<StoreBean> list = (List<StoreBean>) getArguments().getSerializable("list");
        // Must run first, since it creates the field list and the adapter used on the next three
        // lines.
        initRecyclerView();
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        adapter = new CommonAdapter<StoreBean>(getActivity().getApplicationContext(), R.layout.item_food_index_store, list) {

            @Override
            protected void convert(ViewHolder holder, StoreBean storeBean, int position) {
                // The cart badge is visible only for a positive cart_num, but its text is set
                // either way.
                holder.setVisible(R.id.tvCartNum,storeBean.cart_num>0);
                holder.setText(R.id.tvCartNum,storeBean.cart_num+"");
                // Cards are recycled, so the bottom margin is set on every bind: the last card
                // gets 100dp when floatOrderBean is non-null and 40dp otherwise, and every other
                // card is reset to 0.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((ConstraintLayout) holder.getView(R.id.clRoot)).getLayoutParams();
                int index = position;
                if (index == list.size() - 1) {
                    if (IndexFragment.floatOrderBean != null) {
                        layoutParams.bottomMargin = DisplayUtil.dip2px(getActivity(), 100);
                    } else {
                        layoutParams.bottomMargin = DisplayUtil.dip2px(getActivity(), 40);
                    }
                } else {
                    layoutParams.bottomMargin = 0;
                }

                holder.setImageViewByGlide(R.id.ivCovert, storeBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvScore, storeBean.stars);


                TextView textScore = ((TextView) holder.getView(R.id.tvScore));
                TextView tTvName = (TextView) holder.getView(R.id.tvName);
                TextView tTvSaleNum = (TextView) holder.getView(R.id.tvSaleNum);
                TextView tTvTime = (TextView) holder.getView(R.id.tvTime);
                TextView tTvDeliveryPrice = (TextView) holder.getView(R.id.tvDeliveryPrice);

                holder.setTextBold(R.id.tvScore,false);
                XUtil.setTextStyleDIN(textScore);
                XUtil.setTextStyleDIN(tTvName);
                XUtil.setTextStyleDIN(tTvSaleNum);
                XUtil.setTextStyleDIN(tTvTime);
                XUtil.setTextStyleDIN(tTvDeliveryPrice);

                holder.setText(R.id.tvSaleNum, storeBean.monthly_sales);
                holder.setText(R.id.tvTypeName, storeBean.type_name);
                // duration is in seconds and is truncated to whole minutes with a floor of one;
                // for example, 150 seconds shows "2min" followed by three spaces and the distance.
                holder.setText(R.id.tvTime, getSecToMin(storeBean.duration) + "min   " + storeBean.distance);

                holder.setVisible(R.id.tvStoreShippingType, true);

                // The repurchase tag appears only when again_number is non-empty and not "0", with
                // that count inserted into the repurchase string.
                if (!TextUtils.isEmpty(storeBean.again_number) && !storeBean.again_number.equals("0")) {
                    holder.setVisible(R.id.tvReBuy, true);
                    holder.setText(R.id.tvReBuy, getResources().getString(R.string.repurchase, storeBean.again_number));
                } else {
                    holder.setVisible(R.id.tvReBuy, false);
                }


                // Stays empty for open stores; for closed ones it becomes leading full-width
                // spaces ahead of the name, in the same case where tvReset is shown.
                String tranString = "";
                if (storeBean.operating_state == 0) {
                    holder.setTextColor(R.id.tvName, Color.parseColor("#6F6F6F"));
                    holder.setVisible(R.id.tvResetTime, true);
                    holder.setVisible(R.id.tvReset, true);
                    // Thai gets five full-width spaces plus one normal space, while other
                    // languages get three full-width spaces.
                    if (XUtil.isThLang()) {
                        //防止中文排版与泰文排版不一致
                        for (int i = 0; i < 5; i++) {
                            tranString = "　" + tranString;
                        }
                        tranString = " " + tranString;
                    } else {
                        for (int i = 0; i < 3; i++) {
                            tranString = "　" + tranString;
                        }
                    }


                    // A next_open_time of 0 shows only the closed text; any other value shows
                    // three lines: closed, the next-open label, and the weekday with the HH:mm
                    // time.
                    if (storeBean.next_open_time == 0) {
                        holder.setText(R.id.tvResetTime, getResources().getString(R.string.closed));
                    } else {
                        holder.setText(R.id.tvResetTime, getResources().getString(R.string.closed) + "\n" +
                                getResources().getString(R.string.next_open_time) + "\n" +
                                TimeUtil.getWeekDay4(storeBean.next_open_time * 1000, XUtil.isThLang()) + "," + TimeUtil.timeToData(storeBean.next_open_time, "HH:mm"));
                    }

                } else {
                    // Open stores show the name in black and hide both closed views.
                    holder.setTextColor(R.id.tvName, getResources().getColor(R.color.black));
                    holder.setGone(R.id.tvResetTime, true);
                    holder.setGone(R.id.tvReset, true);
                }
                // The name is set after the padding decision, so the prefix appears only for
                // closed stores.
                holder.setText(R.id.tvName, tranString + storeBean.use_name);

                // The group badge is shown only when open_reserve is the string "1".
                if (storeBean.open_reserve.equals("1")) {
                    holder.setVisible(R.id.tvStoreGroup, true);
                } else {
                    holder.setGone(R.id.tvStoreGroup, true);
                }

                // The shipping badge is shown only when open_delivery is "1"; a
                // store_shipping_type of 0 shows the platform delivery text, and any other value
                // shows the merchant delivery text.
                if (storeBean.open_delivery.equals("1")) {
                    holder.setVisible(R.id.tvStoreShippingType, true);
                    if (storeBean.store_shipping_type == 0) {
                        holder.setText(R.id.tvStoreShippingType, getResources().getString(R.string.mika_delivery));
                    } else {
                        holder.setText(R.id.tvStoreShippingType, getResources().getString(R.string.merchant_delivery));
                    }
                } else {
                    holder.setGone(R.id.tvStoreShippingType, true);
                }

                if (TextUtils.isEmpty(storeBean.default_positive_comments)) {
                    holder.setVisible(R.id.tvTag, false);
                } else {
                    holder.setVisible(R.id.tvTag, true);
                    holder.setText(R.id.tvTag, storeBean.default_positive_comments);
                }

                holder.setText(R.id.tvDeliveryPrice, FormatUtil.getMoney(storeBean.freight_price));

                // store_attr_type values 1 to 4 select the brand, new store, chain and self-store
                // labels; any other value hides the badge.
                if (storeBean.store_attr_type == 1) {
                    holder.setVisible(R.id.tvStoreAttrType, true);
                   holder.setText(R.id.tvStoreAttrType, getResources().getString(R.string.brand));
                } else if (storeBean.store_attr_type == 2) {
                    holder.setVisible(R.id.tvStoreAttrType, true);
                    holder.setText(R.id.tvStoreAttrType, getResources().getString(R.string.new_store));
                }else if (storeBean.store_attr_type == 3) {
                    holder.setVisible(R.id.tvStoreAttrType, true);
                    holder.setText(R.id.tvStoreAttrType, getResources().getString(R.string.chain));
                }else if (storeBean.store_attr_type == 4) {
                    holder.setVisible(R.id.tvStoreAttrType, true);
                    holder.setText(R.id.tvStoreAttrType, getResources().getString(R.string.self_store));
                }else {
                    holder.setVisible(R.id.tvStoreAttrType, false);
                }

            }

        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the field list, which is the same list the adapter displays.
                StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position).id);
            }
        });

    }

    /**
     * Converts seconds to whole minutes by integer division, raising 0 to 1: 59 gives 1, 150 gives
     * 2 and 3600 gives 60.
     */
    private int getSecToMin(int time) {
        int min = time / 60;
        if (min == 0) {
            min = 1;
        }
        return min;
    }


    /**
     * Sets the given inner RecyclerView to a horizontal layout with nested scrolling off and binds
     * each product's image, money-sign price and name.
     */
    private void setChildRecommend(RecyclerView recyclerView1, List<StoreBean.ProductBean> productBeans) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setNestedScrollingEnabled(false);
        CommonAdapter commonAdapter = new CommonAdapter<StoreBean.ProductBean>(getActivity(), R.layout.item_food_recommend, productBeans) {
            @Override
            protected void convert(ViewHolder holder, StoreBean.ProductBean productBean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, productBean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + " " + FormatUtil.getMoney(productBean.use_price));
                holder.setText(R.id.tvName, productBean.use_name);

            }
        };
        recyclerView1.setAdapter(commonAdapter);
    }

    /**
     * Replaces the shown stores in place; if initData has not yet created list, the call does
     * nothing and the data is not kept.
     */
    public void refreshData(List<StoreBean> newData) {
        if (list==null){
            return;
        }
        list.clear();
        list.addAll(newData);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

}
