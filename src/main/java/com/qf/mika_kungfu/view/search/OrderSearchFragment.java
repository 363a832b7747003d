/*
 * Shows paged order search results for a key taken from the fragment arguments or later from
 * setSearchKey. initData reads the key, builds the list and starts search. search asks
 * OrderController for one page, and setData either replaces or appends rows depending on page.
 * page is shared state: pull-to-refresh and a new key reset it to NetWorkLink.first_page,
 * load-more increments it, and a failed request steps it back. Tapping a row opens
 * OrderDetailActivity for that order's id after a login check.
 */
package com.qf.mika_kungfu.view.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SearchOrderBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.view.order.OrderDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Backing list shared with the adapter; setData changes it in place so the adapter sees every
     * update.
     */
    List<SearchOrderBean.DataBean.InfoBean> list;
    CommonAdapter<SearchOrderBean.DataBean.InfoBean> adapter;
    int page = NetWorkLink.first_page;

    String key;

    @Override
    protected void initData() {
        // Without arguments nothing is set up, so list and adapter stay null and setData cannot be
        // used.
        if (getArguments() == null)
            return;

        key = getArguments().getString("key");
        initRecyclerView();
        search();

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        (adapter = new CommonAdapter<SearchOrderBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_order_list_food_unreceiving, list) {
            @Override
            protected void convert(ViewHolder holder, SearchOrderBean.DataBean.InfoBean infoBean, int i) {
                // Each row shows the store thumbnail, falling back to icon_mika, then the store's
                // use_name and the order description.
                holder.setImageViewByGlide(R.id.iv,infoBean.store.thumb,R.drawable.icon_mika);
                holder.setText(R.id.tvName, infoBean.store.use_name);
                holder.setText(R.id.tvDesc, infoBean.des);

            }
        }).setEmptyLayoutId(R.layout.layout_empty);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                //检测登录
                if (LoginUtil.interceptLogin(getActivity()))
                    return;

                // position indexes list directly, which matches the adapter because both share the
                // same list.
                OrderDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; onFail undoes this step if the request fails.
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to the first page makes setData clear the old rows.
                page = NetWorkLink.first_page;
                search();
            }
        });

    }

    private void search() {
        showProgressDialog();
        new OrderController().searchOrder(key, page, this, new onCallBack<SearchOrderBean>() {
            @Override
            public void onSuccess(SearchOrderBean searchOrderBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Only the first element of data.info is used, and that element is itself the list
                // of rows for this page.
                setData(searchOrderBean.data.info.get(0));
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Rolls back the increment from onLoadMore so the next load-more retries the same
                // page. For example, with first_page 1, load-more moves to 2 and a failure returns
                // to 1, while a failed first-page request leaves page unchanged.
                if (page > NetWorkLink.first_page) page--;
                showErrorToast(s);
            }
        });

    }

    private void setData(List<SearchOrderBean.DataBean.InfoBean> infoBeans) {
        // On the first page results replace the list (refresh or new key); later pages append.
        if (page == NetWorkLink.first_page)
            list.clear();

        list.addAll(infoBeans);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Lets the host rerun the search with a new key, starting again at the first page so old
     * results are cleared when the reply arrives.
     */
    public void setSearchKey(String key) {
        this.key = key;

        showProgressDialog();
        page = NetWorkLink.first_page;
        search();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_lisr;
    }
}
