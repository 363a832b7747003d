/*
 * Shows the results of a keyword search, optionally narrowed to one category picked from a
 * horizontal row of chips. initData wires the views and builds both adapters, then fetches the
 * categories and runs the first search. Later searches come from the keyboard's search action, a
 * chip tap or load-more, and all of them go through search(), which reads the shared fields key,
 * type_id and currentPage. A response for page 1 replaces the shown results, while later pages are
 * appended. The chip list always begins with a local "all" entry at index 0, and the server's
 * categories are appended after it.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TripHomeDataBean;
import com.qf.mika_kungfu.bean.TripTypeSearchBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.TripScoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容搜索列表
 */
public class TripSearchResultActiivty extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvKey)
    TextView tvKey;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backs the result adapter, so every change to it is followed by a notify call.
     */
    CommonAdapter<TripTypeSearchBean.DataBean.InfoBean> adapter;
    List<TripTypeSearchBean.DataBean.InfoBean> list;
    /**
     * Index 0 is the local "all" chip, and the chip click handler depends on that position.
     */
    CommonAdapter<TripHomeDataBean.DataBean.InfoBean.CategoryBean> adapterType;
    List<TripHomeDataBean.DataBean.InfoBean.CategoryBean> listType;
    /**
     * One-based page number: a new keyword or a chip tap resets it to 1, and load-more increments
     * it.
     */
    int currentPage = 1;
    String key;
    /**
     * Null means no category filter, which is the state of the "all" chip.
     */
    String type_id;

    /**
     * The keyword travels under the "key" extra, which initData reads back.
     */
    public static void launch(Context context, String key) {
        context.startActivity(new Intent(context, TripSearchResultActiivty.class).putExtra("key", key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_search_result_actiivty);
    }

    /**
     * initType and initContent must run before getType and search, because those callbacks write
     * into listType and list, which the init methods create.
     */
    @Override
    protected void initData() {
        setStateBarUi(0);
        ivBack.setOnClickListener(v -> finish());
        key = getIntent().getStringExtra("key");
        et.setText(key);
        // Builds an HTML label in which the keyword is inserted as is, wrapped in quotes and a
        // yellow font tag, between two string resources.
        String a = getResources().getString(R.string.match) + "<font color= '#FFD80E'>" + "\"" + key + "\"" + "</font>" + getResources().getString(R.string.search_result);
        XUtil.setTextHtml(tvKey, a);
        initType();
        initContent();
        getType();
        search();
        // Acts only on the IME search action with non-blank text, and returns false so default
        // editor handling still runs.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(et.getText().toString())) {
                    key = et.getText().toString();
                    showProgressDialog();
                    // Resetting to page 1 makes setData clear the old results instead of appending
                    // to them.
                    currentPage = 1;
                    search();
                    InputKeywordUtil.hideKeyword(getActivity(), et);
                }
                return false;
            }
        });
    }

    /**
     * The third argument is always null here, and type_id and key come from the fields. Both
     * outcomes call finishLoadMore so the load-more footer stops after a paging request.
     */
    private void search() {
        new TripController().search(type_id, currentPage, null, key, this, new onCallBack<TripTypeSearchBean>() {
            @Override
            public void onSuccess(TripTypeSearchBean tripHomeDataBean) {
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                hideLoadingLayout();
                setData(tripHomeDataBean.data.info);
            }

            @Override
            public void onFail(String msg) {
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * On page 1, ten results leave the list with 10 entries; a load-more for page 2 with ten more
     * gives 20.
     */
    private void setData(List<TripTypeSearchBean.DataBean.InfoBean> info) {
        if (currentPage == 1) {
            list.clear();
        }
        list.addAll(info);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initContent() {
        // Nested scrolling is turned off, so this list does not pass scroll events up to its
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<TripTypeSearchBean.DataBean.InfoBean>(getActivity(), R.layout.item_trip_nearby, list) {
            @Override
            protected void convert(ViewHolder holder, TripTypeSearchBean.DataBean.InfoBean bean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, bean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, bean.name);
                // Shows the localized distance label, then the raw distance value, then "km".
                holder.setText(R.id.tvDistance, getResources().getString(R.string.distance) + bean.distance + "km");
                holder.setText(R.id.tvScore, getResources().getString(R.string.grade) + bean.rating);
                TripScoreView scoreView = (TripScoreView) holder.getView(R.id.scoreView);
                // An empty rating draws a zero score; otherwise the text is parsed, so "4.5" gives
                // 4.5.
                if (TextUtils.isEmpty(bean.rating)) {
                    scoreView.setScore(0);
                } else {
                    scoreView.setScore(Float.valueOf(bean.rating));
                }
                // The address row is shown only when a city name is present, and is set in both
                // branches because item views are recycled.
                if (TextUtils.isEmpty(bean.city_name)) {
                    holder.setVisible(R.id.llAddress, false);
                } else {
                    holder.setVisible(R.id.llAddress, true);
                    holder.setText(R.id.tvCityName, bean.city_name);
                }
                // The shared item layout's rank and type labels are not used on this screen.
                holder.setGone(R.id.tvRank, true);
                holder.setGone(R.id.tvType, true);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes list directly, and the item's id is passed to the
                // detail screen.
                TripProductDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
        // Pull-down refresh is off, so load-more is the only gesture that pages through results.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before searching, so setData appends the new page.
                currentPage++;
                search();

            }
        });
    }

    private void initType() {
        listType = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewType.setLayoutManager(manager);
        listType = new ArrayList<>();
        // Built locally with no id and checked by default, so the first search runs unfiltered.
        TripHomeDataBean.DataBean.InfoBean.CategoryBean all = new TripHomeDataBean.DataBean.InfoBean.CategoryBean();
        all.name = getResources().getString(R.string.all_search_result);
        all.isCheck = true;
        listType.add(all);
        adapterType = new CommonAdapter<TripHomeDataBean.DataBean.InfoBean.CategoryBean>(getActivity(), R.layout.item_trip_rank_type, listType) {
            @Override
            protected void convert(ViewHolder holder, TripHomeDataBean.DataBean.InfoBean.CategoryBean bean, int position) {
                LinearLayout root = (LinearLayout) holder.getView(R.id.llRoot);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) root.getLayoutParams();
                // Only the first chip gets a 16dp left margin. The else branch resets the margin
                // to zero because chip views are recycled.
                if (position == 0) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, 0, 0);
                } else {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 0), 0, 0, 0);
                }
                root.setLayoutParams(params);
                // The icon is shown only when the category has a thumbnail, and hidden otherwise.
                if (!TextUtils.isEmpty(bean.thumb)) {
                    holder.setVisible(R.id.iv, true);
                    holder.setImageViewByGlide(R.id.iv, bean.thumb, R.drawable.icon_mika);
                } else {
                    holder.setGone(R.id.iv, true);
                }
                holder.setText(R.id.tv, bean.name);
                // A checked chip gets a filled background with white text; an unchecked chip gets
                // an outlined background with dark text.
                if (bean.isCheck) {
                    root.setBackgroundResource(R.drawable.bg_radiu20_main);
                    holder.setTextColor(R.id.tv, Color.WHITE);
                } else {
                    root.setBackgroundResource(R.drawable.bg_radiu20_stroke_main);
                    holder.setTextColor(R.id.tv, Color.parseColor("#181818"));
                }
            }
        };
        recyclerViewType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Enforces single selection: after the loop, only the tapped chip is checked.
                for (int i = 0; i < listType.size(); i++) {
                    if (i == position) {
                        listType.get(i).isCheck = true;
                    } else {
                        listType.get(i).isCheck = false;
                    }
                }
                adapterType.notifyDataSetChanged();
                // Tapping "all" clears the filter; any other chip filters by that category's id.
                if (position == 0) {
                    type_id = null;
                } else {
                    type_id = listType.get(position).id;
                }
                showProgressDialog();
                currentPage = 1;
                search();

            }
        });
    }

    /**
     * Requests page 1 of the home data and takes the categories of its first info entry. A failure
     * leaves only the "all" chip.
     */
    private void getType() {
        new TripController().getHomeData(1, this, new onCallBack<TripHomeDataBean>() {
            @Override
            public void onSuccess(TripHomeDataBean tripHomeDataBean) {
                setTypeData(tripHomeDataBean.data.info.get(0).category);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Appends after the local "all" chip, keeping it at index 0.
     */
    private void setTypeData(List<TripHomeDataBean.DataBean.InfoBean.CategoryBean> category) {
        listType.addAll(category);
        adapterType.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }
}
