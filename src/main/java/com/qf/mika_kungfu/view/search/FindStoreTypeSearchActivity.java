/*
 * Shows a paged list of shops of one type, fetched from a search endpoint, which the user can
 * narrow by keyword, trading area and sort filter. initData starts the first search and the
 * trading-area load. Each search callback hands the first info list to setData, which replaces or
 * extends the list shared with the adapter. The area names arrive once into two parallel lists; if
 * the user opens the area popup before they arrive, isNeedShowCateCircle makes setCateCircleData
 * open it once loading ends. Paging state lives in page, and a failed load rolls it back.
 */
package com.qf.mika_kungfu.view.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CateCircleBean;
import com.qf.mika_kungfu.bean.FindStoreSearchBean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.http.FoodController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.widget.ListPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FindStoreTypeSearchActivity extends BaseActivity {
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvGood)
    TextView tvGood;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Holds the most recent area popup; showTradingAreaDialog builds a new one on each open.
     */
    BasePopupView popWindow;

    @BindView(R.id.signArea)
    SignView signArea;


    CommonAdapter<FindStoreSearchBean.DataBean.InfoBean> adapter;

    /**
     * The same list object is passed to the adapter, so setData can mutate it and only needs to
     * notify the adapter.
     */
    List<FindStoreSearchBean.DataBean.InfoBean> list;


    FindStoreController findStoreController;
    String url;
    /**
     * Parallel to listTradingAreaBean: entry i is the display name of bean i, and index 0 is the
     * added "all districts" entry with id "0".
     */
    List<String> listTradingArea;
    List<CateCircleBean.DataBean.InfoBean> listTradingAreaBean;
    String type_id;

    /**
     * Query parameters sent unchanged with every search; key stays empty until a non-empty search
     * is submitted and circle_id until an area is picked.
     */
    String sort = "ASC";
    String filter = "overall";
    String key = "";
    String circle_id = "";

    int page = NetWorkLink.first_page;

    /**
     * Set when the area popup is requested before the area names have loaded, so that
     * setCateCircleData opens it afterwards.
     */
    boolean isNeedShowCateCircle;


    /**
     * The "title" and "type_id" extras are read back by setTitleText and initData.
     */
    public static void launch(Context context, String title, String type_id) {
        Intent intent = new Intent(context, FindStoreTypeSearchActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type_id", type_id);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_type_store);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void refreshNet() {
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        type_id = getIntent().getStringExtra("type_id");
        // Runs before search so that list and adapter exist by the time setData fills them.
        initRecyclerView();
        url = "App.LookingShop.Search";
        search();
        getCateCircle();

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text updates key; submitting
                // empty text keeps the previous keyword. Returning false lets the default editor
                // handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        key = et.getText().toString();
                        showProgressDialog();
                        search();
                    }

                }
                return false;
            }
        });

    }


    /**
     * Loads the trading areas for type_id and passes the first info element to setCateCircleData;
     * a failure only shows a toast, so listTradingArea stays unset and the next popup request
     * tries again.
     */
    private void getCateCircle() {
        FoodController foodController = new FoodController();
        foodController.getCateCircle("" + type_id, this, new onCallBack<CateCircleBean>() {
            @Override
            public void onSuccess(CateCircleBean bean) {
                dismissProgressDialog();
                setCateCircleData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    /**
     * Rebuilds both area lists from scratch with the "all districts" entry first, so 3 areas from
     * the server give 4 entries, with position 0 mapping to id "0".
     */
    private void setCateCircleData(List<CateCircleBean.DataBean.InfoBean> bean) {
        listTradingAreaBean = new ArrayList<>();
        CateCircleBean.DataBean.InfoBean infoBean = new CateCircleBean.DataBean.InfoBean();
        infoBean.name = getResources().getString(R.string.all_district);
        infoBean.th_name = getResources().getString(R.string.all_district);
        infoBean.id = "0";
        listTradingAreaBean.add(infoBean);
        for (int i = 0; i < bean.size(); i++) {
            listTradingAreaBean.add(bean.get(i));
        }

        listTradingArea = new ArrayList<>();
        for (int i = 0; i < listTradingAreaBean.size(); i++) {
            // Picks th_name when XUtil.isThLang() is true, otherwise name, so labels follow the
            // app language while ids stay aligned by index.
            if (XUtil.isThLang()) {
                listTradingArea.add(listTradingAreaBean.get(i).th_name);
            } else {
                listTradingArea.add(listTradingAreaBean.get(i).name);
            }

        }
        if (isNeedShowCateCircle) {
            // The flag is cleared before showing so that a later reload does not pop the dialog
            // again.
            isNeedShowCateCircle = false;
            showTradingAreaDialog();
        }
    }

    /**
     * Creates the controller on first use and sends the current url, type_id, filter, sort, key,
     * page and circle_id; the same callback serves the first load, filter changes, refresh and
     * load more.
     */
    private void search() {
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }

        findStoreController.search(url, type_id, filter, sort, key, page, circle_id, this, new onCallBack<FindStoreSearchBean>() {
            @Override
            public void onSuccess(FindStoreSearchBean bean) {
                dismissProgressDialog();
                hideLoadingLayout();
                // Both indicators are finished because the callback cannot tell whether a refresh
                // or a load more triggered it.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the increment made by onLoadMore so the next attempt asks for the same
                // page; page never drops below first_page.
                if (page > NetWorkLink.first_page) page--;
            }
        });
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<FindStoreSearchBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_find_store_search, list) {

            @Override
            protected void convert(ViewHolder holder, FindStoreSearchBean.DataBean.InfoBean bean, int position) {
                ConstraintLayout constraintLayout = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                // The last row gets a 40dp bottom margin; other rows reset to 0 because holders
                // are recycled and may carry the old margin.
                if (position == list.size() - 1) {
                    layoutParams.bottomMargin = DisplayUtil.dip2px(getActivity(), 40);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                constraintLayout.setLayoutParams(layoutParams);
                holder.setImageViewByGlideVideo(R.id.ivCover, bean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, bean.use_name);
                holder.setText(R.id.tvScore, bean.stars);
                holder.setText(R.id.tvCommentNum, getResources().getString(R.string.comment_count, bean.comment_count));
                holder.setText(R.id.tvAve, getResources().getString(R.string.per_capita) + " " + bean.per_capita);
                holder.setText(R.id.tvTag, bean.circle_name + " " + bean.type_name);
                holder.setText(R.id.tvDistance, bean.distance);
                holder.setText(R.id.tvRank, bean.rank);
                // The comment line is hidden when the shop has no comment text.
                holder.setVisible(R.id.tvComment, !TextUtils.isEmpty(bean.comment));
                holder.setText(R.id.tvComment,bean.comment);
            }

        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes list directly, and the shop id from that entry
                // opens the detail screen.
                FindStoreDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });

        smartRefreshLayout.setEnableOverScrollDrag(true);
        // Refresh and load more start disabled; setData turns load more on only after a full page
        // arrives.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFail steps it back if the request
                // fails.
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = NetWorkLink.first_page;
                search();
            }
        });
    }

    /**
     * On the first page the list is replaced, on later pages appended. A result with fewer than 10
     * items is treated as the last page: 7 items disables load more and marks no more data, while
     * 10 items keeps it enabled.
     */
    private void setData(List<FindStoreSearchBean.DataBean.InfoBean> data) {
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (data.size() < 10) {
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * The area row opens the area popup; the two sort labels set filter, restart from the first
     * page, colour the chosen label with main_color and the other with color_text, then search.
     */
    @OnClick({R.id.llArea, R.id.tvDistance, R.id.tvGood})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llArea:
                showTradingAreaDialog();
                break;
            case R.id.tvDistance:
                filter = "distanc";
                page = NetWorkLink.first_page;
                tvDistance.setTextColor(getResources().getColor(R.color.main_color));
                tvGood.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;
            case R.id.tvGood:
                filter = "evaluate";
                page = NetWorkLink.first_page;
                tvDistance.setTextColor(getResources().getColor(R.color.color_text));
                tvGood.setTextColor(getResources().getColor(R.color.main_color));
                search();
                break;
        }
    }


    /**
     * 商圈
     */
    private void showTradingAreaDialog() {

        // When names are not loaded yet (null or empty) the flag is set and the load repeated; the
        // popup is then opened from setCateCircleData.
        if (listTradingArea == null || listTradingArea.size() == 0) {
            isNeedShowCateCircle = true;
            getCateCircle();
        } else {
            // The popup is anchored below llArea; its show and dismiss hooks rotate signArea open
            // and closed.
            popWindow = new XPopup.Builder(this)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .isRequestFocus(true)
                    .atView(llArea)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void beforeShow() {
                            signOpenAnimation(signArea);
                        }

                        @Override
                        public void onDismiss() {
                            if (isActivityFinish()) {
                                return;
                            }
                        }

                        @Override
                        public boolean onBackPressed() {
                            // Returning true reports the back press as consumed by this callback.
                            return true;
                        }
                    }).asCustom(new ListPopupView(this, listTradingArea, new ListPopupView.OnStartDismissAnimation() {
                        @Override
                        public void onStartDismissAnimation() {
                            signCloseAnimation(signArea);
                        }

                        // The same position indexes both parallel lists, so the label shown and
                        // the circle_id sent always match; picking the first entry sends "0".
                        @Override
                        public void onItemClick(int position) {
                            tvArea.setText(listTradingArea.get(position));
                            circle_id = listTradingAreaBean.get(position).id;
                            tvArea.setTextColor(getResources().getColor(R.color.main_color));
                            showProgressDialog();
                            page = NetWorkLink.first_page;
                            search();
                        }


                    }));
            popWindow.show();
        }

    }


    /**
     * Greys the arrow and rotates it from 180 back to 0 degrees over 400 ms, reversing
     * signOpenAnimation.
     */
    private void signCloseAnimation(SignView signView) {
        signView.setColor(getResources().getColor(R.color.color_d8));
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                signView,
                "rotation",
                180,
                0
        );
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Colours the arrow with main_color and rotates it from 0 to 180 degrees over 400 ms while the
     * popup opens.
     */
    private void signOpenAnimation(SignView signView) {
        signView.setColor(getResources().getColor(R.color.main_color));
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                signView,
                "rotation",
                0,
                180
        );
        animator.setDuration(400);
        animator.start();
    }
}
