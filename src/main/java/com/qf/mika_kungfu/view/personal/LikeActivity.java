/*
 * Shows the signed-in user's saved stores or their store visit history, chosen by the "isLike"
 * extra, in a paged list that can be refreshed, extended and edited. initData sets the title,
 * builds the list adapter and a select-all control in the header, wires the edit button, then
 * loads the first page. getData picks the endpoint by mode, and setData merges each reply into the
 * shared list that the adapter renders. Edit mode is held in isEdit and mirrored by the button's
 * text: the first tap switches rows to selection with pull gestures off, and a later tap deletes
 * the selected entries. After a deletion, or on a "refresh_like" message, handlerEventMessage
 * reloads from the first page.
 */
package com.qf.mika_kungfu.view.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.LikeAndFootBean;
import com.qf.mika_kungfu.bean.MerchantStoreFootBean;
import com.qf.mika_kungfu.bean.MerchantStoreLikeBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.index.car.CarStoreDetailActivity;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LikeActivity extends BaseActivity {

    /**
     * Starts the screen only when LoginUtil.interceptLogin returns false; otherwise it returns
     * without launching. The flag is read back in initData under the key "isLike".
     */
    public static void launch(Activity activity, boolean isLike) {
        if (LoginUtil.interceptLogin(activity))
            return;
        activity.startActivity(new Intent(activity, LikeActivity.class).putExtra("isLike", isLike));
    }

    @BindView(R.id.tvEdit)
    BottomButtonView tvEdit;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both controllers are created lazily on first use, in getData and likeDelete respectively.
     */
    PersonalController personalController;
    StoreController storeController;
    CommonAdapter<LikeAndFootBean> adapter;

    /**
     * Backing list shared by the adapter, paging and selection code; it is created in
     * initRecyclerView, so that must run before any method that reads it.
     */
    List<LikeAndFootBean> list;
    boolean isLike;
    /**
     * True while rows show check marks and a tap toggles selection instead of opening the store.
     */
    boolean isEdit;
    /**
     * Current page number; moved forward on load-more, reset on refresh, and stepped back when a
     * load fails so the next load-more retries it.
     */
    int page = NetWorkLink.first_page;
    /**
     * Measured width of a row's inner ConstraintLayout, 0 until the first bound row reports it.
     */
    int clWidth;
    boolean isAllCheck;//全选

    LinearLayout llAllCheck;
    ImageView ivAllCheck;

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.my_collect);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // Defaults to false, so an intent without the extra shows visit history.
        isLike = getIntent().getBooleanExtra("isLike", false);
        if (isLike) {
            setTitleText(getResources().getString(R.string.my_collect));
        } else {
            setTitleText(getResources().getString(R.string.foot_mark));
        }
        // Order matters: addAllCheckView and the click listener below read list and adapter, which
        // initRecyclerView creates.
        initRecyclerView();
        addAllCheckView();
        tvEdit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {


                Log.e("LikeActivity", "tvEdit onMultiClick "+tvEdit.getTextToString());
                // The button's own text is the mode switch: showing the edit string means not yet
                // editing, and any other text means this tap should delete.
                if (tvEdit.getTextToString().equals(getResources().getString(R.string.edit))) {
                    isEdit = true;
                    tvEdit.setText(getResources().getString(R.string.delete));
                    // Pull-to-refresh and load-more are off while editing, so the list, and the
                    // positions the row listeners captured, stay fixed during selection.
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                    if (llAllCheck != null)
                        llAllCheck.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // Right after entering edit mode this disables the delete button unless some
                    // row is already marked selected.
                    refreshDeleteBtn();

                } else {
                    likeDelete();
                }
            }
        });

        // At this point the text is not the delete string, so this call changes nothing on first
        // open.
        refreshDeleteBtn();
        getData();

    }

    /**
     * Deletes the selected entries on the server. Ids of rows with isSelected set are gathered;
     * with none selected it returns before showing a dialog or sending anything. The ids go as a
     * JSON array, e.g. ["12","15"], to the like or footprint delete action chosen by isLike.
     */
    private void likeDelete() {
        List<String> listID = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected)
                listID.add(list.get(i).id);
        }
        if (listID.size() == 0) {
            return;
        }
        showProgressDialog();
        if (storeController == null) {
            storeController = new StoreController();
        }
        Gson gson = new Gson();
        String actionStr;
        if (isLike) {
            actionStr = "App.MerchantStoreLike.ListDelete";
        } else {
            actionStr = "App.MerchantStoreFoot.ListDelete";
        }
        storeController.storeLikeDelete(actionStr, gson.toJson(listID), this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean storeDetailBean) {
                // The list itself is not edited here; the "delete_like" message makes
                // handlerEventMessage reload page one from the server when it reaches this screen.
                EventBus.getDefault().post(new MessageEvent("delete_like"));
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.delete_success));
                // Leaves edit mode by undoing, step for step, what the edit button did on entering
                // it.
                isEdit = false;
                tvEdit.setText(getResources().getString(R.string.edit));
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);
                if (llAllCheck != null)
                    llAllCheck.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFail(String message) {
                dismissProgressDialog();
                showErrorToast(message);
            }
        });
    }

    /**
     * Builds the select-all control in code, a 14dp circle icon plus a 44dp-high label, and pins
     * it to the bottom right of rl_header. It starts invisible and is shown on entering edit mode.
     */
    private void addAllCheckView() {
        llAllCheck = new LinearLayout(getActivity());
        ivAllCheck = new ImageView(getActivity());
        ivAllCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8a8a8));
        ivAllCheck.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 14), DisplayUtil.dip2px(getActivity(), 14));
        layoutParams.rightMargin = DisplayUtil.dip2px(getActivity(), + 4);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        ivAllCheck.setLayoutParams(layoutParams);
        llAllCheck.addView(ivAllCheck);

        TextView tv = new TextView(getActivity());
        tv.setText(getResources().getString(R.string.all_check));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#6F6F6F"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity(), 16));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 44));
        lp2.rightMargin = DisplayUtil.dip2px(getActivity(), 16);
        tv.setLayoutParams(lp2);
        llAllCheck.addView(tv);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llAllCheck.setLayoutParams(lp);

        rl_header.addView(llAllCheck);
        llAllCheck.setVisibility(View.INVISIBLE);
        llAllCheck.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Toggles one flag and copies it into every row, so the control selects all rows
                // or clears all, whatever was picked one by one before.
                isAllCheck = !isAllCheck;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelected = isAllCheck;
                }
                adapter.notifyDataSetChanged();
                initAllCheckIcon();
                refreshDeleteBtn();
            }
        });
    }

    /**
     * Acts only while the button shows the delete text: it disables the button, then re-enables it
     * on the first selected row found, so with no selection it stays disabled. When the button
     * shows the edit text its enabled state is left alone.
     */
    private void refreshDeleteBtn() {
        if (tvEdit.getTextToString().equals(getResources().getString(R.string.delete))) {
            tvEdit.setEnabled(false);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected) {
                    tvEdit.setEnabled(true);
                    return;
                }
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<LikeAndFootBean>(getActivity().getApplicationContext(), R.layout.item_like, list) {
            @Override
            protected void convert(ViewHolder holder, final LikeAndFootBean product, final int position) {

                //足迹没有店铺类型没有排名位置
                if (!isLike) {
                    holder.setGone(R.id.tvRank, true);
                    holder.setGone(R.id.ll1, true);
                }
                holder.setImageViewByGlide(R.id.ivCover, product.store.thumb, R.drawable.icon_mika);
                // Thai locale shows th_name; every other language shows use_name.
                if (XUtil.isThLang()) {
                    holder.setText(R.id.tvTitle, product.store.th_name);
                } else {
                    holder.setText(R.id.tvTitle, product.store.use_name);
                }
                holder.setText(R.id.tvScore, product.store.stars);
                holder.setText(R.id.tvCommentNum, "");
                holder.setText(R.id.tvAve, "");
                holder.setText(R.id.tvDistance, product.store.distance);
                holder.setText(R.id.tvTag, product.store.circle_name + " " + product.store.type_name);
                holder.setText(R.id.tvRank, product.store.circle_name);


                final ConstraintLayout cl = (ConstraintLayout) holder.getView(R.id.cl);
                // The first bound row posts a measurement that runs after layout and stores its
                // width; rows bound later reuse it, e.g. if that row measures 980px, each later
                // row's cl is set to 980px wide. Rows bound before the measurement lands keep
                // their layout width.
                if (clWidth == 0) {
                    cl.post(new Runnable() {
                        @Override
                        public void run() {
                            clWidth = cl.getMeasuredWidth();
                        }
                    });
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cl.getLayoutParams();
                    layoutParams.width = clWidth;
                    cl.setLayoutParams(layoutParams);
                }

                //编辑中的按钮
                if (isEdit) {
                    holder.setVisible(R.id.ivCheck, true);
                } else {
                    holder.setGone(R.id.ivCheck, true);
                }
                // The icon follows isSelected even outside edit mode, where the check view is gone
                // anyway.
                if (product.isSelected) {
                    holder.setImageDrawable(R.id.ivCheck, getResources().getDrawable(R.drawable.icon_success));
                } else {
                    holder.setImageDrawable(R.id.ivCheck, getResources().getDrawable(R.drawable.bg_oval_stroke_a8a8a8));
                }
                //点击事件
                holder.getView(R.id.llRoot).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // In edit mode a tap flips this row's isSelected, and deselecting any row
                        // also clears isAllCheck. initAllCheckIcon reads only isAllCheck, so
                        // calling it before the row update does not change the icon it shows.
                        if (isEdit) {
                            boolean isChoose = !list.get(position).isSelected;
                            if (!isChoose)
                                isAllCheck = false;
                            initAllCheckIcon();
                            list.get(position).isSelected = isChoose;
                            adapter.notifyDataSetChanged();
                            refreshDeleteBtn();
                        } else {
                            // Outside edit mode the store's top_type_id string is parsed to pick
                            // the detail screen: 1, 3, 4 and 51 each open their own screen, and
                            // any other value opens the supermarket screen with the raw type id. A
                            // value that is not a number throws NumberFormatException here.
                            int storeType = Integer.valueOf(list.get(position).store.top_type_id);
                            if (storeType == 1) {
                                StoreDetailByCoordinatorLayoutActivity.launch(getActivity(), list.get(position).store_id);
                            } else if (storeType == 3) {
                                ServiceStoreDetailActivity.launch(getActivity(), list.get(position).store_id);
                            } else if (storeType == 4) {
                                FindStoreDetailActivity.launch(getActivity(), list.get(position).store_id);
                            } else if (storeType == 51) {
                                // For type 51 the store's own id is parsed and passed, where the
                                // other branches pass the entry's store_id.
                                CarStoreDetailActivity.launch(getActivity(), Integer.valueOf(list.get(position).store.id));
                            } else {
                                SupermarketStoreDetailActivity.launch(getActivity(), list.get(position).store_id, list.get(position).store.top_type_id);
                            }
                        }
                    }
                });
            }
        };
        // Layout shown in place of rows when the list is empty.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        // Does nothing; taps are handled by the llRoot listener set in convert.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });


        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; getData's failure path steps it back.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = NetWorkLink.first_page;
                getData();
            }
        });
    }

    /**
     * Swaps the select-all icon between the filled check and the empty circle to match isAllCheck.
     */
    private void initAllCheckIcon() {
        if (isAllCheck) {
            ivAllCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        } else {
            ivAllCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8a8a8));
        }
    }

    /**
     * Requests the current page for the active mode. Both callbacks end the refresh and load-more
     * animations and hide the loading views. On success the reply goes to setData; on failure a
     * page above the first is stepped back so a retry asks for the same page, e.g. a failed load
     * of page 3 leaves page at 2.
     */
    private void getData() {

        if (personalController == null) {
            personalController = new PersonalController();
        }
        if (isLike) {
            personalController.getMerchantStoreLike("App.MerchantStoreLike.Index", page, this, new onCallBack<MerchantStoreLikeBean>() {
                @Override
                public void onSuccess(MerchantStoreLikeBean meData) {
                    hideLoadingLayout();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    dismissProgressDialog();
                    // Saved-store replies carry their rows in the first element of info, where
                    // history replies carry them in info directly.
                    setData(meData.data.info.get(0));
                }

                @Override
                public void onFail(String message) {
                    dismissProgressDialog();
                    hideLoadingLayout();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (page > NetWorkLink.first_page)
                        page--;
                    showErrorToast(message);
                }
            });
        } else {
            personalController.getMerchantStoreFoot("App.MerchantStoreFoot.Index", page, this, new onCallBack<MerchantStoreFootBean>() {
                @Override
                public void onSuccess(MerchantStoreFootBean meData) {
                    hideLoadingLayout();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    dismissProgressDialog();
                    setData(meData.data.info);
                }

                @Override
                public void onFail(String message) {
                    dismissProgressDialog();
                    hideLoadingLayout();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (page > NetWorkLink.first_page)
                        page--;
                    showErrorToast(message);
                }
            });
        }
    }

    /**
     * Merges one page into list. The first page replaces the contents and later pages append. A
     * reply shorter than NetWorkLink.page_limit is taken as the last page and load-more is
     * switched off, while a full page keeps it on; e.g. with a limit of 10, a reply of 4 rows ends
     * paging and a reply of 10 allows another load-more.
     */
    private void setData(List<LikeAndFootBean> data) {
        if (page == NetWorkLink.first_page)
            list.clear();
        if (data.size() < NetWorkLink.page_limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Left empty; this screen takes no action for it.
     */
    @Override
    protected void refreshNet() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
    }


    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Either message restarts paging at the first page, so setData clears list when the reply
        // arrives.
        if (event.getMessage().equals("refresh_like") || event.getMessage().equals("delete_like")) {
            page = NetWorkLink.first_page;
            getData();
        }
    }
}
