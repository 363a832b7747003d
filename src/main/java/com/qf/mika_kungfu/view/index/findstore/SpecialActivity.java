/*
 * Shows a paged list of articles for the id and title passed in the launch intent, with pull to
 * refresh and load more. getData asks FindStoreController for the current page, and setData either
 * replaces the list on the first page or appends to it. Tapping a row opens SpecialDetailActivity
 * with that row's item. The page field is shared by the refresh callbacks, getData and setData,
 * which read it to decide whether to clear the list.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SpecialListBean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * title feeds the title bar, and id selects which list to load.
     */
    String title, id;
    MultiItemTypeAdapter<SpecialListBean.DataBean.InfoBean> adapter;
    List<SpecialListBean.DataBean.InfoBean> list;

    public static void launch(Context context, String title, String id) {
        context.startActivity(new Intent(context, SpecialActivity.class).putExtra("title", title).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        // Read from the intent here because the title bar asks for its text through this method.
        title = getIntent().getStringExtra("title");
        return title;
    }

    @Override
    protected void initData() {
        // Loads the list for the id from the intent, via initRecyclerView and getData.
        id = getIntent().getStringExtra("id");
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        // Every row uses the same layout because isForViewType always returns true.
        adapter.addItemViewDelegate(new ItemViewDelegate<SpecialListBean.DataBean.InfoBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_special;
            }

            @Override
            public boolean isForViewType(SpecialListBean.DataBean.InfoBean topicIndexBean, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder viewHolder, SpecialListBean.DataBean.InfoBean infoBean, int position) {
                viewHolder.setImageViewByGlideVideo(R.id.iv, infoBean.thumbnail, R.drawable.icon_mika);
                viewHolder.setText(R.id.tvTitle, infoBean.post_title);
                viewHolder.setText(R.id.tvTime, infoBean.update_time);
            }
        });
        // Shown in place of rows when the list is empty.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (list.get(position) == null)
                    return;
                SpecialDetailActivity.launch(getActivity(), list.get(position));
            }
        });

        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request; onFail undoes the step.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to the first page makes setData replace the list instead of
                // appending.
                page = NetWorkLink.first_page;
                getData();
            }
        });

        getData();
    }

    /**
     * Page number of the latest request, starting at NetWorkLink.first_page.
     */
    int page = NetWorkLink.first_page;

    FindStoreController findStoreController;

    private void getData() {
        if (findStoreController == null)
            findStoreController = new FindStoreController();

        findStoreController.getSpecialList(id, page, this, new onCallBack<SpecialListBean>() {
            @Override
            public void onSuccess(SpecialListBean specialListBean) {
                hideLoadingLayout();
                // The rows of the page come from the first element of data.info.
                setData(specialListBean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
                // Both indicators are stopped because it is not known which gesture started the
                // request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Example: if loading first_page + 2 fails, page returns to first_page + 1, so the
                // next load more asks for first_page + 2 again.
                if (page > NetWorkLink.first_page)
                    page--;

            }
        });

    }

    private void setData(List<SpecialListBean.DataBean.InfoBean> listBeans) {
        // Only a first-page result throws away the old rows.
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        list.addAll(listBeans);
        // Uses the base adapter's own refresh method, which can also switch to the empty layout.
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

}
