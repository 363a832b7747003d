/*
 * Shows the community article search results for one keyword, one page at a time, in a two-column
 * staggered grid. initData reads the keyword, sort order and tab index from the arguments, builds
 * the adapter, wires pull-to-refresh and load-more, then fetches page one. getData sends the
 * current keywords, page and order to the article search. setData either replaces the shared list
 * (page 1) or appends to it, then picks the layout manager and the no-more-data state. searchKey
 * lets the host restart the search with a new keyword from page one.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ArticleSearchBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索  社区文章  最新
 */
public class CommunitySearchArticleNewFragment extends BaseFragment {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CommonAdapter<ArticleSearchBean.DataBean.InfoBean> adapter;
    List<ArticleSearchBean.DataBean.InfoBean> list;
    /**
     * 1-based page index sent to the search; refresh and searchKey reset it to 1, load-more
     * increments it before fetching, and a failed fetch rolls it back.
     */
    int page = 1;

    String keywords;
    int order;

    /**
     * Tab index from the arguments, handed to the host's dismissLoadingDialog when a result
     * arrives.
     */
    int position;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_community_follow;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is set up: no adapter, no listeners and no fetch.
        if (getArguments() == null) {
            return;
        }
        position = getArguments().getInt("position");
        order = getArguments().getInt("order");
        keywords = getArguments().getString("keywords");
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: once pages 1 and 2 are loaded this requests page 3; if that fails,
                // onFail sets page back to 2, so the next load-more asks for page 3 again.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        getData();
    }

    private void getData(){
        new CommunityController().articleSearch(keywords, page, order,this, new onCallBack<ArticleSearchBean>() {
            @Override
            public void onSuccess(ArticleSearchBean articleSearchBean) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ((CommunitySearchNewActivity)getActivity()).dismissLoadingDialog(position);
                dismissProgressDialog();
                setData(articleSearchBean.data.info);
            }

            @Override
            public void onFail(String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Page never drops below 1; on later pages the failed page is undone so the same
                // page is requested again.
                if (page > 1) page--;
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    private void setData(List<ArticleSearchBean.DataBean.InfoBean> data) {
        // Page 1 replaces the results; any other page appends to them.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);

        // An empty first page switches to a single-column linear layout for the empty layout, and
        // a first page with results restores the two-column staggered grid; later pages keep
        // whichever manager is already set.
        if (page == 1 && list.size() == 0) {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
        } else if (page == 1 && list.size() > 0) {
            //瀑布流布局
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // An empty page stops further load-more; a non-empty page clears the no-more-data flag,
        // which matters when a refresh or new search follows an exhausted list.
        if (data.size() == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    private void initRecyclerView() {
        //瀑布流布局
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        list = new ArrayList<>();
        adapter = new CommonAdapter<ArticleSearchBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_community_article, list) {
            @Override
            protected void convert(ViewHolder holder, ArticleSearchBean.DataBean.InfoBean bean, int position) {
                View convertView = holder.getConvertView();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                // Positions 0 and 1 form the first row of the two-column grid, so only they get
                // the 12dp top margin; the others are reset to 0 because holders are recycled.
                if (position == 0 || position == 1) {
                    layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 12);
                } else {
                    layoutParams.topMargin = 0;
                }
                convertView.setLayoutParams(layoutParams);

                CustomRoundAngleImageView view = holder.getView(R.id.iv);
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // Alternating image heights give the staggered look: position 4 is even and gets
                // 178dp, position 5 is odd and gets 220dp.
                if (position % 2 == 0) {
                    layoutParams1.height = DisplayUtil.dip2px(getActivity(), 178);
                } else {
                    layoutParams1.height = DisplayUtil.dip2px(getActivity(), 220);
                }
                view.setLayoutParams(layoutParams1);

                if (bean.thumbnail != null) {
                    holder.setImageViewByGlide(R.id.iv, bean.thumbnail, R.drawable.icon_mika);
                }
                holder.setText(R.id.tv, bean.more.title);
                holder.setText(R.id.tvLikeNum, bean.post_like);
                holder.setText(R.id.tvName, bean.user.user_nickname);
                holder.setImageViewByGlide(R.id.ivPortrait, bean.user.avatar, R.drawable.icon_mika);
                if (bean.is_like == 1) {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_like_full_main);
                } else {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_like_c2);
                }
                // The listener reads list at the bound position, so it opens the profile of the
                // user shown in this row.
                holder.getView(R.id.llUser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //用户主页
                        CommunityUserIndexActivity.launch(getActivity(), list.get(position).user_id);
                    }
                });
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_find_store_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ArticleDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
    }

    /**
     * Replaces only the keyword and fetches page one; the order and tab index from the arguments
     * stay as they were.
     */
    public void searchKey(String key) {
        keywords = key;
        page = 1;
        getData();
    }
}
