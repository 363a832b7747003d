/*
 * Shows the detail screen for one trip place, loaded by the id passed through launch, and switches
 * the lower panel between a strategy fragment and a comment fragment. After the first layout pass,
 * initView measures the banner, prepares the three empty lists and their adapters, wires the click
 * and scroll handlers, and then starts the detail and comment requests. The detail callback fills
 * the header views, tag flow and lists and stores the response in info, which the favorite,
 * ask-way and map handlers read later. The comment callback stores commentBean and shows the
 * comment fragment as soon as it arrives.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.TripLikeBean;
import com.qf.mika_kungfu.bean.TripPlaceDetailBean;
import com.qf.mika_kungfu.bean.TripPlaceEvaluateBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.index.findstore.FindStoreAskWayActivity;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;
import com.qf.mika_kungfu.widget.HeaderListViewGroup;
import com.qf.mika_kungfu.widget.TripScoreView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes itself when a "pay_success" event arrives, and opens new instances of itself for nearby
 * places.
 */
public class TripPlaceDetailNewActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.tvPlaceTitle)
    TextView tvPlaceTitle;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvEvaluateNum)
    TextView tvEvaluateNum;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.llOneDayTour)
    LinearLayout llOneDayTour;
    @BindView(R.id.recyclerViewOneDayTour)
    RecyclerView recyclerViewOneDayTour;
    @BindView(R.id.llTicket)
    LinearLayout llTicket;
    @BindView(R.id.recyclerViewTicket)
    RecyclerView recyclerViewTicket;
    @BindView(R.id.llNearby)
    LinearLayout llNearby;
    @BindView(R.id.recyclerViewNearby)
    RecyclerView recyclerViewNearby;
    @BindView(R.id.tvStrategyBtn)
    TextView tvStrategyBtn;
    @BindView(R.id.tvCommentBtn)
    TextView tvCommentBtn;
    @BindView(R.id.fmStrategy)
    FrameLayout fmStrategy;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tvAsk)
    TextView tvAsk;
    @BindView(R.id.headerListView)
    HeaderListViewGroup headerListView;
    @BindView(R.id.tvPeopleNum)
    TextView tvPeopleNum;
    @BindView(R.id.tvPeopleNum2)
    TextView tvPeopleNum2;
    @BindView(R.id.clAddress)
    ConstraintLayout clAddress;
    @BindView(R.id.fmDesc)
    FrameLayout fmDesc;
    @BindView(R.id.tvDescBtn)
    TextView tvDescBtn;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * At most one of these two fragments is kept in fmStrategy; each show method removes the other
     * one and nulls its field before creating a fresh instance.
     */
    TripPlaceCommentFragment tripPlaceCommentFragment;
    TripPlaceStratrgyFragment tripPlaceStratrgyFragment;
    /**
     * Place id read from the "id" extra; it is sent with the detail, comment and favorite
     * requests.
     */
    String id;
    /**
     * Measured banner height in pixels; the scroll listener uses it as the distance over which the
     * top bar goes from transparent to opaque.
     */
    int bannerHeight;
    /**
     * Last comment response; it stays null until getComment succeeds, and while it is null the
     * comment tab does nothing.
     */
    TripPlaceEvaluateBean.DataBean.InfoBean commentBean;
    @BindView(R.id.tvBookBtn)
    TextView tvBookBtn;

    /**
     * The adapters are built over the list fields below, so setData refreshes them by changing
     * those same list objects and calling notifyDataSetChanged.
     */
    CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.TicketBean> adapterTicket;
    CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.OneDayBean> adapterOneDayTour;
    CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.NearbyBean> adapterNearby;

    /**
     * Created in the initRecyclerView methods; they must exist before setData runs, or its clear
     * and addAll calls would hit null.
     */
    List<TripPlaceDetailBean.DataBean.InfoBean.TicketBean> listTicket;
    List<TripPlaceDetailBean.DataBean.InfoBean.OneDayBean> listOneDayTour;
    List<TripPlaceDetailBean.DataBean.InfoBean.NearbyBean> listNearby;
    /**
     * Detail from the latest getDetail response; the favorite, ask-way and map handlers read it
     * and expect it to be set.
     */
    TripPlaceDetailBean.DataBean.InfoBean info;


    /**
     * Checks login against the foreground activity from AppManager and returns without starting
     * anything when interceptLogin returns true. Otherwise it starts this activity with the place
     * id as the "id" extra.
     */
    public static void launch(Context context, String id) {
        if (LoginUtil.interceptLogin(AppManager.getAppManager().currentActivity())) {
            return;
        }
        Intent intent = new Intent(context, TripPlaceDetailNewActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_place_detail_new);
    }


    @Override
    protected void refreshNet() {

    }

    /**
     * The base title bar is hidden because the layout's own clTop bar is faded in by the scroll
     * listener.
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * The rest of the setup is posted to the banner view, so it runs after the view has been laid
     * out and its measured height is real instead of zero.
     */
    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
    }

    /**
     * Runs once, from the posted runnable in initData.
     */
    private void initView() {
        setStateBarUi(0);
        bannerHeight = bannerView.getMeasuredHeight();
        // The lists and adapters are set up before getDetail is called, because the detail
        // callback fills them.
        initRecyclerViewTicket();
        initRecyclerViewOneDayTour();
        initRecyclerViewNearby();
        // Fades the top bar in while the content scrolls over the banner. Once the scroll reaches
        // bannerHeight, the bar becomes the solid main color and the page title appears.
        nestedScrollView.setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(
                            NestedScrollView v,
                            int scrollX,
                            int scrollY,
                            int oldScrollX,
                            int oldScrollY) {
                        Log.e("xing", "onScrollChange scrollY " + scrollY);
                        if(bannerHeight > 0){
                            if (scrollY < bannerHeight) {
                                // 按滚动距离计算标题栏背景透明度
                                int color = (int) ((scrollY * 255f) / bannerHeight);

                                // Keeps the alpha from going below zero, so the hex string built
                                // next never comes from a negative number.
                                color = color >= 0 ? color : 0;
                                // Integer.toHexString gives one digit for values under 16; it is
                                // padded to two so the color string stays in #AARRGGBB form.
                                String hexString = Integer.toHexString(color);
                                if(hexString.length() == 1){
                                    hexString = "0"+hexString;
                                }
                                // Example: scrollY 100 with bannerHeight 400 gives 100*255/400 =
                                // 63, hex "3f", and the color "#3fFFD80E" for Color.parseColor.
                                clTop.setBackgroundColor(Color.parseColor("#" + hexString + "FFD80E"));
                                tvPageTitle.setVisibility(View.INVISIBLE);
                            }else{
                                // Past the banner the bar is fully opaque and the title is shown.
                                clTop.setBackgroundColor(getResources().getColor(R.color.main_color));
                                tvPageTitle.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // If the banner measured zero height, the bar stays fully transparent
                            // and the title stays hidden at any scroll position.
                            clTop.setBackgroundColor(Color.parseColor("#00FFD80E"));
                            tvPageTitle.setVisibility(View.INVISIBLE);
                        }
                    }
                }
        );

        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        tvStrategyBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPlacefmStrategy();
            }
        });
        tvCommentBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPlacefmComment();
            }
        });
        ivLike.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                changeCollect();
            }
        });
        tvAsk.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the loaded place name and address to the ask-way screen.
                FindStoreAskWayActivity.launch(getActivity(), info.name, info.address);
            }
        });
        clAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The map opens only when both coordinates are non-empty; they are parsed with
                // Double.valueOf, and nothing happens otherwise.
                if (!TextUtils.isEmpty(info.lat) && !TextUtils.isEmpty(info.lng)) {
                    StoreLocationMapActivity.launch(getActivity(), Double.valueOf(info.lat), Double.valueOf(info.lng), info.name, info.address);
                }
            }
        });
        // Both requests run independently, so either callback may finish first.
        getDetail();
        getComment();
    }

    /**
     * A favorited_id of zero means the place is not a favorite, so the click adds it; any other
     * value removes it.
     */
    private void changeCollect() {
        if (info.favorited_id == 0) {
            likeAdd();
        } else {
            likeDelete();
        }
    }

    /**
     * Asks for the evaluate list for this place with a null second argument and 1 as the third. On
     * success it stores the info part and shows the comment fragment right away. A failure is
     * ignored, so commentBean stays null.
     */
    private void getComment() {
        new TripController().getEvaluateList(id, null, 1, this, new onCallBack<TripPlaceEvaluateBean>() {
            @Override
            public void onSuccess(TripPlaceEvaluateBean bean) {
                // Only bean.data.info is kept; it is later serialized to JSON and handed to the
                // comment fragment.
                commentBean = bean.data.info;
                showPlacefmComment();
            }

            @Override
            public void onFail(String result) {

            }
        });
    }

    /**
     * Loads the place detail. On success it hides the progress dialog and loading layout and fills
     * the screen; on failure it shows the error message and closes the activity. likeDelete calls
     * it again to reload the data.
     */
    private void getDetail() {
        new TripController().getDetailData(id, this, new onCallBack<TripPlaceDetailBean>() {
            @Override
            public void onSuccess(TripPlaceDetailBean bean) {
                dismissProgressDialog();
                hideLoadingLayout();
                setData(bean.data.info);
            }

            @Override
            public void onFail(String result) {
                showErrorToast(result);
                finish();
            }
        });
    }

    /**
     * Stores the detail in the info field first, because initLike and the click handlers read it
     * from there. After that it fills the banner, tags, header texts, the three optional sections,
     * the description fragment and the favorite icon.
     */
    private void setData(TripPlaceDetailBean.DataBean.InfoBean info) {
        this.info = info;
        setBanner(info.image);
        setTag(info.tag_list);
        XUtil.setText(tvPlaceTitle, info.name);
        XUtil.setText(tvPageTitle, info.name);
        XUtil.setText(tvRank, info.top_text);
        // With no reply object, the score and review count show zero.
        if(info.reply != null){
            XUtil.setText(tvScore, info.reply.rating + "");
            XUtil.setText(tvEvaluateNum, info.reply.total + "条点评");
        }else{
            XUtil.setText(tvEvaluateNum, "0条点评");
            XUtil.setText(tvScore, "0");
        }
        XUtil.setText(tvPrice, info.min_price + "起");
        XUtil.setText(tvArea, info.city_name);
        XUtil.setText(tvAddress, info.address);
        XUtil.setText(tvDistance, info.distance + "km");
        // With follow data, the count appears in both labels and the avatars go to the header
        // list; without it, both labels show zero and the avatar header is left unchanged.
        if(info.follow != null){
            XUtil.setText(tvPeopleNum, "有"+info.follow.total+"人也想去");
            XUtil.setText(tvPeopleNum2, info.follow.total);
            headerListView.setHeader(info.follow.avatar);
        }else{
            XUtil.setText(tvPeopleNum, "有0人也想去");
            XUtil.setText(tvPeopleNum2, "0");
        }


        // Each section is shown only when its list has items. The backing list is cleared before
        // refilling, so a repeated getDetail does not add duplicate rows; an empty or null list
        // hides the whole section.
        if(info.ticket != null && info.ticket.size() > 0){
            llTicket.setVisibility(View.VISIBLE);
            listTicket.clear();
            listTicket.addAll(info.ticket);
            adapterTicket.notifyDataSetChanged();
        }else{
            llTicket.setVisibility(View.GONE);
        }


        if(info.one_day != null && info.one_day.size() > 0){
            llOneDayTour.setVisibility(View.VISIBLE);
            listOneDayTour.clear();
            listOneDayTour.addAll(info.one_day);
            adapterOneDayTour.notifyDataSetChanged();
        }else{
            llOneDayTour.setVisibility(View.GONE);
        }

        // Replaces the description fragment in fmDesc on every call, so a reload swaps in a fresh
        // fragment.
        setPlaceAbout(info.desc);

        if(info.nearby != null && info.nearby.size() > 0){
            llNearby.setVisibility(View.VISIBLE);
            listNearby.clear();
            listNearby.addAll(info.nearby);
            adapterNearby.notifyDataSetChanged();
        }else{
            llNearby.setVisibility(View.GONE);
        }

        // Sets the favorite icon from info.favorited_id: the full icon when it is non-zero, the
        // outline icon when it is zero.
        initLike();
    }

    private void initLike() {
        if (info.favorited_id != 0) {
            ivLike.setImageResource(R.drawable.icon_like_full_main);
        } else {
            ivLike.setImageResource(R.drawable.icon_like_main);
        }
    }


    /**
     * Makes the comment tab active. It returns early if the comments haven't loaded yet, so the
     * tab colors don't change and the strategy fragment stays.
     */
    private void showPlacefmComment() {
        if(commentBean == null){
            return;
        }
        tvStrategyBtn.setTextColor(getResources().getColor(R.color.black));
        tvCommentBtn.setTextColor(getResources().getColor(R.color.main_color));
        if (tripPlaceStratrgyFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Removes the strategy fragment explicitly before replacing the container, then nulls
            // the field so a later strategy click builds a new one.
            fragmentTransaction.remove(tripPlaceStratrgyFragment).commitAllowingStateLoss();
            tripPlaceStratrgyFragment = null;
        }
        tripPlaceCommentFragment = new TripPlaceCommentFragment();
        Gson gson = new Gson();
        // The comment data goes to the fragment as a JSON string in its arguments under
        // "commentBeanJson", so the fragment must decode it back into the same bean type.
        String json = gson.toJson(commentBean);
        Bundle bundle = new Bundle();
        bundle.putString("commentBeanJson", json);
        tripPlaceCommentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fmStrategy, tripPlaceCommentFragment).commitAllowingStateLoss();
    }

    /**
     * Makes the strategy tab active. It always creates a new strategy fragment, removing any
     * comment fragment first.
     */
    private void showPlacefmStrategy() {
        tvStrategyBtn.setTextColor(getResources().getColor(R.color.main_color));
        tvCommentBtn.setTextColor(getResources().getColor(R.color.black));
        if (tripPlaceCommentFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(tripPlaceCommentFragment).commit();
            tripPlaceCommentFragment = null;
        }
        tripPlaceStratrgyFragment = new TripPlaceStratrgyFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fmStrategy, tripPlaceStratrgyFragment).commit();
    }

    //    地点简介
    private void setPlaceAbout(String desc) {
        // Sends the description text to the fragment as the "desc" argument.
        TripPlaceDescFragment tripPlaceAboutFragment = new TripPlaceDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("desc", desc);
        tripPlaceAboutFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fmDesc, tripPlaceAboutFragment).commitAllowingStateLoss();
    }

    /**
     * Inflates one flow_trip_place_tag2 TextView for each tag string. The selection overrides only
     * call the parent behavior.
     */
    private void setTag(List<String> tags) {

        flowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_trip_place_tag2, flowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
    }

    /**
     * Sets up autoplay: looping with a 3000 ms interval, a 1000 ms scroll animation and a hidden
     * indicator. It then creates pages from the image list using BannerViewHolder. Page clicks do
     * nothing.
     */
    private void setBanner(List<String> image) {

        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1.0F), BannerUtils.dp2px(1.0F))
                .setIndicatorHeight(BannerUtils.dp2px(4.0F))
                .setIndicatorWidth(BannerUtils.dp2px(4.0F), BannerUtils.dp2px(10.0F))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity()))
                .setOnPageClickListener(position -> {
                }).create(image);
    }

    /**
     * Sets up the nearby list: distance and rating text, a star score, the city row when a city
     * exists and the rank text; tvType is hidden.
     */
    private void initRecyclerViewNearby() {
        listNearby = new ArrayList<>();
        recyclerViewNearby.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off, so the outer NestedScrollView scrolls the whole page and
        // its scroll listener keeps receiving the offsets.
        recyclerViewNearby.setNestedScrollingEnabled(false);
        adapterNearby = new CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.NearbyBean>(getActivity(), R.layout.item_trip_nearby, listNearby) {
            @Override
            protected void convert(ViewHolder holder, TripPlaceDetailBean.DataBean.InfoBean.NearbyBean nearbyBean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, nearbyBean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, nearbyBean.name);
                holder.setText(R.id.tvDistance, "距离" + nearbyBean.distance + "km");
                holder.setText(R.id.tvScore, "评分" + nearbyBean.rating);
                TripScoreView scoreView = (TripScoreView) holder.getView(R.id.scoreView);
                // An empty rating string gives a score of 0; otherwise it is parsed with
                // Float.valueOf, which throws on a non-numeric string.
                if (TextUtils.isEmpty(nearbyBean.rating)) {
                    scoreView.setScore(0);
                } else {
                    scoreView.setScore(Float.valueOf(nearbyBean.rating));
                }
                if (TextUtils.isEmpty(nearbyBean.city_name)) {
                    holder.setVisible(R.id.llAddress, false);
                } else {
                    holder.setVisible(R.id.llAddress, true);
                    holder.setText(R.id.tvCityName, nearbyBean.city_name);
                }
                holder.setText(R.id.tvRank, nearbyBean.top_text);
                holder.setGone(R.id.tvType, true);
            }
        };
        recyclerViewNearby.setAdapter(adapterNearby);

        adapterNearby.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a nearby item opens another instance of this activity for that place's
                // id, going through the same login check in launch.
                launch(getActivity(), listNearby.get(position).id);
            }
        });
    }


    /**
     * Sets up the one-day tour list with cover, name, time, joined labels, a score/sales/departure
     * line and the starting price.
     */
    private void initRecyclerViewOneDayTour() {
        listOneDayTour = new ArrayList<>();
        recyclerViewOneDayTour.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewOneDayTour.setNestedScrollingEnabled(false);
        adapterOneDayTour = new CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.OneDayBean>(getActivity(), R.layout.item_trip_oneday_tour, listOneDayTour) {
            @Override
            protected void convert(ViewHolder holder, TripPlaceDetailBean.DataBean.InfoBean.OneDayBean oneDayBean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, oneDayBean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, oneDayBean.th_name);
                holder.setText(R.id.tvTime, oneDayBean.usage_time);
                // Joins label names with "|" and no surrounding spaces, for example ["A","B","C"]
                // gives "A|B|C". No labels gives an empty description, which clears text left over
                // from a reused holder.
                if (oneDayBean.product_labels != null && oneDayBean.product_labels.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < oneDayBean.product_labels.size(); i++) {
                        if (i > 0) {
                            stringBuffer.append("|");
                        }
                        stringBuffer.append(oneDayBean.product_labels.get(i).labelName);
                    }
                    holder.setText(R.id.tvDesc, stringBuffer.toString());
                } else {
                    holder.setText(R.id.tvDesc, "");
                }

                // The rating is wrapped in a colored font tag and rendered as HTML, while sales
                // and departure stay plain text, for example "4.5分 | 月销120+ | 上海出发" with 4.5
                // colored.
                holder.setTextHtml(R.id.tvScore, "<font color= '#FFD80E'>" + oneDayBean.rating + "</font>分 | 月销" + oneDayBean.sales + "+ | " + oneDayBean.departure + "出发");
                holder.setText(R.id.tvPrice, oneDayBean.th_price + "起");
                holder.getView(R.id.tvBook).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The listener captures the position at bind time and looks up the item's
                        // id in listOneDayTour to open the booking screen.
                        TripPlaceBookActivity.launch(getActivity(), listOneDayTour.get(position).id);
                    }
                });

            }


        };
        recyclerViewOneDayTour.setAdapter(adapterOneDayTour);
    }


    /**
     * Sets up the ticket list with name, starting price, usage time, sold count and a per-row tag
     * flow layout.
     */
    private void initRecyclerViewTicket() {
        listTicket = new ArrayList<>();
        recyclerViewTicket.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewTicket.setNestedScrollingEnabled(false);
        adapterTicket = new CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.TicketBean>(getActivity(), R.layout.item_trip_ticket, listTicket) {
            @Override
            protected void convert(ViewHolder holder, TripPlaceDetailBean.DataBean.InfoBean.TicketBean ticketBean, int position) {
                holder.setText(R.id.tvName, ticketBean.name);
                holder.setText(R.id.tvPrice, ticketBean.th_price + "起");
                holder.setText(R.id.tvAge, ticketBean.usage_time);
                holder.setText(R.id.tvSaleNum, "已售出" + ticketBean.sales + "份");
                TagFlowLayout flTicketTag = (TagFlowLayout) holder.getView(R.id.flowLayout);
                if (ticketBean.product_labels != null && ticketBean.product_labels.size() > 0) {
                    flTicketTag.setVisibility(View.VISIBLE);
                    setTicketTag(flTicketTag, ticketBean.product_labels);
                } else {
                    // With no labels the tag row is made invisible rather than gone, so it still
                    // takes up its space in the row.
                    flTicketTag.setVisibility(View.INVISIBLE);
                }
                holder.getView(R.id.tvBook).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Booking uses the id of the ticket found in listTicket at the bound
                        // position.
                        TripPlaceBookActivity.launch(getActivity(), listTicket.get(position).id);
                    }
                });
            }


        };
        recyclerViewTicket.setAdapter(adapterTicket);
    }

    /**
     * Turns the label beans into their name strings and inflates one flow_trip_ticket_tag TextView
     * for each into the given row's flow layout.
     */
    private void setTicketTag(TagFlowLayout flowLayout, List<TripPlaceDetailBean.DataBean.InfoBean.TicketBean.ProductLabelsBean> nature_tag) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < nature_tag.size(); i++) {
            tags.add(nature_tag.get(i).labelName);
        }

        flowLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_trip_ticket_tag, flowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
    }


    private void likeDelete() {
        showProgressDialog();
        // Sends 2 as the first argument for removal, where likeAdd sends 1.
        new TripController().addLike(2, id, null, this, new onCallBack<TripLikeBean>() {
            @Override
            public void onSuccess(TripLikeBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.cancel_collect));
                // The local flag is cleared and the icon updated right away; getDetail also
                // reloads the whole detail, which calls setData and initLike again.
                info.favorited_id = 0;
                getDetail();
                initLike();
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                showErrorToast(result);
            }
        });
    }

    private void likeAdd() {
        showProgressDialog();
        new TripController().addLike(1, id, null, this, new onCallBack<TripLikeBean>() {
            @Override
            public void onSuccess(TripLikeBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.collect_success));
                // Any non-zero value marks the place as favorited for changeCollect and initLike.
                // No reload follows, so info keeps this marker instead of a value from the server.
                info.favorited_id = 1;
                initLike();
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                showErrorToast(result);
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // A "pay_success" event closes this screen.
        if (event.getMessage().equals("pay_success")) {
            finish();
        }
    }
}
