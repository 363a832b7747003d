/*
 * Shows a list of strings in a partial-shadow popup from the XPopup library, one row per string in
 * a vertical RecyclerView. The list and the callback are passed to the constructor and stay unused
 * until onCreate, which builds the rows from the pop_list layout. Tapping a row requests a dismiss
 * and then reports the row's position through the callback. The same callback also hears when the
 * dismiss animation starts.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qf.mika_kungfu.R;

import java.util.List;

public class ListPopupView extends PartShadowPopupView {

    RecyclerView recyclerView;
    /**
     * May be null; every call through it is guarded by a null check.
     */
    OnStartDismissAnimation onStartDismissAnimation;
    /**
     * Shown in list order, so a reported row position is an index into this list.
     */
    List<String> list ;

    private final Context context;

    public ListPopupView(Context context, List<String> list, OnStartDismissAnimation onStartDismissAnimation) {
        super(context);
        this.context = context;
        this.list = list;
        this.onStartDismissAnimation = onStartDismissAnimation;
    }

    @Override
    protected void doDismissAnimation() {
        // The library's dismiss animation is started before the listener is told.
        super.doDismissAnimation();
        if (onStartDismissAnimation != null)
            onStartDismissAnimation.onStartDismissAnimation();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled( false);

        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_tv_36dp, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Each row's text view gets exactly the string at that position.
                holder.setText(R.id.tv , s);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dismiss is requested before the position is handed on.
                dismiss();
                if (onStartDismissAnimation != null)
                    onStartDismissAnimation.onItemClick(position);
            }

        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_list;
    }


    /**
     * Receives two separate events: the dismiss animation starting, and a row being tapped.
     */
    public interface OnStartDismissAnimation {
        void onStartDismissAnimation();
        void onItemClick(int position);
    }


}
