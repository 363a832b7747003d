/*
 * Shows the detail screen for one trip product, identified by an id passed in the launching
 * intent. initData defers setup until the banner has been laid out; initView then measures the
 * banner, builds the list adapters, wires the click handlers, shows the strategy tab and starts
 * the detail and comment requests. A successful detail request fills the screen through setData
 * and stores the response in info, which the ask-way, map and like handlers then read. Scrolling
 * fades the top bar from transparent to yellow across the banner's height, and a "pay_success"
 * event closes the screen.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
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
import com.qf.mika_kungfu.bean.TripProductDetailBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.IMUtil;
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

/*
 * 景点详情
 * */
public class TripProductDetailActivity extends BaseActivity {

    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.clAddress)
    ConstraintLayout clAddress;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.tvPlaceTitle)
    TextView tvPlaceTitle;
    @BindView(R.id.headerListView)
    HeaderListViewGroup headerListView;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPeopleNum)
    TextView tvPeopleNum;
    @BindView(R.id.tvPeopleNum2)
    TextView tvPeopleNum2;
    @BindView(R.id.llTicket)
    LinearLayout llTicket;
    @BindView(R.id.recyclerViewTicket)
    RecyclerView recyclerViewTicket;
    @BindView(R.id.llOneDayTour)
    LinearLayout llOneDayTour;
    @BindView(R.id.recyclerViewOneDayTour)
    RecyclerView recyclerViewOneDayTour;
    @BindView(R.id.fmDesc)
    FrameLayout fmDesc;
    @BindView(R.id.tvDescBtn)
    TextView tvDescBtn;
    @BindView(R.id.llNearby)
    LinearLayout llNearby;
    @BindView(R.id.recyclerViewNearby)
    RecyclerView recyclerViewNearby;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    //bottom
    @BindView(R.id.tvStrategyBtn)
    TextView tvStrategyBtn;
    @BindView(R.id.tvCommentBtn)
    TextView tvCommentBtn;
    @BindView(R.id.tvEvaluateNum)
    TextView tvEvaluateNum;
    @BindView(R.id.fmStrategy)
    FrameLayout fmStrategy;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivCustomServer)
    ImageView ivCustomServer;
    @BindView(R.id.tvAsk)
    TextView tvAsk;
    @BindView(R.id.tvBook)
    TextView tvBook;
    @BindView(R.id.tvBookBtn)
    TextView tvBookBtn;


    /**
     * Measured in initView after the first layout pass, and used as the scroll distance over which
     * the top bar fades in; a value of 0 turns the fade off.
     */
    int bannerHeight;
    /**
     * Product id read from the "id" extra; it is sent with the detail, comment, booking and like
     * requests.
     */
    String id;
    List<TripPlaceDetailBean.DataBean.InfoBean.TicketBean> listTicket;
    List<TripPlaceDetailBean.DataBean.InfoBean.OneDayBean> listOneDayTour;
    List<TripPlaceDetailBean.DataBean.InfoBean.NearbyBean> listNearby;
    /**
     * After each completed tab switch, only the fragment for the tab just shown is non-null, so
     * the other tab's method knows what to remove.
     */
    TripPlaceStratrgyFragment tripPlaceStratrgyFragment;
    TripPlaceCommentFragment tripPlaceCommentFragment;
    CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.TicketBean> adapterTicket;
    CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.OneDayBean> adapterOneDayTour;
    CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.NearbyBean> adapterNearby;
    /**
     * Stays null until getComment succeeds; showPlacefmComment does nothing while it is null.
     */
    TripPlaceEvaluateBean.DataBean.InfoBean commentBean;
    /**
     * Set only by setData; favorited_id 0 means not collected, and any other value means
     * collected.
     */
    TripProductDetailBean.DataBean.InfoBean info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_product_detail);
    }

    /**
     * Returns without starting anything when LoginUtil.interceptLogin returns true. The check runs
     * against the app's current activity rather than the given context, and the id is stored under
     * the same "id" key that initData reads back.
     */
    public static void launch(Context context, String id) {
        if (LoginUtil.interceptLogin(AppManager.getAppManager().currentActivity()))
            return;
        Intent intent = new Intent(context, TripProductDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Posting to the banner delays initView until the banner has been measured, so
        // getMeasuredHeight returns its real height instead of 0.
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
    }

    /**
     * The adapters are set up before any request is made, so their lists exist before data can
     * arrive. The detail and comment requests run independently, and either one may finish first.
     */
    private void initView() {
        setStateBarUi(0);
        bannerHeight = bannerView.getMeasuredHeight();
        initRecyclerViewTicket();
        initRecyclerViewOneDayTour();
        initRecyclerViewNearby();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("devlog", "onScrollChange scrollY " + scrollY);
                // Inside the banner the bar fades; past it, the bar is solid and the page title is
                // shown.
                if (bannerHeight > 0 && scrollY < bannerHeight) {
                    // Worked example: with bannerHeight 600 and scrollY 150, 255*150 = 38250,
                    // divided by 600f gives 63.75, which is cast to 63, or hex "3f", producing
                    // "#3fFFD80E".
                    int alpha = (int) (255 * scrollY / (float) bannerHeight);
                    // Clamps a negative result, which a negative scrollY would produce, to fully
                    // transparent.
                    alpha = alpha >= 0 ? alpha : 0;
                    String alpha2 = Integer.toHexString(alpha);
                    // Pads a single hex digit, for example alpha 10 gives "a" and becomes "0a", so
                    // the string keeps the eight-digit #AARRGGBB form that Color.parseColor
                    // accepts.
                    alpha2 = alpha2.length() == 1 ? "0" + alpha2 : alpha2;
                    clTop.setBackgroundColor(Color.parseColor("#" + alpha2 + "FFD80E"));
                    tvPageTitle.setVisibility(View.INVISIBLE);
                } else if (bannerHeight == 0) {
                    // Without a measured banner there is no span to fade over, so the bar stays
                    // fully transparent and the title stays hidden.
                    clTop.setBackgroundColor(Color.parseColor("#00FFD80E"));
                    tvPageTitle.setVisibility(View.INVISIBLE);
                } else {
                    // Once scrolled past the banner, the bar uses the solid theme color and shows
                    // the title that setData copied into tvPageTitle.
                    clTop.setBackgroundColor(getResources().getColor(R.color.main_color));
                    tvPageTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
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
                // Reads the name and address of info.poi, which setData stored from the detail
                // response.
                FindStoreAskWayActivity.launch(getActivity(), info.poi.name, info.poi.address);
            }
        });
        clAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the map only when both coordinate strings are non-empty; they are parsed
                // with Double.valueOf before launching.
                if (!TextUtils.isEmpty(info.poi.lat) && !TextUtils.isEmpty(info.poi.lng))
                    StoreLocationMapActivity.launch(getActivity(), Double.valueOf(info.poi.lat),
                            Double.valueOf(info.poi.lng), info.name, info.poi.address);
            }
        });
        // The animated icon load is posted so that it runs after the view is attached to the
        // window.
        ivCustomServer.post(new Runnable() {
            @Override
            public void run() {

                Glide.with(getActivity()).asGif().load(R.drawable.custom_server).into(ivCustomServer);
            }
        });
        ivCustomServer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                IMUtil.connectServer(getActivity());
            }
        });
        tvBook.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                TripPlaceBookActivity.launch(getActivity(), id);
            }
        });
        // The strategy tab is the default tab; the comment tab can only be opened later, once
        // commentBean has arrived.
        showPlacefmStrategy();
        getDetail();
        getComment();
    }

    /**
     * Chooses the request from the current state: favorited_id 0 adds a like, anything else
     * removes it.
     */
    private void changeCollect(){
        if (info.favorited_id == 0)
            likeAdd();
        else
            likeDelete();
    }
    /**
     * Requests the first page of evaluations and keeps result.data.info in commentBean. Failures
     * are ignored, so the comment tab simply stays unresponsive.
     */
    private void getComment() {
        new TripController().getEvaluateList(id, null, 1, TripProductDetailActivity.this,
                new onCallBack<TripPlaceEvaluateBean>() {
                    @Override
                    public void onSuccess(TripPlaceEvaluateBean result) {
                        commentBean = result.data.info;
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }

    /**
     * On success, closes any progress dialog and the loading layout, then passes the data to
     * setData. On failure, shows the error and closes the screen, because the page has nothing to
     * display without the detail. likeDelete also calls this to refresh info.
     */
    private void getDetail() {
        new TripController().getProductDetail(id, TripProductDetailActivity.this, new onCallBack<TripProductDetailBean>() {
            @Override
            public void onSuccess(TripProductDetailBean result) {
                dismissProgressDialog();
                hideLoadingLayout();
                setData(result.data.info);
            }

            @Override
            public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
                finish();
            }
        });
    }

    /**
     * Stores info first, because the click handlers and initLike read the field. This screen hides
     * the tag flow, rank, visitor counts, header list, ticket, one-day and nearby sections, and
     * fills only the banner, name, score, price, city, address, distance with a "km" suffix, the
     * description and the like icon.
     */
    private void setData(TripProductDetailBean.DataBean.InfoBean info) {
        this.info = info;
        setBanner(info.image);
        XUtil.setGone(flowLayout, true);
        XUtil.setText(tvPlaceTitle, info.name);
        XUtil.setText(tvPageTitle, info.name);
        XUtil.setGone(tvRank, true);
        XUtil.setVisible(tvEvaluateNum, false);
        XUtil.setText(tvScore, info.rating);
        XUtil.setText(tvPrice, info.th_price);
        XUtil.setText(tvArea, info.city_name);
        XUtil.setText(tvAddress, info.poi.address);
        XUtil.setText(tvDistance, info.distance + "km");
        XUtil.setGone(tvPeopleNum, true);
        XUtil.setGone(tvPeopleNum2, true);
        XUtil.setGone(headerListView, true);
        llTicket.setVisibility(View.GONE);
        llOneDayTour.setVisibility(View.GONE);
        setPlaceAbout(info.des);
        llNearby.setVisibility(View.GONE);
        initLike();
    }


    /**
     * Chooses the filled or outlined heart from favorited_id, so it must run after info is set or
     * changed.
     */
    private void initLike() {
        if (info.favorited_id != 0) {
            ivLike.setImageResource(R.drawable.icon_like_full_main);
        } else {
            ivLike.setImageResource(R.drawable.icon_like_main);
        }
    }

    /**
     * Returns early until comments have loaded. Otherwise it highlights the comment tab, removes
     * any strategy fragment, and replaces the fmStrategy container with a new comment fragment
     * that receives commentBean as a Gson JSON string under "commentBeanJson".
     */
    private void showPlacefmComment() {
        if (commentBean == null)
            return;
        tvStrategyBtn.setTextColor(getResources().getColor(R.color.black));
        tvCommentBtn.setTextColor(getResources().getColor(R.color.main_color));
        if (tripPlaceStratrgyFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(tripPlaceStratrgyFragment).commit();
            tripPlaceStratrgyFragment = null;
        }
        tripPlaceCommentFragment = new TripPlaceCommentFragment();
        String json = new Gson().toJson(commentBean);
        Bundle bundle = new Bundle();
        bundle.putString("commentBeanJson", json);
        tripPlaceCommentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fmStrategy, tripPlaceCommentFragment).commit();
    }

    /**
     * Mirrors showPlacefmComment: highlights the strategy tab, removes any comment fragment, and
     * puts a new strategy fragment into the shared fmStrategy container.
     */
    private void showPlacefmStrategy() {
        tvStrategyBtn.setTextColor(getResources().getColor(R.color.main_color));
        tvCommentBtn.setTextColor(getResources().getColor(R.color.black));
        if (tripPlaceCommentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(tripPlaceCommentFragment).commit();
            tripPlaceCommentFragment = null;
        }
        tripPlaceStratrgyFragment = new TripPlaceStratrgyFragment();
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fmStrategy, tripPlaceStratrgyFragment).commit();

    }

    /**
     * Puts the description text under "desc" in a new fragment placed in fmDesc.
     * commitAllowingStateLoss lets the transaction go through even if this network callback
     * arrives after the activity's state was saved, where a plain commit would throw.
     */
    private void setPlaceAbout(String des) {
        TripPlaceDescFragment fragment = new TripPlaceDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("desc", des);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fmDesc, fragment).commitAllowingStateLoss();
    }

    /**
     * Fills the activity's flowLayout with one TextView per label, each inflated from
     * flow_trip_place_tag2 without being attached to its parent.
     */
    private void setTag(List<String> labels) {
        flowLayout.setAdapter(new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_trip_place_tag2,
                        flowLayout, false);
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
     * Configures the banner to loop and autoplay every 3000 ms with a 1000 ms page scroll and a
     * hidden indicator. BannerViewHolder renders each image string, and create(images) builds the
     * pages; page clicks do nothing.
     */
    private void setBanner(List<String> images) {
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity()))
                .setOnPageClickListener(position -> {

                })
                .create(images);
    }

    /**
     * Nested scrolling is turned off so that the list scrolls with the outer NestedScrollView.
     * Tapping an item opens TripPlaceDetailNewActivity for that item's id, looked up in listNearby
     * by adapter position.
     */
    private void initRecyclerViewNearby() {
        listNearby = new ArrayList<>();
        recyclerViewNearby.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNearby.setNestedScrollingEnabled(false);
        adapterNearby = new CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.NearbyBean>(getActivity(),
                R.layout.item_trip_nearby, listNearby) {
            @Override
            protected void convert(ViewHolder holder, TripPlaceDetailBean.DataBean.InfoBean.NearbyBean item, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, item.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, item.name);
                holder.setText(R.id.tvDistance, "距离" + item.distance + "km");
                holder.setText(R.id.tvScore, "评分" + item.rating);
                TripScoreView scoreView = holder.getView(R.id.scoreView);
                // An empty rating shows zero stars; otherwise the rating string is parsed as a
                // float for the score view.
                if (TextUtils.isEmpty(item.rating)){
                    scoreView.setScore(0);
                }else {
                    scoreView.setScore(Float.valueOf(item.rating));
                }
                // Hides the whole address row when the item has no city name, and shows it again
                // otherwise, because recycled rows keep their previous visibility.
                if (TextUtils.isEmpty(item.city_name)) {
                    holder.setVisible(R.id.llAddress, false);
                } else {
                    holder.setVisible(R.id.llAddress, true);
                    holder.setText(R.id.tvCityName, item.city_name);
                }
                holder.setText(R.id.tvRank, item.top_text);
                holder.setGone(R.id.tvType, true);
            }
        };
        recyclerViewNearby.setAdapter(adapterNearby);
        adapterNearby.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TripPlaceDetailNewActivity.launch(getActivity(), listNearby.get(position).id);
            }
        });
    }


    /**
     * Builds the one-day tour list; each row's book button opens TripPlaceBookActivity with that
     * row's product id.
     */
    private void initRecyclerViewOneDayTour() {
        listOneDayTour = new ArrayList<>();
        recyclerViewOneDayTour.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewOneDayTour.setNestedScrollingEnabled(false);
        adapterOneDayTour = new CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.OneDayBean>(getActivity(),
                R.layout.item_trip_oneday_tour, listOneDayTour) {
            @Override
            protected void convert(ViewHolder holder, TripPlaceDetailBean.DataBean.InfoBean.OneDayBean item, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, item.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, item.th_name);
                holder.setText(R.id.tvTime, item.usage_time);
                // Joins the label names with "|", for example labels A and B become "A|B"; an
                // empty or null label list clears the text so a recycled row does not keep old
                // labels.
                if (item.product_labels != null && item.product_labels.size() > 0) {
                    StringBuffer sf = new StringBuffer();
                    for (int i = 0; i < item.product_labels.size(); i++) {
                        if (i > 0)
                            sf.append("|");
                        sf.append(item.product_labels.get(i).labelName);
                    }
                    holder.setText(R.id.tvDesc, sf.toString());
                } else {
                    holder.setText(R.id.tvDesc, "");
                }
                // Rendered as HTML: the rating in yellow, followed by the monthly sales and the
                // departure place, separated by "|".
                holder.setTextHtml(R.id.tvScore, "<font color= '#FFD80E'>" + item.rating + "</font>分 | 月销"
                        + item.sales + "+ | " + item.departure + "出发");
                holder.setText(R.id.tvPrice, item.th_price + "起");
                holder.getView(R.id.tvBook).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Uses the position captured when this row was bound; the listener is
                        // replaced on every bind, so it follows the row's current item.
                        TripPlaceBookActivity.launch(getActivity(), listOneDayTour.get(position).id);
                    }
                });
            }
        };
        recyclerViewOneDayTour.setAdapter(adapterOneDayTour);
    }


    /**
     * Builds the ticket list, with the same non-nested scrolling and per-row book button as the
     * one-day list.
     */
    private void initRecyclerViewTicket() {
        listTicket = new ArrayList<>();
        recyclerViewTicket.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewTicket.setNestedScrollingEnabled(false);
        adapterTicket = new CommonAdapter<TripPlaceDetailBean.DataBean.InfoBean.TicketBean>(getActivity(),
                R.layout.item_trip_ticket, listTicket) {
            @Override
            protected void convert(ViewHolder holder, TripPlaceDetailBean.DataBean.InfoBean.TicketBean item, int position) {
                holder.setText(R.id.tvName, item.name);
                holder.setText(R.id.tvPrice, item.th_price + "起");
                holder.setText(R.id.tvAge, item.usage_time);
                holder.setText(R.id.tvSaleNum, "已售出" + item.sales + "份");
                TagFlowLayout flLayout = holder.getView(R.id.flowLayout);
                // Tags are shown only when labels exist; otherwise the layout becomes INVISIBLE
                // rather than GONE, so it keeps its space in the row.
                if (item.product_labels != null && item.product_labels.size() > 0) {
                    flLayout.setVisibility(View.VISIBLE);
                    setTicketTag(flLayout, item.product_labels);
                } else {
                    flLayout.setVisibility(View.INVISIBLE);
                }
                holder.getView(R.id.tvBook).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        TripPlaceBookActivity.launch(getActivity(), listTicket.get(position).id);
                    }
                });

            }
        };
        recyclerViewTicket.setAdapter(adapterTicket);
    }

    /**
     * Converts the label beans to their labelName strings and inflates one flow_trip_ticket_tag
     * TextView for each. The flowLayout parameter hides the activity field of the same name, so
     * the tags go into the row's own layout.
     */
    private void setTicketTag(TagFlowLayout flowLayout, List<TripPlaceDetailBean.DataBean.InfoBean.TicketBean.ProductLabelsBean> product_labels) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < product_labels.size(); i++)
            list.add(product_labels.get(i).labelName);
        flowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_trip_ticket_tag,
                        flowLayout, false);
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
     * Sends addLike with action 2, then on success sets favorited_id to 0 and updates the icon
     * right away. It also calls getDetail, which later replaces info with fresh server data and
     * runs initLike again through setData.
     */
    private void likeDelete() {
        showProgressDialog();
        new TripController().addLike(2, info.poi.id, id, TripProductDetailActivity.this,
                new onCallBack<TripLikeBean>() {
                    @Override
                    public void onSuccess(TripLikeBean result) {
                        dismissProgressDialog();
                        showSuccessToast(getResources().getString(R.string.cancel_collect));
                        info.favorited_id = 0;
                        getDetail();
                        initLike();

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        dismissProgressDialog();
                        showErrorToast(errorMsg);

                    }
                });
    }

    /**
     * Sends addLike with action 1, and on success sets favorited_id to 1 locally and updates the
     * icon, without fetching the detail again.
     */
    private void likeAdd() {
        showProgressDialog();
        new TripController().addLike(1, info.poi.id, id, TripProductDetailActivity.this,
                new onCallBack<TripLikeBean>() {
                    @Override
                    public void onSuccess(TripLikeBean result) {
                        dismissProgressDialog();
                        showSuccessToast(getResources().getString(R.string.collect_success));
                        info.favorited_id = 1;
                        initLike();

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        dismissProgressDialog();
                        showErrorToast(errorMsg);

                    }
                });
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * The base title bar is hidden because this screen draws its own top bar, clTop, whose color
     * follows the scroll position.
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * Closes this detail screen when an event with the message "pay_success" arrives.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (messageEvent.getMessage().equals("pay_success")){
            finish();
        }
    }

}
