/*
 * Trip home screen with a title from its intent, a four-column category grid and a two-column
 * staggered list of places that loads page by page. initData builds both lists, the top-bar fade,
 * the back, collect and search actions and load-more, and then fetches page 1. Each response's
 * first info entry goes to setData: page 1 clears both lists and replaces the categories, and
 * every page appends its places. A failed request rolls the page back so the next load-more
 * retries it. Tapping a category opens its place list, and tapping a place opens its detail.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.RandomUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TripHomeDataBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.view.personal.LikeActivity;
import com.qf.mika_kungfu.widget.AppBarStateChangeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/*
* 旅游->首页
* */
public class TripIndexNewActivity extends BaseActivity {
    /**
     * Page requested next; load-more, the fetch callbacks and setData all read it, and the value 1
     * is what makes setData reset the lists.
     */
    int page = 1;

    CommonAdapter<TripHomeDataBean.DataBean.InfoBean.CategoryBean> adapterType;
    List<TripHomeDataBean.DataBean.InfoBean.CategoryBean> listType;

    CommonAdapter<TripHomeDataBean.DataBean.InfoBean.PoiListBean> adapterPlace;
    List<TripHomeDataBean.DataBean.InfoBean.PoiListBean> listPlace;

    @BindView(R.id.recyclerViewPlace)
    RecyclerView recyclerViewPlace;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;

    /**
     * Scroll distance in pixels over which the top bar fades in; it is set from 70dp in initData.
     */
    int appbarTotalScrollRange;

    /**
     * Page title from the intent; initData makes sure it is never null.
     */
    String title;

    public static void launch(Context context,String title){
        // The "title" extra key must match the key that initData reads back.
        context.startActivity(new Intent(context, TripIndexNewActivity.class).putExtra("title",title));
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_index_new);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void initData() {
        setStateBarUi(0);

        title = getIntent().getStringExtra("title");
        // A launch without the extra falls back to an empty title instead of passing null to
        // setText.
        if (title==null)title = "";
        tvPageTitle.setText(title);

        // The lists and adapters are created here, before getHomeData, because setData writes into
        // them.
        initRecyclerViewType();
        initRecyclerViewPlace();

        // 70dp converted with the screen density; at density 3 this gives 210px.
        appbarTotalScrollRange = DisplayUtil.dip2px(getActivity(),70);

        if (Build.VERSION.SDK_INT>=23) {
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                    int offset = Math.abs(i);
                    if (offset<appbarTotalScrollRange){
                        // Alpha rises linearly with the offset; with a 210px range and an offset
                        // of 105, 105*255/210 = 127.5 truncates to 127, which gives "7f" and the
                        // color "#7fFFD80E".
                        int c = (int) (offset*255f/appbarTotalScrollRange);
                        String colorHex = Integer.toHexString(c<0?0:c);
                        // Single-digit hex values are zero-padded so the string stays in
                        // eight-digit AARRGGBB form.
                        if (colorHex.length()==1){
                            colorHex = "0"+colorHex;
                        }
                        clTop.setBackgroundColor(Color.parseColor("#"+colorHex+"FFD80E"));
                    }else {
                        // From the full range onward the bar takes the solid main color.
                        clTop.setBackgroundColor(getResources().getColor(R.color.main_color));
                    }
                }
            });
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        ivCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LikeActivity.launch(getActivity(),true);
                    }
                });

        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TripSearchActivity.launch(getActivity());
            }
        });

        // Pull-to-refresh is off, so page 1 is loaded only once, in initData.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onFail lowers it again if the request
                // fails.
                page++;
                getHomeData();
            }
        });


        getHomeData();
    }

    private void getHomeData() {
        new TripController().getHomeData(page,this, new onCallBack<TripHomeDataBean>() {
            @Override
            public void onSuccess(TripHomeDataBean result) {
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                // Only the first info entry is used; the spinner and loading layout are cleared
                // before the data is applied.
                setData(result.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                // If page 3 fails, the value drops back to 2 and the next load-more asks for 3
                // again; page 1 is never lowered, so the value stays at 1 or above.
                if (page>1)page--;
                showErrorToast(msg);
            }
        });
    }

    private void setData(TripHomeDataBean.DataBean.InfoBean info) {
        // Only page 1 replaces the categories and empties the place list; later pages append
        // places only.
        if (page==1){
            listType.clear();
            listPlace.clear();

            listType.addAll(info.category);
            adapterType.notifyDataSetChanged();
        }
        listPlace.addAll(info.poi_list);
        adapterPlace.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerViewPlace() {
        listPlace = new ArrayList<>();
        // Two vertical columns whose items can have different heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerViewPlace.setLayoutManager(layoutManager);
        // The list does not take part in nested scrolling with its parent.
        recyclerViewPlace.setNestedScrollingEnabled(false);
        adapterPlace = new CommonAdapter<TripHomeDataBean.DataBean.InfoBean.PoiListBean>(getActivity(), R.layout.item_trip_index_place2, listPlace) {
            @Override
            protected void convert(ViewHolder holder, TripHomeDataBean.DataBean.InfoBean.PoiListBean item, int position) {
                // random cover height gives the staggered grid its uneven look
                RoundImageView ivCovert = (RoundImageView) holder.getView(R.id.ivCovert);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCovert.getLayoutParams();
                // The height is drawn from RandomUtil with bounds of 178 and 250 dp on every bind,
                // so a recycled card can change height when it is bound again.
                layoutParams.height =DisplayUtil.dip2px(getActivity(),RandomUtil.getIntRandom(178,250));
                ivCovert.setLayoutParams(layoutParams);

                holder.setImageViewByGlide(R.id.ivCovert,item.image,R.drawable.icon_mika);
                holder.setText(R.id.tvScore,item.rating);
                holder.setText(R.id.tvCityName,item.city_name);
                holder.setText(R.id.tvRank,item.top_text);
                holder.setText(R.id.tvName,item.name);

                TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.flowLayout);
                // Visibility is set on both branches because a recycled holder may still show the
                // previous item's tags; INVISIBLE keeps the space the tags would take.
                if(item.tag_list==null){
                    flowLayout.setVisibility(View.INVISIBLE);
                }else {
                    flowLayout.setVisibility(View.VISIBLE);
                    // A new tag adapter is built on every bind from that item's tag list.
                    TagAdapter tagAdapter = new TagAdapter<String>(item.tag_list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            // The tag is inflated with the flow layout as its parent so it gets
                            // that parent's layout params, but it is not attached here, because
                            // the flow layout adds the returned view itself.
                            TextView tvLable = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_trip_place_tag, flowLayout, false);
                            tvLable.setText(o);
                            return tvLable;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);

                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                        }
                    };
                    flowLayout.setAdapter(tagAdapter);
                }
            }
        };
        adapterPlace.setEmptyLayoutId(R.layout.layout_empty);
        recyclerViewPlace.setAdapter(adapterPlace);

        adapterPlace.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes listPlace, and the place id is passed to the detail screen.
                TripPlaceDetailNewActivity.launch(getActivity(),listPlace.get(position).id);
            }
        });

    }

    private void initRecyclerViewType() {
        listType = new ArrayList<>();
        // Four categories per row.
        recyclerViewType.setLayoutManager(new GridLayoutManager(getActivity(),4));
        recyclerViewType.setNestedScrollingEnabled(false);
        adapterType = new CommonAdapter<TripHomeDataBean.DataBean.InfoBean.CategoryBean>(getActivity(), R.layout.item_index_menu, listType) {
            @Override
            protected void convert(ViewHolder holder, TripHomeDataBean.DataBean.InfoBean.CategoryBean item, int position) {
                holder.setImageViewByGlide(R.id.iv,item.thumb,R.drawable.icon_mika);
                holder.setText(R.id.tv,item.use_name);
            }
        };
        recyclerViewType.setAdapter(adapterType);

        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped category's name and id along with the whole category list as
                // JSON, so the next screen receives every category and not just the tapped one.
                TripTypePlaceListActivity.launch(getActivity(),listType.get(position).use_name,listType.get(position).id,(new Gson()).toJson(listType));
            }
        });

    }

    @Override
    protected String setTitleText() {
        return null;
    }
}
