/*
 * Builds the rider-rating panel for an order review. Construction inflates the layout with 16dp
 * side and top margins, starts the star rating at 5, and makes the anonymous label a toggle that
 * changes its text color. The setters fill in avatar, delivery time, delivery type and whether the
 * anonymous option is shown. The getters return the typed comment, the score as a string and the
 * anonymity flag as 0 or 1, ready to submit.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.widget.MakeCommentStarView;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.util.XUtil;

//评价骑手view

public class CommentRiderViewGroup  extends RelativeLayout{


    TextView tvAnonymous;
    RoundImageView ivCovert;
    TextView tvTime,tvDeliveryType;
    MakeCommentStarView startView;
    EditText et;
    /**
     * Starts at 0, so the rating is not anonymous until the label is tapped.
     */
    int rider_anonymous;//是否匿名   1=匿名   0不匿名


    public CommentRiderViewGroup(Context context) {
        this(context,null);
    }

    public CommentRiderViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommentRiderViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_rider, null);
        // addView without params makes RelativeLayout create default params of its own type, so
        // getLayoutParams below is non-null and the cast to RelativeLayout.LayoutParams holds.
        this.addView(view);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // Margins are left, top and right 16dp, converted to pixels, with no bottom margin.
        layoutParams.setMargins(DisplayUtil.dip2px(getContext(),16),DisplayUtil.dip2px(getContext(),16),DisplayUtil.dip2px(getContext(),16),0);
        view.setLayoutParams(layoutParams);

        tvAnonymous = view.findViewById(R.id.tvAnonymous);
        ivCovert = view.findViewById(R.id.ivCovert);
        tvDeliveryType = view.findViewById(R.id.tvDeliveryType);
        tvTime = view.findViewById(R.id.tvTime);
        startView = view.findViewById(R.id.startView);
        et = view.findViewById(R.id.et);

        // The rating starts at five stars, which is what getScore returns if the user never
        // touches it.
        startView.setScore(5);


        tvAnonymous.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Toggles the flag between 1 and 0, then colors the label by the new value:
                // main_color when anonymous and color_6f when not.
                if (rider_anonymous == 1) {
                    rider_anonymous = 0;
                } else {
                    rider_anonymous = 1;
                }
                if (rider_anonymous == 1) {
                    tvAnonymous.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    tvAnonymous.setTextColor(getResources().getColor(R.color.color_6f));
                }
            }
        });
    }

    public int getRider_anonymous() {
        return rider_anonymous;
    }



    public void setCanAnonymous(boolean bl){
        if (tvAnonymous==null){
            return;
        }
        // Only the label's visibility changes; hiding it does not reset rider_anonymous, so a
        // value toggled earlier is still returned.
        XUtil.setVisible(tvAnonymous,bl);

    }

    public void setCompleteTime(String createTime) {
        if (tvTime==null){
            return;
        }
        // A null or empty time leaves the previous text in place; otherwise the songda string is
        // appended directly after the time.
        if (!TextUtils.isEmpty(createTime)){
            tvTime.setText(createTime + getResources().getString(R.string.songda));
        }

    }

    public String getCommentContent(){
        return et.getText().toString();
    }


    public String getScore() {
        // The star score is turned into a string by concatenation with an empty string.
        return startView.getScore()+"";
    }

    public void setAvatar(String url) {
        if (ivCovert==null){
            return;
        }
        // The avatar URL is passed to ImageUtil together with the icon_order_list_leg drawable.
        ImageUtil.setImage(getContext(),url,
                ivCovert, R.drawable.icon_order_list_leg);

    }

    public void setShippingTypeTxt(String shippingType) {
        if (tvDeliveryType==null){
            return;
        }
        tvDeliveryType.setText(shippingType);
    }

}
