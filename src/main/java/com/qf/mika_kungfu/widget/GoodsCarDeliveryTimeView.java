/*
 * A compound view shows a cart order's delivery time and lets the user pick a scheduled slot.
 * setStoreInfo supplies the store id and coordinates. getPresetTime then fetches the
 * immediate-delivery time, shows its first entry, stores its org_time in scheduled_time and
 * reports it through the callback. Next, getTakeOutTimes loads the day and slot lists into
 * listTakeOutTimes. The set button opens the bottom picker dialog only once that list is
 * non-empty, and confirming a slot overwrites scheduled_time and fires the callback again.
 */
package com.qf.mika_kungfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.GoodsCartPresetTimeBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.util.PickViewUtil;

import java.util.List;

public class GoodsCarDeliveryTimeView extends RelativeLayout {
    ImageView ivMoto;//送货gif
    TextView tvTime;
    TextView tvSet;
    String store_id;
    double store_lat;
    double store_lng;
    /**
     * Empty until a preset time arrives; after that it holds either the preset org_time or, once
     * the dialog is confirmed, a slot's servetime as a string.
     */
    String scheduled_time = "";//预约时间
    String timeStr = "";
    /**
     * Null until getTakeOutTimes succeeds; each entry is one day with a name and a slot list, and
     * the dialog prunes expired slots from it in place.
     */
    List<TakeOutTimesBean.DataBean.InfoBean> listTakeOutTimes;
    SelectTimeCallBack selectTimeCallBack;


    public interface SelectTimeCallBack {
        void onCallBack(String time);
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    /**
     * Returns whatever the label shows, which can be "--" or a failure message rather than a time.
     */
    public String getTime() {
        return tvTime.getText().toString();
    }

    /**
     * Stores the store data before fetching, because getPresetTime returns early while store_id is
     * empty.
     */
    public void setStoreInfo(String store_id, double store_lng, double store_lat, SelectTimeCallBack selectTimeCallBack) {//店铺信息
        this.selectTimeCallBack = selectTimeCallBack;
        this.store_id = store_id;
        this.store_lng = store_lng;
        this.store_lat = store_lat;
        getPresetTime();
    }


    public GoodsCarDeliveryTimeView(Context context) {
        this(context, null);
    }


    public GoodsCarDeliveryTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCarDeliveryTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_goods_car_delivery_service_time, null);
        // The inflated layout gets a fixed 120dp height, converted to pixels for the current
        // screen density.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 120)));
        addView(view);

        ivMoto = view.findViewById(R.id.ivMoto);
        tvTime = view.findViewById(R.id.tvTime);
        tvSet = view.findViewById(R.id.tvSet);

        ImageUtil.setGifImage(getContext(), R.drawable.icon_delivery_gif, ivMoto);
        // Posting defers this until the view has been laid out, then resets the label and fetches
        // in case store info was already set.
        tvTime.post(new Runnable() {
            @Override
            public void run() {
                tvTime.setText("--");
                getPresetTime();
            }
        });

        // INVISIBLE keeps the button's space in the layout; it becomes visible only after a preset
        // time is received.
        tvSet.setVisibility(INVISIBLE);
        tvSet.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog reads index 0 of this list, so clicks before the slots have loaded do
                // nothing.
                if(listTakeOutTimes == null || listTakeOutTimes.isEmpty()) return;
                showExpressTagetTimeDialog();
            }
        });
    }


    private void getPresetTime() {//立即配送需要的数据
        if (TextUtils.isEmpty(store_id)) {
            return;
        }
        if (tvTime == null) return;
        // Coordinates are sent as strings by concatenation, and the request is tied to the current
        // activity cast to a LifecycleOwner.
        new GoodsController().getPresetTime(store_id, "" + store_lng, "" + store_lat, (LifecycleOwner) AppManager.getAppManager().currentActivity(), new onCallBack<GoodsCartPresetTimeBean>() {
            @Override
            public void onSuccess(GoodsCartPresetTimeBean bean) {
                Log.e("xing", "http getPresetTime Act onSuccess ");
                // Only the first entry is used; a null or empty list leaves "--" showing and the
                // button hidden.
                if (bean.data.info != null && bean.data.info.size() != 0) {
                    // The label updates after 50 ms, while scheduled_time and the callback update
                    // immediately below.
                    tvTime.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvTime.setText(bean.data.info.get(0).time);
                        }
                    }, 50);
                    scheduled_time = bean.data.info.get(0).org_time;
                    Log.e("xing", "currentOrgTime = " + scheduled_time);
                    if (selectTimeCallBack != null) {
                        selectTimeCallBack.onCallBack(scheduled_time);
                    }
                    tvSet.setVisibility(VISIBLE);
                    // The slot request uses the preset org_time as its starting point.
                    getTakeOutTimes(scheduled_time);
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure message replaces the time, and GONE removes the button's space as
                // well.
                tvTime.setText(msg);
                tvSet.setVisibility(GONE);
            }
        });
    }

    private void getTakeOutTimes(String currentOrgTime) {//预约配送需要的数据
        new GoodsController().getTakeOutTimes(store_id, currentOrgTime, (LifecycleOwner) AppManager.getAppManager().currentActivity(), new onCallBack<TakeOutTimesBean>() {
            @Override
            public void onSuccess(TakeOutTimesBean bean) {
                // Replaces the whole list; a failed request keeps whatever list was loaded before.
                listTakeOutTimes = bean.data.info;
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void showExpressTagetTimeDialog() {
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_choose_time;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                NumberPickerView picker0 = view.findViewById(R.id.picker0);
                NumberPickerView picker1 = view.findViewById(R.id.picker1);
                // First picker: one entry per day name, in server order.
                String[] options = new String[listTakeOutTimes.size()];
                for(int i = 0; i < listTakeOutTimes.size(); i++) {
                    options[i] = listTakeOutTimes.get(i).name;
                    // Walking backwards lets removal at j leave unvisited lower indexes unshifted;
                    // servetime is compared with now in Unix seconds, so a slot at 1000 is dropped
                    // once the clock reads 1001.
                    for(int j = listTakeOutTimes.get(i).list.size() - 1; j > -1; j--) {//移除过期的时间
                        if(listTakeOutTimes.get(i).list.get(j).servetime < System.currentTimeMillis() / 1000){
                            listTakeOutTimes.get(i).list.remove(j);
                        }
                    }
                }
                // Slots for day 0, captured after pruning and reused whenever the first picker
                // returns to index 0.
                String[] arrayToDayTimes = new String[listTakeOutTimes.get(0).list.size()];
                for(int i = 0; i < listTakeOutTimes.get(0).list.size(); i++) {
                    arrayToDayTimes[i] = listTakeOutTimes.get(0).list.get(i).time;
                }

                PickViewUtil.showPickDisplayData(picker0, options);
                PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        // Any other day rebuilds the second picker from that day's remaining slot
                        // texts.
                        if(picker0.getValue() == 0) {
                            PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                        } else {
                            String[] options = new String[listTakeOutTimes.get(picker0.getValue()).list.size()];
                            for(int i = 0; i < listTakeOutTimes.get(picker0.getValue()).list.size(); i++) {
                                options[i] = listTakeOutTimes.get(picker0.getValue()).list.get(i).time;
                            }
                            PickViewUtil.showPickDisplayData(picker1, options);
                        }
                    }
                });

                tvConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A day whose slots have all expired has an empty list; confirm then does
                        // nothing and the dialog stays open.
                        if(listTakeOutTimes.get(picker0.getValue()).list.isEmpty()) return;
                        dialog.dismiss();
                        // The label becomes the day name, a space, then the slot text.
                        tvTime.setText(picker0.getContentByCurrValue() + " " + picker1.getContentByCurrValue());
                        // From here on, scheduled_time holds the slot's servetime seconds instead
                        // of the preset org_time format.
                        scheduled_time = listTakeOutTimes.get(picker0.getValue()).list.get(picker1.getValue()).servetime + "";
                        Log.e("xing", "scheduled_time = " + scheduled_time);
                        if (selectTimeCallBack != null) {
                            selectTimeCallBack.onCallBack(scheduled_time);
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }
}
