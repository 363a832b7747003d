/*
 * Horizontal row of five star images for picking a rating from 1 to 5. Tapping a star turns it and
 * every star to its left yellow and the rest gray, stores that count in score and reports it to an
 * optional callback. setScore redraws the stars from an int without firing the callback.
 * setSingleWidth resizes the stars and respaces them after construction.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eb.baselibrary.R;
import com.eb.baselibrary.util.DisplayUtil;

public class MakeCommentStarView extends LinearLayout {
    /**
     * Null until setCallBack is called; each click listener checks for null before notifying.
     */
    CallBackStarCount callBackStarCount;
    ImageView iv0, iv1, iv2, iv3, iv4;
    /**
     * Pixel sizes worked out once in init from dp, so every star uses the same size and spacing
     * for this screen density.
     */
    int dp12;
    int dp20;
    int dp25;
    /**
     * Starts at 0, which matches the five gray stars drawn at construction.
     */
    int score = 0;

    public MakeCommentStarView(Context context) {
        this(context, null);
    }

    public MakeCommentStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MakeCommentStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        dp12 = DisplayUtil.dip2px(context, 12f);
        dp20 = DisplayUtil.dip2px(context, 20f);
        dp25 = DisplayUtil.dip2px(context, 25f);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Only the first star gets true, so it has no left margin and the row has no leading gap:
        // 5×20dp + 4×12dp = 148dp wide.
        iv0 = createImageView(context, true);
        iv1 = createImageView(context, false);
        iv2 = createImageView(context, false);
        iv3 = createImageView(context, false);
        iv4 = createImageView(context, false);
        addView(iv0);
        addView(iv1);
        addView(iv2);
        addView(iv3);
        addView(iv4);

        // Each listener follows the same pattern: yellow for stars up to and including the tapped
        // one, gray after it, score set to its position plus one, then the callback. For example,
        // tapping iv2 lights three stars, sets score to 3 and calls callBack(3). Tapping the same
        // star again does not clear it.
        iv0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv0.setImageResource(R.drawable.icon_xing_yellow);
                iv1.setImageResource(R.drawable.icon_xing_gray);
                iv2.setImageResource(R.drawable.icon_xing_gray);
                iv3.setImageResource(R.drawable.icon_xing_gray);
                iv4.setImageResource(R.drawable.icon_xing_gray);
                score = 1;
                if (callBackStarCount != null) {
                    callBackStarCount.callBack(1);
                }
            }
        });
        iv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv0.setImageResource(R.drawable.icon_xing_yellow);
                iv1.setImageResource(R.drawable.icon_xing_yellow);
                iv2.setImageResource(R.drawable.icon_xing_gray);
                iv3.setImageResource(R.drawable.icon_xing_gray);
                iv4.setImageResource(R.drawable.icon_xing_gray);
                score = 2;
                if (callBackStarCount != null) {
                    callBackStarCount.callBack(2);
                }
            }
        });
        iv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv0.setImageResource(R.drawable.icon_xing_yellow);
                iv1.setImageResource(R.drawable.icon_xing_yellow);
                iv2.setImageResource(R.drawable.icon_xing_yellow);
                iv3.setImageResource(R.drawable.icon_xing_gray);
                iv4.setImageResource(R.drawable.icon_xing_gray);
                score = 3;
                if (callBackStarCount != null) {
                    callBackStarCount.callBack(3);
                }
            }
        });
        iv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv0.setImageResource(R.drawable.icon_xing_yellow);
                iv1.setImageResource(R.drawable.icon_xing_yellow);
                iv2.setImageResource(R.drawable.icon_xing_yellow);
                iv3.setImageResource(R.drawable.icon_xing_yellow);
                iv4.setImageResource(R.drawable.icon_xing_gray);
                score = 4;
                if (callBackStarCount != null) {
                    callBackStarCount.callBack(4);
                }
            }
        });
        iv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv0.setImageResource(R.drawable.icon_xing_yellow);
                iv1.setImageResource(R.drawable.icon_xing_yellow);
                iv2.setImageResource(R.drawable.icon_xing_yellow);
                iv3.setImageResource(R.drawable.icon_xing_yellow);
                iv4.setImageResource(R.drawable.icon_xing_yellow);
                score = 5;
                if (callBackStarCount != null) {
                    callBackStarCount.callBack(5);
                }
            }
        });
    }

    private ImageView createImageView(Context context, boolean isFirst) {
        ImageView iv4 = new ImageView(context);
        iv4.setImageResource(R.drawable.icon_xing_gray);
        iv4.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each star is a fixed 20dp square, and FIT_XY stretches the drawable to fill it.
        LayoutParams layoutParams = new LayoutParams(dp20, dp20);
        if (!isFirst)
            layoutParams.setMargins(dp12, 0, 0, 0);
        else
            layoutParams.setMargins(0, 0, 0, 0);
        iv4.setLayoutParams(layoutParams);
        return iv4;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        Log.e("xing","score = "+score);
        // All stars are reset to gray first, so each branch only has to paint the yellow ones. A
        // score outside 0–5 (for example 7 or -1) is still stored and returned by getScore, but
        // leaves every star gray.
        iv0.setImageResource(R.drawable.icon_xing_gray);
        iv1.setImageResource(R.drawable.icon_xing_gray);
        iv2.setImageResource(R.drawable.icon_xing_gray);
        iv3.setImageResource(R.drawable.icon_xing_gray);
        iv4.setImageResource(R.drawable.icon_xing_gray);
        if (score == 0) {

        } else if (score == 1) {
            iv0.setImageResource(R.drawable.icon_xing_yellow);
        } else if (score == 2) {
            iv0.setImageResource(R.drawable.icon_xing_yellow);
            iv1.setImageResource(R.drawable.icon_xing_yellow);
        } else if (score == 3) {
            iv0.setImageResource(R.drawable.icon_xing_yellow);
            iv1.setImageResource(R.drawable.icon_xing_yellow);
            iv2.setImageResource(R.drawable.icon_xing_yellow);
        } else if (score == 4) {
            iv0.setImageResource(R.drawable.icon_xing_yellow);
            iv1.setImageResource(R.drawable.icon_xing_yellow);
            iv2.setImageResource(R.drawable.icon_xing_yellow);
            iv3.setImageResource(R.drawable.icon_xing_yellow);
        } else if (score == 5) {
            iv0.setImageResource(R.drawable.icon_xing_yellow);
            iv1.setImageResource(R.drawable.icon_xing_yellow);
            iv2.setImageResource(R.drawable.icon_xing_yellow);
            iv3.setImageResource(R.drawable.icon_xing_yellow);
            iv4.setImageResource(R.drawable.icon_xing_yellow);
        }
    }

    public void setCallBack(CallBackStarCount callBackStarCount) {
        this.callBackStarCount = callBackStarCount;
    }

    public void setSingleWidth(int width, int offset) {
        // Width and offset are raw pixel values with no dp conversion. setMargins replaces all
        // four margins, so the 12dp left gaps from createImageView are removed and spacing moves
        // to the right side. Example: width 30 and offset 8 give five 30×30 stars with 8px after
        // each of the first four, a row of 182px.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            if (i < getChildCount() - 1)
                layoutParams.setMargins(0, 0, offset, 0);
            else
                layoutParams.setMargins(0, 0, 0, 0);
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives 1 to 5 from star taps only; setScore never calls it.
     */
    public interface CallBackStarCount {
        void callBack(int starCount);
    }

}
