/*
 * Inflates view_bottom_goods_car and holds the count badge, the total-price text and the to-cart
 * button. One shared click listener on both the bar and the button calls ToCartClickListener when
 * one is set. setGoodsCartData fills the count and price from a CartBean, and the constructor
 * starts from 0 and "0" so the bar shows an empty cart before any data arrives.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.FormatUtil;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CartBean;

/**
 * Bottom cart bar of the supermarket and service stores: the number of goods in the cart, the
 * total price and a button to the cart. A tap anywhere on the bar goes to the listener.
 */
public class BottomGoodsCarView extends RelativeLayout {

    TextView tvCarNum;
    TextView tvTotalPrice;
    TextView tvToCar;
    ToCartClickListener toCartClickListener;

    public BottomGoodsCarView(Context context) {
        this(context, null);
    }

    public BottomGoodsCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_goods_car, this, true);
        tvCarNum = findViewById(R.id.tvGoodsCarNum);
        tvTotalPrice = findViewById(R.id.tvGoodsCarTotalPrice);
        tvToCar = findViewById(R.id.tvGoodsCarToCar);
        // The same listener is set on the bar and on the button, so a tap on either reaches
        // onClick once.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toCartClickListener != null) {
                    toCartClickListener.onClick();
                }
            }
        };
        setOnClickListener(click);
        tvToCar.setOnClickListener(click);
        setGoodsNum(0);
        setTotalPrice("0");
    }

    /**
     * The badge is hidden while the cart is empty.
     */
    public void setGoodsNum(int num) {
        tvCarNum.setText(String.valueOf(num));
        tvCarNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // Only the button is disabled when the cart is empty; a tap on the bar itself still goes
        // through the shared listener.
        tvToCar.setEnabled(num > 0);
    }

    public void setTotalPrice(String price) {
        // The price goes through FormatUtil.getMoney and then into the shared_cart_total string
        // resource.
        tvTotalPrice.setText(getResources().getString(R.string.shared_cart_total, FormatUtil.getMoney(price)));
    }

    /**
     * cart must not be null; its count and price go through the same setters used for the empty
     * start state.
     */
    public void setGoodsCartData(CartBean cart) {
        setGoodsNum(cart.count);
        setTotalPrice(cart.price);
    }

    public void setToCartClickListener(ToCartClickListener toCartClickListener) {
        this.toCartClickListener = toCartClickListener;
    }

    public interface ToCartClickListener {
        void onClick();
    }
}
