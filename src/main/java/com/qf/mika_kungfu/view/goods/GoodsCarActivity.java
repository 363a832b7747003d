/*
 * Runs the pre-checkout cart screen for one store. It loads the cart rows, optional service
 * add-ons and recommended goods, and collects delivery, pickup or service details through one of
 * three panel view groups, chosen from the intent flags and, in service mode, from the first row's
 * shipping_type. Control flows from initData to getData, then setData, which calls getPresetTime
 * and confirm. confirm sends getOrderConfirm once, or three times when the shipping-type panel is
 * shown; each reply leads to computed and then refreshTotalPrice. The Next button passes the
 * stored confirm and compute results, quotations_id and the cart rows to CheckOutActivity. Four
 * position-keyed animator maps hold the stepper width animations and are cleared whenever the cart
 * list is rebuilt.
 */
package com.qf.mika_kungfu.view.goods;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerByViewAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.CouponDataBean;
import com.qf.mika_kungfu.bean.CouponListBean;
import com.qf.mika_kungfu.bean.CouponNumDataBean;
import com.qf.mika_kungfu.bean.GoodsCarRecommendGoodsBean;
import com.qf.mika_kungfu.bean.GoodsCartDataBean;
import com.qf.mika_kungfu.bean.GoodsCartPresetTimeBean;
import com.qf.mika_kungfu.bean.OrderComputeBean;
import com.qf.mika_kungfu.bean.OrderConfirmBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.StoreServeListBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.interfaceutil.SuccessFailCallBack;
import com.qf.mika_kungfu.interfaceutil.onAnimatorEnd;
import com.qf.mika_kungfu.util.DistanceHelper;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.AddButtonView;
import com.qf.mika_kungfu.widget.CouponListView;
import com.qf.mika_kungfu.widget.FoodCarTabViewGroup;
import com.qf.mika_kungfu.widget.GoodsCarTabViewGroup;
import com.qf.mika_kungfu.widget.GoodsCarTopViewGroup;
import com.qf.mika_kungfu.widget.ServerGoodsCarViewGroup;
import com.qf.mika_kungfu.widget.ShippingServerTypeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品预结算
 */
public class GoodsCarActivity extends BaseActivity {

    /**
     * All fields annotated with BindView stay null until ButterKnife.bind(this) runs in onCreate;
     * everything below that touches a view depends on that call having happened.
     */
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;

    @BindView(R.id.tvStoreName)
    TextView tvStoreName;

    /**
     * Gets setCurrentProgress(2) posted once, after the first successful cart load in getData.
     */
    @BindView(R.id.goodsCarTopView)
    GoodsCarTopViewGroup goodsCarTopView;

    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;

    /**
     * Panel used when isFromFood is set; its getType() becomes the delivery type in confirm and
     * computed, and isCanNext checks an address for type 1 and pickup date, phone, name and time
     * for type 2.
     */
    @BindView(R.id.foodCarTabViewGroup)
    FoodCarTabViewGroup foodCarTabViewGroup;

    /**
     * Panel for ordinary goods, and also for service goods whose first cart row has shipping_type
     * 1 or 2; in reserve mode isCanNext reads its pickup phone.
     */
    @BindView(R.id.goodsCarTabViewGroup)
    GoodsCarTabViewGroup goodsCarTabViewGroup;

    /**
     * Panel for service and reserve orders whose shipping_type is not 1 or 2; it supplies
     * scheduled time, address id and phone, and runs its own isCanNext.
     */
    @BindView(R.id.serverCarAddressViewGroup)
    ServerGoodsCarViewGroup serverCarAddressViewGroup;

    @BindView(R.id.recyclerViewRecommend)
    RecyclerView recyclerViewRecommend;

    @BindView(R.id.recyclerViewServer)
    RecyclerView recyclerViewServer;

    /**
     * Offers shipping types 0, 1 and 2; confirm asks the server about all three so this view can
     * show a price for each.
     */
    @BindView(R.id.shippingServerTypeView)
    ShippingServerTypeView shippingServerTypeView;

    /**
     * Visibility of this container decides whether confirm sends a shipping type at all; when it
     * is not VISIBLE the type is empty and only one price request is made.
     */
    @BindView(R.id.clShippingServerType)
    ConstraintLayout clShippingServerType;

    @BindView(R.id.tvSmallTotal)
    TextView tvSmallTotal;

    @BindView(R.id.tvDeliveryPriceSign) //配送费符号，免运费时隐藏
            TextView tvDeliveryPriceSign;

    @BindView(R.id.tvDeliveryPrice) //配送费
            TextView tvDeliveryPrice;

    @BindView(R.id.llDeliveryFee) //配送费部分
            LinearLayout llDeliveryFee;

    @BindView(R.id.tvCoupon)
    TextView tvCoupon;

    /**
     * Both tax labels are hidden in initData when the order is not from the food flow, and
     * refreshTotalPrice hides them after every price update.
     */
    @BindView(R.id.tvTax_rate)
    TextView tvTax_rate;

    @BindView(R.id.tvTax_rate_price)
    TextView tvTax_rate_price;

    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;

    @BindView(R.id.tvCouponPrice)
    TextView tvCouponPrice;

    @BindView(R.id.tvUsedCoupon)
    TextView tvUsedCoupon; //已优惠

    @BindView(R.id.tvPriceDesc)
    TextView tvPriceDesc; //描述，已优惠$xx

    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;

    @BindView(R.id.tvNext)
    TextView tvNext;

    @BindView(R.id.llRecommend)
    LinearLayout llRecommend;

    @BindView(R.id.tvAdd)
    TextView tvAdd;

    /**
     * Shown by confirm while prices are being fetched, in place of the Next text;
     * refreshTotalPrice hides it, and so does a failed compute for the selected shipping type.
     */
    @BindView(R.id.nextLoading)
    ProgressBar nextLoading;

    /**
     * Adapter and rows for the optional service add-ons; the click handler keeps at most one row
     * with isSelected set, and that row's id is sent as quotations_id.
     */
    CommonAdapter<StoreServeListBean.DataBean.InfoBean> serverAdapter;
    List<StoreServeListBean.DataBean.InfoBean> serverList;
    /**
     * Set from the coupon dialog, cleared when the server reports the coupon can no longer be
     * used; the price requests read this field.
     */
    String coupon_id = ""; //优惠券id，如果没有可以传空

    String otherType = "";
    /**
     * Recommended goods shown in a horizontal row; their cart_num is an int that is changed
     * locally after every successful quantity update.
     */
    CommonAdapter<GoodsCarRecommendGoodsBean.DataBean.InfoBean> adapterRecommend;
    List<GoodsCarRecommendGoodsBean.DataBean.InfoBean> listRecommendGoods;
    /**
     * Current cart rows for this store. This list instance is shared with the adapter, so setData
     * refills it instead of replacing it; its ids, prices and cart_num strings feed confirm, the
     * subtotal and checkout.
     */
    List<GoodsCartDataBean.DataBean.InfoBean> list;
    CommonAdapter<GoodsCartDataBean.DataBean.InfoBean> adapter;
    String store_id;
    String storeName;
    /**
     * Store coordinates from the intent (0 when missing); handed to the panels and used by
     * getDefAddress to measure distance to each saved address.
     */
    double store_lng;
    double store_lat;
    /**
     * Written by confirm from whichever panel is active and read later by computed, so computed
     * always sends the address of the last confirm.
     */
    String address_id; //地址ID
    /**
     * Read from the intent in initData; neither launch method in this class puts these extras, so
     * they are null and 0 unless another caller sets them.
     */
    String reserve_number;
    long reserve_time;
    /**
     * Shipping type of the last confirm ("" when the type panel is hidden); computed's failure
     * handler compares this field with the panel's current choice.
     */
    String shipping_server_type;
    GoodsController goodsController;
    StoreController storeController;
    /**
     * Mode flags read from the intent in initData with a default of false; isFromServer and
     * isReserve pick the service panel, isFromFood picks the food panel, and isReserve forces
     * delivery type 5.
     */
    boolean isFromServer;
    boolean isFromFood;
    boolean isReserve;
    boolean isGroupBuy;
    boolean isHasGroup;
    boolean isSelectGroup;
    /**
     * 已获取到的配送数据
     */
    OrderComputeBean.DataBean.InfoBean currentOrderComputeBean;
    /**
     * 已获取到的确认订单数据
     */
    OrderConfirmBean.DataBean.InfoBean currentOrderConfirmBean;
    /**
     * In service mode this is shipping_type of the first cart row, set in setData; isReserve sets
     * it to 5; otherwise it stays 0.
     */
    int serviceGoodsType;
    /**
     * Filled from take_out.quotations_id of the compute result for the selected shipping type and
     * passed to CheckOutActivity; confirm sends its own local variable of the same name, taken
     * from serverList.
     */
    String quotations_id;
    /**
     * Updated from the size of the coupon list returned by getCouponData and shown in the first
     * tab title of the coupon dialog.
     */
    int canUseCoupon;//可用优惠券张数

    /**
     * @param activity
     * @param store_id       商店ID
     * @param storeName
     * @param isFromServer   是否从服务商品界面进入
     * @param isFromFood     是否从餐饮商品界面进入
     * @param store_lng
     * @param store_lat
     */
    public static void launch(Activity activity, String store_id, String storeName, boolean isFromServer, boolean isFromFood, double store_lng, double store_lat) {
        // When LoginUtil.interceptLogin returns true the method returns and nothing is started.
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        // The started screen is GoodsCar2Activity. It gets an empty coupon list, and no reserve,
        // group-buy or group flags, so they read as false.
        activity.startActivity(new Intent(activity, GoodsCar2Activity.class).
                putExtra("store_id", store_id).
                putExtra("storeName", storeName).
                putExtra("store_lng", store_lng).
                putExtra("store_lat", store_lat).
                putExtra("isFromFood", isFromFood).
                putExtra("isFromServer", isFromServer).
                putExtra("listCoupon", new ArrayList<StoreCouponBean.DataBean.InfoBean>()));
    }

    /**
     * @param activity
     * @param store_id       商店ID
     * @param storeName
     * @param isHasGroup
     * @param isHasDeliver
     * @param isSelectGroup
     * @param store_lng
     * @param store_lat
     */
    public static void launchFromFood(Activity activity, String store_id, String storeName, boolean isHasGroup, boolean isHasDeliver, boolean isSelectGroup,
                                      double store_lng, double store_lat, List<StoreCouponBean.DataBean.InfoBean> list, StoreCouponBean.DataBean.InfoBean infoBean) {
        // When LoginUtil.interceptLogin returns true the method returns and nothing is started.
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        // Starts GoodsCar2Activity with isFromFood fixed to true and no isFromServer extra. The
        // cast requires the given list to implement Serializable, as ArrayList does, and infoBean
        // travels as the default coupon extra.
        activity.startActivity(new Intent(activity, GoodsCar2Activity.class).
                putExtra("store_id", store_id).
                putExtra("storeName", storeName).
                putExtra("store_lng", store_lng).
                putExtra("store_lat", store_lat).
                putExtra("isFromFood", true).
                putExtra("isSelectGroup", isSelectGroup).
                putExtra("isHasDeliver", isHasDeliver).
                putExtra("listCoupon", (Serializable) list).
                putExtra("defCoupon", infoBean).

                putExtra("isHasGroup", isHasGroup));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks up the ids in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_goods_car);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // Every flag defaults to false, the coordinates and reserve time to 0, and the strings to
        // null when the extra is absent.
        isFromServer = getIntent().getBooleanExtra("isFromServer", false);
        isFromFood = getIntent().getBooleanExtra("isFromFood", false);
        isReserve = getIntent().getBooleanExtra("isReserve", false);
        isGroupBuy = getIntent().getBooleanExtra("isGroupBuy", false);
        isHasGroup = getIntent().getBooleanExtra("isHasGroup", false);
        isSelectGroup = getIntent().getBooleanExtra("isSelectGroup", false);
        store_id = getIntent().getStringExtra("store_id");
        storeName = getIntent().getStringExtra("storeName");
        reserve_number = getIntent().getStringExtra("reserve_number");
        reserve_time = getIntent().getLongExtra("reserve_time", 0);
        store_lng = getIntent().getDoubleExtra("store_lng", 0);
        store_lat = getIntent().getDoubleExtra("store_lat", 0);
        Log.e("xing", "isFromServer " + isFromServer + "  isReserve " + isReserve);

        // Service and reserve orders use the service panel alone: the food and goods panels, the
        // delivery fee row and the shipping-type panel are all hidden.
        if (isFromServer || isReserve) {
            serverCarAddressViewGroup.setVisibility(View.VISIBLE);
            if (isReserve) {
                // Only reserve orders pass the intent's reserve_time to the service panel; plain
                // service orders leave it unset.
                serverCarAddressViewGroup.setRegularTime(reserve_time);
            }

            serverCarAddressViewGroup.setStoreLocation(store_lng, store_lat);
            foodCarTabViewGroup.setVisibility(View.GONE);
            goodsCarTabViewGroup.setVisibility(View.GONE);
            llDeliveryFee.setVisibility(View.GONE);
            clShippingServerType.setVisibility(View.GONE);
        } else {
            serverCarAddressViewGroup.setVisibility(View.GONE);
            // Food orders show the food panel; group-buy orders start it on type 2, the type for
            // which isCanNext asks for pickup details instead of an address.
            if (isFromFood) {
                if (isGroupBuy) {
                    foodCarTabViewGroup.setType(2);
                }
                foodCarTabViewGroup.setVisibility(View.VISIBLE);
                goodsCarTabViewGroup.setVisibility(View.GONE);
                foodCarTabViewGroup.setStoreLocation(store_lng, store_lat);
            } else {
                foodCarTabViewGroup.setVisibility(View.GONE);
                goodsCarTabViewGroup.setVisibility(View.VISIBLE);
                goodsCarTabViewGroup.setStoreLocation(store_lng, store_lat);
            }
            // The shipping-type panel is shown for food and goods orders; the panel listeners and
            // setData can hide it again later.
            clShippingServerType.setVisibility(View.VISIBLE);
        }
        // Choosing another shipping type re-runs confirm, which refetches prices for every type.
        shippingServerTypeView.setEventCallBack(new ShippingServerTypeView.EventCallBack() {
            @Override
            public void change() {
                confirm();
            }
        });

        XUtil.setText(tvStoreName, storeName);

        // The adapters are created here, before the network calls below, because confirm, setData
        // and the service and recommend callbacks all use list, serverList and listRecommendGoods.
        initRecyclerView();
        initServerRecyclerView();
        initRecommendRecyclerView();

        goodsCarTabViewGroup.setOnViewClickListener(new GoodsCarTabViewGroup.OnViewClickListener() {
            @Override
            public void onExpressTagetTimeClick(String time) {
                // Fetches the delivery time list for the time passed in; getTakeOutTimes skips the
                // request when the time is "-1".
                getTakeOutTimes(time);
            }

            @Override
            public void getPickUpList() {

            }

            @Override
            public void onPickUpTimeClick(String time) {
                getPickUpTimes(time);
            }

            @Override
            public void refreshStatus() {
                // Branches are tried in order. Service goods with shipping_type 2 always hide the
                // shipping-type panel, even when a later branch would match.
                if (isFromServer && serviceGoodsType == 2) {
                    clShippingServerType.setVisibility(View.GONE);
                } else if (foodCarTabViewGroup.getType() == 1 && foodCarTabViewGroup.getVisibility() == View.VISIBLE) {
                    clShippingServerType.setVisibility(View.VISIBLE);
                } else if (goodsCarTabViewGroup.getVisibility() == View.VISIBLE) {
                    // Goods type 1 shows both the delivery fee and the shipping types; type 2
                    // hides both; any other type leaves them as they were.
                    if (goodsCarTabViewGroup.getType() == 1) {
                        llDeliveryFee.setVisibility(View.VISIBLE);
                        clShippingServerType.setVisibility(View.VISIBLE);
                    } else if (goodsCarTabViewGroup.getType() == 2) {
                        clShippingServerType.setVisibility(View.GONE);
                        llDeliveryFee.setVisibility(View.GONE);
                    }
                }
                // The total shows "--" until refreshTotalPrice writes the new price from confirm's
                // requests.
                tvTotalPrice.setText("--");
                confirm();
            }
        });

        foodCarTabViewGroup.setOnViewClickListener(new FoodCarTabViewGroup.OnViewClickListener() {
            @Override
            public void onExpressTagetTimeClick(String time) {
                getTakeOutTimes(time);
            }

            @Override
            public void getPickUpList() {

            }

            @Override
            public void onPickUpTimeClick(String time) {
                getPickUpTimes(time);
            }

            @Override
            public void refreshStatus() {
                // Food type 1 shows the fee, the coupon row and the shipping types; food type 2
                // hides all three, so a type 2 order sends no shipping type and makes one price
                // request.
                if (isFromServer && serviceGoodsType == 2) {
                    clShippingServerType.setVisibility(View.GONE);
                } else if (foodCarTabViewGroup.getType() == 1 && foodCarTabViewGroup.getVisibility() == View.VISIBLE) {
                    clShippingServerType.setVisibility(View.VISIBLE);
                    llDeliveryFee.setVisibility(View.VISIBLE);
                    llCoupon.setVisibility(View.VISIBLE);
                } else if (foodCarTabViewGroup.getType() == 2 && foodCarTabViewGroup.getVisibility() == View.VISIBLE) {
                    clShippingServerType.setVisibility(View.GONE);
                    llDeliveryFee.setVisibility(View.GONE);
                    llCoupon.setVisibility(View.GONE);
                }

                confirm();
            }
        });

        // In the service panel a time click fetches service times through getServerTime, and the
        // time passed in is ignored.
        serverCarAddressViewGroup.setOnViewClickListener(new ServerGoodsCarViewGroup.OnViewClickListener() {
            @Override
            public void onExpressTagetTimeClick(String time) {
                getServerTime();
            }

            @Override
            public void refreshStatus() {
                confirm();
            }
        });

        // Reserve orders load the cart without fetching recommended goods; all other modes load
        // recommendations after the cart arrives.
        if (isReserve) {
            getData(false);
        } else {
            getData(true);
        }
        // These requests run in parallel; their replies come in any order, and setData later asks
        // for store details again in service and reserve mode.
        getServeList();
        if (!isFromFood) {
            XUtil.setGone(tvTax_rate, true);
            XUtil.setGone(tvTax_rate_price, true);
        }
        getStoreDetail();
        // false only refreshes the can-use coupon count; the dialog is opened later from the
        // coupon row.
        getCouponNumData(false);
        getDefAddress();
    }

    private void getDefAddress() {
        // The two zeros are passed to getAddressList as they stand. The reply fills the panels
        // with a starting address, sets target_lng and target_lat, and then asks for the expected
        // delivery time.
        new PersonalController().getAddressList(0, 0, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean data) {
                // An empty list skips the loop and goes to the fallback below.
                int size = data.data.info.size();
                // 0 means no address picked yet. Each closer address replaces the current pick;
                // for distances 5, 3 and 8 the second address ends up on the food panel.
                double minDistance = 0;
                for (int i = 0; i < size; i++) {
                    if (isFromFood) {
                        double distance = DistanceHelper.getGoogleDistance(data.data.info.get(i).lat, data.data.info.get(i).lng, store_lat, store_lng);
                        if (minDistance == 0 || distance < minDistance) {
                            Log.e("xing", "minDistance " + distance);
                            foodCarTabViewGroup.setAddAddressResult(data.data.info.get(i));
                            foodCarTabViewGroup.setDefPhone(data.data.info.get(i).mobile);
                            target_lng = data.data.info.get(i).lng;
                            target_lat = data.data.info.get(i).lat;
                            minDistance = distance;
                        }
                        // On the last address the food branch asks for the preset time and
                        // returns, so in food mode the fallback runs only when the list is empty.
                        if (i == size - 1) {
                            getPresetTime();
                            return;
                        }

                    } else {
                        // Outside food mode the first address with is_default 1 fills every panel
                        // and stops the loop; in reserve mode its phone also goes to the service
                        // panel.
                        if (data.data.info.get(i).is_default == 1) {
                            target_lng = data.data.info.get(i).lng;
                            target_lat = data.data.info.get(i).lat;
                            serverCarAddressViewGroup.setAddAddressResult(data.data.info.get(i));
                            serverCarAddressViewGroup.setPickup_phone(data.data.info.get(i).mobile);
                            foodCarTabViewGroup.setAddAddressResult(data.data.info.get(i));
                            foodCarTabViewGroup.setDefPhone(data.data.info.get(i).mobile);

                            goodsCarTabViewGroup.setAddAddressResult(data.data.info.get(i));
                            goodsCarTabViewGroup.setDefPhone(data.data.info.get(i).mobile);
                            if (isReserve) {
                                serverCarAddressViewGroup.setPhone(data.data.info.get(i).mobile);
                            }
                            getPresetTime();
                            return;
                        }
                    }
                }
                // Reached when no default address exists (or the list is empty outside food mode);
                // the coordinates fall back to the address stored in UserUtil.
                target_lng = UserUtil.getInstanse().getSelectAddressLng();
                target_lat = UserUtil.getInstanse().getSelectAddressLat();
                // A stored id of 0 means there is no stored address: only the default phones are
                // set, to the user's phone, and no preset time is requested.
                if (UserUtil.getInstanse().getSelectAddressId() != 0) {
                    AddressBean itemData = new AddressBean();
                    itemData.mobile = UserUtil.getInstanse().getSelectAddressNameReceiverPhone();
                    itemData.name = UserUtil.getInstanse().getSelectAddressNameReceiverName();
                    itemData.place = UserUtil.getInstanse().getSelectAddressName();
                    itemData.addr = UserUtil.getInstanse().getSelectAddress();
                    itemData.lng = UserUtil.getInstanse().getSelectAddressLng();
                    itemData.lat = UserUtil.getInstanse().getSelectAddressLat();
                    // The numeric stored id is turned into the string id that AddressBean holds.
                    itemData.id = "" + UserUtil.getInstanse().getSelectAddressId();
                    serverCarAddressViewGroup.setAddAddressResult(itemData);
                    foodCarTabViewGroup.setAddAddressResult(itemData);
                    foodCarTabViewGroup.setDefPhone(UserUtil.getInstanse().getSelectAddressNameReceiverPhone());

                    goodsCarTabViewGroup.setAddAddressResult(itemData);
                    goodsCarTabViewGroup.setDefPhone(UserUtil.getInstanse().getSelectAddressNameReceiverPhone());
                    getPresetTime();

                } else {
                    goodsCarTabViewGroup.setDefPhone(UserUtil.getInstanse().getUserPhone());
                    foodCarTabViewGroup.setDefPhone(UserUtil.getInstanse().getUserPhone());

                }
            }

            @Override
            public void onFail(String msg) {
                // On failure only the target coordinates are filled from UserUtil; the panels keep
                // no address.
                target_lng = UserUtil.getInstanse().getSelectAddressLng();
                target_lat = UserUtil.getInstanse().getSelectAddressLat();
            }
        });
    }

    private void initRecommendRecyclerView() { //推荐商品横向列表
        // Rows scroll horizontally; nested scrolling is off, so the list does not take part in
        // nested scrolling with its parent.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommend.setLayoutManager(linearLayoutManager);
        recyclerViewRecommend.setNestedScrollingEnabled(false);
        listRecommendGoods = new ArrayList<>();
        adapterRecommend = new CommonAdapter<GoodsCarRecommendGoodsBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_store_hot_goods, listRecommendGoods) {
            @Override
            protected void convert(ViewHolder holder, GoodsCarRecommendGoodsBean.DataBean.InfoBean itemData, int position) {
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams linearParams =
                        (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // The first card gets a 16dp left margin so the row lines up with the page edge;
                // every card gets an 8dp right gap.
                if (position == 0) {
                    linearParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, DisplayUtil.dip2px(getActivity(), 8), 0);
                } else {
                    linearParams.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 8), 0);
                }
                clRoot.setLayoutParams(linearParams);

                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                AddButtonView ivSub = holder.getView(R.id.ivSub);
                TextView tvSetNum = holder.getView(R.id.tvSetNum);
                RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);

                holder.setImageViewByGlide(R.id.iv, itemData.image, R.drawable.icon_mika);
                holder.setText(R.id.tvPrice, FormatUtil.getMoney(itemData.use_price));
                holder.setText(R.id.tvName, itemData.use_name);
                //购物车里的内容

                if (itemData.cart_num == 0) {
                    // A count of 0 shows the add stepper (rlSetNum); any other count shows the
                    // count badge (tvCarNum) instead.
                    holder.setVisible(R.id.rlSetNum, true);
                    holder.setVisible(R.id.tvCarNum, false);
                } else {
                    holder.setVisible(R.id.rlSetNum, false);
                    holder.setVisible(R.id.tvCarNum, true);
                }
                holder.setText(R.id.tvCarNum, "" + itemData.cart_num);
                holder.setText(R.id.tvSetNum, "" + itemData.cart_num);

                //点击数量：加一并展开数量控件

                holder.getView(R.id.tvCarNum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the badge adds one item and opens the stepper; the row is read
                        // again from listRecommendGoods by position rather than from itemData.
                        Log.e("xing", "tvCarNum onClick " + listRecommendGoods.get(position).cart_num + " " + listRecommendGoods.get(position).repertory);
                        // Stock limit: when cart_num already equals repertory, for example 3 of 3,
                        // no request is sent.
                        if (listRecommendGoods.get(position).cart_num == listRecommendGoods.get(position).repertory) {
                            return;
                        }

                        // updataCartNum dismisses this dialog on both success and failure.
                        showProgressDialog();
                        // Recommended goods are updated by product id with a null attribute id;
                        // the +1 goes to the server as the text "1".
                        updataCartNum(listRecommendGoods.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                // Reloading the cart with false re-runs confirm but does not fetch
                                // recommendations again, which would replace the counts edited
                                // below.
                                getData(false);
                                EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                                holder.setVisible(R.id.tvCarNum, false);
                                // The local count changes only after the server has accepted the
                                // update, so a failed request leaves the card as it was.
                                listRecommendGoods.get(position).cart_num = listRecommendGoods.get(position).cart_num + 1;
                                holder.setText(R.id.tvSetNum, "" + listRecommendGoods.get(position).cart_num);
                                holder.setText(R.id.tvCarNum, "" + listRecommendGoods.get(position).cart_num);

                                showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                });

                holder.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same stock check as the badge; the button animation starts only once the
                        // request is going to be sent.
                        Log.e("xing", "ivAdd onClick " + listRecommendGoods.get(position).cart_num + " " + listRecommendGoods.get(position).repertory);
                        if (listRecommendGoods.get(position).cart_num == listRecommendGoods.get(position).repertory) {
                            return;
                        }
                        ivAdd.start();
                        updataCartNum(listRecommendGoods.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivAdd.onSuccess();
                                getData(false);
                                EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                                listRecommendGoods.get(position).cart_num = listRecommendGoods.get(position).cart_num + 1;
                                holder.setText(R.id.tvSetNum, "" + listRecommendGoods.get(position).cart_num);
                                holder.setText(R.id.tvCarNum, "" + listRecommendGoods.get(position).cart_num);

                                // The stepper is opened only if no show animator is stored for
                                // this position, so a second add does not replay the opening
                                // animation.
                                if (listShowRecommendValueAnimator.get(position) == null) {
                                    showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position);
                                }
                            }

                            @Override
                            public void onFail() {
                                ivAdd.onFail();
                            }
                        });
                    }
                });

                holder.getView(R.id.ivSub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("xing", "ivSub onClick " + listRecommendGoods.get(position).cart_num + " " + listRecommendGoods.get(position).repertory);
                        // Removal sends -1 without a lower-bound check; the stepper closes once
                        // the local count reaches 0.
                        ivSub.start();
                        updataCartNum(listRecommendGoods.get(position).id, null, -1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivSub.onSuccess();
                                getData(false);
                                EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                                listRecommendGoods.get(position).cart_num = listRecommendGoods.get(position).cart_num - 1;
                                holder.setText(R.id.tvSetNum, "" + listRecommendGoods.get(position).cart_num);
                                holder.setText(R.id.tvCarNum, "" + listRecommendGoods.get(position).cart_num);

                                // The closing animation runs only for a stepper opened in this
                                // session; at the end the row goes back to the empty-state layout.
                                if (listRecommendGoods.get(position).cart_num == 0 && listShowRecommendValueAnimator.get(position) != null) {
                                    hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position, new onAnimatorEnd() {
                                        @Override
                                        public void onEnd() {
                                            holder.setVisible(R.id.rlSetNum, true);
                                            holder.setVisible(R.id.tvCarNum, false);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail() {
                                ivSub.onFail();
                            }
                        });
                    }
                });

                clRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("xing", "clRoot onClick " + listRecommendGoods.get(position).cart_num + " " + listRecommendGoods.get(position).repertory);
                        // A card tap closes an open stepper and, when the animation ends, shows
                        // the add stepper for a count of 0 or the badge otherwise.
                        if (listShowRecommendValueAnimator.get(position) != null) {
                            hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position, new onAnimatorEnd() {
                                @Override
                                public void onEnd() {
                                    Log.e("xing", "hideSetNumView onEnd " + listRecommendGoods.get(position).cart_num);
                                    if (listRecommendGoods.get(position).cart_num == 0) {
                                        holder.setVisible(R.id.rlSetNum, true);
                                        holder.setVisible(R.id.tvCarNum, false);
                                    } else {
                                        holder.setVisible(R.id.rlSetNum, false);
                                        holder.setVisible(R.id.tvCarNum, true);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };
        recyclerViewRecommend.setAdapter(adapterRecommend);
    }

    private void showSetNumView(RelativeLayout rlSetNum, AddButtonView ivSub, AddButtonView ivAdd, TextView tvSetNum, int position) {
        // One animator is kept per position: while it runs, extra taps are ignored; once finished,
        // the same animator is replayed with its original listeners.
        if (listShowRecommendValueAnimator.get(position) != null) {
            if (listShowRecommendValueAnimator.get(position).isRunning()) {
                return;
            } else {
                listShowRecommendValueAnimator.get(position).start();
                return;
            }
        }

        // Width grows from the current width of the add button to 72dp in 200 ms.
        ValueAnimator viewAnimator = ValueAnimator.ofInt(((RelativeLayout.LayoutParams) ivAdd.getLayoutParams()).width, DisplayUtil.dip2px(getActivity(), 72));
        viewAnimator.setDuration(200);
        // lastValue is one field shared by the animators of all four builders; it is reset when an
        // animator is created and again when it starts.
        lastValue = 0;
        viewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentLen = (int) valueAnimator.getAnimatedValue();
                // Frames that produce the same integer width as the previous frame are skipped,
                // which avoids a layout pass for no change.
                if (lastValue == currentLen) {
                    return;
                }
                lastValue = currentLen;
                ConstraintLayout.LayoutParams linearParams =
                        (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();

                // The width is kept at 1 px or more, since a width of 0 in
                // ConstraintLayout.LayoutParams means match-constraints rather than zero.
                linearParams.width = currentLen < 1 ? 1 : currentLen;
                rlSetNum.setLayoutParams(linearParams);
                rlSetNum.setVisibility(View.VISIBLE);
            }
        });
        viewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;

            }
        });
        viewAnimator.setInterpolator(new LinearInterpolator());
        viewAnimator.start();
        // Stored after starting, so the next tap on this position finds it running or replays it.
        listShowRecommendValueAnimator.put(position, viewAnimator);
    }

    private void hideSetNumView(RelativeLayout rlSetNum, AddButtonView ivSub, AddButtonView ivAdd, TextView tvSetNum, int position, onAnimatorEnd onAnimatorEnd) {

        // A stored hide animator is replayed with the listener from its first creation, so the
        // onAnimatorEnd passed in on a later call is not the one that runs.
        if (listHideRecommendValueAnimator.get(position) != null) {
            if (listHideRecommendValueAnimator.get(position).isRunning()) {
                return;
            } else {
                listHideRecommendValueAnimator.get(position).start();
                return;
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();
        // Shrinks from 72dp back to the add button's width, the reverse of showSetNumView.
        ValueAnimator viewAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 72), layoutParams.width);
        viewAnimator.setDuration(200);
        lastValue = 0;
        viewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentLen = (int) valueAnimator.getAnimatedValue();
                if (lastValue == currentLen) {
                    return;
                }
                lastValue = currentLen;
                ConstraintLayout.LayoutParams linearParams =
                        (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();

                linearParams.width = currentLen < 1 ? 1 : currentLen;
                rlSetNum.setLayoutParams(linearParams);

            }
        });
        viewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the show animator means the next open builds a new one, measured from
                // the add button's width at that moment.
                listShowRecommendValueAnimator.remove(position);
                onAnimatorEnd.onEnd();
            }
        });
        viewAnimator.setInterpolator(new LinearInterpolator());
        viewAnimator.start();
        listHideRecommendValueAnimator.put(position, viewAnimator);
    }

    private void updataCartNum(String productId, String productAttrId, int text, SuccessFailCallBack successFailCallBack) {

        // The controller is created on first use; getStoreDetail and goodsAdd share the same
        // instance.
        if (storeController == null) {
            storeController = new StoreController();
        }

        // The delta goes to the server as text, for example -1 becomes "-1". The callback is
        // optional and may be null.
        storeController.updataCartNum(productId, productAttrId, text + "", this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean data) {
                // The progress dialog is dismissed on both outcomes, including for callers that
                // never showed it.
                dismissProgressDialog();
                if (successFailCallBack != null) {
                    successFailCallBack.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
                if (successFailCallBack != null) {
                    successFailCallBack.onFail();
                }
            }
        });
    }

    private void getStoreDetail() {
        if (storeController == null) {
            storeController = new StoreController();
        }

        // XUtil.test_city_id is passed as the city argument as it stands. The reply's first info
        // entry drives all the store-dependent widgets.
        storeController.getStoreDetail(XUtil.test_city_id, store_id, this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean data) {
                hideLoadingLayout();
                // Every panel gets the store's pickup data, whichever one is visible, so a later
                // switch between panels finds it already filled.
                serverCarAddressViewGroup.setPickUpList(data.data.info.get(0));
                goodsCarTabViewGroup.setPickUpList(data.data.info.get(0));
                foodCarTabViewGroup.setPickUpList(data.data.info.get(0));
                foodCarTabViewGroup.setDateTime(data.data.info.get(0).group_date, data.data.info.get(0).group_times);
                Log.e("xing", "getStoreDetail open_grab " + data.data.info.get(0).open_grab);
                shippingServerTypeView.setOpenGrab(data.data.info.get(0).open_grab);
                if (isFromFood) {
                    // Food mode: a store whose open_reserve is not "1" has its group option
                    // hidden, and one whose open_delivery is not "1" has its delivery option
                    // hidden.
                    if (!data.data.info.get(0).open_reserve.equals("1")) {
                        foodCarTabViewGroup.hideGroup();
                    }
                    if (!data.data.info.get(0).open_delivery.equals("1")) {
                        foodCarTabViewGroup.hideDelivery();
                    }
                    // isSelectGroup comes from launchFromFood and moves the food panel to type 2
                    // after the options have been trimmed.
                    if(isSelectGroup) {
                        foodCarTabViewGroup.setType(2);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Checks that the active panel has what the order needs. Branches are tried in the order
     * service, reserve, food, goods, and the first missing field returns false; confirm calls it
     * silently, while Next passes true to show a toast.
     */
    private boolean isCanNext(boolean toast) {
        if (isFromServer) {
            // Service goods with shipping_type 1 or 2 are checked on the goods panel: type 1 needs
            // an address id other than 0, and type 2 needs a pickup date and a phone.
            if (serviceGoodsType == 1 || serviceGoodsType == 2) {
                if (goodsCarTabViewGroup.getType() == 1 && goodsCarTabViewGroup.getAddressId() == 0) {
                    Log.e("xing", "服务商品 goodsCarTabViewGroup.getType() == 1 && goodsCarTabViewGroup.getAddressId() == 0 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.select_address));
                    }
                    return false;
                }
                if (goodsCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_date())) {
                    Log.e("xing", "服务商品 goodsCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_date()) 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.select_time));
                    }
                    return false;
                }
                if (goodsCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_phone())) {
                    Log.e("xing", "服务商品 goodsCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_phone()) 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.input_phone_num));
                    }
                    return false;
                }
            } else {
                // Other service goods leave the check, and the toast, to the service panel.
                if (!serverCarAddressViewGroup.isCanNext(toast)) {
                    Log.e("xing", "服务商品 serverCarAddressViewGroup 不能下一步");
                    return false;
                }
            }
        } else if (isReserve) {
            // Reserve orders only need a pickup phone, read from the goods panel.
            if (TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_phone())) {
                Log.e("xing", "非服务商品 TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_phone()) 不能下一步");
                if (toast) {
                    showTipToast(getResources().getString(R.string.input_phone_num));
                }
                return false;
            }
        } else {
            if (isFromFood) {
                // Food type 1 needs an address; food type 2 needs date, phone, contact name and
                // time, checked in that order.
                if (foodCarTabViewGroup.getType() == 1 && foodCarTabViewGroup.getAddressId() == 0) {
                    Log.e("xing", "非服务商品 foodCarTabViewGroup.getType() == 1 && foodCarTabViewGroup.getAddressId() == 0 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.select_address));
                    }
                    return false;
                }
                if (foodCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(foodCarTabViewGroup.getPickup_date())) {
                    Log.e("xing", "非服务商品 foodCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(foodCarTabViewGroup.getPickup_date()) 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.select_time));
                    }
                    return false;
                }
                if (foodCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(foodCarTabViewGroup.getPickup_phone())) {
                    Log.e("xing", "非服务商品 foodCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(foodCarTabViewGroup.getPickup_phone()) 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.input_phone_num));
                    }
                    return false;
                }
                if (foodCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(foodCarTabViewGroup.getPickup_name())) {
                    Log.e("xing", "非服务商品 foodCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(foodCarTabViewGroup.getPickup_name()) 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.input_contact));
                    }
                    return false;
                }
                if (foodCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(foodCarTabViewGroup.getPickup_time())) {
                    Log.e("xing", "非服务商品 foodCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(foodCarTabViewGroup.getPickup_time()) 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.select_time));
                    }
                    return false;
                }
            } else {
                // Ordinary goods follow the same rules as service goods with shipping_type 1 or 2.
                if (goodsCarTabViewGroup.getType() == 1 && goodsCarTabViewGroup.getAddressId() == 0) {
                    Log.e("xing", "非服务商品 goodsCarTabViewGroup.getType() == 1 && goodsCarTabViewGroup.getAddressId() == 0 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.select_address));
                    }
                    return false;
                }
                if (goodsCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_date())) {
                    Log.e("xing", "非服务商品 goodsCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_date()) 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.select_time));
                    }
                    return false;
                }
                if (goodsCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_phone())) {
                    Log.e("xing", "非服务商品 goodsCarTabViewGroup.getType() == 2 && TextUtils.isEmpty(goodsCarTabViewGroup.getPickup_phone()) 不能下一步");
                    if (toast) {
                        showTipToast(getResources().getString(R.string.input_phone_num));
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 确认下单
     */
    private void confirm() {
        // Without the required fields no price is requested, so the totals keep their last values.
        if (!isCanNext(false)) {
            return;
        }
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        // Cart row ids are sent as a JSON array, for example ["12","15"]; with no rows nothing is
        // sent.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).id);
        }
        if (ids.size() == 0) {
            return;
        }
        String items = new Gson().toJson(ids);
        // Only the JSON string is used after this point, so the list can be cleared.
        ids.clear();

        String scheduled_time;
        String pickup_date = "";
        String pickup_phone = "";
        // Delivery type starts from the goods panel, food mode switches to the food panel, service
        // mode reads the service panel, and reserve mode overrides everything with 5.
        int type = goodsCarTabViewGroup.getType();
        int pickup_num = 0;
        String foodPickupDate = "";//预约提货-日期
        String foodPickupTime = "";//预约提货-时间
        String foodPickupName = "";//预约提货-联系人
        String foodPickupPhone = "";//预约提货-联系方式

        if (isFromFood) {
            type = foodCarTabViewGroup.getType();
        }

        // Local id of the selected service add-on, or "" when none is selected; it is the
        // quotations_id sent to the server, separate from the field of the same name.
        String quotations_id = "";
        for (int i = 0; i < serverList.size(); i++) {
            if (serverList.get(i).isSelected) {
                quotations_id = serverList.get(i).id;
            }
        }
        // In service mode the scheduled time is also sent as the pickup date; service goods with
        // shipping_type 1 or 2 still take the delivery type from the goods panel.
        if (isFromServer) {
            type = serverCarAddressViewGroup.getType();
            scheduled_time = serverCarAddressViewGroup.getScheduled_time();
            address_id = serverCarAddressViewGroup.getAddressId();
            pickup_date = serverCarAddressViewGroup.getScheduled_time();
            pickup_phone = serverCarAddressViewGroup.getPickup_phone();
            if (serviceGoodsType == 1 || serviceGoodsType == 2) {
                type = goodsCarTabViewGroup.getType();
            }
        } else if (isFromFood) {
            scheduled_time = foodCarTabViewGroup.getScheduled_time();
            Log.e("xing", "confirm scheduled_time = " + scheduled_time);
            pickup_date = foodCarTabViewGroup.getPickup_date();
            pickup_phone = foodCarTabViewGroup.getPickup_phone();
            address_id = foodCarTabViewGroup.getAddressId() + "";
            if (foodCarTabViewGroup.getType() == 2) {
                // Only food type 2 sends a pickup count and booking details; Integer.valueOf
                // throws NumberFormatException if the count text is not an integer.
                pickup_num = Integer.valueOf(foodCarTabViewGroup.getPickup_Num());
                foodPickupDate = foodCarTabViewGroup.getPickup_date();
                foodPickupTime = foodCarTabViewGroup.getPickup_time();
                foodPickupName = foodCarTabViewGroup.getPickup_name();
                foodPickupPhone = foodCarTabViewGroup.getPickup_phone();
            }
        } else {
            scheduled_time = goodsCarTabViewGroup.getScheduled_time();
            Log.e("xing", "confirm scheduled_time = " + scheduled_time);
            pickup_date = goodsCarTabViewGroup.getPickup_date();
            pickup_phone = goodsCarTabViewGroup.getPickup_phone();
            address_id = goodsCarTabViewGroup.getAddressId() + "";
        }
        if (isReserve) {
            type = 5;
        }
        // A shipping type is sent only while its panel is VISIBLE; an empty value makes confirm
        // send a single request.
        if (clShippingServerType.getVisibility() == View.VISIBLE) {
            shipping_server_type = shippingServerTypeView.getShipping_server_type() + "";
        } else {
            shipping_server_type = "";
        }

        // The subtotal is first computed on the device; fee, total and tax show "--" and the
        // loader replaces the Next text until refreshTotalPrice runs.
        XUtil.setText(tvSmallTotal, getSmallTotal());
        XUtil.setText(tvDeliveryPrice, "--");
        XUtil.setText(tvTotalPrice, "--");
        XUtil.setText(tvTax_rate, "--");
        nextLoading.setVisibility(View.VISIBLE);
        tvNext.setText("");

        // The first request uses the selected shipping type; when that is empty, it is the only
        // request.
        getOrderConfirm(store_id, items, type, address_id,
                scheduled_time, coupon_id, "",
                pickup_date, pickup_phone, quotations_id, reserve_time,
                reserve_number, shipping_server_type,
                pickup_num, foodPickupDate, foodPickupTime, foodPickupName, foodPickupPhone);

        //获取其它Tab的配送费和价格
        if (!TextUtils.isEmpty(shipping_server_type)) {
            // The other two types are also requested so the panel can show all three prices; with
            // type 1 selected the requests go out for 1, then 0, then 2, and replies may arrive in
            // any order.
            if (shipping_server_type.equals("" +0)) {
                getOrderConfirm(store_id, items, type, address_id,
                        scheduled_time, coupon_id, "",
                        pickup_date, pickup_phone, quotations_id, reserve_time,
                        reserve_number, "" +1,
                        pickup_num, foodPickupDate, foodPickupTime, foodPickupName, foodPickupPhone);
                getOrderConfirm(store_id, items, type, address_id,
                        scheduled_time, coupon_id, "",
                        pickup_date, pickup_phone, quotations_id, reserve_time,
                        reserve_number, "" +2,
                        pickup_num, foodPickupDate, foodPickupTime, foodPickupName, foodPickupPhone);
            } else if (shipping_server_type.equals("" +1)) {
                getOrderConfirm(store_id, items, type, address_id,
                        scheduled_time, coupon_id, "",
                        pickup_date, pickup_phone, quotations_id, reserve_time,
                        reserve_number, "" +0,
                        pickup_num, foodPickupDate, foodPickupTime, foodPickupName, foodPickupPhone);
                getOrderConfirm(store_id, items, type, address_id,
                        scheduled_time, coupon_id, "",
                        pickup_date, pickup_phone, quotations_id, reserve_time,
                        reserve_number, "" +2,
                        pickup_num, foodPickupDate, foodPickupTime, foodPickupName, foodPickupPhone);
            } else if (shipping_server_type.equals("" +2)) {
                getOrderConfirm(store_id, items, type, address_id,
                        scheduled_time, coupon_id, "",
                        pickup_date, pickup_phone, quotations_id, reserve_time,
                        reserve_number, "" +0,
                        pickup_num, foodPickupDate, foodPickupTime, foodPickupName, foodPickupPhone);
                getOrderConfirm(store_id, items, type, address_id,
                        scheduled_time, coupon_id, "",
                        pickup_date, pickup_phone, quotations_id, reserve_time,
                        reserve_number, "" +1,
                        pickup_num, foodPickupDate, foodPickupTime, foodPickupName, foodPickupPhone);
            }
        }
    }

    private void getOrderConfirm(String store_id, String items, int delivery, String address_id,
                                 String scheduled_time, String coupon_id, String balance,
                                 String pickup_date, String pickup_phone, String quotations_id, long reserve_time,
                                 String reserve_number, String shipping_server_type,
                                 int pickupNum, String foodPickupDate, String foodPickupTime, String foodPickupName, String foodPickupPhone) {

        // The coupon is read from the field when the request is built; confirm passes that same
        // field, so both values match.
        goodsController.getOrderConfirm(store_id, items, delivery,
                address_id, scheduled_time,
                GoodsCarActivity.this.coupon_id, balance,
                pickup_date, pickup_phone
                , quotations_id, reserve_time, reserve_number,
                shipping_server_type, pickupNum, foodPickupDate, foodPickupTime, foodPickupName, foodPickupPhone, this, new onCallBack<OrderConfirmBean>() {
                    @Override
                    public void onSuccess(OrderConfirmBean data) {
                        if (!TextUtils.isEmpty(shipping_server_type)) {

                            // Only the reply for the type selected right now is stored. Replies
                            // for the other tabs still continue on to computed(). Without a type
                            // there is only one reply, and it is stored.
                            if (shipping_server_type.equals("" + shippingServerTypeView.getShipping_server_type())) {
                                currentOrderConfirmBean = data.data.info.get(0);
                            }
                        } else {
                            currentOrderConfirmBean = data.data.info.get(0);
                        }
                        computed(data.data.info.get(0).order_key, shipping_server_type);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A reply containing the no-suitable-time text ends silently, without a
                        // toast.
                        if (msg.contains("暂无合适时间")) {
                            return;
                        }
                        showErrorToast(msg);
                        // A coupon-no-longer-usable reply clears coupon_id and runs confirm again,
                        // which sends every request without a coupon.
                        if (msg.contains("优惠券已无法使用")) {
                            GoodsCarActivity.this.coupon_id = "";
                            confirm();
                        }
                    }
                });
    }

    /**
     * Adds up use_price of every row, using product.use_price when the row's own price is empty.
     * For "10.5" plus an empty price with product price "4" the sum is 14.5, before
     * FormatUtil.getMoney formats it.
     */
    private String getSmallTotal() {
        float smallTotal = 0;
        for (int i = 0; i < list.size(); i++) {
            // An empty use_price with no product price reaches Float.valueOf(""), which throws
            // NumberFormatException.
            smallTotal += (TextUtils.isEmpty(list.get(i).use_price) && list.get(i).product != null && list.get(i).product.use_price != null ? Float.valueOf(list.get(i).product.use_price) : Float.valueOf(list.get(i).use_price));
        }
        return "" + FormatUtil.getMoney(smallTotal);
    }

    private void computed(String order_key, String shipping_server_type) {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        String scheduled_time;
        String pickup_date = "";
        String pickup_phone = "";
        String shippingType = "";
        String expressType = "";

        // Delivery type starts from the goods panel, food mode uses the food panel, service mode
        // forces 0, and reserve mode then overrides with 5.
        int type = goodsCarTabViewGroup.getType();
        if (isFromFood) {
            type = foodCarTabViewGroup.getType();
        }

        if (isFromServer) {
            type = 0;
            scheduled_time = serverCarAddressViewGroup.getScheduled_time();
        } else if (isFromFood) {
            scheduled_time = foodCarTabViewGroup.getScheduled_time();
        } else {
            scheduled_time = goodsCarTabViewGroup.getScheduled_time();
        }
        if (isReserve) {
            type = 5;
        }
        // Pickup date and phone come from the goods panel unless the order is from the food flow.
        pickup_date = goodsCarTabViewGroup.getPickup_date();
        pickup_phone = goodsCarTabViewGroup.getPickup_phone();
        if (isFromFood) {
            pickup_date = foodCarTabViewGroup.getPickup_date();
            pickup_phone = foodCarTabViewGroup.getPickup_phone();
        }
        Log.e("xing", "http shipping_server_type " + shipping_server_type);
        // Shipping type "2" sends shippingType BIKE; every other value, including "0" and empty,
        // sends expressType MOTORCYCLE; "1" sends neither.
        if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("1")) {
            // 类型1：两者都留空
        } else if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("2")) {
            shippingType = "BIKE";
        } else {
            expressType = "MOTORCYCLE";
        }
        // address_id and coupon_id are the fields last written by confirm and the coupon dialog,
        // not values captured when this request started.
        goodsController.computed(order_key, type, address_id, coupon_id,
                "", pickup_date, pickup_phone, expressType, shippingType, this, new onCallBack<OrderComputeBean>() {
                    @Override
                    public void onSuccess(OrderComputeBean data) {
                        if (!TextUtils.isEmpty(shipping_server_type)) {
                            // Only the selected-type reply updates currentOrderComputeBean and the
                            // quotations_id field that Next passes on; without a type, the one reply
                            // updates the bean.
                            if (shipping_server_type.equals("" + shippingServerTypeView.getShipping_server_type())) {
                                currentOrderComputeBean = data.data.info.get(0);
                                if (currentOrderComputeBean.take_out != null) {
                                    quotations_id = currentOrderComputeBean.take_out.quotations_id;
                                }
                            }
                        } else {
                            currentOrderComputeBean = data.data.info.get(0);
                        }
                        refreshTotalPrice(data.data.info.get(0), shipping_server_type);
                    }

                    @Override
                    public void onFail(String msg) {
                        // The check reads the field set by the last confirm, not this request's
                        // type, so whenever that field matches the current choice, a failed
                        // compute for any of the three types restores Next and shows the sum of
                        // the rows' use_price as the total.
                        if (!TextUtils.isEmpty(GoodsCarActivity.this.shipping_server_type) && GoodsCarActivity.this.shipping_server_type.equals("" + shippingServerTypeView.getShipping_server_type())) {
                            tvNext.setText(getResources().getString(R.string.next));
                            nextLoading.setVisibility(View.INVISIBLE);
                            float tot = 0;
                            for (int i = 0; i < list.size(); i++) {
                                // Unlike getSmallTotal, this sum has no fallback to
                                // product.use_price.
                                tot += Float.valueOf(list.get(i).use_price);
                            }
                            XUtil.setText(tvTotalPrice, FormatUtil.setDoubleToString(tot));
                        }
                    }
                });
    }

    private void refreshTotalPrice(OrderComputeBean.DataBean.InfoBean itemData, String shipping_server_type) {

        // Each type's reply fills its own slot in the shipping-type panel: 0 via setData, 1 via
        // setVIPData, 2 via setGrabData.
        if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("0")) {
            shippingServerTypeView.setData(itemData);
        } else if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("1")) {
            shippingServerTypeView.setVIPData(itemData);
        } else if (!TextUtils.isEmpty(shipping_server_type) && shipping_server_type.equals("2")) {
            shippingServerTypeView.setGrabData(itemData);
        }
        Log.e("xing", "http shippingServerType " + shipping_server_type + "   shippingServerTypeView " + shippingServerTypeView.getShipping_server_type());
        // A reply for another shipping type returns here; a reply without a shipping type (the
        // panel hidden) goes on to the totals.
        if (!TextUtils.isEmpty(shipping_server_type) && !shipping_server_type.equals("" + shippingServerTypeView.getShipping_server_type())) {
            return;
        }
        Log.e("xing", "http 小计 " + itemData.product_price);
        // The server's product price replaces the subtotal computed on the device.
        XUtil.setText(tvSmallTotal, itemData.product_price);
        // The fee currency sign is hidden when take_out_price is exactly the free-shipping text;
        // INVISIBLE keeps its space in the row.
        if (itemData.take_out_price.equals("免运费")) {
            tvDeliveryPriceSign.setVisibility(View.INVISIBLE);
        } else {
            tvDeliveryPriceSign.setVisibility(View.VISIBLE);
        }
        Log.e("xing", "http 外送费 " + itemData.take_out_price);
        XUtil.setText(tvDeliveryPrice, "" + FormatUtil.getMoney(itemData.take_out_price));
        Log.e("xing", "http 优惠券 " + itemData.coupon_price);
        // The server's coupon price has any minus signs stripped and is shown as minus, money
        // sign, amount; "-5" becomes "5" before getMoney formats it.
        XUtil.setText(tvCouponPrice, "-" + getResources().getString(R.string.money_sign) + FormatUtil.getMoney(itemData.coupon_price.replace("-", "")));
        // The amount is parsed back from the label by removing that same prefix; any other
        // character getMoney adds would make Float.valueOf throw.
        float couponPrice = Float.valueOf(tvCouponPrice.getText().toString().replace("-" + getResources().getString(R.string.money_sign), ""));
        // A non-zero discount shows the used-coupon tag and a discount line; zero hides the tag
        // and clears the line.
        if (couponPrice != 0) {
            XUtil.setVisible(tvUsedCoupon, true);
            tvPriceDesc.setText(getResources().getString(R.string.discounted) + FormatUtil.getMoney(tvCouponPrice.getText().toString().replace("-" + getResources().getString(R.string.money_sign), "")));
        } else {
            XUtil.setVisible(tvUsedCoupon, false);
            tvPriceDesc.setText("");
        }

        Log.e("xing", "http pay_price " + itemData.pay_price);
        // Writing the final price and restoring Next happen only for the reply matching the
        // current choice.
        XUtil.setText(tvTotalPrice, "" + FormatUtil.getMoney(itemData.pay_price));
        XUtil.setGone(tvTax_rate, true);
        XUtil.setGone(tvTax_rate_price, true);
        nextLoading.setVisibility(View.INVISIBLE);
        tvNext.setText(getResources().getString(R.string.next));
    }

    private void initServerRecyclerView() {
        // Rows stack vertically; nested scrolling is off, so the list does not take part in nested
        // scrolling with its parent.
        recyclerViewServer.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewServer.setNestedScrollingEnabled(false);
        serverList = new ArrayList<>();
        serverAdapter = new CommonAdapter<StoreServeListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_goods_car_server, serverList) {
            @Override
            protected void convert(ViewHolder holder, StoreServeListBean.DataBean.InfoBean itemData, int position) {
                holder.setText(R.id.tv, itemData.use_name);
                // A selected row shows the tick drawable and an unselected row shows the empty
                // circle.
                if (itemData.isSelected) {
                    holder.setImageDrawable(R.id.iv, getResources().getDrawable(R.drawable.icon_success));
                } else {
                    holder.setImageDrawable(R.id.iv, getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                }
            }
        };
        recyclerViewServer.setAdapter(serverAdapter);
        serverAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single choice: the tapped row becomes selected and all others are cleared;
                // tapping the selected row again keeps it selected and still reprices.
                for (int i = 0; i < serverList.size(); i++) {
                    serverList.get(i).isSelected = i == position;
                }
                serverAdapter.notifyDataSetChanged();
                confirm();
            }
        });
    }

    /**
     * 获取自取时间
     *
     * @param time
     */
    private void getPickUpTimes(String time) {
        // Pickup times use the same getTakeOutTimes request as delivery times, and the result
        // always opens the goods panel's pickup dialog, whichever panel asked.
        showProgressDialog();
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getTakeOutTimes(store_id, time, this, new onCallBack<TakeOutTimesBean>() {
            @Override
            public void onSuccess(TakeOutTimesBean data) {
                dismissProgressDialog();
                goodsCarTabViewGroup.showPickUpTimeDialog(data.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void getTakeOutTimes(String time) {
        // A time of "-1" means no request is made and no dialog opens.
        if (!TextUtils.isEmpty(time) && time.equals("-1")) {
            return;
        }
        showProgressDialog();
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getTakeOutTimes(store_id, time, this, new onCallBack<TakeOutTimesBean>() {
            @Override
            public void onSuccess(TakeOutTimesBean data) {
                dismissProgressDialog();
                // The returned times go to the dialog of the panel that matches the order mode.
                if (isFromServer) {
                    serverCarAddressViewGroup.showExpressTagetTimeDialog(data.data.info);
                } else if (isFromFood) {
                    foodCarTabViewGroup.showExpressTagetTimeDialog(data.data.info);
                } else {
                    goodsCarTabViewGroup.showExpressTagetTimeDialog(data.data.info);
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void getServerTime() {
        showProgressDialog();
        // goodsController is used without a null check; it was already created when initData
        // called getData.
        goodsController.getPickUpTimes(store_id, this, new onCallBack<TakeOutTimesBean>() {
            @Override
            public void onSuccess(TakeOutTimesBean data) {
                Log.e("xing", "http getPresetTime Act onSuccess");
                dismissProgressDialog();
                // An empty list closes the progress dialog without opening a time dialog.
                if (data.data.info == null || data.data.info.size() == 0) {
                    return;
                }
                serverCarAddressViewGroup.showExpressTagetTimeDialog(data.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void getPresetTime() {
        // A target latitude of 0 means no destination is known yet, so no request is made.
        if (target_lat == 0) {
            return;
        }
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getPresetTime(store_id, target_lng + "", target_lat + "", this, new onCallBack<GoodsCartPresetTimeBean>() {
            @Override
            public void onSuccess(GoodsCartPresetTimeBean data) {
                Log.e("xing", "http getPresetTime Act onSuccess ");
                if (data.data.info == null || data.data.info.size() == 0) {
                    return;
                }
                // The same expected time is pushed to all three panels so the one in use has it.
                serverCarAddressViewGroup.setExpressTaget(data.data.info.get(0).time, data.data.info.get(0).org_time);
                foodCarTabViewGroup.setExpressTaget(data.data.info.get(0).time, data.data.info.get(0).org_time);
                goodsCarTabViewGroup.setExpressTaget(data.data.info.get(0).time, data.data.info.get(0).org_time);
                // The shipping-type panel becomes clickable only when org_time is not "-1".
                if (!data.data.info.get(0).org_time.equals("-1")) {
                    shippingServerTypeView.setEnableClick(true);
                }
            }

            @Override
            public void onFail(String msg) {
                // The dismissal also runs when no progress dialog was shown for this request.
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Destination coordinates from getDefAddress or an address event; getPresetTime reads them,
     * and 0 latitude counts as unset.
     */
    double target_lng;
    double target_lat;

    private void getServeList() {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getStoreServeList(store_id, this, new onCallBack<StoreServeListBean>() {
            @Override
            public void onSuccess(StoreServeListBean data) {
                // The first info entry holds the add-on list; a null or empty reply, or a failure,
                // leaves the section empty.
                if (data.data.info != null && data.data.info.size() > 0) {
                    setServerData(data.data.info.get(0));
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void setServerData(List<StoreServeListBean.DataBean.InfoBean> data) {
        // Refilled in place because serverAdapter holds this same list instance.
        serverList.clear();
        serverList.addAll(data);
        serverAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewGoods.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<GoodsCartDataBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_goods_car, list) {
            @Override
            protected void convert(ViewHolder holder, GoodsCartDataBean.DataBean.InfoBean itemData, int position) {
                // Reserve orders hide the quantity controls and shift the cover image by 25dp, so
                // their rows cannot be edited here.
                if (isReserve) {
                    holder.setGone(R.id.llNum, true);
                    RoundImageView ivCovert = holder.getView(R.id.ivCovert);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCovert.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(), 25);
                    ivCovert.setLayoutParams(layoutParams);
                } else {
                    holder.setVisible(R.id.llNum, true);
                }
                holder.setImageViewByGlide(R.id.ivCovert, itemData.product.image, R.drawable.icon_mika);

                // Rows with an attribute name show it in brackets after the product name, for
                // example "Tea(Large)".
                if (itemData.attr != null && !TextUtils.isEmpty(itemData.attr.use_attr_name)) {
                    holder.setText(R.id.tvName, itemData.product.use_name + "(" + itemData.attr.use_attr_name + ")");
                } else {
                    holder.setText(R.id.tvName, itemData.product.use_name);
                }
                // Shows the row's use_price, falling back to the product's price, then to "" when
                // there is no product.
                holder.setText(R.id.tvPrice, FormatUtil.getMoney(TextUtils.isEmpty(itemData.use_price) ? (itemData.product != null ? itemData.product.use_price : "") : itemData.use_price));
                holder.setText(R.id.tvNum, "" + itemData.cart_num);

                holder.getView(R.id.clRoot).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);
                        Log.e("xing", "clRoot onMultiClick " + position + "  getVisibility " + rlSetNum.getVisibility());
                        // Tapping a row closes its open stepper; it never opens one.
                        if (rlSetNum.getVisibility() == View.VISIBLE) {
                            startHideAnimation(rlSetNum, position);
                        }

                    }
                });
                holder.getView(R.id.llNum).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);
                        Log.e("xing", "llNum onMultiClick " + position + "  getVisibility " + rlSetNum.getVisibility());
                        // The quantity block toggles its stepper open or closed, judged by whether
                        // rlSetNum is VISIBLE.
                        if (rlSetNum.getVisibility() == View.VISIBLE) {
                            startHideAnimation(rlSetNum, position);
                        } else {
                            startShowAnimation(rlSetNum, position);
                        }
                    }
                });
                AddButtonView ivSub = holder.getView(R.id.ivSub);
                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                ivSub.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Both buttons go through goodsAdd with -1 or +1; the button passed in
                        // shows the request state.
                        goodsAdd(position, -1, ivSub);
                    }
                });
                ivAdd.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        goodsAdd(position, 1, ivAdd);
                    }
                });
            }
        };
        // The adapter shows layout_empty when there are no rows.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerViewGoods.setAdapter(adapter);
        // Row clicks are handled by the listeners set in convert; this listener does nothing.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    private void goodsAdd(int position, int num, AddButtonView ivSub) {
        // The parameter takes either button, and the request uses product_id and product_attr_id
        // of the row at position.
        ivSub.start();
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.updataCartNum(list.get(position).product_id, list.get(position).product_attr_id + "", num + "", this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean data) {
                ivSub.onSuccess();
                EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                // cart_num is a string here, so it is parsed, changed and written back; "2" with
                // -1 becomes "1".
                int car_num = Integer.valueOf(list.get(position).cart_num) + num;
                list.get(position).cart_num = car_num + "";

                // Recommended cards for the same product get the same change, so both lists show
                // one count.
                for (int j = 0; j < listRecommendGoods.size(); j++) {
                    if (listRecommendGoods.get(j).id.equals(list.get(position).product_id)) {
                        listRecommendGoods.get(j).cart_num = listRecommendGoods.get(j).cart_num + num;
                    }
                }
                adapterRecommend.notifyDataSetChanged();
                // After 500 ms the animators are cleared, the rows rebound and the cart reloaded,
                // and that reload runs confirm for new prices.
                ivSub.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearAnimatorMap();
                        adapter.notifyDataSetChanged();
                        getData(false);
                    }
                }, 500);
            }

            @Override
            public void onFail(String msg) {
                ivSub.onFail();
                showErrorToast(msg);

            }
        });
    }

    /**
     * 点击某一项，开始隐藏的动画时处理
     */
    private void startHideAnimation(RelativeLayout rlSetNum, int position) {
        // One hide animator is kept per position: while it runs extra taps are ignored, and once
        // finished it is replayed.
        if (listHideValueAnimator.get(position) != null) {
            if (listHideValueAnimator.get(position).isRunning()) {
                return;
            } else {
                listHideValueAnimator.get(position).start();
                return;
            }
        }

        // The stepper shrinks from 78dp to 1 px in 200 ms, staying visible during the animation
        // and becoming INVISIBLE at the end.
        ValueAnimator viewAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 78), 1);
        viewAnimator.setDuration(200);
        lastValue = 0;
        viewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentLen = (int) valueAnimator.getAnimatedValue();
                if (lastValue == currentLen) {
                    return;
                }
                lastValue = currentLen;
                ConstraintLayout.LayoutParams linearParams =
                        (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();

                linearParams.width = currentLen < 1 ? 1 : currentLen;
                rlSetNum.setLayoutParams(linearParams);
                rlSetNum.setVisibility(View.VISIBLE);
            }
        });
        viewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rlSetNum.setVisibility(View.INVISIBLE);
            }
        });
        viewAnimator.setInterpolator(new LinearInterpolator());
        viewAnimator.start();
        listHideValueAnimator.put(position, viewAnimator);
    }

    /**
     * Last width written by whichever animator ran most recently; every animator compares its
     * frame against it before changing the layout.
     */
    int lastValue = 0;

    /**
     * 点击某一项，开始显示的动画时处理
     *
     * @param rlSetNum
     * @param position
     */
    private void startShowAnimation(RelativeLayout rlSetNum, int position) {
        // One show animator is kept per position and replayed after it finishes, so the stepper
        // grows again from 0.
        if (listShowValueAnimator.get(position) != null) {
            if (listShowValueAnimator.get(position).isRunning()) {
                Log.e("xing", "onMultiClick " + "startShowAnimation " + position + "  listShowValueAnimator isRunning ");
                return;
            } else {
                listShowValueAnimator.get(position).start();
                Log.e("xing", "onMultiClick " + "startShowAnimation " + position + "  listShowValueAnimator start ");
                return;
            }
        }

        // The stepper grows from 0 to 78dp; with no end listener it simply stays VISIBLE.
        ValueAnimator viewAnimator = ValueAnimator.ofInt(0, DisplayUtil.dip2px(getActivity(), 78));
        viewAnimator.setDuration(200);
        lastValue = 0;
        viewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentLen = (int) valueAnimator.getAnimatedValue();
                if (lastValue == currentLen) {
                    return;
                }
                lastValue = currentLen;
                ConstraintLayout.LayoutParams linearParams =
                        (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();

                linearParams.width = currentLen < 1 ? 1 : currentLen;
                rlSetNum.setLayoutParams(linearParams);
                rlSetNum.setVisibility(View.VISIBLE);
            }
        });
        viewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }
        });
        viewAnimator.setInterpolator(new LinearInterpolator());
        viewAnimator.start();
        Log.e("xing", "onMultiClick " + "startShowAnimation " + position + "  listShowValueAnimator viewToBigAn start ");
        listShowValueAnimator.put(position, viewAnimator);
    }

    private void getData(boolean showRecommend) {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        // Loads the store's cart; any failure shows the message and closes the screen.
        goodsController.getMerchantStoreCartData(store_id, this, new onCallBack<GoodsCartDataBean>() {
            @Override
            public void onSuccess(GoodsCartDataBean data) {
                // The top progress view moves to step 2 once, after the first successful load; the
                // post lets it run after the view's layout.
                if (isFirst) { //预结算-动画-加载完成再播放
                    isFirst = false;
                    goodsCarTopView.post(new Runnable() {
                        @Override
                        public void run() {
                            goodsCarTopView.setCurrentProgress(2);
                        }
                    });
                }
                dismissProgressDialog();
                // The reply's first info entry is the row list.
                setData(data.data.info.get(0));
                if (showRecommend) {
                    getRecommendGoods();
                }
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                finish();
            }
        });
    }

    /**
     * Set to false after the first cart load, so the progress step is set once.
     */
    boolean isFirst = true;

    private void setData(List<GoodsCartDataBean.DataBean.InfoBean> data) {
        list.clear();
        list.addAll(data);
        // Animators are keyed by position, and the new rows may sit at other positions, so all of
        // them are cancelled before rebinding.
        clearAnimatorMap();
        adapter.notifyDataSetChanged();

        // An empty cart shows a toast and closes the screen, so confirm never runs with an empty
        // list from here.
        if (list.size() == 0) {
            showTipToast(getResources().getString(R.string.no_goods));
            finish();
            return;
        }
        float smallTotal = 0;
        for (int i = 0; i < this.list.size(); i++) {
            smallTotal += (TextUtils.isEmpty(this.list.get(i).use_price) && this.list.get(i).product != null && this.list.get(i).product.use_price != null ? Float.valueOf(this.list.get(i).product.use_price) : Float.valueOf(this.list.get(i).use_price));
        }
        // Subtotal and total show the sum computed on the device until refreshTotalPrice writes
        // the server's figures.
        XUtil.setText(tvSmallTotal, FormatUtil.getMoney(smallTotal));
        XUtil.setText(tvTotalPrice, FormatUtil.getMoney(smallTotal));

        // In service mode the first row's shipping_type picks the panel: 1 and 2 switch to the
        // goods panel, 3 and 5 stay on the service panel, and any other value shows it in an error
        // toast.
        if (list.size() > 0 && isFromServer) {
            serviceGoodsType = list.get(0).shipping_type;
            if (serviceGoodsType == 1 || serviceGoodsType == 2) {
                serverCarAddressViewGroup.setVisibility(View.GONE);
                goodsCarTabViewGroup.setVisibility(View.VISIBLE);

                if (serviceGoodsType == 1) {
                    if (isFromServer) {
                        clShippingServerType.setVisibility(View.VISIBLE);
                    }
                } else if (serviceGoodsType == 2) {
                    // Type 2 hides the shipping types and calls the goods panel's hideWaimai.
                    clShippingServerType.setVisibility(View.GONE);
                    goodsCarTabViewGroup.hideWaimai();
                }

            } else if (serviceGoodsType == 5) {
                serverCarAddressViewGroup.setServiceGoodsType(serviceGoodsType);
            } else if (serviceGoodsType == 3) {
                serverCarAddressViewGroup.setServiceGoodsType(serviceGoodsType);
            } else {
                showErrorToast("服务商品shipping_type " + serviceGoodsType);
            }
            getStoreDetail();
        }
        // Reserve orders are treated as service type 5 on the service panel.
        if (isReserve) {
            serviceGoodsType = 5;
            serverCarAddressViewGroup.setServiceGoodsType(5);

            getStoreDetail();
        }
        // Every cart reload asks for the delivery time again and reprices the order.
        getPresetTime();
        confirm();
    }

    private void getRecommendGoods() {
        GoodsController controller = new GoodsController();
        StringBuffer sb = new StringBuffer();
        // Product ids are joined with commas and the final comma is cut; ids 7 and 9 give "7,9".
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).product_id + ",");
        }
        if (sb.length() == 0) {
            return;
        }
        String replace = sb.subSequence(0, sb.length() - 1).toString();
        controller.getRecommend(store_id, replace, this, new onCallBack<GoodsCarRecommendGoodsBean>() {
            @Override
            public void onSuccess(GoodsCarRecommendGoodsBean data) {
                // A failed request leaves the recommendation row as it was.
                setRecommendGoodsData(data.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void setRecommendGoodsData(List<GoodsCarRecommendGoodsBean.DataBean.InfoBean> info) {
        // The section is shown once any goods arrive; an empty reply leaves it hidden, or visible
        // if it was shown before.
        if (info.size() > 0) {
            llRecommend.setVisibility(View.VISIBLE);
        }
        listRecommendGoods.clear();
        listRecommendGoods.addAll(info);
        adapterRecommend.notifyDataSetChanged();
    }

    @OnClick({R.id.ivTopBack, R.id.llCoupon, R.id.tvNext, R.id.tvAdd})
    public void onClick(View view) {
        // Back and the add-goods button both close this screen.
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvAdd: //无商品时，去添加按钮
                finish();
                break;
            case R.id.llCoupon: //优惠券
                // The coupon row fetches fresh counts and then opens the coupon dialog.
                getCouponNumData(true);
                break;
            case R.id.tvNext:
                // Next first checks the fields with toasts, then does nothing until a compute
                // result for the current order exists.
                if (!isCanNext(true)) {
                    return;
                }
                if (currentOrderComputeBean == null) {
                    return;
                }
                boolean isDelivery = false;
                // isDelivery is true only for food orders on type 1.
                if (isFromFood) {
                    isDelivery = foodCarTabViewGroup.getType() == 1;
                }
                // The order_key comes from the stored confirm result, and the add-on id from the
                // quotations_id field.
                CheckOutActivity.launch(getActivity(), isFromFood,isDelivery, storeName, currentOrderConfirmBean.order_key,
                        quotations_id, currentOrderComputeBean, list, isReserve, serviceGoodsType);
                break;
            default:
                break;
        }
    }

    private void getCouponNumData(boolean showDailog) {
        if (showDailog) {
            showProgressDialog();
        }
        if (goodsController == null) {
            goodsController = new GoodsController();
        }

        // The product price of the last compute result is sent, or "0" before any price is known.
        String payPrice = "0";
        if (currentOrderComputeBean != null) {
            payPrice = currentOrderComputeBean.product_price;
        }
        // Runs in parallel with the request below and updates only canUseCoupon; the current
        // activity from AppManager is the lifecycle owner.
        goodsController.getCouponData(store_id, payPrice, "1", (LifecycleOwner) AppManager.getAppManager().currentActivity(), new onCallBack<CouponDataBean>() {
            @Override
            public void onSuccess(CouponDataBean data) {
                canUseCoupon = data.data.info.get(0).size();
            }

            @Override
            public void onFail(String msg) {
            }
        });
        // The dialog opens only when asked for; it may open before the count above arrives, in
        // which case the tab title shows the earlier count.
        goodsController.getCouponNumData(payPrice, null, this, new onCallBack<CouponNumDataBean>() {
            @Override
            public void onSuccess(CouponNumDataBean data) {
                dismissProgressDialog();
                if (showDailog) {
                    showCouponDialog(data.data.info.get(0));
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void showCouponDialog(CouponNumDataBean.DataBean.InfoBean infoBean) {
        // Opens dialog_coupon as a bottom sheet and fills its tabs in setCouponData.
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                XTabLayout tabLayout = view.findViewById(R.id.tabLayout);
                XViewPager viewPager = view.findViewById(R.id.viewPager);
                setCouponData(tabLayout, viewPager, infoBean, dialog);
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_coupon;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void setCouponData(XTabLayout tabLayout, XViewPager viewPager, CouponNumDataBean.DataBean.InfoBean infoBean, Dialog dialog) {
        // Page 0 lists usable coupons and page 1 lists the others; the titles show the two counts
        // in brackets.
        List<String> listTabTitle = new ArrayList<>();
        List<View> tabViews = new ArrayList<>();
        CouponListView canUseView = new CouponListView(getActivity());
        CouponListView noCanUseView = new CouponListView(getActivity());
        tabViews.add(canUseView);
        tabViews.add(noCanUseView);
        listTabTitle.add(getResources().getString(R.string.can_use_coupon) + "(" + canUseCoupon + ")");
        listTabTitle.add(getResources().getString(R.string.no_can_use_coupon) + "(" + infoBean.no + ")");
        ViewPagerByViewAdapter viewPagerByViewAdapter = new ViewPagerByViewAdapter(tabViews, getActivity(), listTabTitle);
        viewPager.setAdapter(viewPagerByViewAdapter);
        //tab_layout绑定viewpager
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 25));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 15));
        // setupWithViewPager must come after the adapter is set, so the tabs take their titles
        // from it.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                //定义TextView，获得点击的标签（加粗）
                for (int i = 0; i < listTabTitle.size(); i++) {
                    TextView tv = tabLayout.getTabAt(i).getTabView().getTextView();
                    if (position == i) {
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.getTabAt(0).getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        canUseView.setCouponCallBack(new CouponListView.CouponCallBack() {
            @Override
            public void countCallBack(int count) {
                // The list view reports how many coupons it loaded, and that number replaces the
                // count in the tab title.
                tabLayout.getTabAt(0).getTabView().getTextView().setText(getResources().getString(R.string.can_use_coupon) + "(" + count + ")");
            }

            @Override
            public void selectedCallBack(CouponListBean.DataBean.InfoBean infoBean) {
                // Picking none clears coupon_id; either way the dialog closes and confirm reprices
                // with the new coupon.
                if (infoBean == null) {
                    coupon_id = "";
                } else {
                    coupon_id = infoBean.couponid;
                }
                dialog.dismiss();
                confirm();
            }
        });

        noCanUseView.setCouponCallBack(new CouponListView.CouponCallBack() {
            @Override
            public void countCallBack(int count) {
                tabLayout.getTabAt(1).getTabView().getTextView().setText(getResources().getString(R.string.no_can_use_coupon) + "(" + count + ")");
            }

            @Override
            public void selectedCallBack(CouponListBean.DataBean.InfoBean infoBean) {
            }
        });

        // Both lists load after a post, with the last compute's pay_price or "0"; usetype 1 is the
        // usable list, usetype 2 the other.
        canUseView.post(new Runnable() {
            @Override
            public void run() {
                String payPrice = "0";
                if (currentOrderComputeBean != null) {
                    payPrice = currentOrderComputeBean.pay_price;
                }
                canUseView.setUsetype(1, store_id, payPrice);
                // The current coupon_id is passed so the usable list can mark the coupon already
                // applied.
                canUseView.setCurrentId(coupon_id);
            }
        });
        noCanUseView.post(new Runnable() {
            @Override
            public void run() {
                String payPrice = "0";
                if (currentOrderComputeBean != null) {
                    payPrice = currentOrderComputeBean.pay_price;
                }
                noCanUseView.setUsetype(2, store_id, payPrice);
            }
        });
    }


    @Override
    protected String setTitleText() {
        // Returns null for the title text, and titleBarIsGone below returns true.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Address events carry an AddressBean as JSON text; it becomes the new destination and the
        // address of the panel for the current mode.
        if (event.getMessage().equals("add_address") || event.getMessage().equals("select_address")) {
            String data = event.getText();
            AddressBean itemData = new Gson().fromJson(data, AddressBean.class);
            target_lng = itemData.lng;
            target_lat = itemData.lat;
            if (isFromServer) {
                serverCarAddressViewGroup.setAddAddressResult(itemData);
                // Service goods with shipping_type 1 or 2 also get the address on the goods panel,
                // which is the one they use.
                if (serviceGoodsType == 1 || serviceGoodsType == 2) {
                    goodsCarTabViewGroup.setAddAddressResult(itemData);
                }
            } else if (isFromFood) {
                foodCarTabViewGroup.setAddAddressResult(itemData);
            } else {
                goodsCarTabViewGroup.setAddAddressResult(itemData);
            }

            // Only the delivery time is refreshed here; prices change when a panel calls
            // refreshStatus or confirm runs again.
            getPresetTime();

        } else if (event.getMessage().equals("pay_success")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any stepper animation still running when the screen is destroyed.
        clearAnimatorMap();
    }

    private void clearAnimatorMap() {

        // Each map is cancelled and then cleared. Cancelling a running animator also fires its end
        // listener, so a hide animation still sets its view INVISIBLE.
        for (Integer animation : listShowValueAnimator.keySet()) {
            listShowValueAnimator.get(animation).cancel();
        }
        listShowValueAnimator.clear();
        for (Integer animation : listHideValueAnimator.keySet()) {
            listHideValueAnimator.get(animation).cancel();
        }
        listHideValueAnimator.clear();
        for (Integer animation : listShowRecommendValueAnimator.keySet()) {
            listShowRecommendValueAnimator.get(animation).cancel();
        }
        listShowRecommendValueAnimator.clear();
        for (Integer animation : listHideRecommendValueAnimator.keySet()) {
            listHideRecommendValueAnimator.get(animation).cancel();
        }
        listHideRecommendValueAnimator.clear();
    }

    /**
     * Animators keyed by adapter position, for cart rows (first two) and recommended cards (last
     * two); clearAnimatorMap empties all four whenever rows are rebound.
     */
    Map<Integer, ValueAnimator> listHideValueAnimator = new HashMap<>();
    Map<Integer, ValueAnimator> listShowValueAnimator = new HashMap<>();
    Map<Integer, ValueAnimator> listHideRecommendValueAnimator = new HashMap<>();
    Map<Integer, ValueAnimator> listShowRecommendValueAnimator = new HashMap<>();
}
