/*
 * Shows a vertical list of stores for one store type and refetches it whenever the screen comes
 * back or the address changes. initData reads type_id from the arguments, builds the list and
 * adapter, then calls getData, which asks StoreController.searchHomeStore for the current page. On
 * success setData writes the rows into the shared list and refreshes the adapter. The adapter's
 * convert method styles each row from its bean, and a row click opens a detail screen chosen by
 * that row's top_type_id. onResume and the "refresh_index_select_address" event call getData
 * again. Neither does so before initData has created the list.
 */
package com.qf.mika_kungfu.view.index;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SearchHomeStoreBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SelfSupermarketActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class IndexListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing rows for the adapter, filled by setData. It stays null until initRecyclerView runs,
     * and onResume uses that to tell whether initData got past its argument check.
     */
    List<SearchHomeStoreBean.DataBean.InfoBean> list;
    CommonAdapter<SearchHomeStoreBean.DataBean.InfoBean> adapter;
    /**
     * Overwritten from the "type_id" argument, where Bundle.getInt gives 0 if the key is absent.
     * It is sent to the server as a string, and convert hides the delivery tag when it is 3.
     */
    int type_id = 1;
    /**
     * While this equals first_page, setData replaces the list instead of appending to it.
     */
    int page = NetWorkLink.first_page;

    /**
     * Created lazily by the first getData call and reused for every later request.
     */
    StoreController storeController;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index_list;
    }

    @Override
    protected void initData() {
        // Without arguments, neither the list nor the adapter is built, so list stays null and
        // onResume skips fetching as well.
        if (getArguments() == null) return;
        type_id = getArguments().getInt("type_id");
        // Must run before getData, because setData writes into list and adapter, which only
        // initRecyclerView creates.
        initRecyclerView();
        getData();
    }


    private void getData() {
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.searchHomeStore(type_id+"", page, this, new onCallBack<SearchHomeStoreBean>() {
            @Override
            public void onSuccess(SearchHomeStoreBean bean) {
                // Only the first element of data.info is used; that element is itself the list of
                // stores shown.
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void setData(List<SearchHomeStoreBean.DataBean.InfoBean> thisList) {
        // Clearing on the first page makes the repeat fetches from onResume and the refresh event
        // replace the rows rather than append duplicates.
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        list.addAll(thisList);
        // A full refresh is used because the rows may have been both cleared and extended.
        adapter.notifyDataSetChanged();
    }


    ///初始化列表
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(manager);

        // The list is created before the adapter, which takes it as its data source.
        list = new ArrayList<>();
        (adapter = new CommonAdapter<SearchHomeStoreBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_index_store, list) {
            @Override
            protected void convert(ViewHolder holder, SearchHomeStoreBean.DataBean.InfoBean infoBean, int position) {
                // The cart badge is visible only for a positive count; its text is set either way.
                holder.setVisible(R.id.tvCartNum, infoBean.cart_num>0);
                holder.setText(R.id.tvCartNum, ""+infoBean.cart_num);
                holder.setImageViewByGlide(R.id.ivCovert, infoBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvName, infoBean.use_name);
                holder.setText(R.id.tvScore, infoBean.stars);
                XUtil.setTextStyleNexa((TextView) holder.getView(R.id.tvScore));
                holder.setText(R.id.tvDistance, infoBean.distance);
                // The tag prefers default_positive_comments. When that is empty it falls back to
                // comment, and the tag is hidden if both are empty.
                if (!TextUtils.isEmpty(infoBean.default_positive_comments)) {
                    holder.setVisible(R.id.tvTag, true);
                    holder.setText(R.id.tvTag, infoBean.default_positive_comments);
                } else {
                    holder.setVisible(R.id.tvTag, !TextUtils.isEmpty(infoBean.comment));
                    holder.setText(R.id.tvTag, infoBean.comment);
                }
                holder.setText(R.id.tvSaleNum, getResources().getString(R.string.month_sale)+" "+infoBean.month_sales);
                // An operating_state of 0 shows the closed look: grey name, the reset icon, and a
                // label with the next opening weekday and time.
                if (infoBean.operating_state == 0) {
                    holder.setTextColor(R.id.tvName, Color.parseColor("#6F6F6F"));
                    holder.setVisible(R.id.ivReset, true);
                    holder.setVisible(R.id.tvResetTime, true);
                    // next_open_time is multiplied by 1000L for the weekday, so 3600 becomes
                    // 3,600,000. The long literal keeps that product from overflowing int, while
                    // timeToData gets the raw value.
                    holder.setText(R.id.tvResetTime, getResources().getString(R.string.closed)+"\n"+getResources().getString(R.string.next_open_time)+"\n"+TimeUtil.getWeekDay4(infoBean.next_open_time*1000L)+","+TimeUtil.timeToData(infoBean.next_open_time, "HH:mm"));
                } else {
                    holder.setTextColor(R.id.tvName, getResources().getColor(R.color.main_color));
                    holder.setGone(R.id.ivReset, true);
                    holder.setGone(R.id.tvResetTime, true);
                }
                // Only the exact string "1" shows the group row; any other value hides it.
                if (infoBean.open_reserve.equals("1")) {
                    holder.setVisible(R.id.llStoreGroup, true);
                } else {
                    holder.setGone(R.id.llStoreGroup, true);
                }
                if (type_id == 3) { //类型3不显示配送标签
                    holder.setVisible(R.id.llStoreShippingType, false);
                } else {
                    // The tag is made visible first and may be hidden again just below, so the
                    // later call decides what shows.
                    holder.setVisible(R.id.llStoreShippingType, true);
                    if (infoBean.open_delivery.equals("1")) {
                        holder.setVisible(R.id.llStoreShippingType, true);
                        if (infoBean.store_shipping_type == 0) { //0 米卡自配送 其他商家配送
                            holder.setVisible(R.id.ivCrown, true);
                            holder.setText(R.id.tvStoreShippingType, getResources().getString(R.string.mika_delivery));
                            holder.setTextColor(R.id.tvStoreShippingType, Color.WHITE);
                            holder.setBackgroundDrawable(R.id.llStoreShippingType, getResources().getDrawable(R.drawable.bg_radiu3_f9b247));
                        } else {
                            holder.setGone(R.id.ivCrown, true);
                            holder.setText(R.id.tvStoreShippingType, getResources().getString(R.string.merchant_delivery));
                            holder.setTextColor(R.id.tvStoreShippingType, Color.parseColor("#929292"));
                            holder.setBackgroundDrawable(R.id.llStoreShippingType, getResources().getDrawable(R.drawable.bg_radiu3_stroke_db));
                        }
                    } else {
                        holder.setGone(R.id.llStoreShippingType, true);
                    }
                }
                // store_attr_type values 1 to 4 each get their own label and badge background, and
                // any other value hides the badge.
                if (infoBean.store_attr_type == 1) {
                    holder.setVisible(R.id.tvStoreAttrType, true);
                    holder.setText(R.id.tvStoreAttrType, getResources().getString(R.string.brand));
                    holder.setBackgroundDrawable(R.id.tvStoreAttrType, getResources().getDrawable(R.drawable.icon_store_attr_type03));
                } else if (infoBean.store_attr_type == 2) {
                    holder.setVisible(R.id.tvStoreAttrType, true);
                    holder.setText(R.id.tvStoreAttrType, getResources().getString(R.string.new_store));
                    holder.setBackgroundDrawable(R.id.tvStoreAttrType, getResources().getDrawable(R.drawable.icon_store_attr_type02));
                } else if (infoBean.store_attr_type == 3) {
                    holder.setVisible(R.id.tvStoreAttrType, true);
                    holder.setText(R.id.tvStoreAttrType, getResources().getString(R.string.chain));
                    holder.setBackgroundDrawable(R.id.tvStoreAttrType, getResources().getDrawable(R.drawable.icon_store_attr_type04));
                } else if (infoBean.store_attr_type == 4) {
                    holder.setVisible(R.id.tvStoreAttrType, true);
                    holder.setText(R.id.tvStoreAttrType, getResources().getString(R.string.self_store));
                    holder.setBackgroundDrawable(R.id.tvStoreAttrType, getResources().getDrawable(R.drawable.icon_store_attr_type01));
                } else {
                    holder.setVisible(R.id.tvStoreAttrType, false);
                }

                //设置条目边距
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                // The cast assumes clRoot is the item root placed directly in the RecyclerView.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                //当前位置是最后一个
                if (position == list.size()-1) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 40));
                } else {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 16), 0);
                }
                clRoot.setLayoutParams(params);
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        // Routing uses the row's own top_type_id, not this fragment's type_id.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (list.get(position).top_type_id.equals("1")) {

                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position).id);
                } else if (list.get(position).top_type_id.equals("2")) {

                } else if (list.get(position).top_type_id.equals("3")) {

                    ServiceStoreDetailActivity.launch(getActivity(), list.get(position).id);
                } else if (list.get(position).top_type_id.equals("4")) { //寻店

                    FindStoreDetailActivity.launch(getActivity(), list.get(position).id);
                } else if (list.get(position).top_type_id.equals("5") || list.get(position).top_type_id.equals("6")
                || list.get(position).top_type_id.equals("7") || list.get(position).top_type_id.equals("8")) { //超市

                    // This one store id opens SelfSupermarketActivity without an id. Every other
                    // supermarket opens its detail screen with its id and top_type_id.
                    if (list.get(position).id.equals("409459")) { //自营超市
                        SelfSupermarketActivity.launch(getActivity());
                    } else {
                        SupermarketStoreDetailActivity.launch(getActivity(), list.get(position).id, list.get(position).top_type_id);
                    }

                }
            }
        });
    }

    /**
     * setUserVisibleHint and onHiddenChanged only log; visibility changes trigger no reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("xing", "IndexListFramgnet setUserVisibleHint "+isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("xing", "IndexListFramgnet onHiddenChanged "+hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("xing", "IndexListFramgnet onResume");
        // A non-null list means initData built the adapter, so the result of getData has somewhere
        // to go.
        if (list != null) {
            getData();
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Refetches with the current page and type_id when the home address selection changes.
        if (event.getMessage().equals("refresh_index_select_address")) {
            getData();
        }
    }
}
