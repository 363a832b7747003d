/*
 * Draws group headers for a vertical RecyclerView whose adapter is a MultiItemTypeAdapter holding
 * StoreMenuFragment.RightAdapterBean items. getItemOffsets leaves a gap of groupHeaderHeight above
 * each item with tyep 2. onDraw fills that gap with a strip and the bean's title. onDrawOver pins
 * a header for the first visible item at the top and pushes it up as the next group's item
 * arrives. headPaint is shared, and both draw passes set its colour (transparent at position 0,
 * white otherwise) before using it.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.qf.mika_kungfu.view.index.store.StoreMenuFragment;

public class GoodsTitleDecoration extends RecyclerView.ItemDecoration{

    /**
     * 头部高度
     */
    private final int groupHeaderHeight ;


    /**
     * 头部样式画笔
     */
    private final Paint headPaint;

    /**
     * 背景文字的画笔
     */
    private final Paint textPaint;

    /**
     * 字符绘制区域
     */
    private final Rect textRect;


    /**
     * Sizes are converted to pixels once here. For example, at density 3 the header is 99 px and
     * the text is 39 px.
     */
    public GoodsTitleDecoration(Context context) {
        groupHeaderHeight = DisplayUtil.dip2px(context, 33);
        headPaint = new Paint();
        headPaint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setTextSize(DisplayUtil.dip2px(context, 13));
        textPaint.setColor(Color.parseColor("#181818"));

        textRect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        //开始绘制头部并覆盖
        if(parent.getAdapter() instanceof MultiItemTypeAdapter){
            MultiItemTypeAdapter adapter = (MultiItemTypeAdapter)parent.getAdapter();

            int childCount = parent.getChildCount();

            int left = parent.getPaddingLeft();
            // Strips start a fixed 20dp from the list's left edge, whatever the padding, and
            // titles are drawn a further 100dp in.
            left = DisplayUtil.dip2px(parent.getContext(), 20);
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                //通过数据实体类的参数type判断是否绘制分组标题

                int pos = parent.getChildLayoutPosition(child);
                // Only the strip turns transparent at position 0; textPaint is unchanged, so a
                // title there is still drawn.
                if(pos == 0){
                    this.headPaint.setColor(Color.TRANSPARENT);
                }else{
                    this.headPaint.setColor(Color.WHITE);
                }
                // The cast needs every data item to be a RightAdapterBean. A tyep of 2 marks the
                // items that get a header gap in getItemOffsets.
                boolean isLastInGroup = ((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(pos)).tyep ==2;
                // The strip is drawn only when it lies wholly below the top padding. Example:
                // header 99 px, padding 0, child top 80 gives 80 - 99 < 0, so nothing is drawn and
                // the pinned header from onDrawOver covers that area.
                if (isLastInGroup && (child.getTop() - groupHeaderHeight - parent.getPaddingTop()) >= 0) {//在item上方显示分组标题

                    canvas.drawRect(left,
                            child.getTop() - groupHeaderHeight,
                            right,
                            child.getTop(), headPaint);
                    if(adapter.getDatas().get(pos) instanceof StoreMenuFragment.RightAdapterBean){
                        String gname = ((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(pos)).title;
                        textPaint.getTextBounds(gname, 0, gname.length(), textRect);
                        // The baseline centres the text in the strip. Example: child top 300,
                        // header 99, text height 39 gives 300 - 49.5 + 19.5 = 270.
                        canvas.drawText(gname,left+DisplayUtil.dip2px(parent.getContext(), 100), child.getTop() -
                                        groupHeaderHeight / 2.0f + textRect.height() / 2.0f,
                                textPaint);
                    }

                } else if (child.getTop() - groupHeaderHeight - parent.getPaddingTop() >= 0) { //组内显示正常样式

                    canvas.drawRect(left,
                            child.getTop() - 0,
                            right,
                            child.getTop(), headPaint);

                }

            }

        }

    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale * 0.5f);
    }



    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        //开始绘制头部并覆盖
        if(parent.getAdapter() instanceof MultiItemTypeAdapter){
            MultiItemTypeAdapter adapter = (MultiItemTypeAdapter)parent.getAdapter();

            // The layout manager must be a LinearLayoutManager, or this cast throws.
            int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            //没有可见item时不绘制
            if(position == RecyclerView.NO_POSITION){
                return;
            }

            //第一个position==0，则不用设置分组样式，透明即可
            if(position == 0){
                // onDraw runs before onDrawOver, so this colour, not onDraw's last one, is used
                // for the pinned strip.
                this.headPaint.setColor(Color.TRANSPARENT);
            }else{
                this.headPaint.setColor(Color.WHITE);
            }

            // A first visible position can lack a bound holder, for example during a data change;
            // the pinned header is then skipped for that frame.
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
            if(holder == null){
                return;
            }
            View child = holder.itemView;

            int left = parent.getPaddingLeft();
            left = DisplayUtil.dip2px(parent.getContext(), 20);
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = parent.getPaddingTop();

            int bottom;

            // The size check keeps the last item from reading past the list. True means the next
            // item starts a new group and will push this header up.
            boolean isLastInGroup = position + 1 < adapter.getDatas().size()
                    && ((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position+1)).tyep ==2;

            if (isLastInGroup) {//当前组最后一个item将要离开屏幕顶部

                // Example: header 99 px, top 0, child bottom 60 gives a 60 px strip with baseline
                // 60 - 49.5 + 19.5 = 30, so the title slides up with the leaving item.
                bottom =  Math.min(child.getBottom() - top, groupHeaderHeight);
                canvas.drawRect(left,
                        top,
                        right,
                        top+bottom, headPaint);
                if(adapter.getDatas().get(position) instanceof StoreMenuFragment.RightAdapterBean){
                    // Only tyep 2 or 3 items put their title on the pinned strip; any other tyep
                    // gets a blank strip.
                    if(((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).tyep == 2){
                        String gname = ((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).title;
                        textPaint.getTextBounds(gname, 0, gname.length(), textRect);
                        canvas.drawText(gname,left + DisplayUtil.dip2px(parent.getContext(), 100), top+bottom-groupHeaderHeight/2.0f  + textRect.height() / 2.0f,
                                textPaint);
                    }else if(((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).tyep == 3){
                        String gname = ((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).title;
                        textPaint.getTextBounds(gname, 0, gname.length(), textRect);
                        canvas.drawText(gname,left + DisplayUtil.dip2px(parent.getContext(), 100), top+bottom-groupHeaderHeight/2.0f  + textRect.height() / 2.0f,
                                textPaint);
                    }
                }

            } else {
                // The next item is not a group start, so the full-height strip stays pinned with
                // its title centred.
                bottom = groupHeaderHeight;

                canvas.drawRect(left,
                        top,
                        right,
                        top+bottom, headPaint);
                if(adapter.getDatas().get(position) instanceof StoreMenuFragment.RightAdapterBean){
                    if(((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).tyep == 2){
                        String gname = ((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).title;
                        textPaint.getTextBounds(gname, 0, gname.length(), textRect);
                        canvas.drawText(gname,left + DisplayUtil.dip2px(parent.getContext(), 100), top + bottom/2.0f  + textRect.height() / 2.0f,
                                textPaint);
                    }else if(((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).tyep == 3){
                        String gname = ((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).title;
                        textPaint.getTextBounds(gname, 0, gname.length(), textRect);
                        canvas.drawText(gname,left + DisplayUtil.dip2px(parent.getContext(), 100), top + bottom/2.0f  + textRect.height() / 2.0f,
                                textPaint);
                    }
                }


            }
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(parent.getAdapter() instanceof MultiItemTypeAdapter){
            MultiItemTypeAdapter adapter = (MultiItemTypeAdapter)parent.getAdapter();

            int position = parent.getChildLayoutPosition(view);
            // Only tyep 2 items get a top gap. Every other item gets zero offsets, so onDraw has
            // room to draw only above tyep 2 items.
            boolean firstInGroup = ((StoreMenuFragment.RightAdapterBean)adapter.getDatas().get(position)).tyep ==2;

            if(firstInGroup){
            outRect.set(0, groupHeaderHeight, 0, 0);
            }else{
                outRect.set(0, 0, 0, 0);
            }
        }

    }


}
