/*
 * Shows a store's customer comments as a paged list, loading further pages on scroll through
 * ServerController and appending them. initData builds the list view first, then reads store_id
 * and fetches the first page. getComment, its callback and setData share the page counter.
 * Load-more raises the counter before each request, a failure lowers it back, and setData clears
 * the list only on the first page. Each comment row draws its author, time and text, a star row
 * built by setStar, and a three-column photo grid built by setIMG.
 */
package com.qf.mika_kungfu.view.index.service;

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
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ServerStoreCommentBean;
import com.qf.mika_kungfu.http.ServerController;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceStoreCommentFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    CommonAdapter<ServerStoreCommentBean.DataBean.InfoBean> adapter;
    List<ServerStoreCommentBean.DataBean.InfoBean> list;

    ServerController serverController;

    String store_id;

    /**
     * Page to request next; it starts at NetWorkLink.first_page and changes only through load-more
     * and the failure rollback.
     */
    int page = NetWorkLink.first_page;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_smartrefresh_list;
    }

    @Override
    protected void initData() {
        // Runs before the argument check, so with no arguments the fragment keeps its empty
        // adapter and never makes a request.
        initRecyclerView();
        if (getArguments() == null) {
            return;
        }

        store_id = getArguments().getString("store_id");
        getComment();
    }

    private void getComment() {
        // The controller is created on the first request and reused for later pages.
        if (serverController == null) {
            serverController = new ServerController();
        }
        serverController.getComment(store_id, 0, page, null, this, new onCallBack<ServerStoreCommentBean>() {
            @Override
            public void onSuccess(ServerStoreCommentBean ServerStoreCommentBean) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // The first entry of data.info is itself the list of comments for this page.
                setData(ServerStoreCommentBean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again; the counter never drops below first_page.
                if (page > NetWorkLink.first_page) page--;
            }
        });
    }

    private void setData(List<ServerStoreCommentBean.DataBean.InfoBean> list) {
        // Only the first page replaces the list; later pages are appended.
        if (page == NetWorkLink.first_page) {
            this.list.clear();
        }

        this.list.addAll(list);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // A page shorter than page_limit counts as the last one and turns load-more off. A full
        // page keeps it on, so a final page of exactly page_limit items leads to one more request
        // that returns fewer.
        if (list.size() < NetWorkLink.page_limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);

        list = new ArrayList<>();
        adapter = new CommonAdapter<ServerStoreCommentBean.DataBean.InfoBean>(
                getActivity().getApplicationContext(), R.layout.item_service_store_comment, list) {
            @Override
            protected void convert(ViewHolder holder, ServerStoreCommentBean.DataBean.InfoBean info, int position) {

                // Comments without a user show the anonymous name and the default portrait.
                if (info.user == null) {
                    holder.setText(R.id.tvName, getResources().getString(R.string.anonymous_user));
                    holder.setImageResource(R.id.ivPortrait,R.drawable.img_defaulthead);
                } else {
                    holder.setImageViewByGlide(R.id.ivPortrait, info.user.avatar, R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName, info.user.user_nickname);
                }
                holder.setText(R.id.tvTime, info.addtime);
                holder.setText(R.id.tvContent, info.comment);

                LinearLayout lLStar = holder.getView(R.id.llStar);
                // overall_star arrives as a string and is parsed in setStar.
                setStar(lLStar, info.overall_star);

                // Each row gets its own photo grid, rebuilt on every bind.
                RecyclerView recyclerViewImg = holder.getView(R.id.recyclerViewImg);
                setIMG(recyclerViewImg, info.pics);
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onFail reverses it.
                page++;
                getComment();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        // Pull-to-refresh is off, so onRefresh is left empty and only load-more drives requests.
        smartRefreshLayout.setEnableRefresh(false);

    }

    /**
     * Rebuilds the star row on each bind, adding one 12dp yellow star for each whole step below
     * the score, spaced 3dp apart; oldStar must parse as a float. Example: "3.5" passes i = 0, 1,
     * 2 and 3, giving four stars, "3" gives three, and "0" gives none. Views for i at or above the
     * score are created but never added.
     */
    private void setStar(LinearLayout lLStar, String oldStar) {

        // Rows are recycled, so stars from a previously bound comment have to be removed first.
        lLStar.removeAllViews();
        Float star = Float.valueOf(oldStar);
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getActivity(), 12),
                    DisplayUtil.dip2px(getActivity(), 12));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The first star has no left margin so the row starts flush.
            if (i == 0) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(DisplayUtil.dip2px(getActivity(), 3), 0, 0, 0);
            }
            iv.setLayoutParams(lp);
            if (i < star) {
                iv.setImageResource(R.drawable.icon_xing_yellow);
                lLStar.addView(iv);
            }
        }
    }

    private void setIMG(RecyclerView recyclerViewImg, final List<String> imgs) {
        // Three photos per row.
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),3));
        recyclerViewImg.setNestedScrollingEnabled(false);

        CommonAdapter<String> adapterImg = new CommonAdapter<String>(getActivity().getApplicationContext(),
                R.layout.item_img_1_1_margin_right8, imgs) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                holder.setImageViewByGlide(R.id.iv, o, R.drawable.icon_mika);
            }
        };

        recyclerViewImg.setAdapter(adapterImg);
        adapterImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The viewer receives the whole photo list and the tapped index so it can open on
                // that photo.
                BigPicActivity.launch(getActivity(), imgs, position);
            }
        });
    }
}
