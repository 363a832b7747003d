/*
 * Lists a store's articles: reads storeId from the arguments, asks CommunityController for page 1
 * of that store's articles, and appends the result to the list behind the adapter.
 * initRecyclerView must run before getData, because the success callback adds to list and notifies
 * adapter, both of which it creates. Tapping a row opens that article's detail screen by its id.
 */
package com.qf.mika_kungfu.view.index.store;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommunityArticleListBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.qf.mika_kungfu.view.index.community.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店文章列表
 */
public class StoreTopicFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null when the fragment has no arguments, and the request is still sent.
     */
    String storeId;

    CommonAdapter<CommunityArticleListBean.DataBean.InfoBean> adapter;
    List<CommunityArticleListBean.DataBean.InfoBean> list;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_store_topic;
    }

    @Override
    protected void initData() {

        initRecyclerView();
        if (getArguments() != null) {
            storeId = getArguments().getString("storeId");
        }
        getData();
    }

    private void getData() {
        // Requests page 1 only; nothing here loads further pages.
        new CommunityController().getStoreArticle_list(storeId, 1, this, new onCallBack<CommunityArticleListBean>() {


            @Override
            public void onSuccess(CommunityArticleListBean bean) {
                setListData(bean.data.info);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void setListData(List<CommunityArticleListBean.DataBean.InfoBean> infoBeans) {
        // Appends rather than replaces, so calling getData a second time would show every article
        // twice.
        list.addAll(infoBeans);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list does not handle nested scrolling itself and moves with its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();

        (adapter = new CommonAdapter<CommunityArticleListBean.DataBean.InfoBean>(getActivity(), R.layout.item_store_article, list) {
            @Override
            protected void convert(ViewHolder holder, CommunityArticleListBean.DataBean.InfoBean itemData, int position) {
                // The cover is loaded only when a thumbnail is present.
                if (itemData.thumbnail != null)
                    holder.setImageViewByGlide(R.id.ivCovert, itemData.thumbnail, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, itemData.title);
                // Puts a fixed label in front of update_time.
                holder.setText(R.id.tvTime, "发布于" + itemData.update_time);
            }
        }).setEmptyLayoutId(R.layout.layout_empty);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list directly, and the id of that entry is passed to the detail
                // screen.
                ArticleDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
    }
}
