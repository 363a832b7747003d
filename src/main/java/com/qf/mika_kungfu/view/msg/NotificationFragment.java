/*
 * Shows a paged list of notifications with pull-to-refresh and load-more. initData builds the list
 * and fetches the first page, and the shared page counter decides whether setData replaces the
 * list or appends to it. Tapping an item marks it read locally and opens either an article or a
 * notification detail screen. Event-bus messages remove one item by id, reload from the first
 * page, or clear the list on logout.
 */
package com.qf.mika_kungfu.view.msg;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.MsgDetailBean;
import com.qf.mika_kungfu.bean.MsgListBean;
import com.qf.mika_kungfu.http.MsgController;
import com.qf.mika_kungfu.view.index.community.ArticleDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter wraps the same list instance that setData and handlerEventMessage change, so
     * each change is followed by a notify call.
     */
    CommonAdapter<MsgListBean.DataBean.InfoBean> adapter;
    List<MsgListBean.DataBean.InfoBean> list;
    MsgController msgController;
    /**
     * Starts at the first page, goes up on load-more, goes back to the first page on refresh,
     * login or refresh events, and goes down again when a load fails.
     */
    int page = NetWorkLink.first_page;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_notification;
    }


    @Override
    protected void initData() {
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        // Uses the application context rather than the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<MsgListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_notification, list) {
            @Override
            protected void convert(ViewHolder holder, MsgListBean.DataBean.InfoBean infoBean, int position) {
                holder.setImageViewByGlide(R.id.ivType, infoBean.thumb, R.drawable.bg_oval_f5f6f7);
                holder.setText(R.id.tvTitle, infoBean.title);
                holder.setText(R.id.tvContent, infoBean.content);
                holder.setText(R.id.tvTime, infoBean.addtime);
                // The unread marker is shown only when is_read is 0.
                holder.setVisible(R.id.viewStatus, infoBean.is_read == 0);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item is set to read locally before navigation, so the marker is gone when
                // the user returns.
                list.get(position).is_read = 1;
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                if (list.get(position).is_article == 1) {
                    ArticleDetailActivity.launch(getActivity(), list.get(position).article_id);
                    // For article items the message detail is also requested, and the response is
                    // ignored.
                    getDetail(list.get(position).id);
                } else {
                    NotificationDetailActivity.launch(getActivity(), list.get(position).id);
                }

            }
        });

        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. If the load fails, onFail steps it
                // back, so the same page is asked for again on the next load-more.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = NetWorkLink.first_page;
                getData();
            }
        });
    }


    //获取消息详情
    private void getDetail(String id) {
        MsgController controller = new MsgController();
        controller.getMsgDetail(id, this, new onCallBack<MsgDetailBean>() {
            @Override
            public void onSuccess(MsgDetailBean msgDetailBean) {
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Creates the controller on first use and requests the current page. Both success and failure
     * end the refresh and load-more animations, whichever gesture started the request.
     */
    private void getData() {
        if (msgController == null) {
            msgController = new MsgController();
        }
        msgController.getMsgIndex(page, this, new onCallBack<MsgListBean>() {
            @Override
            public void onSuccess(MsgListBean bean) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // The first element of info holds the items for this page.
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                // The guard keeps page from going below the first page. For example, a failed load
                // of first_page + 1 returns page to first_page, while a failed first-page load
                // leaves it unchanged.
                if (page > NetWorkLink.first_page) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * The list is cleared only for the first page and appended to otherwise. A page shorter than
     * page_limit is taken as the last one and turns load-more off. For example, with a limit of
     * 10, a page of 7 items stops further loading, while a full page of 10 turns load-more back
     * on.
     */
    private void setData(List<MsgListBean.DataBean.InfoBean> beans) {
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        if (beans.size() < NetWorkLink.page_limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        list.addAll(beans);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * "delete_msg" carries the id in getText. "refresh_msg_list" and "login_success" both reload
     * from the first page. "logout" empties the list without any request.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (messageEvent.getMessage().equals("delete_msg")) {
            String id = messageEvent.getText();
            // The loop returns right after the first match, so removing an element inside the
            // index loop skips nothing, and only one item with that id is removed.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(id)) {
                    list.remove(i);
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    return;
                }
            }
        } else if (messageEvent.getMessage().equals("refresh_msg_list")) {
            page = NetWorkLink.first_page;
            getData();
        } else if (messageEvent.getMessage().equals("login_success")) {
            page = NetWorkLink.first_page;
            getData();
        } else if (messageEvent.getMessage().equals("logout")) {
            list.clear();
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
    }


}
