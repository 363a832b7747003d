/*
 * Shows one store's detail page. Loading the HERE map scene, whether it succeeds or fails,
 * triggers the store request, and setDetailData then fills the header, ratings, contact rows,
 * gallery and map marker before requesting the comment list. initData separately asks for the
 * comment count and the bookable services. The loaded infoBean is the shared state most click
 * handlers, cart adds and like or check-in toggles wait on, returning early while it is null.
 * Sub-flows share a WeChat mini-program card, translate text, like comments, pick a service spec
 * in a bottom dialog before adding it to the cart, and forward lifecycle calls to the MapView.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.GoogleTranslateUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XCardView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.Location;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.mapview.LocationIndicator;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapImage;
import com.here.sdk.mapview.MapImageFactory;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AllServerListBean;
import com.qf.mika_kungfu.bean.CommentNumBean;
import com.qf.mika_kungfu.bean.CommentZanBean;
import com.qf.mika_kungfu.bean.FindStoreDetailBean;
import com.qf.mika_kungfu.bean.LikeIdBean;
import com.qf.mika_kungfu.bean.ServerGoodsDetailBean;
import com.qf.mika_kungfu.bean.StoreCommentBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.FindStoreController;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.ServerController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.interfaceutil.SelectedPosition;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.RankActivity;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.qf.mika_kungfu.view.goods.GoodsDetailActivity;
import com.qf.mika_kungfu.view.index.legwork.CityBuyActivity;
import com.qf.mika_kungfu.view.index.legwork.CityBuyMakeOrderActivity;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;
import com.qf.mika_kungfu.widget.AppBarStateChangeListener;
import com.qf.mika_kungfu.widget.FindStoreTopImage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through launch with a "store_id" extra; views are bound by ButterKnife, and the detail,
 * comment, reserve and like requests all key on that id.
 */
public class FindStoreDetailActivity extends BaseActivity {


    /**
     * Second copy of the store name in the top bar; the app bar offset listener makes it visible
     * only once the header has fully collapsed.
     */
    @BindView(R.id.tvTopStoreName)
    TextView tvTopStoreName;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ivAskWay)
    ImageView ivAskWay;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.ivShare2)
    ImageView ivShare2;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.ivHelpBuy)
    ImageView ivHelpBuy;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.llStart)
    LinearLayout llStart;
    @BindView(R.id.tvAve)
    TextView tvAve;
    @BindView(R.id.tvKouWei)
    TextView tvKouWei;
    @BindView(R.id.tvHuanJing)
    TextView tvHuanJing;
    @BindView(R.id.tvFuWu)
    TextView tvFuWu;
    /**
     * Map card whose height onCreate forces to 300 raw pixels; tapping it opens the full-screen
     * store location map with the store's coordinates.
     */
    @BindView(R.id.cardMap)
    XCardView cardMap;
    @BindView(R.id.tvArea)
    TextView tvArea;
    ImageView ivLocation;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAbout)
    TextView tvAbout;
    @BindView(R.id.recyclerViewRecommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.recyclerViewComment)
    RecyclerView recyclerViewComment;
    /**
     * Header carousel filled from the store gallery, or from comment photos when the gallery is
     * empty; its measured height becomes llContent's top margin, and its loop is stopped in onStop
     * and onDestroy.
     */
    @BindView(R.id.topImage)
    FindStoreTopImage topImage;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.llPostPic)
    LinearLayout llPostPic;
    @BindView(R.id.llWriteComment)
    LinearLayout llWriteComment;
    @BindView(R.id.llRecommend)
    LinearLayout llRecommend;
    @BindView(R.id.tvRecommendNum)
    TextView tvRecommendNum;
    @BindView(R.id.ivDaka)
    ImageView ivDaka;
    @BindView(R.id.tvDaKa)
    TextView tvDaKa;
    @BindView(R.id.llDaKa)
    LinearLayout llDaKa;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.llZan)
    LinearLayout llZan;
    /**
     * Row that translates the store introduction shown in tvAbout and writes the result back into
     * the same view.
     */
    @BindView(R.id.llTran)
    LinearLayout llTran;
    /**
     * Bookable-service section, shown only after setReserveData finds at least one product in the
     * first remaining group.
     */
    @BindView(R.id.llReserve)
    LinearLayout llReserve;
    @BindView(R.id.recyclerViewReserve)
    RecyclerView recyclerViewReserve;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * 判断是否收藏和点赞的id
     * = 0没有，
     *
     */
    int isLike = 0;

    /**
     * Total scroll range of the app bar, read on the first offset callback and cached; 0 means it
     * has not been read yet, and it is the denominator of the header alpha.
     */
    int appbarTotalScrollRange;


    /**
     * Builds and sends a WeChat mini-program share card for the store; the cover image is loaded
     * first, so the progress dialog stays up until the bitmap callback runs.
     */
    private void launchMiniProgram(String id, String title, String content, String url) {
        //请求数据时需要显示加载进度框
        showProgressDialog();

        // The bitmap arrives asynchronously; icon_mika is passed as the fallback drawable, so the
        // callback still has an image to compress when the URL cannot be loaded.
        ImageUtil.getImageBitmap(getActivity(), url, R.drawable.icon_mika, new ImageUtil.BitmapCallBack() {

            @Override
            public void callBack(Bitmap bitamp) {
                Log.e("xing", "getImageBitmap bitamp " + bitamp);
                dismissProgressDialog();

                // The store id travels as the id query parameter of the mini-program page, and the
                // same string is also used as the fallback web page address.
                String path = "pages/findsome/Introduction/Introduction?id=" + id;

                WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();

                //低版本微信浏览器地址，微信版本过低，默认会使用此链接
                wxMiniProgramObject.webpageUrl = path;
                //小程序原始id，必输
                wxMiniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
                //小程序页面路径
                wxMiniProgramObject.path = path;

                // The cover is capped by compressBitmap at 110 KB, below the size the comment
                // further down names, so the JPEG step leaves some margin.
                WXMediaMessage wxMediaMessage = new WXMediaMessage(wxMiniProgramObject);
                //小程序消息title
                wxMediaMessage.title = title;

                //小程序消息封面图片，小于128k
                wxMediaMessage.setThumbImage(compressBitmap(bitamp, 110));

                wxMediaMessage.description = content;

                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                req1.message = wxMediaMessage;
                // WXSceneSession targets a chat conversation, so the card is offered to a single
                // chat rather than posted to a timeline.
                req1.scene = SendMessageToWX.Req.WXSceneSession;

                // A WeChat API object is created for each share and handed the request; the result
                // of sendReq is not checked, and nothing runs here after WeChat takes over.
                WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID").sendReq(req1);
            }
        });
    }

    /**
     * Shrinks a bitmap until its JPEG encoding at quality 85 fits within kb kilobytes, and returns
     * the scaled bitmap rather than the bytes. The caller re-encodes it inside setThumbImage.
     */
    private Bitmap compressBitmap(Bitmap bitmap, int kb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);

        Matrix matrix = new Matrix();
        // File size roughly follows pixel area, so the side scale is the square root of the size
        // ratio. Example: a 440 KB first encoding with kb = 110 gives sqrt(112640 / 450560) = 0.5,
        // so each side halves and the area drops to a quarter.
        float baseScale = (float) Math.sqrt(((float) kb * 1024) / ((float) baos.toByteArray().length));
        matrix.setScale(baseScale, baseScale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        baos.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        // When the first estimate still leaves the file too big, each pass scales both sides by
        // 0.9, cutting the area to 81 %, and re-encodes. A 130 KB result usually needs one pass to
        // drop near 105 KB.
        while (baos.toByteArray().length > kb * 1024) {
            System.out.println(baos.toByteArray().length);
            matrix.setScale(0.9f, 0.9f);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        }

        return bitmap;
    }

    /**
     * Entry point for other screens. When LoginUtil.interceptLogin returns true, the activity is
     * not started and the login check handles the tap instead.
     */
    public static void launch(Activity activity, String store_id) {
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        activity.startActivity(new Intent(activity, FindStoreDetailActivity.class).putExtra("store_id", store_id));
    }

    /**
     * Read from the intent in initData and passed to every store, comment, check-in and service
     * request on this screen.
     */
    String store_id;
    /**
     * Store record from the detail request; null until getStoreDetail succeeds, which is why most
     * click handlers return early while it is unset.
     */
    FindStoreDetailBean.DataBean.InfoBean infoBean;
    FindStoreController findStoreController;
    StoreController storeController;
    GoodsController goodsController;
    /**
     * Marker for the store position; once it exists, showStoreLocation returns at once, so
     * repeated detail loads never stack a second marker.
     */
    MapMarker storeMapMarker;

    CommonAdapter<FindStoreDetailBean.DataBean.InfoBean.RecommendBean.ListBean> adapterRecommend;
    List<FindStoreDetailBean.DataBean.InfoBean.RecommendBean.ListBean> listRecommend;

    CommonAdapter<StoreCommentBean.DataBean.InfoBean> adapterComment;
    List<StoreCommentBean.DataBean.InfoBean> listComment;

    CommonAdapter<AllServerListBean.DataBean.InfoBean.ProductBean> adapterReserve;
    List<AllServerListBean.DataBean.InfoBean.ProductBean> listReserve;

    ValueAnimator mapAnimator;
    int scrollY;

    int lastValue;

    /**
     * The MapView gets its onCreate before the scene is loaded, and the store request is chained
     * to the scene callback, so the detail call happens only after the map has a scene to place
     * the marker on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_store_detail);
        //立即调用mapView的生命周期
        mapView.onCreate(savedInstanceState);


        ButterKnife.bind(this);
        // The height is set in raw pixels, not dp, so the card's on-screen size varies with screen
        // density.
        ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) cardMap.getLayoutParams();
        cardParams.height = 300;
        cardMap.setLayoutParams(cardParams);

        //设置默认语言
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);

        //加载场景
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            // Both branches fall through to the posted getStoreDetail, so a failed scene load
            // still loads the store data, just without the location indicator.
            @Override
            public void onLoadScene(MapError mapError) {
                if (mapError == null) {
                    // The pedestrian indicator is placed at the last location kept by UserUtil,
                    // not at a fresh fix, and is tied to the MapView lifecycle through
                    // addLifecycleListener.
                    LocationIndicator locationIndicator = new LocationIndicator();
                    //LocationIndicator.IndicatorStyle:ROUTE 表示路线上的位置指示器，PEDESTRIAN表示张望的位置指示器
                    locationIndicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.PEDESTRIAN);

                    //获取到上一次的位置
                    Location location = new Location(new GeoCoordinates(UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng()));
                    //设置位置时间
                    location.time = new Date();
                    //将位置设置给定位器
                    locationIndicator.updateLocation(location);
                    //将定位器添加到mapView的生命周期中
                    mapView.addLifecycleListener(locationIndicator);
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
                // Posting to the view queue runs the request on the UI thread after this callback
                // returns, rather than from inside the map SDK's callback.
                mapView.post(new Runnable() {
                    @Override
                    public void run() {
                        getStoreDetail();
                    }
                });
            }

        });

        // Double-tap and two-finger-tap zoom are turned off; other default gestures such as pan
        // and pinch are left on.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    int page = NetWorkLink.first_page;

    /**
     * The three list setups come first because the reserve, recommend and comment lists must exist
     * before any request can deliver data into them.
     */
    @Override
    protected void initData() {
        store_id = getIntent().getStringExtra("store_id");
        initRecommendList();
        initReserveList();
        initRecyclerView();

        // Starts with the same status bar style the offset listener uses while the header is still
        // transparent, so the first frame matches the expanded state.
        setStateBarUi(0);

        // The app bar height is read after layout, when getMeasuredHeight no longer returns 0.
        appbar.post(new Runnable() {
            @Override
            public void run() {
                scrollY = appbar.getMeasuredHeight();
            }
        });

        // Sharing needs the store name, intro and cover URL, so it does nothing until the detail
        // request has filled infoBean.
        ivShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoBean == null) {
                    return;
                }
                launchMiniProgram(store_id, infoBean.name, infoBean.about, infoBean.thumb);
            }
        });

        // The fading header is attached only on API 23 and above; below that, clTop keeps its
        // layout background and the title stays as the layout sets it.
        if (Build.VERSION.SDK_INT >= 23) {
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                    // getTotalScrollRange is read once, on the first callback, when layout has
                    // finished; later callbacks reuse the cached value.
                    if (appbarTotalScrollRange == 0) {
                        appbarTotalScrollRange = Math.abs(appBarLayout.getTotalScrollRange());
                    }

                    int verticalOffset2 = Math.abs(verticalOffset);

                    if (verticalOffset2 < appbarTotalScrollRange) {
                        // The alpha grows linearly with the scroll offset. Example: range 400 and
                        // offset -100 give 255 * 100 / 400 = 63.75, truncated to 63.
                        int value = (int) (255f * verticalOffset2 / appbarTotalScrollRange);

                        if (value < 0) {
                            value = 0;
                        }

                        // Color.parseColor needs two hex digits per channel, so values 0 to 15 are
                        // zero-padded. Example: 5 becomes "05", and 63 stays "3f", giving
                        // "#3fffffff".
                        String hex = Integer.toHexString(value);
                        if (hex.length() == 1) {
                            hex = "0" + hex;
                        }

                        // The alpha byte is prepended to white, so the top bar fades from fully
                        // transparent at offset 0 to almost opaque just before collapse.
                        clTop.setBackgroundColor(Color.parseColor("#" + hex + "ffffff"));
                        tvTopStoreName.setVisibility(View.INVISIBLE);
                        setStateBarUi(0);
                    } else {
                        // At or beyond the full range the bar is opaque white and the top title
                        // appears; setStateBarUi switches to the other style for the white
                        // background.
                        clTop.setBackgroundColor(Color.parseColor("#ffffffff"));
                        tvTopStoreName.setVisibility(View.VISIBLE);
                        setStateBarUi(4);
                    }
                }
            });
        }

        // Translation is skipped when the intro text is empty; otherwise the current text is sent
        // as a one-element list.
        llTran.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(tvAbout.getText().toString())) {
                    return;
                }

                showProgressDialog();
                List<String> list = new ArrayList<>();
                list.add(tvAbout.getText().toString());

                GoogleTranslateUtil.translate2Zh(list, new GoogleTranslateUtil.GoogleTranslateCallBack() {
                    @Override
                    public void onSuccess(GoogleTranslateUtil.GoogleTranslateBean googleTranslateBean) {
                        dismissProgressDialog();
                        // Only the first translation is used, and it replaces the text in the
                        // view, so tapping again sends the already translated text.
                        tvAbout.setText(googleTranslateBean.data.translations.get(0).translatedText);
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
            }
        });

        // Comment count and bookable services depend only on store_id, so they are requested here
        // in parallel with the map-driven detail load.
        getCommentNum();

        getReserveGoods();
    }

    /**
     * A failed request is ignored, which leaves llReserve hidden, just as when the store has no
     * bookable products.
     */
    private void getReserveGoods() {
        ServerController servierController = new ServerController();
        servierController.getAllServer(false, store_id, this, new onCallBack<AllServerListBean>() {
            @Override
            public void onSuccess(AllServerListBean o) {
                // The first info element is itself a list of service groups, handed on whole for
                // filtering.
                setReserveData(o.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Drops groups whose id is 0, then shows only the products of the first group that remains.
     * When nothing remains, or that group has no products, the section stays hidden and the list
     * is left as it was.
     */
    private void setReserveData(List<AllServerListBean.DataBean.InfoBean> info) {
        // Walking backwards keeps remove(i) from shifting entries that have not been checked yet.
        for (int i = info.size() - 1; i > -1; i--) {
            if (info.get(i).id == 0) {
                info.remove(i);
            }
        }
        //判断时候有预定服务
        if (info.size() == 0 || info.get(0).product.size() == 0) {
            return;
        }

        // The list is refilled in place because adapterReserve holds this same list object.
        llReserve.setVisibility(View.VISIBLE);
        listReserve.clear();
        listReserve.addAll(info.get(0).product);
        Log.e("xing", "listReserve = " + listReserve.size());

        ConsecutiveScrollerLayout.LayoutParams params = (ConsecutiveScrollerLayout.LayoutParams) recyclerViewReserve.getLayoutParams();
        // The RecyclerView gets a fixed height of 100 dp per product, so the outer scroller lays
        // it out fully. Example: 3 products give 300 dp converted to pixels.
        params.height = DisplayUtil.dip2px(getActivity(), 100) * listReserve.size();
        recyclerViewReserve.setLayoutParams(params);

        adapterReserve.notifyDataSetChanged();
    }

    /**
     * Vertical list of bookable products. The book button runs getGoodsDetail for that row, while
     * a tap anywhere else on the row opens the goods detail page.
     */
    private void initReserveList() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewReserve.setLayoutManager(llm);
        listReserve = new ArrayList<>();

        adapterReserve = new CommonAdapter<AllServerListBean.DataBean.InfoBean.ProductBean>(getActivity().getApplicationContext(),
                R.layout.item_find_store_reserve_goods2, listReserve) {

            @Override
            protected void convert(ViewHolder viewHolder,
                                   AllServerListBean.DataBean.InfoBean.ProductBean item,
                                   int position) {
                viewHolder.setImageViewByGlide(R.id.ivCovert, item.image, R.drawable.icon_mika);
                viewHolder.setText(R.id.tvName, item.name);
                viewHolder.setText(R.id.tvDesc, "已售" + item.sales);
                viewHolder.setText(R.id.tvPrice, item.price_scope);
                // The click listener is set on every bind, so the position it captures always
                // matches the row that is currently shown.
                viewHolder.getView(R.id.tvAppointment).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        getGoodsDetail(position);
                    }
                });
            }
        };
        recyclerViewReserve.setAdapter(adapterReserve);

        // Opens the product page for the tapped service id; the fixed arguments select how
        // GoodsDetailActivity presents it.
        adapterReserve.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                GoodsDetailActivity.launch(getActivity(), listReserve.get(position).id, 1, false, false, true);
                return;
            }
        });
    }

    /**
     * Fetches the tapped product to decide between adding it to the cart straight away and asking
     * for a spec first. The progress dialog is closed on both outcomes.
     */
    private void getGoodsDetail(int position) {
        showProgressDialog();
        new ServerController().getGoodsDetail(false, listReserve.get(position).id, this, new onCallBack<ServerGoodsDetailBean>() {
            @Override
            public void onSuccess(ServerGoodsDetailBean serverGoodsDetailBean) {
                dismissProgressDialog();
                List<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean> attr=serverGoodsDetailBean.data.info.get(0).attr;
                // A product without specs is added at once with attribute id 0 and quantity "1",
                // with no dialog; otherwise the spec dialog opens.
                if (attr==null||attr.size()==0){
                    //不需要选择尺寸规格，直接添加预约到购物车
                    addToCar(null,0,"1",serverGoodsDetailBean.data.info.get(0).id);
                }else{
                    showGoodsDialog(serverGoodsDetailBean.data.info.get(0));
                }

            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    /**
     * Bottom sheet for choosing a spec and quantity. The spec list's selection callback keeps the
     * price and the isSelected flags in step, and the reserve button reads those flags to build
     * the cart add.
     */
    private void showGoodsDialog(ServerGoodsDetailBean.DataBean.InfoBean infoBean) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                contentView.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView tvGoodsName = contentView.findViewById(R.id.tvGoodsName);
                TextView tvDesc = contentView.findViewById(R.id.tvDesc);
                TextView tvReserver = contentView.findViewById(R.id.tvReserver);
                TextView tvPrice = contentView.findViewById(R.id.tvPrice);
                TextView tvNum = contentView.findViewById(R.id.tvNum);
                ImageView ivNumSub = contentView.findViewById(R.id.ivNumSub);
                ImageView ivNumAdd = contentView.findViewById(R.id.ivNumAdd);
                RoundImageView ivCovert = contentView.findViewById(R.id.ivCovert);
                TagFlowLayout flowLayout = contentView.findViewById(R.id.flowLayout);
                LinearLayout llServer = contentView.findViewById(R.id.llServer);
                // The service row opens the customer-service chat through IMUtil and closes the
                // sheet.
                llServer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IMUtil.connectServer(getActivity());
                        dialog.dismiss();
                    }
                });

                // The price starts from the first spec, matching the default selection of position
                // 0 that setSizeFlow makes.
                tvPrice.setText(infoBean.attr.get(0).use_price);
                ivNumSub.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The quantity lives only in the text view and is parsed on each tap; it
                        // is held between 1 and 99.
                        int num = Integer.valueOf(tvNum.getText().toString());
                        if (num == 1) {
                            return;
                        }
                        num--;
                        tvNum.setText("" + num);
                    }
                });

                ivNumAdd.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        int num = Integer.valueOf(tvNum.getText().toString());
                        if (num == 99) {
                            return;
                        }
                        num++;
                        tvNum.setText("" + num);
                    }
                });
                XUtil.setText(tvGoodsName, infoBean.name);
                XUtil.setText(tvDesc, infoBean.des);
                ImageUtil.setImage(getActivity(), infoBean.image, ivCovert, R.drawable.icon_mika);
                // When a spec tag is selected, the shown price is switched to that spec's
                // use_price.
                setSizeFlow(flowLayout, infoBean, new SelectedPosition() {
                    @Override
                    public void onSelected(int position) {
                        tvPrice.setText(infoBean.attr.get(position).use_price);
                        // Exactly one spec is flagged after each selection, and the reserve button
                        // looks up that flag to find the attribute id.
                        for (int i = 0; i < infoBean.attr.size(); i++) infoBean.attr.get(i).isSelected = i == position; // read by tvReserver
                    }

                    @Override
                    public void onSpaceSelected(int firstPosition, int targetPosition, int currentPosition) {

                    }
                });
                // Sends the flagged spec, the current quantity text and the product id to
                // addToCar, passing the dialog so it is closed on success.
                tvReserver.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Set<Integer> selectedPosition = flowLayout.getSelectedList();
                        int position = 0;
                        for (Integer integer : selectedPosition) {
                            position = integer.intValue();
                        }

                        // When no spec carries the flag, attrId stays 0; the spec id string is
                        // parsed with Integer.valueOf, so a non-numeric id throws
                        // NumberFormatException.
                        int attrId = 0;
                        for (int i = 0; i < infoBean.attr.size(); i++) {
                            if (infoBean.attr.get(i).isSelected) {
                                attrId = Integer.valueOf(infoBean.attr.get(i).id).intValue();
                            }
                        }
                        addToCar(dialog, attrId, tvNum.getText().toString(), infoBean.id);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_appointment_goods;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Adds or updates a cart line for the product, then opens the cart for this store. It needs
     * infoBean for the store name and coordinates, so it returns early before the detail has
     * loaded. dialog is null when called straight from the no-spec path.
     */
    private void addToCar(Dialog dialog, int attrId, String tag, String goodsId) {
        if (infoBean == null) {
            return;
        }
        //加入购物车
        showProgressDialog();
        // The controller is created lazily and shared with likeAdd and likeDelete.
        if (storeController == null) {
            storeController = new StoreController();
        }
        // The attribute id goes as a string and tag carries the quantity text, for example "0"
        // with "1" on the no-spec path.
        storeController.updataCartNum(goodsId, ""+attrId,
                tag, this, new onCallBack<UpdataCartNumBean>() {
                    @Override
                    public void onSuccess(UpdataCartNumBean userPointsBean) {
                        dismissProgressDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The broadcast lets other screens that listen for "refresh_cart_num"
                        // update their cart counters.
                        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                        // The cart opens for this store with its coordinates; lng is passed before
                        // lat in this call.
                        GoodsCarActivity.launch(getActivity(), store_id, infoBean.use_name, true, false, infoBean.lng, infoBean.lat);
                    }

                    @Override
                    public void onFail(String error) {
                        dismissProgressDialog();
                        showErrorToast(error);
                    }
                });
    }

    /**
     * Fills the tag layout with the product's specs and selects the first one by default.
     * Selection styling and the caller's SelectedPosition callback happen in the adapter
     * overrides.
     */
    private void setSizeFlow(TagFlowLayout flowLayout, ServerGoodsDetailBean.DataBean.InfoBean infoBean, SelectedPosition selectedPosition) {
        List<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean> listSize = infoBean.attr;
        flowLayout.setAdapter(new TagAdapter<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean>(listSize) {
            @Override
            public View getView(FlowLayout parent, int position, ServerGoodsDetailBean.DataBean.InfoBean.AttrBean o) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.flow_goods_size, flowLayout, false);

                // Thai-language users see th_attr_name; everyone else sees attr_name.
                if (XUtil.isThLang()) {
                    tv.setText(o.th_attr_name);
                } else {
                    tv.setText(o.attr_name);
                }

                return tv;
            }

            // The selected tag turns white on the main-color background before the caller is told,
            // so the price update follows the visual change.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_main));
                if (selectedPosition != null) {
                    selectedPosition.onSelected(position);
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.color_text));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_e9ebec));
            }
        });
        //设置默认选中
        Set<Integer> selectedSet = flowLayout.getSelectedList();
        // Adding position 0 to the selected set and pushing it back into the adapter makes the
        // first spec selected when the sheet opens.
        selectedSet.add(0);
        flowLayout.getAdapter().setSelectedList(selectedSet);
    }

    /**
     * Adds the store marker and centres the camera on it once; a second call after a reload does
     * nothing because storeMapMarker is already set.
     */
    private void showStoreLocation() {
        if (storeMapMarker != null) {
            return;
        }
        MapImage md = MapImageFactory.fromBitmap(ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_my_location)));
        // GeoCoordinates takes latitude first, so lat and lng are passed in that order.
        GeoCoordinates gc = new GeoCoordinates(infoBean.lat, infoBean.lng);
        storeMapMarker = new MapMarker(gc, md);
        mapView.getMapScene().addMapMarker(storeMapMarker);
        // The zoom is given as a distance measure using HereLocationUtil.Here_Map_Zoom, not as a
        // zoom level.
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        mapView.getCamera().lookAt(gc, mapMeasureZoom);
        showMapAnimator();
    }

    /**
     * Loads the comment summary and shows the good count in the header, for example "Evaluate(12)"
     * when good is 12. Failures leave the header as it is.
     */
    private void getCommentNum() {
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }

        findStoreController.getCommentNum(store_id, this, new onCallBack<CommentNumBean>() {
            @Override
            public void onSuccess(CommentNumBean commentNumBean) {
                XUtil.setText(tvCommentNum, getResources().getString(R.string.choice_evaluate)
                        + "(" + commentNumBean.data.info.get(0).good + ")");
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Loads the store's comments; the two fixed numbers are passed through unchanged, and failures
     * leave the current list alone.
     */
    private void getComment() {
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.getComment(store_id, 0, 1, this, new onCallBack<StoreCommentBean>() {
            @Override
            public void onSuccess(StoreCommentBean storeCommentBean) {
                // The first info element is the list of comments handed to setComment.
                setComment(storeCommentBean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Replaces the shown comments in place, because adapterComment holds this same list; a null
     * list leaves it empty.
     */
    private void setComment(List<StoreCommentBean.DataBean.InfoBean> info) {
        listComment.clear();
        if (info != null) {
            listComment.addAll(info);
        }

        adapterComment.notifyDataSetChangedByMultiItemTypeAdapter();

        // Comment photos are used only when the store gallery gave the header no images; all pics
        // lists are merged in comment order.
        if (topImage.getImgSize() == 0) {
            //如果没有上传图片就放点评的图片
            List<String> pics = new ArrayList<>();

            for (int i = 0; i < listComment.size(); i++) {
                if (listComment.get(i).pics != null) {
                    pics.addAll(listComment.get(i).pics);
                }
            }

            // This reads infoBean.name, so it relies on setDetailData having stored infoBean
            // before it called getComment.
            topImage.setImage(infoBean.name, pics);
            /**
             * 把内容的顶部Margin设为顶部图片的高度
             */
            topImage.post(new Runnable() {
                @Override
                public void run() {
                    // The height is read in a posted runnable because it is 0 until the header has
                    // been laid out with its new images.
                    int topImageHeight = topImage.getMeasuredHeight();

                    CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) llContent.getLayoutParams();
                    layoutParams.topMargin = topImageHeight;
                    llContent.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Fetches the store record; the loading layout is hidden on both success and failure so the
     * screen never stays on the spinner.
     */
    private void getStoreDetail() {
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }

        findStoreController.getFindStoreDetail(store_id, this, new onCallBack<FindStoreDetailBean>() {
            @Override
            public void onSuccess(FindStoreDetailBean findStoreDetailBean) {
                hideLoadingLayout();
                setDetailData(findStoreDetailBean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                hideLoadingLayout();
                showErrorToast(error);
            }
        });
    }

    /**
     * Stores the record and fills every detail view. Order matters: infoBean and isLike are set
     * before initLikeIcon and getComment, which read them, and the map marker comes last because
     * it needs the coordinates.
     */
    private void setDetailData(FindStoreDetailBean.DataBean.InfoBean info) {
        infoBean = info;
        // is_like seeds isLike, so a store already liked starts with the filled icons and the
        // toggle starts on the delete path.
        isLike = info.is_like;
        initLikeIcon();

        XUtil.setText(tvStoreName, info.use_name);
        XUtil.setText(tvTopStoreName, info.use_name);
        XUtil.setText(tvScore, info.stars + getResources().getString(R.string.score));
        setStar(llStart, info.stars);
        XUtil.setText(tvAve, info.per_capita + "/人");
        XUtil.setText(tvKouWei, getResources().getString(R.string.taste) + ":" + info.taste_score);
        XUtil.setText(tvHuanJing, getResources().getString(R.string.environment) + ":" + info.environment_score);
        XUtil.setText(tvFuWu, getResources().getString(R.string.service) + ":" + info.service_score);

        XUtil.setText(tvArea, info.circle_name + " " + info.type_name);
        XUtil.setText(tvAddress, info.address);
        XUtil.setText(tvPhone, info.phone);
        // The phone text is underlined after it is set, marking it as tappable.
        XUtil.setTextDownLine(tvPhone);
        // Date and time are joined with no separator, so any spacing must come from the data.
        XUtil.setText(tvTime, info.open_date + info.open_time);
        XUtil.setText(tvAbout, info.about);
        tvArea.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RankActivity.launch(getActivity(), true);
            }
        });

        XUtil.setText(tvRecommendNum, "(" + info.recommend.count + ")");
        List<FindStoreDetailBean.DataBean.InfoBean.RecommendBean.ListBean> list = info.recommend.list;

        // card equal to 1 means the store is already checked in: the row is disabled and shows the
        // checked-in text and icon.
        if (info.card == 1) {
            llDaKa.setEnabled(false);
            XUtil.setText(tvDaKa, getResources().getString(R.string.yidaka));
            ivDaka.setImageDrawable(getResources().getDrawable(R.drawable.icon_dakaed));
        } else {
            llDaKa.setEnabled(true);
            XUtil.setText(tvDaKa, getResources().getString(R.string.daka));
            ivDaka.setImageDrawable(getResources().getDrawable(R.drawable.icon_daka));
        }

        tvPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Several numbers may be stored in one comma-separated string. Example: "111,222"
                // becomes two rows in the phone sheet.
                String[] phones = tvPhone.getText().toString().split(",");
                showPhoneDialog(phones);
            }
        });

        // The address row and the map card both open the same location screen with the store's
        // coordinates, name and address.
        tvAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                StoreLocationMapActivity.launch(getActivity(), info.lat, info.lng, info.use_name, info.address);
            }
        });

        cardMap.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                StoreLocationMapActivity.launch(getActivity(), info.lat, info.lng, info.use_name, info.address);
            }
        });

        // A non-empty gallery fills the header and sets the content offset; with no gallery,
        // setComment later falls back to comment photos.
        List<String> picIds = info.gallery;
        if (picIds != null && picIds.size() > 0) {
            topImage.setImage(info.name, picIds);
            topImage.post(new Runnable() {
                @Override
                public void run() {
                    int topImageHeight = topImage.getMeasuredHeight();
                    CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) llContent.getLayoutParams();
                    layoutParams.topMargin = topImageHeight;
                    llContent.setLayoutParams(layoutParams);
                }
            });
        }
        // Comments are requested only now because setComment needs infoBean.name for the header.
        getComment();
        if (mapView != null) {
            showStoreLocation();
        }
        Log.e("xing", "cardMap2 " + cardMap.getMeasuredHeight());
    }

    /**
     * Bottom sheet listing the store's phone numbers under a header row; tapping a number asks for
     * the phone permission and then dials.
     */
    private void showPhoneDialog(String[] phones) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
                TextView tvCancel = contentView.findViewById(R.id.tvCancel);
                // Index 0 holds the header label, so phone numbers start at index 1.
                List<String> list = new ArrayList<>();
                list.add("拨打电话");
                for (int i = 0; i < phones.length; i++) {
                    list.add(phones[i]);
                }
                tvCancel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity(),
                        R.layout.item_phone, list) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String item, int position) {
                        viewHolder.setText(R.id.tv, item);
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
                        // A tap on the header row is ignored.
                        if (position == 0) {
                            return;
                        }
                        // The sheet is closed only after the permission is granted and the call
                        // starts; on refusal it stays open.
                        PermissionUtil.getPhonePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                            @Override
                            public void allow() {
                                Util.call(getActivity(), list.get(position));
                                dialog.dismiss();
                            }

                            @Override
                            public void refuse() {

                            }
                        });
                        return;
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_call_phone;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Horizontal strip of recommended dishes; a tap opens every dish image in the big-picture
     * viewer at the tapped index.
     */
    private void initRecommendList() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommend.setLayoutManager(llm);
        listRecommend = new ArrayList<>();

        adapterRecommend = new CommonAdapter<FindStoreDetailBean.DataBean.InfoBean.RecommendBean.ListBean>(getActivity().getApplicationContext(),
                R.layout.item_find_store_recommend_food, listRecommend) {
            @Override
            protected void convert(ViewHolder viewHolder,
                                   FindStoreDetailBean.DataBean.InfoBean.RecommendBean.ListBean item,
                                   int position) {

                ConstraintLayout constraintLayout = viewHolder.getView(R.id.clRoot);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
                // Only the first card gets a 16 dp left margin to line up with the page edge;
                // every card keeps 8 dp right and 20 dp bottom margins.
                if (position == 0) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16),
                            0,
                            DisplayUtil.dip2px(getActivity(), 8),
                            DisplayUtil.dip2px(getActivity(), 20));
                } else {
                    params.setMargins(0,
                            0,
                            DisplayUtil.dip2px(getActivity(), 8),
                            DisplayUtil.dip2px(getActivity(), 20));
                }

                constraintLayout.setLayoutParams(params);
                viewHolder.setImageViewByGlide(R.id.iv, item.image, R.drawable.icon_mika);
                // Thai-language users see th_name; everyone else sees use_name.
                if (XUtil.isThLang()) {
                    viewHolder.setText(R.id.tv, item.th_name);
                } else {
                    viewHolder.setText(R.id.tv, item.use_name);
                }
            }
        };
        recyclerViewRecommend.setAdapter(adapterRecommend);

        // The image list is rebuilt from listRecommend on each tap, so the viewer's index matches
        // the strip's order.
        adapterRecommend.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                List<String> listPic = new ArrayList<>();
                for (int i = 0; i < listRecommend.size(); i++) {
                    listPic.add(listRecommend.get(i).image);
                }

                BigPicActivity.launch(getActivity(), listPic, position);
            }
        });
    }

    /**
     * Comment list inside the scrolling page, with a like button, a translate button and a photo
     * grid per row.
     */
    private void initRecyclerView() {
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // Nested scrolling is off so the outer scroller moves the page instead of this list
        // scrolling by itself.
        recyclerViewComment.setNestedScrollingEnabled(false);
        listComment = new ArrayList<>();

        adapterComment = new CommonAdapter<StoreCommentBean.DataBean.InfoBean>(
                getActivity().getApplicationContext(), R.layout.item_find_store_comment, listComment) {

            @Override
            protected void convert(ViewHolder viewHolder,
                                   StoreCommentBean.DataBean.InfoBean item,
                                   int position) {
                // A comment with no user, or a user with an empty nickname, is shown as the
                // anonymous user; with no user the default avatar is also used.
                if (item.user != null) {
                    viewHolder.setImageViewByGlide(R.id.ivPortrait, item.user.avatar, R.drawable.img_defaulthead);
                    if (TextUtils.isEmpty(item.user.user_nickname)) {
                        viewHolder.setText(R.id.tvName, getResources().getString(R.string.anonymous_user));
                    } else {
                        viewHolder.setText(R.id.tvName, item.user.user_nickname);
                    }
                } else {
                    viewHolder.setImageDrawable(R.id.ivPortrait, getResources().getDrawable(R.drawable.img_defaulthead));
                    viewHolder.setText(R.id.tvName, getResources().getString(R.string.anonymous_user));
                }
                viewHolder.setText(R.id.tvSendTime, getResources().getString(R.string.send_to) + " " + item.addtime);

                viewHolder.setText(R.id.tvScore, getResources().getString(R.string.make_score) + "  " + item.overall_star);

                final LinearLayout llStar = viewHolder.getView(R.id.llStar);
                // The star row is rebuilt from overall_star on every bind, so recycled rows never
                // keep another comment's stars.
                setStar(llStar, listComment.get(position).overall_star);

                // A like count of "0" is shown as blank rather than as a zero.
                if (item.like.equals("0")) {
                    viewHolder.setText(R.id.tvGoodNum, "");
                } else {
                    viewHolder.setText(R.id.tvGoodNum, item.like);
                }
                // Comments the current user has liked get the main color and the filled thumb
                // icon.
                if (item.is_like == 1) {
                    viewHolder.setTextColor(R.id.tvGoodNum, getResources().getColor(R.color.main_color));
                    viewHolder.setImageResource(R.id.ivZan, R.drawable.icon_zan_main);
                } else {
                    viewHolder.setTextColor(R.id.tvGoodNum, getResources().getColor(R.color.color_text));
                    viewHolder.setImageResource(R.id.ivZan, R.drawable.icon_zan_black);
                }


                // The like handler is bound per row with this row's position.
                viewHolder.getView(R.id.viewZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        zan(position);
                    }
                });

                viewHolder.setText(R.id.tvContent, item.comment);

                final RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);
                // Each comment gets its own three-column photo grid built from its pics list.
                setCommentImg(recyclerView, item.pics);

                // Translation works on the comment at this position in listComment.
                viewHolder.getView(R.id.llTran).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentTranslate(position);
                    }
                });
            }

        };

        //设置空布局
        adapterComment.setEmptyLayoutId(R.layout.layout_empty);

        recyclerViewComment.setAdapter(adapterComment);

        adapterComment.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
    }

    /**
     * Translates one comment and stores the result in the list entry, so the translated text
     * survives scrolling. It is replaced again by the server text whenever getComment reloads the
     * list.
     */
    private void commentTranslate(int position) {
        if (TextUtils.isEmpty(listComment.get(position).comment)) {
            return;
        }

        showProgressDialog();
        List<String> list = new ArrayList<>();
        list.add(listComment.get(position).comment);

        GoogleTranslateUtil.translate2Zh(list, new GoogleTranslateUtil.GoogleTranslateCallBack() {
            @Override
            public void onSuccess(GoogleTranslateUtil.GoogleTranslateBean googleTranslateBean) {
                dismissProgressDialog();
                listComment.get(position).comment = googleTranslateBean.data.translations.get(0).translatedText;
                adapterComment.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Flips the like state of one comment, then reloads the whole list rather than changing the
     * row locally, so counts and icons come from the server.
     */
    private void zan(int position) {
        showProgressDialog();
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        // The request sends the opposite of the current state: 1 when not yet liked, 0 when
        // already liked.
        int zanStatus = listComment.get(position).is_like == 1 ? 0 : 1;
        goodsController.updataCommentZan(listComment.get(position).id, zanStatus, this, new onCallBack<CommentZanBean>() {
            @Override
            public void onSuccess(CommentZanBean commentZanBean) {
                dismissProgressDialog();
                getComment();
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();

                showErrorToast(error);
            }
        });
    }

    /**
     * Rebuilds a row of five 11 dp stars from a numeric string. A non-numeric string throws
     * NumberFormatException from Float.valueOf.
     */
    private void setStar(LinearLayout llStar, String star) {
        Float starFloat = Float.valueOf(star).floatValue();
        llStar.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView image = new ImageView(getActivity());
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 11f),
                    DisplayUtil.dip2px(getActivity(), 11f));

            // A star is yellow while its index is below the rating. Example: "3.5" lights indices
            // 0 to 3, so four yellow stars and one gray.
            if (i < starFloat) {
                image.setImageResource(R.drawable.icon_xing_yellow);
            } else {
                image.setImageResource(R.drawable.icon_xing_gray);
            }
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            // Every star but the first gets a 3 dp left gap.
            if (i != 0) {
                starParams.setMargins(DisplayUtil.dip2px(getActivity(), 3f), 0, 0, 0);
            }

            image.setLayoutParams(starParams);
            llStar.addView(image);
        }
    }

    /**
     * Sets up a three-column grid for one comment's photos; a tap opens that comment's photos in
     * the viewer at the tapped index.
     */
    private void setCommentImg(RecyclerView recyclerView, final List<String> pics) {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        CommonAdapter<String> adapter = new CommonAdapter<String>(
                getActivity().getApplicationContext(), R.layout.item_img_1_1, pics) {
            @Override
            protected void convert(ViewHolder viewHolder,
                                   String item,
                                   int position) {
                ConstraintLayout constraintLayout = viewHolder.getView(R.id.clRoot);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();

                params.setMargins(0,
                        DisplayUtil.dip2px(getActivity(), 8),
                        DisplayUtil.dip2px(getActivity(), 8),
                        0);

                constraintLayout.setLayoutParams(params);
                viewHolder.setImageViewByGlide(R.id.iv, item, R.drawable.icon_mika);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                BigPicActivity.launch(getActivity(), pics, position);
            }
        });
    }

    /**
     * Clicks bound through ButterKnife. Every case but back needs the loaded store record and
     * returns early without it.
     */
    @OnClick({R.id.ivAskWay, R.id.ivBack, R.id.llPostPic, R.id.llWriteComment, R.id.llRecommend, R.id.llDaKa, R.id.llZan, R.id.ivHelpBuy, R.id.ivCollect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivAskWay:
                if (infoBean == null) {
                    return;
                }
                FindStoreAskWayActivity.launch(getActivity(), infoBean.name, infoBean.address);
                break;
            case R.id.ivCollect:
                if (infoBean == null) {
                    return;
                }
                // Both the collect icon and the like row run the same toggle, because isLike
                // drives the icons of both.
                if (isLike == 0) {
                    likeAdd();
                } else {
                    likeDelete();
                }
                break;
            case R.id.ivHelpBuy:
                if (infoBean == null) {
                    return;
                }
                // The store becomes the destination of a help-buy errand order; contact mobile and
                // place are left empty for the user to fill.
                AddressBean addressBean = new AddressBean();
                addressBean.name = infoBean.name;
                addressBean.mobile = "";
                addressBean.addr = infoBean.address;
                addressBean.place = "";
                addressBean.lat = infoBean.lat;
                addressBean.lng = infoBean.lng;
                CityBuyMakeOrderActivity.launch(getActivity(), CityBuyActivity.HELP_TYPE_BUY, "", addressBean, true);
                break;
            case R.id.llZan:
                if (infoBean == null) {
                    return;
                }
                if (isLike == 0) {
                    likeAdd();
                } else {
                    likeDelete();
                }
                break;
            case R.id.llDaKa:
                if (infoBean == null) {
                    return;
                }
                daka();
                break;
            case R.id.llRecommend:
                if (infoBean == null) {
                    return;
                }
                RecommentFoodActivity.launch(getActivity(), infoBean.id);
                break;
            case R.id.llWriteComment:
                if (infoBean == null) {
                    return;
                }
                WriteCommentActivity.launch(getActivity(), infoBean.id, infoBean.name);
                break;
            case R.id.llPostPic:
                if (infoBean == null) {
                    return;
                }
                PostStorePicActivity.launch(getActivity(), infoBean.id, infoBean.name, false);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the user in at the store and shows a success or failure dialog.
     */
    private void daka() {
        showProgressDialog();
        if (findStoreController == null) {
            findStoreController = new FindStoreController();
        }
        findStoreController.punchCard(store_id, this, new onCallBack<FindStoreDetailBean>() {
            @Override
            public void onSuccess(FindStoreDetailBean findStoreDetailBean) {
                dismissProgressDialog();

                showDakaSuccessDialog();
                // On success the row is disabled and switched to the checked-in text and icon,
                // matching what setDetailData shows for card equal to 1.
                llDaKa.setEnabled(false);
                XUtil.setText(tvDaKa, getResources().getString(R.string.yidaka));
                ivDaka.setImageDrawable(getResources().getDrawable(R.drawable.icon_dakaed));
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showDakaFailDialog(error);
            }
        });
    }

    /**
     * Removes the like. It sends the like record id stored in isLike, which is the id from likeAdd
     * or the is_like value from the detail, and then resets the state locally.
     */
    private void likeDelete() {
        //取消点赞
        showProgressDialog();
        if (storeController == null) {
            storeController = new StoreController();
        }

        List<String> list = new ArrayList<>();
        // The id is sent as a one-element JSON string array. Example: isLike 57 produces ["57"].
        list.add("" + isLike);
        Gson gson = new Gson();

        storeController.storeLikeDelete("App.MerchantStoreLike.ListDelete", gson.toJson(list),
                this, new onCallBack<StoreDetailBean>() {
                    @Override
                    public void onSuccess(StoreDetailBean storeDetailBean) {
                        dismissProgressDialog();
                        showSuccessToast("取消点赞");
                        isLike = 0;
                        // The shown count is adjusted locally instead of reloading; count_like
                        // must be numeric text, or Integer.valueOf throws.
                        infoBean.count_like = "" + (Integer.valueOf(infoBean.count_like) - 1);
                        initLikeIcon();
                    }

                    @Override
                    public void onFail(String error) {
                        dismissProgressDialog();

                        showErrorToast(error);
                    }
                });
    }

    /**
     * Adds a like for the store. isLike then holds the id the server returns, which likeDelete
     * needs later.
     */
    private void likeAdd() {
        //点赞
        showProgressDialog();
        if (storeController == null) {
            storeController = new StoreController();
        }

        storeController.storeLikeAdd(infoBean.id, null,
                FindStoreDetailActivity.this, new onCallBack<LikeIdBean>() {
                    @Override
                    public void onSuccess(LikeIdBean likeIdBean) {
                        dismissProgressDialog();
                        showSuccessToast("点赞成功");
                        // The returned like id replaces 0 in isLike, so the next toggle takes the
                        // delete path.
                        isLike = likeIdBean.data.info.get(0).id;
                        infoBean.count_like = "" + (Integer.valueOf(infoBean.count_like) + 1);
                        initLikeIcon();
                    }

                    @Override
                    public void onFail(String error) {
                        dismissProgressDialog();

                        showErrorToast(error);
                    }
                });
    }

    /**
     * Shows the check-in failure dialog, closed by its button; msg is passed in but is not put
     * into the dialog here.
     */
    private void showDakaFailDialog(String msg) {
        DialogUtil.showViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View fastClickView) {
                fastClickView.findViewById(R.id.tvBtn).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_daka_fail;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Sets the checked-in label and shows the success dialog, closed by its button.
     */
    private void showDakaSuccessDialog() {
        tvDaKa.setText(getResources().getString(R.string.yidaka));
        DialogUtil.showViewDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View fastClickView) {
                fastClickView.findViewById(R.id.tvBtn).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_daka_success;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Draws both the collect and like icons from isLike and writes the like count. It reads
     * infoBean.count_like, so it runs only after a detail has loaded.
     */
    private void initLikeIcon() {
        if (isLike == 0) {
            ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect));
            ivZan.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_zan_6f));
        } else {
            ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_full));
            ivZan.setImageDrawable(getResources().getDrawable(R.drawable.icon_store_zan_main));
        }
        tvZan.setText("点赞(" + infoBean.count_like + ")");
    }

    /**
     * The tap listener and camera listeners are cleared before the MapView is destroyed, and the
     * header loop and animator are stopped so nothing touches views after teardown.
     */
    @Override
    public void onDestroy() {
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        super.onDestroy();
        if (topImage != null) {
            topImage.stopLoop();
        }
        if (mapAnimator != null) {
            mapAnimator.cancel();
        }
    }

    /**
     * The header carousel stops looping while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (topImage != null) {
            topImage.stopLoop();
        }
    }

    @Override
    protected void refreshNet() {
    }

    /**
     * The MapView resumes before the rest of the activity, and onPause below pauses it before the
     * activity's own pause.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * The MapView's state goes into the bundle along with the activity's own state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void showMapAnimator() {
    }
}
