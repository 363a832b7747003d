/*
 * Shows up to six round avatar images in fixed slots from an inflated layout. Each slot is a
 * RelativeLayout holding a RoundImageView. setHeader shows one slot per list entry and loads its
 * image through ImageUtil, passing R.drawable.icon_mika. Entries past the sixth are ignored.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;

import java.util.List;

public class HeaderListViewGroup extends RelativeLayout {

    /**
     * Holds the size of the last list given, which can exceed the six slots.
     */
    int memberCount;
    RoundImageView iv0, iv1, iv2, iv3, iv4, iv5;

    RelativeLayout rl0, rl1, rl2, rl3, rl4, rl5;

    public HeaderListViewGroup(Context context) {
        this(context, null);
    }

    public HeaderListViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderListViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_list, null);
        addView(view);
        iv0 = view.findViewById(R.id.iv0);
        iv1 = view.findViewById(R.id.iv1);
        iv2 = view.findViewById(R.id.iv2);
        iv3 = view.findViewById(R.id.iv3);
        iv4 = view.findViewById(R.id.iv4);
        iv5 = view.findViewById(R.id.iv5);

        rl0 = view.findViewById(R.id.rl0);
        rl1 = view.findViewById(R.id.rl1);
        rl2 = view.findViewById(R.id.rl2);
        rl3 = view.findViewById(R.id.rl3);
        rl4 = view.findViewById(R.id.rl4);
        rl5 = view.findViewById(R.id.rl5);

        // All slots start hidden, so nothing shows until setHeader is called with entries.
        rl0.setVisibility(GONE);
        rl1.setVisibility(GONE);
        rl2.setVisibility(GONE);
        rl3.setVisibility(GONE);
        rl4.setVisibility(GONE);
        rl5.setVisibility(GONE);
    }

    public void setHeader(List<String> list){
        // A null list counts as empty, so every slot stays hidden.
        if(list == null){
            memberCount = 0;
        }else{
            memberCount = list.size();
        }

        // Every slot is hidden first, so a shorter list leaves no slot from an earlier call.
        rl0.setVisibility(GONE);
        rl1.setVisibility(GONE);
        rl2.setVisibility(GONE);
        rl3.setVisibility(GONE);
        rl4.setVisibility(GONE);
        rl5.setVisibility(GONE);

        // Example: a list of 3 shows slots 0 to 2 and leaves 3 to 5 hidden. A list of 8 fills all
        // six slots and drops the last two URLs.
        if(memberCount>0){
            rl0.setVisibility(VISIBLE);
            ImageUtil.setImage(getContext(),list.get(0),iv0,R.drawable.icon_mika);
        }
        if(memberCount>1){
            rl1.setVisibility(VISIBLE);
            ImageUtil.setImage(getContext(),list.get(1),iv1,R.drawable.icon_mika);
        }
        if(memberCount>2){
            rl2.setVisibility(VISIBLE);
            ImageUtil.setImage(getContext(),list.get(2),iv2,R.drawable.icon_mika);
        }
        if(memberCount>3){
            rl3.setVisibility(VISIBLE);
            ImageUtil.setImage(getContext(),list.get(3),iv3,R.drawable.icon_mika);
        }
        if(memberCount>4){
            rl4.setVisibility(VISIBLE);
            ImageUtil.setImage(getContext(),list.get(4),iv4,R.drawable.icon_mika);
        }
        if(memberCount>5){
            rl5.setVisibility(VISIBLE);
            ImageUtil.setImage(getContext(),list.get(5),iv5,R.drawable.icon_mika);
        }
    }

}
