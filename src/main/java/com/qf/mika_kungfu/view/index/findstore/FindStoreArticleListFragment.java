/*
 * Shows a two-column staggered grid of articles for the id in the fragment arguments, loading them
 * page by page through FindStoreController. initData builds the adapter, reads the id, requests
 * page 1 and sets up load-more. Pull-to-refresh is turned off, so the "refresh_article_list" event
 * is the only way to reload. On API 23 and above, a scroll listener counts scroll callbacks by
 * direction and posts EventBus messages that ask for a menu to be hidden or shown. The page field
 * is shared by load-more, the event handler and the request callbacks.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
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
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ArticleListBean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindStoreArticleListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    CommonAdapter<ArticleListBean.DataBean.InfoBean> adapter;

    int page = 1;
    List<ArticleListBean.DataBean.InfoBean> data;
    String id;
    /**
     * Each counter holds the scroll callbacks in its direction since the last posted event, not
     * only consecutive ones. Both are reset whenever either one posts.
     */
    int countMore;
    int countLess;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_findstore_article_list;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        Log.e("dev","FindStoreListFragment getArguments "+getArguments()+"  "+recyclerView.getLayoutParams());
        // With no arguments only the empty adapter is shown. No request is sent and no scroll or
        // load-more listener is set.
        if(getArguments() == null){
            return;
        }
        id = getArguments().getString("id");
        getArticleList();

        // Below API 23 no scroll listener is added, so no hide or show menu events are posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.e("dev","appbar recyclerView onScrollStateChanged newState "+newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Log.e("dev","appbar recyclerView onScrolled "+dy);
                    // Hide or show the menu after more than five scroll events in one direction
                    if(dy<0){
                        countLess ++;
                        if(countLess>5){
                            countLess = 0;
                            countMore = 0;
                            EventBus.getDefault().post(new MessageEvent("find_store_hide_menu"));
                        }
                    }else{
                        countMore ++;
                        if(countMore>5){
                            countLess = 0;
                            countMore = 0;
                            EventBus.getDefault().post(new MessageEvent("find_store_show_menu"));
                        }
                    }
                }
            });
        }

        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request, and onFail steps it back.
                page++;
                getArticleList();
            }
        });

    }

    private void getArticleList() {
        FindStoreController controller = new FindStoreController();
        controller.getArticleList(id,page,FindStoreArticleListFragment.this,new onCallBack<ArticleListBean>(){
            @Override
            public void onSuccess(ArticleListBean result) {
                smartRefreshLayout.finishLoadMore();
                // Page 1 replaces the list, and later pages are appended.
                if(page == 1){
                    data.clear();
                }
                data.addAll(result.data.info);
                // An empty page stops further load-more. A non-empty page turns load-more back on,
                // which is needed after a refresh_article_list reload follows an empty page.
                if(result.data.info.size() == 0){
                    smartRefreshLayout.setNoMoreData(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                }else{
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Page 1 puts back the staggered grid, because an earlier empty result may have
                // switched to a linear manager. When data is still empty, the next check replaces
                // the grid with a linear manager to show the empty layout.
                if(page == 1){
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                }
                if(data.size() == 0){
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }

            @Override
            public void onFail(String message) {
                smartRefreshLayout.finishLoadMore();
                // Undoes the page++ from onLoadMore, so the next load-more retries the same page.
                // Page 1 is never lowered.
                if(page > 1){
                    page--;
                }
            }
        });
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        data = new ArrayList<>();
        (adapter = new CommonAdapter<ArticleListBean.DataBean.InfoBean>(getActivity().getApplicationContext(),
                R.layout.item_find_store_article, data) {

            @Override
            protected void convert(ViewHolder holder, ArticleListBean.DataBean.InfoBean infoBean, int position) {
                CustomRoundAngleImageView imageView = (CustomRoundAngleImageView) holder.getView(R.id.iv);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // Heights alternate by position to give the grid its staggered look. Position 0
                // gets 178dp and position 1 gets 200dp, each converted to pixels for the current
                // display.
                if(position % 2 == 0){
                    layoutParams.height = DisplayUtil.dip2px(getActivity(),178);
                }else{
                    layoutParams.height = DisplayUtil.dip2px(getActivity(),200);
                }
                imageView.setLayoutParams(layoutParams);

                // The first thumbnail is used, and the icon stands in when there is none.
                if (infoBean.thumbnailList != null && infoBean.thumbnailList.size() > 0) {
                    holder.setImageViewByGlide(R.id.iv, infoBean.thumbnailList.get(0), R.drawable.icon_mika);
                } else {
                    holder.setImageResource(R.id.iv, R.drawable.icon_mika);
                }

                holder.setText(R.id.tv, infoBean.title);
                holder.setText(R.id.tvZanNum, infoBean.post_like);
                holder.setText(R.id.tvEvaluateNum, infoBean.comment_count);
                // The address row is hidden when more is null or its street is empty.
                if (infoBean.more != null) {
                    if (TextUtils.isEmpty(infoBean.more.street)) {
                        holder.setVisible(R.id.llAddress, false);
                    } else {
                        holder.setVisible(R.id.llAddress, true);
                        holder.setText(R.id.tvAddress, infoBean.more.street);
                    }
                } else {
                    holder.setVisible(R.id.llAddress, false);
                }
            }
        }).setEmptyLayoutId(R.layout.layout_find_store_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes data directly, because the adapter was built on this same list.
                IntroductionDetailActivity.launch(getActivity(),data.get(position).id);
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent message) {
        super.handlerEventMessage(message);
        // Requests page 1 again; onSuccess puts the result in place of data.
        if(message.getMessage().equals("refresh_article_list")){
            page = 1;
            getArticleList();
        }
    }
}
