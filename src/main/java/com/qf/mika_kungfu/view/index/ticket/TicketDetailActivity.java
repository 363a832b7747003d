/*
 * Shows the detail screen for one ticket. It is launched with an id and a title, waits for layout,
 * wires up its lists, tabs and click handlers, then fetches the detail over the network and fills
 * every view from one info object kept in infoBean. The header is either a video player, when the
 * info carries a non-empty video string, or an image banner; the player's measured height is used
 * to push the content below it. Distance comes from the server, or from a routing call between the
 * user's last location and the first product's coordinates. Favoriting switches between add and
 * delete calls based on favorited_id, updates the shown count locally and posts "refresh_like"; a
 * "pay_success" event closes the screen.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.XNestedScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.here.sdk.routing.Route;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.LikeIdBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.TicketDetailBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.http.TicketController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.VideoUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;
import com.qf.mika_kungfu.widget.HeaderListViewGroup;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TicketDetailActivity extends BaseActivity {


    /**
     * The "id" extra is read in initData for the detail request, and the "title" extra is returned
     * by setTitleText.
     */
    public static void launch(Context context, String id, String title){
        context.startActivity(new Intent(context, TicketDetailActivity.class)
                .putExtra("id", id)
                .putExtra("title", title));
    }



    @BindView(R.id.nestedScrollView)
    XNestedScrollView nestedScrollView;


    @BindView(R.id.video_view)
    TXCloudVideoView mPlayerView;
    @BindView(R.id.pbVideo)
    ProgressBar pbVideo;
    @BindView(R.id.seekBarVideo)
    SeekBar seekBarVideo;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;
    //视频工具类
    VideoUtil videoUtil;

    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvTicketTitle)
    TextView tvTicketTitle;
    @BindView(R.id.recyclerViewTag)
    RecyclerView recyclerViewTag;

    @BindView(R.id.tvTicketTime)
    TextView tvTicketTime;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvBooking)
    TextView tvBooking;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.clAddress)
    ConstraintLayout clAddress;

    @BindView(R.id.headerListView)
    HeaderListViewGroup headerListView;
    @BindView(R.id.tvInterestTxt)
    TextView tvInterestTxt;
    @BindView(R.id.tvInterestTotalNum)
    TextView tvInterestTotalNum;
    @BindView(R.id.tvMoreThen)
    TextView tvMoreThen;
    /**
     * Backs adapterRecommend. It is created in initRecyclerviewRecommend and refilled with the
     * info's product_list in setData; clicking a row opens another detail screen for that entry.
     */
    List<TicketDetailBean.DataBean.InfoBean.ProductListBean> listRecommend;
    CommonAdapter<TicketDetailBean.DataBean.InfoBean.ProductListBean> adapterRecommend;

    @BindView(R.id.rbDetail)
    RadioButton rbDetail;
    @BindView(R.id.rbMerchant)
    RadioButton rbMerchant;


    /**
     * Backs adapterTag. It stays null until initView runs, so setData must not run before
     * initView.
     */
    List<String> listTag;
    CommonAdapter<String> adapterTag;

    /**
     * Ticket id from the launch intent. It is sent in the detail request and again as the
     * favorited item id in likeAdd.
     */
    String id;
    /**
     * Set by setData when the detail arrives. The address click and getDstance return early while
     * it is still null.
     */
    TicketDetailBean.DataBean.InfoBean infoBean;


    @BindView(R.id.llFirst)
    LinearLayout llFirst;
    @BindView(R.id.recyclerViewRecommend)
    RecyclerView recyclerViewRecommend;

    /**
     * Both fragments are built once in setData and then reused on every tab switch. They are null
     * until the first detail arrives.
     */
    TicketDetailFragment ticketDetailFragment;
    TicketMerchantFragment ticketMerchantFragment;

    @BindView(R.id.rlBottomCollect)
    RelativeLayout rlBottomCollect;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.rlCollect)
    RelativeLayout rlCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
    }

    @Override
    protected String setTitleText() {
        // Screen title taken from the extra that launch puts in.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        setStateBarUi(0);
        setMainColorHeader();
        //等布局完成后再初始化并请求详情
        tvBooking.post(new Runnable() {
            @Override
            public void run() {
                // initView creates listTag, listRecommend and their adapters, and setData fills
                // them. The order is therefore initView, then getDetail.
                initView();
                getDetail();
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // Only logs the vertical scroll offset; scrolling triggers nothing else here.
                Log.e("xing", "scrollY "+i1);
            }
        });
        //点击地址的布局
        clAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map needs a loaded detail, a first product that has ticket_info, and a
                // non-empty latitude. Both coordinates are parsed with Double.valueOf, so they
                // must be numeric strings.
                if (null == infoBean) return;
                if (infoBean.product_list.size() == 0) return;
                if (infoBean.product_list.get(0).ticket_info == null) return;
                if (TextUtils.isEmpty(infoBean.product_list.get(0).ticket_info.product_lat)) return;
                // Opens the map at the first product's coordinates, labelled with the ticket name
                // and that product's address.
                StoreLocationMapActivity.launch(getActivity(),
                        Double.valueOf(infoBean.product_list.get(0).ticket_info.product_lat),
                Double.valueOf(infoBean.product_list.get(0).ticket_info.product_lng),
                        infoBean.name,
                        infoBean.product_list.get(0).ticket_info.address);
            }
        });
    }

    /**
     * 触发onPause
     */
    private void pauseVideo(){
        // videoUtil exists only once setData has seen a non-empty video, so the null check covers
        // banner-only tickets.
        if(null != videoUtil){
            videoUtil.onPause();
        }
    }


    private void getDetail(){
        // On success the info goes to setData and the loading layout is hidden. On failure an
        // error toast is shown and the screen finishes, because there is nothing to display.
        new TicketController().getDetail(id, this, new onCallBack<TicketDetailBean>() {
            @Override
            public void onSuccess(TicketDetailBean response) {
                setData(response.data.info);
                hideLoadingLayout();
            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
                finish();
            }
        });
    }

    private void setData(TicketDetailBean.DataBean.InfoBean info) {
        infoBean = info;
        // A non-empty video string chooses the video header. Otherwise the image banner is built
        // and the video area is removed.
        if(!TextUtils.isEmpty(info.video)){
            //视频非必填
            rlVideo.setVisibility(View.VISIBLE);
            //初始化视频高度
            int videoViewHeight = mPlayerView.getMeasuredHeight();
            Log.e("xing", "videoViewHeight " + videoViewHeight);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llFirst.getLayoutParams();
            // llFirst is pushed down by the video height so the content starts below the player.
            // The same height is handed to the scroll view through setInterceptTopPadding.
            lp.topMargin = videoViewHeight;
            llFirst.setLayoutParams(lp);
            nestedScrollView.setInterceptTopPadding(videoViewHeight);

            RelativeLayout.LayoutParams lpCollect = (RelativeLayout.LayoutParams) rlCollect.getLayoutParams();
            // The favorite badge sits 25dp above the player's bottom edge. For example, a 600px
            // player at 3x density gives a topMargin of 600 - 75 = 525.
            lpCollect.topMargin = videoViewHeight-DisplayUtil.dip2px(getActivity(), 25f);
            rlCollect.setLayoutParams(lpCollect);

            // The player is initialised only once. A later setData call keeps the first video.
            if(null == videoUtil){
                videoUtil = new VideoUtil();
                videoUtil.initVideo(getActivity(), mPlayerView, info.video, pbVideo, seekBarVideo, ivPlay, rlVideo);
            }

        }else{
            setBanner(info.images);
            rlVideo.setVisibility(View.GONE);
        }

        XUtil.setText(tvTicketTitle, info.name);
        // Clearing and then adding replaces the whole tag list; info.tags must be non-null.
        listTag.clear();
        listTag.addAll(info.tags);
        adapterTag.notifyDataSetChanged();

        // Only the first session date is shown. It is parsed with the pattern yyyy-MM-dd, and once
        // the current time is past that timestamp the booking button switches to the expired text,
        // is disabled and gets a grey background.
        if(null != info.session && info.session.size() > 0){
            XUtil.setText(tvTicketTime, info.session.get(0));
            //给定时间是否过期
            long ticketTime = TimeUtil.dateToTimestamp(info.session.get(0), "yyyy-MM-dd");
            if(System.currentTimeMillis() > ticketTime){
                tvBooking.setText(getResources().getString(R.string.expired));
                tvBooking.setEnabled(false);
                tvBooking.setBackgroundResource(R.drawable.bg_radiu5_ccccce);
            }
        }else{
            XUtil.setGone(tvTicketTime, true);
        }

        // Falls back to the first product's ticket duration when the info's own duration is empty.
        // The value is then placed between the "about" text and the minutes text.
        String duration = info.duration;
        if(TextUtils.isEmpty(duration) && null != info.product_list && info.product_list.size() > 0
                && null != info.product_list.get(0).ticket_info){
            duration = info.product_list.get(0).ticket_info.duration;
        }

        XUtil.setText(tvDuration, getResources().getString(R.string.about2)+duration+getResources().getString(R.string.min) + getResources().getString(R.string.subject_on_site));

        XUtil.setText(tvPrice, info.price_text);
        //地址
        XUtil.setText(tvArea, info.city_name);
        XUtil.setText(tvAddress, info.address);

        // A distance that parses to 0, such as "0" or "0.0", and an empty distance both trigger a
        // route lookup. Any other value is shown as sent with a km suffix, so "3.2" becomes
        // "3.2km". A non-numeric string makes Float.valueOf throw.
        if(!TextUtils.isEmpty(info.distance) && Float.valueOf(info.distance).floatValue() == 0f){
            //计算距离
            getDstance();
        }else if(TextUtils.isEmpty(info.distance)){
            getDstance();
        }else{
            XUtil.setText(tvDistance, info.distance + "km");
        }

        // The same follow.quantity fills both texts. likeAdd and likeDelete later parse
        // tvInterestTotalNum back to an int, so it must hold a plain integer.
        XUtil.setText(tvInterestTxt, getResources().getString(R.string.interested_this_activity,""+ info.follow.quantity));
        XUtil.setText(tvInterestTotalNum,""+ info.follow.quantity);
        XUtil.setText(tvMoreThen, getResources().getString(R.string.exceed)+ info.follow.accountForPercentage + getResources().getString(R.string.same_type_activity));
        headerListView.setHeader(info.follow.avatar);

        // The merchant fragment receives the merchant object as a Serializable. The detail
        // fragment receives the description and the merchant's notice.
        if(null == ticketMerchantFragment){
            ticketMerchantFragment = new TicketMerchantFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("merchant", info.merchant);
            ticketMerchantFragment.setArguments(bundle);
        }

        if(null == ticketDetailFragment){
            ticketDetailFragment = new TicketDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("desc", info.des);
            bundle.putString("notice", info.merchant.notice);
            ticketDetailFragment.setArguments(bundle);
        }

        //默认选中详情tab
        rbDetail.setChecked(true);

        // Replaces the recommendation rows with the info's products.
        listRecommend.clear();
        listRecommend.addAll(info.product_list);
        adapterRecommend.notifyDataSetChanged();

        //显示心心
        initLikeIcon();
    }

    /**
     * 获取当前定位的距离
     */
    private void getDstance(){
        // Same guards as the address click: no detail, no products, no ticket_info, or an empty
        // latitude means no route request.
        if(null == infoBean ) return;
        if(infoBean.product_list.size() == 0) return;
        if(infoBean.product_list.get(0).ticket_info == null) return;
        if(TextUtils.isEmpty(infoBean.product_list.get(0).ticket_info.product_lat)) return;

        // Asks the routing helper for a route from the user's last stored location to the first
        // product's coordinates. The result arrives in the callback below.
        HereLocationUtil.getCarDistance(
                UserUtil.getInstanse().getLastLocationLat(),
                UserUtil.getInstanse().getLastLocationLng(),
                Double.valueOf(infoBean.product_list.get(0).ticket_info.product_lat),
                Double.valueOf(infoBean.product_list.get(0).ticket_info.product_lng),
                new HereLocationUtil.RouteCallBack() {
            @Override
            public void routeCallBack(Route route) {
                int distance = route.getLengthInMeters();//单位米
                // Up to 1000 m the value is shown in metres, so exactly 1000 shows "1000m".
                if(distance > 1000){
                    // For example, 2350 m gives 2.35, which is formatted by FormatUtil and
                    // followed by "km".
                    XUtil.setText(tvDistance, FormatUtil.setDoubleToString(distance/1000.0)+"km");
                }else{
                    XUtil.setText(tvDistance, distance+"m");
                }
            }
        });
    }

    private void initView() {

        initRecyclerviewTag();
        initRecyclerviewRecommend();
        initRadioButton();

        tvBooking.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The whole infoBean is serialised to JSON and handed to the confirm screen.
                TicketConfirmActivity.launch(getActivity(), new Gson().toJson(infoBean));
            }
        });

        //喜欢这个活动布局点击
        rlBottomCollect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Uses infoBean directly, so it relies on the detail having loaded.
                changeCollect();
            }
        });
    }

    /**
     * 添加或移除收藏
     */
    private void changeCollect(){
        // A favorited_id of 0 means the ticket is not favorited. Any other value is the id of the
        // favorite record that likeDelete removes.
        if(infoBean.favorited_id == 0){
            likeAdd();
        }else{
            likeDelete();
        }
    }

    private void likeDelete(){
        showProgressDialog();
        StoreController controller = new StoreController();
        List<String> ids = new ArrayList<>();
        // The delete call takes a JSON array of id strings, so a favorited_id of 57 is sent as
        // ["57"].
        ids.add(""+infoBean.favorited_id);
        controller.storeLikeDelete("App.MerchantStoreLike.ListDelete", new Gson().toJson(ids), this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean response) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.cancel_collect));
                // Resetting favorited_id to 0 makes the next tap add again. The shown count is
                // decreased from its current text and clamped at 0, so a displayed 0 stays 0.
                infoBean.favorited_id = 0;
                int total = Integer.valueOf(tvInterestTotalNum.getText().toString()).intValue()-1;
                if(total < 0) total = 0;
                tvInterestTotalNum.setText(total+"");

                // Lets EventBus subscribers elsewhere refresh their favorite lists.
                EventBus.getDefault().post(new MessageEvent("refresh_like"));
                initLikeIcon();//显示心心
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    private void initLikeIcon(){
        // A positive favorited_id shows the filled heart and the badge. Otherwise the badge is
        // made INVISIBLE, which keeps its layout space, and the outline icon is used.
        if(infoBean.favorited_id > 0){
            ivCollect.setImageResource(R.drawable.icon_like_full_main);
            rlCollect.setVisibility(View.VISIBLE);
        }else {
            rlCollect.setVisibility(View.INVISIBLE);
            ivCollect.setImageResource(R.drawable.icon_like_6f);
        }
    }

    /**
     * 收藏
     */
    private void likeAdd(){
        showProgressDialog();
        // Adds a favorite from the merchant id and this ticket's id.
        new StoreController().storeLikeAdd(""+infoBean.merchant.id, ""+id, this, new onCallBack<LikeIdBean>() {
            @Override
            public void onSuccess(LikeIdBean response) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.collect_success));
                // The first returned id becomes favorited_id, so a later tap deletes exactly that
                // record.
                infoBean.favorited_id = response.data.info.get(0).id;
                // The shown count goes up by one with no upper bound; it is parsed from the
                // current text as an int.
                int total = Integer.valueOf(tvInterestTotalNum.getText().toString()).intValue()+1;
                tvInterestTotalNum.setText(total+"");
                EventBus.getDefault().post(new MessageEvent("refresh_like"));
                initLikeIcon();//显示心心
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }


    private void initRecyclerviewRecommend() {
        recyclerViewRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRecommend = new ArrayList<>();
        // Each recommended product row binds its own tag list, image, name, address, time and type
        // label.
        adapterRecommend = new CommonAdapter<TicketDetailBean.DataBean.InfoBean.ProductListBean>(getActivity(), R.layout.item_ticket_detail_recommend, listRecommend) {
            @Override
            protected void convert(ViewHolder holder, TicketDetailBean.DataBean.InfoBean.ProductListBean itemPost,  int position) {
                RecyclerView recyclerViewTag = holder.getView(R.id.recyclerViewTag);
                setRecommendTag(recyclerViewTag, itemPost.tags);
                holder.setImageViewByGlide(R.id.ivCovert, itemPost.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, itemPost.use_name);
                holder.setText(R.id.tvAddress, null == itemPost.ticket_info ? "" : itemPost.ticket_info.address);
                String time = "";
                if(null != itemPost.ticket_info && !TextUtils.isEmpty(itemPost.ticket_info.numbers)){
                    // ticket_info.numbers holds a JSON array of strings, and its first element is
                    // shown as the time. An empty array or a missing ticket_info leaves the time
                    // empty.
                    Type type = new TypeToken<ArrayList<String>>(){}.getType();
                    List<String> numbers = new Gson().fromJson(itemPost.ticket_info.numbers, type);
                    if(numbers.size() > 0){
                        time = numbers.get(0);
                    }
                }
                holder.setText(R.id.tvTime, time);
                holder.setText(R.id.tvType, itemPost.store_type_name);
                holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.bg_radiu2_main));
            }
        };

        recyclerViewRecommend.setAdapter(adapterRecommend);
        adapterRecommend.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens another detail screen for the tapped product, using its id and use_name as
                // the launch extras.
                TicketDetailActivity.launch(getActivity(), listRecommend.get(position).id, listRecommend.get(position).use_name);
            }
        });
    }

    private void setRecommendTag(RecyclerView recyclerViewTag, List<String> tags) {
        // A new layout manager and adapter are created on every bind of a recommended row. The
        // product's tags list is passed in directly.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTag.setLayoutManager(mLayoutManager);
        recyclerViewTag.setAdapter(new CommonAdapter<String>(getActivity(), R.layout.item_ticket_detail_tag, tags) {
            @Override
            protected void convert(ViewHolder holder, String indexTag,  int position) {
                holder.setText(R.id.tv, indexTag);
            }
        });
    }

    private void initRadioButton() {
        rbDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only becoming checked acts; unchecking is ignored. So each tab switch commits
                // exactly one fragment replacement.
                if(isChecked){
                    //详情数据
                    changeFragment(ticketDetailFragment);
                }
            }
        });

        rbMerchant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    //商家数据
                    changeFragment(ticketMerchantFragment);
                }
            }
        });
    }

    private void changeFragment(BaseFragment baseFragment){
        // Swaps the given fragment into the R.id.fm container. The FragmentManager carries out the
        // commit later, not inside this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm, baseFragment).commit();
    }

    private void initRecyclerviewTag() {
        // Horizontal list for the ticket's own tags. listTag is created here, before any detail
        // arrives.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTag.setLayoutManager(mLayoutManager);
        listTag = new ArrayList<>();
        adapterTag = new CommonAdapter<String>(getActivity(), R.layout.item_ticket_detail_tag, listTag) {
            @Override
            protected void convert(ViewHolder holder, String indexTag,  int position) {
                holder.setText(R.id.tv, indexTag);
            }
        };

        recyclerViewTag.setAdapter(adapterTag);
    }

    private void setBanner(List<String> images) {
        // The 3-second interval has no effect while autoplay and looping are off, so pages change
        // only by swiping. Indicators are 4dp high and 4dp wide, or 10dp wide for the checked
        // page; tapping a page opens the full image list at that position.
        bannerView.setInterval(3 * 1000)
                .setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity(), R.layout.item_banner, R.drawable.icon_mika))
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        BigPicActivity.launch(getActivity(), images, position);
                    }
                })
                .create(images);
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // A "pay_success" event closes this screen after a payment elsewhere completes.
        if(messageEvent.getMessage().equals("pay_success")){
            finish();
        }
    }


    @Override
    protected void refreshNet() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused together with the activity.
        if(null != videoUtil){
            videoUtil.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after the activity's own teardown.
        if(null != videoUtil){
            videoUtil.onDestroy();
        }
    }

    @Override
    public boolean titleBarIsGone() {
        // Returning false keeps the title bar shown.
        return false;
    }

}
