/*
 * Fills a fixed-height order card with one realtime order: status text, distance, expected arrival
 * time, the rider's plate and a progress step. init inflates the layout once at construction and
 * keeps the child views; setData then copies fields from the order bean, and the parts that set
 * the progress step and time texts are posted to run later on the UI thread. A tap on the card
 * opens one of two detail screens, chosen by the order type.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.RealtimeOrderBean;
import com.qf.mika_kungfu.view.order.OrderDetailLegWorkActivity;
import com.qf.mika_kungfu.view.order.TakeawayOrderDetailActivity;

//订单浮层
public class OrderFloatView extends RelativeLayout {

    TextView tvOrderTime, tvOrderStatus,tvOrderDesc, tvRiderCarNum, tvOrderDistance;
    TakeawayOrderProgressView takeawayOrderProgressView;
    LinearLayout llRiderCarNum;

    public OrderFloatView(Context context) {
        this(context, null);
    }

    public OrderFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_float, null);
        // The inflated card gets full width and a 61 dp height, which dip2px converts to pixels
        // for the current screen density.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 61));
        view.setLayoutParams(layoutParams);
        addView(view);

        llRiderCarNum = view.findViewById(R.id.llRiderCarNum);
        tvRiderCarNum = view.findViewById(R.id.tvRiderCarNum);
        tvOrderStatus = view.findViewById(R.id.tvOrderStatus);
        tvOrderDesc = view.findViewById(R.id.tvOrderDesc);
        tvOrderTime = view.findViewById(R.id.tvOrderTime);
        takeawayOrderProgressView = view.findViewById(R.id.takeawayOrderProgressView);
        tvOrderDistance = view.findViewById(R.id.tvOrderDistance);

    }

    /**
     * Expects floatOrderBean and its localion to be non-null; orderDetailBean may be null, and
     * when present its first info entry is read.
     */
    public void setData(RealtimeOrderBean.DataBean.InfoBean floatOrderBean) {
        tvOrderStatus.setText(floatOrderBean.status_des);
        if (floatOrderBean.localion.distance > 1000) {
            FormatUtil.setDoubleOneToString(floatOrderBean.localion.distance / 1000.0F);
        } else {
            int distance = floatOrderBean.localion.distance;
        }
        // duration is in seconds, so 900 gives a target 15 minutes after now; that time is
        // formatted as HH:mm in the posted block.
        long tagetTime = System.currentTimeMillis() + floatOrderBean.localion.duration * 1000L;
        tvOrderDistance.setText("距离"+floatOrderBean.localion.distance_text);
        int status = floatOrderBean.status;

        // The plate comes from the first info entry's rider and stays null when there is no detail
        // bean, which leaves the plate row untouched.
        String rider_plate = floatOrderBean.orderDetailBean != null
                ? floatOrderBean.orderDetailBean.data.info.get(0).rider.plate : null;
        if(!TextUtils.isEmpty(rider_plate)){
            llRiderCarNum.setVisibility(VISIBLE);
            // The plate text holds two comma-separated parts shown on two lines, so "A,B" becomes
            // "A\nB"; a plate without a comma shows as it is.
            String[] split = rider_plate.split(",");
            tvRiderCarNum.setText(split.length > 1 ? split[0]+"\n"+split[1] : split[0]);
        }

        // View.post queues the runnable on the UI thread, so the step and texts are set after this
        // call returns.
        takeawayOrderProgressView.post(new Runnable() {
            @Override
            public void run() {

                tvOrderTime.setText("预计" + TimeUtil.timeToData(tagetTime, "HH:mm") + "送达");
                tvOrderStatus.setText(floatOrderBean.status_des);
                // Status maps to a step: 0 and 1 to step 1, 2 to 2, 3 to 3 or 4, 4 to 4, and 5 or
                // any other value to step 5.
                switch (status) {
                    case 0:
                    case 1:
                        takeawayOrderProgressView.setStep(1);
                        break;
                    case 2:
                        takeawayOrderProgressView.setStep(2);
                        break;
                    case 3:
                        //有图片时骑手已取货，否则仍在前往商家
                        if (floatOrderBean.orderDetailBean != null) {
                            if (floatOrderBean.orderDetailBean.data.info.get(0).thumbs != null && floatOrderBean.orderDetailBean.data.info.get(0).thumbs.size() > 0) {
                                takeawayOrderProgressView.setStep(4);
                                // With photos present, the status text from the bean is replaced
                                // and the time label keeps the arrival wording.
                                tvOrderStatus.setText("骑手正在前往你的位置");
                                tvOrderTime.setText("预计" + TimeUtil.timeToData(tagetTime, "HH:mm") + "送达");
                            } else {
                                takeawayOrderProgressView.setStep(3);
                                tvOrderStatus.setText("骑手正在前往商家取货");
                                // Without photos, the time label switches to the pickup wording,
                                // still using the same target time.
                                tvOrderTime.setText("预计" + TimeUtil.timeToData(tagetTime, "HH:mm") + "取货");
                            }
                        } else {
                            takeawayOrderProgressView.setStep(3);
                        }
                        break;
                    case 4:
                        takeawayOrderProgressView.setStep(4);
                        break;
                    case 5:
                        takeawayOrderProgressView.setStep(5);
                        break;
                    case 6:
                        takeawayOrderProgressView.setStep(5);
                        break;
                    case 7:
                        takeawayOrderProgressView.setStep(5);
                        break;
                    default:
                        takeawayOrderProgressView.setStep(5);
                        break;
                }
            }
        });

        setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // type is compared as a string and must not be null; "6" opens the takeaway detail
                // screen and any other value the leg-work screen, both keyed by the order id.
                if(!floatOrderBean.type.equals("6")){
                    OrderDetailLegWorkActivity.launch(AppManager.getAppManager().currentActivity(),floatOrderBean.id);
                }else {
                    TakeawayOrderDetailActivity.launch(AppManager.getAppManager().currentActivity(),floatOrderBean.id);
                }
            }
        });
    }

}
