/*
 * Shows the confirmation page for a car trip and turns it into a paid order. Trip details arrive
 * as Intent extras. A HERE map draws the start and end markers and the route line, and a server
 * price computation fills the cost list and the header text. Pressing the bottom button creates
 * the order with the chosen pay mode, then hands off to Alipay, WeChat Pay, a QR-code page or
 * straight to success. `info` from the compute reply and `order_id` from the order reply are the
 * shared state that connects these steps.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XNestedScrollView;
import com.google.gson.Gson;
import com.here.sdk.core.Color;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.mapview.LineCap;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapImage;
import com.here.sdk.mapview.MapImageFactory;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapMeasure;
import com.here.sdk.mapview.MapMeasureDependentRenderSize;
import com.here.sdk.mapview.MapPolyline;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.here.sdk.mapview.RenderSize;
import com.here.sdk.routing.Route;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.CarSearchBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.PersonalBean;
import com.qf.mika_kungfu.bean.TravelComputeBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.view.order.OrderDetailActivity;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.qf.mika_kungfu.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TravelOrderConfirmActivity extends BaseActivity {
    /**
     * Views injected by ButterKnife from the layout set in onCreate.
     */
    @BindView(R.id.nestedScrollView)
    XNestedScrollView nestedScrollView;
    @BindView(R.id.next)
    BottomButtonView next;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvAddressStart)
    TextView tvAddressStart;
    @BindView(R.id.tvAddressEnd)
    TextView tvAddressEnd;
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.recyclerViewOrderInfo)
    RecyclerView recyclerViewOrderInfo;
    @BindView(R.id.map_view)
    MapView mapView;


    /**
     * Kept so the markers can be removed before being added again, which keeps one marker per end.
     */
    MapMarker markStart;
    MapMarker markEnd;

    /**
     * The route line currently on the map, removed before a new one is drawn.
     */
    MapPolyline routeMapPolyline;
    CommonAdapter<PayModeBean> adapterPay;
    CommonAdapter<KeyValueBean> adapterOrder;
    /**
     * Stays -1 until getOrder copies in the id of the selected pay mode.
     */
    int pay_type = -1;
    List<PayModeBean> listPay;
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * Set from the order reply and read by paySuccess to open that order's detail page.
     */
    String order_id;
    /**
     * The price breakdown from compute; getOrder reads its paid total for the balance check.
     */
    TravelComputeBean.DataBean.InfoBean info;
    @BindView(R.id.ivCarCovert)
    RoundImageView ivCarCovert;
    @BindView(R.id.tvCarName)
    TextView tvCarName;
    @BindView(R.id.tvCarPrice)
    TextView tvCarPrice;

    /**
     * Packs every trip value as an extra under the keys initData reads back. The start-time
     * argument is stored under "startTimeMillis". Addresses and car are read back with
     * getSerializableExtra, so they must be Serializable.
     */
    public static void launch(Context context, AddressBean start,AddressBean end,long startTimeMilles,long endTimeMilles,
                              int carId,boolean isCheckReturn,double return_fee,CarSearchBean.DataBean.InfoBean.CarsBean car,
                              double distanceSingle){
        context.startActivity(new Intent(context, TravelOrderConfirmActivity.class)
                .putExtra("start",start)
                .putExtra("end",end)
                .putExtra("distanceSingle",distanceSingle)
                .putExtra("startTimeMillis",startTimeMilles)
                .putExtra("endTimeMillis",endTimeMilles)
                .putExtra("carId",carId)
                .putExtra("car",car)
                .putExtra("isCheckReturn",isCheckReturn)
                .putExtra("return_fee",return_fee));
    }

    /**
     * Trip values copied from the launching Intent in initData.
     */
    AddressBean start;
    AddressBean end;
    long startTimeMillis;
    long endTimeMillis;
    int carId;
    boolean isCheckReturn;
    double return_fee;
    /**
     * Derived in setData: equal to distanceSingle for one way, doubled when a return trip is
     * checked.
     */
    double distanceTotal;
    double distanceSingle;
    CarSearchBean.DataBean.InfoBean.CarsBean car;

    /**
     * The map view gets its lifecycle onCreate with the saved state before setMapView starts
     * loading the scene.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_order_confirm);
        mapView.onCreate(savedInstanceState);
        setMapView();
    }

    /**
     * Missing extras fall back to 0 or false. The times then format as the epoch, and the car id
     * goes out as "0".
     */
    @Override
    protected void initData() {
        start = (AddressBean) getIntent().getSerializableExtra("start");
        end = (AddressBean) getIntent().getSerializableExtra("end");
        startTimeMillis = getIntent().getLongExtra("startTimeMillis",0);
        endTimeMillis = getIntent().getLongExtra("endTimeMillis",0);
        carId = getIntent().getIntExtra("carId",0);
        isCheckReturn = getIntent().getBooleanExtra("isCheckReturn",false);
        return_fee = getIntent().getDoubleExtra("return_fee",0);
        distanceSingle = getIntent().getDoubleExtra("distanceSingle",0);
        car = (CarSearchBean.DataBean.InfoBean.CarsBean) getIntent().getSerializableExtra("car");


        // Adds a full-size, center-cropped background image to the inherited header container.
        ImageView iv = new ImageView(getActivity());
        iv.setImageResource(R.mipmap.top_bg_travel);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(mParam);
        rl_header.addView(iv);

        setStateBarUi(0);
        setMainColorHeader();


        // initOrderInfo must run before compute so that setData fills the same list the order
        // adapter wraps.
        initPayList();
        initOrderInfo();
        initAddressView();
        compute();

        // Order creation is bound to the bottom button through OnMultiClickListener.
        next.setOnClickListener(new OnMultiClickListener(){
            @Override
            public void onMultiClick(View v) {
                getOrder();
            }
        });
    }


    /**
     * Sets up the map: header padding, language, scene loading and disabled tap gestures. Nothing
     * further happens if the map view was not bound.
     */
    private void setMapView(){
        if(mapView == null) return;

        // Posted so it runs after layout, when the map's measured height is known; that height is
        // passed as the scroll view's intercept top padding.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.setInterceptTopPadding(mapView.getMeasuredHeight());
            }
        });

        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        // Scene loading is asynchronous. Markers, camera and route are only placed once it
        // succeeds, and a failure is just logged. The callback reads start and end, so the Intent
        // values must be in place by then.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(@Nullable MapError mapError) {
                if(mapError == null){
                    addStartMarkToMap();
                    moveCameraTo(start.lat,start.lng);
                    getLine();
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });

        // Double tap and two-finger tap no longer run the map's default camera actions.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

    }


    /**
     * Centers the camera on a coordinate. The view is set as a camera-to-target distance given by
     * HereLocationUtil.Here_Map_Zoom, not as a zoom level.
     */
    public void moveCameraTo(double lat, double lng) {
        if(mapView == null){
            return;
        }

        GeoCoordinates geoCoordinates = new GeoCoordinates(lat, lng);
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        mapView.getCamera().lookAt(geoCoordinates, mapMeasureZoom);
    }



    /**
     * Asks HereLocationUtil for a driving route between the two addresses and draws its geometry
     * when the callback returns.
     */
    private void getLine(){
        HereLocationUtil.getCarDistance(start.lat,start.lng,end.lat,end.lng, new HereLocationUtil.RouteCallBack() {
            @Override
            public void routeCallBack(Route route) {
                GeoPolyline routeGeoPolyline = route.getGeometry();
                // The line is 3dp wide, converted to pixels for this screen, and drawn in the
                // app's main color with round caps.
                float widthInPixels = DisplayUtil.dip2px(getActivity(),3);
                Color lineColor = Color.valueOf(getResources().getColor(R.color.main_color));
                try {
                    // The previous line is removed first, so repeated callbacks leave a single
                    // route on the map.
                    if(routeMapPolyline != null){
                        mapView.getMapScene().removeMapPolyline(routeMapPolyline);
                    }
                    routeMapPolyline = new MapPolyline(routeGeoPolyline,
                            new MapPolyline.SolidRepresentation(
                                    new MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, widthInPixels),
                                    lineColor,
                                    LineCap.ROUND));
                } catch (MapPolyline.Representation.InstantiationException e) {
                    Log.e("MapPolyline Representation Exception:", e.error.name());
                } catch (MapMeasureDependentRenderSize.InstantiationException e) {
                    Log.e("MapMeasureDependentRenderSize Exception:", e.error.name());
                }

                mapView.getMapScene().addMapPolyline(routeMapPolyline);
            }
        });
    }


    /**
     * Places the start marker and the end marker. Each replaces any marker already stored in its
     * field.
     */
    private void addStartMarkToMap(){

        GeoCoordinates geoCoordinates = new GeoCoordinates(start.lat, start.lng);
        if(markStart != null){
            mapView.getMapScene().removeMapMarker(markStart);
            markStart = null;
        }

        Bitmap bitmap = ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_mark_shang));
        MapImage mapImage = MapImageFactory.fromBitmap(bitmap);
        markStart = new MapMarker(geoCoordinates, mapImage);

        mapView.getMapScene().addMapMarker(markStart);

        geoCoordinates = new GeoCoordinates(end.lat, end.lng);
        if(markEnd != null){
            mapView.getMapScene().removeMapMarker(markEnd);
            markEnd = null;
        }

        Bitmap bitmapEnd = ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.mipmap.icon_map_mark_xia));
        // The end icon is scaled to the start icon's pixel size so both markers show the same
        // size. scaleImage recycles bitmapEnd, and only the returned bitmap is used afterwards.
        Bitmap newBitmap = scaleImage(bitmapEnd,bitmap.getWidth(),bitmap.getHeight());
        mapImage = MapImageFactory.fromBitmap(newBitmap);
        markEnd = new MapMarker(geoCoordinates, mapImage);

        mapView.getMapScene().addMapMarker(markEnd);
    }

    /**
     * Scales a bitmap to exactly newWidth by newHeight, without keeping the aspect ratio, and
     * returns null for a null input. Example: 120x120 scaled to 60x90 gives factors 0.5 and 0.75.
     * The source bitmap is recycled after the copy, so callers must not reuse it.
     */
    public Bitmap scaleImage(Bitmap bm, int newWidth, int newHeight) {
        if (bm == null) {
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);
        // Filtering is on (the last argument), which smooths the resampled pixels.
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        if (bm != null & !bm.isRecycled()) {
            bm.recycle();
        }
        return newbm;
    }

    /**
     * Creates the order on the server. The progress dialog shown here is dismissed on every exit
     * path: balance failure, success and failure.
     */
    private void getOrder(){
        showProgressDialog();
        // Takes the id of the selected pay mode. The click handler keeps exactly one row selected,
        // so the loop finds a single match.
        for (int i = 0; i < listPay.size(); i++) {
            if(listPay.get(i).isSelected){
                pay_type = listPay.get(i).id;
            }
        }

        // Balance payment (id 0) is refused locally when the paid total is above the user's
        // balance. For example, 120.5 against 100 shows the no-balance toast and sends no request.
        // This relies on info already set by a successful compute.
        if(pay_type == 0 && Float.valueOf(info.paid_total_amount) > Float.valueOf(UserUtil.getInstanse().getBalance())){
            dismissProgressDialog();
            showTipToast(getResources().getString(R.string.no_balance));
            return;
        }

        Log.e("xing","getOrder ");
        CarController controller = new CarController();
        // Times go as "yyyy-MM-dd HH:mm:ss". The address ids are parsed to int here (0, left out,
        // for map-built addresses), while compute passes them as strings. The return flag is sent as 1 or 0.
        controller.getTravelOrder(""+carId,
                TimeUtil.timeToData(startTimeMillis,"yyyy-MM-dd HH:mm:ss"),
                TimeUtil.timeToData(endTimeMillis,"yyyy-MM-dd HH:mm:ss"),
                TextUtils.isEmpty(start.id) ? 0 : Integer.valueOf(start.id),start.addr+start.place,start.lng+"",start.lat+"",
                TextUtils.isEmpty(end.id) ? 0 : Integer.valueOf(end.id),end.addr+end.place,end.lng+"",end.lat+"",
                isCheckReturn?1:0,return_fee+"",pay_type,this,new onCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean bean) {
                        Log.e("xing","onSuccess ");
                        dismissProgressDialog();
                        // Stored before branching so paySuccess can open this order's detail page,
                        // whichever channel completes the payment.
                        order_id = bean.data.info.get(0).order_id;
                        // Only the first info element is used. The branches run in order Alipay,
                        // WeChat, QR code. With none of them present, a balance (pay_type 0) or
                        // cash (99) order counts as paid at once.
                        if(bean.data.info.get(0).ali != null && !TextUtils.isEmpty(bean.data.info.get(0).ali.orderinfo)){
                            alipay( bean.data.info.get(0).ali.orderinfo);
                        }else if (bean.data.info.get(0).wx != null && !TextUtils.isEmpty(bean.data.info.get(0).wx.sign)) {
                            weChatPay(bean.data.info.get(0).wx);
                        }else if (bean.data.info.get(0).qrBean!=null&&!TextUtils.isEmpty(bean.data.info.get(0).qrBean.qr_code)) {
                            promptPay(bean.data.info.get(0).qrBean);
                        } else if(pay_type == 0 || pay_type == 99){
                            paySuccess();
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
     * Asks the server for the trip price and shows it through setData. A failure shows the error
     * and closes the page, since nothing can be ordered without a price.
     */
    private void compute(){
        CarController controller = new CarController();
        Gson gson = new Gson();
        // The products parameter is a JSON array with one entry, the car id as a string and number
        // 1. For car 12, Gson writes [{"id":"12","number":1}].
        List<ProductsBean> productsBeanList = new ArrayList<>();
        productsBeanList.add(new ProductsBean(carId+"",1));
        controller.getTravelCompute(gson.toJson(productsBeanList),
                TimeUtil.timeToData(startTimeMillis,"yyyy-MM-dd HH:mm:ss"),
                TimeUtil.timeToData(endTimeMillis,"yyyy-MM-dd HH:mm:ss"),
                start.id,start.addr+start.place,start.lng+"",start.lat+"",
                end.id,end.addr+end.place,end.lng+"",end.lat+"",
                isCheckReturn?1:0,return_fee+"",TravelOrderConfirmActivity.this,new onCallBack<TravelComputeBean>() {
                    @Override
                    public void onSuccess(TravelComputeBean bean) {
                        hideLoadingLayout();
                        setData(bean.data.info);

                    }

                    @Override
                    public void onFail(String error) {
                        showErrorToast(error);
                        finish();
                    }
                });
    }


    /**
     * Fills the header text, car card and price rows from the compute result and keeps the result
     * in info. Inside this method, the local start and end are formatted strings that hide the
     * address fields of the same names.
     */
    private void setData(TravelComputeBean.DataBean.InfoBean info){
        this.info = info;

        //主页面上方信息
        String start = TimeUtil.timeToData(startTimeMillis,"yyyy年MM月dd日 HH:mm");
        String startWeek = TimeUtil.getWeekDay2(TimeUtil.timeToData(this.startTimeMillis,"yyyy-MM-dd"));
        String end = "";
        // A return trip doubles the distance and adds the return time line. One way leaves end
        // empty.
        if(isCheckReturn){
            distanceTotal = distanceSingle * 2;
            end = TimeUtil.timeToData(endTimeMillis,"yyyy年MM月dd日 HH:mm")+" "+TimeUtil.getWeekDay2(TimeUtil.timeToData(this.endTimeMillis,"yyyy-MM-dd"));
        } else{
            distanceTotal = distanceSingle;
        }
        //总里程
        String distance = "";
        // Above 1000 metres, the distance is shown in kilometres through FormatUtil; otherwise as
        // whole metres with the fraction dropped. For example, 800 m one way shows "800m", and
        // with a return 1600 m passes 1.6 to FormatUtil followed by "km". Exactly 1000 stays
        // "1000m".
        if(distanceTotal > 1000){
            double newCoat = distanceTotal / 1000d;
            distance = FormatUtil.setDoubleToString(newCoat) + "km";
        } else {
            distance = (int) distanceTotal + "m";
        }

        // HTML is built with the values in a yellow font tag and line breaks between lines, then
        // rendered into tvDesc through XUtil.
        String html = "";
        if(isCheckReturn){
            html += "出行时间"+ "<font color= '#FFD80E'>" + start + " " + startWeek +"</font>"
                    +"<br/>返程时间" + "<font color= '#FFD80E'>" + end + "</font>"
                    +"<br/>本次行程共"+ "<font color= '#FFD80E'>" + distance +"</font>";
        } else{
            html += "出行时间" + "<font color= '#FFD80E'>" + start + " " + startWeek +"</font>"
                    + "<br/>本次行程共" + "<font color= '#FFD80E'>" + distance +"</font>";
        }
        XUtil.setTextHtml(tvDesc, html);

        ImageUtil.setImage(getActivity(),car.image,ivCarCovert,R.drawable.icon_mika);
        tvCarName.setText(car.name);
        // Price text is the currency, then the value, then "/" and the period, joined with no
        // spaces.
        tvCarPrice.setText(car.price.currency+car.price.value+"/"+car.price.period);

        //底部详情
        listOrder.add(new KeyValueBean("行程公里数",distance));
        listOrder.add(new KeyValueBean("车辆单价",getResources().getString(R.string.money_sign)+" "
                +info.products.get(0).price));
        listOrder.add(new KeyValueBean("行程总价",getResources().getString(R.string.money_sign)+" "
                +info.product_total_amount));
        listOrder.add(new KeyValueBean("返程总价（70%）",getResources().getString(R.string.money_sign)+" "
                +info.return_total_amount));
        listOrder.add(new KeyValueBean("优惠折扣","-"+getResources().getString(R.string.money_sign)
                +info.coupon_total_amount));
        listOrder.add(new KeyValueBean("行程总价合计",getResources().getString(R.string.money_sign)+" "
                +info.paid_total_amount));
        adapterOrder.notifyDataSetChanged();


    }

    /**
     * Shows only the place field of each address. The map and the order request also use addr and
     * coordinates.
     */
    private void initAddressView(){
        tvAddressStart.setText(start.place);
        tvAddressEnd.setText(end.place);
    }


    /**
     * Builds the pay-mode list. The first mode is selected by default, and a tap selects only the
     * tapped row. The balance row (id 0) also shows the user's available balance.
     */
    private void initPayList() {
        recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewPay.setNestedScrollingEnabled(false);
        listPay = new ArrayList<>();
        adapterPay = new CommonAdapter<PayModeBean>(getActivity().getApplicationContext(), R.layout.item_pay, listPay) {
            @Override
            protected void convert(ViewHolder holder, PayModeBean payModeBean, int position) {
                holder.setImageResource(R.id.ivIcon, payModeBean.icon);
                if(payModeBean.id == 0){
                    // The balance is read from UserUtil every time the row is bound, so a redraw
                    // picks up a newer value.
                    holder.setTextHtml(R.id.tv,payModeBean.name + "<font color= '#FFD80E'>"+"(可用"+UserUtil.getInstanse().getBalance()+")"+"</font>");
                }else{
                    holder.setText(R.id.tv, payModeBean.name);
                }
                if (payModeBean.isSelected) {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.icon_success));
                } else {
                    holder.setImageDrawable(R.id.ivSelect, getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                }
            }
        };
        recyclerViewPay.setAdapter(adapterPay);
        adapterPay.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listPay.size(); i++) {
                    listPay.get(i).isSelected = (i == position);
                }
                adapterPay.notifyDataSetChanged();
            }
        });

        listPay.clear();
        listPay.addAll(PayModeUtil.getPayModeList());
        // Assumes PayModeUtil returns at least one mode; the first becomes the default selection.
        listPay.get(0).isSelected = true;
        adapterPay.notifyDataSetChanged();

        // The reply itself is not read here. The list is only redrawn so the balance row reads
        // UserUtil again, and a failure is ignored.
        new PersonalController().getBaseInfo(this,new onCallBack<PersonalBean>() {
            @Override
            public void onSuccess(PersonalBean bean) {
                if(adapterPay != null){
                    adapterPay.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    List<KeyValueBean> listOrder = new ArrayList<>();



    /**
     * Sets up the price breakdown list. Its rows are added later by setData, once compute returns.
     */
    private void initOrderInfo() {
        recyclerViewOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewOrderInfo.setNestedScrollingEnabled(false);
        listOrder = new ArrayList<>();
        adapterOrder = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_key_value_32dp, listOrder) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean keyValueBean, int position) {
                // Each row gets 4dp left and right margins set in code.
                ConstraintLayout constraintLayout = (ConstraintLayout)holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)constraintLayout.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(),4),
                        0, DisplayUtil.dip2px(getActivity(),4), 0);
                constraintLayout.setLayoutParams(layoutParams);
                holder.setText(R.id.tvKey, keyValueBean.key);
                holder.setText(R.id.tvValue, keyValueBean.value);
                // Text size, color and background are set on every branch, so a reused row does
                // not keep the styling of the row it showed before.
                holder.setTextColor(R.id.tvKey, android.graphics.Color.parseColor("#6f6f6f"));
                holder.setTextBold(R.id.tvValue, false);
                // The grand total row is large, 20dp, black and has no background.
                if (keyValueBean.key.equals("行程总价合计")) {
                    XUtil.setTextViewSizePx((TextView) holder.getView(R.id.tvValue), DisplayUtil.dip2px(getActivity(), 20));
                    holder.setTextColor(R.id.tvValue, android.graphics.Color.parseColor("#000000"));
                    holder.setBackgroundDrawable(R.id.tvValue, null);
                } else if(keyValueBean.key.equals("优惠折扣")){
                    XUtil.setTextViewSizePx((TextView) holder.getView(R.id.tvValue), DisplayUtil.dip2px(getActivity(), 14));
                    TextView textView = (TextView) holder.getView(R.id.tvValue);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)textView.getLayoutParams();
                    params.height = DisplayUtil.dip2px(getActivity(),22);
                    textView.setLayoutParams(params);
                    textView.setPadding(DisplayUtil.dip2px(getActivity(),10),0,DisplayUtil.dip2px(getActivity(),10),0);

                    holder.setBackgroundDrawable(R.id.tvValue,getResources().getDrawable(R.drawable.bg_radiu13_f6e4ff));
                    holder.setTextColor(R.id.tvValue,getResources().getColor(R.color.main_color));
                }else {
                    XUtil.setTextViewSizePx((TextView) holder.getView(R.id.tvValue), DisplayUtil.dip2px(getActivity(), 14));
                    holder.setTextColor(R.id.tvValue, android.graphics.Color.parseColor("#6f6f6f"));
                    holder.setBackgroundDrawable(R.id.tvValue, null);
                }
            }
        };
        recyclerViewOrderInfo.setAdapter(adapterOrder);
    }


    /**
     * Clears the map's tap listener and camera listeners before destroying it. The payment helpers
     * are released only if they were ever created.
     */
    @Override
    public void onDestroy() {
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();
        super.onDestroy();


        if(aliPayUtil != null){
            aliPayUtil.onDestroy();
        }

        if (wxPayUtil != null) {
            wxPayUtil.onDestroy();
        }

    }

    /**
     * Posts "pay_success", opens the QR-code payment page with the QR data as JSON, and closes
     * this page. No payment result is awaited here.
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean bean){

        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity(),new Gson().toJson(bean));
        finish();

    }

    /**
     * The Alipay helper is created on first use and reused after that. Its success leads to
     * paySuccess and its failure to payFail.
     */
    private void alipay(String orderInfo) {
        if(aliPayUtil == null){
            aliPayUtil = new AliPayUtil();
        }

        aliPayUtil.startPay(orderInfo, new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                paySuccess();
            }

            @Override
            public void onFail() {
                payFail();
            }
        });
    }

    /**
     * Only shows a toast, so the user stays on this page and can press the button again.
     */
    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    /**
     * Notifies other screens through EventBus, then after 500 ms opens the order detail page for
     * order_id and closes this page. postDelayed on a view runs the step on the UI thread.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        showProgressDialog();
        tvCarName.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                OrderDetailActivity.launch(getActivity(),order_id);
                finish();
            }
        },500);

    }

    /**
     * Same pattern as alipay: a lazily created helper, given the signed WeChat fields from the
     * order reply, with the timestamp converted to a string.
     */
    private void weChatPay(PayBean.DataBean.InfoBean.WxBean wxBean) {

        if(wxPayUtil == null){
            wxPayUtil = new WXPayUtil();
        }
        wxPayUtil.pay(this,wxBean.appid,wxBean.sign,wxBean.partnerid,wxBean.prepayid,wxBean.noncestr,wxBean.timestamp+"",
                new WXPayUtil.weChatPayRespond() {
                    @Override
                    public void weChatPaySuccess() {
                        paySuccess();
                    }

                    @Override
                    public void weChatPayFail() {
                        payFail();
                    }
                });


    }




    /**
     * The map view gets pause, resume and save-state calls before the superclass handles them.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Intentionally empty: this page has no network retry action.
     */
    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return "确认订单";
    }

    /**
     * Returns false so the title bar, showing the title from setTitleText, stays visible.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * One product entry in the compute request. Gson serializes its field names id and number as
     * the JSON keys.
     */
    class ProductsBean{
        String id;
        int number;

        public ProductsBean(String id, int number) {
            this.id = id;
            this.number = number;
        }
    }
}
