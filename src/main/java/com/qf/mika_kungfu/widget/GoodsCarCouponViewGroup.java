/*
 * Shows the coupon applied to a cart in an inline list and lets the user pick another from a
 * bottom dialog. setListCoupon takes the caller's list as the dialog source, then starts a network
 * fetch that appends unexpired coupons to that same list. setGoodsTotalPrice supplies the total
 * that each dialog row is checked against. Choosing an eligible coupon puts it in the inline list
 * through setDefCoupon, reports it to SelectCouponCallBack, then closes the dialog. The dialog and
 * the request both run against AppManager's current activity.
 */
package com.qf.mika_kungfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CouponListBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.http.GoodsController;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 购物车优惠券
 */
public class GoodsCarCouponViewGroup extends RelativeLayout {
    TextView tvAll;
    RecyclerView recyclerViewCoupon;
    CommonAdapter<StoreCouponBean.DataBean.InfoBean> adapterCoupon;
    SelectCouponCallBack selectCouponCallBack;

    /**
     * Source for the dialog rows. setListCoupon replaces the reference, and getData appends to
     * whatever object it holds.
     */
    List<StoreCouponBean.DataBean.InfoBean> listCoupon;
    /**
     * Backs the inline adapter. setDefCoupon keeps it at zero or one entry.
     */
    List<StoreCouponBean.DataBean.InfoBean> listUseCoupon;
    /**
     * Stays 0 until setGoodsTotalPrice is called, so before that only coupons with a limit of 0 or
     * less count as usable.
     */
    float goodsTotalPrice;

    public void setSelectCouponCallBack(SelectCouponCallBack selectCouponCallBack) {
        this.selectCouponCallBack = selectCouponCallBack;
    }

    public GoodsCarCouponViewGroup(Context context) {
        this(context, null);
    }

    public GoodsCarCouponViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCarCouponViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goods_car_coupon, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);

        tvAll = view.findViewById(R.id.tvAll);
        recyclerViewCoupon = view.findViewById(R.id.recyclerViewCoupon);

        initCouponList();

        tvAll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Each click builds a new dialog and a new adapter, so it shows listCoupon as it
                // stands at that moment.
                showCouponDialog();
            }
        });
    }

    private void showCouponDialog() {
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View dialogView) {
                RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // This adapter shows the tvUse label, unlike the inline one.
                recyclerView.setAdapter(new CommonAdapter<StoreCouponBean.DataBean.InfoBean>(getContext(), R.layout.item_goods_car_coupon, listCoupon) {
                    @Override
                    protected void convert(ViewHolder holder, StoreCouponBean.DataBean.InfoBean bean, int position) {
                        holder.setVisible(R.id.tvUse, true);
                        holder.setText(R.id.tvName, bean.name);
                        // Type 2 shows a rate: limit_rate times 10 is subtracted from 100 and
                        // truncated, so "8.5" gives 100 - 85 = 15, shown as "15% 折扣". Other types
                        // show limit_money formatted and followed by VND.
                        if (bean.type == 2) {
                            holder.setText(R.id.tv1, (int) (100 - Float.valueOf(bean.limit_rate) * 10) + "% 折扣");
                        } else {
                            holder.setText(R.id.tv1, FormatUtil.getMoney(bean.limit_money) + " " + "VND");
                        }
                        holder.setText(R.id.tv2, bean.remark);

                        // Shows the "use" label only when limit_val is present and the total is at
                        // least that value. For example, a total of 120 against a limit of 100
                        // qualifies. An empty limit_val always shows the no-use label.
                        if (!TextUtils.isEmpty(listCoupon.get(position).limit_val)) {
                            float limit_val = Float.valueOf(listCoupon.get(position).limit_val);
                            Log.e("xing", "onMultiClick goodsTotalPrice " + goodsTotalPrice);
                            Log.e("xing", "onMultiClick limit_val " + limit_val);
                            //订单价高于折扣基础价才显示使用
                            if (goodsTotalPrice >= limit_val) {
                                holder.setText(R.id.tvUse, getResources().getString(R.string.use));
                            } else {
                                holder.setText(R.id.tvUse, getResources().getString(R.string.no_use));
                            }
                        } else {
                            holder.setText(R.id.tvUse, getResources().getString(R.string.no_use));
                        }

                        // The click checks the condition again against the current total. An empty
                        // limit_val does nothing, a failed check shows a toast, and a pass applies
                        // the coupon and dismisses. The toast path requires the current activity
                        // to be a BaseActivity.
                        holder.getView(R.id.tvUse).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View view) {
                                if (!TextUtils.isEmpty(listCoupon.get(position).limit_val)) {
                                    float limit_val = Float.valueOf(listCoupon.get(position).limit_val);
                                    Log.e("xing", "onMultiClick goodsTotalPrice " + goodsTotalPrice);
                                    Log.e("xing", "onMultiClick limit_val " + limit_val);
                                    if (goodsTotalPrice >= limit_val) {
                                        //更新已用优惠券
                                        setDefCoupon(listCoupon.get(position));
                                        //回调点击优惠券信息
                                        if (selectCouponCallBack != null) {
                                            selectCouponCallBack.onCallBack(listCoupon.get(position));
                                        }
                                        dialog.dismiss();
                                    } else {
                                        ((BaseActivity) AppManager.getAppManager().currentActivity()).showTipToast("不满足使用条件");
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_coupon_list;
            }
        });
    }

    //接收传入的订单总价
    public void setGoodsTotalPrice(float goodsTotalPrice) {
        // Read when rows are bound and when they are clicked, so a later call changes the result
        // of clicks on rows already shown.
        this.goodsTotalPrice = goodsTotalPrice;
        Log.e("xing", "setGoodsTotalPrice goodsTotalPrice " + this.goodsTotalPrice);
    }

    /**
     * Keeps only coupons with a non-empty endtime. The text before the first space is parsed as a
     * yyyy-MM-dd date, and the coupon is kept if that timestamp is not earlier than now. Results
     * are appended without clearing the list or notifying any adapter, so they show in the next
     * dialog opened. A failure leaves the list unchanged.
     */
    private void getData() {
        // Requires the current activity to implement LifecycleOwner, or the cast throws.
        new GoodsController().getCouponList(0, "0", "0", "0", 1, (LifecycleOwner) AppManager.getAppManager().currentActivity(), new onCallBack<CouponListBean>() {
            @Override
            public void onSuccess(CouponListBean bean) {
                for (int i = 0; i < bean.data.info.size(); i++) {
                    StoreCouponBean.DataBean.InfoBean infoBean = bean.data.info.get(i);
                    if (!TextUtils.isEmpty(infoBean.endtime)) {
                        String[] array = infoBean.endtime.split(" ");
                        long t = TimeUtil.dateToTimestamp(array[0], "yyyy-MM-dd");
                        Log.e("xing", "CouponListBean array[0] " + array[0]);
                        Log.e("xing", "CouponListBean t " + t);
                        Log.e("xing", "CouponListBean System.currentTimeMillis() " + System.currentTimeMillis());
                        if (t >= System.currentTimeMillis()) {
                            listCoupon.add(infoBean);
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void initCouponList() {
        // Nested scrolling is turned off so this list scrolls together with its parent.
        recyclerViewCoupon.setNestedScrollingEnabled(false);
        recyclerViewCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        listCoupon = new ArrayList<>();
        listUseCoupon = new ArrayList<>();
        // Inline rows hide tvUse and show the coupon's desc instead of a computed discount.
        adapterCoupon = new CommonAdapter<StoreCouponBean.DataBean.InfoBean>(getContext(), R.layout.item_goods_car_coupon, listUseCoupon) {
            @Override
            protected void convert(ViewHolder holder, StoreCouponBean.DataBean.InfoBean bean, int position) {
                holder.setVisible(R.id.tvUse, false);
                holder.setText(R.id.tvName, bean.name + "");
                holder.setText(R.id.tv1, bean.desc);
                holder.setText(R.id.tv2, bean.remark);
            }
        };
        recyclerViewCoupon.setAdapter(adapterCoupon);
    }

    /**
     * list must be non-null. getData then adds to this same object, so the caller's list also
     * grows.
     */
    public void setListCoupon(List<StoreCouponBean.DataBean.InfoBean> list) {
        this.listCoupon = list;
        Log.e("xing", "initData setListCoupon " + list.size());
        getData();
    }

    /**
     * Passing null clears the inline list. The adapter refresh is posted to the RecyclerView's
     * message queue, so it runs after the calling code returns.
     */
    public void setDefCoupon(StoreCouponBean.DataBean.InfoBean defCoupon) {
        this.defCoupon = defCoupon;
        Log.e("xing", "initData setDefCoupon " + defCoupon);
        // listUseCoupon is created in init, so after construction this check always passes.
        if (listUseCoupon != null) {
            listUseCoupon.clear();
            if (defCoupon != null) {
                listUseCoupon.add(defCoupon);
            }
            recyclerViewCoupon.post(new Runnable() {
                @Override
                public void run() {
                    adapterCoupon.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds the coupon last passed to setDefCoupon; it is null after clearing.
     */
    StoreCouponBean.DataBean.InfoBean defCoupon;

    /**
     * Called after the chosen coupon is already in the inline list and before the dialog is
     * dismissed.
     */
    public interface SelectCouponCallBack {
        void onCallBack(StoreCouponBean.DataBean.InfoBean infoBean);
    }

}
