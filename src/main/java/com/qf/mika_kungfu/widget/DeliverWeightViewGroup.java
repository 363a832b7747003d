/*
 * A weight selector: it inflates a layout holding a SeekBar and a label, and copies the progress
 * into the label as a kilogram string. getWeight returns that label text.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eb.baselibrary.util.DisplayUtil;
import com.qf.mika_kungfu.R;

public class DeliverWeightViewGroup extends RelativeLayout {
    public DeliverWeightViewGroup(Context context) {
        this(context, null);
    }

    public DeliverWeightViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliverWeightViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    TextView tvCurrent;

    private void init() {
        // Inflated with no parent, so the layout's own root params are dropped; the code sets
        // explicit params instead: full width, 40dp high.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_deliver_weight, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 40));
        view.setLayoutParams(params);
        this.addView(view);
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        tvCurrent = view.findViewById(R.id.tvCurrent);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Updates only when the user moves the bar, not when code sets the progress.
                // Dragging to 12 shows "12KG".
                if (b) tvCurrent.setText(i+"KG");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               //nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //nothing
            }
        });
    }

    /**
     * Returns the label text with its "KG" suffix, such as "12KG", not a number. Before any drag
     * it is whatever text the layout starts with.
     */
    public String getWeight(){
        return tvCurrent.getText().toString();
    }

}
