/*
 * Shows a store's service products, which arrive through the fragment arguments, and opens a
 * product's detail screen when one is tapped. initData reads the arguments and then builds the
 * list through initRecyclerView. It then copies the passed products into the shared list and
 * refreshes the adapter. position has to be read before initRecyclerView runs, because that method
 * uses it to pick the layout manager and the row layout. Argument position 0 gets a two-column
 * grid with item_service and a visible top bar; any other position gets a single column with
 * item_service2 and no top bar.
 */
package com.qf.mika_kungfu.view.index.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AllServerListBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.llTop)
    LinearLayout llTop;

    /**
     * Read from the "isPet" argument, false when absent, and passed to the detail screen
     * unchanged.
     */
    boolean isPet;

    /**
     * Backing list handed to the adapter in initRecyclerView; initData refills it in place.
     */
    List<AllServerListBean.DataBean.InfoBean.ProductBean> list;
    CommonAdapter<AllServerListBean.DataBean.InfoBean.ProductBean> adapter;

    String store_id;
    /**
     * Tab index from the arguments; 0 selects the grid layout and shows the top bar.
     */
    int position;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_service_list;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is set up, so the recycler view gets no adapter.
        if (getArguments() == null) {
            return;
        }
        isPet = getArguments().getBoolean("isPet", false);
        position = getArguments().getInt("position");
        initRecyclerView();

        // This local list shadows the field; its items are copied into the field so the adapter
        // keeps the list it was built with.
        List<AllServerListBean.DataBean.InfoBean.ProductBean> list = (List<AllServerListBean.DataBean.InfoBean.ProductBean>)
                getArguments().getSerializable("list");

        // Same value as the field position, read again into a local.
        int position = getArguments().getInt("position");
        store_id = getArguments().getString("store_id");
        if (position == 0) {
            llTop.setVisibility(View.VISIBLE);
        } else {
            llTop.setVisibility(View.GONE);
        }

        this.list.clear();
        this.list.addAll(list);

        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        int layout = R.layout.item_service;
        // Example: position 0 shows two products per row using item_service, while position 1
        // shows one per row using item_service2.
        if (position == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            layout = R.layout.item_service2;
        }

        recyclerView.setNestedScrollingEnabled(false);

        list = new ArrayList<>();

        adapter = new CommonAdapter<AllServerListBean.DataBean.InfoBean.ProductBean>(
                getActivity().getApplicationContext(), layout, list
        ) {
            @Override
            protected void convert(ViewHolder holder, AllServerListBean.DataBean.InfoBean.ProductBean productBean, int position) {
                holder.setImageViewByGlide(R.id.iv, productBean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, productBean.use_name);
                holder.setText(R.id.tvDesc, productBean.des);
                // A price range takes precedence over the single price; either one is shown after
                // the currency sign and a space.
                if (!TextUtils.isEmpty(productBean.price_scope))
                    holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + " " + productBean.price_scope);
                else
                    holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + " " + productBean.use_price);
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position is the tapped adapter row, which indexes the same list the adapter
                // shows; the product id, store id and isPet flag go to the detail screen.
                ServiceGoodsDetailActivity.launch(getActivity(), list.get(position).id, store_id, isPet);
            }
        });
    }
}
