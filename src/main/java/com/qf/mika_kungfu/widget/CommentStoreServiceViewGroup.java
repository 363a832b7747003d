/*
 * Builds an order-review form for a store inside a RelativeLayout. The form has four star ratings,
 * an anonymous toggle, free text for the store, a store photo grid and a list of products, each
 * with its own comment box and photo grid. Each photo list ends with a null entry that draws the
 * add tile. Tapping that tile works out how many photos may still be picked, records in
 * openImgPosition which list it belongs to (-1 for the store, otherwise the product index) and
 * opens the gallery. The host must forward its onActivityResult here so the picked paths reach
 * that list. setStoreInfo and setGoods fill the form, and the getters read back what the user
 * entered.
 */
package com.qf.mika_kungfu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.widget.MakeCommentStarView;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.OrderEvaluateInfoBean.DataBean.InfoBean.ProductCartBean;
import com.qf.mika_kungfu.bean.OrderEvaluateInfoBean.DataBean.InfoBean.StoreBean;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentStoreServiceViewGroup extends RelativeLayout {

    TextView tvOrder_anonymous;
    TextView tvName;
    RoundImageView ivCovert;
    EditText etStore;
    RecyclerView recyclerViewImg,recyclerViewGoods;
    LinearLayout llOrder_overall_star;
    LinearLayout llOrder_taste_star;
    LinearLayout llOrder_packaging_star;
    LinearLayout llOrder_distribution_star;
    MakeCommentStarView startViewOrder_overall_star,startViewOrder_taste_star,startViewOrder_packaging_star,startViewOrder_distribution_star;

    /**
     * Store photo paths, where a trailing null stands for the add tile. The adapter binds this
     * same list, so every change must be followed by adapterStoreImg.notifyDataSetChanged().
     */
    List<String> listStoreImg;
    CommonAdapter<String> adapterStoreImg;
    List<ProductCartBean> listGoods;
    CommonAdapter<ProductCartBean> adapterGoods;

    /**
     * 0 means not anonymous and 1 means anonymous; it starts at 0 and each tap on
     * tvOrder_anonymous flips it.
     */
    int order_anonymous;

    public CommentStoreServiceViewGroup(Context context) {
        this(context, null);
    }

    public CommentStoreServiceViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentStoreServiceViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // The layout is inflated with no parent, so it carries no layout params of its own.
        // addView then gives it RelativeLayout's default params, which is why the cast to
        // LayoutParams below works.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_store_service,null);
        addView(view);

        //设置外边距
        LayoutParams params= (LayoutParams) view.getLayoutParams();
        // Margins are 16dp on the left, top and right, and 100dp at the bottom.
        params.setMargins(DisplayUtil.dip2px(getContext(), 16), DisplayUtil.dip2px(getContext(),16)
                ,DisplayUtil.dip2px(getContext(),16),DisplayUtil.dip2px(getContext(),100));
        view.setLayoutParams(params);

        tvOrder_anonymous = view.findViewById(R.id.tvOrder_anonymous);
        tvName = view.findViewById(R.id.tvName);
        ivCovert = view.findViewById(R.id.ivCovert);
        etStore = view.findViewById(R.id.etStore);

        llOrder_overall_star = view.findViewById(R.id.llOrder_overall_star);
        llOrder_taste_star = view.findViewById(R.id.llOrder_taste_star);
        llOrder_packaging_star = view.findViewById(R.id.llOrder_packaging_star);
        llOrder_distribution_star = view.findViewById(R.id.llOrder_distribution_star);
        startViewOrder_overall_star = view.findViewById(R.id.startViewOrder_overall_star);
        startViewOrder_taste_star = view.findViewById(R.id.startViewOrder_taste_star);
        startViewOrder_packaging_star = view.findViewById(R.id.startViewOrder_packaging_star);
        startViewOrder_distribution_star =  view.findViewById(R.id.startViewOrder_distribution_star);

        //店铺照片
        recyclerViewImg = view.findViewById(R.id.recyclerViewImg);
        //商品
        recyclerViewGoods = view.findViewById(R.id.recyclerViewGoods);

        // Both must run after the RecyclerViews above are looked up, because they attach layout
        // managers and adapters to them.
        initImgView();
        initGoodsView();

        // Every rating starts at the full score of 5, so a user who never touches a rating submits
        // 5.
        startViewOrder_overall_star.setScore(5);
        startViewOrder_taste_star.setScore(5);
        startViewOrder_packaging_star.setScore(5);
        startViewOrder_distribution_star.setScore(5);

        tvOrder_anonymous.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The value flips between 0 and 1, and the text colour follows it: main_color when
                // anonymous, color_6f otherwise.
                if(order_anonymous==0){
                    order_anonymous=1;
                }else {
                    order_anonymous=0;
                }
                if(order_anonymous==1){
                    tvOrder_anonymous.setTextColor(getResources().getColor(R.color.main_color));
                }else {
                    tvOrder_anonymous.setTextColor(getResources().getColor(R.color.color_6f));
                }
            }
        });
    }


    public int getOrder_anonymous() {
        return order_anonymous;
    }

    public int getOrder_overall_star() {
        return startViewOrder_overall_star.getScore();
    }

    public int getOrder_taste_star() {
        return startViewOrder_taste_star.getScore();
    }

    public int getOrder_packaging_star() {
        return startViewOrder_packaging_star.getScore();
    }

    public int getOrder_distribution_star() {
        return startViewOrder_distribution_star.getScore();
    }

    /**
     * Returns the raw text, which may be an empty string.
     */
    public String getStoreContent() {
        return etStore.getText().toString();
    }

    private void initGoodsView(){
        listGoods = new ArrayList<>();
        // Binds each product row: its image, its name, a hint that depends on top_type_id, a photo
        // grid and a comment box that writes back into the product's comment field.
        adapterGoods = new CommonAdapter<ProductCartBean>(getContext(),R.layout.item_make_comment_goods,listGoods) {
            @Override
            protected void convert(ViewHolder holder, ProductCartBean goods, final int position) {
                holder.setImageViewByGlide(R.id.ivCovert,goods.product.image,R.drawable.icon_mika);
                holder.setText(R.id.tvName,goods.product.use_name);
                EditText etComment =  (EditText) holder.getView(R.id.et);
                // top_type_id comes from setGoods and starts as "". Values "3" and "51" get the
                // service hint; any other value, including the empty default, gets the food hint.
                if(top_type_id.equals("3") || top_type_id.equals("51")){
                    etComment.setHint(getResources().getString(R.string.input_server_comment_hint));
                }else {
                    etComment.setHint(getResources().getString(R.string.input_food_comment_hint));
                }
                RecyclerView goodsImgRecycler = (RecyclerView) holder.getView(R.id.recyclerViewImg);
                setGoodsImg(goodsImgRecycler,position);
                // A recycled row still has the watcher from its earlier product stored in its tag.
                // Removing it first stops that watcher from writing this product's text into the
                // earlier product's comment.
                if(etComment.getTag()instanceof TextWatcher){
                    etComment.removeTextChangedListener((TextWatcher) etComment.getTag());
                }
                // The saved comment is restored before the new watcher is added, so restoring it
                // does not fire a write-back.
                etComment.setText(goods.comment);
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Writes to the product at the position captured when the row was bound,
                        // so the typed text stays with that product's bean.
                        if(TextUtils.isEmpty(s.toString())){
                            listGoods.get(position).comment = "";
                        }else {
                            listGoods.get(position).comment = s.toString();
                        }
                    }
                };
                etComment.addTextChangedListener(textWatcher);
                etComment.setTag(textWatcher);

            }
        };
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        recyclerViewGoods.setAdapter(adapterGoods);

    }

    /**
     * Builds a new five-column image adapter over the product's own goodImg list each time the row
     * is bound. Edits to that list therefore change the bean directly. An empty list first gets a
     * null so the add tile shows.
     */
    private void setGoodsImg(RecyclerView recyclerView,final int parentPosition){
        if(listGoods.get(parentPosition).goodImg.size()==0){
            listGoods.get(parentPosition).goodImg.add(null);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext().getApplicationContext(),5));
        Log.e("xing","setGoodsImg "+parentPosition+"  "+listGoods.get(parentPosition).goodImg);
        CommonAdapter<String> adapterImg = new CommonAdapter<String>(getContext().getApplicationContext(),R.layout.item_img_50,listGoods.get(parentPosition).goodImg) {
            @Override
            protected void convert(ViewHolder holder, String path, final int position) {
                RoundImageView imageView = (RoundImageView) holder.getView(R.id.iv);
                if(path==null){
                    holder.setVisible(R.id.ivAdd, true);
                    holder.setVisible(R.id.ivDelete, false);
                    holder.setImageResource(R.id.iv, 0);
                }else {
                    holder.setVisible(R.id.ivAdd, false);
                    holder.setVisible(R.id.ivDelete, true);
                    ImageUtil.setLocalImage(getContext().getApplicationContext(),path,imageView,R.drawable.icon_mika);
                }

                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // If the last entry is already the add tile, the photo is simply removed.
                        // Otherwise the list had no tile, so one is appended after the removal.
                        // Example: 9 photos with no tile, delete one, and the list becomes 8
                        // photos plus a null.
                        if(listGoods.get(parentPosition).goodImg.get(listGoods.get(parentPosition).goodImg.size()-1)==null){
                            listGoods.get(parentPosition).goodImg.remove(position);
                        }else {
                            listGoods.get(parentPosition).goodImg.remove(position);
                            listGoods.get(parentPosition).goodImg.add(null);
                        }

                        // Notifying the outer adapter rebinds the whole product row, and
                        // setGoodsImg then builds a fresh inner adapter over the changed list.
                        adapterGoods.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapterImg);
        adapterImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the null add tile opens the picker; taps on existing photos do nothing.
                if(listGoods.get(parentPosition).goodImg.get(position)==null){
                    // max becomes 9 minus the number of non-null entries. Example: 3 photos plus
                    // the tile gives max 6.
                    max=9;
                    for(int i=0;i<listGoods.get(parentPosition).goodImg.size();i++){
                        if(listGoods.get(parentPosition).goodImg.get(i)!=null){
                            max--;
                        }
                    }
                    // Records the product index so onActivityResult knows which goodImg list to
                    // extend. It must still point at the same product when the result arrives.
                    openImgPosition = parentPosition;
                    // Uses the activity AppManager reports as current, cast to FragmentActivity.
                    // The gallery opens only in allow(), and a refusal leaves the form unchanged.
                    PermissionUtil.getCamera_Read_WritePermission((FragmentActivity) AppManager.getAppManager().currentActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void allow() {
                            SelectorImageUtil.openGallery((FragmentActivity) AppManager.getAppManager().currentActivity(),max,null);
                        }

                        @Override
                        public void refuse() {

                        }
                    });
                }
            }

        });
    }

    /**
     * 添加照片
     */
    int max=9;
    /**
     * -1 selects the store photo list; any other value is an index into listGoods.
     */
    int openImgPosition =0;
    /**
     * Stays "" until setGoods supplies a value.
     */
    String top_type_id = "";
    /**
     * Returns the live list, which may still end with the null add tile.
     */
    public List<String> getStoreImg(){
        return listStoreImg;
    }

    private void initImgView(){
        recyclerViewImg.setLayoutManager(new GridLayoutManager(getContext().getApplicationContext(),5));

        listStoreImg = new ArrayList<>();
        // The list is seeded with a single null so the grid starts with only the add tile.
        listStoreImg.add(null);

        adapterStoreImg = new CommonAdapter<String>(getContext().getApplicationContext(),R.layout.item_img_50,listStoreImg) {
            @Override
            protected void convert(ViewHolder holder, String path, final int position) {
                RoundImageView imageView = (RoundImageView) holder.getView(R.id.iv);
                if(path==null){
                    holder.setVisible(R.id.ivAdd, true);
                    holder.setVisible(R.id.ivDelete, false);
                    holder.setImageResource(R.id.iv, 0);
                }else {
                    holder.setVisible(R.id.ivAdd, false);
                    holder.setVisible(R.id.ivDelete, true);
                    ImageUtil.setLocalImage(getContext().getApplicationContext(),path,imageView,R.drawable.icon_mika);
                }

                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Uses the same tail-tile rule as the product grid: when the list is full
                        // and has no tile, the delete removes a photo and puts the tile back.
                        if(listStoreImg.get(listStoreImg.size()-1)==null){
                            listStoreImg.remove(position);
                        }else {
                            listStoreImg.remove(position);
                            listStoreImg.add(null);
                        }

                        adapterStoreImg.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerViewImg.setAdapter(adapterStoreImg);

        adapterStoreImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(listStoreImg.get(position)==null){
                    max=9;
                    for(int i=0;i<listStoreImg.size();i++){
                        if(listStoreImg.get(i)!=null){
                            max--;
                        }
                    }
                    // -1 routes the gallery result to the store list rather than to a product.
                    openImgPosition = -1;
                    PermissionUtil.getCamera_Read_WritePermission((FragmentActivity) AppManager.getAppManager().currentActivity(), new PermissionUtil.PermissionCallBack() {
                        @Override
                        public void allow() {
                            SelectorImageUtil.openGallery((FragmentActivity) AppManager.getAppManager().currentActivity(),max,null);
                        }

                        @Override
                        public void refuse() {

                        }
                    });
                }
            }

        });

    }



    /**
     * Must be called by the host with its own activity result. Only RESULT_OK with request code
     * 188 is handled, and the picked paths are read from the "select_result" string list extra.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==188){
                ArrayList<String> selectedImgList = data.getStringArrayListExtra("select_result");
                if(openImgPosition ==-1){
                    // Photos are appended only when the list ends with the add tile; a list with
                    // no tile ignores the selection. Example: 2 photos plus the tile, then 3 are
                    // picked. The tile is dropped, giving 5 entries, and since 5 is under 9 the
                    // tile is re-added, giving 6 entries.
                    if(listStoreImg.get(listStoreImg.size()-1)==null){
                        listStoreImg.remove(listStoreImg.size()-1);
                        listStoreImg.addAll(selectedImgList);
                        if(listStoreImg.size()<9){
                            listStoreImg.add(null);
                        }

                    }
                    adapterStoreImg.notifyDataSetChanged();
                }else {
                    Log.e("xing","onActivityResult openImgPosition = "+openImgPosition);
                    // Applies the same append rule to the product at openImgPosition. That index
                    // must still be valid in listGoods when the result arrives.
                    if(listGoods.get(openImgPosition).goodImg.get(listGoods.get(openImgPosition).goodImg.size()-1)==null){
                        listGoods.get(openImgPosition).goodImg.remove(listGoods.get(openImgPosition).goodImg.size()-1);
                        listGoods.get(openImgPosition).goodImg.addAll(selectedImgList);
                        if(listGoods.get(openImgPosition).goodImg.size()<9){
                            listGoods.get(openImgPosition).goodImg.add(null);
                        }

                    }
                    for(int i=0;i<listGoods.size();i++){
                        Log.e("xing","onActivityResult i = "+i+"   "+listGoods.get(i).goodImg);
                    }
                    adapterGoods.notifyDataSetChanged();
                }

            }
        }
    }


    /**
     * Returns early if the inflated views are missing. Otherwise it shows the store thumbnail and
     * name. Only top_type_id "1" shows the taste, packaging and distribution rows. Hidden rows
     * keep their score of 5, which their getters still return.
     */
    public void setStoreInfo(StoreBean store) {
        if(ivCovert==null){
            return;
        }
        ImageUtil.setImage(getContext(), store.thumb,ivCovert, R.drawable.icon_mika);
        if(tvName==null){
            return;
        }
        XUtil.setText(tvName, store.use_name);

        if(store.top_type_id.equals("1")){
            llOrder_taste_star.setVisibility(VISIBLE);
            llOrder_packaging_star.setVisibility(VISIBLE);
            llOrder_distribution_star.setVisibility(VISIBLE);
        }else {
            llOrder_taste_star.setVisibility(GONE);
            llOrder_packaging_star.setVisibility(GONE);
            llOrder_distribution_star.setVisibility(GONE);
        }
    }

    /**
     * top_type_id is stored before the refresh so the rebinding rows pick the right hint. The
     * items are copied into the existing list because adapterGoods holds that list. The beans
     * themselves are the caller's objects, so comment and photo edits change them in place.
     */
    public void setGoods(List<ProductCartBean> listGoods,String top_type_id) {
        this.top_type_id = top_type_id;
        if(this.listGoods!=null){
            this.listGoods.clear();
            this.listGoods.addAll(listGoods);
            adapterGoods.notifyDataSetChanged();
        }
    }


    /**
     * Returns the live list. Each product's goodImg may end with the null add tile.
     */
    public List<ProductCartBean> getGoods() {
        return listGoods;
    }

}
