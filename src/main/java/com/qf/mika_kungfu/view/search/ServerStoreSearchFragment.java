/*
 * Shows store search results for a keyword within a store category, with sort tabs, a row of
 * category tags and pull-to-refresh or load-more paging. initData reads the keyword, category id
 * and a JSON list of categories from the fragment arguments, then sets up the result list and the
 * tag row. Each request goes through search(), which sends the current type_id, page, key, filter
 * and sort fields and hands the first info entry of the response to setData. The sort tabs, tag
 * selection, refresh, load-more and setSearchKey each change those shared fields and then call
 * search(), so the fields hold the query state between requests.
 */
package com.qf.mika_kungfu.view.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.SignView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ServerIndexDataBean;
import com.qf.mika_kungfu.bean.ServerStoreSearchListBean;
import com.qf.mika_kungfu.http.ServerController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Description:搜索结果，商家
 */
public class ServerStoreSearchFragment extends BaseFragment {

    @BindView(R.id.llSort)
    LinearLayout llSort;
    @BindView(R.id.tvOverall)
    TextView tvOverall;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.signTop)
    SignView signTop;
    @BindView(R.id.signDown)
    SignView signDown;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;
    @BindView(R.id.tvDistanc)
    TextView tvDistanc;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    ServerController serverController;
    /**
     * list is the adapter's backing list; setData changes it in place and then notifies the
     * adapter, so it must stay the same instance once initRecyclerView has created it.
     */
    CommonAdapter<ServerStoreSearchListBean.DataBean.InfoBean> adapter;
    List<ServerStoreSearchListBean.DataBean.InfoBean> list;
    String key;
    String type_id;
    /**
     * onLoadMore increments this, while refresh, the sort tabs and setSearchKey set it back to
     * first_page before searching, which makes setData replace the rows instead of appending.
     */
    int page = NetWorkLink.first_page;
    /**
     * sort is only flipped by the price tab, but it is sent with every filter value, so it keeps
     * its last direction when another tab is chosen.
     */
    String sort = "DESC";
    String filter = "overall";
    int type;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_server_store_search;
    }

    @Override
    protected void initData() {
        // Without arguments the method returns before the list, adapter and tag row are set up.
        if (getArguments() == null) {
            return;
        }
        key = getArguments().getString("key");
        type_id = getArguments().getString("type_id");
        String store_type = getArguments().getString("json");
        initRecyclerView();


        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // StoreTypeBean objects instead of generic maps.
        Type type = new TypeToken<List<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean>>() {
        }.getType();
        List<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> imgs = new Gson().fromJson(store_type, type);

        setFlow(imgs);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        (adapter = new CommonAdapter<ServerStoreSearchListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_service_search_store, list) {
            @Override
            protected void convert(ViewHolder holder, ServerStoreSearchListBean.DataBean.InfoBean bean, int position) {
                holder.setImageViewByGlideVideo(R.id.ivCover, bean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, bean.use_name);
                holder.setText(R.id.tvStar, bean.stars);
                holder.setText(R.id.tvAve, getResources().getString(R.string.month_sale) + " " + bean.monthly_sales);
                holder.setText(R.id.tvDistance, bean.distance);
                holder.setText(R.id.tvComment, bean.evaluate);
                // Both branches are needed because recycled holders keep the visibility set for an
                // earlier row; a null or empty evaluate hides the comment text.
                if (TextUtils.isEmpty(bean.evaluate)) {
                    holder.setVisible(R.id.tvComment, false);
                } else {
                    holder.setVisible(R.id.tvComment, true);
                }
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // When interceptLogin returns true, the click ends here and no detail screen
                // opens.
                if (LoginUtil.interceptLogin(getActivity())) {
                    return;
                }
                // position indexes the same list the adapter renders, so it picks the clicked
                // store's id.
                ServiceStoreDetailActivity.launch(getActivity(), list.get(position).id);
            }

        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page here makes setData clear the old rows before adding the fresh
                // first page.
                page = NetWorkLink.first_page;
                search();
            }
        });

    }


    private void search() {
        // The dialog is dismissed in both onSuccess and onFail, so each request shows it only
        // while it is running.
        showProgressDialog();
        // The controller is created on the first search and reused by every later request.
        if (serverController == null) {
            serverController = new ServerController();
        }

        serverController.searchStore(type_id, page, key, filter, sort, this, new onCallBack<ServerStoreSearchListBean>() {
            @Override
            public void onSuccess(ServerStoreSearchListBean serverStoreSearchListBean) {
                dismissProgressDialog();
                // Both finish calls run because the callback cannot tell whether a pull-down, a
                // load-more or a tab click started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Only the first entry of data.info is read; it carries the store rows for the
                // requested page.
                setData(serverStoreSearchListBean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                showErrorToast(error);
            }
        });
    }

    /**
     * With page at first_page and 10 rows returned, list becomes those 10; on the next page
     * another 10 are appended, giving 20.
     */
    private void setData(List<ServerStoreSearchListBean.DataBean.InfoBean> infoBeans) {
        // The list is cleared only on the first page, so an empty load-more result keeps the
        // earlier pages.
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        // A null result adds nothing, so after a first-page clear the list stays empty.
        if (infoBeans != null) {
            list.addAll(infoBeans);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void setFlow(List<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean> store_type) {
        // The adapter is built over the parsed category list; each tag is a TextView showing
        // use_name on the plain rounded background.
        flowLayout.setAdapter(new TagAdapter<ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean>(store_type) {

            @Override
            public View getView(FlowLayout parent, int position, ServerIndexDataBean.DataBean.InfoBean.StoreTypeBean bean) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_serviceindex_tv, flowLayout, false);
                tv.setText(bean.use_name);
                tv.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {

                super.onSelected(position, view);
                TextView tv = (TextView) view;
                // Choosing a tag switches the category to that tag's id, gives it the outlined
                // background and searches again with the current key, filter and sort.
                type_id = store_type.get(position).id;
                tv.setBackground(getResources().getDrawable(
                        R.drawable.bg_radiu16_f5f6f7_stroke_main));
                search();
            }

            @Override
            public void unSelected(int position, View view) {
                // Deselecting only restores the plain background; type_id keeps the last selected
                // category.
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setBackground(getResources().getDrawable(
                        R.drawable.bg_radiu16_f5f6f7));
            }


        });


        // The tag whose id matches the incoming type_id is marked selected; for example, type_id
        // "3" with tag ids "1" and "3" adds index 1. equals is called on the tag id, so a null
        // type_id matches nothing.
        Set<Integer> selected = flowLayout.getSelectedList();
        for (int i = 0; i < store_type.size(); i++) {
            if (store_type.get(i).id.equals(type_id)) {
                selected.add(i);
            }
        }
        flowLayout.getAdapter().setSelectedList(selected);

    }

    /**
     * Each tab sets filter, resets page, colours itself main_color and the other tabs color_text,
     * then searches.
     */
    @OnClick({R.id.tvOverall, R.id.llPrice, R.id.tvDistanc, R.id.tvEvaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOverall:
                filter = "overall";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.main_color));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;


            case R.id.llPrice:
                filter = "price";
                // sort starts at DESC, so the first price click switches to ASC and lights the up
                // sign; the next click goes back to DESC and lights the down sign.
                if (sort.equals("ASC")) {
                    sort = "DESC";
                    signDown.setColor(getResources().getColor(R.color.main_color));
                    signTop.setColor(getResources().getColor(R.color.color_6f));
                } else {
                    sort = "ASC";
                    signDown.setColor(getResources().getColor(R.color.color_6f));
                    signTop.setColor(getResources().getColor(R.color.main_color));
                }
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(getResources().getColor(R.color.main_color));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;


            case R.id.tvDistanc:
                filter = "distanc";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                // Tabs other than price grey both signs, because they have no direction of their
                // own.
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(getResources().getColor(R.color.main_color));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;


            case R.id.tvEvaluate:
                filter = "evaluate";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.main_color));
                search();
                break;
        }

    }

    /**
     * Entry point for a new keyword. Resetting page makes the new results replace the old rows
     * instead of being appended to them.
     */
    public void setSearchKey(String key) {
        this.key = key;
        showProgressDialog();
        page = NetWorkLink.first_page;
        search();
    }

}
