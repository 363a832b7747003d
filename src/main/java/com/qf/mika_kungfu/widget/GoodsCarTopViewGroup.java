/*
 * Shows a three-step progress header: a line view whose width is animated across the screen, plus
 * a number and label TextView pair for each step. setCurrentProgress and setProgress3To2 choose
 * the start and end widths and set which pairs are visible before the step runs. toAnimation then
 * runs a 400 ms linear ValueAnimator that writes each value into viewMainLine's layout width and
 * reveals the step's pair. The running animator is kept in a field so onDetachedFromWindow can
 * cancel it. setTxtAlpha fades all six texts together without touching the line.
 */
package com.qf.mika_kungfu.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eb.baselibrary.util.DisplayUtil;
import com.qf.mika_kungfu.R;

public class GoodsCarTopViewGroup extends ConstraintLayout {

    int width;
    int height;

    Paint paint;
    int dp16;
    int dp21;
    //线的进度 1、2、3
    int progress = 1;

    TextView tvNum1, tvNum2, tvNum3;
    TextView tv1, tv2, tv3;
    View viewMainLine;

    public GoodsCarTopViewGroup(Context context) {
        this(context, null);
    }

    public GoodsCarTopViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCarTopViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        dp16 = DisplayUtil.dip2px(getContext(), 16);
        dp21 = DisplayUtil.dip2px(getContext(), 21);

        // Inflating with a null root drops the layout_ attributes on the layout's root, so addView
        // attaches it with this ConstraintLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_store_goods_car_top, null);
        addView(view);
        viewMainLine = view.findViewById(R.id.viewMainLine);
        tvNum1  = view.findViewById(R.id.tvNum1);
        tvNum2  = view.findViewById(R.id.tvNum2);
        tvNum3  = view.findViewById(R.id.tvNum3);

        tv1  = view.findViewById(R.id.tv1);
        tv2  = view.findViewById(R.id.tv2);
        tv3  = view.findViewById(R.id.tv3);


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * 设置线的进度
     * @param progress  1、2、3
     */
    public void setCurrentProgress(int progress){
        this.progress = progress;
        // Each step hides the pairs after it and shows the pairs before it. The current step's
        // pair is left as it was until toAnimation reveals it. Example for step 2 on a 1080 px
        // wide screen at density 3: the line grows from 120 px (40dp) to 540 px over 400 ms, then
        // tvNum2 and tv2 become visible.
        if(progress == 1){
            tvNum2.setVisibility(INVISIBLE);
            tv2.setVisibility(INVISIBLE);
            tvNum3.setVisibility(INVISIBLE);
            tv3.setVisibility(INVISIBLE);

            toAnimation(0,DisplayUtil.dip2px(getContext(),40),tv1,tvNum1);
        }else if(progress == 2){
            tvNum1.setVisibility(VISIBLE);
            tv1.setVisibility(VISIBLE);
            tvNum3.setVisibility(INVISIBLE);
            tv3.setVisibility(INVISIBLE);
            toAnimation(DisplayUtil.dip2px(getContext(),40),
                    DisplayUtil.getScreenWidth(getContext())/2,tv2,tvNum2);
        }else if(progress == 3){
            tvNum1.setVisibility(VISIBLE);
            tv1.setVisibility(VISIBLE);
            tvNum2.setVisibility(VISIBLE);
            tv2.setVisibility(VISIBLE);
            // Step 3 ends at the full screen width. It is the only forward step whose values pass
            // the early-reveal threshold in toAnimation before the animation ends.
            toAnimation(DisplayUtil.getScreenWidth(getContext())/2,
                    DisplayUtil.getScreenWidth(getContext()),tvNum3,tv3);
        }
    }

    /**
     * 从进度3回到进度2
     */
    public void setProgress3To2(){
        progress = 2;
        if(progress == 1){
            tvNum2.setVisibility(INVISIBLE);
            tv2.setVisibility(INVISIBLE);
            tvNum3.setVisibility(INVISIBLE);
            tv3.setVisibility(INVISIBLE);

            toAnimation(0,DisplayUtil.dip2px(getContext(),40),tv1,tvNum1);
        }else if(progress == 2){
            tvNum1.setVisibility(VISIBLE);
            tv1.setVisibility(VISIBLE);
            tvNum3.setVisibility(INVISIBLE);
            tv3.setVisibility(INVISIBLE);
            // The line shrinks from full width to half. The first values already exceed the reveal
            // threshold, so tv2 and tvNum2 appear on the first frame.
            toAnimation(DisplayUtil.getScreenWidth(getContext()),
                    DisplayUtil.getScreenWidth(getContext())/2,tv2,tvNum2);
        }else if(progress == 3){
            tvNum1.setVisibility(VISIBLE);
            tv1.setVisibility(VISIBLE);
            tvNum2.setVisibility(VISIBLE);
            tv2.setVisibility(VISIBLE);
            toAnimation(DisplayUtil.getScreenWidth(getContext())/2,
                    DisplayUtil.getScreenWidth(getContext()),tvNum3,tv3);
        }
    }

    /**
     * Applies one alpha value to all six texts. The line view keeps its own alpha.
     */
    public void setTxtAlpha(float alpha){
        tvNum1.setAlpha(alpha);
        tv1.setAlpha(alpha);
        tvNum2.setAlpha(alpha);
        tv2.setAlpha(alpha);
        tvNum3.setAlpha(alpha);
        tv3.setAlpha(alpha);
    }

    int lastValue;
    ValueAnimator viewToBigAn;
    private void toAnimation(int startValue, int endValue, View showView0, View showView1) {
        // 创建ValueAnimator对象
        viewToBigAn = ValueAnimator.ofInt(startValue, endValue);
        viewToBigAn.setDuration(400);
        lastValue = 0;
        // 创建监听器
        viewToBigAn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取属性值
                final int value = (Integer) animation.getAnimatedValue();
                // ofInt can produce the same integer on several frames; skipping repeats avoids a
                // relayout that changes nothing.
                if (lastValue == value) {
                    return;
                }

                lastValue = value;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewMainLine.getLayoutParams();
                // ConstraintLayout reads a width of 0 as match-constraint, which would stretch the
                // line, so the first value of step 1 (0) is clamped to 1 px.
                layoutParams.width = value < 1 ? 1 : value;
                viewMainLine.setLayoutParams(layoutParams);

                // Example: a 1080 px screen at density 3 gives a threshold of 1080 - 120 = 960.
                // Only widths above 960 show the pair before the animation ends.
                if(value >((DisplayUtil.getScreenWidth(getContext())-DisplayUtil.dip2px(getContext(), 40)))){
                    showView0.setVisibility(VISIBLE);
                    showView1.setVisibility(VISIBLE);
                }

            }
        });

        viewToBigAn.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also runs after cancel(), so the pair becomes visible even when
                // the animation is stopped early, including on detach.
                showView0.setVisibility(VISIBLE);
                showView1.setVisibility(VISIBLE);
            }
        });
        viewToBigAn.setInterpolator(new LinearInterpolator());
        viewToBigAn.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator from updating layout params after the view leaves the window.
        // Clearing the field drops the reference to the animator.
        if (viewToBigAn != null) {
            viewToBigAn.cancel();
            viewToBigAn = null;
        }
    }
}
