/*
 * Shows one store's page. It loads the store detail, its goods list and its coupons through
 * StoreController, and keeps a skeleton placeholder until both the detail and the goods have
 * arrived. It then fills the header, the bottom cart bar and four tabbed fragments, and lists
 * coupons not yet claimed so they can be claimed one at a time. Cart quantity changes reported
 * through addGoods are summed per goods key in mapCartNum, flushed by the Handler after a 250 ms
 * quiet period, and tracked while in flight in mapCartSending. Going to the cart first sends any
 * unsent amounts, and the cart page opens only after they all succeed.
 */
package com.qf.mika_kungfu.view.index.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseIndexActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.LikeIdBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.StoreGoodsListBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.IMUtil;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.RankActivity;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.qf.mika_kungfu.widget.AppBarStateChangeListener;
import com.qf.mika_kungfu.widget.FoodBottomGoodsCar3View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StoreDetailByCoordinatorLayoutActivity extends BaseIndexActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvDeliveryTime)
    TextView tvDeliveryTime;
    @BindView(R.id.tvSaleNum)
    TextView tvSaleNum;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.ivCovert)
    RoundImageView ivCovert;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.tvGroupRate)
    TextView tvGroupRate;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llGroup)
    LinearLayout llGroup;
    @BindView(R.id.recyclerViewCoupon)
    RecyclerView recyclerViewCoupon;
    @BindView(R.id.goodsCarView3)
    FoodBottomGoodsCar3View goodsCarView3;
    @BindView(R.id.fmSkeleton)
    FrameLayout fmSkeleton;
    @BindView(R.id.containerLayout)
    RelativeLayout containerLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;


    /**
     * Created lazily by whichever request method runs first; every request method checks for null
     * before use, so all requests share one instance.
     */
    StoreController storeController;
    CommonAdapter<StoreCouponBean.DataBean.InfoBean> adapterCoupon;
    private SkeletonScreen skeletonScreen;


    /**
     * Store id read from the launch intent; sent with every store request and passed on to the
     * search and cart screens.
     */
    String id;
    /**
     * Null until getDetail succeeds; most handlers below read it without a null check, so they
     * assume the detail has loaded.
     */
    StoreDetailBean.DataBean.InfoBean infoBean;
    List<StoreCouponBean.DataBean.InfoBean> listCoupon;
    /**
     * 0 means the store is not collected; any other value is the like record id returned by
     * likeAdd, which likeDelete sends back to remove it.
     */
    int isLike = 0;
    long reserve_time = 0;//预定时间
    String reserve_number;//预定人数

    //tablayout fragment
    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;
    List<StoreGoodsListBean.DataBean.InfoBean> goods;
    StoreGoodsListBean.DataBean.ReserveBean reserve;

    /**
     * Returns without opening the page when LoginUtil.interceptLogin reports true, so the page
     * opens only for a caller that passes the login check.
     */
    public static void launch(Activity activity, String storeId) {
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        activity.startActivity(new Intent(activity, StoreDetailByCoordinatorLayoutActivity.class)
                .putExtra("id", storeId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail2);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return null;
    }


    /**
     * Collapsible height of the app bar, measured on the first offset callback and reused
     * afterwards; 0 means not yet measured.
     */
    int appbarTotalScrollRange;

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");


        // The header fade is wired only on API 23 and above; on older versions clTop keeps its
        // layout background.
        if (Build.VERSION.SDK_INT >= 23) {
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                    if (appbarTotalScrollRange == 0) {
                        appbarTotalScrollRange = Math.abs(appBarLayout.getTotalScrollRange());
                    }


                    int y = Math.abs(verticalOffset);

                    if (y < appbarTotalScrollRange) {

                        // Fades clTop from transparent to opaque white as the bar collapses: with
                        // a range of 200 and y of 100, alpha is 127, hex "7f", colour "#7fffffff";
                        // y of 0 gives "0", padded below to "00". Once y reaches the range the
                        // colour is plain white.
                        int alpha = (int) (255f * y / appbarTotalScrollRange);
                        String hex = Integer.toHexString(alpha);
                        if (alpha < 0) {
                            hex = Integer.toHexString(0);
                        }
                        // Color.parseColor needs exactly two alpha digits here, so a single hex
                        // digit is left-padded.
                        if (hex.length() == 1) {
                            hex = "0" + hex;
                        }
                        clTop.setBackgroundColor(Color.parseColor("#" + hex + "ffffff"));
                    } else {
                        clTop.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
        }

        // The skeleton covers the page until setStoreData hides it, which happens only after both
        // the detail and the goods requests succeed.
        skeletonScreen = Skeleton.bind(fmSkeleton)
                .load(R.layout.layout_store_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();

        // setCouponData writes into listCoupon and adapterCoupon, both created by initCoupon, so a
        // coupon response must not be handled before initCoupon has run.
        refreshData();
        initCoupon();
        getCoupon();
        XUtil.setTextStyleDIN(tvScore);
        XUtil.setTextStyleDIN(tvSaleNum);
        XUtil.setTextStyleDIN(tvDeliveryTime);

        // The search page receives the current coupon list, which holds only unclaimed coupons.
        rlSearch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                StoreGoodsSearchActyvity.launch(
                        getActivity(),
                        id,
                        listCoupon
                );

            }
        });
    }


    private void initCoupon() {
        recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewCoupon.setNestedScrollingEnabled(false);

        listCoupon = new ArrayList<>();
        // Binds each coupon's name and description; rows are 70 dp tall when there is more than
        // one coupon and 60 dp for a single one, matching the grid or single-column layout chosen
        // in setCouponData.
        adapterCoupon = new CommonAdapter<StoreCouponBean.DataBean.InfoBean>(getActivity(), R.layout.item_store_coupon2, listCoupon) {
            @Override
            protected void convert(ViewHolder holder, final StoreCouponBean.DataBean.InfoBean bean, int position) {
                TextView tvDiscount = (TextView) holder.getView(R.id.tvDiscount);
                XUtil.setTextStyleDIN(tvDiscount);

                tvDiscount.setText(bean.name);
                holder.setText(R.id.tvDesc, bean.desc);


                ConstraintLayout clRoot = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                if (listCoupon.size() > 1) {
                    params.height = DisplayUtil.dip2px(getActivity(), 70);
                } else {
                    params.height = DisplayUtil.dip2px(getActivity(), 60);
                }
                clRoot.setLayoutParams(params);
                clRoot.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // position is the adapter position at bind time; a successful claim
                        // removes that entry and calls notifyDataSetChanged, which rebinds the
                        // rows with their new positions.
                        receivCoupon(position);
                    }
                });

            }
        };
        recyclerViewCoupon.setAdapter(adapterCoupon);
    }

    /**
     * Claims the coupon at position unless is_get is already 1. On success it broadcasts
     * refresh_coupon so other screens reload, and drops the coupon from the list, since only
     * unclaimed coupons are shown. A failure leaves the list untouched.
     */
    private void receivCoupon(final int position) {
        if (listCoupon.get(position).is_get == 1) {
            return;
        }
        showProgressDialog();
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.receiveCoupon(
                listCoupon.get(position).id,
                this,
                new onCallBack<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean bean) {
                        dismissProgressDialog();
                        EventBus.getDefault().post(new MessageEvent("refresh_coupon"));
                        showSuccessToast(getResources().getString(R.string.receive_success));

                        listCoupon.remove(position);
                        adapterCoupon.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                }
        );
    }

    /**
     * Only the first element of data.info is used as the coupon list; a failure is ignored and
     * leaves the current list as it is.
     */
    private void getCoupon() {
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.getStoreCoupon(
                XUtil.test_city_id,
                id,
                this,
                new onCallBack<StoreCouponBean>() {
                    @Override
                    public void onSuccess(StoreCouponBean bean) {
                        setCouponData(bean.data.info.get(0));
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                }
        );
    }

    /**
     * Rebuilds listCoupon in place rather than replacing it, because the adapter holds this same
     * list. For example, three coupons with is_get 1, 0, 0 leave two entries and a two-column
     * grid; one unclaimed coupon gets a single column; zero coupons also get the grid.
     */
    private void setCouponData(List<StoreCouponBean.DataBean.InfoBean> listCoupon2) {
        listCoupon.clear();
        //根据是否已经领取去处、过滤优惠券。  这里只过滤未领取的。
        for (int i = 0; i < listCoupon2.size(); i++) {
            if (listCoupon2.get(i).is_get != 1) {
                listCoupon.add(listCoupon2.get(i));
            }
        }


        if (listCoupon.size() == 1) {
            recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerViewCoupon.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        adapterCoupon.notifyDataSetChanged();
    }


    /**
     * Stores the goods list and reservation data. Whichever of this and getDetail finishes second
     * triggers setStoreData, since both guard on goods and infoBean being non-null. A failure
     * closes the page.
     */
    private void getFoodType() {
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.getFoodType(
                XUtil.test_city_id,
                id,
                this,
                new onCallBack<StoreGoodsListBean>() {
                    @Override
                    public void onSuccess(StoreGoodsListBean bean) {

                        goods = bean.data.info.get(0);
                        reserve = bean.data.reserve;
                        if (goods != null && infoBean != null) {
                            setStoreData();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        finish();
                        showErrorToast(msg);
                    }
                }
        );
    }

    /**
     * 获取店铺详情
     */
    private void getDetail() {
        if (storeController == null) {
            storeController = new StoreController();
        }
        // Uses the same pairing as getFoodType: setStoreData runs only once goods has also
        // arrived, and a failure closes the page.
        storeController.getStoreDetail(
                XUtil.test_city_id,
                id,
                this,
                new onCallBack<StoreDetailBean>() {
                    @Override
                    public void onSuccess(StoreDetailBean bean) {
                        infoBean = bean.data.info.get(0);
                        if (goods != null && infoBean != null) {
                            setStoreData();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        finish();
                        showErrorToast(msg);
                    }
                }
        );
    }

    /**
     * Requires the detail to have loaded; infoBean is null before that.
     */
    public int getStoreOpenState() {
        return infoBean.operating_state;
    }

    boolean hasReserveGoods; //是否有预定商品
    int goodsCartNum; //购物车的总数量

    /**
     * Called on every successful detail or goods reload once both are present, so it runs
     * repeatedly: listeners are set again and initTablayout refreshes the existing menu fragment
     * instead of rebuilding the tabs.
     */
    private void setStoreData() {
        skeletonScreen.hide();
        fmSkeleton.setVisibility(View.GONE);


        isLike = infoBean.is_like;
        initLikeIcon();

        // Any operating_state other than 1 counts as closed and shows the opening-time dialog on
        // that call.
        if (infoBean.operating_state == 1) { //营业中
            XUtil.setText(tvStatus, getResources().getString(R.string.working));
        } else {//休息
            XUtil.setText(tvStatus, getResources().getString(R.string.reset));
            showResetDialog();
        }


        // open_reserve and open_delivery are string flags where "1" means enabled.
        if (infoBean.open_reserve.equals("1")) { //代表有预定信息
            tvGroupRate.setText("到店吃，打" + getDiscount(infoBean.group_rate) + "折！");
        }

        goodsCarView3.setGoodsCartData(
                infoBean.cart,
                infoBean.group_rate,
                infoBean.time,
                infoBean.operating_state,
                infoBean.open_reserve,
                infoBean.open_delivery,
                infoBean.free_shipping,
                listCoupon
        );
        // With neither reservations nor delivery enabled the bottom cart bar is hidden; nothing
        // here makes it visible again.
        if (!infoBean.open_reserve.equals("1") && (!infoBean.open_delivery.equals("1"))) {
            goodsCarView3.setVisibility(View.GONE);
        }


        XUtil.setText(tvStoreName, infoBean.name);
        XUtil.setText(tvScore, infoBean.stars);
        XUtil.setText(tvSaleNum, infoBean.month_sales);
        XUtil.setText(tvDeliveryTime, infoBean.time + "  ·" + infoBean.distance);
        XUtil.setText(tvTag, infoBean.circle_ranking);

        ImageUtil.setImage(getActivity(), infoBean.background, ivBg, R.drawable.bg_white);
        ImageUtil.setImage(getActivity(), infoBean.thumb, ivCovert, R.drawable.icon_mika);

        ivBg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BigPicActivity.launch(
                        getActivity(),
                        infoBean.background
                );
            }
        });

        ivCovert.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BigPicActivity.launch(
                        getActivity(),
                        infoBean.thumb
                );
            }
        });

        // Both buttons do nothing while the cart count is 0; otherwise changeCartNum first sends
        // unsent quantity changes and then opens the cart with the delivery or group-buy choice.
        goodsCarView3.setToCartClickListener(new FoodBottomGoodsCar3View.ToCartClickListener() {
            @Override
            public void onClickToCart() {//点餐
                if (infoBean.cart.count > 0) {
                    changeCartNum(
                            false
                    );
                }
            }

            @Override
            public void onClickGroupBuy() {//点团购
                if (infoBean.cart.count > 0) {
                    changeCartNum(
                            true
                    );
                }

            }
        });


        initTablayout();

    }


    /**
     * Sends every key whose recorded change is not covered by an in-flight request as a code 1
     * update, then returns. Each success posts Handler message 1, which removes its key and opens
     * the cart when mapCartNum is empty. If nothing needs sending, the cart opens at once.
     */
    private void changeCartNum(boolean isSelectGroup) {

        boolean isHasData = false;
        mapCartNum.entrySet().removeIf(e -> e.getValue() - mapCartSending.getOrDefault(e.getKey(), 0) == 0); // synced or in-flight keys would keep the flush from ever emptying the map
        if (mapCartNum.size() != 0) { //等于0没有改变过
            Iterator i = mapCartNum.keySet().iterator();
            while (i.hasNext()) {
                String key = (String) i.next();
                // The amount sent is the recorded change minus what is already in flight:
                // mapCartNum {"7_3": 2} with mapCartSending {"7_3": 1} sends goods 7, sku 3,
                // amount 1.
                int num = mapCartNum.get(key) - mapCartSending.getOrDefault(key, 0);
                if (num == 0) { //数量没有有变化
                    continue;
                }
                isHasData = true;


                String goodsId = "";
                String skuId = "";
                // Keys are goodsId for plain goods and goodsId_skuId for goods with a spec, as
                // built in addGoods.
                if (key.contains("_")) { //是属性商品
                    String[] ss = key.split("_");
                    goodsId = ss[0];
                    skuId = ss[1];
                } else {
                    goodsId = key;
                }
                // Cancels a pending debounced flush, so the same amount is not sent twice, once
                // here and once by message 2.
                handler.removeCallbacksAndMessages(null);
                showProgressDialog();
                updataCartNum(1, key, goodsId, skuId, num, isSelectGroup);
            }

            if (isHasData) {
                return;
            }

        }
        toGoodsCart(isSelectGroup);

    }


    /**
     * Shows the store's open_time in a dialog that its confirm button dismisses; nothing extra
     * happens on dismiss.
     */
    public void showResetDialog() {
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public void initView(final Dialog dialog, View view) {
                TextView tvTime = view.findViewById(R.id.tvTime);
                tvTime.setText(infoBean.open_time);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_store_reset;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Turns a rate string into Chinese digits for the dine-in discount text: each character from
     * index 2 onward is mapped through numStr. "0.85" gives "八五". A leading 1, as in "1.00", or an
     * empty rate gives "". Every character from index 2 must be a digit, or Integer.valueOf
     * throws.
     */
    private String getDiscount(String discount) {
        if (TextUtils.isEmpty(discount)) {
            return "";
        }
        if (Integer.valueOf("" + discount.charAt(0)) == 1) {
            return "";
        }
        String[] numStr = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        StringBuilder builder = new StringBuilder();
        if (discount.length() > 2) {
            for (int i = 2; i < discount.length(); i++) {
                builder.append(numStr[Integer.valueOf("" + discount.charAt(i))]);
            }
        }
        return builder.toString();
    }

    /**
     * The two flags are true only when the string is "1"; the coupon list and default coupon come
     * from the bottom bar's current state.
     */
    public void toGoodsCart(boolean isSelectGroup) {


        GoodsCarActivity.launchFromFood(
                getActivity(),
                id,
                infoBean.use_name,
                infoBean.open_reserve.equals("1"),
                infoBean.open_delivery.equals("1"),
                isSelectGroup,
                infoBean.lng,
                infoBean.lat,
                goodsCarView3.getListCoupon(),
                goodsCarView3.getDefCoupon()
        );
    }


    /**
     * Any non-zero isLike counts as collected.
     */
    private void initLikeIcon() {
        if (isLike == 0) {
            ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect));
        } else {
            ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_full));
        }
    }


    /**
     * The first call builds the four tabs; later calls only hand the new goods list to the menu
     * fragment. The menu, comment and info fragments are given the same Bundle object, while the
     * topic fragment gets its own Bundle holding only the store id.
     */
    private void initTablayout() {
        if (listTabTitle == null) {

            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
            Bundle bundle = new Bundle();
            bundle.putSerializable("infoBean", infoBean);
            bundle.putSerializable("goods", (Serializable) goods);
            StoreMenuFragment storeMenuFragment = new StoreMenuFragment();
            storeMenuFragment.setArguments(bundle);
            listFragment.add(storeMenuFragment);

            StoreCommentFragment storeCommentFragment = new StoreCommentFragment();
            storeCommentFragment.setArguments(bundle);
            listFragment.add(storeCommentFragment);

            StoreInfoFragment storeInfoFragment = new StoreInfoFragment();
            bundle.putString("address", infoBean.address);
            bundle.putString("phone", infoBean.phone);
            bundle.putString("open_date", infoBean.open_date);
            bundle.putString("open_time", infoBean.open_time);
            bundle.putString("about", infoBean.about);
            bundle.putDouble("lat", infoBean.lat);
            bundle.putDouble("lng", infoBean.lng);
            bundle.putString("storeName", infoBean.use_name);
            bundle.putSerializable("business_image", (Serializable) infoBean.industry.business_image);
            bundle.putSerializable("license_image", (Serializable) infoBean.industry.license_image);
            storeInfoFragment.setArguments(bundle);
            listFragment.add(storeInfoFragment);

            StoreTopicFragment storeTopicFragment = new StoreTopicFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("storeId", infoBean.id);
            storeTopicFragment.setArguments(bundle2);
            listFragment.add(storeTopicFragment);


            // Titles are added in the same order as listFragment; the evaluation tab shows its
            // count appended to the label.
            listTabTitle.add(getResources().getString(R.string.select_menu));
            listTabTitle.add(getResources().getString(R.string.evaluate) + infoBean.evaluate_count);
            listTabTitle.add(getResources().getString(R.string.store2));
            listTabTitle.add(getResources().getString(R.string.topic));


            if (viewPagerAdapter == null) {
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            }
            viewPager.setAdapter(viewPagerAdapter);
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 20));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Selects the first page 100 ms later, after the adapter and tab layout have been
            // attached.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(0);
                }
            }, 100);

        } else {
            ((StoreMenuFragment) listFragment.get(0)).refreshData(goods);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending debounce and reply messages so the Handler does not act on a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void refreshNet() {

    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ivShare, R.id.ivCollect, R.id.ivBack, R.id.tvTag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivCollect:
                // Toggles collection based on isLike; the icon changes only after the server
                // replies.
                if (isLike == 0) {
                    likeAdd();
                } else {
                    likeDelete();
                }

                break;
            case R.id.tvTag:
                RankActivity.launch(
                        getActivity(),
                        false
                );
                break;
            // This button opens an IM chat with the store's service account, and does nothing
            // until the detail has loaded.
            case R.id.ivShare:
                if (infoBean == null) {
                    return;
                }
                IMUtil.connectStoreIM(
                        infoBean.service.im_uid
                        , infoBean.use_name
                        , infoBean.thumb
                        , null, true
                );
                break;
            default:
                break;
        }
    }

    /**
     * Sends the like record id held in isLike as a JSON array, so isLike 57 becomes ["57"]; on
     * success isLike returns to 0.
     */
    private void likeDelete() {
        showProgressDialog();
        if (storeController == null) {
            storeController = new StoreController();
        }

        List<String> list = new ArrayList<>();
        list.add(isLike + "");
        Gson gson = new Gson();
        storeController.storeLikeDelete(
                "App.MerchantStoreLike.ListDelete",
                gson.toJson(list),
                this,
                new onCallBack<StoreDetailBean>() {
                    @Override
                    public void onSuccess(StoreDetailBean bean) {
                        dismissProgressDialog();
                        showSuccessToast(getResources().getString(R.string.cancel_collect));
                        isLike = 0;
                        initLikeIcon();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                }
        );
    }

    /**
     * Stores the id of the new like record in isLike so likeDelete can remove it later.
     */
    private void likeAdd() {
        showProgressDialog();
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.storeLikeAdd(
                id,
                null,
                this,
                new onCallBack<LikeIdBean>() {
                    @Override
                    public void onSuccess(LikeIdBean bean) {
                        dismissProgressDialog();
                        showSuccessToast(getResources().getString(R.string.collect_success));
                        isLike = bean.data.info.get(0).id;
                        initLikeIcon();
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                }
        );
    }


    /**
     * Reloads detail, goods and coupons; setStoreData runs again once detail and goods have both
     * returned.
     */
    public void refreshData() {
        getDetail();
        getFoodType();
        getCoupon();

    }

    public void setReserve_time(long reserve_time) {
        this.reserve_time = reserve_time;
    }

    public void setReserve_number(String reserve_number) {
        this.reserve_number = reserve_number;
    }

    /**
     * Uses the looper of the thread that creates the activity. Message 1 follows a code 1 update
     * from changeCartNum, message 2 is the debounced flush posted by addGoods, and message 3
     * follows a successful code 3 update from that flush.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each reply removes its key. When the last one arrives, the progress dialog closes
            // and the cart opens, with arg2 carrying the group-buy choice as 1 or 0.
            if (msg.what == 1) { //提交数量后去购物车
                String key = (String) msg.obj;
                int count = msg.arg1;
                int isSelectGroup = msg.arg2;
                mapCartNum.remove(key);

                if (mapCartNum.size() == 0) { //全部提交完成
                    dismissProgressDialog();
                    toGoodsCart(isSelectGroup == 1 ? (true) : false);
                }

            } else if (msg.what == 2) { //改变数量
                // Sends, for each key, the part of its change not already in flight and adds that
                // part to mapCartSending. For example, mapCartNum {"5": 3} with mapCartSending
                // {"5": 1} sends 2 and records 3 as sending.
                Iterator i = mapCartNum.keySet().iterator();

                while (i.hasNext()) {
                    String key = (String) i.next();
                    int num = mapCartNum.get(key);
                    Integer sending = mapCartSending.get(key);
                    if (sending != null) { //已在提交中的数量不再重复提交
                        num -= sending;
                    }
                    if (num == 0) {//没有数量变化
                        continue;
                    }
                    mapCartSending.put(key, sending == null ? num : sending + num);
                    String goodsId = "";
                    String skuId = "";
                    if (key.contains("_")) { //是属性商品
                        String[] ss = key.split("_");
                        goodsId = ss[0];
                        skuId = ss[1];
                    } else {
                        goodsId = key;
                    }
                    updataCartNum(3, key, goodsId, skuId, num, false);
                }
            } else if (msg.what == 3) { //修改成功之后
                // Frees the confirmed amount from mapCartSending and subtracts it from mapCartNum.
                // A fully confirmed key is kept with 0 rather than removed, and changeCartNum
                // later discards such entries. If message 1 has already removed the key, only the
                // release happens.
                String key = (String) msg.obj;
                int num = msg.arg1;
                releaseCartSending(key, num);
                Integer num2 = mapCartNum.get(key);
                if (num2 == null) { //已被提交并移除
                    return;
                }
                if (num2 == num) {
                    mapCartNum.put(key, 0);
                } else {
                    num2 -= num;
                    mapCartNum.put(key, num2);
                }
            }
        }
    };


    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // refresh_cart_num, refresh_store_detail_car_num and clear_goods_car_success all reload
        // the page; pay_success closes it.
        if (event.getMessage().equals("refresh_cart_num")) { //刷新购物车
            refreshData();
        } else if (event.getMessage().equals("refresh_store_detail_car_num")) { //刷新购物车数量
            refreshData();
        } else if (event.getMessage().equals("clear_goods_car_success")) {//清空购物车刷新数据
            refreshData();
        } else if (event.getMessage().equals("pay_success")) { //支付成功后关闭
            finish();
        }
    }

    public ImageView getCartView() {
        return goodsCarView3.getCartView();
    }

    public RelativeLayout getContainerLayout() {
        return containerLayout;
    }

    /**
     * Net quantity change per goods key made on this page and not yet confirmed by the server; a
     * positive value adds and a negative value removes.
     */
    Map<String, Integer> mapCartNum = new HashMap<>();

    /**
     * Amounts per key already sent by the debounced update and not yet answered.
     */
    Map<String, Integer> mapCartSending = new HashMap<>();

    /**
     * Subtracts a confirmed or failed amount from the in-flight total for key, removing the key
     * when the total reaches exactly zero; does nothing when the key has nothing in flight.
     */
    private void releaseCartSending(String key, int num) {
        Integer sending = mapCartSending.get(key);
        if (sending == null) {
            return;
        }
        if (sending == num) {
            mapCartSending.remove(key);
        } else {
            mapCartSending.put(key, sending - num);
        }
    }

    /**
     * 添加修改商品的数量
     *
     * @param count 变化数量
     */
    public void addGoods(String id, String sku_id, int count, String price) {
        if (infoBean.cart.count == 0 && count < 0) { //当前没有数量，还有减数量
            return;
        }
        infoBean.cart.count += count;


        // Prices are parsed as floats, and a whole total is written without decimals: "10.5" plus
        // "2.5" gives 13.0, stored as "13", while "10" plus "2.5" stays "12.5". Only the sign of
        // count chooses add or subtract, so price is applied once per call whatever the size of
        // count.
        float addPrice = Float.valueOf(price);
        float totalPrice = Float.valueOf(infoBean.cart.price);
        if (count < 0) { //减
            totalPrice = totalPrice - addPrice;
        } else if (count > 0) { //加
            totalPrice = totalPrice + addPrice;
        }
        if (FormatUtil.isInteger(totalPrice)) { //是否是整数
            infoBean.cart.price = (int) totalPrice + "";
        } else {
            infoBean.cart.price = totalPrice + "";
        }

        goodsCarView3.setGoodsCartData(
                infoBean.cart,
                infoBean.group_rate,
                infoBean.time,
                infoBean.operating_state,
                infoBean.open_reserve,
                infoBean.open_delivery,
                infoBean.free_shipping,
                listCoupon
        );


        // id here is the parameter, not the store id field; for a product with a spec it becomes
        // the goodsId_skuId key.
        if (!TextUtils.isEmpty(sku_id)) {
            id += "_" + sku_id;
        }

        if (mapCartNum.get(id) != null) {//之前有改变过数量
            int num = mapCartNum.get(id);
            num += count;
            mapCartNum.put(id, num);
        } else { //之前没有改变过数量
            mapCartNum.put(id, count);
        }

        // Restarts the 250 ms wait on every change, so a run of taps is sent as one summed update
        // after the taps stop.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(2, 250);
    }

    /**
     * code selects which Handler message the success reply posts: 1 from changeCartNum, 3 from the
     * debounced flush. The message carries key, amount and group-buy flag. On failure a code 3
     * amount is released from mapCartSending so the next flush sends it again, while its
     * mapCartNum entry stays.
     */
    private void updataCartNum(final int code, final String id, String goodsId, String sku_id, final int num, final boolean isSelectGroup) {
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.updataCartNum(
                goodsId,
                sku_id,
                num + "",
                this,
                new onCallBack<UpdataCartNumBean>() {
                    @Override
                    public void onSuccess(UpdataCartNumBean bean) {
                        Message msg = new Message();
                        msg.what = code;
                        msg.obj = id;
                        msg.arg1 = num;
                        msg.arg2 = (isSelectGroup ? 1 : 0);
                        handler.sendMessage(msg);

                    }

                    @Override
                    public void onFail(String msg) {
                        if (code == 3) {
                            releaseCartSending(id, num);
                        }
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                }
        );
    }
}
