/*
 * A bottom cart bar built on RelativeLayout: it inflates its own layout, keeps references to six
 * child views, and sends clicks on three of them to one ToCartClickListener. setGoodsCartData then
 * reshapes the bar from the string flags inBranch and toBranch. It can show both action buttons,
 * only a price button beside the centre text, or a discount summary with one button. The listener
 * may be set before or after data is bound. Clicks that arrive while it is null are dropped.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CartBean;
import com.qf.mika_kungfu.util.XUtil;

public class FoodBottomGoodsCar2View extends RelativeLayout{
    RelativeLayout rlBg;
    TextView tvCenterTxt;
    TextView tvLeftBtn;
    TextView tvTightBtn;
    TextView tvDesc;
    TextView tvDesc1;

    public FoodBottomGoodsCar2View(Context context) {
        this(context, null);
    }

    public FoodBottomGoodsCar2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodBottomGoodsCar2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with no parent, so its root layout attributes are not applied.
        // The next two lines set full-width, wrap-height params by hand before adding it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_food_bottom_goods_car2, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);
        rlBg = view.findViewById(R.id.rlBg);
        tvCenterTxt = view.findViewById(R.id.tvCenterTxt);
        tvLeftBtn = view.findViewById(R.id.tvLeftBtn);
        tvTightBtn = view.findViewById(R.id.tvTightBtn);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvDesc1 = view.findViewById(R.id.tvDesc1);


        tvCenterTxt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Clicks before setToCartClickListener is called are ignored rather than failing
                // on null.
                if (toCartClickListener == null) {
                    return;
                }
                toCartClickListener.onClickToCart();
            }
        });

        tvLeftBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (toCartClickListener == null) {
                    return;
                }
                toCartClickListener.onClickToCart();
            }
        });


        // Only the right button goes to onClickGroupBuy. The centre text and the left button both
        // go to onClickToCart.
        tvTightBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (toCartClickListener == null) {
                    return;
                }
                toCartClickListener.onClickGroupBuy();
            }
        });

    }

    /**
     * Rebuilds the bar for one cart state. bean, inBranch and toBranch must be non-null. When
     * neither flag equals "1", only the background changes and every view keeps the state left by
     * the previous call.
     */
    public void setGoodsCartData(CartBean bean, String val, String foodSendTime, int index, String toBranch, String inBranch) {


        // The bar gets the first background when index is 0 or the cart count is 0. Otherwise it
        // gets the second one.
        if (index == 0 || bean.count == 0) {
            rlBg.setBackgroundResource(R.drawable.bg_radiu30_ad);
        } else {
            rlBg.setBackgroundResource(R.drawable.bg_radiu37_main);
        }

        LayoutParams layoutParams = (LayoutParams) tvTightBtn.getLayoutParams();

        // Both flags are "1": the centre text is hidden, both buttons are shown at a fixed 80dp
        // width, and the descriptions show the price and the delivery time.
        if (inBranch.equals("1") && toBranch.equals("1")) {
            tvCenterTxt.setVisibility(GONE);
            tvDesc.setVisibility(VISIBLE);
            tvDesc1.setVisibility(VISIBLE);
            tvTightBtn.setVisibility(VISIBLE);
            tvTightBtn.setText(getResources().getString(R.string.in_store_group_buy));

            tvDesc.setText(getResources().getString(R.string.money_sign) + " " + bean.price);
            tvDesc1.setText("预估送达时间" + foodSendTime);

            XUtil.setTextViewSizePx(tvLeftBtn, DisplayUtil.dip2px(getContext(), 13));
            XUtil.setTextViewSizePx(tvTightBtn, DisplayUtil.dip2px(getContext(), 13));

            tvTightBtn.setTextColor(getResources().getColor(R.color.color_text));
            tvTightBtn.setPadding(0, 0, 0, 0);
            tvTightBtn.setMinWidth(DisplayUtil.dip2px(getContext(), 80));
            tvTightBtn.setBackgroundResource(R.drawable.bg_right_radiu30_ffd000);

            layoutParams.width = DisplayUtil.dip2px(getContext(), 80);
            tvTightBtn.setLayoutParams(layoutParams);
            tvLeftBtn.setVisibility(VISIBLE);

            LayoutParams layoutParams1 = (LayoutParams) tvLeftBtn.getLayoutParams();
            layoutParams1.width = DisplayUtil.dip2px(getContext(), 80);
            tvLeftBtn.setLayoutParams(layoutParams1);

        } else if (inBranch.equals("1")) {

            // Only inBranch is "1": the right button is hidden and the left button shows the
            // price.
            tvCenterTxt.setVisibility(VISIBLE);
            tvLeftBtn.setVisibility(VISIBLE);
            tvTightBtn.setVisibility(GONE);

            LayoutParams layoutParams1 = (LayoutParams) tvLeftBtn.getLayoutParams();
            // This rule and margin stay on tvLeftBtn's params after this call, because no other
            // branch removes them.
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.rightMargin = DisplayUtil.dip2px(getContext(), 8);
            tvLeftBtn.setLayoutParams(layoutParams1);

            tvLeftBtn.setText(getResources().getString(R.string.money_sign) + " " + bean.price);
            XUtil.setTextViewSizePx(tvLeftBtn, DisplayUtil.dip2px(getContext(), 16));

            tvLeftBtn.setBackgroundResource(R.drawable.bg_radiu30_ffd000);
            tvLeftBtn.setTextColor(getResources().getColor(R.color.main_color));
            tvLeftBtn.setPadding(DisplayUtil.dip2px(getContext(), 18), 0, DisplayUtil.dip2px(getContext(), 18), 0);
            tvLeftBtn.setMinWidth(DisplayUtil.dip2px(getContext(), 92));


        } else if (toBranch.equals("1")) {


            // Only toBranch is "1": the left button is hidden and the descriptions show the full
            // price, the scaled price and the difference between them.
            tvCenterTxt.setVisibility(GONE);
            tvDesc.setVisibility(VISIBLE);
            tvDesc1.setVisibility(VISIBLE);
            tvTightBtn.setVisibility(VISIBLE);
            tvTightBtn.setText(getResources().getString(R.string.to_store_eat));


            // bean.price and val are parsed as floats, so non-numeric text throws
            // NumberFormatException. For example, price "20" and val "0.8" give bigPriceF 16 and
            // bigPriceT 4.
            float bigPriceF = (Float.valueOf(bean.price) * Float.valueOf(val));
            float bigPriceT = Float.valueOf(bean.price) - bigPriceF;
            tvDesc.setText("₫" + bean.price + " " + getResources().getString(R.string.to_store_eat) + " ₫"
                    + FormatUtil.setDoubleOneToString(bigPriceF));
            tvDesc1.setText(getResources().getString(R.string.discount_compared) + "₫"
                    + FormatUtil.setDoubleOneToString(bigPriceT));

            XUtil.setTextViewSizePx(tvTightBtn, DisplayUtil.dip2px(getContext(), 16));
            tvTightBtn.setBackgroundResource(R.drawable.bg_radiu40_ff);
            tvTightBtn.setTextColor(getResources().getColor(R.color.main_color));
            tvTightBtn.setPadding(DisplayUtil.dip2px(getContext(), 18), 0, DisplayUtil.dip2px(getContext(), 18), 0);
            tvTightBtn.setMinWidth(DisplayUtil.dip2px(getContext(), 92));

            tvLeftBtn.setVisibility(GONE);
        }
    }

    public interface ToCartClickListener {

        /**
         * 查看购物车
         */
        public void onClickToCart();

        public void onClickGroupBuy();
    }

    /**
     * This is the single callback shared by all three click handlers. It is null until the setter
     * below is called.
     */
    ToCartClickListener toCartClickListener;

    public void setToCartClickListener(ToCartClickListener toCartClickListener) {
        this.toCartClickListener = toCartClickListener;
    }

}
