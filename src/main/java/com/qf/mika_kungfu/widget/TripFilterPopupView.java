/*
 * A PartShadowPopupView whose content onCreate builds in code: rating options, award options from
 * the given list, an "Any type" toggle, and Reset and Confirm buttons. The rating and award
 * choices are kept in scoreIndex and awardIndex, and the any-type toggle in tvAnyType's selected
 * state; each tap changes one of these, and refresh then recolours every option from them. The
 * types list belongs to the caller: the popup reads which type is checked, and on Confirm with
 * "Any type" on it clears isCheck on every type before reporting.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.DisplayUtil;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AwardListBean;
import com.qf.mika_kungfu.view.index.trip.TripIndexActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter of the trip search under its anchor: minimum rating (3+, 4+, 5), award, and "any type",
 * which clears the chosen trip type. Confirm reports the rating index, the award index into the
 * given list and the position of the checked type; -1 means none in each.
 */
public class TripFilterPopupView extends PartShadowPopupView {
    /**
     * The position in this array is the scoreIndex reported on Confirm.
     */
    private static final String[] SCORES = {"3+", "4+", "5"};

    /**
     * Held by reference, so clearTypes changes the caller's beans directly.
     */
    private final List<TripIndexActivity.TripTypeBean> types;
    private final List<AwardListBean.DataBean.InfoBean> awards;
    private final OnConfirmCallBack onConfirmCallBack;

    private final List<TextView> scoreViews = new ArrayList<>();
    private final List<TextView> awardViews = new ArrayList<>();
    private TextView tvAnyType;
    /**
     * Both start at -1, meaning nothing chosen, for each new popup.
     */
    private int scoreIndex = -1;
    private int awardIndex = -1;

    public TripFilterPopupView(Context context, List<TripIndexActivity.TripTypeBean> types,
                               List<AwardListBean.DataBean.InfoBean> awards, OnConfirmCallBack onConfirmCallBack) {
        super(context);
        this.types = types;
        this.awards = awards;
        this.onConfirmCallBack = onConfirmCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        int dp16 = DisplayUtil.dip2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(dp16, dp16, dp16, dp16);
        // taps inside the panel must not reach the shade, which dismisses
        content.setClickable(true);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        content.addView(createTitle("Rating"));
        LinearLayout scoreRow = createRow();
        for (int i = 0; i < SCORES.length; i++) {
            final int index = i;
            TextView tv = createOption(SCORES[i]);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the chosen rating again clears it (1, then 1 again, gives -1); any
                    // other index replaces it, so at most one rating is chosen.
                    scoreIndex = scoreIndex == index ? -1 : index;
                    refresh();
                }
            });
            scoreViews.add(tv);
            scoreRow.addView(tv);
        }
        content.addView(scoreRow);

        // Without awards, the whole section is left out and awardIndex stays -1.
        if (awards != null && awards.size() > 0) {
            content.addView(createTitle("Award"));
            LinearLayout awardRow = null;
            for (int i = 0; i < awards.size(); i++) {
                // three awards per row
                if (i % 3 == 0) {
                    // Indexes 0-2 share the first row and 3-5 the second; a last row with fewer
                    // options stretches them, since each takes an equal weight.
                    awardRow = createRow();
                    content.addView(awardRow);
                }
                final int index = i;
                // The label is built from the award's id.
                TextView tv = createOption("Award " + awards.get(i).id);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        awardIndex = awardIndex == index ? -1 : index;
                        refresh();
                    }
                });
                awardViews.add(tv);
                awardRow.addView(tv);
            }
        }

        content.addView(createTitle("Type"));
        LinearLayout typeRow = createRow();
        tvAnyType = createOption("Any type");
        // "Any type" starts on only when no type in the list is checked.
        tvAnyType.setSelected(getCheckedType() == -1);
        tvAnyType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on its own, without touching the rating or award choice.
                tvAnyType.setSelected(!tvAnyType.isSelected());
                refresh();
            }
        });
        typeRow.addView(tvAnyType);
        content.addView(typeRow);

        LinearLayout buttons = createRow();
        buttons.setPadding(0, dp16, 0, 0);
        TextView tvReset = createOption("Reset");
        tvReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreIndex = -1;
                awardIndex = -1;
                // Reset turns "Any type" on rather than off, and changes only the popup; the
                // caller's types are not touched until Confirm.
                tvAnyType.setSelected(true);
                refresh();
            }
        });
        TextView tvConfirm = createOption(getResources().getString(R.string.shared_confirm));
        tvConfirm.setTextColor(Color.WHITE);
        tvConfirm.setBackgroundResource(R.drawable.bg_radiu4_main);
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int typePosition;
                // With "Any type" on, every type is unchecked and -1 is reported; with it off, the
                // first checked type's position is reported, which is still -1 if none is checked.
                if (tvAnyType.isSelected()) {
                    clearTypes();
                    typePosition = -1;
                } else {
                    typePosition = getCheckedType();
                }
                // The popup is dismissed before the callback runs.
                dismiss();
                if (onConfirmCallBack != null) {
                    onConfirmCallBack.onCallBack(scoreIndex, awardIndex, typePosition);
                }
            }
        });
        buttons.addView(tvReset);
        buttons.addView(tvConfirm);
        content.addView(buttons);
        refresh();
    }

    /**
     * Returns the first checked index, or -1 when the list is null or nothing is checked.
     */
    private int getCheckedType() {
        if (types == null) {
            return -1;
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isCheck) {
                return i;
            }
        }
        return -1;
    }

    private void clearTypes() {
        if (types == null) {
            return;
        }
        for (int i = 0; i < types.size(); i++) {
            types.get(i).isCheck = false;
        }
    }

    private void refresh() {
        for (int i = 0; i < scoreViews.size(); i++) {
            setChecked(scoreViews.get(i), i == scoreIndex);
        }
        for (int i = 0; i < awardViews.size(); i++) {
            setChecked(awardViews.get(i), i == awardIndex);
        }
        // tvAnyType keeps its own state in isSelected, so here it is only repainted.
        setChecked(tvAnyType, tvAnyType.isSelected());
    }

    private void setChecked(TextView tv, boolean checked) {
        tv.setBackgroundResource(checked ? R.drawable.bg_radiu16_fef4f2 : R.drawable.bg_radiu16_f5f6f7);
        tv.setTextColor(checked ? Color.parseColor("#E8542E") : Color.parseColor("#1A1A1A"));
    }

    private TextView createTitle(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#1A1A1A"));
        tv.setPadding(0, DisplayUtil.dip2px(getContext(), 12), 0, DisplayUtil.dip2px(getContext(), 6));
        return tv;
    }

    private LinearLayout createRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView createOption(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bg_radiu16_f5f6f7);
        // A width of 0 with weight 1 splits each row evenly among its options.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(getContext(), 32), 1);
        params.rightMargin = DisplayUtil.dip2px(getContext(), 8);
        tv.setLayoutParams(params);
        return tv;
    }

    public interface OnConfirmCallBack {
        /**
         * @param scoreIndex   0 for 3+, 1 for 4+, 2 for 5, -1 for any rating
         * @param awardIndex   index into the awards list, -1 for none
         * @param typePosition index of the checked type, -1 for any type
         */
        void onCallBack(int scoreIndex, int awardIndex, int typePosition);
    }
}
