package com.xj.marqueeview;

// Stand-in for MarqueeView (com.xj.marqueeview.MarqueeView): a ViewFlipper that holds one view per
// adapter item and flips through them every 3 s when there is more than one.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.xj.marqueeview.base.MultiItemTypeAdapter;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final MultiItemTypeAdapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View item = adapter.getView(this, i);
            final int position = i;
            item.setOnClickListener(v -> {
                if (adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(position, v);
                }
            });
            addView(item);
        }
        if (adapter.getItemCount() > 1) startFlipping();
    }
}
