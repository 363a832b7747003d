/*
 * Builds the ticket home screen. It shows a shimmer skeleton, then fills a four-column type grid,
 * a horizontal week strip, one highlighted limited-time item with a live countdown, and a filtered
 * vertical list of performances. Home data from getHomeData fills the type, week, limited-time and
 * area sections, while search fills the list from the shared area_id, ticket_type and day fields.
 * The three filter popups rewrite those fields and re-run the search. An app-bar offset listener
 * sets the top bar's transparency and switches the filter bar between full and shrunk, and the
 * isSmall flag it keeps also gates the filter clicks.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TicketHomeDataBean;
import com.qf.mika_kungfu.bean.TicketSearchBean;
import com.qf.mika_kungfu.http.TicketController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.widget.AppBarStateChangeListener;
import com.qf.mika_kungfu.widget.ListPopupView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 门票首页
 */
public class TicketIndexFragment extends BaseFragment {
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.rlFilter)
    RelativeLayout rlFilter;
    @BindView(R.id.tvListArea)
    TextView tvListArea;
    @BindView(R.id.tvListTime)
    TextView tvListTime;
    @BindView(R.id.tvListType)
    TextView tvListType;
    @BindView(R.id.recyclerViewPerform)
    RecyclerView recyclerViewPerform;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.recyclerViewWeek)
    RecyclerView recyclerViewWeek;
    @BindView(R.id.llWeekTitle)
    LinearLayout llWeekTitle;
    @BindView(R.id.rlSkeleton)
    RelativeLayout rlSkeleton;
    @BindView(R.id.clLimitedTime)
    ConstraintLayout clLimitedTime;
    @BindView(R.id.ivLimitedTimeCovert)
    RoundImageView ivLimitedTimeCovert;
    @BindView(R.id.tvLimitedTimeName)
    TextView tvLimitedTimeName;
    @BindView(R.id.tvLimitedTimeAddress)
    TextView tvLimitedTimeAddress;
    @BindView(R.id.tvLimitedTime)
    TextView tvLimitedTime;
    @BindView(R.id.tvDistanceStartTime)
    TextView tvDistanceStartTime;

    /**
     * Created in initData over rlSkeleton and hidden by either getData callback, so the
     * placeholder stays until the home request ends, whether it succeeds or fails.
     */
    private SkeletonScreen skeletonScreen;

    /**
     * Area options for the area popup. Filled only by setData from the home response. While it is
     * still empty, showAreaDialog returns without opening anything.
     */
    List<TicketHomeDataBean.DataBean.InfoBean.AreaListBean> listArea;
    /**
     * Backs the type grid and also the type popup, where popup position p above zero maps to index
     * p - 1 in this list.
     */
    List<TicketHomeDataBean.DataBean.InfoBean.TicketTypeBean> listType;
    CommonAdapter<TicketHomeDataBean.DataBean.InfoBean.TicketTypeBean> adapterType;
    /**
     * Backing list for the performance adapter. It is cleared and refilled in place on every
     * search, so the adapter keeps the same list instance.
     */
    List<TicketSearchBean.DataBean.InfoBean> listPerform;
    CommonAdapter<TicketSearchBean.DataBean.InfoBean> adapterPerform;
    List<TicketHomeDataBean.DataBean.InfoBean.WeeksRecommendBean> listWeek;
    CommonAdapter<TicketHomeDataBean.DataBean.InfoBean.WeeksRecommendBean> adapterWeek;

    /**
     * Each popup is built on its first opening and reused after that. Its labels therefore reflect
     * the source list as it was when the popup was first built.
     */
    BasePopupView popWindowType;
    BasePopupView popWindowArea;
    BasePopupView popWindowTime;

    int rlFilterOldHeight;
    /**
     * Stays zero until the first offset callback sets it to 150dp in pixels. That value is the
     * scroll distance over which the top bar fades in.
     */
    int appbarTotalScrollRange;


    @Override
    protected int setLayoutId() {
        // Inflated by BaseFragment. The @BindView fields above resolve against this layout.
        return R.layout.fragment_ticket_index;
    }

    @Override
    protected void initData() {
        // The skeleton is bound to rlSkeleton, so the container must be visible before
        // Skeleton.bind runs.
        rlSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(rlSkeleton)
                .load(R.layout.layout_ticket_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();

        // Runs initView only after clTop's message is processed, so the view tree is attached
        // before adapters, listeners and requests are set up.
        clTop.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });

    }

    /**
     * Adapters and their backing lists must exist before getData and getListData run, because both
     * callbacks clear and refill those lists. The list setup therefore comes first and the two
     * requests come last.
     */
    private void initView() {
        listArea = new ArrayList<>();

        //Recyclerview
        initType();
        initWeek();
        initPerform();

        // Hidden until setRecommendData shows it for a non-empty week list.
        llWeekTitle.setVisibility(View.GONE);

        // Deferred so the height is read after layout. Before that, getMeasuredHeight gives zero.
        rlFilter.post(new Runnable() {
            @Override
            public void run() {
                rlFilterOldHeight = rlFilter.getMeasuredHeight();
            }
        });

        // The listener is only attached on API 23 and above. Below that, the filter bar keeps its
        // initial full size and clTop keeps its layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                    Log.e("xing", "appbar state = " + state + "   i = " + i);
                    // The filter bar is full size only while the app bar is fully collapsed. Every
                    // other state, including partly scrolled, shrinks it. The isSmall guards
                    // inside both methods keep repeated callbacks from restarting the animations.
                    if (state == State.COLLAPSED) {
                        filterViewToBig();
                    } else {
                        filterViewToSmall();
                    }
                    if (appbarTotalScrollRange == 0) {
                        appbarTotalScrollRange = DisplayUtil.dip2px(getActivity(), 150);
                    }
                    // The offset is zero or negative as the bar scrolls up, so its absolute value
                    // is the distance scrolled.
                    int abs = Math.abs(i);
                    if (abs < appbarTotalScrollRange) {


                        // Scrolled distance maps linearly to an alpha from 0 to 255. For example,
                        // with a 450 px range and abs 225, poi is 255 * 225 / 450 = 127, hex "7f",
                        // giving "#7fFFD80E".
                        int poi = (int) (255.0f * abs / appbarTotalScrollRange);

                        if (poi < 0)
                            poi = 0;

                        String directionPos = Integer.toHexString(poi);
                        // Color.parseColor needs exactly two alpha digits in #AARRGGBB form, so a
                        // value such as 9 becomes "09".
                        if (directionPos.length() == 1) {
                            directionPos = "0" + directionPos;
                        }

                        clTop.setBackgroundColor(Color.parseColor("#" + directionPos + "FFD80E"));

                    } else {
                        // Past the fade range, the opaque main color is used instead of the
                        // computed alpha.
                        clTop.setBackgroundColor(getResources().getColor(R.color.main_color));
                    }
                }
            });
        }

        getData();
        getListData();


    }

    /**
     * Loads the home sections. Success hides the skeleton and hands the first info element to
     * setData, so the response must contain at least one. Failure hides the skeleton and the week
     * section and leaves the other sections as initialised.
     */
    private void getData() {
        TicketController ticketController = new TicketController();
        ticketController.getHomeData(this, new onCallBack<TicketHomeDataBean>() {
            @Override
            public void onSuccess(TicketHomeDataBean bean) {
                skeletonScreen.hide();
                rlSkeleton.setVisibility(View.GONE);
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                skeletonScreen.hide();
                rlSkeleton.setVisibility(View.GONE);
                // On failure no week data exists, so both the title and the strip are hidden
                // rather than left empty.
                llWeekTitle.setVisibility(View.GONE);
                recyclerViewWeek.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Refills every home section from one info object. All three lists are replaced in place, so
     * later clicks and popups read these new contents.
     */
    private void setData(TicketHomeDataBean.DataBean.InfoBean infoBean) {
        //TicketType
        listType.clear();
        listType.addAll(infoBean.ticket_type);
        adapterType.notifyDataSetChanged();

        //weekRecommend
        setRecommendData(infoBean.weeks_recommend);

        //HotCovert (limited time)
        if (infoBean.product_list != null && infoBean.product_list.size() > 0) {
            clLimitedTime.setVisibility(View.VISIBLE);

            ImageUtil.setImage(getActivity(), infoBean.product_list.get(0).image, ivLimitedTimeCovert, R.drawable.icon_mika);
            XUtil.setText(tvLimitedTimeAddress, infoBean.product_list.get(0).ticket_info.address);
            XUtil.setText(tvLimitedTimeName, infoBean.product_list.get(0).use_name);
            String startTime = "";
            // numbers holds a JSON string array, and its first element is used as the start time,
            // formatted yyyy-MM-dd HH:mm:ss as parsed by startTimeCountDown. An empty string or an
            // empty array leaves startTime empty, which clears the countdown text.
            String numbers = infoBean.product_list.get(0).ticket_info.numbers;
            if (!TextUtils.isEmpty(numbers)) {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                List<String> numberList = new Gson().fromJson(numbers, type);
                if (numberList.size() > 0) {
                    startTime = numberList.get(0);
                }
            }
            XUtil.setText(tvLimitedTime, startTime);
            startTimeCountDown(startTime);

            // The listener reads the same first product, so clicking the card opens the item whose
            // name is shown.
            clLimitedTime.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    TicketDetailActivity.launch(getActivity(), infoBean.product_list.get(0).id, infoBean.product_list.get(0).use_name);
                }
            });

        } else {
            clLimitedTime.setVisibility(View.GONE);
        }


        // Refills the list the area popup reads. An already built popup keeps its earlier labels.
        if (listArea == null) {
            listArea = new ArrayList<>();
        }
        listArea.clear();
        listArea.addAll(infoBean.area_list);
    }

    /**
     * Current search filters. An empty string is what each popup's first "all" entry stores. Area
     * and type hold ids from the home data, and day holds a yyyy-MM-dd string from the time popup.
     */
    String area_id = "";
    String ticket_type = "";
    String day = "";

    /**
     * Sends one search with the current filters. Both callbacks dismiss the progress dialog that
     * the filter popups show before calling this. A failure shows the message and leaves the
     * previous list in place.
     */
    private void getListData() {
        TicketController ticketController = new TicketController();
        ticketController.search(ticket_type, area_id, day, null, "1", this, new onCallBack<TicketSearchBean>() {
            @Override
            public void onSuccess(TicketSearchBean bean) {
                dismissProgressDialog();

                setListData(bean.data.info);

            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Replaces the rows in place. An empty result lets the adapter show the empty layout set in
     * initPerform.
     */
    private void setListData(List<TicketSearchBean.DataBean.InfoBean> listPerformNew) {
        listPerform.clear();
        listPerform.addAll(listPerformNew);
        adapterPerform.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Target start time in epoch milliseconds, shared between startTimeCountDown and the handler's
     * tick.
     */
    long actionStartTime = 0;

    //开始倒计时
    private void startTimeCountDown(String startTimeStr) {
        // Drops any pending tick before parsing a new time, so repeated calls never run two loops
        // at once.
        handler.removeCallbacksAndMessages(null);

        if (TextUtils.isEmpty(startTimeStr)) {
            tvDistanceStartTime.setText("");
            return;
        }

        // The format must match the string taken from the numbers array.
        actionStartTime = TimeUtil.dateToTimestamp(startTimeStr, "yyyy-MM-dd HH:mm:ss");

        Log.e("xing", "currentTimeMillis " + System.currentTimeMillis());
        Log.e("xing", "actionStartTime " + actionStartTime);

        // actionStartTime距离当前时间的毫秒数
        long remainTime = actionStartTime - System.currentTimeMillis();

        Log.e("xing", "remainTime " + remainTime);

        // A start time that is already reached shows the "ended" text once and schedules no ticks.
        if (remainTime <= 0) {
            //活动已经结束
            String timeStr = getResources().getString(R.string.ended);
            XUtil.setTextHtml(tvDistanceStartTime, timeStr);
            return;
        }

        // The first tick runs right away, and each tick schedules the next.
        handler.sendEmptyMessage(1);
    }

    /**
     * 本周推荐
     */
    private void setRecommendData(List<TicketHomeDataBean.DataBean.InfoBean.WeeksRecommendBean> listWeekNew) {
        // An empty week list hides both the title and the strip. The list and adapter are still
        // refreshed below, so stale days are cleared.
        if (listWeekNew.size() == 0) {
            llWeekTitle.setVisibility(View.GONE);
            recyclerViewWeek.setVisibility(View.GONE);
        } else {
            llWeekTitle.setVisibility(View.VISIBLE);
            recyclerViewWeek.setVisibility(View.VISIBLE);
        }
        listWeek.clear();
        listWeek.addAll(listWeekNew);
        adapterWeek.notifyDataSetChanged();
    }


    /**
     * True while the filter bar is shrunk. It guards both animation methods against re-entry and
     * makes the filter clicks collapse the app bar instead of opening a popup.
     */
    boolean isSmall;

    private void filterViewToSmall() {
        if (isSmall) {
            return;
        }
        isSmall = true;

        // Shrinks llFilter to 60% in both axes and shifts it 210 px left over 200 ms. At the same
        // time rlFilter's height goes from 50dp to 25dp. filterViewToBig plays the exact reverse.
        llFilter.setBackgroundColor(getResources().getColor(R.color.page_background));

        float scale = 0.6f;
        ObjectAnimator xScale = ObjectAnimator.ofFloat(llFilter, "scaleX", 1.0f, scale);
        xScale.setDuration(200);
        xScale.setRepeatCount(0);
        xScale.start();
        ObjectAnimator transX = ObjectAnimator.ofFloat(llFilter, "translationX", 0f, -210f);
        transX.setDuration(200);
        transX.setRepeatCount(0);
        transX.start();

        ObjectAnimator yScale = ObjectAnimator.ofFloat(llFilter, "scaleY", 1.0f, scale);
        yScale.setDuration(200);
        yScale.setRepeatCount(0);
        yScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        yScale.start();


        // The height is animated through layout params rather than scale so the surrounding layout
        // reflows. Each frame writes the new height and calls setLayoutParams to request layout.
        ValueAnimator va = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 50),
                DisplayUtil.dip2px(getActivity(), 25));
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = rlFilter.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).height = h;
                rlFilter.setLayoutParams(layoutParams);
            }

        });

        va.setInterpolator(new LinearInterpolator());
        va.start();

    }

    /**
     * Mirror of filterViewToSmall. It restores the white background, full scale, zero translation
     * and a 50dp height, and runs only when isSmall is true.
     */
    private void filterViewToBig() {
        if (!isSmall) {
            return;
        }
        isSmall = false;

        llFilter.setBackgroundColor(getResources().getColor(R.color.white));
        float scale = 0.6f;
        ObjectAnimator xScale = ObjectAnimator.ofFloat(llFilter, "scaleX", scale, 1.0f);
        xScale.setDuration(200);
        xScale.setRepeatCount(0);
        xScale.start();
        ObjectAnimator transX = ObjectAnimator.ofFloat(llFilter, "translationX", -210f, 0f);
        transX.setDuration(200);
        transX.setRepeatCount(0);
        transX.start();

        ObjectAnimator yScale = ObjectAnimator.ofFloat(llFilter, "scaleY", scale, 1.0f);
        yScale.setDuration(200);
        yScale.setRepeatCount(0);
        yScale.start();


        // The same linear height animation as in filterViewToSmall, reversed from 25dp back up to
        // 50dp.
        ValueAnimator va = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 25), DisplayUtil.dip2px(getActivity(), 50));
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = rlFilter.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).height = h;
                rlFilter.setLayoutParams(layoutParams);
            }

        });

        va.setInterpolator(new LinearInterpolator());
        va.start();

    }

    /**
     * Vertical list of search results. Row clicks look up listPerform by position, which works
     * because setListData refills that same list.
     */
    private void initPerform() {
        recyclerViewPerform.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPerform.setNestedScrollingEnabled(false);

        listPerform = new ArrayList<>();

        adapterPerform = new CommonAdapter<TicketSearchBean.DataBean.InfoBean>(getActivity(), R.layout.item_ticket_perform, listPerform) {
            @Override
            protected void convert(ViewHolder holder, TicketSearchBean.DataBean.InfoBean infoBean, int position) {

                holder.setImageViewByGlide(R.id.ivCovert, infoBean.image, R.drawable.icon_mika);

                holder.setText(R.id.tvName, infoBean.ticket_name);

                // Same rule as the limited-time card: the first element of the JSON array in
                // numbers is the displayed time, and it is empty when the string or array is
                // empty.
                String startTime = "";
                String numbers = infoBean.numbers;
                if (!TextUtils.isEmpty(numbers)) {
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    List<String> numberList = new Gson().fromJson(numbers, type);
                    if (numberList.size() > 0) {
                        startTime = numberList.get(0);
                    }
                }
                holder.setText(R.id.tvTime, startTime);
                holder.setText(R.id.tvAddress, infoBean.ticket_address);

                // Each bind gives the nested tag list a new layout manager and adapter, so a
                // recycled row never shows the previous item's tags.
                RecyclerView recyclerViewTag = (RecyclerView) holder.getView(R.id.recyclerViewTag);
                setTag(recyclerViewTag, infoBean.tags);

                holder.setText(R.id.tvType, infoBean.ticket_type_name);
                holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.bg_radiu2_main));


            }
        };

        // Shown by the adapter when listPerform has no rows.
        adapterPerform.setEmptyLayoutId(R.layout.layout_empty);

        recyclerViewPerform.setAdapter(adapterPerform);

        adapterPerform.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the row's id and name to the detail screen.
                TicketDetailActivity.launch(getActivity(), listPerform.get(position).id, listPerform.get(position).ticket_name);
            }
        });
    }

    //设置tag
    private void setTag(RecyclerView recyclerView, List<String> listTag) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        recyclerView.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.item_ticket_perform_tag, listTag) {
            @Override
            protected void convert(ViewHolder viewHolder, String s, int i) {
                viewHolder.setText(R.id.tv, s);
            }
        });

    }

    /**
     * Horizontal strip with one cell per recommended day. A day with no product shows the "no
     * action" layout and does nothing when clicked.
     */
    private void initWeek() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewWeek.setLayoutManager(linearLayoutManager);
        recyclerViewWeek.setNestedScrollingEnabled(false);

        listWeek = new ArrayList<>();

        adapterWeek = new CommonAdapter<TicketHomeDataBean.DataBean.InfoBean.WeeksRecommendBean>(getActivity(), R.layout.item_ticket_week, listWeek) {
            @Override
            protected void convert(ViewHolder holder, TicketHomeDataBean.DataBean.InfoBean.WeeksRecommendBean weeksRecommendBean, int position) {
                // The weekday label and the date both come from the same day string.
                holder.setText(R.id.tv, TimeUtil.getWeekDay(weeksRecommendBean.day));
                holder.setText(R.id.tvDate, weeksRecommendBean.day);

                // A day counts as having a product only when product is non-null and its id is
                // non-empty. The same test is repeated for highlighting and for click handling.
                if (weeksRecommendBean.product != null && !TextUtils.isEmpty(weeksRecommendBean.product.id)) {
                    holder.setVisible(R.id.clAction, true);
                    holder.setVisible(R.id.rlNoAction, false);
                    holder.setText(R.id.tvActionName, weeksRecommendBean.product.ticket_name);
                    holder.setText(R.id.tvAddress, weeksRecommendBean.product.ticket_address);
                } else {
                    holder.setVisible(R.id.clAction, false);
                    holder.setVisible(R.id.rlNoAction, true);
                }

                // Only the first cell, and only if it has a product, gets the filled highlight
                // style. Both branches set every styled view because holders are recycled, so each
                // bind must overwrite whatever style the previous item left.
                if (position == 0 && weeksRecommendBean.product != null && !TextUtils.isEmpty(weeksRecommendBean.product.id)) {
                    holder.setBackgroundDrawable(R.id.clRoot, getResources().getDrawable(R.drawable.bg_radiu5_main));
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvDate, getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvActionName, Color.WHITE);
                    holder.setTextColor(R.id.tvAddress, Color.WHITE);
                    holder.setTextColor(R.id.tvNoActionTxt, Color.WHITE);
                    holder.setImageResource(R.id.ivLocationSmall, R.drawable.icon_location_small_white);
                    holder.setImageResource(R.id.ivActionIcon,R.drawable.icon_go_to);
                    holder.setImageResource(R.id.ivNoAction,R.drawable.icon_no_action_ff);
                } else {
                    holder.setBackgroundDrawable(R.id.clRoot, getResources().getDrawable(R.drawable.bg_radiu5_f2e6f7));
                    holder.setTextColor(R.id.tv, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvDate, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvActionName, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvAddress,getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvNoActionTxt,getResources().getColor(R.color.main_color));
                    holder.setImageResource(R.id.ivLocationSmall, R.drawable.icon_location_small_main);
                    holder.setImageResource(R.id.ivActionIcon,R.drawable.icon_go_to_main);
                    holder.setImageResource(R.id.ivNoAction,R.drawable.icon_no_action);
                }


            }
        };

        recyclerViewWeek.setAdapter(adapterWeek);
        adapterWeek.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Only days with a product open the detail screen. Other cells ignore the click.
                if (listWeek.get(position).product != null && !TextUtils.isEmpty(listWeek.get(position).product.id)) {
                    TicketDetailActivity.launch(getActivity(), listWeek.get(position).product.id, listWeek.get(position).product.ticket_name);
                }
            }
        });
    }


    /**
     * Four-column grid of ticket types. A click opens SearchActivity with mode 15 and the type id,
     * while the search icon uses 14 and null.
     */
    private void initType() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerViewType.setLayoutManager(gridLayoutManager);
        recyclerViewType.setNestedScrollingEnabled(false);

        listType = new ArrayList<>();

        adapterType = new CommonAdapter<TicketHomeDataBean.DataBean.InfoBean.TicketTypeBean>(getActivity(), R.layout.item_ticket_type, listType) {
            @Override
            protected void convert(ViewHolder holder, TicketHomeDataBean.DataBean.InfoBean.TicketTypeBean ticketTypeBean, int position) {
                holder.setText(R.id.tv, ticketTypeBean.name);
                holder.setImageViewByGlide(R.id.iv, ticketTypeBean.thumb, R.drawable.icon_mika);
            }
        };
        recyclerViewType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes listType directly. The grid has no extra leading entry,
                // unlike the type popup.
                SearchActivity.launch(getActivity(), 15, listType.get(position).id);
            }
        });
    }

    @OnClick({R.id.llListTime, R.id.llListArea, R.id.llListType, R.id.ivSearch, R.id.ivBack})
    public void onClick(View view) {
        // The three filter cases first call scrollToTop. While the bar is shrunk, that collapses
        // the app bar and the click returns, so a popup opens only once the bar is full size.
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.ivSearch:
                SearchActivity.launch(getActivity(), 14, null);
                break;
            case R.id.llListType:
                scrollToTop();
                if (isSmall) {
                    return;
                }
                showTypeDialog();
                break;
            case R.id.llListArea:
                scrollToTop();
                if (isSmall) {
                    return;
                }
                showAreaDialog();
                break;
            case R.id.llListTime:
                //时间筛选
                scrollToTop();
                if (isSmall) {
                    return;
                }
                showTimeDialog();
                break;


        }

    }

    /**
     * The first entry means all dates, followed by 30 dates starting today. Choosing entry 0
     * clears day, and any other entry stores its yyyy-MM-dd text.
     */
    private void showTimeDialog() {
        if (popWindowTime != null) {
            popWindowTime.show();
            return;
        }
        List<String> listDialogTime = new ArrayList<>();
        listDialogTime.add(getResources().getString(R.string.all_time));
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < 30; i++) {
            // The long cast prevents int overflow. For example, 29 * 86400000 = 2,505,600,000,
            // which is above Integer.MAX_VALUE.
            long targetTime = currentTimeMillis + ((long) i * (long) 86400000);
            Log.e("xing", "tagetTime " + targetTime);

            listDialogTime.add(TimeUtil.timeToData(targetTime, "yyyy-MM-dd"));
        }
        popWindowTime = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(rlFilter)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {

                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        // Returning true tells the popup the back press is handled here.
                        // dismissOnBackPressed(true) is set as well.
                        return true;
                    }
                })
                .asCustom(new ListPopupView(getActivity(), listDialogTime, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen label is shown on the filter bar before the search re-runs
                        // with the new day.
                        tvListTime.setText(listDialogTime.get(position));
                        if (position == 0) {
                            day = "";
                        } else {
                            day = listDialogTime.get(position);
                        }

                        // Shown here and dismissed by both getListData callbacks.
                        showProgressDialog();
                        getListData();
                    }

                    @Override
                    public void onStartDismissAnimation() {

                    }
                }))
                .show();
    }

    /**
     * Opens only after home data has filled listType. Entry 0 means all types.
     */
    private void showTypeDialog() {
        if (listType == null || listType.size() == 0) {
            return;
        }
        if (popWindowType != null) {
            popWindowType.show();
            return;
        }
        List<String> listDialogType = new ArrayList<>();
        listDialogType.add(getResources().getString(R.string.all_type));
        for (int i = 0; i < listType.size(); i++) {
            listDialogType.add(listType.get(i).name);
        }
        popWindowType = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(rlFilter)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {

                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .asCustom(new ListPopupView(getActivity(), listDialogType, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onItemClick(int position) {
                        tvListType.setText(listDialogType.get(position));
                        if (position == 0) {
                            ticket_type = "";
                        } else {
                            // Skips the leading "all" entry. For example, choosing position 2
                            // stores listType.get(1).id.
                            ticket_type = listType.get(position - 1).id;
                        }
                        showProgressDialog();
                        getListData();
                    }

                    @Override
                    public void onStartDismissAnimation() {

                    }
                }))
                .show();
    }

    /**
     * Opens only after setData has filled listArea. Entry 0 means all areas.
     */
    private void showAreaDialog() {
        if (listArea == null || listArea.size() == 0) {
            return;
        }

        if (popWindowArea != null) {
            popWindowArea.show();
            return;
        }
        List<String> listDialogArea = new ArrayList<>();
        listDialogArea.add(getResources().getString(R.string.all_area));
        for (int i = 0; i < listArea.size(); i++) {
            listDialogArea.add(listArea.get(i).name);
        }
        popWindowArea = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(rlFilter)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onDismiss() {

                        if (isActivityFinish()) {

                        }
                    }

                    @Override
                    public boolean onBackPressed() {

                        return true;
                    }
                })
                .asCustom(new ListPopupView(getActivity(), listDialogArea, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onItemClick(int position) {
                        tvListArea.setText(listDialogArea.get(position));
                        if (position == 0) {
                            area_id = "";
                        } else {
                            // Same offset as the type popup: position p maps to listArea index p -
                            // 1.
                            area_id = listArea.get(position - 1).id;
                        }
                        showProgressDialog();
                        getListData();
                    }

                    @Override
                    public void onStartDismissAnimation() {

                    }
                }))
                .show();

    }

    /**
     * Acts only while the bar is shrunk. setExpanded(false) collapses the app bar, which fires the
     * COLLAPSED state and brings the filter bar back to full size.
     */
    private void scrollToTop() {
        if (!isSmall) {
            return;
        }
        appbar.post(new Runnable() {
            @Override
            public void run() {
                appbar.setExpanded(false);
            }
        });

    }


    /**
     * Drives the countdown on the main thread. Message 1 is the only case, and it computes the
     * seconds left from actionStartTime on each tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    // The millisecond gap is divided by 1000 and cast to int, so the text advances
                    // in whole seconds.
                    int remainTime = (int) ((actionStartTime - System.currentTimeMillis()) / 1000);
                    if (remainTime <= 0) {
                        XUtil.setTextHtml(tvDistanceStartTime, getResources().getString(R.string.ended));
                        break;
                    }
                    // Only the remaining time is wrapped in a red font tag, which
                    // XUtil.setTextHtml renders.
                    String timeStr = getResources().getString(R.string.time_before_start) + " <font color= '#FF4C4C'>" + getTimeStr(remainTime) + "</font>";
                    XUtil.setTextHtml(tvDistanceStartTime, timeStr);
                    // Re-posts itself every second. The loop ends at the start time, or when
                    // removeCallbacksAndMessages runs in startTimeCountDown or onDestroy.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                }
            }
        }
    };

    /**
     * Turns seconds into days, hours and minutes. Days and hours appear only when above zero,
     * minutes are always shown and padded below 10, and seconds are never added. For example,
     * 90061 gives 1 day, 1 hour and "01" minutes.
     */
    public String getTimeStr(int times) {
        int day = times / 86400;
        int hour = (times % 86400) / 3600;
        // Subtracting whole days and hours leaves the seconds within the current hour. For 3725
        // that is 125, which gives 2 minutes.
        int min = (times - day * 86400 - hour * 3600) / 60;
        int sec = times % 60;
        String timeResult = "";
        if (day > 0) {
            timeResult += day + getResources().getString(R.string.day);
        }
        if (hour > 0) {
            timeResult += hour + getResources().getString(R.string.hour);
        }
        if (min < 10) {
            timeResult += "0" + min + getResources().getString(R.string.min);
        } else {
            timeResult += min + getResources().getString(R.string.min);
        }
        // 秒不显示
        if (sec < 10) {
            getResources().getString(R.string.sec);
        } else {
            getResources().getString(R.string.sec);
        }
        return timeResult;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing pending messages ends the countdown loop so no tick touches the views after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }


    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("pay_success")) {
            getActivity().finish();

        }

    }
}
