/*
 * Shows a trip confirmation screen: it takes a start and an end address from the launching Intent,
 * draws both points and the driving route on a map, and lists cars priced at each car's
 * per-kilometre rate times the trip distance. refreshDistance stores the one-way route length in
 * distanceSingle. initDistanceView then derives distanceTotal, doubled when a return leg is
 * chosen, and rebinds the car list so prices follow it. A departure-time dialog sets
 * startTimeMillis and can chain into a return-time dialog that sets endTimeMillis and
 * isCheckReturn. The confirm button stays disabled until both a car (carId) and a start time are
 * set; it then hands every choice to the order confirmation screen.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DateUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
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
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.bean.TravelIndexBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.util.HereLocationUtil;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.personal.address.MapSearch4Activity;
import com.qf.mika_kungfu.widget.BottomButtonView;

import java.util.ArrayList;
import java.util.List;

/**
 * All screen state lives in fields that map, dialog, list and network callbacks read and
 * overwrite, so the order in which those callbacks run decides what the screen shows.
 */
public class TravelConfirm2Activity extends BaseActivity{

    @BindView(R.id.map_view)
    MapView mapView;
    
    /**
     * The route line now on the map, kept so getLine can remove it before adding the line for a
     * new route.
     */
    MapPolyline routeMapPolyline;

    /**
     * Kept so addStartMarkToMap can remove the previous markers before adding new ones; otherwise
     * markers would stack after each address change.
     */
    MapMarker markStart;
    MapMarker markEnd;

    /**
     * Read from the Intent extras in onCreate and overwritten in place by handlerEventMessage. The
     * map, route and distance code reads their lat and lng directly.
     */
    AddressBean start;
    AddressBean end;
    @BindView(R.id.tvAddressStart)
    TextView tvAddressStart;
    @BindView(R.id.tvAddressEnd)
    TextView tvAddressEnd;
    /**
     * Set by the address taps before the map search opens; handlerEventMessage reads it to decide
     * whether the returned place replaces start or end.
     */
    boolean isStartFlag;
    /**
     * Departure time in epoch milliseconds; 0 means not chosen yet, which is what
     * refreshOrderEnable tests.
     */
    long startTimeMillis;
    /**
     * Return time in epoch milliseconds; reset to 0 when a later departure confirm drops the
     * return leg.
     */
    long endTimeMillis;
    /**
     * Always assigned the same value as the matching time field just before it is set.
     */
    long startDateMillis;
    long endDateMillis;
    /**
     * The committed return choice, which doubles distanceTotal. isCheckTemp is the time dialog's
     * working copy and only affects state through that dialog's confirm button.
     */
    boolean isCheckReturn = false;
    boolean isCheckTemp;
    @BindView(R.id.tvConfirm)
    BottomButtonView tvConfirm;
    @BindView(R.id.nestedScrollView)
    XNestedScrollView nestedScrollView;

    /**
     * Passes both addresses as Serializable extras under the keys "start" and "end", which
     * onCreate reads back.
     */
    public static void launch(Context context, AddressBean start, AddressBean end){
         Intent intent = new Intent(context,TravelConfirm2Activity.class);
         intent.putExtra("start",start);
         intent.putExtra("end",end);
         context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_confirm2);

        // The map view must receive the Activity lifecycle calls; the same forwarding happens in
        // onPause, onResume, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);

        // A missing extra gives null here; initStartAddressView and initAddressEndView then leave
        // their text views unchanged.
        start = (AddressBean)getIntent().getSerializableExtra("start");
        end = (AddressBean)getIntent().getSerializableExtra("end");

        initStartAddressView();
        initAddressEndView();

        // Placeholder shown until the asynchronous route length arrives and initDistanceView
        // replaces it.
        XUtil.setTextHtml(tvTotalDistance,"本次行程共<font color= '#FFD80E'>--</font>");

        setMapView();

        // Runs asynchronously. Until its callback fires, distanceTotal stays 0, so any car prices
        // bound earlier are computed from zero distance.
        refreshDistance();

        // Stays disabled until refreshOrderEnable sees both a chosen car and a departure time.
        tvConfirm.setEnabled(false);

        tvAddressStart.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The flag must be set before the search screen opens, because its result comes
                // back later as an event with no other hint of which address to replace.
                isStartFlag = true;
                MapSearch4Activity.launch(getActivity());
            }
        });

        tvAddressEnd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isStartFlag = false;
                MapSearch4Activity.launch(getActivity());
            }
        });
    }

    /**
     * listCar is the adapter's backing list. setCarList mutates it in place rather than replacing
     * it, so the adapter keeps seeing the same list object. Each item's check field marks the
     * selected car.
     */
    MultiItemTypeAdapter<CarSearchBean.DataBean.InfoBean.CarsBean> adapterCar;
    List<CarSearchBean.DataBean.InfoBean.CarsBean> listCar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Adds the header background, sets up and fills the car list, and wires the time and confirm
     * buttons.
     */
    @Override
    protected void initData() {
        setStateBarUi(0);
        setMainColorHeader();

        ImageView ivBg = new ImageView(getActivity());
        ivBg.setImageResource(R.mipmap.top_bg_travel);
        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT, so the image fills the header in both directions.
        ivBg.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
        rl_header.addView(ivBg);

        initRecyclerView();

        getCarList();

        tvTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tap goes through getReturnFee, which uses the cached fee when it has one
                // and otherwise fetches it before opening the time dialog.
                getReturnFee();
            }
        });

        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clicks are ignored unless refreshOrderEnable has enabled the button.
                if(!tvConfirm.getEnable()){
                    return;
                }

                // The item click handler leaves at most one item checked, so this loop finds that
                // single item, or leaves null when none is checked.
                CarSearchBean.DataBean.InfoBean.CarsBean carBean = null;
                for(int i=0;i<listCar.size();i++){
                    if(listCar.get(i).check){
                        carBean = listCar.get(i);
                    }
                }

                // Passes the one-way distanceSingle together with isCheckReturn, not the doubled
                // distanceTotal.
                TravelOrderConfirmActivity.launch(getActivity(),start,end,startTimeMillis,endTimeMillis,carId,isCheckReturn,return_fee,carBean,distanceSingle);
            }
        });
    }

    /**
     * Return fee ratio from the server. 0 means not fetched yet, so a fee that really is 0 is
     * fetched again on every tap.
     */
    double return_fee;
    private void getReturnFee() {
        if(return_fee != 0D){
            showTimeDialog(return_fee+"");
            return;
        }
        showProgressDialog();
        CarController carController = new CarController();
        carController.getTravelIndexData(this, new onCallBack<TravelIndexBean>() {
            @Override
            public void onSuccess(TravelIndexBean bean) {
                dismissProgressDialog();
                // Only the first info entry is used; the fee arrives as a string and is parsed
                // both for the cache and for the dialog text.
                return_fee = Double.valueOf(bean.data.info.get(0).return_fee);
                showTimeDialog(bean.data.info.get(0).return_fee);
            }

            @Override
            public void onFail(String fail) {
                dismissProgressDialog();
                showErrorToast(fail);
            }
        });
    }

    /**
     * The parameter shadows the field and is the fee as text. For example, "0.5" gives
     * (int)(0.5*100) = 50, shown as a 50% return price.
     */
    private void showTimeDialog(String return_fee) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog mDialog, View view) {
                NumberPickerView picker0 = (NumberPickerView)view.findViewById(R.id.picker0);
                NumberPickerView picker1 = (NumberPickerView)view.findViewById(R.id.picker1);
                NumberPickerView picker2 = (NumberPickerView)view.findViewById(R.id.picker2);
                NumberPickerView picker3 = (NumberPickerView)view.findViewById(R.id.picker3);
                TextView tvSelectTime = (TextView)view.findViewById(R.id.tvSelectTime);
                TextView btnConfirm = (TextView) view.findViewById(R.id.tvConfirm);
                TextView tvReturnFee = (TextView) view.findViewById(R.id.tvReturnFee);
                LinearLayout llReturn = (LinearLayout) view.findViewById(R.id.llReturn);
                ImageView ivReturn = (ImageView) view.findViewById(R.id.ivReturn);
                if(!TextUtils.isEmpty(return_fee)){
                    tvReturnFee.setText("是否需要返程？（返程仅需"+(int) (Double.valueOf(return_fee)*100)+"%费用）");
                }

                // Splits the current time into year, month, day, hour and minute, which seed the
                // picker positions.
                String[] arr = TimeUtil.getCurrentTime("yyyy-MM-dd-HH-mm").split("-");
                int currentYear = Integer.valueOf(arr[0]);
                int currentMonth = Integer.valueOf(arr[1]);
                int currentDay = Integer.valueOf(arr[2]);
                int currentHour = Integer.valueOf(arr[3]);
                int currentMinute = Integer.valueOf(arr[4]);

                // Picker positions are zero-based, so month 1 sits at index 0.
                PickViewUtil.showPickDisplayData(picker0,DateUtil.get12Month(), currentMonth-1);

                // Picks the day list that matches the current month. February gets 29 days
                // whenever the year is divisible by 4.
                if(currentMonth == 1 || currentMonth == 3
                        || currentMonth == 5 || currentMonth == 7
                        || currentMonth == 8 || currentMonth == 10
                        || currentMonth == 12){
                    PickViewUtil.showPickDisplayData(picker1,DateUtil.get31Day(),currentDay-1);
                }else if(currentMonth == 2){
                    if(currentYear%4 == 0){
                        PickViewUtil.showPickDisplayData(picker1,DateUtil.get29Day(),currentDay-1);
                    }else {
                        PickViewUtil.showPickDisplayData(picker1,DateUtil.get28Day(),currentDay-1);
                    }
                }else {
                    PickViewUtil.showPickDisplayData(picker1,DateUtil.get30Day(),currentDay-1);
                }

                // Defaults to ten minutes from now. At 14:55 the sum is 65, so the time becomes
                // 15:00. At 23:55 the hour cannot roll over, so the minute is held at 59 instead.
                int min10int = currentMinute+10;
                if(min10int > 59){
                    if(currentHour != 23){
                        currentHour = currentHour + 1;
                        min10int = 0;
                    }else {
                        min10int = 59;
                    }
                }
                // The hour and minute picker indexes equal their values, which is also how the
                // label below indexes into the same lists.
                PickViewUtil.showPickDisplayData(picker2,DateUtil.get24Hour(),currentHour);
                PickViewUtil.showPickDisplayData(picker3,DateUtil.get60min(),min10int);

                // This label is the only record of the picked time: confirm strips the prefix and
                // parses the rest with "yyyy年MM月dd日 HH:mm", so its format must stay parseable by
                // that pattern.
                tvSelectTime.setText("出行时间："+currentYear+"年"+currentMonth+"月"+currentDay+"日 "+DateUtil.get24Hour()[currentHour]+":"+DateUtil.get60min()[min10int]);

                // There is no year picker, so the year always stays currentYear. A month change
                // rebuilds the day list for that month and resets the day to its first entry
                // before the label is redrawn.
                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        if(newVal+1 == 1 || newVal+1 == 3
                                || newVal+1 == 5 || newVal+1 == 7
                                || newVal+1 == 8 || newVal+1 == 10
                                || newVal+1 == 12){
                            PickViewUtil.showPickDisplayData(picker1,DateUtil.get31Day(),0);
                        }else if(newVal+1 == 2){
                            if(currentYear%4 == 0){
                                PickViewUtil.showPickDisplayData(picker1,DateUtil.get29Day(),0);
                            }else {
                                PickViewUtil.showPickDisplayData(picker1,DateUtil.get28Day(),0);
                            }
                        }else {
                            PickViewUtil.showPickDisplayData(picker1,DateUtil.get30Day(),0);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText("出行时间："+currentYear+"年"+picker0.getContentByCurrValue()+"月"+picker1.getContentByCurrValue()+"日 "+picker2.getContentByCurrValue()+":"+picker3.getContentByCurrValue());

                            }
                        });
                    }
                });

                picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText("出行时间："+currentYear+"年"+picker0.getContentByCurrValue()+"月"+picker1.getContentByCurrValue()+"日 "+picker2.getContentByCurrValue()+":"+picker3.getContentByCurrValue());

                            }
                        });
                    }
                });

                picker2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText("出行时间："+currentYear+"年"+picker0.getContentByCurrValue()+"月"+picker1.getContentByCurrValue()+"日 "+picker2.getContentByCurrValue()+":"+picker3.getContentByCurrValue());
                            }
                        });
                    }
                });

                picker3.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText("出行时间："+currentYear+"年"+picker0.getContentByCurrValue()+"月"+picker1.getContentByCurrValue()+"日 "+picker2.getContentByCurrValue()+":"+picker3.getContentByCurrValue());
                            }
                        });
                    }
                });

                if(isCheckReturn){
                    ivReturn.setImageResource(R.drawable.icon_success);
                }else {
                    ivReturn.setImageResource(R.drawable.icon_success_6f);
                }

                // The working copy starts from the committed choice each time the dialog opens, so
                // closing the dialog without confirming leaves isCheckReturn untouched.
                isCheckTemp = isCheckReturn;
                llReturn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        isCheckTemp = !isCheckTemp;

                        if(isCheckTemp){
                            ivReturn.setImageResource(R.drawable.icon_success);
                        }else {
                            ivReturn.setImageResource(R.drawable.icon_success_6f);
                        }
                    }
                });

                btnConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Reads the time back from the label, which the picker listeners keep in
                        // step with the pickers.
                        String selectTimeStr = tvSelectTime.getText().toString().replace("出行时间：","");
                        long time = TimeUtil.dateToTimestamp(selectTimeStr,"yyyy年MM月dd日 HH:mm");
                        // Rejects any departure before the moment of the tap; the dialog stays
                        // open.
                        if(time < System.currentTimeMillis()){
                            showTipToast("出行时间不可小于当前时间");
                            return;
                        }
                        startDateMillis = time;
                        startTimeMillis = startDateMillis;
                        mDialog.dismiss();
                        // Must follow the assignment to startTimeMillis, since it enables the
                        // button only when that field is nonzero.
                        refreshOrderEnable();
                        // Overwrites tvTime with just the departure line; the return dialog
                        // appends its own line below, so a new departure always clears an old
                        // return line.
                        tvTime.setText(tvSelectTime.getText().toString().replace("出行时间：","上车时间："));
                        // Ticked: ask for a return time. Unticked but a return was committed
                        // earlier: drop it and recompute distanceTotal back to one way. Otherwise
                        // nothing more changes.
                        if(isCheckTemp){
                            showReturnTimeDialog();
                        }else if(isCheckReturn){
                            isCheckReturn = false;
                            endTimeMillis = 0;
                            initDistanceView();
                        }

                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_travel_time;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Disables first, then enables only when both values are nonzero. For example, carId 5 with
     * startTimeMillis 0 stays disabled.
     */
    private void refreshOrderEnable() {
        tvConfirm.setEnabled(false);

        if(carId == 0) return;
        if(startTimeMillis == 0) return;

        tvConfirm.setEnabled(true);
    }

    /**
     * Reuses the time dialog layout with the return checkbox row hidden; INVISIBLE keeps its space
     * in the layout.
     */
    private void showReturnTimeDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), false, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog mDialog, View view) {
                NumberPickerView picker0 = (NumberPickerView)view.findViewById(R.id.picker0);
                NumberPickerView picker1 = (NumberPickerView)view.findViewById(R.id.picker1);
                NumberPickerView picker2 = (NumberPickerView)view.findViewById(R.id.picker2);
                NumberPickerView picker3 = (NumberPickerView)view.findViewById(R.id.picker3);
                TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
                TextView tvSelectTime = (TextView)view.findViewById(R.id.tvSelectTime);
                TextView btnConfirm = (TextView) view.findViewById(R.id.tvConfirm);
                LinearLayout llReturn = (LinearLayout) view.findViewById(R.id.llReturn);

                llReturn.setVisibility(View.INVISIBLE);
                tvTitle.setText("选择返程时间");

                // Seeds every picker from the chosen departure time rather than from now, so the
                // return defaults to the departure moment.
                String[] arr = TimeUtil.timeToData(startTimeMillis,"yyyy-MM-dd-HH-mm").split("-");
                int currentYear = Integer.valueOf(arr[0]);
                int currentMonth = Integer.valueOf(arr[1]);
                int currentDay = Integer.valueOf(arr[2]);
                int currentHour = Integer.valueOf(arr[3]);
                int currentMinute = Integer.valueOf(arr[4]);

                PickViewUtil.showPickDisplayData(picker0,DateUtil.get12Month(), currentMonth-1);

                if(currentMonth == 1 || currentMonth == 3
                        || currentMonth == 5 || currentMonth == 7
                        || currentMonth == 8 || currentMonth == 10
                        || currentMonth == 12){
                    PickViewUtil.showPickDisplayData(picker1,DateUtil.get31Day(),currentDay-1);

                }else if(currentMonth == 2){
                    if(currentYear%4 == 0){
                        PickViewUtil.showPickDisplayData(picker1,DateUtil.get29Day(),currentDay-1);
                    }else {
                        PickViewUtil.showPickDisplayData(picker1,DateUtil.get28Day(),currentDay-1);
                    }
                }else {
                    PickViewUtil.showPickDisplayData(picker1,DateUtil.get30Day(),currentDay-1);
                }

                PickViewUtil.showPickDisplayData(picker2,DateUtil.get24Hour(),currentHour);
                PickViewUtil.showPickDisplayData(picker3,DateUtil.get60min(),currentMinute);

                // With the label equal to the departure time, confirming without changes passes
                // the check below, because equal times are not rejected.
                tvSelectTime.setText("返程时间："+ TimeUtil.timeToData(startTimeMillis,"yyyy年MM月dd日 HH:mm"));

                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                        if(newVal+1 == 1 || newVal+1 == 3
                                || newVal+1 == 5 || newVal+1 == 7
                                || newVal+1 == 8 || newVal+1 == 10
                                || newVal+1 == 12){
                            PickViewUtil.showPickDisplayData(picker1,DateUtil.get31Day(),0);

                        }else if(newVal+1 == 2){

                            if(currentYear%4 == 0){
                                PickViewUtil.showPickDisplayData(picker1,DateUtil.get29Day(),0);
                            }else {
                                PickViewUtil.showPickDisplayData(picker1,DateUtil.get28Day(),0);
                            }
                        }else {
                            PickViewUtil.showPickDisplayData(picker1,DateUtil.get30Day(),0);

                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText("返程时间："+currentYear+"年"+picker0.getContentByCurrValue()+"月"+picker1.getContentByCurrValue()+"日 "+picker2.getContentByCurrValue()+":"+picker3.getContentByCurrValue());

                            }
                        });
                    }
                });

                picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText("返程时间："+currentYear+"年"+picker0.getContentByCurrValue()+"月"+picker1.getContentByCurrValue()+"日 "+picker2.getContentByCurrValue()+":"+picker3.getContentByCurrValue());

                            }
                        });
                    }
                });

                picker2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText("返程时间："+currentYear+"年"+picker0.getContentByCurrValue()+"月"+picker1.getContentByCurrValue()+"日 "+picker2.getContentByCurrValue()+":"+picker3.getContentByCurrValue());
                            }
                        });
                    }
                });

                picker3.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSelectTime.setText("返程时间："+currentYear+"年"+picker0.getContentByCurrValue()+"月"+picker1.getContentByCurrValue()+"日 "+picker2.getContentByCurrValue()+":"+picker3.getContentByCurrValue());
                            }
                        });
                    }
                });

                btnConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        String selectTimeStr = tvSelectTime.getText().toString().replace("返程时间：","");
                        long time = TimeUtil.dateToTimestamp(selectTimeStr,"yyyy年MM月dd日 HH:mm");
                        // A return time earlier than the departure is rejected and the dialog
                        // stays open.
                        if(time < startTimeMillis){
                            showTipToast("返程时间不可小于出行时间");
                            return;
                        }
                        endDateMillis = time;
                        endTimeMillis = endDateMillis;
                        // This is the only place isCheckReturn is set to true, and it is set before
                        // initDistanceView so the total distance is doubled.
                        isCheckReturn = true;

                        initDistanceView();

                        // Appends the return label under the departure line that the first dialog
                        // wrote into tvTime.
                        tvTime.setText(tvTime.getText().toString()+"\n"+tvSelectTime.getText().toString());
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_travel_time;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Registers two item layouts chosen by the check flag. The two isForViewType tests are exact
     * opposites, so every item matches exactly one layout.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is disabled so the list scrolls together with the outer
        // nestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);

        listCar = new ArrayList<>();
        adapterCar = new MultiItemTypeAdapter<CarSearchBean.DataBean.InfoBean.CarsBean>(getActivity(),listCar);
        adapterCar.addItemViewDelegate(new ItemViewDelegate<CarSearchBean.DataBean.InfoBean.CarsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_travel_car_def;
            }

            @Override
            public boolean isForViewType(CarSearchBean.DataBean.InfoBean.CarsBean item, int position) {
                return !item.check;
            }

            @Override
            public void convert(ViewHolder holder, CarSearchBean.DataBean.InfoBean.CarsBean obj, int position) {

                // store_attr_type values "1" to "4" each pick a label and a background; any other
                // value hides the tag.
                if (obj.store_attr_type.equals("1")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.brand));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(R.drawable.icon_store_attr_type03));
                } else if (obj.store_attr_type.equals("2")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.new_store));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(R.drawable.icon_store_attr_type02));
                } else if (obj.store_attr_type.equals("3")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.chain));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(R.drawable.icon_store_attr_type04));
                } else if (obj.store_attr_type.equals("4")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.self_store));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(R.drawable.icon_store_attr_type01));
                } else {
                    holder.setVisible(R.id.tvType, false);
                }

                holder.setImageViewByGlide(R.id.ivCovert,obj.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName,obj.name);
                holder.setText(R.id.tvPrice,getResources().getString(R.string.money_sign)+obj.travel_price);

                holder.setText(R.id.tvPrice0,getResources().getString(R.string.money_sign)+obj.travel_price+"/KM");
                // Price is rate times kilometres. For example, travel_price "2.5" and
                // distanceTotal 12000 m give 2.5*12000/1000 = 30, formatted by FormatUtil.
                holder.setText(R.id.tvPrice,getResources().getString(R.string.money_sign)+ FormatUtil.setDoubleToString(Double.valueOf(obj.travel_price)*distanceTotal/1000));
            }
        });

        adapterCar.addItemViewDelegate(new ItemViewDelegate<CarSearchBean.DataBean.InfoBean.CarsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_travel_car_checked;
            }

            @Override
            public boolean isForViewType(CarSearchBean.DataBean.InfoBean.CarsBean item, int position) {
                return item.check;
            }

            @Override
            public void convert(ViewHolder holder, CarSearchBean.DataBean.InfoBean.CarsBean obj, int position) {

                if (obj.store_attr_type.equals("1")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType,getResources().getString(R.string.brand));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(R.drawable.icon_store_attr_type03));
                } else if (obj.store_attr_type.equals("2")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.new_store));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(R.drawable.icon_store_attr_type02));
                } else if (obj.store_attr_type.equals("3")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.chain));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(R.drawable.icon_store_attr_type04));
                } else if (obj.store_attr_type.equals("4")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.self_store));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(R.drawable.icon_store_attr_type01));
                } else {
                    holder.setVisible(R.id.tvType, false);
                }

                holder.setImageViewByGlide(R.id.ivCovert,obj.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName,obj.name);

                holder.setText(R.id.tvPrice0,getResources().getString(R.string.money_sign)+obj.travel_price+"/KM");
                holder.setText(R.id.tvPrice,getResources().getString(R.string.money_sign)+FormatUtil.setDoubleToString(Double.valueOf(obj.travel_price)*distanceTotal/1000));
            }
        });
        recyclerView.setAdapter(adapterCar);

        adapterCar.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Checks only the tapped row and unchecks all others, keeping at most one
                // selection.
                for(int i=0;i<listCar.size();i++){
                    listCar.get(i).check = (i == position);
                }

                // A full refresh is needed because a changed check flag switches the row to the
                // other layout.
                adapterCar.notifyDataSetChanged();

                carId = listCar.get(position).id;
                refreshOrderEnable();
            }
        });
    }

    /**
     * Id of the selected car; 0 means none, which refreshOrderEnable treats as unset.
     */
    int carId;
    /**
     * Requests the car list once with fixed arguments. Both outcomes hide the loading layout and
     * progress dialog, and success replaces the list through setCarList.
     */
    private void getCarList(){
        CarController carController = new CarController();
        carController.searchCar(0
                , -1
                , 0
                , null
                , -1
                , null
                , null
                , -1
                , -1
                , 0
                , 1
                , this
                , new onCallBack<CarSearchBean>() {
                    @Override
                    public void onSuccess(CarSearchBean bean) {
                        hideLoadingLayout();
                        dismissProgressDialog();

                        setCarList(bean.data.info.cars);
                    }

                    @Override
                    public void onFail(String fail) {
                        hideLoadingLayout();
                        dismissProgressDialog();
                        showErrorToast(fail);
                    }
                });
    }

    private void setCarList(List<CarSearchBean.DataBean.InfoBean.CarsBean> list){
        // Clears the selection id so the confirm button cannot be enabled by a car from the
        // previous list.
        carId = 0;
        listCar.clear();
        listCar.addAll(list);
        adapterCar.notifyDataSetChangedByMultiItemTypeAdapter();
    }


    private void initAddressEndView() {
        if(end == null){
            return;
        }

        tvAddressEnd.setText(end.place);
    }

    private void initStartAddressView() {
        if(start == null){
            return;
        }

        tvAddressStart.setText(start.place);
    }

    /**
     * Runs from onCreate and again after every address change; each run loads the scene and
     * redraws the markers and route.
     */
    private void setMapView() {
        if(mapView == null){
            return;
        }


        // Posted so it runs after layout, when the map's measured height is known; before layout
        // that height is still 0.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.setInterceptTopPadding(mapView.getMeasuredHeight());
            }
        });


        MapView.setPrimaryLanguage(LanguageCode.ZH_CN);
        // Scene loading is asynchronous, so the markers, camera move and route are only added once
        // it succeeds. A failure is only logged.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {

            @Override
            public void onLoadScene(MapError mapError) {
                if (mapError == null) {

                    addStartMarkToMap();

                    moveCameraTo(start.lat,start.lng);

                    getLine();
                } else {
                    Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name());
                }
            }
        });

        // Turns off the default actions of the double tap and two-finger tap gestures.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);
    }


    public void moveCameraTo(double lat,double lng) {
        if(mapView == null){
            return;
        }

        // Center map on the given coordinates.
        GeoCoordinates geoCoordinates = new GeoCoordinates(lat, lng);
        // The view distance comes from the HereLocationUtil zoom constant.
        MapMeasure mapMeasureZoom = new MapMeasure(MapMeasure.Kind.DISTANCE, HereLocationUtil.Here_Map_Zoom);
        mapView.getCamera().lookAt(geoCoordinates, mapMeasureZoom);
    }


    /**
     * Requests the route separately from refreshDistance and only draws it. Any previous line is
     * removed before the new one is added.
     */
    private void getLine() {
        HereLocationUtil.getCarDistance(start.lat, start.lng, end.lat, end.lng, new HereLocationUtil.RouteCallBack() {
            @Override
            public void routeCallBack(Route route) {

                GeoPolyline routeGeoPolyline = route.getGeometry();
                // The line is 3 dp wide, converted to pixels for the render size.
                float widthInPixels = DisplayUtil.dip2px(getActivity(), 3F);
                Color lineColor = Color.valueOf(getResources().getColor(R.color.main_color));

                try {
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
     * Places both markers. Any earlier marker is removed first, so repeated calls leave exactly
     * one start marker and one end marker.
     */
    private void addStartMarkToMap() {
        // Add markers at the start and end points.
        GeoCoordinates startGeoCoordinates = new GeoCoordinates(start.lat, start.lng);

        if(markStart != null){
            mapView.getMapScene().removeMapMarker(markStart);
            markStart = null;
        }

        Bitmap bitmap0 = ImageUtil.getDrawableToBitamp(getResources().getDrawable(R.drawable.icon_map_mark_shang));
        MapImage mapImage0 = MapImageFactory.fromBitmap(bitmap0);

        markStart = new MapMarker(startGeoCoordinates, mapImage0);
        mapView.getMapScene().addMapMarker(markStart);

        GeoCoordinates endGeoCoordinates = new GeoCoordinates(end.lat, end.lng);

        if(markEnd != null){
            mapView.getMapScene().removeMapMarker(markEnd);
            markEnd = null;
        }

        Drawable drawable =
                getResources().getDrawable(R.mipmap.icon_map_mark_xia);

        // The end marker is scaled to the size of the start marker.
        Bitmap bitmap = ImageUtil.getDrawableToBitamp(drawable);
        bitmap = scaleImage(bitmap,bitmap0.getWidth(),bitmap0.getHeight());

        MapImage mapImage2 = MapImageFactory.fromBitmap(bitmap);

        markEnd = new MapMarker(endGeoCoordinates, mapImage2);
        mapView.getMapScene().addMapMarker(markEnd);
    }

    /**
     * Scales by w/width and h/height; for example, 100x200 scaled to 50x50 uses factors 0.5 and
     * 0.25. The input bitmap is recycled, so callers must use only the returned one. A null input
     * returns null.
     */
    public Bitmap scaleImage(Bitmap bitmap,int w,int h){
        if(bitmap==null){
            return null;
        }

        int width=bitmap.getWidth();
        int height=bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float)w / width);
        float scaleHeight = ((float)h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        // Passing true turns on bitmap filtering while scaling.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        boolean flag = bitmap != null;
        if (!bitmap.isRecycled() & flag)
        {
            bitmap.recycle();
        }
        return newbmp;
    }

    /**
     * distanceSingle is the one-way route length in metres, distanceTotal the billed length used
     * for prices, and distanceStr its display text.
     */
    String distanceStr;
    double distanceSingle;
    double distanceTotal;

    /**
     * Asynchronous; when the route arrives, its length in metres becomes the one-way distance and
     * everything that derives from it is recomputed.
     */
    private void refreshDistance(){
        HereLocationUtil.getCarDistance(start.lat, start.lng, end.lat, end.lng, new HereLocationUtil.RouteCallBack() {
            @Override
            public void routeCallBack(Route route) {
                int routeLength = route.getLengthInMeters();

                distanceSingle = routeLength;
                initDistanceView();
            }
        });
    }

    @BindView(R.id.tvTotalDistance)
    TextView tvTotalDistance;
    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Examples: a one-way distance of 7500 with a return gives 15000, shown as FormatUtil's form
     * of 15.0 plus "km"; 800 without a return shows "800m". Exactly 1000 shows "1000m", because
     * the test is strictly greater than. The final refresh reprices every car row.
     */
    private void initDistanceView() {
        if(isCheckReturn){
            distanceTotal = distanceSingle * 2D;
        }else {
            distanceTotal = distanceSingle;
        }

        if(distanceTotal > 1000){
            distanceStr = FormatUtil.setDoubleToString(distanceTotal/1000)+"km";
        }else {
            distanceStr = (int)distanceTotal+"m";
        }

        String str = "本次行程共<font color= '#FFD80E'>"+distanceStr+"</font>";
        XUtil.setTextHtml(tvTotalDistance,str);
        adapterCar.notifyDataSetChanged();
    }


    /**
     * "select_address" is accepted but does nothing. "select_map_address" carries a JSON place
     * that replaces one end of the trip. "pay_success" closes this screen.
     */
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if(event.getMessage().equals("select_address")){

        }else if(event.getMessage().equals("select_map_address")){
            String objStr = event.getText();
            // Gson maps the event's JSON text onto the fields read below.
            SelectMapAddressEventBean bean = new Gson().fromJson(objStr,SelectMapAddressEventBean.class);

            if(isStartFlag){
                // Creates the address when the Intent did not supply one, so the fields below have
                // somewhere to go.
                if(start == null){
                    start = new AddressBean();
                }

                start.place = bean.selectName;
                start.addr = bean.selectAddress;
                start.lng = bean.selectLng;
                start.lat = bean.selectLat;
                initStartAddressView();
            }else {
                if(end == null){
                    end = new AddressBean();
                }

                end.place = bean.selectName;
                end.addr = bean.selectAddress;
                end.lng = bean.selectLng;
                end.lat = bean.selectLat;
                initAddressEndView();
            }

            // After either end changes, the markers, route line and distance are rebuilt. The list
            // is rebound again by initDistanceView once the new route arrives.
            setMapView();
            refreshDistance();
            // Rebinds at once with the old distanceTotal; prices only reflect the new route once
            // refreshDistance returns.
            adapterCar.notifyDataSetChanged();
        }else if(event.getMessage().equals("pay_success")){
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before the Activity and resumed before it in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the tap listener and camera listeners before the map view is destroyed.
        mapView.getGestures().setTapListener(null);
        mapView.getCamera().removeListeners();

        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return "确认行程";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
