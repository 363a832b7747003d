/*
 * Builds one row in code for each added-service bean and keeps two parallel lists indexed by row
 * position: the beans and a count per row. setData clears and rebuilds both lists, seeding each
 * count from the bean's price.count. The minus and plus buttons call changeCount, which keeps the
 * count between 0 and MAX_COUNT, updates that row's number and hands every row's count to the
 * AddCallBack as a map. Taps never write back into the beans, so the counts live only in this
 * view.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarDetailBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The added services of a rental car, one row each (picture, name, description, unit price) with
 * minus and plus buttons. Every change reports the counts of all rows, keyed by row index.
 */
public class AddValueServiceViewGroup extends LinearLayout {
    /**
     * Upper bound for one row; a plus tap at 99 is ignored.
     */
    private static final int MAX_COUNT = 99;

    private final List<CarDetailBean.DataBean.InfoBean.AddedServiceBean> list = new ArrayList<>();
    /**
     * Always the same length and order as list; counts.get(i) is the number shown in row i.
     */
    private final List<Integer> counts = new ArrayList<>();
    private AddCallBack addCallBack;

    public AddValueServiceViewGroup(Context context) {
        this(context, null);
    }

    public AddValueServiceViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAddCallBack(AddCallBack addCallBack) {
        this.addCallBack = addCallBack;
    }

    /**
     * Rebuilds the rows. Each row starts from the count already in its bean.
     */
    public void setData(List<CarDetailBean.DataBean.InfoBean.AddedServiceBean> data) {
        // Old rows and counts are dropped first, so indexes from an earlier call never mix with
        // new ones; null data leaves the group empty.
        removeAllViews();
        list.clear();
        counts.clear();
        if (data == null) {
            return;
        }
        list.addAll(data);
        for (int i = 0; i < list.size(); i++) {
            CarDetailBean.DataBean.InfoBean.AddedServiceBean bean = list.get(i);
            // A bean without a price starts at 0.
            counts.add(bean.price != null ? bean.price.count : 0);
            addView(createRow(i, bean));
        }
    }

    /**
     * index is captured by both click listeners, so it must stay the row's position in counts;
     * rows are built only in setData, which keeps this true.
     */
    private View createRow(final int index, CarDetailBean.DataBean.InfoBean.AddedServiceBean bean) {
        Context context = getContext();
        int dp8 = DisplayUtil.dip2px(context, 8);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp8, 0, dp8);

        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = DisplayUtil.dip2px(context, 48);
        row.addView(iv, new LayoutParams(size, size));
        ImageUtil.setImage(context, bean.image, iv, R.drawable.icon_mika);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        LayoutParams textsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textsParams.leftMargin = dp8;
        row.addView(texts, textsParams);
        texts.addView(createText(bean.name, 14, Color.parseColor("#1A1A1A")));
        texts.addView(createText(bean.desc, 12, Color.parseColor("#6F6F6F")));
        // Without a price, the third line is empty text, so every row keeps three text lines.
        String price = bean.price != null ? bean.price.value : null;
        texts.addView(createText(price == null ? "" : "₫ " + FormatUtil.getMoney(price), 13, Color.parseColor("#E8542E")));

        final TextView tvSub = createButton("-");
        // tvNum is handed to changeCount so that an update touches only this row's number.
        final TextView tvNum = createText(String.valueOf(counts.get(index)), 14, Color.parseColor("#1A1A1A"));
        tvNum.setGravity(Gravity.CENTER);
        final TextView tvAdd = createButton("+");
        row.addView(tvSub);
        row.addView(tvNum, new LayoutParams(DisplayUtil.dip2px(context, 32), LayoutParams.WRAP_CONTENT));
        row.addView(tvAdd);

        tvSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(index, -1, tvNum);
            }
        });
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(index, 1, tvNum);
            }
        });
        return row;
    }

    private void changeCount(int index, int delta, TextView tvNum) {
        // Example: a count of 0 with minus gives -1, which is rejected with no change and no
        // callback; a count of 98 with plus gives 99, which is accepted.
        int count = counts.get(index) + delta;
        if (count < 0 || count > MAX_COUNT) {
            return;
        }
        counts.set(index, count);
        tvNum.setText(String.valueOf(count));
        if (addCallBack != null) {
            // LinkedHashMap keeps the keys in row order, and every row is included, not only the
            // one that changed. Example: counts [1,0,2] and a plus on row 1 give {0=1, 1=1, 2=2}.
            Map<Integer, Integer> map = new LinkedHashMap<>();
            for (int i = 0; i < counts.size(); i++) {
                map.put(i, counts.get(i));
            }
            addCallBack.callBack(map);
        }
    }

    private TextView createText(String text, int sizeSp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * The 28dp square size is set as the button's own layout params, so row.addView(tvSub) without
     * params keeps it.
     */
    private TextView createButton(String text) {
        TextView tv = createText(text, 16, Color.parseColor("#1A1A1A"));
        int size = DisplayUtil.dip2px(getContext(), 28);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bg_radiu4_stroke_a8);
        tv.setLayoutParams(new LayoutParams(size, size));
        return tv;
    }

    public interface AddCallBack {
        /**
         * @param map row index to the count picked for that row, for every row
         */
        void callBack(Map<Integer, Integer> map);
    }
}
