/*
 * Renders the bottom cart bar of a food-ordering screen: the constructor inflates a fixed layout
 * into this view, and setGoodsCartData redraws it from cart and order data. That call fills the
 * item count, price and delivery-time text. It also picks which of the cart and group-buy buttons
 * show, which backgrounds and icon they use, and whether they are enabled. Clicks on those two
 * buttons go to a ToCartClickListener that can be set at any time. Clicks made while no listener
 * is set are dropped.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CartBean;
import com.qf.mika_kungfu.util.XUtil;

/**
 * Description: 外卖底部购物车
 */
public class FoodBottomGoodsCarView extends RelativeLayout {

    TextView tvCarNum;
    TextView tvTotalPrice;
    TextView tvLookCar;
    TextView tvTime;
    TextView tvReset;
    LinearLayout llGroupBuy;
    ImageView iv;
    TextView tvDiscount;
    TextView tvGroupTxt;

    public FoodBottomGoodsCarView(Context context) {
        this(context, null);
    }

    public FoodBottomGoodsCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodBottomGoodsCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackground(getResources().getDrawable(R.drawable.bg_bottom_btn));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_food_bottom_goods_car, null);
        // The inflated child is full width and 60dp tall, with 6dp above and 10dp below it inside
        // the background set just before.
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 60));
        params.setMargins(0, DisplayUtil.dip2px(getContext(), 6), 0, DisplayUtil.dip2px(getContext(), 10));
        view.setLayoutParams(params);
        addView(view);

        tvCarNum = view.findViewById(R.id.tvCarNum);
        tvLookCar = view.findViewById(R.id.tvLookCar);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        tvTime = view.findViewById(R.id.tvTime);
        tvReset = view.findViewById(R.id.tvReset);
        llGroupBuy = view.findViewById(R.id.llGroupBuy);
        iv = view.findViewById(R.id.iv);
        tvDiscount = view.findViewById(R.id.tvDiscount);
        tvGroupTxt = view.findViewById(R.id.tvGroupTxt);

        // Both click handlers read the listener field when the click happens, so a listener set or
        // replaced after construction takes effect at once.
        tvLookCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toCartClickListener != null) {
                    toCartClickListener.onClickToCart();
                }
            }
        });

        llGroupBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toCartClickListener != null) {
                    toCartClickListener.onClickGroupBuy();
                }
            }
        });
    }

    /**
     * lookCarFlag and groupBuyFlag must be non-null, because equals is called on them.
     * cartDiscount must be "1" or a numeric string, or Float.valueOf throws NumberFormatException.
     * orderState 0 selects the closed look, and any other value selects the open look.
     */
    public void setGoodsCartData(CartBean cartBean1, String cartDiscount, String time, int orderState, String groupBuyFlag, String lookCarFlag) {
        // Returns without drawing if the inflated layout had no tvCarNum view.
        if (tvCarNum == null) {
            return;
        }
        tvCarNum.setText(cartBean1.count + "");
        // The price is appended unformatted after the money-sign string resource.
        tvTotalPrice.setText(getResources().getString(R.string.money_sign) + cartBean1.price);

        // The count and the time are wrapped in colour tags, and XUtil.setTextHtml renders them as
        // highlighted text.
        String txt = "已下单<font color= '#FFD80E'>" + cartBean1.count + "</font>个菜品,预估送达时间<font color= '#FFD80E'>" + time + "</font>";
        XUtil.setTextHtml(tvTime, txt);

        // In the closed state only the reset view is shown, and the icon and price turn grey.
        if (orderState == 0) {//已关闭
            tvReset.setVisibility(View.VISIBLE);
            tvLookCar.setVisibility(View.GONE);
            llGroupBuy.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.icon_food_delivery_gray);
            tvTotalPrice.setTextColor(Color.parseColor("#979797"));

        } else {//未关闭
            tvReset.setVisibility(View.GONE);
            // The first pass sets visibility from each flag on its own; the chain below then picks
            // backgrounds based on both flags together.
            if (lookCarFlag.equals("1")) {
                tvLookCar.setVisibility(View.VISIBLE);
            } else {
                tvLookCar.setVisibility(View.GONE);
            }

            if (groupBuyFlag.equals("1")) {
                llGroupBuy.setVisibility(View.VISIBLE);
            } else {
                llGroupBuy.setVisibility(View.GONE);
            }

            // Both flags "1" use the paired drawables, a single flag uses the "2" variant of its
            // drawable, and neither flag leaves the backgrounds as they were.
            if (lookCarFlag.equals("1") && groupBuyFlag.equals("1")) {
                tvLookCar.setVisibility(View.VISIBLE);
                llGroupBuy.setVisibility(View.VISIBLE);
                tvLookCar.setBackgroundResource(R.drawable.btn_look_goods_car);
                llGroupBuy.setBackgroundResource(R.drawable.btn_groupbuy);
            } else if (lookCarFlag.equals("1")) {
                tvLookCar.setVisibility(View.VISIBLE);
                llGroupBuy.setVisibility(View.GONE);
                tvLookCar.setBackgroundResource(R.drawable.btn_look_goods_car2);
            } else if (groupBuyFlag.equals("1")) {
                tvLookCar.setVisibility(View.GONE);
                llGroupBuy.setVisibility(View.VISIBLE);
                llGroupBuy.setBackgroundResource(R.drawable.btn_groupbuy2);
            }
            // Sets the active icon and price colour, which the empty-cart branch below turns back
            // to grey.
            iv.setImageResource(R.mipmap.icon_food_delivery_main);
            tvTotalPrice.setTextColor(Color.parseColor("#F49C18"));

            // An empty cart disables both buttons and shows a discount teaser. A cartDiscount of
            // "1" uses a string resource; otherwise it is multiplied by 10, so "0.85" shows 8.5 折.
            if (cartBean1.count == 0) {//购物车为0
                tvLookCar.setEnabled(false);
                llGroupBuy.setEnabled(false);
                tvGroupTxt.setText("立即团购");
                if (cartDiscount.equals("1")) {//默认折扣
                    tvDiscount.setText(getResources().getString(R.string.to_store_eat));
                } else {
                    tvDiscount.setText("到店吃，享" + FormatUtil.setDoubleOneToString(Float.valueOf(cartDiscount) * 10) + "折");
                }
                iv.setImageResource(R.mipmap.icon_food_delivery_gray);
                tvTotalPrice.setTextColor(Color.parseColor("#979797"));

            } else {//购物车有数据
                llGroupBuy.setEnabled(true);
                tvLookCar.setEnabled(true);
                tvGroupTxt.setText(getResources().getString(R.string.in_store_group_buy));
                // Shows the discounted price as multiplier times price, so cartDiscount "0.8" and
                // price "25" give 20. The price must parse as a float.
                tvDiscount.setText("折后价 " + getResources().getString(R.string.money_sign) + FormatUtil.setDoubleToString(Float.valueOf(cartDiscount) * Float.valueOf(cartBean1.price)));
                iv.setImageResource(R.mipmap.icon_food_delivery_main);
                tvTotalPrice.setTextColor(Color.parseColor("#F49C18"));
            }
        }
    }

    public void setToCartClickListener(ToCartClickListener toCartClickListener) {
        this.toCartClickListener = toCartClickListener;
    }

    /**
     * Stays null until setToCartClickListener is called.
     */
    ToCartClickListener toCartClickListener;

    public interface ToCartClickListener {
        void onClickToCart();

        void onClickGroupBuy();
    }
}
