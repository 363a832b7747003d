/*
 * Shows a store-finding landing screen with four lists: a four-column category grid, two
 * horizontal card rows, and a two-column staggered list of stores, all filled from one network
 * response. initData builds every list and adapter first, then covers the page with a shimmer
 * skeleton and requests the data. setData later refills those same list objects in place and
 * notifies each adapter. Tapping a card opens the store detail screen by id, a category opens a
 * type search, and app bar offset changes are counted to post show or hide menu events on the
 * EventBus.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.eb.baselibrary.widget.MakeCommentStarView;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.FindStoreIndexBean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.search.FindStoreTypeSearchActivity;
import com.qf.mika_kungfu.widget.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindStoreIndexFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.recyclerView0)
    RecyclerView recyclerView0;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerViewBeer;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.llHot)
    LinearLayout llHot;
    @BindView(R.id.fmSkeleton)
    FrameLayout fmSkeleton;

    /**
     * Counters for the app bar listener: countMore counts offset decreases, countLess counts
     * increases or repeats, and lastPosition holds the previous offset, starting at 0.
     */
    int countLess, countMore, lastPosition;

    ViewPagerAdapter viewPagerAdapter;
    List<Fragment> listFragment;
    List<String> listTabTitle;

    /**
     * Each list below is the backing data of the adapter declared after it, and that adapter keeps
     * the same instance, so setData must clear and refill these lists rather than assign new ones.
     */
    List<FindStoreIndexBean.DataBean.InfoBean.StoreTypeBean> listMenu;
    CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.StoreTypeBean> adapterMenu;

    List<FindStoreIndexBean.DataBean.InfoBean.HotelBean> listRecommend;
    CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.HotelBean> adapterRecommend;

    List<FindStoreIndexBean.DataBean.InfoBean.HotelBean> listBeer;
    CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.HotelBean> adapterBeer;

    List<FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean> listDistanceStore;
    CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean> adapterDistanceStore;

    FindStoreController findStoreController;

    /**
     * Shown in initData over fmSkeleton and hidden only when the load succeeds.
     */
    private SkeletonScreen skeletonScreen;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_find_store_index;
    }

    @Override
    protected void initData() {
        // The lists and adapters must exist before getData runs, because its success callback
        // calls setData, which writes into them.
        initRecyclerView0();
        initRecyclerView1();
        initRecyclerView2();
        initRecyclerView3();
        // The cast requires the host to be FindStoreIndexIIIActivity; any other host throws
        // ClassCastException here.
        FindStoreIndexIIIActivity activity = (FindStoreIndexIIIActivity) getActivity();
        XUtil.setText(tvPageTitle, activity.getTitleTxt());
        fmSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(fmSkeleton).load(R.layout.layout_find_store_skeleton).duration(1000).color(R.color.shimmer_color_for_image).angle(0).show();
        getData();
        // The offset listener is only registered on API 23 and above, so older devices never post
        // the menu events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                    Log.e("xing", "appbar state = " + state + "   i = " + i);
                    // Show or hide the menu after more than 5 offset changes in the same direction
                    int last = lastPosition;
                    // A smaller offset than last time counts toward showing, and a larger or equal
                    // one counts toward hiding. Neither counter is zeroed when the direction
                    // flips, only when one passes 5, so the sixth counted step posts its event and
                    // clears both. Example: from 0, offsets -10, -20, -30, -40, -50, -60 bring
                    // countMore to 6 at -60 and post find_store_show_menu.
                    if (last > i) {
                        countMore++;
                        if (countMore > 5) {
                            countLess = 0;
                            countMore = 0;
                            EventBus.getDefault().post(new MessageEvent("find_store_show_menu"));
                        }
                    } else {
                        countLess++;
                        if (countLess > 5) {
                            countMore = 0;
                            countLess = 0;
                            EventBus.getDefault().post(new MessageEvent("find_store_hide_menu"));
                        }
                    }
                    // Stored after the comparison so the next callback compares against this
                    // offset.
                    lastPosition = i;
                }
            });
        }
    }

    private void initRecyclerView3() {
        listDistanceStore = new ArrayList<>();
        recyclerView3.setNestedScrollingEnabled(false);
        // Two vertical columns whose items keep their own heights, so cards of different height
        // interleave.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView3.setLayoutManager(staggeredGridLayoutManager);
        adapterDistanceStore = new CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean>(getActivity(), R.layout.item_find_store_distance_store, listDistanceStore) {
            @Override
            protected void convert(ViewHolder holder, FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean distanceStoreBean, int i) {
                CustomRoundAngleImageView iv = holder.getView(R.id.iv);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                // Height is set on every bind because recycled holders keep whatever height they
                // had before. Positions 0, 2, 4 get 178dp and 1, 3, 5 get 200dp, converted to
                // pixels for the current density, which staggers the two columns.
                if (i % 2 == 0) {
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 178);
                } else {
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 200);
                }
                iv.setLayoutParams(layoutParams);
                holder.setImageViewByGlideVideo(R.id.iv, distanceStoreBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, distanceStoreBean.name);
                holder.setText(R.id.tvTag, distanceStoreBean.type_name);
            }
        };
        recyclerView3.setAdapter(adapterDistanceStore);
        adapterDistanceStore.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // The adapter position indexes listDistanceStore directly because the adapter
                // wraps that same list.
                FindStoreDetailActivity.launch(getActivity(), listDistanceStore.get(i).id);
            }
        });
    }

    private void getData() {
        // Created on the first load and reused on any later call.
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.getFindStoreIndex(this, new onCallBack<FindStoreIndexBean>() {
            @Override
            public void onSuccess(FindStoreIndexBean data) {
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                // Only the first info entry is used; an empty info list would throw
                // IndexOutOfBoundsException here.
                setData(data.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
                // A failed load shows the error and closes the host activity rather than leaving
                // the skeleton on screen.
                getActivity().finish();
            }
        });

    }

    private void setData(FindStoreIndexBean.DataBean.InfoBean infoBean) {
        listMenu.clear();
        listMenu.addAll(infoBean.store_type);
        adapterMenu.notifyDataSetChanged();
        listRecommend.clear();
        // The recommend row is filled from the play entries, and the beer row below from the hotel
        // entries.
        listRecommend.addAll(infoBean.hotel_and_play.play);
        adapterRecommend.notifyDataSetChanged();
        listBeer.clear();
        listBeer.addAll(infoBean.hotel_and_play.hotel);
        adapterBeer.notifyDataSetChanged();
        listDistanceStore.clear();
        listDistanceStore.addAll(infoBean.distance_store);
        adapterDistanceStore.notifyDataSetChanged();
        initTab(infoBean);
    }

    private void initRecyclerView2() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewBeer.setLayoutManager(linearLayoutManager);
        recyclerViewBeer.setNestedScrollingEnabled(false);
        listBeer = new ArrayList<>();
        adapterBeer = new CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.HotelBean>(getActivity().getApplicationContext(), R.layout.item_hotel_recommend, listBeer) {
            @Override
            protected void convert(ViewHolder holder, FindStoreIndexBean.DataBean.InfoBean.HotelBean hotelBean, int i) {
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // The first card gets a 16dp left margin so the row starts inset, and every card
                // gets 10dp on its right. Margins are reset on every bind because holders move
                // between positions.
                if (i == 0) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, DisplayUtil.dip2px(getActivity(), 10), 0);
                } else {
                    layoutParams.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 10), 0);
                }
                clRoot.setLayoutParams(layoutParams);
                holder.setImageViewByGlideVideo(R.id.iv, hotelBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, hotelBean.name);
                // The comment count is shown with a fixed text label appended.
                holder.setText(R.id.tvEvaluate, hotelBean.comment_count + "评价");
                MakeCommentStarView starView = holder.getView(R.id.star);
                starView.setSingleWidth(DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 2));
                // Missing stars show as zero. Otherwise the string is parsed as a float and
                // truncated, so "4.5" shows 4 and "3.9" shows 3.
                if (TextUtils.isEmpty(hotelBean.stars)) {
                    starView.setScore(0);
                } else {
                    starView.setScore(Float.valueOf(hotelBean.stars).intValue());
                }
                starView.setEnabled(false);
            }
        };
        recyclerViewBeer.setAdapter(adapterBeer);
        adapterBeer.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                FindStoreDetailActivity.launch(getActivity(), listBeer.get(i).id);
            }
        });
    }

    private void initRecyclerView1() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommend.setLayoutManager(linearLayoutManager);
        recyclerViewRecommend.setNestedScrollingEnabled(false);
        listRecommend = new ArrayList<>();
        adapterRecommend = new CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.HotelBean>(getActivity().getApplicationContext(), R.layout.item_find_store_recommend_store, listRecommend) {
            @Override
            protected void convert(ViewHolder holder, FindStoreIndexBean.DataBean.InfoBean.HotelBean hotelBean, int i) {
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // Same inset pattern as the hotel row, but with a 7dp gap between cards.
                if (i == 0) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, DisplayUtil.dip2px(getActivity(), 7), 0);
                } else {
                    layoutParams.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 7), 0);
                }
                clRoot.setLayoutParams(layoutParams);
                holder.setImageViewByGlide(R.id.iv, hotelBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, hotelBean.name);
                holder.setText(R.id.tvDesc, hotelBean.default_positive_comments);
            }
        };
        recyclerViewRecommend.setAdapter(adapterRecommend);
        adapterRecommend.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                FindStoreDetailActivity.launch(getActivity(), listRecommend.get(i).id);
            }
        });
    }

    private void initRecyclerView0() {
        // Four equal columns for the category menu.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 4);
        recyclerView0.setLayoutManager(gridLayoutManager);
        recyclerView0.setNestedScrollingEnabled(false);
        listMenu = new ArrayList<>();
        adapterMenu = new CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.StoreTypeBean>(getActivity().getApplicationContext(), R.layout.item_supermarket_menu, listMenu) {
            @Override
            protected void convert(ViewHolder holder, FindStoreIndexBean.DataBean.InfoBean.StoreTypeBean storeTypeBean, int i) {
                holder.setImageViewByGlide(R.id.iv, storeTypeBean.thumb, R.drawable.icon_mika);
                // An empty font_color falls back to the color_text resource. Otherwise the value
                // goes through Color.parseColor, which accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for text it cannot parse.
                if (TextUtils.isEmpty(storeTypeBean.font_color)) {
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.color_text));
                } else {
                    holder.setTextColor(R.id.tv, Color.parseColor(storeTypeBean.font_color));
                }
                // The label is th_name when XUtil.isThLang() is true and use_name otherwise.
                if (XUtil.isThLang()) {
                    holder.setText(R.id.tv, storeTypeBean.th_name);
                } else {
                    holder.setText(R.id.tv, storeTypeBean.use_name);
                }
            }
        };
        recyclerView0.setAdapter(adapterMenu);
        adapterMenu.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // use_name and id are passed even when the visible label was th_name.
                FindStoreTypeSearchActivity.launch(getActivity(), listMenu.get(i).use_name, listMenu.get(i).id);
            }
        });
    }

    private void initTab(FindStoreIndexBean.DataBean.InfoBean infoBean) {

    }

    @OnClick({R.id.ivBack, R.id.llSearch})
    public void onClick(View v) {
        // ivBack closes the host activity, and llSearch opens SearchActivity with the fixed
        // arguments 6 and null.
        switch (v.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.llSearch:
                SearchActivity.launch(getActivity(), 6, null);
                break;

        }
    }
}
