/*
 * Drives the second shopping-cart step for one store: it loads the cart lines, the store's service
 * options, the store detail and recommended goods, then prices the order on the server. Each
 * change of coupon, delivery time, service, address or quantity calls confirm, which sends an
 * order-confirm request and, on success, passes the returned order key to computed for the price
 * breakdown shown by refreshTotalPrice. The fields list, serverList, coupon_id, storeBean and
 * selectAddressBean are the state these requests read. Width animators for the quantity steppers
 * are cached per adapter position and dropped whenever the cart reloads.
 */
package com.qf.mika_kungfu.view.goods;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommonBean;
import com.qf.mika_kungfu.bean.GoodsCarRecommendGoodsBean;
import com.qf.mika_kungfu.bean.GoodsCartDataBean;
import com.qf.mika_kungfu.bean.OrderComputeBean;
import com.qf.mika_kungfu.bean.OrderConfirmBean;
import com.qf.mika_kungfu.bean.SelectAddressBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.StoreServeListBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.interfaceutil.SuccessFailCallBack;
import com.qf.mika_kungfu.interfaceutil.onAnimatorEnd;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.login.BindPhoneActivity;
import com.qf.mika_kungfu.widget.AddButtonView;
import com.qf.mika_kungfu.widget.GoodsCarCouponViewGroup;
import com.qf.mika_kungfu.widget.GoodsCarDeliveryTimeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosted by GoodsCar2Activity: several callbacks cast getActivity() to it, so using the fragment
 * under any other activity throws ClassCastException.
 */
public class GoodsCarStep2Fragment extends BaseFragment {

    @BindView(R.id.recyclerViewServer)
    RecyclerView recyclerViewServer;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.tvSmallTotal)
    TextView tvSmallTotal;
    @BindView(R.id.tvDeliveryPrice)
    TextView tvDeliveryPrice;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvDeliveryPriceSign)
    TextView tvDeliveryPriceSign;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.llDeliveryFee)
    LinearLayout llDeliveryFee;
    @BindView(R.id.couponView)
    GoodsCarCouponViewGroup couponView;
    @BindView(R.id.nextLoading)
    ProgressBar nextLoading;
    @BindView(R.id.tvPriceDesc)
    TextView tvPriceDesc;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.deliveryServiceTimeView)
    GoodsCarDeliveryTimeView goodsCarDeliveryTimeView;

    //推荐商品
    @BindView(R.id.recyclerViewRecommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.llRecommend)
    LinearLayout llRecommend;


    //第二页
    String store_id,storeName;
    /**
     * Only isReserve is read here: when true, each cart row hides its quantity block and shifts
     * its cover image right.
     */
    boolean isReserve,isFromServer,isFromFood;
    /**
     * Cart lines of the current store; setData replaces its contents in place because the adapter
     * holds this same list object.
     */
    List<GoodsCartDataBean.DataBean.InfoBean> list;
    CommonAdapter<GoodsCartDataBean.DataBean.InfoBean> adapter;


    /**
     * Service options; the item click keeps at most one entry with isSelected set, and confirm
     * sends that entry's id.
     */
    List<StoreServeListBean.DataBean.InfoBean> serverList;
    CommonAdapter<StoreServeListBean.DataBean.InfoBean> serverAdapter;

    GoodsController goodsController;

    /**
     * The coupon list and default coupon are handed to couponView once in initData; coupon_id
     * mirrors the chosen coupon and is sent with both pricing requests.
     */
    List<StoreCouponBean.DataBean.InfoBean> listCoupon;
    StoreCouponBean.DataBean.InfoBean defCoupon;
    String coupon_id = "";//选择的优惠券id

    OrderComputeBean.DataBean.InfoBean currentOrderComputeBean;

    /**
     * Copied from storeBean in confirm; 1 selects shipping type "2", any other value selects "1".
     * It keeps its last value while storeBean is still null.
     */
    int open_grab = 0;
    /**
     * Delivery target fields, overwritten on every confirm call from the picked address or the
     * last stored location.
     */
    String target_place = "";
    String target_addr = "";
    String target_lng = "";
    String target_lat = "";
    String target_phone = "";
    String target_name = "";
    String delivery_tips = "";
    int placed_door = 0;

    /**
     * Null until getStoreDetail succeeds; the delivery-time callback uses that null to fetch the
     * store first and confirm afterwards.
     */
    StoreDetailBean.DataBean.InfoBean storeBean;

    StoreController storeController;
    String reserve_number,address_id;
    /**
     * Set only by confirm, to "1" or "2", and passed on to computed, which turns it into a vehicle
     * type.
     */
    String shipping_server_type;//外送类型
    double store_lng,store_lat;//商家坐标
    long reserve_time ;//选择的预订时间
    /**
     * Shared by every width animator below: each update listener skips a frame whose value equals
     * the previous one, and each start resets it to 0.
     */
    int lastValue = 0;
    /**
     * Animators for the cart rows' quantity stepper, keyed by adapter position, so repeated taps
     * restart one animator instead of building a new one.
     */
    Map<Integer, ValueAnimator> listHideValueAnimator = new HashMap<>();
    Map<Integer, ValueAnimator> listShowValueAnimator = new HashMap<>();

    /**
     * The same per-position caches for the steppers in the recommended-goods row.
     */
    Map<Integer, ValueAnimator> listHideRecommendValueAnimator = new HashMap<>();
    Map<Integer, ValueAnimator> listShowRecommendValueAnimator = new HashMap<>();

    /**
     * Reads the arguments, wires the coupon, scroll and delivery-time callbacks, builds the three
     * adapters and starts the cart, store-detail and service-list requests.
     */
    @Override
    protected void initData() {
        // Without arguments nothing below runs: the adapters stay null and no request is made.
        if(getArguments()==null){
            return;
        }
        this.store_id = getArguments().getString("store_id");
        this.storeName = getArguments().getString("storeName");
        this.store_lng = getArguments().getDouble("store_lng");
        this.store_lat = getArguments().getDouble("store_lat");
        defCoupon = (StoreCouponBean.DataBean.InfoBean) getArguments().getSerializable("defCoupon");
        listCoupon = (List<StoreCouponBean.DataBean.InfoBean>) getArguments().getSerializable("listCoupon");
        couponView.setListCoupon(listCoupon);
        couponView.setDefCoupon(defCoupon);
        // Picking a coupon stores it and re-prices the order at the currently scheduled time.
        couponView.setSelectCouponCallBack(new GoodsCarCouponViewGroup.SelectCouponCallBack() {
            @Override
            public void onCallBack(StoreCouponBean.DataBean.InfoBean defCoupon) {
                GoodsCarStep2Fragment.this.defCoupon = defCoupon;
                coupon_id = GoodsCarStep2Fragment.this.defCoupon.id;
                confirm(goodsCarDeliveryTimeView.getScheduled_time());
            }
        });
        // Preselects the default coupon so the first pricing request already includes it.
        if(defCoupon!=null){
            coupon_id = defCoupon.id;
        }

        // Scroll offsets go to the host activity, which reacts to them in onStep2ScrollChange.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ((GoodsCar2Activity)getActivity()).onStep2ScrollChange(scrollY,oldScrollY);
            }
        });
        // When a time is picked before the store detail has arrived, getStoreDetail(true) loads it
        // and runs confirm itself, so open_grab is read from real store data.
        goodsCarDeliveryTimeView.setStoreInfo(store_id, store_lng, store_lat, new GoodsCarDeliveryTimeView.SelectTimeCallBack() {
            @Override
            public void onCallBack(String scheduled_time) {
                if(storeBean==null){
                    getStoreDetail(true);
                }else{
                    confirm(scheduled_time);
                }
            }
        });
        // The adapters and their backing lists must exist before the requests below, because the
        // success callbacks write into those lists.
        initRecyclerView();
        initServerRecyclerView();
        initRecommendRecyclerView();
        // true makes the cart load also fetch recommendations, since those need the cart's product
        // ids.
        getData(true);
        getStoreDetail(false);
        getServeList();

        // OnMultiClickListener is used for the delete tap instead of a plain click listener.
        tvDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showClearDialog();
            }
        });

    }

    /**
     * Asks before emptying the cart; only the confirm button acts, and cancel or dismiss leave
     * everything as it is.
     */
    private void showClearDialog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip)
                , getResources().getString(R.string.clear_goods_car_tip), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        clearGoodsCar();
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Empties this store's cart on the server. On success it posts "clear_goods_car_success" and
     * closes the activity; on failure the page stays and shows the message.
     */
    private void clearGoodsCar() {
        showProgressDialog();
        if(goodsController==null){
            goodsController = new GoodsController();
        }
        goodsController.clearGoodsCar(store_id, this, new onCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean bean) {
                EventBus.getDefault().post(new MessageEvent("clear_goods_car_success"));
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.clear_goodscar_success));
                getActivity().finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Prices the order in two requests: getOrderConfirm2 here, then computed with the returned
     * order key. It returns silently, without showing the spinner, when no time is scheduled or
     * the cart is empty.
     */
    private void confirm(String scheduled_time) {
        if(TextUtils.isEmpty(scheduled_time)){
            return;
        }
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        // The line ids go out as a JSON array, e.g. lines "12" and "15" become ["12","15"].
        List<String> list_ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list_ids.add(list.get(i).id);
        }
        if (list_ids.size() == 0) {
            return;
        }
        String ids = new Gson().toJson(list_ids);
        // Clearing the temporary list does not affect ids, which is already serialized.
        list_ids.clear();

        // Empty when no service is selected; otherwise the selected entry's id, because item
        // clicks keep only one entry selected.
        String serve_id = "";
        for (int i = 0; i < serverList.size(); i++) {
            if (serverList.get(i).isSelected) {
                serve_id = serverList.get(i).id;
            }
        }

        if (storeBean != null) {
            open_grab = storeBean.open_grab;
        }

        // open_grab 1 maps to shipping type "2", anything else to "1"; computed later turns "2"
        // into motor_type BIKE.
        if (open_grab == 1) {
            shipping_server_type = "2";
        } else {
            shipping_server_type = "1";
        }

        // Until the server answers, the subtotal is the local sum, delivery and total show "--",
        // and a spinner replaces the button text.
        XUtil.setText(tvSmallTotal,getSmallTotal());
        XUtil.setText(tvDeliveryPrice,"--");
        XUtil.setText(tvTotalPrice,"--");

        nextLoading.setVisibility(View.VISIBLE);
        tvNext.setText("");

        // A picked address (from the "selece_address" event) wins; otherwise the last stored
        // location and the user's own phone and name are used.
        if (selectAddressBean != null) {
            target_place = selectAddressBean.target_place;
            target_addr = selectAddressBean.target_addr;
            target_lng = selectAddressBean.target_lng;
            target_lat = selectAddressBean.target_lat;
            target_phone = selectAddressBean.target_phone;
            target_name = selectAddressBean.target_name;
        } else {
            target_place = UserUtil.getInstanse().getLastLocationAddressRoute();
            target_addr = UserUtil.getInstanse().getLastLocationAddress();
            target_lng = UserUtil.getInstanse().getLastLocationLng() + "";
            target_lat = UserUtil.getInstanse().getLastLocationLat() + "";
            target_phone = UserUtil.getInstanse().getUserPhone();
            target_name = UserUtil.getInstanse().getUserName();
        }
        Log.e("xing","http target_lng "+target_lng+"    target_lat "+target_lat);
        // Order type 1 is sent here and to computed; the first info entry's order_key links the
        // two requests.
        goodsController.getOrderConfirm2(store_id, ids, 1, scheduled_time, coupon_id, serve_id, shipping_server_type
                , target_place, target_addr, target_lng, target_lat, target_phone, target_name
                , delivery_tips, placed_door, this, new onCallBack<OrderConfirmBean>() {
                    @Override
                    public void onSuccess(OrderConfirmBean orderConfirmBean) {
                        computed(1,orderConfirmBean.data.info.get(0).order_key,shipping_server_type,target_place
                                ,target_addr,target_lng,target_lat,target_phone,target_name,open_grab);
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure whose message contains the no-suitable-time text shows no
                        // toast: it restores the button and shows the local subtotal as total with
                        // delivery "--".
                        if(msg.contains("暂无合适时间")){
                            tvNext.setText(getResources().getString(R.string.confirm_pay_address));
                            nextLoading.setVisibility(View.INVISIBLE);
                            XUtil.setText(tvSmallTotal,getSmallTotal());
                            XUtil.setText(tvDeliveryPrice,"--");
                            XUtil.setText(tvTotalPrice,getSmallTotal());
                        }else{
                            showErrorToast(msg);
                            // When the coupon can no longer be used, the coupon is dropped from
                            // the field and from couponView, and pricing is retried at once
                            // without it.
                            if(msg.contains("优惠券已无法使用")){
                                coupon_id = "";
                                defCoupon = null;
                                couponView.setDefCoupon(defCoupon);
                                confirm(scheduled_time);
                            }else{
                                tvNext.setText(getResources().getString(R.string.confirm_pay_address));
                                nextLoading.setVisibility(View.INVISIBLE);
                                XUtil.setText(tvSmallTotal,getSmallTotal());
                                XUtil.setText(tvDeliveryPrice,"--");
                                XUtil.setText(tvTotalPrice,getSmallTotal());
                            }
                        }
                    }
                });
    }

    /**
     * The parameters have the same names as the fields and hide them inside this method; only
     * coupon_id is still read from the field.
     */
    private void computed(int order_type, String key,String shipping_server_type,String target_place
            ,String target_addr,String target_lng,String target_lat,String target_phone,String target_name
            ,int open_grab) {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        Log.e("xing","http shipping_server_type "+shipping_server_type);
        String taxi_type = "" ;
        String motor_type = "" ;
        // "1" sends both vehicle types empty, "2" sends motor_type BIKE, any other value (null and
        // empty included) sends taxi_type MOTORCYCLE; confirm itself only ever passes "1" or "2".
        if(!TextUtils.isEmpty(shipping_server_type)&&shipping_server_type.equals("1")){
            taxi_type = "" ;
            motor_type = "" ;
        }else if(!TextUtils.isEmpty(shipping_server_type)&&shipping_server_type.equals("2")){
            motor_type = "BIKE" ;
            taxi_type = "";
        }else{
            taxi_type = "MOTORCYCLE" ;
            motor_type = "" ;
        }
        // On success the first info entry of the result fills the price fields.
        goodsController.computed2(key,order_type,coupon_id,taxi_type,motor_type,target_place,target_addr
                ,target_lng,target_lat,target_phone,target_name, this, new onCallBack<OrderComputeBean>() {
                    @Override
                    public void onSuccess(OrderComputeBean orderComputeBean) {
                        refreshTotalPrice(orderComputeBean.data.info.get(0));
                    }
                    @Override
                    public void onFail(String msg) {
                        // On failure the button comes back and the total falls back to the local
                        // sum, while the delivery fee keeps the "--" that confirm set.
                        tvNext.setEnabled(true);
                        tvNext.setText(getResources().getString(R.string.confirm_pay_address));
                        nextLoading.setVisibility(View.INVISIBLE);
                        // This fallback uses the same per-line rule as getSmallTotal, including
                        // the product-price fallback when use_price is empty.
                        float mFloat = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if(TextUtils.isEmpty(list.get(i).use_price)&&list.get(i).product!=null&&list.get(i).product.use_price!=null){
                                mFloat += Float.valueOf(list.get(i).product.use_price);
                            }else{
                                mFloat += Float.valueOf(list.get(i).use_price);
                            }
                        }
                        XUtil.setText(tvTotalPrice,FormatUtil.getMoney(mFloat));
                    }
                });
    }

    /**
     * Shows the server's subtotal, delivery fee and payable price, then hides the spinner.
     */
    private void refreshTotalPrice(OrderComputeBean.DataBean.InfoBean infoBean) {
        Log.e("xing","http 小计 "+infoBean.product_price);
        XUtil.setText(tvSmallTotal,FormatUtil.getMoney(infoBean.product_price));
        // The free-delivery text hides the currency sign beside the fee; any other value shows it.
        if(infoBean.take_out_price.equals("免运费")){
            tvDeliveryPriceSign.setVisibility(View.INVISIBLE);
        }else{
            tvDeliveryPriceSign.setVisibility(View.VISIBLE);
        }
        Log.e("xing","http 外送费 "+infoBean.take_out_price);
        XUtil.setText(tvDeliveryPrice,""+FormatUtil.getMoney(infoBean.take_out_price));
        Log.e("xing","http 优惠券 "+infoBean.coupon_price);
        Log.e("xing","http pay_price "+infoBean.pay_price);
        XUtil.setText(tvTotalPrice,""+FormatUtil.getMoney(infoBean.pay_price));

        // product_price is parsed as a float for the coupon view, e.g. "25.50" gives 25.5; a text
        // that is not a number throws NumberFormatException here.
        couponView.setGoodsTotalPrice(Float.valueOf(infoBean.product_price));

        nextLoading.setVisibility(View.INVISIBLE);
        tvNext.setText(getResources().getString(R.string.confirm_pay_address));
    }

    /**
     * Recommended goods shown in a horizontal row; cart_num is an int here, unlike the String
     * count on cart lines.
     */
    CommonAdapter<GoodsCarRecommendGoodsBean.DataBean.InfoBean> adapterRecommend;
    List<GoodsCarRecommendGoodsBean.DataBean.InfoBean> listRecommendGoods;
    /**
     * Builds the horizontal recommend list, its item binding and the taps that add or remove one
     * unit of a recommended product.
     */
    private void initRecommendRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewRecommend.setLayoutManager(mLayoutManager);
        recyclerViewRecommend.setNestedScrollingEnabled(false); //禁用传递性
        listRecommendGoods = new ArrayList<>();
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Removal animates over 500 ms, which matters because adding an item removes it from this
        // row.
        itemAnimator.setRemoveDuration(500);
        recyclerViewRecommend.setItemAnimator(itemAnimator);
        adapterRecommend = new CommonAdapter<GoodsCarRecommendGoodsBean.DataBean.InfoBean>(getActivity().getApplicationContext()
                , R.layout.item_store_hot_goods, listRecommendGoods) {
            @Override
            protected void convert(ViewHolder holder, GoodsCarRecommendGoodsBean.DataBean.InfoBean itemBean, int position) {
                // The first card gets a 16 dp left margin and every card an 8 dp right margin, so
                // the row starts indented without doubled gaps.
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                if(position == 0){
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(),16),0,DisplayUtil.dip2px(getActivity(),8),0);
                }else {
                    layoutParams.setMargins(0, 0, DisplayUtil.dip2px(getActivity(),8), 0);
                }
                clRoot.setLayoutParams(layoutParams);
                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                AddButtonView ivSub = holder.getView(R.id.ivSub);
                TextView tvSetNum = holder.getView(R.id.tvSetNum);
                RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);
                holder.setImageViewByGlide(R.id.iv, itemBean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvPrice, FormatUtil.getMoney(itemBean.use_price));
                holder.setText(R.id.tvName, itemBean.use_name);
                // A count of 0 shows the rlSetNum block and hides the count badge tvCarNum; any
                // other count does the opposite.
                if(itemBean.cart_num==0){
                    //隐藏数量显示界面
                    holder.setVisible(R.id.rlSetNum, true);
                    holder.setVisible(R.id.tvCarNum,false);
                }else{
                    holder.setVisible(R.id.rlSetNum, false);
                    holder.setVisible(R.id.tvCarNum,true);
                }
                holder.setText(R.id.tvCarNum,""+itemBean.cart_num);
                holder.setText(R.id.tvSetNum,""+itemBean.cart_num);
                // Tapping the badge adds one unit unless the count already equals repertory. On
                // success the cart reloads without recommendations, the count updates locally and
                // the stepper widens.
                holder.getView(R.id.tvCarNum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("xing","tvCarNum onClick "+listRecommendGoods.get(position).cart_num+" "+listRecommendGoods.get(position).repertory);
                        // Stops adding once the count equals repertory, e.g. 3 in the cart with
                        // repertory 3.
                        if(listRecommendGoods.get(position).cart_num==listRecommendGoods.get(position).repertory){
                            return;
                        }
                        showProgressDialog();
                        updataCartNum(listRecommendGoods.get(position).id, null, 1, new SuccessFailCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        getData(false);
                                        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                                        holder.setVisible(R.id.tvCarNum,false);
                                        listRecommendGoods.get(position).cart_num = listRecommendGoods.get(position).cart_num + 1;
                                        holder.setText(R.id.tvSetNum,""+listRecommendGoods.get(position).cart_num);
                                        holder.setText(R.id.tvCarNum,""+listRecommendGoods.get(position).cart_num);
                                        showSetNumView(rlSetNum,ivSub,ivAdd,tvSetNum,position);
                                    }
                                    @Override
                                    public void onFail() {

                                    }
                                });
                    }
                });
                // The plus button uses the same limit; on success the product leaves this row,
                // since it is now in the cart.
                holder.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("xing","ivAdd onClick "+listRecommendGoods.get(position).cart_num+" "+listRecommendGoods.get(position).repertory);
                        if(listRecommendGoods.get(position).cart_num==listRecommendGoods.get(position).repertory){
                            return;
                        }
                        ivAdd.start();
                        updataCartNum(listRecommendGoods.get(position).id, null, 1, new SuccessFailCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        ivAdd.onSuccess();
                                        getData(false);
                                        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                                        listRecommendGoods.get(position).cart_num = listRecommendGoods.get(position).cart_num+1;
                                        listRecommendGoods.remove(position);
                                        adapterRecommend.notifyItemRemoved(position);
                                        // The full rebind 300 ms after the removal gives every
                                        // remaining card listeners bound to its new index.
                                        recyclerViewRecommend.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapterRecommend.notifyDataSetChanged();
                                            }
                                        },300);
                                    }
                                    @Override
                                    public void onFail() {
                                        ivAdd.onFail();
                                    }
                                });
                    }
                });
                // The minus button removes one unit; when the count reaches 0 and this position
                // has a show animator, the stepper collapses and then the zero-count layout
                // returns.
                holder.getView(R.id.ivSub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("xing","ivSub onClick "+listRecommendGoods.get(position).cart_num+" "+listRecommendGoods.get(position).repertory);
                        ivSub.start();
                        updataCartNum(listRecommendGoods.get(position).id, null,-1, new SuccessFailCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        ivSub.onSuccess();
                                        getData(false);
                                        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                                        listRecommendGoods.get(position).cart_num = listRecommendGoods.get(position).cart_num-1;
                                        holder.setText(R.id.tvSetNum,""+listRecommendGoods.get(position).cart_num);
                                        holder.setText(R.id.tvCarNum,""+listRecommendGoods.get(position).cart_num);
                                        if(listRecommendGoods.get(position).cart_num==0&&listShowRecommendValueAnimator.get(position)!=null){
                                            hideSetNumView(rlSetNum,ivSub,ivAdd,tvSetNum,position, new onAnimatorEnd() {
                                                @Override
                                                public void onEnd() {
                                                    //隐藏数量显示界面
                                                    holder.setVisible(R.id.rlSetNum, true);
                                                    holder.setVisible(R.id.tvCarNum,false);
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
                // Tapping a card collapses its stepper only if a show animator exists for that
                // position, then picks the layout from the current count.
                holder.getView(R.id.clRoot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("xing","clRoot onClick "+listRecommendGoods.get(position).cart_num+" "+listRecommendGoods.get(position).repertory);
                        if(listShowRecommendValueAnimator.get(position)!=null){
                            hideSetNumView(rlSetNum,ivSub,ivAdd,tvSetNum,position, new onAnimatorEnd() {
                                @Override
                                public void onEnd() {
                                    Log.e("xing","hideSetNumView onEnd "+listRecommendGoods.get(position).cart_num);
                                    if(listRecommendGoods.get(position).cart_num==0){
                                        //隐藏数量显示界面
                                        holder.setVisible(R.id.rlSetNum, true);
                                        holder.setVisible(R.id.tvCarNum,false);
                                    }else{
                                        holder.setVisible(R.id.rlSetNum, false);
                                        holder.setVisible(R.id.tvCarNum,true);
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


    /**
     * Widens rlSetNum from ivAdd's current layout width to 72 dp in 200 ms at constant speed. A
     * cached animator for the position is restarted, or left alone while it still runs.
     */
    private void showSetNumView(RelativeLayout rlSetNum,AddButtonView ivSub,AddButtonView ivAdd, TextView tvSetNum, int position) {
        if(listShowRecommendValueAnimator.get(position)!=null){
            if(listShowRecommendValueAnimator.get(position).isRunning()){
                return;
            }
            listShowRecommendValueAnimator.get(position).start();
            return;
        }
        RelativeLayout.LayoutParams layoutParamsSub = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParamsSub.width, DisplayUtil.dip2px(getActivity(),72));
        valueAnimator.setDuration(200);
        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                if (lastValue == currentValue) {
                    return;
                }
                lastValue = currentValue;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)rlSetNum.getLayoutParams();
                // Widths clamp to at least 1 px, since in ConstraintLayout a width of 0 means
                // match constraints rather than collapsed.
                if(currentValue<1){
                    currentValue = 1;
                }
                layoutParams.width = currentValue;
                rlSetNum.setLayoutParams(layoutParams);
                rlSetNum.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        listShowRecommendValueAnimator.put(position,valueAnimator);
    }
    /**
     * Narrows rlSetNum from 72 dp back to ivAdd's width. When it ends it drops the position's show
     * animator, so the next show builds a new one, then runs the callback.
     */
    private void hideSetNumView(RelativeLayout rlSetNum,AddButtonView ivSub,AddButtonView ivAdd, TextView tvSetNum, int position, onAnimatorEnd onAnimatorEnd) {
        if(listHideRecommendValueAnimator.get(position)!=null){
            if(listHideRecommendValueAnimator.get(position).isRunning()){
                return;
            }
            // A restarted cached animator runs the end callback captured when it was built; the
            // onAnimatorEnd passed on this later call is not used.
            listHideRecommendValueAnimator.get(position).start();
            return;
        }
        RelativeLayout.LayoutParams layoutParamsSub = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(),72), layoutParamsSub.width);
        valueAnimator.setDuration(200);
        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                if (lastValue == currentValue) {
                    return;
                }
                lastValue = currentValue;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)rlSetNum.getLayoutParams();
                if(currentValue<1){
                    currentValue = 1;
                }
                layoutParams.width = currentValue;
                rlSetNum.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                listShowRecommendValueAnimator.remove(position);
                onAnimatorEnd.onEnd();
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        listHideRecommendValueAnimator.put(position,valueAnimator);
    }

    /**
     * Sends one quantity change for a product; optionType becomes the string "1" or "-1". Both
     * outcomes dismiss the progress dialog, and a failure also shows the message before the
     * callback runs.
     */
    private void updataCartNum(String product_id, String product_attr_id, int optionType, SuccessFailCallBack successFailCallBack) {
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.updataCartNum(product_id, product_attr_id, ""+optionType, this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean updataCartNumBean) {
                dismissProgressDialog();
                if(successFailCallBack!=null){
                    successFailCallBack.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
                if(successFailCallBack!=null){
                    successFailCallBack.onFail();
                }
            }
        });
    }

    /**
     * Loads the store detail; the activity's loading layout is hidden on success and on failure.
     * isConfirm chains straight into pricing once storeBean is set.
     */
    private void getStoreDetail(boolean isConfirm) {
        if(storeController==null){
            storeController = new StoreController();
        }
        // XUtil.test_city_id is passed as the city id for this request.
        storeController.getStoreDetail(XUtil.test_city_id, store_id, this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean storeDetailBean) {
                ((GoodsCar2Activity)getActivity()).hideLoadingLayout();
                storeBean = storeDetailBean.data.info.get(0);
                if(isConfirm){
                    confirm(goodsCarDeliveryTimeView.getScheduled_time());
                }
            }

            @Override
            public void onFail(String msg) {
                ((GoodsCar2Activity)getActivity()).hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Sums one price per cart line, with no multiplication by cart_num here. An empty use_price
     * falls back to the product's price, e.g. lines "12.5" and "" with product price "3" give
     * 15.5.
     */
    private String getSmallTotal() {
        float mFloat = 0;
        for (int i = 0; i < list.size(); i++) {
            if(TextUtils.isEmpty(list.get(i).use_price)&&list.get(i).product!=null&&list.get(i).product.use_price!=null){
                mFloat = mFloat + Float.valueOf(list.get(i).product.use_price);
            }else{
                mFloat = mFloat + Float.valueOf(list.get(i).use_price);
            }
        }
        return "" + FormatUtil.getMoney(mFloat);
    }

    /**
     * Vertical list of store services with single selection; a tap selects only the tapped row,
     * redraws and re-prices the order.
     */
    private void initServerRecyclerView() {
        recyclerViewServer.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewServer.setNestedScrollingEnabled(false); //禁用传递性
        serverList = new ArrayList<>();
        serverAdapter = new CommonAdapter<StoreServeListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_goods_car_server, serverList) {
            @Override
            protected void convert(ViewHolder holder, StoreServeListBean.DataBean.InfoBean itemBean, int position) {
                holder.setText(R.id.tv, itemBean.use_name);
                if (itemBean.isSelected) {
                    // A selected row shows the success icon and an unselected one a stroked oval.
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
                for (int i = 0; i < serverList.size(); i++) {
                    serverList.get(i).isSelected = i == position;
                }
                serverAdapter.notifyDataSetChanged();
                confirm(goodsCarDeliveryTimeView.getScheduled_time());
            }
        });
    }

    /**
     * The response nests the services as a list inside info, so only info's first element is used;
     * a failure is ignored and the list stays empty.
     */
    private void getServeList() {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getStoreServeList(store_id, this, new onCallBack<StoreServeListBean>() {
            @Override
            public void onSuccess(StoreServeListBean storeServeListBean) {
                if (storeServeListBean.data.info != null && storeServeListBean.data.info.size() > 0) {
                    setServerData(storeServeListBean.data.info.get(0));
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
    /**
     * Replaces contents in place because serverAdapter holds this same list object.
     */
    private void setServerData(List<StoreServeListBean.DataBean.InfoBean> data) {
        serverList.clear();
        serverList.addAll(data);
        serverAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the cart list: each row shows image, name, price and count, plus a collapsible
     * plus/minus stepper that changes the quantity on the server.
     */
    private void initRecyclerView() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewGoods.setNestedScrollingEnabled(false); //禁用传递性
        list = new ArrayList<>();
        (adapter = new CommonAdapter<GoodsCartDataBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_goods_car, list) {
            @Override
            protected void convert(ViewHolder holder, GoodsCartDataBean.DataBean.InfoBean itemBean, int position) {
                if(isReserve){
                    holder.setGone(R.id.llNum,true);
                    //订购商品
                    RoundImageView ivCovert = holder.getView(R.id.ivCovert);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCovert.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(),25);
                    ivCovert.setLayoutParams(layoutParams);
                }else{
                    holder.setVisible(R.id.llNum,true);
                }
                holder.setImageViewByGlide(R.id.ivCovert, itemBean.product.image, R.drawable.icon_mika);
                // A non-empty attribute name is appended in parentheses, e.g. "Tea" with "Large"
                // shows "Tea(Large)".
                if (itemBean.attr != null&&!TextUtils.isEmpty(itemBean.attr.use_attr_name)) {
                    holder.setText(R.id.tvName, itemBean.product.use_name + "(" + itemBean.attr.use_attr_name + ")");
                }else{
                    holder.setText(R.id.tvName, itemBean.product.use_name);
                }
                if(TextUtils.isEmpty(itemBean.use_price)){
                    holder.setText(R.id.tvPrice, FormatUtil.getMoney(itemBean.product!=null?itemBean.product.use_price:""));
                }else{
                    holder.setText(R.id.tvPrice, FormatUtil.getMoney(itemBean.use_price));
                }
                holder.setText(R.id.tvNum, "" + itemBean.cart_num);
                // Tapping the row collapses an open stepper; tapping llNum toggles it, using
                // rlSetNum's visibility as the open/closed state.
                holder.getView(R.id.clRoot).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);
                        Log.e("xing","clRoot onMultiClick "+position+"  getVisibility "+rlSetNum.getVisibility());
                        if(rlSetNum.getVisibility()==View.VISIBLE){
                            startHideAnimation(rlSetNum,position);
                        }
                    }
                });
                holder.getView(R.id.llNum).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);
                        Log.e("xing","llNum onMultiClick "+position+"  getVisibility "+rlSetNum.getVisibility());
                        if(rlSetNum.getVisibility()==View.VISIBLE){
                            startHideAnimation(rlSetNum,position);
                        }else{
                            startShowAnimation(rlSetNum,position);
                        }
                    }
                });

                AddButtonView ivSub = holder.getView(R.id.ivSub);
                ivSub.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        goodsAdd(position,-1,ivSub);
                    }
                });
                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                ivAdd.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        goodsAdd(position,1,ivAdd);
                    }
                });
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerViewGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * Changes one cart line by num (+1 or -1) while addButtonView shows progress. product_attr_id
     * + "" sends the text "null" when the line has no attribute.
     */
    private void goodsAdd(int position,int num,AddButtonView addButtonView) {
        addButtonView.start();
        if(storeController==null){
            storeController = new StoreController();
        }
        storeController.updataCartNum(list.get(position).product_id,list.get(position).product_attr_id+"",
                num+"", this, new onCallBack<UpdataCartNumBean>() {
                    @Override
                    public void onSuccess(UpdataCartNumBean bean) {
                        addButtonView.onSuccess();
                        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                        // cart_num is a String on cart lines, so it is parsed, changed and stored
                        // back, e.g. "2" with num -1 becomes "1".
                        int mNum = Integer.valueOf(list.get(position).cart_num)+num;
                        list.get(position).cart_num = ""+mNum;
                        // Recommended entries for the same product get the same change so both
                        // lists show one count.
                        for(int i=0;i<listRecommendGoods.size();i++){
                            if(listRecommendGoods.get(i).id.equals(list.get(position).product_id)){
                                listRecommendGoods.get(i).cart_num+=num;
                            }
                        }
                        adapterRecommend.notifyDataSetChanged();
                        // After 500 ms the cached animators are dropped, rows are redrawn and the
                        // cart reloads, which runs setData and prices the order again.
                        addButtonView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearAnimatorMap();
                                adapter.notifyDataSetChanged();
                                getData(false);
                            }
                        },500);
                    }

                    @Override
                    public void onFail(String msg) {
                        addButtonView.onFail();
                        showErrorToast(msg);
                    }
                });
    }

    /**
     * Collapses the stepper from 78 dp to 1 px in 200 ms and sets it INVISIBLE at the end, so the
     * next llNum tap opens it again.
     */
    private void startHideAnimation(RelativeLayout rlSetNum,int position) {
        if(listHideValueAnimator.get(position)!=null){
            if(listHideValueAnimator.get(position).isRunning()){
                return;
            }
            listHideValueAnimator.get(position).start();
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(),78), 1);
        valueAnimator.setDuration(200);
        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                if (lastValue == currentValue) {
                    return;
                }
                lastValue = currentValue;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)rlSetNum.getLayoutParams();
                if(currentValue<1){
                    currentValue = 1;
                }
                layoutParams.width = currentValue;
                rlSetNum.setLayoutParams(layoutParams);
                rlSetNum.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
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
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        listHideValueAnimator.put(position,valueAnimator);
    }

    /**
     * Opens the stepper from 0 to 78 dp in 200 ms; the first frame's 0 is clamped to 1 px and the
     * view is made visible on every frame.
     */
    private void startShowAnimation(RelativeLayout rlSetNum, int position) {
        if(listShowValueAnimator.get(position)!=null){
            if(listShowValueAnimator.get(position).isRunning()){
                Log.e("xing","onMultiClick startShowAnimation "+position+"  listShowValueAnimator isRunning ");
                return;
            }
            listShowValueAnimator.get(position).start();
            Log.e("xing","onMultiClick startShowAnimation "+position+"  listShowValueAnimator start ");
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DisplayUtil.dip2px(getActivity(),78));
        valueAnimator.setDuration(200);
        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                if (lastValue == currentValue) {
                    return;
                }
                lastValue = currentValue;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)rlSetNum.getLayoutParams();
                if(currentValue<1){
                    currentValue = 1;
                }
                layoutParams.width = currentValue;
                rlSetNum.setLayoutParams(layoutParams);
                rlSetNum.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        Log.e("xing","onMultiClick startShowAnimation "+position+"  listShowValueAnimator viewToBigAn start ");
        listShowValueAnimator.put(position,valueAnimator);
    }

    /**
     * Loads the store's cart; the first success also tells the activity through onGetDatasuccess.
     * A failure shows the message and closes the activity.
     */
    private void getData(boolean isGetRecommend) {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getMerchantStoreCartData(store_id, this, new onCallBack<GoodsCartDataBean>() {
            @Override
            public void onSuccess(GoodsCartDataBean bean) {
                ((GoodsCar2Activity)getActivity()).hideLoadingLayout();
                if(isFirst){
                    isFirst = false;
                    ((GoodsCar2Activity)getActivity()).onGetDatasuccess();
                }
                dismissProgressDialog();
                // The first info entry holds the list of cart lines.
                setData(bean.data.info.get(0));
                if (isGetRecommend){
                    getRecommendGoods();
                }
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                getActivity().finish();
            }
        });
    }

    /**
     * Replaces the cart lines and drops every cached animator, since positions may now point at
     * other rows.
     */
    private void setData(List<GoodsCartDataBean.DataBean.InfoBean> data) {
        list.clear();
        list.addAll(data);
        clearAnimatorMap();
        adapter.notifyDataSetChanged();
        // An empty cart shows a tip and closes the activity, so later steps always see at least
        // one line.
        if (list.size() == 0) {
            showTipToast(getResources().getString(R.string.no_goods));
            getActivity().finish();
        } else {
            float mFloat = 0;
            for (int i = 0; i < list.size(); i++) {
                if(TextUtils.isEmpty(list.get(i).use_price)&&list.get(i).product!=null&&list.get(i).product.use_price!=null){
                    mFloat = mFloat + Float.valueOf(list.get(i).product.use_price);
                }else{
                    mFloat = mFloat + Float.valueOf(list.get(i).use_price);
                }
            }
            // Until pricing answers, subtotal and total both show the local sum, which also feeds
            // the coupon view's price threshold.
            XUtil.setText(tvSmallTotal,FormatUtil.getMoney(mFloat));
            XUtil.setText(tvTotalPrice,FormatUtil.getMoney(mFloat));

            couponView.setGoodsTotalPrice(mFloat);
            confirm(goodsCarDeliveryTimeView.getScheduled_time());
        }
    }

    /**
     * Builds a comma-separated product id list from the cart, e.g. "5," and "9," trimmed to "5,9",
     * and asks for recommendations for it; a failure is ignored.
     */
    private void getRecommendGoods() {
        GoodsController mgoodsController = new GoodsController();
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<list.size();i++){
            sb.append(list.get(i).product_id+",");
        }
        // empty cart: nothing to recommend for
        if (sb.length() == 0) {
            return;
        }
        String goods_id = sb.subSequence(0,sb.length()-1).toString();
        mgoodsController.getRecommend(store_id, goods_id, this, new onCallBack<GoodsCarRecommendGoodsBean>() {
            @Override
            public void onSuccess(GoodsCarRecommendGoodsBean goodsCarRecommendGoodsBean) {
                setRecommendGoodsData(goodsCarRecommendGoodsBean.data.info.get(0));
            }
            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Shows the recommend block when the result is non-empty; an empty result leaves its
     * visibility as it was.
     */
    private void setRecommendGoodsData(List<GoodsCarRecommendGoodsBean.DataBean.InfoBean> info) {
        if(info.size()>0){
            llRecommend.setVisibility(View.VISIBLE);
        }
        listRecommendGoods.clear();
        listRecommendGoods.addAll(info);
        adapterRecommend.notifyDataSetChanged();
    }

    /**
     * tvAdd closes the page. tvNext asks for a phone binding when the user has no phone; otherwise
     * it hands the order details and the displayed price texts to the activity's next step.
     */
    @OnClick({R.id.tvAdd, R.id.tvNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAdd:
                getActivity().finish();
                break;
            case R.id.tvNext:
                if (TextUtils.isEmpty(UserUtil.getInstanse().getUserPhone())) {
                    BindPhoneActivity.launch(getActivity(),false,false);
                } else {
                    ((GoodsCar2Activity) getActivity()).toNext(store_id, coupon_id, storeName, list, tvSmallTotal.getText().toString(), tvDeliveryPrice.getText().toString(),
                            "0", tvTotalPrice.getText().toString(), open_grab,goodsCarDeliveryTimeView.getScheduled_time(),goodsCarDeliveryTimeView.getTime(),serverList);
                }
                break;
        }
    }

    /**
     * Null until a "selece_address" event arrives; until then confirm delivers to the last stored
     * location.
     */
    SelectAddressBean selectAddressBean;

    /**
     * A "selece_address" event carries the address as JSON and triggers re-pricing; "pay_success"
     * closes the page.
     */
    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        if (messageEvent.getMessage().equals("selece_address")) {
            String json = messageEvent.getText();
            selectAddressBean = new Gson().fromJson(json, SelectAddressBean.class);
            confirm(goodsCarDeliveryTimeView.getScheduled_time());
        }else if(messageEvent.getMessage().equals("pay_success")){
            getActivity().finish();
        }
    }

    /**
     * Lets getData call onGetDatasuccess only once per fragment instance.
     */
    boolean isFirst = true;

    /**
     * Cancels every cached animator so none keeps resizing views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAnimatorMap();
    }

    /**
     * Cancels, then empties, all four animator caches; later taps build new animators for the
     * rebound rows.
     */
    private void clearAnimatorMap(){
        for(Integer key:listShowValueAnimator.keySet()){
            listShowValueAnimator.get(key).cancel();
        }
        listShowValueAnimator.clear();
        for(Integer key:listHideValueAnimator.keySet()){
            listHideValueAnimator.get(key).cancel();
        }
        listHideValueAnimator.clear();
        for(Integer key:listShowRecommendValueAnimator.keySet()){
            listShowRecommendValueAnimator.get(key).cancel();
        }
        listShowRecommendValueAnimator.clear();
        for(Integer key:listHideRecommendValueAnimator.keySet()){
            listHideRecommendValueAnimator.get(key).cancel();
        }
        listHideRecommendValueAnimator.clear();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_car_step2;
    }
}
