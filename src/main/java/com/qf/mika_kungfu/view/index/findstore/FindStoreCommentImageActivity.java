/*
 * Shows all comment images of one store in a two-column staggered grid, with the store name as the
 * title, and opens BigPicActivity at the tapped index. The URL list travels in the launch intent
 * as a Serializable extra and is given as it is to the adapter and to BigPicActivity. No network
 * request is made, so initData hides the loading layout at once and refreshNet does nothing.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.view.BigPicActivity;

import java.io.Serializable;
import java.util.List;

public class FindStoreCommentImageActivity extends BaseActivity {

    /**
     * The cast to Serializable needs a list class that implements it, such as ArrayList; with any
     * other list the cast fails at runtime.
     */
    public static void launch(Context context, String storeName, List<String> commentAllImg) {
        context.startActivity(new Intent(context, FindStoreCommentImageActivity.class)
                .putExtra("storeName", storeName).putExtra("commentAllImg", (Serializable) commentAllImg));
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CommonAdapter<String> adapter;

    List<String> commentAllImg;
    /**
     * Half the screen width in pixels, taken as the width of one column.
     */
    int imageWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_store_comment_image);
    }

    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("storeName");
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Unchecked cast back to the list put in by launch, and it is null if the extra is
        // missing.
        commentAllImg = (List<String>) getIntent().getSerializableExtra("commentAllImg");
        initRecyclerView();
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    private void initRecyclerView() {
        // imageWidth must be set before the adapter binds any row, because convert reads it.
        imageWidth = DisplayUtil.getScreenWidth(getActivity()) / 2;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommonAdapter<String>(getActivity(), R.layout.item_image, commentAllImg) {
            @Override
            protected void convert(ViewHolder holder, String imageUrl, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv);
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // The first image is square, the others are two thirds as tall
                if(position == 0){
                    layoutParams.height = imageWidth;
                }else{
                    layoutParams.height = (int) (imageWidth * (2f / 3));
                }
                Log.e("dev","position "+position+"   height = "+layoutParams.height);
                imageView.setLayoutParams(layoutParams);
                holder.setImageViewByGlide(R.id.iv,imageUrl,R.drawable.icon_mika);

            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped position is passed as the start index into the same URL list.
                BigPicActivity.launch(getActivity(), commentAllImg, position);
            }
        });
    }
}
