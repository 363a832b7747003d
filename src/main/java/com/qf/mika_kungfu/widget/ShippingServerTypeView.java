/*
 * Builds three option boxes in code, indexed by service type 0, 1 and 2, and keeps the chosen type
 * in shipping_server_type. select handles taps only when enableClick is set; then refresh
 * recolours the boxes and EventCallBack.change tells the caller the choice changed. Each box's
 * price text is filled separately by setData, setVIPData and setGrabData, or, for the chosen box,
 * by setDeliverPrice, all through formatPrice. The two setOpenGrab overloads switch between the
 * selectable cart form and the fixed checkout form.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.OrderComputeBean;

/**
 * The delivery service of a cart, as up to three options with their fees: 0 standard, 1 priority
 * and 2 bike (grab), the last one only for stores with open_grab 1. In the cart the user picks one
 * (once setEnableClick(true)); at checkout, setOpenGrab(open_grab, time) shows the chosen service
 * alone with its delivery time.
 */
public class ShippingServerTypeView extends LinearLayout {
    /**
     * Array positions are the service types, so NAMES[2] is the bike option.
     */
    private static final String[] NAMES = {"Standard", "Priority", "Bike"};

    /**
     * options, tvNames and tvPrices are parallel arrays, each indexed by service type.
     */
    private final LinearLayout[] options = new LinearLayout[3];
    private final TextView[] tvNames = new TextView[3];
    private final TextView[] tvPrices = new TextView[3];
    private TextView tvTime;
    /**
     * Starts at 0, standard.
     */
    private int shipping_server_type = 0;
    /**
     * Stays false until setEnableClick(true), so taps on the options do nothing by default.
     */
    private boolean enableClick;
    private EventCallBack eventCallBack;

    public ShippingServerTypeView(Context context) {
        this(context, null);
    }

    public ShippingServerTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init(context);
    }

    private void init(Context context) {
        int dp8 = DisplayUtil.dip2px(context, 8);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < options.length; i++) {
            final int type = i;
            LinearLayout option = new LinearLayout(context);
            option.setOrientation(VERTICAL);
            option.setGravity(Gravity.CENTER);
            option.setPadding(dp8, dp8, dp8, dp8);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            if (i > 0) {
                params.leftMargin = dp8;
            }
            row.addView(option, params);
            tvNames[i] = createText(NAMES[i], 14);
            tvPrices[i] = createText("--", 12);
            option.addView(tvNames[i]);
            option.addView(tvPrices[i]);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(type);
                }
            });
            options[i] = option;
        }
        // the grab option waits for setOpenGrab
        options[2].setVisibility(GONE);
        tvTime = createText("", 12);
        tvTime.setPadding(0, dp8, 0, 0);
        tvTime.setVisibility(GONE);
        addView(tvTime);
        // The first refresh marks type 0 as chosen.
        refresh();
    }

    private void select(int type) {
        // Tapping the option that is already chosen returns early, so change() fires only on a
        // real switch.
        if (!enableClick || type == shipping_server_type) {
            return;
        }
        shipping_server_type = type;
        refresh();
        if (eventCallBack != null) {
            eventCallBack.change();
        }
    }

    private void refresh() {
        for (int i = 0; i < options.length; i++) {
            boolean selected = i == shipping_server_type;
            // The chosen box gets the tinted background and a main-colour name; the others get the
            // grey background and dark text.
            options[i].setBackgroundResource(selected ? R.drawable.bg_radiu16_fef4f2 : R.drawable.bg_radiu16_f5f6f7);
            tvNames[i].setTextColor(selected ? Color.parseColor("#E8542E") : Color.parseColor("#1A1A1A"));
        }
    }

    /**
     * Cart form: the bike option is offered only when open_grab is 1.
     */
    public void setOpenGrab(int open_grab) {
        options[2].setVisibility(open_grab == 1 ? VISIBLE : GONE);
        // If bike was chosen and the store has no grab, the choice falls back to 0 standard;
        // change() is not called for this fallback.
        if (open_grab != 1 && shipping_server_type == 2) {
            shipping_server_type = 0;
            refresh();
        }
    }

    /**
     * Checkout form: the service the order is computed with (2 bike when open_grab is 1, else 1
     * priority) is shown alone, with the delivery time; it can't be changed here.
     */
    public void setOpenGrab(int open_grab, String time) {
        // Example: open_grab 1 gives type 2, and only the bike box stays visible; any other value
        // gives type 1, priority. Clearing enableClick makes select ignore taps.
        shipping_server_type = open_grab == 1 ? 2 : 1;
        enableClick = false;
        for (int i = 0; i < options.length; i++) {
            options[i].setVisibility(i == shipping_server_type ? VISIBLE : GONE);
        }
        refresh();
        if (TextUtils.isEmpty(time)) {
            tvTime.setVisibility(GONE);
        } else {
            tvTime.setText("Delivery time: " + time);
            tvTime.setVisibility(VISIBLE);
        }
    }

    /**
     * Fee of the service shown; "0" means free delivery.
     */
    public void setDeliverPrice(String price) {
        // Writes into the box of the current type, so it has to be called after the type is set;
        // after setOpenGrab(0, time) it fills the priority box.
        tvPrices[shipping_server_type].setText(formatPrice(price));
    }

    public int getShipping_server_type() {
        return shipping_server_type;
    }

    public void setData(OrderComputeBean.DataBean.InfoBean data) {
        // Fills the standard box (type 0); data must not be null.
        tvPrices[0].setText(formatPrice(data.take_out_price));
    }

    public void setVIPData(OrderComputeBean.DataBean.InfoBean data) {
        tvPrices[1].setText(formatPrice(data.take_out_price));
    }

    public void setGrabData(OrderComputeBean.DataBean.InfoBean data) {
        tvPrices[2].setText(formatPrice(data.take_out_price));
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void setEventCallBack(EventCallBack eventCallBack) {
        this.eventCallBack = eventCallBack;
    }

    /**
     * A number becomes "₫ 15,000"-style money; "0" becomes "Free"; other text (the server's
     * free-delivery label) is shown as given.
     */
    private String formatPrice(String price) {
        // Null or empty input shows the same "--" placeholder the boxes start with.
        if (TextUtils.isEmpty(price)) {
            return "--";
        }
        float value;
        try {
            value = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged.
            return price;
        }
        // "0" and "0.00" both parse to 0 and show as "Free".
        if (value == 0) {
            return "Free";
        }
        // Formats the original string, not the parsed float, so its digits reach getMoney
        // unchanged.
        return "₫ " + FormatUtil.getMoney(price);
    }

    private TextView createText(String text, int sizeSp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(Color.parseColor("#6F6F6F"));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public interface EventCallBack {
        /**
         * The user picked another service.
         */
        void change();
    }
}
