/*
 * Shows the detail screen for one trip place, whose id arrives as the "id" intent extra. initData
 * reads that id, builds the lists and click handlers, then getDetail fetches the place and stores
 * it in info. The handlers that read info return early while it is still null. Reviews load page
 * by page through getEvaluateList, which appends to listComment and advances cutrrentPage; a
 * search resets both first. The favourite toggle reads favorited_id from info, and a successful
 * removal zeroes it, lowers the shown count, posts a refresh_like event and redraws the icon.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.TripPlaceDetailBean;
import com.qf.mika_kungfu.bean.TripPlaceEvaluateBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.index.findstore.PostStorePicActivity;
import com.qf.mika_kungfu.widget.AppBarStateChangeListener;
import com.qf.mika_kungfu.widget.HeaderListViewGroup;
import com.qf.mika_kungfu.widget.TripScoreView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TripPlaceDetailActivity extends BaseActivity {

    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.recyclerViewCommentNum)
    RecyclerView recyclerViewCommentNum;
    @BindView(R.id.recyclerViewComment)
    RecyclerView recyclerViewComment;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @BindView(R.id.recyclerViewPeriphery)
    RecyclerView recyclerViewPeriphery;
    @BindView(R.id.headerListView)
    HeaderListViewGroup headerListView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.clAddress)
    ConstraintLayout clAddress;
    @BindView(R.id.ivHelpBuy)
    ImageView ivHelpBuy;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.tvSendPic)
    TextView tvSendPic;
    @BindView(R.id.llMoreEvaluate)
    LinearLayout llMoreEvaluate;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvPlaceTitle)
    TextView tvPlaceTitle;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvScoreDesc)
    TextView tvScoreDesc;
    @BindView(R.id.tvEvaluateNum)
    TextView tvEvaluateNum;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvPeopleNum)
    TextView tvPeopleNum;
    @BindView(R.id.tvConnectServer)
    TextView tvConnectServer;
    @BindView(R.id.tvEvaluateNum2)
    TextView tvEvaluateNum2;
    @BindView(R.id.recyclerViewScore)
    TripScoreView recyclerViewScore;
    @BindView(R.id.tripScoreViewEvaluate)
    TripScoreView tripScoreViewEvaluate;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;

    /**
     * Total collapse distance of the app bar in pixels. It is cached on the first offset callback
     * that sees it as 0 and is then used as the divisor for the top bar fade.
     */
    int appbarTotalScrollRange;
    CommonAdapter<String> adapterCommentNum;
    CommonAdapter<TripPlaceEvaluateBean.DataBean.InfoBean.ListBean> adapterComment;
    CommonAdapter<String> adapterImg;
    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Starts this screen for the given place id, stored under the "id" key that initData reads
     * back.
     */
    public static void launch(Context context,String id){
        Intent intent = new Intent(context,TripPlaceDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_place_detail);
    }

    /**
     * Review rows shown by adapterComment. The list grows as pages are appended and is cleared
     * only when a search starts.
     */
    List<TripPlaceEvaluateBean.DataBean.InfoBean.ListBean> listComment;
    List<String> listCommentNum;
    List<String> listImg;
    String id;
    /**
     * Place details from getDetail. They stay null until that request succeeds, so several click
     * handlers return early on null.
     */
    TripPlaceDetailBean.DataBean.InfoBean info;
    @Override
    protected void initData() {
        // Must run before getDetail and getEvaluateList, which both send this id.
        id = getIntent().getStringExtra("id");
        setStateBarUi(0);
        // The lists and adapters are created here, before any request callback can call
        // notifyDataSetChanged on them.
        initRecyclerViewCommentNum();
        initRecyclerViewComment();
        initRecyclerViewImg();
        initRecyclerViewPeriphery();
        // The fade listener is attached only on API 23 and above; on older versions the top bar
        // keeps its initial look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state, int verticalOffset) {
                    // The scroll range is read lazily on the first callback, and once it is
                    // non-zero it is kept.
                    if (appbarTotalScrollRange == 0){
                        appbarTotalScrollRange = Math.abs(appBarLayout.getTotalScrollRange());
                    }
                    int nowOffset = Math.abs(verticalOffset);
                    if (nowOffset < appbarTotalScrollRange){
                        //根据滚动距离设置顶部导航条透明度
                        int alpha = (int) (255.0f * nowOffset / appbarTotalScrollRange);
                        if (alpha < 0){
                            alpha = 0;
                        }
                        // Example: with a range of 300 and an offset of 150, alpha is 127, or hex
                        // 7f, giving #7fFFD80E. An offset of 15 gives alpha 12, or hex c.
                        String alphaS = Integer.toHexString(alpha);
                        // Color.parseColor needs exactly two alpha digits in #AARRGGBB, so a
                        // single digit such as c is padded to 0c.
                        if (alphaS.length() == 1){
                            alphaS = "0"+alphaS;
                        }
                        int color = Color.parseColor("#"+alphaS+"FFD80E");
                        clTop.setBackgroundColor(color);
                        tvPageTitle.setVisibility(View.INVISIBLE);
                    }else{//完全无透明度，显示标题
                        // Reached when the offset equals or passes the cached range. The solid
                        // main color replaces the faded yellow and the page title is shown.
                        int color = getResources().getColor(R.color.main_color);
                        clTop.setBackgroundColor(color);
                        tvPageTitle.setVisibility(View.VISIBLE);
                    }


                }


            });
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConnectServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtil.connectServer(getActivity());
            }
        });
        clAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) return;
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) return;
                changeCollect();

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search restarts paging: the old rows are dropped and page 1 is requested with
                // the current search text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listComment.clear();
                    cutrrentPage = 1;
                    getEvaluateList();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search starts.
                return false;
            }
        });
        llMoreEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the page at cutrrentPage with the current search text and appends it below
                // the rows already shown.
                getEvaluateList();
            }
        });
        tvSendPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) return;
                PostStorePicActivity.launch(getActivity(),id,info.name,true);
            }
        });
        ivHelpBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) return;
                AddressBean addressBean = new AddressBean();
                addressBean.name = info.name;
                addressBean.mobile = "";
                addressBean.addr = info.address;
                addressBean.place = "";
            }
        });
        getDetail();
    }

    /**
     * Next review page to request. It starts at 1, goes up by one after each successful page, and
     * a search sets it back to 1.
     */
    int cutrrentPage = 1;
    /**
     * Requests one page of reviews filtered by the search box text. On success it advances the
     * page and appends the rows; on failure it leaves the page unchanged, so the next request asks
     * for the same page.
     */
    private void getEvaluateList() {
        showProgressDialog();
        TripController controller = new TripController();
        controller.getEvaluateList(id, etSearch.getText().toString(), cutrrentPage, this, new onCallBack<TripPlaceEvaluateBean>() {
            @Override
            public void onSuccess(TripPlaceEvaluateBean value) {
                cutrrentPage++;
                dismissProgressDialog();
                // Rows are appended, not replaced, so the list holds every page loaded since the
                // last search.
                listComment.addAll(value.data.info.list);
                adapterComment.notifyDataSetChanged();

            }

            @Override
            public void onFail(String exception) {
                dismissProgressDialog();
                showErrorToast(exception);
            }
        });
    }

    private void changeCollect(){
        // A favorited_id of 0 means the place is not a favourite. Any other value is the record id
        // that likeDelete sends for removal.
        if (info.favorited_id == 0) {
            likeAdd();
        } else {
            likeDelete();

        }
    }

    private void likeDelete(){
        showProgressDialog();
        StoreController controller = new StoreController();
        List<String> ids = new ArrayList<>();
        // The delete call takes a JSON array of ids, so the single id is wrapped in a list; for
        // example, 42 is sent as ["42"].
        ids.add(info.favorited_id+"");
        controller.storeLikeDelete("App.MerchantStoreLike.ListDelete", new Gson().toJson(ids), this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean value) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.cancel_collect));
                // Zeroing the id sends the next tap to likeAdd and makes initLikeIcon pick the
                // unfilled drawable.
                info.favorited_id = 0;
                // The count is decremented from the shown text and held at 0. For example, "1"
                // becomes "0", and "0" stays "0".
                int peopleCount = Integer.valueOf(tvPeopleNum.getText().toString()) - 1;
                peopleCount = peopleCount < 0 ? 0 : peopleCount;
                tvPeopleNum.setText(peopleCount + "");
                // Posts refresh_like on the default event bus so that subscribers elsewhere learn
                // the favourites changed.
                EventBus.getDefault().post(new MessageEvent("refresh_like"));
                initLikeIcon();
            }

            @Override
            public void onFail(String exception) {
                dismissProgressDialog();
                showErrorToast(exception);
            }
        });
    }

    private void initLikeIcon(){
        // A positive favorited_id shows icon_like_full_main; 0 or below shows icon_like_6f.
        if (info.favorited_id > 0){
            ivCollect.setImageResource(R.drawable.icon_like_full_main);
        }else{
            ivCollect.setImageResource(R.drawable.icon_like_6f);
        }
    }


    private void likeAdd(){
        showProgressDialog();
        StoreController controller = new StoreController();

    }

    @Override
    protected void refreshNet() {

    }

    private void getDetail(){
        TripController controller = new TripController();
        // Fetches the place for id. On success it hides the loading layout and stores the info; on
        // failure it shows the error and closes the screen.
        controller.getDetailData(id, this, new onCallBack<TripPlaceDetailBean>() {
            @Override
            public void onSuccess(TripPlaceDetailBean value) {
                hideLoadingLayout();
                setData(value.data.info);

            }

            @Override
            public void onFail(String exception) {
                showErrorToast(exception);
                finish();
            }
        });
    }

    private void setData(TripPlaceDetailBean.DataBean.InfoBean bean){
        // Once info is set, the click handlers that return early on null start acting.
        info = bean;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }



    /**
     * 配置轮播
     */
    private void setBanner(List<String> datas) {
         // The banner scrolls every 3000 ms with a 1000 ms slide and loops with autoplay.
         // Indicators are 4 dp wide, widening to 10 dp for the current page, in translucent white
         // for other pages and opaque white for the current one.
         bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)//加在这里控制样式
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener(position -> {
                })
                .create(datas);

    }

    private void initRecyclerViewPeriphery() {
        recyclerViewPeriphery.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off on each of these lists, so they do not take part in
        // nested scroll handling with their parents.
        recyclerViewPeriphery.setNestedScrollingEnabled(false);
    }

    private void initRecyclerViewImg() {
        recyclerViewImg.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewImg.setLayoutManager(manager);
        listImg = new ArrayList<>();
        adapterImg = new CommonAdapter<String>(getActivity(), R.layout.item_img_80_80, listImg) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                RoundImageView iv = holder.getView(R.id.iv);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) iv.getLayoutParams();
                // The first image gets a 16 dp left margin; later images get 4 dp as the gap
                // between neighbours. The margin is set on every bind because holders are recycled
                // between positions.
                if (position == 0) {
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(), 16);
                } else {
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(), 4);
                }
                iv.setLayoutParams(layoutParams);
                holder.setImageViewByGlide(R.id.iv, item, R.drawable.icon_mika);
            }
        };
        recyclerViewImg.setAdapter(adapterImg);
        adapterImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the full-size viewer on the whole image list, starting at the tapped
                // position.
                BigPicActivity.launch(getActivity(), listImg, position);
            }
        });
    }

    private void initRecyclerViewComment() {
        recyclerViewComment.setNestedScrollingEnabled(false);
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        listComment = new ArrayList<>();
        adapterComment = new CommonAdapter<TripPlaceEvaluateBean.DataBean.InfoBean.ListBean>(getActivity(), R.layout.item_trip_place_comment, listComment) {
            @Override
            protected void convert(ViewHolder holder, TripPlaceEvaluateBean.DataBean.InfoBean.ListBean item, int position) {

            }
        };
        recyclerViewComment.setAdapter(adapterComment);
    }

    private void initRecyclerViewCommentNum() {
        recyclerViewCommentNum.setNestedScrollingEnabled(false);
        // Lays the strings out in a two-column grid, each one bound to the tv text view of its
        // item layout.
        recyclerViewCommentNum.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        listCommentNum = new ArrayList<>();
        adapterCommentNum = new CommonAdapter<String>(getActivity(), R.layout.item_trip_place_comment_num, listCommentNum) {

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv,item);
            }
        };
        recyclerViewCommentNum.setAdapter(adapterCommentNum);
    }

}
