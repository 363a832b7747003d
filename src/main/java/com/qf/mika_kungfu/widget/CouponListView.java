/*
 * A coupon picker that loads coupons from the server and shows them as a vertical list, followed
 * by a centred text option for using no coupon. A skeleton placeholder covers the view from
 * construction until the request succeeds or fails. setUsetype stores the filter, store and amount
 * and starts the load. setData then fills the list in place, re-marks the previously chosen coupon
 * by id and reports the count. Taps either mark one coupon and report it, or report null from the
 * no-coupon option, all through CouponCallBack.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseToastActivity;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CouponListBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.util.XUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponListView extends LinearLayout {

    RecyclerView recyclerView;
    /**
     * Owned by this view and handed to the adapter once; setData only clears and refills it, so
     * the adapter always reads the same instance.
     */
    List<CouponListBean.DataBean.InfoBean> list;
    CommonAdapter<CouponListBean.DataBean.InfoBean> adapter;


    TextView tvNoUse;
    public CouponListView(Context context) {
        this(context, null);
    }

    public CouponListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    String currentCouponId;//回显已选中的优惠券

    private void init(Context context) {
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        // convert picks the check icon from isSelected and the whole colour scheme from usetype,
        // so one row layout serves both the selectable and the read-only list.
        adapter = new CommonAdapter<CouponListBean.DataBean.InfoBean>(getContext(), R.layout.item_coupon, list) {
            @Override
            protected void convert(ViewHolder holder, CouponListBean.DataBean.InfoBean infoBean, int position) {
                if (infoBean.isSelected) {
                    holder.setBackgroundDrawable(R.id.viewCheck, getResources().getDrawable(R.drawable.icon_success));
                } else {
                    holder.setBackgroundDrawable(R.id.viewCheck, getResources().getDrawable(R.drawable.bg_oval_stroke_main));
                }
                holder.setText(R.id.tvPrice, infoBean.limit);
                holder.setText(R.id.tvName, infoBean.name);
                holder.setText(R.id.tvTime, infoBean.endtime);
                holder.setText(R.id.tv0, infoBean.text);
                DashGapLineView view = holder.getView(R.id.line);
                // Only usetype 1 shows the check circle and the main colour. Every other value,
                // including the default 0, hides the check and draws the row in grey.
                if (usetype == 1) {
                    holder.setVisible(R.id.viewCheck, true);
                    holder.setBackgroundDrawable(R.id.clRoot, getResources().getDrawable(R.drawable.bg_radiu16_fef4f2));
                    view.setColor(Color.parseColor("#E7B5FF"));
                    holder.setTextColor(R.id.tvPrice, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvUnit, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tv0, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvName, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvTime, getResources().getColor(R.color.main_color));
                } else {
                    holder.setVisible(R.id.viewCheck, false);
                    holder.setBackgroundDrawable(R.id.clRoot, getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                    view.setColor(Color.parseColor("#6F6F6F"));
                    holder.setTextColor(R.id.tvPrice, getResources().getColor(R.color.color_6f));
                    holder.setTextColor(R.id.tvUnit, getResources().getColor(R.color.color_6f));
                    holder.setTextColor(R.id.tv0, getResources().getColor(R.color.color_6f));
                    holder.setTextColor(R.id.tvName, getResources().getColor(R.color.color_6f));
                    holder.setTextColor(R.id.tvTime, getResources().getColor(R.color.color_6f));
                }
            }

        }.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Rows are not selectable when usetype is 2, but type 0 still accepts taps.
                if (usetype == 2) return;
                // Single selection: with 4 coupons, tapping position 2 sets index 2 true and
                // indexes 0, 1 and 3 false, clearing any earlier choice, including one restored
                // from currentCouponId.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelected = position == i;
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                if (couponCallBack != null) {
                    // Reports the tapped bean itself, so the receiver sees the same object whose
                    // isSelected flag was just set.
                    couponCallBack.selectedCallBack(list.get(position));
                }
            }
        });

        addView(recyclerView);
        // Tapping this option reports null through selectedCallBack, which the receiver must treat
        // as "no coupon". It is sized 14dp in pixels, with 40dp above and 60dp below.
        tvNoUse = new TextView(getContext());
        XUtil.setTextViewSizePx(tvNoUse, DisplayUtil.dip2px(getContext(), 14));
        tvNoUse.setText(getResources().getString(R.string.no_use_coupon));
        tvNoUse.setTextColor(getResources().getColor(R.color.color_text));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(getContext(), 40);
        params.bottomMargin = DisplayUtil.dip2px(getContext(), 60);
        tvNoUse.setLayoutParams(params);
        addView(tvNoUse);
        tvNoUse.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (couponCallBack != null) {
                    couponCallBack.selectedCallBack(null);
                }
            }
        });

        // Bound to this whole view and shown at once, so the list is covered until getData's
        // callback hides it.
        skeletonScreen = Skeleton.bind(CouponListView.this)
                .load(R.layout.layout_logo_skeleton)
                .duration(800)
                .angle(30)
                .color(R.color.shimmer_color_for_image)
                .show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * Stays 0 until setUsetype is called. The adapter and the click listener read it every time a
     * row is bound or tapped.
     */
    int usetype;

    /**
     * Call setCouponCallBack and setCurrentId before this method, because the count callback and
     * the id matching only happen when the response arrives.
     */
    public void setUsetype(int usetype, String store_id, String money) {
        this.usetype = usetype;
        this.store_id = store_id;
        this.money = money;
        //0.全部  1.可用  2. 不可用
        if (usetype == 2) {
            // INVISIBLE rather than GONE, so the option's space and margins stay in the layout for
            // the read-only list.
            if (tvNoUse != null) tvNoUse.setVisibility(INVISIBLE);

        }
        getData();
    }

    String store_id;
    /**
     * Sent as "0" unless setUsetype supplies an amount.
     */
    String money = "0";

    private void getData() {
        // Always asks for the first page. The current activity serves as the LifecycleOwner, tying
        // the request to that screen.
        new GoodsController().getCouponList(usetype, money, "0", store_id, NetWorkLink.first_page, (LifecycleOwner) AppManager.getAppManager().currentActivity(), new onCallBack<CouponListBean>() {
            @Override
            public void onSuccess(CouponListBean couponListBean) {
                if (skeletonScreen!=null)skeletonScreen.hide();
                setData(couponListBean.data.info);

            }

            @Override
            public void onFail(String msg) {
                if (skeletonScreen!=null)skeletonScreen.hide();
                // On failure the list keeps its previous contents and is only redrawn before the
                // error toast appears.
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showErrorToast(msg);
            }
        });
    }

    private void setData(List<CouponListBean.DataBean.InfoBean> data) {
        // Each successful load replaces the contents entirely, so flags set by earlier taps do not
        // carry over unless the new beans match currentCouponId.
        list.clear();
        list.addAll(data);
        for (int i = 0; i < list.size(); i++) {
            // The isEmpty check means a null or empty id selects nothing. Every bean whose id
            // equals it is marked.
            if (!TextUtils.isEmpty(currentCouponId) && currentCouponId.equals(list.get(i).id)) {
                list.get(i).isSelected = true;
            }
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        if (couponCallBack != null) {
            // Reported after every successful load, 0 included, so the host can react to an empty
            // list.
            couponCallBack.countCallBack(list.size());
        }
    }

    CouponCallBack couponCallBack;

    public void setCouponCallBack(CouponCallBack couponCallBack) {
        this.couponCallBack = couponCallBack;
    }


    private SkeletonScreen skeletonScreen;

    /**
     * countCallBack fires after each successful load, and selectedCallBack fires on a row tap or,
     * with null, on the no-coupon option.
     */
    public interface CouponCallBack {
        void countCallBack(int count);

        void selectedCallBack(CouponListBean.DataBean.InfoBean infoBean);
    }

    /**
     * Only stores the id and redraws; isSelected is set from it on the next setData, so it must be
     * set before the data loads to be shown.
     */
    public void setCurrentId(String s) {
        this.currentCouponId = s;
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
