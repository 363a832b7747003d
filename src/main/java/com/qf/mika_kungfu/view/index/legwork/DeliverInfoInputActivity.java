/*
 * Collects a delivery order (sender and receiver addresses, goods category and weight, pickup
 * time, tip and agreement), prices it on the server, then creates the order and hands off to a
 * payment channel. With both addresses set, getRoad fetches a route, stores its length as a
 * kilometre string in distance, then calls getLength for an ETA marker and helpsendComputed for
 * the price. distance, weight, servetime, timemoney and tipPrice are shared inputs, and each
 * dialog that changes one reruns helpsendComputed to rebuild totalPayPrice. The order button leads
 * through showPayDialog and createOrder to one pay path, ending in paySuccess, payFail or a
 * hand-off screen.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XCardView;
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
import com.qf.mika_kungfu.bean.CheckTimeBean;
import com.qf.mika_kungfu.bean.GetLengthBean;
import com.qf.mika_kungfu.bean.HelpSendCateBean;
import com.qf.mika_kungfu.bean.HelpSendComputeBean;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.bean.PayModeBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.bean.TipPriceBean;
import com.qf.mika_kungfu.http.LegWorkController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.PayModeUtil;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.view.goods.PromptPayActivity;
import com.qf.mika_kungfu.view.login.WebViewUrlActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.widget.DeliverWeightViewGroup;
import com.qf.mika_kungfu.widget.PriceDetailPopupView;
import com.qf.mika_kungfu.wxapi.WXPayUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DeliverInfoInputActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife from activity_deliver_info_input, each matched to its layout
     * id.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTakeOrder)
    TextView tvTakeOrder;
    @BindView(R.id.tvPriceDesc)
    TextView tvPriceDesc;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvGoodsType)
    TextView tvGoodsType;
    @BindView(R.id.tvGoodsRemark)
    TextView tvGoodsRemark;
    @BindView(R.id.llAgree)
    LinearLayout llAgree;
    @BindView(R.id.tvPriceDetail)
    TextView tvPriceDetail;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.ivReceiver)
    ImageView ivReceiver;
    @BindView(R.id.tvAddressReceiver)
    TextView tvAddressReceiver;
    @BindView(R.id.tvNamePhoneReceiver)
    TextView tvNamePhoneReceiver;
    @BindView(R.id.clReceiver)
    ConstraintLayout clReceiver;
    @BindView(R.id.cardTip)
    XCardView cardTip;
    @BindView(R.id.cardInfo)
    XCardView cardInfo;
    /**
     * Map view from the map SDK; this activity forwards onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy to it.
     */
    @BindView(R.id.map_view)
    com.here.sdk.mapview.MapView mapView;
    /**
     * Container into which getLength inflates the ETA badge; it is kept INVISIBLE, which still
     * lays the badge out and measures it, so only its bitmap copy appears, as a map marker.
     */
    @BindView(R.id.fm)
    FrameLayout fm;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.tvAddressSend)
    TextView tvAddressSend;
    @BindView(R.id.tvNamePhoneSend)
    TextView tvNamePhoneSend;
    @BindView(R.id.clSend)
    ConstraintLayout clSend;
    @BindView(R.id.cardAddress)
    XCardView cardAddress;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.tvAddressBookSend)
    TextView tvAddressBookSend;
    @BindView(R.id.tvAddressBookReceiver)
    TextView tvAddressBookReceiver;
    /**
     * Its intercept top padding is set to the map's measured height in initView.
     */
    @BindView(R.id.nestedScrollView)
    XNestedScrollView nestedScrollView;


    /**
     * Order kind from the launching intent, defaulting to 1; sent unchanged with the price and
     * create-order requests.
     */
    int type;
    /**
     * Sender address; null until given by the intent or picked from the address book.
     */
    AddressBean addressStart;
    /**
     * Receiver address; also the anchor for the camera and the ETA marker.
     */
    AddressBean addressEnd;

    LegWorkController legWorkController;
    /**
     * First price entry from the last successful price request; null until one succeeds, and
     * showPriceDetail does nothing while it is null.
     */
    HelpSendComputeBean.DataBean.InfoBean computeBean;
    /**
     * Agreement tick, on by default; the order button does nothing while it is off.
     */
    boolean isAgree = true;
    /**
     * Sum shown in tvTotalPrice, in the pay dialog and in the balance check; rebuilt by
     * helpsendComputed.
     */
    double totalPayPrice;
    /**
     * Which side the next address-book pick fills: 1 sender, 2 receiver. It starts at 0, so a pick
     * event before either button is pressed changes neither address.
     */
    int addressFlag;
    /**
     * Route length in kilometres as text; a 1500 m route gives "1.5". Requests send it back as
     * metres via Float.valueOf(distance)*1000, so "1.5" goes out as "1500.0". Starts as "60"
     * before any route arrives.
     */
    String distance="60";
    /**
     * Chosen pickup time in epoch seconds (slots are compared with currentTimeMillis()/1000); 0
     * until checkTime succeeds, and the order button stays disabled while it is 0.
     */
    int servetime;
    /**
     * Weight text from the goods-type dialog; null until then, which stops helpsendComputed from
     * sending a request.
     */
    String weight;
    /**
     * Category id of the selected goods type, sent with the order.
     */
    int cateId;


    /**
     * Time surcharge returned by checkTime for the chosen slot; part of the total.
     */
    double timemoney;
    /**
     * Tip accepted in the tip dialog, at most 100; part of the total.
     */
    double tipPrice;
    /**
     * Map objects from the last route and ETA update, kept so the next update can remove them
     * before adding new ones.
     */
    MapPolyline routeMapPolyline = null;
    MapMarker lengthMark = null;


    /**
     * Id of the last created order, stored from the create-order response.
     */
    String order_id;

    /**
     * Pay helpers created on first use and released in onDestroy.
     */
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * The address beans travel as Serializable extras and are read back in initView; either may be
     * null, and the user then picks it on this screen.
     */
    public static void launch(Context context , int type , AddressBean addressStart , AddressBean addressEnd){
        Intent intent=new Intent(context , DeliverInfoInputActivity.class);
        intent.putExtra("type" , type);
        intent.putExtra("addressStart" , addressStart);
        intent.putExtra("addressEnd" , addressEnd);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    /**
     * Set true in onCreate and false in onDestroy; static, so it is shared by all instances and
     * readable without one.
     */
    public static boolean launch=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_info_input);
        // The map view receives the same saved state that onSaveInstanceState wrote into the
        // bundle.
        mapView.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        launch=true;
        initView();
    }
    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    /**
     * Reads the intent, fills the address rows, wires listeners and loads the map scene; route,
     * price and ETA work follow only when both addresses exist.
     */
    private void initView() {
        // type falls back to 1 when the extra is absent.
        type=getIntent().getIntExtra("type" , 1);
        addressStart = (AddressBean) getIntent().getSerializableExtra("addressStart");
        addressEnd = (AddressBean) getIntent().getSerializableExtra("addressEnd");

        initAgree();

        if(type==1){
            ivSend.setImageDrawable(getResources().getDrawable(R.drawable.icon_send));
            ivReceiver.setImageDrawable(getResources().getDrawable(R.drawable.icon_receive));
        }else {
            ivSend.setImageDrawable(getResources().getDrawable(R.drawable.icon_send));
            ivReceiver.setImageDrawable(getResources().getDrawable(R.drawable.icon_receive));
        }
        // With both addresses, the loading layout stays up until getLength succeeds; otherwise it
        // is hidden now, since no route request will run. The else branch also covers the case
        // where only one address was given: it shows the placeholder on the sender row and clears
        // both name lines.
        if(addressStart!=null&&addressEnd!=null){
            initAddressData();
        }else {
            tvAddressSend.setText(getResources().getString(R.string.select_address));
            tvNamePhoneSend.setText("");
            tvNamePhoneReceiver.setText("");
            hideLoadingLayout();
        }

        // Posted so it runs after layout, when the map's measured height is known; before layout
        // getMeasuredHeight returns 0.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.setInterceptTopPadding(mapView.getMeasuredHeight());
            }
        });

        // Opens the price breakdown, which does nothing until a price has arrived.
        tvPriceDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPriceDetail();
            }
        });

        // Posts the "clean_receiver_address" message to EventBus subscribers each time the screen
        // initialises.
        EventBus.getDefault().post(new MessageEvent("clean_receiver_address"));

        // Map labels use the simplified-Chinese language code; set before loadScene is called.
        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        // Scene loading is asynchronous. Camera and route work run in the callback only when
        // loading succeeded; on error only a log line is written.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(@Nullable MapError mapError) {
                if (mapError == null) {
                    // The camera centres on the receiver when it is known, even if the sender is
                    // still missing.
                    if(addressEnd!=null){
                        moveCamera(addressEnd.lat ,addressEnd.lng);
                    }
                    if(addressStart!=null&&addressEnd!=null){
                        getRoad();
                    }
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });

        // Turns off the default actions for double tap and two-finger tap; other gestures keep
        // their defaults.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

    }

    /**
     * Builds six label/amount rows from computeBean plus the locally held time surcharge and tip;
     * the coupon row is always 0.00. The total is passed as totalPayPrice+"", so a total of 25
     * reaches the popup as "25.0", unformatted.
     */
    private void showPriceDetail() {
        if(computeBean==null)
            return;

        PriceDetailPopupView popupView=new PriceDetailPopupView();
        List<KeyValueBean> data=new ArrayList<>();


        data.add(new KeyValueBean(getResources().getString(R.string.money_base), getResources().getString(R.string.money_sign)+" "+ FormatUtil.setDoubleToString(computeBean.money_basic)));
        data.add(new KeyValueBean(getResources().getString(R.string.distance_add_price), getResources().getString(R.string.money_sign)+" "+FormatUtil.setDoubleToString(computeBean.money_distance)));
        data.add(new KeyValueBean(getResources().getString(R.string.weight_add_price),  getResources().getString(R.string.money_sign) +" "+FormatUtil.setDoubleToString(computeBean.money_weight)));
        data.add(new KeyValueBean(getResources().getString(R.string.tme_add_price), getResources().getString(R.string.money_sign)+" "+FormatUtil.setDoubleToString(timemoney)));
        data.add(new KeyValueBean(getResources().getString(R.string.coupon),    getResources().getString(R.string.money_sign)+" 0.00"));
        data.add(new KeyValueBean(getResources().getString(R.string.fee),    getResources().getString(R.string.money_sign)+" "+FormatUtil.setDoubleToString(tipPrice)));
        popupView.show(getActivity() , data,totalPayPrice+"");
    }

    /**
     * Requests a road route from sender to receiver. The callback stores the distance, starts the
     * ETA and price requests, and redraws the route line. Both addresses must be non-null.
     */
    private void getRoad() {
        Log.e("http" , "getRoad");
        HereLocationUtil.getDistance(addressStart.lat , addressStart.lng,addressEnd.lat , addressEnd.lng ,new HereLocationUtil.RouteCallBack() {
            @Override
            public void routeCallBack(Route route) {
                // Closes the progress dialog that handlerEventMessage opens before calling
                // getRoad.
                dismissProgressDialog();
                // Metres to kilometres as text: 1500 m gives 1.5f, stored as "1.5".
                distance=(route.getLengthInMeters() /1000f)+"";
                // Both requests read the distance just stored, so they must come after the
                // assignment.
                getLength();
                helpsendComputed();

                // These are part values of the duration: a 95-minute route gives toHours 1 and
                // minute 35, and the label uses the hour form; under an hour only minutes are
                // shown.
                int toHours=route.getDuration().toHoursPart();
                int minute=route.getDuration().toMinutesPart();

                String estimatedTime;
                long length=route.getLengthInMeters();

                Log.e("xing", "http getDistance 时间 "+toHours+"时"+minute+"分" + "   距离 "+length);
                if(toHours==0){
                    estimatedTime=getResources().getString(R.string.eta, minute+"分钟");
                }else{
                    estimatedTime=getResources().getString(R.string.eta, toHours+"小时"+minute+"分钟");
                }
                String lengthKm;
                if(length>1000){
                    lengthKm = FormatUtil.setDoubleOneToString(length/1000.0f);
                }


                /* The route geometry is a GeoPolyline, a list of GeoCoordinates. */
                GeoPolyline routeGeoPolyline = route.getGeometry();

                /* Render the route onto the map as a MapPolyline, 3dp wide, in the main color. */
                float widthInPixels = DisplayUtil.dip2px(getActivity() , 3);
                // The line colour is main_color from resources, converted to the map SDK's colour
                // type.
                Color fillColor = Color.valueOf(getResources().getColor(R.color.main_color));
                try {
                    // The previous route line is removed first, so only one route shows after the
                    // addresses change.
                    if(routeMapPolyline!=null){
                        mapView.getMapScene().removeMapPolyline(routeMapPolyline);
                    }
                    /* Representation of a MapPolyline object, allows to render the line
                     * adjusted to a given screen pixel size. */
                    MapMeasureDependentRenderSize routeRenderSize =
                            new MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, widthInPixels);

                    // Solid line with round caps at the pixel width computed above.
                    MapPolyline.SolidRepresentation solidRed =
                            new MapPolyline.SolidRepresentation(routeRenderSize, fillColor, LineCap.ROUND);
                    routeMapPolyline = new MapPolyline(routeGeoPolyline, solidRed);
                } catch (MapPolyline.Representation.InstantiationException e) {
                    Log.e("MapPolyline Representation Exception:", e.error.name());
                } catch (MapMeasureDependentRenderSize.InstantiationException e) {
                    Log.e("MapMeasureDependentRenderSize Exception:", e.error.name());
                }

                // Added after the try block, once any old line has been removed.
                mapView.getMapScene().addMapPolyline(routeMapPolyline);
            }
        });
    }


    /**
     * Requests a price for the current inputs and rebuilds totalPayPrice. Called after route, tip,
     * goods-type and pickup-time changes. It shows a hint when an address is missing and returns
     * quietly while distance or weight is empty.
     */
    private void helpsendComputed() {

        if(addressStart==null){
            tvPriceDesc.setText(getResources().getString(R.string.input_address_complete_can_get));
            return;
        }

        if(addressEnd==null) {
            tvPriceDesc.setText(getResources().getString(R.string.input_address_complete_can_get));
            return;
        }
        if(TextUtils.isEmpty(distance)) {
            return;
        }
        if(TextUtils.isEmpty(weight)){
            return;
        }

        if(legWorkController==null){
            legWorkController= new LegWorkController();
        }

        // Coordinates are passed longitude first, and the distance goes in metres, so "1.5"
        // becomes "1500.0".
        legWorkController.helpsendComputed(addressStart.lng , addressStart.lat,addressEnd.lng , addressEnd.lat,(Float.valueOf(distance)*1000)+"" ,
                weight,type,this, new onCallBack<HelpSendComputeBean>() {
                    @Override
                    public void onSuccess(HelpSendComputeBean object) {
                        // Only the first info entry is used.
                        computeBean=object.data.info.get(0);
                        tvPriceDesc.setVisibility(View.INVISIBLE);

                        // Total is timemoney + tipPrice + basic + distance + weight fees. For
                        // example, fees of 10, 5 and 2 with a surcharge of 3 and a tip of 5 give
                        // 25, shown as ₫ followed by the formatted value.
                        totalPayPrice=timemoney+tipPrice+
                                Double.valueOf(computeBean.money_basic)+
                                Double.valueOf(computeBean.money_distance)+
                                Double.valueOf(computeBean.money_weight);
                        tvTotalPrice.setText("₫ "+ FormatUtil.setDoubleToString(totalPayPrice));
                        tvTotalPrice.setVisibility(View.VISIBLE);
                        tvPriceDetail.setVisibility(View.VISIBLE);
                        // The order button needs both a price and a chosen pickup time; servetime
                        // 0 means no time has been chosen yet.
                        if(servetime!=0){
                            tvTakeOrder.setEnabled(true);
                        }else {
                            tvTakeOrder.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the last successful fees are kept and the total is rebuilt
                        // with the current tip and surcharge, so a tip change still shows even if
                        // the new price request fails. With no earlier price, nothing changes.
                        if(computeBean!=null) {
                            totalPayPrice=timemoney+tipPrice+
                                    Double.valueOf(computeBean.money_basic)+
                                    Double.valueOf(computeBean.money_distance)+
                                    Double.valueOf(computeBean.money_weight);
                            tvTotalPrice.setText("₫ "+ FormatUtil.setDoubleToString(totalPayPrice));
                        }
                    }
                });
    }

    /**
     * Shows the tick or the empty circle to match isAgree.
     */
    private void initAgree() {
        if(isAgree){
            ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        }else{
            ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
        }
    }

    /**
     * Writes whichever addresses are set into their rows and leaves the other row as it was.
     */
    private void initAddressData(){
        // Launched without addresses, the first pick fills only one side.
        if(addressStart!=null){
          tvAddressSend.setText(addressStart.addr);
          tvNamePhoneSend.setText(addressStart.name+" "+addressStart.mobile);
        }
        if(addressEnd!=null){
          tvAddressReceiver.setText(addressEnd.addr);
          tvNamePhoneReceiver.setText(addressEnd.name+" "+addressEnd.mobile);
        }
    }

    /**
     * Asks the server for the delivery minutes to the receiver at the current distance. It then
     * renders a badge view to a bitmap and places it as a map marker on the receiver, replacing
     * any earlier one. addressEnd must be non-null.
     */
    private void getLength() {

        //计算时长 显示在地图上
        if(legWorkController==null){
            legWorkController= new LegWorkController();
        }
        legWorkController.getLength(addressEnd.lat ,addressEnd.lng ,(Float.valueOf(distance)*1000)+"",this,new onCallBack<GetLengthBean>() {
            @Override
            public void onSuccess(GetLengthBean object) {
                // Hides the loading layout that initView left up when both addresses came in the
                // intent.
                hideLoadingLayout();
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_location, null);

                Log.e("xing" , "view");
                TextView tvMapTime=view.findViewById(R.id.tvMapTime);
                // Badge text: the distance in km followed by the returned minutes.
                tvMapTime.setText(distance+"km,预计"+object.data.info.get(0).length+"分钟后送达");
                // Adding the view to fm gets it measured and laid out; a view without a size
                // cannot be captured.
                fm.addView(view);
                fm.setVisibility(View.INVISIBLE);


                //准备好绘制后,将其转换为图像作为 MapMarker 的图标
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap mapImageBitmap = getBitmapByScorw(view);
                        if(mapImageBitmap==null)
                            return;
                        Log.e("xing" , "Bitmap"+ mapImageBitmap.getHeight());
                        MapImage mapImag=MapImageFactory.fromBitmap(mapImageBitmap);
                        GeoCoordinates geoCoordinates = new GeoCoordinates(addressEnd.lat , addressEnd.lng);

                        // Only one ETA marker stays on the map.
                        if(lengthMark!=null){
                            mapView.getMapScene().removeMapMarker(lengthMark);
                            lengthMark=null;
                        }
                        lengthMark=new MapMarker(geoCoordinates,mapImag);
                        mapView.getMapScene().addMapMarker(lengthMark);
                    }
                });


            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
            }
        });
    }

    /**
     * Bottom sheet that lists pay modes with single selection. The first mode is preselected, and
     * Pay passes the selected mode's id to createOrder.
     */
    private void showPayDialog(List<PayModeBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                TextView tvPrice=view.findViewById(R.id.tvPrice);
                tvPrice.setText(FormatUtil.setDoubleToString(totalPayPrice));
                RecyclerView recyclerViewPay=view.findViewById(R.id.recyclerViewPay);
                recyclerViewPay.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                recyclerViewPay.setNestedScrollingEnabled(false);
                // Preselecting the first entry means Pay finds a selection whenever the list is
                // not empty.
                if(info.size()>0){
                    info.get(0).isSelected=true;
                }
                CommonAdapter adapterPay=new CommonAdapter<PayModeBean>(getActivity().getApplicationContext() , R.layout.item_pay , info) {
                    @Override
                    protected void convert(ViewHolder holder, PayModeBean item, int position) {
                        holder.setImageResource(R.id.ivIcon , item.icon);
                        // Mode id 0 shows the account balance beside its name in an HTML span; the
                        // same id 0 triggers the balance check in createOrder.
                        if(item.id==0){
                            holder.setTextHtml(R.id.tv , item.name+"<font color= '#FFD80E'>"+"(可用"+UserUtil.getInstanse().getBalance()+")</font>");
                        }else {
                            holder.setText(R.id.tv , item.name);
                        }
                        if(item.isSelected){
                            holder.setImageDrawable(R.id.ivSelect ,   getResources().getDrawable(R.drawable.icon_success));
                        }else {
                            holder.setImageDrawable(R.id.ivSelect ,   getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                        }
                    }
                };
                recyclerViewPay.setAdapter(adapterPay);
                adapterPay.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Exactly one entry stays selected: the one that was tapped.
                        for(int i=0; i<info.size() ;i++){
                            info.get(i).isSelected=(position==i);
                        }
                        adapterPay.notifyDataSetChanged();
                    }
                });

                view.findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });

                view.findViewById(R.id.tvPay).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Stops at the first selected mode; with none selected, the dialog stays
                        // open.
                        for(int i=0; i<info.size() ;i++){
                            if(info.get(i).isSelected){
                                dialog.dismiss();
                                createOrder(info.get(i).id);
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_pay_channel;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Creates the order from all form values and the chosen pay mode, then starts whichever
     * payment the response calls for.
     */
    private void createOrder(int paymode) {

        // Balance mode is checked locally first, with both values compared as floats: a total of
        // 25 against a balance of "20" shows no_balance and sends nothing.
        if(paymode==0){
            if(Float.valueOf(totalPayPrice+"")>Float.valueOf(UserUtil.getInstanse().getBalance())){
                dismissProgressDialog();
                showTipToast(getResources().getString(R.string.no_balance));
                return;
            }
        }

        showProgressDialog();
        if(legWorkController==null){
            legWorkController= new LegWorkController();
        }
        // Sends coordinates longitude first, the distance in metres, servetime and cateId as text,
        // and the remark and tip text straight from their views.
        legWorkController.helpsendCreateOrder(type , addressStart.place , addressStart.addr,addressStart.name ,
                addressStart.mobile,addressEnd.place ,addressEnd.addr ,addressEnd.name,addressEnd.mobile,
                addressStart.lng,addressStart.lat, addressEnd.lng ,addressEnd.lat, (Float.valueOf(distance)*1000)+""
        ,weight,servetime+"",cateId+"",tvGoodsRemark.getText().toString()
        ,0,tvTip.getText().toString(),paymode,this ,
                new onCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean object) {
                dismissProgressDialog();
                order_id=object.data.info.get(0).orderid;
                // The response decides the path, checked in this order: a non-empty ali order
                // string, then a wx sign, then a qrBean code. If none is present, modes 0 and 99
                // count as paid at once, and any other mode leaves the screen open.
                if(object.data.info.get(0).ali!=null&&!TextUtils.isEmpty(object.data.info.get(0).ali.orderinfo)){
                    alipay(object.data.info.get(0).ali.orderinfo);
                }else if (object.data.info.get(0).wx!=null&& !TextUtils.isEmpty(object.data.info.get(0).wx.sign)){
                    weChatPay(object.data.info.get(0).wx);
                }else if (object.data.info.get(0).qrBean!=null&& !TextUtils.isEmpty(object.data.info.get(0).qrBean.qr_code)){
                    promptPay(object.data.info.get(0).qrBean);
                }else if(paymode==0||paymode==99){
                    paySuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Fetches the preset tip amounts, then opens the tip dialog with them.
     */
    private void getTip() {
        showProgressDialog();
        if(legWorkController==null){
            legWorkController= new LegWorkController();
        }
        legWorkController.getTipPrice(this,new onCallBack<TipPriceBean>() {
            @Override
            public void onSuccess(TipPriceBean object) {
                dismissProgressDialog();
                showTipPriceDialog(object.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Three-column grid of preset tips plus a free-entry field. Tapping a preset copies its amount
     * into the field, and Confirm accepts the field's text.
     */
    private void showTipPriceDialog(List<TipPriceBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView recyclerView=view.findViewById(R.id.recyclerView);
                EditText et=view.findViewById(R.id.et);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 3));
                recyclerView.setNestedScrollingEnabled(false);


                CommonAdapter adapter=new CommonAdapter<TipPriceBean.DataBean.InfoBean>(getActivity().getApplicationContext() ,R.layout.item_deliver_price_tip,info) {
                    @Override
                    protected void convert(ViewHolder holder, TipPriceBean.DataBean.InfoBean item, int position) {
                        holder.setText(R.id.tv , getResources().getString(R.string.money_sign)+item.money);
                        if(item.isSelected){
                            holder.setTextColor(R.id.tv , android.graphics.Color.WHITE);
                            holder.setBackgroundDrawable(R.id.tv , getResources().getDrawable(R.drawable.bg_radiu8_main));
                        }else {
                            holder.setTextColor(R.id.tv , getResources().getColor(R.color.main_color));
                            holder.setBackgroundDrawable(R.id.tv , getResources().getDrawable(R.drawable.bg_radiu8_f5f6f7));
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        for(int i=0; i<info.size() ; i++){
                            // Single selection; after the amount is copied, the cursor moves to
                            // the end of the text.
                            info.get(i).isSelected=position==i;
                        }
                        adapter.notifyDataSetChanged();
                        et.setText(info.get(position).money+"");
                        et.setSelection(et.getText().toString().length());
                    }
                });
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm rules: empty text does nothing. Above 100, e.g. "150", shows
                        // fee_max_100. Text that is not a number, e.g. "abc", is dropped silently.
                        // Otherwise, e.g. "20", the tip label shows "20", tipPrice becomes 20.0
                        // and the price is recomputed.
                        if(TextUtils.isEmpty(et.getText().toString())){
                            return;
                        }
                        try {
                            if(Float.valueOf(et.getText().toString())> 100){
                                showToast(getResources().getString(R.string.fee_max_100));
                                return;
                            }
                        } catch (NumberFormatException e) {
                            return;
                        }
                        tvTip.setText(et.getText().toString());
                        tipPrice= Double.valueOf(et.getText().toString());
                        dialog.dismiss();
                        helpsendComputed();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_deliver_price_tip;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Category tags plus a weight picker. Confirm needs at least one selected tag; it then stores
     * the weight and category, updates the label and recomputes the price.
     */
    private void showGoodsTypeDialog(List<HelpSendCateBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                TextView tvWeightTip = view.findViewById(R.id.tvWeightTip);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                tvWeightTip.setText(getResources().getString(R.string.weight_tip));

                TagFlowLayout flowLayout=view.findViewById(R.id.flowLayout);
                setGoodsTypeFlow(flowLayout ,info ,tvConfirm) ;

                DeliverWeightViewGroup deliverWeightView = view.findViewById(R.id.deliverWeightView);

                view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Set<Integer> selectedList = flowLayout.getSelectedList();
                        if(selectedList.size()==0){
                            return;
                        }
                        weight=deliverWeightView.getWeight();
                        // If several tags are selected, cateId and the label come from the last
                        // index the set's iterator returns.
                        for (Integer index : selectedList){
                            HelpSendCateBean.DataBean.InfoBean item=info.get(index);
                            cateId=info.get(index).id;
                            tvGoodsType.setText(item.name+" "+deliverWeightView.getWeight());
                        }
                        helpsendComputed();
                        dialog.dismiss();
                    }
                });
            }
            @Override
            public int getLayoutId() {
                return R.layout.dialog_deliver_goods_type;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Binds categories to tags and restyles each tag on selection. Selecting any tag enables
     * Confirm, and deselecting does not disable it, so the empty-set check in Confirm covers that
     * case.
     */
    private void setGoodsTypeFlow(TagFlowLayout flowLayout, List<HelpSendCateBean.DataBean.InfoBean> info ,TextView tvConfirm) {
        flowLayout.setAdapter(new TagAdapter<HelpSendCateBean.DataBean.InfoBean>(info) {
            @Override
            public View getView(FlowLayout parent, int position, HelpSendCateBean.DataBean.InfoBean item) {
                TextView tvFlow = (TextView) LayoutInflater.from(DeliverInfoInputActivity.this).inflate(R.layout.flow_goods_type_tv, flowLayout, false);
                tvFlow.setText(item.name);
                return tvFlow;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv=((TextView) view);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu20_main));
                tv.setTextColor(getResources().getColor(R.color.white));
                tvConfirm.setEnabled(true);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv=((TextView) view);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                tv.setTextColor(getResources().getColor(R.color.main_color));
            }
        });
    }

    /**
     * One handler for the screen's tappable views, dispatched by view id.
     */
    @OnClick({R.id.tvAddressBookReceiver, R.id.tvAddressBookSend,R.id.ivBack,
            R.id.tvTime, R.id.tvGoodsType, R.id.tvGoodsRemark,R.id.llAgree,R.id.tvAgree,R.id.tvTip,
            R.id.tvTakeOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llAgree:
                isAgree = !isAgree;
                initAgree();
                break;
            case R.id.tvAgree:
                WebViewUrlActivity.launch(getActivity() , "https://api.shop.example/appapi/page/detail?id=22&lang=zh");
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTakeOrder:
                // Without the agreement tick, the order button does nothing.
                if(!isAgree){
                    break;
                }
                getPayList();
                break;
            case R.id.tvAddressBookSend:
                // addressFlag records which side the address-book result fills;
                // handlerEventMessage reads it later.
                addressFlag = 1;
                AddressMangeActivity.launch(getActivity() , true);
                break;
            case R.id.tvAddressBookReceiver:
                addressFlag = 2;
                AddressMangeActivity.launch(getActivity() , true);
                break;
            case R.id.tvTip:
                getTip();
                break;
            case R.id.tvTime:
                getTimes();
                break;
            case R.id.tvGoodsType:
                getCate();
                break;
            case R.id.tvGoodsRemark:
                DeliverInfoRemarkActivity.launch(getActivity());
                break;
        }

    }

    /**
     * Pay modes come from PayModeUtil, with no server request.
     */
    private void getPayList() {
        List<PayModeBean> payModeList = PayModeUtil.getPayModeList();
        showPayDialog(payModeList);
    }

    /**
     * Fetches the goods categories, then opens the goods-type dialog.
     */
    private void getCate() {
        showProgressDialog();
        if(legWorkController==null){
            legWorkController= new LegWorkController();
        }
        legWorkController.getHelpsendCate(this,new onCallBack<HelpSendCateBean>() {
            @Override
            public void onSuccess(HelpSendCateBean object) {
                dismissProgressDialog();
                showGoodsTypeDialog(object.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Fetches the pickup days with their slots, then opens the time dialog.
     */
    private void getTimes() {
        showProgressDialog();
        if(legWorkController==null){
            legWorkController= new LegWorkController();
        }
        legWorkController.getHelpsendTimes(this,new onCallBack<TakeOutTimesBean>() {
            @Override
            public void onSuccess(TakeOutTimesBean object) {
                dismissProgressDialog();
                showTimeDialog(object.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Two pickers: day on the left, slot on the right. Past slots are pruned from info first, the
     * slot picker follows the chosen day, and Confirm passes the chosen slot's servetime to
     * checkTime.
     */
    private void showTimeDialog(List<TakeOutTimesBean.DataBean.InfoBean> info) {
        // The dialog is hosted on the activity that AppManager reports as current.
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {

                TextView tvTitle=view.findViewById(R.id.tvTitle);
                TextView tvConfirm=view.findViewById(R.id.tvConfirm);
                NumberPickerView numberPicker0=view.findViewById(R.id.picker0);
                NumberPickerView numberPicker1=view.findViewById(R.id.picker1);
                tvTitle.setText(getResources().getString(R.string.select_get_goods_time));
                String[] timeArray=new String[info.size()];
                for(int i=0 ;i<info.size() ;i++){
                    timeArray[i]=info.get(i).name;

                    // 移除早于当前时间的配送时间
                    for (int j=info.get(i).list.size()-1;j>-1 ; j--){
                        if(info.get(i).list.get(j).servetime<(System.currentTimeMillis()/1000)){
                            info.get(i).list.remove(j);
                        }
                    }
                }


                // Slot labels for the first day, shown at start and reused whenever the day picker
                // returns to 0.
                String[] dayTimeArray=new String[info.get(0).list.size()];
                for(int j=0; j<info.get(0).list.size() ;j++){
                    dayTimeArray[j]=info.get(0).list.get(j).time;
                }

                PickViewUtil.showPickDisplayData(numberPicker0,timeArray);
                PickViewUtil.showPickDisplayData(numberPicker1,dayTimeArray);

                numberPicker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        if(numberPicker0.getValue()==0){
                            PickViewUtil.showPickDisplayData(numberPicker1,dayTimeArray);
                        }else {
                            // Rebuilt for any other day; this local array shadows the first-day
                            // one.
                            String[] dayTimeArray=new String[info.get(numberPicker0.getValue()).list.size()];
                            for(int j=0; j<info.get(numberPicker0.getValue()).list.size() ;j++){
                                dayTimeArray[j]=info.get(numberPicker0.getValue()).list.get(j).time;
                            }
                            PickViewUtil.showPickDisplayData(numberPicker1,dayTimeArray);
                        }
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A day whose slots were all pruned cannot be confirmed.
                        if(info.get(numberPicker0.getValue()).list.size()==0){
                            return;
                        }
                        dialog.dismiss();
                        tvTime.setText(numberPicker0.getContentByCurrValue() + " " + numberPicker1.getContentByCurrValue());
                        // The slot index from picker1 is used with the day from picker0; the price
                        // sees the new time only after checkTime succeeds.
                        int serveTime=info.get(numberPicker0.getValue()).list.get(numberPicker1.getValue()).servetime;
                        checkTime(serveTime);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_choose_time;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Validates the slot with the server. On success it stores the slot in servetime and the
     * returned surcharge in timemoney, then recomputes the price, which may enable the order
     * button. On failure servetime keeps its earlier value.
     */
    private void checkTime(int serveTime) {
        showProgressDialog();
        if(legWorkController==null){
            legWorkController= new LegWorkController();
        }
        legWorkController.helpSendCheckTime(serveTime , this ,new onCallBack<CheckTimeBean>() {
            @Override
            public void onSuccess(CheckTimeBean object) {
                servetime=serveTime;
                timemoney=object.data.info.get(0).timemoney;
                helpsendComputed();
                dismissProgressDialog();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    @Override
    protected void refreshNet() {

    }

    /**
     * Handles EventBus messages. An address pick arrives as JSON text in add_address or
     * select_address and fills the side named by addressFlag; deliver_remark carries the remark
     * text.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("add_address")||event.getMessage().equals("select_address")) {
            String msg=event.getText();
            AddressBean addressBean=new Gson().fromJson(msg , AddressBean.class);
            if(addressFlag==1){
                addressStart=addressBean;
                initAddressData();
            }else if (addressFlag==2){
                addressEnd=addressBean;
                initAddressData();
            }

            // Runs on every pick once both sides exist, so changing either address redraws the
            // route and reprices; the progress dialog shown here is closed in the route callback.
            if(addressStart!=null&&addressEnd!=null){
                showProgressDialog();
                getRoad();
            }

        }else   if (event.getMessage().equals("deliver_remark")){
            tvGoodsRemark.setText(event.getText());
        }
    }

    /**
     * Listeners are cleared and the map destroyed before super.onDestroy; the pay helpers are then
     * released and the static launch flag reset.
     */
    @Override
    public void onDestroy() {
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();
        mapView.onDestroy();

        super.onDestroy();

        if(aliPayUtil!=null){
            aliPayUtil.onDestroy();
        }
        if(wxPayUtil!=null){
            wxPayUtil.onDestroy();
        }
        launch=false;

    }


    /**
     * Posts pay_success, hands the QR payload as JSON to PromptPayActivity and closes this screen.
     */
    private void promptPay(PayBean.DataBean.InfoBean.QRBean infoBean) {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        PromptPayActivity.launch(getActivity() , new Gson().toJson(infoBean));
        finish();
    }



    /**
     * Creates the helper on first use and starts payment with the server's order string; the two
     * outcomes go to paySuccess or payFail.
     */
    private void alipay(String orderinfo) {
        if(aliPayUtil==null){
            aliPayUtil=new AliPayUtil();
        }
        aliPayUtil.startPay(orderinfo, new AliPayUtil.aliPayCallBack() {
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
     * Passes the response's app id, sign, partner id, prepay id, nonce and timestamp (as text) to
     * the helper.
     */
    private void weChatPay(PayBean.DataBean.InfoBean.WxBean infoBean) {
        if(wxPayUtil==null){
            wxPayUtil=new WXPayUtil();
        }
        wxPayUtil.pay(getActivity() ,infoBean.appid,infoBean.sign , infoBean.partnerid,infoBean.prepayid,infoBean.noncestr,infoBean.timestamp+"", new WXPayUtil.weChatPayRespond() {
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
     * Shows a toast only; the screen and the form stay as they are.
     */
    private void payFail() {
        showErrorToast(getResources().getString(R.string.pay_fail));
    }

    /**
     * Posts pay_success and show_work_order_index, shows a toast, and closes the screen.
     */
    private void paySuccess() {
        EventBus.getDefault().post(new MessageEvent("pay_success"));
        EventBus.getDefault().post(new MessageEvent("show_work_order_index"));
        showSuccessToast(getResources().getString(R.string.pay_success));
        finish();
    }

    /**
     * Points the camera at the coordinates using a distance-kind zoom measure from
     * HereLocationUtil.Here_Map_Zoom.
     */
    private void moveCamera(double lat , double lng ){
                // Set a target location for the camera.
        GeoCoordinates geoCoordinates = new GeoCoordinates(lat, lng);

                // Set a zoom level for the camera.
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);

                // Set the camera's target location.
        mapView.getCamera().lookAt(geoCoordinates, mapMeasureZoom);
    }

    /**
     * Renders a laid-out view into an ARGB_8888 bitmap on a transparent background. It returns
     * null while either dimension is 0, because createBitmap needs positive sizes.
     */
    public Bitmap getBitmapByScorw(View scrollForMapImg) {
        //获取view的bitmap
        if(scrollForMapImg.getWidth()==0||scrollForMapImg.getHeight()==0){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollForMapImg.getWidth(), scrollForMapImg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(bitmap);
        cas.drawColor(0);
        scrollForMapImg.draw(cas);
        return bitmap;
    }

    /**
     * The map view's pause and resume follow the activity's.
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

    /**
     * Map state is saved into the same bundle that onCreate later hands to mapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
