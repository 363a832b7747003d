/*
 * Shows the user's orders that still await a review as a paged, pull-to-refresh list, and lets the
 * user review them, reorder from them or clear them all. initData builds the adapter over the
 * shared list and then fetches the first page. getCommentlist and setData share the page counter
 * with the refresh and load-more listener; setData either replaces or appends rows. Row buttons
 * open the review screen or the reorder flow. The bottom button confirms with a dialog, then
 * clears the pending items on the server and in the local list.
 */
package com.qf.mika_kungfu.view.personal.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.CommentListBean;
import com.qf.mika_kungfu.bean.OrderDetailBean;
import com.qf.mika_kungfu.http.OrderController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.view.index.legwork.LegWorkIndexActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *         Description :我的评价
 */
public class CommentActivity extends BaseActivity {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rlBottom)
    BottomButtonView rlBottom;

    /**
     * Created lazily by whichever request runs first, then reused for later requests.
     */
    PersonalController personalController;

    /**
     * Page to request next: load-more raises it, refresh and the submit event reset it, and a
     * failed fetch rolls it back.
     */
    int page = NetWorkLink.first_page;

    /**
     * Backing list shared by the adapter and the row click handlers; it is created in
     * initRecyclerView, so that must run before any request callback writes into it.
     */
    List<CommentListBean.DataBean.InfoBean> list;

    CommonAdapter<CommentListBean.DataBean.InfoBean> adapter;


    /**
     * Starts the screen with no extras; all content is loaded from the server.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.un_comment);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        // Must come before getCommentlist, because the request callback uses list, adapter and the
        // refresh layout set up here.
        initRecyclerView();

        getCommentlist();

        // Stays disabled until setData sees at least one row.
        rlBottom.setEnabled(false);
        rlBottom.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Skips the dialog when no rows are loaded.
                if(list.size() == 0) return;
                showCleanCommentDialog();
            }
        });
    }

    private void showCleanCommentDialog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.are_you_clear_uncomment_order), new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                cancelToBeEvaluated();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * On success only the local rows are cleared and redrawn; the returned body is ignored and no
     * reload is made.
     */
    private void cancelToBeEvaluated() {
        showProgressDialog();
        if (personalController==null)
            personalController=new PersonalController();

        personalController.cancelToBeEvaluated(this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean data) {
                dismissProgressDialog();
                list.clear();
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                showSuccessToast(getResources().getString(R.string.clear_success));
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Requests the current page; both callbacks stop the refresh and load-more spinners so the
     * layout is not left in a loading state.
     */
    private void getCommentlist() {
        if (personalController == null)
            personalController = new PersonalController();
        personalController.getCommentList(page, this, new onCallBack<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                // Only the first element of data.info is handed to setData as this page's rows.
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again; a failed request for page 3 leaves page at 2.
                if (page > NetWorkLink.first_page) page--;
                dismissProgressDialog();
            }
        });

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<CommentListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_un_comment, list) {
            @Override
            protected void convert(ViewHolder holder, CommentListBean.DataBean.InfoBean item, int position) {
                // Holders are recycled, so the margin is set on every bind: with 3 rows only
                // position 2 gets the 150dp bottom margin and the other rows are reset to 0.
                ConstraintLayout clRoot = ((ConstraintLayout) holder.getView(R.id.clRoot));
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                if (position == list.size() - 1) {
                    params.bottomMargin = DisplayUtil.dip2px(getActivity(), 150);
                } else {
                    params.bottomMargin = 0;
                }
                clRoot.setLayoutParams(params);

                holder.setText(R.id.tvName, item.title_txt);
                ImageView ivCovert = (ImageView) holder.getView(R.id.ivCovert);
                // Order type "1" shows the item image cropped, together with the goods count; any
                // other type shows a fixed drawable centered and hides the count.
                if (item.order_type.equals("1")) {
                    holder.setImageViewByGlide(R.id.ivCovert, item.image, R.drawable.icon_mika);
                    holder.setVisible(R.id.tvGoodsNum, true);
                    ivCovert.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    holder.setImageDrawable(R.id.ivCovert, getResources().getDrawable(R.drawable.icon_order_list_leg));
                    holder.setGone(R.id.tvGoodsNum, true);
                    ivCovert.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                // The text is set even when the count view is hidden.
                holder.setText(R.id.tvGoodsNum, getResources().getString(R.string.goods_total_num, item.total_num));
                holder.setText(R.id.tvTotalPrice, getResources().getString(R.string.order_total_price) + "：" + getResources().getString(R.string.money_sign) + " " + item.pay_price);
                holder.setText(R.id.tvOrderTime, getResources().getString(R.string.place_order) + "：" + item.addtime);
                holder.getView(R.id.tvComment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Reads the row from list at click time, using the position captured when
                        // the row was bound.
                        MakeCommentActivity.launch(getActivity(), list.get(position).id,list.get(position).top_type_id, null);
                    }
                });
                holder.getView(R.id.tvAgain).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        again(position);
                    }
                });

            }
        };
        // The adapter shows this layout while list is empty.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });

        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before the request; onFail rolls it back if the request fails.
                page++;
                getCommentlist();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Returning to the first page makes setData replace the rows instead of appending
                // to them.
                page = NetWorkLink.first_page;
                getCommentlist();
            }
        });
    }

    /**
     * On the first page the old rows are replaced, and on later pages the new rows are appended. A
     * page shorter than page_limit means the end has been reached, so load-more is switched off
     * until a refresh returns a full page.
     */
    private void setData(List<CommentListBean.DataBean.InfoBean> info) {
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        if (info.size() < NetWorkLink.page_limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        list.addAll(info);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // Keeps the clear button usable only while rows exist.
        rlBottom.setEnabled(list.size()>0);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Reloads from the first page so the list matches the server after a review is submitted.
        if (event.getMessage().equals("comment_submit_success")) {
            page = NetWorkLink.first_page;
            getCommentlist();
        }
    }

    /**
     * Order type "1" reorders through the server; other types open the errand index screen
     * directly without a request.
     */
    private void again(int position) {
        if (list.get(position).order_type.equals("1")) {
            againFood(position);
        } else {
            LegWorkIndexActivity.launch(getActivity());
        }
    }

    /**
     * Re-creates the order on the server before opening the store page; if that fails, the user
     * stays on this screen and sees an error toast.
     */
    private void againFood(int position) {
        showProgressDialog();
        OrderController orderController=new OrderController();
        orderController.againOrder(list.get(position).id, this, new onCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean data) {
                dismissProgressDialog();
                // top_type_id 1 opens the store detail and 3 opens the service store; any other
                // value opens the supermarket detail, with the type passed as a string.
                if (list.get(position).top_type_id == 1) {
                    StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position).store_id);
                } else if (list.get(position).top_type_id == 3)
                    ServiceStoreDetailActivity.launch(getActivity(), list.get(position).store_id);
                else SupermarketStoreDetailActivity.launch(getActivity(), list.get(position).store_id,list.get(position).top_type_id+"");
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }
}
