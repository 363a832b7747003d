/*
 * Shows the article half of a community search as a two-column staggered grid of cards. The
 * activity calls refreshData with each result, which clears and refills the one list the adapter
 * was built over, swaps the layout manager and notifies the adapter. Pull-to-refresh and load-more
 * are turned off, so refreshData is the only way new data arrives. Tapping a card opens its
 * article; tapping the author row opens that user's page.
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
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommunitySearchBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区搜索-社区
 */
public class CommunitySearchArticleFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created once in initRecyclerView and never replaced, because the adapter keeps this same
     * instance.
     */
    List<CommunitySearchBean.DataBean.InfoBean.ArticlesBean.ListBean> list;
    CommonAdapter<CommunitySearchBean.DataBean.InfoBean.ArticlesBean.ListBean> adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_community_follow;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                (2, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        list = new ArrayList<>();

        adapter = new CommonAdapter<CommunitySearchBean.DataBean.InfoBean.ArticlesBean.ListBean>(getActivity().getApplicationContext(),
                R.layout.item_community_article,
                list) {
            @Override
            protected void convert(ViewHolder holder, CommunitySearchBean.DataBean.InfoBean.ArticlesBean.ListBean t, int position) {


                View convertView = holder.getConvertView();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                // In the two-column grid, positions 0 and 1 are the first cards of each column, so
                // only they get a 12dp top gap. All others are set back to 0 because item views
                // are reused.
                if (position == 0 || position == 1) {
                    layoutParams.topMargin = DisplayUtil.dip2px(getActivity(), 12);
                } else {
                    layoutParams.topMargin = 0;
                }
                convertView.setLayoutParams(layoutParams);

                CustomRoundAngleImageView ivImage = holder.getView(R.id.iv);
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) ivImage.getLayoutParams();
                // Even positions get a 178dp image and odd ones 220dp; for example, position 4 is
                // 178dp and position 5 is 220dp, so neighbouring cards differ in height and the
                // grid staggers.
                if (position % 2 == 0) {
                    layoutParams1.height = DisplayUtil.dip2px(getActivity(), 178);
                } else {
                    layoutParams1.height = DisplayUtil.dip2px(getActivity(), 220);
                }
                ivImage.setLayoutParams(layoutParams1);

                // Glide is asked to load only when a thumbnail URL exists.
                if (t.thumbnail != null) {
                    holder.setImageViewByGlide(R.id.iv, t.thumbnail, R.drawable.icon_mika);
                }
                holder.setText(R.id.tv, t.more.title);
                holder.setText(R.id.tvLikeNum, t.post_like);
                holder.setText(R.id.tvName, t.user.user_nickname);
                holder.setImageViewByGlide(R.id.ivPortrait, t.user.avatar, R.drawable.icon_mika);
                // An is_like value of 1 shows the full like icon; any other value shows the plain
                // one.
                if (t.is_like == 1) {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_like_full_main);
                } else {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_like_c2);
                }

                // Opens the author's page from the user row, reading user_id from list at this
                // card's position.
                holder.getView(R.id.llUser).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 跳转到用户个人界面
                         */
                        CommunityUserIndexActivity.launch(getActivity(), list.get(position).user_id);
                    }
                });
            }
        };
        // Layout the adapter uses when list is empty.
        adapter.setEmptyLayoutId(R.layout.layout_find_store_empty);

        recyclerView.setAdapter(adapter);

        // Tapping a card opens ArticleDetailActivity with that item's id, read from list at the
        // tapped position.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                /**
                 * 点击直接跳转
                 */
                ArticleDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
    }

    /**
     * newList must not be null, since addAll would throw. The list object stays the same, so the
     * adapter sees the new contents.
     */
    public void refreshData(List<CommunitySearchBean.DataBean.InfoBean.ArticlesBean.ListBean> newList) {
        list.clear();
        list.addAll(newList);

        // An empty result uses a single-column linear manager instead of the grid, and a fresh
        // manager is set on every call.
        if (list.size() == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                    (2, LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
        }

        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

}
