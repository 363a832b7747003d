/*
 * Shows a paged, pull-to-refresh list of articles for one article type in a two-column staggered
 * grid. initData reads item_type, article_type_id and order from the arguments, builds the adapter
 * over list, wires refresh and load-more, and fetches page 1. getData asks CommunityController for
 * the current page, and setData then replaces the list on page 1 or appends on later pages,
 * turning load-more off once a later page comes back empty. Tapping an item opens
 * ArticleDetailActivity for its id, and tapping its user row opens CommunityUserIndexActivity for
 * its user_id.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;

import androidx.annotation.NonNull;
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
import com.qf.mika_kungfu.bean.CommunityArticleListBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommunityFollowFragment extends BaseFragment {

    /**
     * Backing list shared with the adapter; it is changed in place with clear and addAll, never
     * reassigned, so the adapter keeps seeing it.
     */
    List<CommunityArticleListBean.DataBean.InfoBean> list;
    CommonAdapter<CommunityArticleListBean.DataBean.InfoBean> adapter;
    /**
     * 1-based page number. Refresh resets it to 1, and load-more raises it before the request; a
     * failed request lowers it again.
     */
    int page=1;
    int countMore;
    int countLess;
    int lastPosition;
    /**
     * An empty string here is what the "all" tab of CommunityFindFragment passes.
     */
    String article_type_id;
    String order;
    int item_type;


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_community_follow;
    }

    @Override
    protected void initData() {
        if (getArguments()!=null){
            // Without arguments, item_type stays 0 and both strings stay null, and those values go
            // into every request.
            item_type=getArguments().getInt("item_type");
            article_type_id=getArguments().getString("article_type_id");
            order=getArguments().getString("order");
        }
        // Must run before getData, since setData writes into list and notifies adapter, which are
        // created here.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                getData();
            }
        });
        // First load uses page 1, so setData takes its replace branch.
        getData();
    }

    private void getData() {
        new CommunityController().getArticle_list(item_type,null,page,article_type_id,order,this,new onCallBack<CommunityArticleListBean>() {

            @Override
            public void onSuccess(CommunityArticleListBean communityArticleListBean) {
                // Both finish calls run whichever gesture started the request, so the refresh and
                // load-more indicators always stop.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                setData(communityArticleListBean.data.info);
            }

            @Override
            public void onFail(String msg) {
                smartRefreshLayout.finishLoadMore();
                // The guard keeps page at 1 or more; for example page 3 failing drops it to 2, so
                // the next load-more asks for 3 again.
                if (page > 1) page--;
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void setData(List<CommunityArticleListBean.DataBean.InfoBean> info) {

        // Page 1 means a fresh list: load-more is re-enabled in case an earlier empty page turned
        // it off.
        if (page == 1) {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
            list.clear();
            // An empty first page switches to a single-column linear layout, and a non-empty one
            // puts back a new two-column staggered grid.
            if (info.size() == 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            } else {
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
            }
        }else {
            // An empty later page marks the end; load-more stays off until the next refresh.
            if (info.size()==0){
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
        // Runs on every path, so an empty page only adds nothing before the adapter is notified.
        list.addAll(info);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        list=new ArrayList<>();
        // The adapter holds the same list instance that setData fills.
        adapter=new CommonAdapter<CommunityArticleListBean.DataBean.InfoBean>(getActivity().getApplicationContext(),R.layout.item_community_article,list) {
            @Override
            protected void convert(ViewHolder holder, CommunityArticleListBean.DataBean.InfoBean infoBean, final int position) {
                View view = holder.getConvertView();
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Positions 0 and 1 are the first item in each of the two grid columns at the
                // start, so only they get the 12dp top margin; the rest reset to 0 because holders
                // are reused.
                if (position == 0 || position == 1) {
                    params.topMargin = DisplayUtil.dip2px(getActivity(), 12);
                } else {
                    params.topMargin = 0;
                }
                view.setLayoutParams(params);

                CustomRoundAngleImageView imageView = holder.getView(R.id.iv);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // Even positions get a 178dp image and odd ones 220dp, which staggers the two
                // columns.
                if (position % 2 == 0) {
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 178);
                } else {
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 220);
                }
                imageView.setLayoutParams(layoutParams);

                // The image is only reloaded when a thumbnail URL is present; a null thumbnail
                // leaves the view as it was.
                if (infoBean.thumbnail!= null){
                    holder.setImageViewByGlide(R.id.iv,infoBean.thumbnail,R.drawable.icon_mika);
                }
                holder.setText(R.id.tv,infoBean.more.title);
                holder.setText(R.id.tvLikeNum,infoBean.post_like);
                holder.setText(R.id.tvName,infoBean.user.user_nickname);
                holder.setImageViewByGlide(R.id.ivPortrait,infoBean.user.avatar,R.drawable.icon_mika);
                if (infoBean.is_like==1){
                    holder.setImageResource(R.id.ivLike,R.drawable.icon_like_full_main);
                }else {
                    holder.setImageResource(R.id.ivLike,R.drawable.icon_like_c2);
                }
                holder.getView(R.id.llUser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this item was bound to read the user id
                        // from list.
                        CommunityUserIndexActivity.launch(getActivity(),list.get(position).user_id);
                    }
                });
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_find_store_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position indexes list directly, so it relies on list and the adapter's
                // data being the same object.
                ArticleDetailActivity.launch(getActivity(),list.get(position).id);
            }
        });
    }
}
