/*
 * Shows a paged, sortable list of shop search results and opens a shop's detail screen when a row
 * is tapped. initData reads type, key and type_id from the arguments, builds the list and adapter,
 * then runs the first search. Pull-to-refresh, load-more, the three sort tabs and setSearchKey
 * each change page, filter or key and call search again. search sends this shared state to
 * FindStoreController, and its success callback passes rows to setData, which either replaces or
 * appends them depending on page.
 */
package com.qf.mika_kungfu.view.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.FindStoreSearchBean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FindStoreSearchFragment extends BaseFragment {

    /**
     * key, url and type_id come from the fragment arguments in initData; url is assigned only when
     * type is 6.
     */
    String key,url,type_id="";

    @BindView(R.id.tvOverall)
    TextView tvOverall;
    @BindView(R.id.tvDistanc)
    TextView tvDistanc;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * Backing list shared by the adapter, the item click handler and setData; it is created in
     * initRecyclerView, so search must not run before that.
     */
    List<FindStoreSearchBean.DataBean.InfoBean> list;
    CommonAdapter<FindStoreSearchBean.DataBean.InfoBean> adapter;

    FindStoreController findStoreController;

    /**
     * Request state sent with every search: filter is switched by the three tabs, sort stays DESC,
     * and page counts up from NetWorkLink.first_page.
     */
    String sort ="DESC", filter ="overall";
    int page = NetWorkLink.first_page,type;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_find_store_search;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is set up, so the list stays empty and no request is made.
        if (getArguments() == null){
            return;
        }

        type = getArguments().getInt("type");
        key = getArguments().getString("key");
        type_id=getArguments().getString("type_id");

        if (type == 6) {
            url = "App.LookingShop.Search";
        }

        initRecyclerView();
        search();
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        list = new ArrayList<>();
        adapter = new CommonAdapter<FindStoreSearchBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_find_store_search, list) {
            @Override
            protected void convert(ViewHolder holder, FindStoreSearchBean.DataBean.InfoBean infoBean, int position) {

                ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                // The final row gets an extra 40dp bottom margin; the else branch resets it
                // because RecyclerView reuses row views, and a recycled former last row would
                // otherwise keep the gap.
                if (position == list.size() -1){
                    lp.bottomMargin = DisplayUtil.dip2px(getActivity(),40);
                }else{
                    lp.bottomMargin = 0;
                }

                constraintLayout.setLayoutParams(lp);

                holder.setImageViewByGlideVideo(R.id.ivCover, infoBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, infoBean.use_name);
                holder.setText(R.id.tvScore, infoBean.stars);
                holder.setText(R.id.tvCommentNum, getResources().getString(R.string.comment_count, infoBean.comment_count));
                holder.setText(R.id.tvAve, getResources().getString(R.string.per_capita) + " " + infoBean.per_capita);//人均
                holder.setText(R.id.tvTag, infoBean.circle_name + " " + infoBean.type_name);//商圈
                holder.setText(R.id.tvDistance, infoBean.distance);
                holder.setText(R.id.tvRank, infoBean.rank);

                // TextUtils.isEmpty treats null and empty the same way, so the comment line is
                // hidden in both cases.
                holder.setVisible(R.id.tvComment,!TextUtils.isEmpty(infoBean.comment));
                holder.setText(R.id.tvComment, infoBean.comment);

            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // position indexes the same list the adapter draws from, so it maps directly to
                // the tapped shop's id.
                FindStoreDetailActivity.launch(getActivity(),list.get(position).id);

            }
        });


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Load-more asks for the next page; setData then appends, because page is no
                // longer the first one.
                page += 1;
                search();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh goes back to the first page; the old rows stay on screen until the
                // response arrives and setData clears them.
                page = NetWorkLink.first_page;
                search();

            }
        });

    }

    private void search() {

        showProgressDialog();


        // The controller is created on the first search and reused for every later one.
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.search(url,type_id, filter, sort, key, page,null, this, new onCallBack<FindStoreSearchBean>() {
            @Override
            public void onSuccess(FindStoreSearchBean data) {

                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                // The response's info holds lists of rows, and only the first of those lists is
                // shown.
                setData(data.data.info.get(0));


            }

            @Override
            public void onFail(String msg) {

                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the increment from onLoadMore so the next load-more requests the same
                // page again; for example, if first_page were 1, a failed request for page 3
                // leaves page at 2 and the retry asks for 3. A failure on the first page leaves
                // page unchanged.
                if (page > NetWorkLink.first_page) page--;

            }
        });
    }

    private void setData(List<FindStoreSearchBean.DataBean.InfoBean> data) {

        // A first-page response replaces the list (new search, refresh or tab change); any later
        // page is appended to it.
        if (page == NetWorkLink.first_page) {
            list.clear();
        }

        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

    }


    /**
     * Each tab sets its filter, restarts at the first page, colours itself with main_color and the
     * other two with color_text, then searches again; sort is left as it is.
     */
    @OnClick({R.id.tvOverall, R.id.tvDistanc, R.id.tvEvaluate})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvOverall:
                filter ="overall";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.main_color));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;

            case R.id.tvDistanc:
                filter ="distanc";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvDistanc.setTextColor(getResources().getColor(R.color.main_color));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;

            case R.id.tvEvaluate:
                filter ="evaluate";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.main_color));
                search();
                break;

        }
    }

    /**
     * Replaces the keyword while keeping the current filter and type_id, and reloads from the
     * first page.
     */
    public void setSearchKey(String key) {

        this.key = key;
        showProgressDialog();
        page = NetWorkLink.first_page;
        search();
    }


}
