/*
 * Renders a store's bottom cart bar: the bag icon with an item count, the cart price, delivery and
 * group-buy buttons, and a coupon or free-shipping hint with a read-only progress bar. The caller
 * drives it through setGoodsCartData. That method first picks a button arrangement from type and
 * the two flags, then either measures the cart against a free-shipping threshold or picks a coupon
 * from the list. The result of that check is left in defCoupon for getDefCoupon, and the bar is
 * moved through setBarprogress and setProgress. Clicks on the bar are forwarded to the registered
 * ToCartClickListener.
 */
package com.qf.mika_kungfu.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CartBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.util.XUtil;

import java.util.List;

/**
 * The LayoutParams casts below resolve to RelativeLayout.LayoutParams, so the inflated children
 * they touch must sit directly in a RelativeLayout in the layout file.
 */
public class FoodBottomGoodsCar3View extends RelativeLayout {
    View rlBg;
    TextView tvCenterTxt;
    TextView tvDesc, tvPrice, tvPriceUnit, tvOldPrice, tvDeliveryBtn;
    TextView tvGroupBuy, tvCount, tvCoupon;
    ImageView ivBags;
    SeekBar seekBar;
    ToCartClickListener toCartClickListener;
    ConstraintLayout clCoupon;
    /**
     * Holds the last coupon list given to setGoodsCartData, stored as passed, including null.
     */
    List<StoreCouponBean.DataBean.InfoBean> listCoupon;
    /**
     * Coupon whose threshold the current cart meets, or null when none applies or a free-shipping
     * threshold is active.
     */
    StoreCouponBean.DataBean.InfoBean defCoupon;
    /**
     * Kept across calls: it is only overwritten when a non-empty value is passed, so an empty or
     * null argument reuses the previous threshold.
     */
    double freeShipping;// 免邮标准

    public FoodBottomGoodsCar3View(Context context) {
        this(context, null);
    }

    public FoodBottomGoodsCar3View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodBottomGoodsCar3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflating with a null parent yields no layout params, so explicit MATCH_PARENT/WRAP_CONTENT
     * params are set before the view is added.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_food_bottom_goods_car3, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);
        rlBg = view.findViewById(R.id.rlBg);
        tvCenterTxt = view.findViewById(R.id.tvCenterTxt);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvPriceUnit = view.findViewById(R.id.tvPriceUnit);
        tvOldPrice = view.findViewById(R.id.tvOldPrice);
        tvDeliveryBtn = view.findViewById(R.id.tvDeliveryBtn);
        tvGroupBuy = view.findViewById(R.id.tvGroupBuy);
        tvCount = view.findViewById(R.id.tvCount);
        ivBags = view.findViewById(R.id.ivBags);
        clCoupon = view.findViewById(R.id.clCoupon);
        tvCoupon = view.findViewById(R.id.tvCoupon);
        seekBar = view.findViewById(R.id.seekBar);
        // The bar is display-only: disabled and without a thumb, it changes only through
        // setBarprogress.
        seekBar.setEnabled(false);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_seekbar_main));
        seekBar.setThumb(null);
        // The centre text and the delivery button both lead to onClickToCart. A null listener
        // makes every click a no-op.
        tvCenterTxt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (toCartClickListener == null) {
                    return;
                }
                toCartClickListener.onClickToCart();
            }
        });
        tvDeliveryBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (toCartClickListener == null) {
                    return;
                }
                toCartClickListener.onClickToCart();
            }
        });
        tvGroupBuy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (toCartClickListener == null) {
                    return;
                }
                toCartClickListener.onClickGroupBuy();
            }
        });

    }

    public List<StoreCouponBean.DataBean.InfoBean> getListCoupon() {
        return listCoupon;
    }

    /**
     * The price strings and discount must parse as numbers, or valueOf throws
     * NumberFormatException. When type is not 0, cart and both flags must be non-null because they
     * are read directly.
     */
    public void setGoodsCartData(CartBean cart, String discount, String about_duration, int type, String group_buy_flag, String delivery_flag, String freeShipping, List<StoreCouponBean.DataBean.InfoBean> list) {
        listCoupon = list;
        // Type 0 shows only the centre text and returns before any coupon logic. listCoupon is
        // updated, but defCoupon, freeShipping and the bar keep their earlier state.
        if (type == 0) {
            rlBg.setBackgroundResource(R.drawable.bg_radiu15_85);
            tvCenterTxt.setVisibility(VISIBLE);
            ivBags.setVisibility(INVISIBLE);
            tvDeliveryBtn.setVisibility(INVISIBLE);
            tvGroupBuy.setVisibility(INVISIBLE);
            tvPriceUnit.setVisibility(INVISIBLE);
            tvPrice.setVisibility(INVISIBLE);
            tvOldPrice.setVisibility(INVISIBLE);
            tvDesc.setVisibility(INVISIBLE);
            return;
        } else {
            rlBg.setBackgroundResource(R.drawable.bg_radiu20_00);
            tvCenterTxt.setVisibility(GONE);
            ivBags.setVisibility(VISIBLE);
            // A zero count hides the badge with INVISIBLE rather than GONE, so the badge's space
            // stays reserved.
            if (cart.count == 0) {
                tvCount.setVisibility(INVISIBLE);
            } else {
                tvCount.setVisibility(VISIBLE);
                tvCount.setText(cart.count + "");
            }

            // Both modes on: the background spans the full width and the two buttons sit side by
            // side on the right, so no old price is shown.
            if (delivery_flag.equals("1") && group_buy_flag.equals("1")) {
                tvDeliveryBtn.setVisibility(VISIBLE);
                tvGroupBuy.setVisibility(VISIBLE);
                tvPriceUnit.setVisibility(VISIBLE);
                tvPrice.setVisibility(VISIBLE);
                tvOldPrice.setVisibility(GONE);
                tvDesc.setVisibility(VISIBLE);
                LayoutParams rightParams = (LayoutParams) rlBg.getLayoutParams();
                rightParams.width = LayoutParams.MATCH_PARENT;
                rlBg.setLayoutParams(rightParams);
                int height = DisplayUtil.dip2px(getContext(), 42);
                int width = DisplayUtil.dip2px(getContext(), 80);
                // Group-buy is pinned to the right edge with an 8dp margin. Both buttons get the
                // same 80x42dp size and 12dp text.
                LayoutParams rlType = (LayoutParams) tvGroupBuy.getLayoutParams();
                rlType.height = height;
                rlType.width = width;
                rlType.rightMargin = DisplayUtil.dip2px(getContext(), 8);
                rlType.addRule(RelativeLayout.CENTER_VERTICAL);
                rlType.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tvGroupBuy.setLayoutParams(rlType);
                XUtil.setTextViewSizePx(tvGroupBuy, DisplayUtil.dip2px(getContext(), 12));
                LayoutParams rlTypeLeft = (LayoutParams) tvDeliveryBtn.getLayoutParams();
                rlTypeLeft.height = height;
                rlTypeLeft.width = width;
                // The delivery button's right-align rule is removed so that LEFT_OF places it just
                // before the group-buy button. With both rules, it would overlap group-buy at the
                // right edge.
                rlTypeLeft.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlTypeLeft.addRule(RelativeLayout.CENTER_VERTICAL);
                rlTypeLeft.addRule(RelativeLayout.LEFT_OF, tvGroupBuy.getId());
                tvDeliveryBtn.setLayoutParams(rlTypeLeft);
                XUtil.setTextViewSizePx(tvDeliveryBtn, DisplayUtil.dip2px(getContext(), 12));

                // An empty cart switches to the gray bag icon and muted backgrounds with white
                // text. A non-empty cart gets highlighted buttons.
                if (cart.count == 0) {
                    rlBg.setBackgroundResource(R.drawable.bg_radiu20_gradient_58);
                    tvGroupBuy.setBackgroundResource(R.drawable.bg_right_radiu20_79);
                    tvGroupBuy.setTextColor(0XFFFFFFFF);
                    tvDeliveryBtn.setBackgroundResource(R.drawable.bg_left_radiu20_a6);
                    tvDeliveryBtn.setTextColor(0XFFFFFFFF);
                    ivBags.setImageResource(R.mipmap.icon_shopping_bags_gray);
                } else {
                    rlBg.setBackgroundResource(R.drawable.bg_radiu20_00);
                    tvGroupBuy.setBackgroundResource(R.drawable.bg_right_radiu16_ffd000);
                    tvDeliveryBtn.setBackgroundResource(R.drawable.bg_left_radiu16_white);
                    tvGroupBuy.setTextColor(0XFF000000);
                    tvDeliveryBtn.setTextColor(getResources().getColor(R.color.main_color));
                    ivBags.setImageResource(R.mipmap.icon_shopping_bags);
                }
                tvPrice.setText(FormatUtil.getMoney(cart.price));
                tvDesc.setText(getResources().getString(R.string.about_deliver_time, about_duration));

            } else if (delivery_flag.equals("1")) {
                tvDeliveryBtn.setVisibility(VISIBLE);
                tvGroupBuy.setVisibility(GONE);
                tvPriceUnit.setVisibility(VISIBLE);
                tvPrice.setVisibility(VISIBLE);
                tvOldPrice.setVisibility(GONE);
                tvDesc.setVisibility(VISIBLE);
                tvDeliveryBtn.setBackgroundResource(R.drawable.bg_right_radiu30_ffd000);
                LayoutParams rlBgParams = (LayoutParams) rlBg.getLayoutParams();
                rlBgParams.addRule(RelativeLayout.LEFT_OF, tvDeliveryBtn.getId());
                rlBg.setLayoutParams(rlBgParams);
                rlBg.setBackgroundResource(R.drawable.bg_left_radiu20_00);
                if (cart.count == 0) {
                    rlBg.setBackgroundResource(R.drawable.bg_left_radiu20_gradient_58);
                    tvDeliveryBtn.setBackgroundResource(R.drawable.bg_right_radiu20_79);
                    tvDeliveryBtn.setTextColor(0XFFFFFFFF);
                    ivBags.setImageResource(R.mipmap.icon_shopping_bags_gray);
                } else {
                    rlBg.setBackgroundResource(R.drawable.bg_left_radiu20_00);
                    tvDeliveryBtn.setBackgroundResource(R.drawable.bg_right_radiu30_ffd000);
                    tvDeliveryBtn.setTextColor(0XFF000000);
                    ivBags.setImageResource(R.mipmap.icon_shopping_bags);
                }
                tvPrice.setText(FormatUtil.getMoney(cart.price));
                tvDesc.setText(getResources().getString(R.string.about_deliver_time, about_duration));

            } else if (group_buy_flag.equals("1")) {
                tvDeliveryBtn.setVisibility(GONE);
                tvGroupBuy.setVisibility(VISIBLE);
                tvPriceUnit.setVisibility(VISIBLE);
                tvPrice.setVisibility(VISIBLE);
                tvOldPrice.setVisibility(VISIBLE);
                tvDesc.setVisibility(VISIBLE);
                LayoutParams rlBgParams = (LayoutParams) rlBg.getLayoutParams();
                rlBgParams.addRule(RelativeLayout.LEFT_OF, tvGroupBuy.getId());
                rlBg.setLayoutParams(rlBgParams);
                if (cart.count == 0) {
                    rlBg.setBackgroundResource(R.drawable.bg_left_radiu20_gradient_58);
                    tvGroupBuy.setBackgroundResource(R.drawable.bg_right_radiu20_79);
                    tvGroupBuy.setTextColor(0XFFFFFFFF);
                    ivBags.setImageResource(R.mipmap.icon_shopping_bags_gray);
                } else {
                    rlBg.setBackgroundResource(R.drawable.bg_left_radiu20_gradient_main);
                    tvGroupBuy.setBackgroundResource(R.drawable.bg_right_radiu30_ffd000);
                    tvGroupBuy.setTextColor(0XFF000000);
                    ivBags.setImageResource(R.mipmap.icon_shopping_bags);
                }
                // discount is a multiplier. For example, price 100 with discount 0.8 gives
                // groupPrice 80 and saveGroupPrice 20, so 80 is shown and the text mentions 20
                // saved.
                float groupPrice = Float.valueOf(cart.price) * Float.valueOf(discount);
                float saveGroupPrice = Float.valueOf(cart.price) - groupPrice;
                tvOldPrice.setText(getResources().getString(R.string.money_sign) + FormatUtil.getMoney(cart.price));
                tvPrice.setText(FormatUtil.getMoney(groupPrice));
                tvDesc.setText(getResources().getString(R.string.discount_compared) + "₫" + FormatUtil.getMoney(saveGroupPrice));
            }

        }
        // A non-empty threshold clears defCoupon, because the free-shipping path below never sets
        // a coupon.
        if (!TextUtils.isEmpty(freeShipping)) {
            defCoupon = null;
            this.freeShipping = Double.valueOf(freeShipping);
        }

        // The threshold checks below compare against the full cart price, not the discounted group
        // price.
        Double standard = Double.valueOf(cart.price);

        // A non-zero threshold takes priority over the coupon list, even when the list is
        // non-empty.
        if (this.freeShipping != 0) {// 免邮
            if (cart.count > 0) {
                clCoupon.setVisibility(VISIBLE);
                int diff = 0;
                // The comparison is strict, so a price exactly equal to the threshold falls into
                // the else branch and shows a gap of 0.
                if (standard > this.freeShipping) {
                    tvCoupon.setText(getContext().getResources().getString(R.string.enjoy_free_service_fee));
                } else {
                    // The gap is truncated to an int. For example, threshold 100 and price 72.5
                    // give 27.5, which becomes 27.
                    diff = (int) (this.freeShipping - standard);
                    tvCoupon.setText(getContext().getResources().getString(R.string.buy_again_enjoy_free_service_fee, "₫" + FormatUtil.getMoney(diff)));
                }
            } else {
                // The hint text is prepared with the full threshold while the row stays hidden for
                // an empty cart.
                tvCoupon.setText(getContext().getResources().getString(R.string.buy_again_enjoy_free_service_fee, "₫" + FormatUtil.getMoney("" + this.freeShipping)));
                clCoupon.setVisibility(GONE);
                seekBar.setProgress(0);
            }
            setBarprogress(this.freeShipping, standard);
        } else if (list != null && list.size() > 0) {
            if (cart.count > 0) {
                clCoupon.setVisibility(VISIBLE);
                // Picks a coupon: any limit_type "0" coupon sets val to 0 and wins unless a later
                // one replaces it. Among "1" coupons, the smallest limit_val wins. Entries with an
                // empty limit_type are skipped. If nothing matches, index stays 0. Example:
                // limit_vals 50 and 30 with types "1", then a "0" coupon, give index 2.
                double val = Double.MAX_VALUE;
                int index = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).limit_type)) {
                        continue;
                    }
                    if (list.get(i).limit_type.equals("0")) {// 无门槛
                        index = i;
                        val = 0;
                    } else if (list.get(i).limit_type.equals("1")) {// 满多少元可用

                        Double tempVal = Double.valueOf(list.get(i).limit_val);
                        // Strict less-than means the first of several equal limit_val values is
                        // kept.
                        if (tempVal < val) {
                            val = tempVal;
                            index = i;
                        }
                    }
                }

                defCoupon = list.get(index);
                // Type 1 subtracts a fixed limit_money. For example, price 120, threshold 100 and
                // limit_money 10 show 110. A price of 80 instead shows "buy 20 more" and clears
                // defCoupon.
                if (defCoupon.type == 1) {
                    double limitVal = Double.valueOf(defCoupon.limit_val);
                    double useVal = Double.valueOf(defCoupon.limit_money);
                    double threshold;
                    if (!TextUtils.isEmpty(defCoupon.limit_type) && defCoupon.limit_type.equals("0")) {// 无门槛
                        threshold = 0.0;
                    } else {
                        threshold = limitVal;
                    }
                    if (standard >= threshold) {
                        tvCoupon.setText(getContext().getResources().getString(R.string.enjoyed, defCoupon.name));
                        tvPrice.setText(FormatUtil.getMoney("" + (Double.valueOf(cart.price) - useVal)));
                    } else {
                        double diff = threshold - standard;
                        tvCoupon.setText(getContext().getResources().getString(R.string.buy_again_enjoy, "₫" + FormatUtil.getMoney("" + diff), defCoupon.name));
                        defCoupon = null;
                    }
                    setBarprogress(threshold, standard);
                } else if (defCoupon.type == 2) {
                    double limitRate = Double.valueOf(defCoupon.limit_rate);// 折扣
                    double limitVal = Double.valueOf(defCoupon.limit_val);
                    double threshold;
                    if (!TextUtils.isEmpty(defCoupon.limit_type) && defCoupon.limit_type.equals("0")) {// 无门槛
                        threshold = 0.0;
                    } else {
                        threshold = limitVal;
                    }
                    if (standard >= threshold) {
                        tvCoupon.setText(getContext().getResources().getString(R.string.enjoyed, defCoupon.name));
                        // The result is computed in float precision before formatting, so large
                        // prices may lose cents.
                        tvPrice.setText("" + FormatUtil.getMoney((float) (standard * (float) limitRate / 10.0)));
                    } else {
                        double diff = threshold - standard;
                        tvCoupon.setText(getContext().getResources().getString(R.string.buy_again_enjoy, "₫" + FormatUtil.getMoney("" + diff), defCoupon.name));
                        defCoupon = null;
                    }
                    setBarprogress(threshold, standard);
                }
            } else {
                clCoupon.setVisibility(GONE);
                defCoupon = null;
                seekBar.setProgress(0);
            }

        } else {
            clCoupon.setVisibility(GONE);
            defCoupon = null;
            seekBar.setProgress(0);
        }

    }

    public StoreCouponBean.DataBean.InfoBean getDefCoupon() {
        return defCoupon;
    }

    /**
     * Values are scaled by 10 to keep one decimal in the integer bar. For example, maxND 100 and
     * nowND 72.5 give max 1000 and progress 725.
     */
    private void setBarprogress(double maxND, Double nowND) {
        seekBar.setEnabled(false);
        int max = ((int) (10 * maxND));
        int progress = (int) (10 * nowND);
        // A zero threshold would give a zero-length bar, so max becomes 100. With a zero
        // threshold, a price of 5 gives progress 50 (half full), and any price of 10 or more fills
        // it.
        if (max == 0)
            max = 100;
        // When both the threshold and the scaled price are 0, the bar is shown full instead of
        // empty.
        if (progress == 0 && maxND == 0)
            progress = max;
        // Progress is clamped so that exceeding the threshold simply shows a full bar.
        if (progress > max)
            progress = max;
        // If the bar already shows the target on the same scale, no animation starts. Otherwise it
        // animates from the current progress.
        if (seekBar.getMax() == max) {
            if (seekBar.getProgress() == progress) {
                return;
            } else {
                setProgress(seekBar.getProgress(), progress);
            }

        } else {
            // The new max is set before animating because SeekBar clamps progress to its max.
            // Setting it afterwards would cut an animation toward a larger target.
            seekBar.setMax(max);
            if (seekBar.getProgress() == progress) {
                return;
            } else {
                setProgress(seekBar.getProgress(), progress);
            }
        }
    }

    /**
     * Last integer the animator pushed to the bar. It is reset per animation so that repeated
     * animated values skip redundant setProgress calls.
     */
    int lastValue = 0;

    /**
     * Runs a 300 ms linear ValueAnimator from start to end and writes each new integer to the bar.
     */
    private void setProgress(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        lastValue = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The update fires every frame, but the int value often repeats, so only changes
                // reach the bar. Because lastValue starts at 0, a first frame value of 0 is
                // skipped.
                if (lastValue == value) {
                    return;
                }
                lastValue = value;
                seekBar.setProgress(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void setToCartClickListener(ToCartClickListener toCartClickListener) {
        this.toCartClickListener = toCartClickListener;
    }

    public ImageView getCartView() {
        return ivBags;
    }

    /**
     * onClickToCart comes from the centre text or the delivery button. onClickGroupBuy comes from
     * the group-buy button.
     */
    public interface ToCartClickListener {
        void onClickToCart();

        void onClickGroupBuy();
    }
}
