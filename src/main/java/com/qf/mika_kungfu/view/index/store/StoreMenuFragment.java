/*
 * Shows a store's menu as two linked lists: categories on the left and, on the right, one flat
 * list built from the "goods" argument with a banner row, a title row per category, a row per
 * goods item and bottom spacer rows. Scrolling the right list moves the left list up with the
 * banner and highlights the category of the first visible row. Tapping a category computes a
 * scroll distance from cached row heights and smooth-scrolls the right list. Plus and minus
 * buttons change cart_num on the goods bean and on its category, then report the change to the
 * host activity's addGoods. Goods with attributes open a bottom dialog instead, where options are
 * chosen and priced before addToCart sends them through StoreController. The host activity must be
 * StoreDetailByCoordinatorLayoutActivity, because many handlers cast getActivity() to it.
 */
package com.qf.mika_kungfu.view.index.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeFloatItemAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.SearchHomeStoreBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.StoreGoodsListBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.interfaceutil.SelectedPosition;
import com.qf.mika_kungfu.interfaceutil.SuccessFailCallBack;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.goods.GoodsDetailActivity;
import com.qf.mika_kungfu.widget.AddButtonView;
import com.qf.mika_kungfu.widget.GoodsTitleDecoration;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StoreMenuFragment extends BaseFragment {
    
    /**
     * Left category list, bound by ButterKnife. onScrolled moves it vertically through
     * setTranslationY, and setleftViewTop sets its top margin and height.
     */
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    
    /**
     * Right list that holds the flat listGoods rows. Its scroll drives both the left list's offset
     * and which category is highlighted.
     */
    @BindView(R.id.recyclerViewGoods)
    RecyclerView recyclerViewGoods;
    
    
    /**
     * Banner pagers keyed by integer. onDestroy stops the loop of every pager stored here.
     */
    Map<Integer,BannerViewPager> mapBanner = new HashMap<>();
    
    /**
     * Store detail read from the "infoBean" argument. Its banner list decides whether a banner row
     * is added, and its id is what clearCart sends.
     */
    StoreDetailBean.DataBean.InfoBean infoBean;
    
    //商品或分类 分页
    int page = NetWorkLink.first_page;
    /**
     * Category beans shown on the left. Their isCheck flag drives the highlight, and their
     * cart_num drives the badge. The steppers, refreshTypeCheck and the category click handler all
     * change these beans in place.
     */
    List<StoreGoodsListBean.DataBean.InfoBean> listType;
    CommonAdapter<StoreGoodsListBean.DataBean.InfoBean> adapterType;
    //左侧滑动的totalDy等于bannerheight则停止
    int bannerHeight; //banner的高度，在未收缩时
    /**
     * Created on first use by addToCart, updataCartNum or clearCart, then reused for later
     * requests.
     */
    StoreController storeController;
    
    /**
     * 右侧列表的数据，按照tyep切换布局
     */
    public class RightAdapterBean {

        /**
         * Image URLs for the banner row. They are set only by the List<String> constructor.
         */
        List<String> banner; //图片
        /**
         * Id of the category a goods row belongs to. The steppers compare it with listType ids to
         * find the badge to update.
         */
        public String parentId;
        /**
         * Category name. Goods rows also carry their parent category's name, so a goods row at the
         * top of the list highlights its own category.
         */
        public String title; //文本
        public int  tyep ;//1:banner 2:分类标题 3:商品 4:底部占位
        /**
         * Goods item for type 3 rows. It is left null by the banner, title and spacer
         * constructors, so only the goods delegate reads it.
         */
        StoreGoodsListBean.DataBean.InfoBean.ListBean bean;

        @Override
        public String toString() {
            return "RightAdapterBean{" +
                    "tyep=" + tyep +
                    ", title='" + title + '\'' +
                    '}';
        }

        /**
         * Goods row constructor. setData and refreshData pass the category name as title and the
         * category id as parentId.
         */
        public RightAdapterBean(int tyep,StoreGoodsListBean.DataBean.InfoBean.ListBean bean,String title,String parentId) {
            this.tyep = tyep;
            this.bean = bean;
            this.title = title;
            this.parentId =  parentId;
        }

        /**
         * Leaves title and parentId null. A row built this way matches no category in
         * refreshTypeCheck or the steppers.
         */
        public RightAdapterBean(int tyep,StoreGoodsListBean.DataBean.InfoBean.ListBean bean) {
            this.tyep = tyep;
            this.bean = bean;
        }

        /**
         * Used both for category title rows (type 2) and for spacer rows (type 4, with an empty
         * title).
         */
        public RightAdapterBean(int tyep,String title) {
            this.tyep = tyep;
            this.title = title;
        }

        /**
         * Banner row constructor. It holds the store's banner URLs as given.
         */
        public RightAdapterBean(int tyep,List<String> banner) {
            this.tyep = tyep;
            this.banner = banner;
        }
        
    }
    
    /**
     * Flat list backing adapterGoods. Click handlers read it by adapter position, so those
     * positions must still match this list when a button is pressed.
     */
    List<RightAdapterBean> listGoods;
    MultiItemTypeFloatItemAdapter<RightAdapterBean> adapterGoods;
    /**
     * Categories from the "goods" argument, each with its own goods list. listType receives the
     * same bean objects, so flags set here show on the left.
     */
    List<StoreGoodsListBean.DataBean.InfoBean> goods;
    /**
     * Height of a goods row, measured after the first goods row is laid out. It stays 0 until
     * then, and the category click adds it, plus 3 dp, for each goods row above the target.
     */
    int goodsItemHieght = 0;
    /**
     * Title row height used by the category click. It is set to 12 dp in pixels after the first
     * title bind rather than to a measured height.
     */
    int titleItemHieght = 0;
    /**
     * Measured height of the banner row. It is added once per banner row when the category click
     * computes a scroll distance.
     */
    int bannerItemHieght = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_store_menu;
    }
    
    /**
     * 100 dp in pixels. It is the width from which the left item computes the maximum width of its
     * name text.
     */
    int typeItemWidth = 0;
    
    @Override
    protected void initData() {
        typeItemWidth = DisplayUtil.dip2px(getContext(),100);
        initTypeRecyclerView();
        initGoodsRecyclerView();
        // Without arguments the method returns early, and both lists stay empty.
        if(getArguments() == null){
            return;
        }
        infoBean = (StoreDetailBean.DataBean.InfoBean) getArguments().getSerializable("infoBean");
        goods = (List<StoreGoodsListBean.DataBean.InfoBean>) getArguments()
                .getSerializable("goods");
        getData();
    }
    
    /**
     * Builds the right list's adapter with four delegates chosen by tyep: 1 banner, 2 title, 4
     * spacer, 3 goods. It then adds the title decoration and the scroll listener that couples the
     * right list to the left one.
     */
    private void initGoodsRecyclerView() {
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        listGoods = new ArrayList<>();
        // Both attach hooks are overridden here with empty bodies, so the adapter does nothing
        // extra when attached.
        adapterGoods = new MultiItemTypeFloatItemAdapter<RightAdapterBean>(getActivity().getApplicationContext(), listGoods) {
            @Override
            public void setOnAttachedToRecyclerView(RecyclerView recyclerView) {
            }

            @Override
            public void setOnViewAttachedToWindow(ViewHolder holder) {
            }
        };
        // Banner delegate, used for rows whose tyep is 1.
        adapterGoods.addItemViewDelegate(new ItemViewDelegate<RightAdapterBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_store_detail_banner;
            }

            @Override
            public boolean isForViewType(RightAdapterBean item, int position) {
                return item.tyep == 1;
            }

            @Override
            public void convert(ViewHolder holder, RightAdapterBean rightAdapterBean, int position) {
                ConstraintLayout clRoot = (ConstraintLayout) holder.getView(R.id.clRoot);
                //设置banner属性
                BannerViewPager bannerView  = holder.getView(R.id.banner_view);
                // Configures the pager with this row's URLs each time the row is bound.
                setBanner(bannerView,rightAdapterBean.banner);
                //获取banner的高度，为了在左侧列表滚动到第一个时，紧接着开始滚动
                clRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取布局高度
                        int mHeight = clRoot.getHeight();
                        bannerItemHieght = mHeight;
                        setleftViewTop(bannerItemHieght);
                    }
                });
            }
        });

        // Title delegate, used for rows whose tyep is 2. It shows the category name.
        adapterGoods.addItemViewDelegate(new ItemViewDelegate<RightAdapterBean>() {
        
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_store_detail_goods_title;
            }

            @Override
            public boolean isForViewType(RightAdapterBean item, int position) {
                return item.tyep == 2;
            }

            @Override
            public void convert(ViewHolder holder, RightAdapterBean rightAdapterBean, int position) {
                TextView  view = holder.getView(R.id.tv);
                view.setText(rightAdapterBean.title);
                // Only the first bind sets the title height, and it is a fixed 12 dp converted to
                // pixels, not the height of the text view.
                if(titleItemHieght == 0){
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            titleItemHieght = DisplayUtil.dip2px(getContext(),12);
                        }
                    });

                }
            }

        });
    
        // Spacer delegate for tyep 4. It binds nothing; setData adds these rows so the last
        // category can still scroll up to the top.
        adapterGoods.addItemViewDelegate(new ItemViewDelegate<RightAdapterBean>() {
        
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_store_detail_goods_bottom_view;
            }
        
            @Override
            public boolean isForViewType(RightAdapterBean item, int position) {
                return item.tyep == 4;
            }
        
            @Override
            public void convert(ViewHolder holder, RightAdapterBean rightAdapterBean, int position) {
            
            
            }
        });
    
        // Goods delegate for tyep 3. It binds the image, name, tags and price. It also shows
        // either an inline stepper or an option button, and wires the plus, minus and detail
        // clicks.
        adapterGoods.addItemViewDelegate(new ItemViewDelegate<RightAdapterBean>() {
        
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_store_menu_goods;
            }
        
            @Override
            public boolean isForViewType(RightAdapterBean item, int position) {
                return item.tyep == 3;
            }
        
            @Override
            public void convert(ViewHolder holder,  RightAdapterBean rightAdapterBean, int position) {
                ConstraintLayout clRoot = (ConstraintLayout) holder.getView(R.id.clRoot);
                // The height of the first goods row laid out is taken as the height of every goods
                // row in the category scroll sum.
                if(goodsItemHieght == 0){
                    clRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            goodsItemHieght = clRoot.getHeight();
                        }
                    });

                }
                TextView tvNum = (TextView) holder.getView(R.id.tvNum);
                AddButtonView ivSub =holder.getView(R.id.ivSub);
                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                // Loads the cover with Glide through the holder, falling back to icon_mika.
                holder.setImageViewByGlide(R.id.ivCovert,rightAdapterBean.bean.image,R.drawable.icon_mika);
                holder.setText(R.id.tvGoodsName,rightAdapterBean.bean.use_name);
                
                //有无评价
                if(TextUtils.isEmpty(rightAdapterBean.bean.evaluate)){
                    holder.setGone(R.id.tvTag,true);
                }else{
                    holder.setVisible(R.id.tvTag,true) ;
                }
                
                holder.setText(R.id.tvTag,rightAdapterBean.bean.evaluate);
                holder.setText(R.id.tvSaleNum,getResources().getString(R.string.sale_num) + " " + rightAdapterBean.bean.month_sales);
                holder.setText(R.id.tvGoodRate,getResources().getString(R.string.good_comment) + " " + rightAdapterBean.bean.starts_rate);
                holder.setText(R.id.tvPrice,"" + FormatUtil.getMoney(rightAdapterBean.bean.use_price));
                // The red-dot count. The branches below decide whether it is visible.
                holder.setText(R.id.tvSelectNum,"" + rightAdapterBean.bean.cart_num); //小红点的数字
                
                //通过规格控制数量还是更多
                if(rightAdapterBean.bean.attr == null || rightAdapterBean.bean.attr.size() == 0){
                    //不选择数量
                    holder.setVisible(R.id.clNum,true) ;
                    holder.setVisible(R.id.tvSelectNum,false);
                    holder.setVisible(R.id.tvSelectSize,false) ;
                    holder.setGone(R.id.viewSelectSize,true);
                    // With nothing in the cart only the plus button is visible. The number and
                    // minus stay invisible but keep their space.
                    if(rightAdapterBean.bean.cart_num == 0){
                        holder.setVisible(R.id.ivSub,false);
                        holder.setVisible(R.id.tvNum,false);
                    }else{
                        //展开数量控件
                        ConstraintLayout  clNum = (ConstraintLayout) holder.getView(R.id.clNum);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clNum.getLayoutParams();
                        // 88 dp is the width startShowAnimation ends at and startHideAnimation
                        // starts from. A rebound row with items therefore matches the expanded
                        // state.
                        layoutParams.width = DisplayUtil.dip2px(getContext(),88);
                        clNum.setLayoutParams(layoutParams);
                        holder.setVisible(R.id.ivSub,true) ;
                        holder.setVisible(R.id.tvNum,true);
                        tvNum.setText("" + rightAdapterBean.bean.cart_num);
                    }
                }else{
                    //选择数量或更多，有数量肯定只能是列表类型
                    if(rightAdapterBean.bean.attr.size() == 0){
                        
                        holder.setVisible(R.id.tvSelectSize,false) ;
                        holder.setGone(R.id.viewSelectSize,true);
                        holder.setVisible(R.id.clNum,true);
                        holder.setText(R.id.tvNum,"" + rightAdapterBean.bean.cart_num);
                    }else{
                        // With attributes, the option button and its click area are shown and the
                        // stepper is hidden. The red dot then appears only when cart_num is
                        // non-zero.
                        holder.setVisible(R.id.tvSelectSize,true) ;
                        holder.setVisible(R.id.viewSelectSize,true);
                        holder.setVisible(R.id.clNum,false);
                    }
                    holder.setVisible(R.id.tvSelectNum,!(rightAdapterBean.bean.cart_num == 0));
                }

                // Captured by the listeners below so that the width animations act on this row's
                // stepper.
                ConstraintLayout clNum = (ConstraintLayout) holder.getView(R.id.clNum);
                // Opens the option dialog for this adapter position. OnMultiClickListener is the
                // base library's click listener.
                holder.getView(R.id.viewSelectSize).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        showSizeDialog(position); //打开规格弹窗
                    }
                });
                // Minus handler. It updates the goods count, the category badge and the host cart
                // in that order, then refreshes the number shown.
                ivSub.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When the host reports open state 0, the host's reset dialog is shown and
                        // nothing is changed.
                        if((((StoreDetailByCoordinatorLayoutActivity) getActivity()).getStoreOpenState() == 0 )){
                            ((StoreDetailByCoordinatorLayoutActivity)getActivity()).showResetDialog();
                            return;
                        }
                        //减
                        if(listGoods.get(position).bean.cart_num == 1){
                            startHideAnimation(clNum,position);
                        }
                        // This bean is the same object held in the category's list, so the change
                        // also shows through goods and listType.
                        listGoods.get(position).bean.cart_num --; //数量减少

                        //左侧对应的item的数量也改变
                        for (int i = 0; i < listType.size(); i++) {
                            if(listType.get(i).id.equals(listGoods.get(position).parentId)){
                                listType.get(i).cart_num --;
                                break;
                            }
                        }
                        // Rebinds the whole left list so the badge and text width follow the new
                        // count.
                        adapterType.notifyDataSetChanged();

                        ((StoreDetailByCoordinatorLayoutActivity) getActivity()).addGoods(listGoods.get(position).bean.id,null,-1,rightAdapterBean.bean.use_price);
                        tvNum.setText("" + listGoods.get(position).bean.cart_num);
                        // At zero the number and minus become invisible, matching how a freshly
                        // bound row with no items looks.
                        if(listGoods.get(position).bean.cart_num == 0){
                            tvNum.setVisibility(View.INVISIBLE);
                            ivSub.setVisibility(View.INVISIBLE);
                        }
            
                    }
                });

                // Plus handler. It plays the flying-icon animation from the button, expands the
                // stepper when coming from zero, then updates the goods count, the category badge
                // and the host cart.
                ivAdd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if((((StoreDetailByCoordinatorLayoutActivity) getActivity()).getStoreOpenState() == 0 )){
                            ((StoreDetailByCoordinatorLayoutActivity)getActivity()).showResetDialog();
                            return;
                        }
                        // Window coordinates of the tapped button. They become the start point of
                        // the icon that flies to the cart view.
                        int[] start_location = new int[2]; //一个int数组，用来存储按钮的透视坐标
                        v.getLocationInWindow(start_location); //这是获取按钮的透视坐标，并且存入start_location
                        playAnimation(((StoreDetailByCoordinatorLayoutActivity) getActivity()).getContainerLayout(),start_location);
                        // From zero, the expansion from 20 dp to 88 dp starts first; it also makes
                        // the number and minus visible.
                        if(listGoods.get(position).bean.cart_num == 0){
                            startShowAnimation(clNum,position);
                        }
                        listGoods.get(position).bean.cart_num ++; //数量累加
                        tvNum.setText("" + listGoods.get(position).bean.cart_num);
                        tvNum.setVisibility(View.VISIBLE);
                        ivSub.setVisibility(View.VISIBLE);
                        tvNum.setText("" + listGoods.get(position).bean.cart_num);

                        //左侧对应的item的数量也改变
                        for (int i = 0; i < listType.size(); i++) {
                            if(listType.get(i).id.equals(listGoods.get(position).parentId)){
                                listType.get(i).cart_num ++;
                                break;
                            }
                        }
                        adapterType.notifyDataSetChanged();

                        ((StoreDetailByCoordinatorLayoutActivity) getActivity()).addGoods(listGoods.get(position).bean.id,null,1,rightAdapterBean.bean.use_price);
            
                    }
                });
            
                // A tap anywhere else on the row opens the goods detail. canReverse is true
                // exactly when the host's open state is 0.
                holder.getView(R.id.clRoot).setOnClickListener(new OnMultiClickListener() {

                    @Override
                    public void onMultiClick(View v) {
                        boolean canReverse = ((StoreDetailByCoordinatorLayoutActivity) getActivity()).getStoreOpenState() == 0;
                        GoodsDetailActivity.launch(getActivity(),listGoods.get(position).bean.id,1,false,canReverse,false);
                    }
                });
            }
        });
        // The layout the adapter uses when listGoods has no rows.
        adapterGoods.setEmptyLayoutId(R.layout.layout_empty);
        // Draws the category title decoration over the right list.
        recyclerViewGoods.addItemDecoration(new GoodsTitleDecoration(getActivity()));
        recyclerViewGoods.setAdapter(adapterGoods);
        recyclerViewGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("robin","onScrollStateChanged  newState = " + newState);
                // Dragging or reaching idle clears isClickType, so scroll-driven highlighting
                // resumes. Settling leaves it set, so a smooth scroll started by a category tap
                // keeps the tapped highlight while it runs.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //滑动的时候
                        isClickType = false;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isClickType = false;
                        break;
                    default:
                        break;
                }
            }
        
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // totalDy is the negated sum of scroll deltas: 0 at the top, negative after
                // scrolling down. The left list follows it but never goes below -bannerHeight.
                // Example with bannerHeight 300: after 120 px down it sits at -120; after 500 px
                // down it stays at -300.
                totalDy = totalDy - dy;
                int leftY =  totalDy > 0 - bannerHeight ? totalDy : 0 - bannerHeight;
                recyclerViewType.setTranslationY(leftY);
                // While a category tap is scrolling the list, the highlight is not recomputed, so
                // it stays on the tapped category.
                if(isClickType){
                    return;
                }
                refreshTypeCheck();
            }
        });
    
        adapterGoods.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            
            }
        });
    }
    boolean isClickType = false;
    int totalDy = 0;
    int lastPosition = 0;

    /**
     * Highlights the category whose use_name equals the title of the first visible right row.
     * Goods rows carry their category's title, so any row of a category selects it. A banner row
     * has a null title, so while it is first no category is highlighted.
     */
    private void refreshTypeCheck() {
        //获取第一个可视的标题
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewGoods.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition(); //当前可以看到的第一个item的position

        // Skips the rebind when the first visible row has not changed since the last check, since
        // most scroll events do not change it.
        if(position == lastPosition){
            //第一个可视item没有变化，忽略刷新
            return;
        }
        Log.e("robin","refreshTypeCheck position " + position + "   lastPosition " + lastPosition);
        lastPosition = position;
        // Compared with equals on each category's use_name, so categories with the same name are
        // all checked together.
        String use_name = listGoods.get(position).title;
        for (int i = 0; i < listType.size(); i++) {
            if(listType.get(i).use_name.equals(use_name)){
                listType.get(i).isCheck = true;
            }else{
                listType.get(i).isCheck = false;
            }
        }
        adapterType.notifyDataSetChanged();
    }

    /**
     * Puts the left list just below the banner and gives it a fixed height: the screen height
     * minus 126 dp and 64 dp. Example at density 3 on a 2000 px screen: 2000 - 378 - 192 = 1430
     * px.
     */
    private void setleftViewTop(int bannerHeight) {
        this.bannerHeight = bannerHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerViewType.getLayoutParams();
        layoutParams.topMargin =  bannerHeight ;
        int menuHeight =  DisplayUtil.getScreenHeight(getContext()) - DisplayUtil.dip2px(getContext(),126) - DisplayUtil.dip2px(getContext(),64);
        layoutParams.height = menuHeight ;
        recyclerViewType.setLayoutParams(layoutParams);
    }

    /**
     * Copies the URLs into mDatas, so a tap opens BigPicActivity with the banner's own list at the
     * tapped index. The pager auto-plays and loops every 3000 ms with 1000 ms transitions. Both
     * indicator colors are fully transparent, and the indicator is invisible. Pages are built by
     * BannerViewHolder from item_banner_food.
     */
    private void setBanner(BannerViewPager mViewPager,List<String> item) {
        final List<String> mDatas = new ArrayList<>();
        for (int i = 0; i < item.size(); i++) {
            mDatas.add(item.get(i));
        }

        mViewPager.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity(), R.layout.item_banner_food))
                .setOnPageClickListener(i -> {
                    //打开
                    BigPicActivity.launch(getActivity(),mDatas,i);
                })
                .create(mDatas);
    }

    /**
     * Opens the bottom option dialog for the goods at this position. Every option count is first
     * reset to 0, so the dialog starts with nothing chosen. sku_type "0" shows one flat tag list
     * of options; any other value shows a group list. Confirm requires a non-zero quantity and
     * then calls addToCart.
     */
    private void showSizeDialog(int   position) {
        
        //重置可选的数量cart_num
        int size = listGoods.get(position).bean.attr.size();
        // Resets each top-level option and, where it has children, each child. Otherwise counts
        // from an earlier dialog would be priced and sent again.
        for (int j = 0; j < size; j++) {
            listGoods.get(position).bean.attr.get(j).cart_num = 0;
            if(listGoods.get(position).bean.attr.get(j).children != null && listGoods.get(position).bean.attr.get(j).children.size() > 0
              ){
                List<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean> children = listGoods.get(position).bean.attr.get(j).children;
                for (int i = 0; i < children.size(); i++) {
                    children.get(i).cart_num = 0;
                }
            }
        }
        
        // The dialog is dismissed by the close icon and by confirm; the layout is
        // dialog_goods_select_attr.
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                RoundImageView ivCovert = contentView.findViewById(R.id.ivCovert);
                TextView tvGoodsName = contentView.findViewById(R.id.tvGoodsName);
                TextView tvPrice = contentView.findViewById(R.id.tvPrice);
                TextView tvOldPrice = contentView.findViewById(R.id.tvOldPrice);
                TextView tvSelectSpace = contentView.findViewById(R.id.tvSelectSpace);
                TextView tvNum = contentView.findViewById(R.id.tvNum);
                TextView tvConfirm = contentView.findViewById(R.id.tvConfirm);
                ImageView ivAdd = contentView.findViewById(R.id.ivAdd);
                ImageView ivReduce = contentView.findViewById(R.id.ivReduce);
                SignView close = contentView.findViewById(R.id.close);
                RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
                LinearLayout llSingleSpace = contentView.findViewById(R.id.llSingleSpace);
                TagFlowLayout flowLayoutChild = contentView.findViewById(R.id.flowLayoutChild);

                close.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });

                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The quantity exists only as the text of tvNum. Confirming at 0 shows a
                        // tip toast and keeps the dialog open.
                        if( Integer.valueOf(tvNum.getText().toString()) == 0){
                            showTipToast( "请选择数量");
                            return;
                        }
                        dialog.dismiss();
                        // Sends the chosen options with the quantity parsed back from tvNum.
                        addToCart(position,Integer.valueOf(tvNum.getText().toString()));

                    }
                });
                ImageUtil.setImage(getContext(),listGoods.get(position).bean.image,ivCovert, R.drawable.icon_mika);//加载圆角图片
                tvGoodsName.setText( listGoods.get(position).bean.use_name);
                tvPrice.setText( FormatUtil.getMoney(listGoods.get(position).bean.use_price));
                // The old price is always shown empty in this dialog.
                tvOldPrice.setText("");
                // Raises the quantity text by one, with no upper bound.
                ivAdd.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //累加数量
                        int num = Integer.valueOf( tvNum.getText().toString());
                        num++;
                        tvNum.setText(num + "");
                    }
                });

                // Lowers the quantity text by one but not below 0.
                ivReduce.setOnClickListener(new OnMultiClickListener() {

                    @Override
                    public void onMultiClick(View v) {
                        //减少数量
                        int num = Integer.valueOf( tvNum.getText().toString());
                        if(num == 0 ){
                            return;
                        }
                        num--;
                        tvNum.setText(num + "");

                    }
                });
                

                // sku_type "0" means the options are the top-level attr entries themselves, shown
                // as one tag list.
                if(listGoods.get(position).bean.sku_type.equals("0")){
                    //单选属性，没有小计
                    recyclerView.setVisibility(View.GONE);
                    llSingleSpace.setVisibility(View.VISIBLE);

                    // Passing -1 as the group position makes setSingleAttrChild list the top-level
                    // attr entries instead of a group's children.
                    setSingleAttrChild(flowLayoutChild, position, -1, new SelectedPosition() {
                        @Override
                        public void onSelected(int spacePosition) {

                        }
                        @Override
                        public void onSpaceSelected(int i,int spacePosition,int childPostion) {
                            int size = listGoods.get(position).bean.attr.size();
                            for (int j = 0; j < size; j++) {
                                listGoods.get(position).bean.attr.get(j).cart_num = 0;
                            }
                            listGoods.get(position).bean.attr.get(childPostion).cart_num ++;
                            tvPrice.setText(FormatUtil.getMoney(listGoods.get(position).bean.attr.get(childPostion).use_price));
                            tvSelectSpace.setText(listGoods.get(position).bean.attr.get(childPostion).use_attr_name);
                        }
                    });
                }else{
                    llSingleSpace.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Other sku types show one row per option group, built by setGoodsSpace. The
                    // same callback recomputes the price after every change.
                    setGoodsSpace(recyclerView,position,new SelectedPosition() {
                        @Override
                        public void onSelected(int spacePosition) {
                        }
                        @Override
                        public void onSpaceSelected(int i, int spacePosition, int childPostion) {
                            Log.e("robin","onSpaceSelected spacePosition " + spacePosition + "   spaceChildPosition " + childPostion);
                            //selected_type 0:只能选择1项，1：最多选择多项
                            //如果是多选，选中一个即可，如果是单选把以前的清零
                            // A deselected tag (child -1) has already been zeroed by its unSelected.
                            if(childPostion >= 0 && listGoods.get(position).bean.attr.get(spacePosition).selected_type.equals("0")){
                                int childSize = listGoods.get(position).bean.attr.get(spacePosition).children.size();
                                for (int j = 0; j < childSize; j++) {
                                    listGoods.get(position).bean.attr.get(spacePosition).children.get(j).cart_num = 0;
                                }
                                //选中自己
                                listGoods.get(position).bean.attr.get(spacePosition).children.get(childPostion).cart_num = 1;

                            }
            
                            // Rebuilds the label and price from scratch: base use_price plus each
                            // counted child's price times its count, plus each childless group's
                            // price times its count. Example: base 20, a single choice at 3 and a
                            // multi child at 2 with count 2 gives 20 + 3 + 4 = 27.
                            StringBuffer sizeBuffer = new StringBuffer();
                            float price = Float.valueOf(listGoods.get(position).bean.use_price);

                            for (int i1 = 0; i1 < listGoods.get(position).bean.attr.size(); i1++) {
                                List<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean> children = listGoods.get(position).bean.attr.get(i1).children;
                                //刷新当前规格+ 价格
                                if(children != null && children.size() > 0){
                                    for (int i2 = 0; i2 < children.size(); i2++) {
                                        if(children.get(i2).cart_num > 0 ){
                                            sizeBuffer.append("、" + children.get(i2).use_attr_name);
                                            price = price + (Float.valueOf(children.get(i2).use_price) * children.get(i2).cart_num);
                                        }
                                    }
                                }else{
                                    sizeBuffer.append("、" + listGoods.get(position).bean.attr.get(i1).use_attr_name );
                                    price = price + Float.valueOf(listGoods.get(position).bean.attr.get(i1).use_price) * listGoods.get(position).bean.attr.get(i1).cart_num; //累加
                                }
                            }
                            tvPrice.setText(FormatUtil.getMoney(price));
                            // Each name is added with a leading separator, so the first character
                            // is removed before showing. When nothing was added, the earlier text
                            // stays.
                            if(sizeBuffer.length() > 0){
                                sizeBuffer.deleteCharAt(0);
                                tvSelectSpace.setText(sizeBuffer.toString());
                            }
                        }
                    });
                }
            }
            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_goods_select_attr;
            }
        });
    }

    /**
     * Turns the counted options into a JSON array and posts it with the goods id and quantity.
     * Each counted child, or each childless group with a count, becomes one object with
     * product_attr_id, product_attr_name, number and pid. Example: two chosen children give a
     * two-object array. A progress dialog is shown first and dismissed on success or failure.
     */
    private void addToCart(int position, Integer num) {
        showProgressDialog();
        if(storeController == null){
            storeController = new StoreController();
        }
        Log.e("robin","http " + listGoods.get(position).toString());
        List<Map<String,Object>> list = new ArrayList<>();
        int size = listGoods.get(position).bean.attr.size();
        for (int i = 0; i < size; i++) {
            StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean bean = listGoods.get(position).bean.attr.get(i);
            if(bean.children != null && bean.children.size() > 0){
                for (int j = 0; j < bean.children.size(); j++) {
                    StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean attrBean = bean.children.get(j);
                    if(attrBean.cart_num > 0){
                        Map<String,Object> map = new HashMap<>();
                        map.put("product_attr_id",attrBean.id);
                        map.put("product_attr_name",attrBean.use_attr_name) ;
                        map.put("number",attrBean.cart_num);
                        map.put("pid",attrBean.pid);
                        list.add(map);
                    }
                }
            }else{
                if(bean.cart_num > 0){
                    Map<String,Object> map = new HashMap<>();
                    map.put("product_attr_id",bean.id);
                    map.put("product_attr_name",bean.use_attr_name) ;
                    map.put("number",bean.cart_num);
                    map.put("pid",bean.pid);
                    list.add(map);
                }
            }
        }

        String attrs_listJson = new Gson().toJson(list);
        Log.e("robin","http attrs_listJson " + attrs_listJson );

        storeController.updataCartNum2(listGoods.get(position).bean.id,"",num + "",attrs_listJson,this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean iModel) {
                // Success sets the row count to the dialog quantity, replacing the earlier value
                // rather than adding to it, then rebinds both lists.
                listGoods.get(position).bean.cart_num = num ;
                adapterType.notifyDataSetChanged();
                adapterGoods.notifyDataSetChanged();
                dismissProgressDialog();
                showSuccessToast("添加成功");
                // Posts the refresh_store_detail_car_num event so EventBus subscribers can reload
                // the cart count.
                EventBus.getDefault().post(new MessageEvent("refresh_store_detail_car_num"));
            }

            @Override
            public void onFail(String error) {
                // Failure only hides the progress dialog and shows the error. The dialog is
                // already closed and no counts are restored.
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
        
    }

    /**
     * One row per option group. A group with selected_type "0" gets a single-choice tag layout;
     * any other group gets a stepper list whose choices are capped by selected_limit.
     */
    private void setGoodsSpace(RecyclerView recyclerView, int position, SelectedPosition selectedPosition) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CommonAdapter<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean>(getContext(), R.layout.item_goods_space,listGoods.get(position).bean.attr) {
            @Override
            protected void convert(ViewHolder holder, StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean attrBean, int spacePosition) {
                holder.setText(R.id.tvSpaceName,attrBean.use_attr_name);
                TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
                RecyclerView recyclerViewChild = holder.getView(R.id.recyclerViewChild);
                if(attrBean.selected_type.equals("0")){
                    recyclerViewChild.setVisibility(View.GONE);
                    flowLayout.setVisibility(View.VISIBLE);
                    setSingleAttrChild(flowLayout,position,spacePosition,selectedPosition);
                }else{
                    flowLayout.setVisibility(View.GONE);
                    recyclerViewChild.setVisibility(View.VISIBLE);
                    setMultipleAttrChild(recyclerViewChild,position,spacePosition ,selectedPosition);
                }
            }
        });
    }

    /**
     * Stepper list for a multi-choice group. Each child shows its name and surcharge. A selected
     * child gets the highlighted background and active minus icon. Plus and minus change both the
     * child's count and the group's total count, rebind the list, then ask the dialog to recompute
     * the price.
     */
    private void setMultipleAttrChild(RecyclerView recyclerViewChild,int position, int spacePosition, SelectedPosition selectedPosition) {
        recyclerViewChild.setLayoutManager(new LinearLayoutManager(getContext()));
        List<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean> childs = listGoods.get(position).bean.attr.get(spacePosition).children;
        recyclerViewChild.setAdapter(new CommonAdapter<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean>(getContext(),R.layout.item_goods_space_multiple,childs) {
            @Override
            protected void convert(ViewHolder holder, StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean attrBean, int childPostion) {
                holder.setText(R.id.tvAttrName, attrBean.use_attr_name + "\n+ " + getResources().getString(R.string.money_sign) + attrBean.use_price);
                if(attrBean.cart_num > 0){
                    holder.setBackgroundRes(R.id.clRoot,R.drawable.bg_radiu6_f2e6f7_stroke_main);
                }else{
                    holder.setBackgroundRes(R.id.clRoot,R.drawable.bg_radiu6_e9ebec);
                }
                holder.setText(R.id.tvNum0, "" + attrBean.cart_num );
                if(attrBean.cart_num > 0){
                    holder.setImageResource(R.id.ivReduceNum,R.drawable.icon_sub_main);
                }else{
                    holder.setImageResource(R.id.ivReduceNum,R.drawable.icon_sub_gray);
                }
                //加减数量
                holder.getView(R.id.ivAddNum).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //已选中的项直接累加，新选的项要先判断已选种数是否达到selected_limit
                        if(listGoods.get(position).bean.attr.get(spacePosition).children.get(childPostion).cart_num > 0){
                            //对自己进行累加
                            listGoods.get(position).bean.attr.get(spacePosition).children.get(childPostion).cart_num ++;
                            listGoods.get(position).bean.attr.get(spacePosition).cart_num ++;
                            // Rebinding updates backgrounds and minus icons before the dialog
                            // callback recomputes the price and label.
                            notifyDataSetChanged();
                            selectedPosition.onSpaceSelected(position,spacePosition,childPostion);
                        }else{
                            // Counts the distinct children already chosen. With selected_limit 2
                            // and two children chosen, a third child's plus shows an error toast
                            // instead.
                            int selectNum = 0;
                            //计算已经选择多少种，共规格的大小
                            for (int i = 0; i < listGoods.get(position).bean.attr.get(spacePosition).children.size(); i++) {
                                if(listGoods.get(position).bean.attr.get(spacePosition).children.get(i).cart_num > 0){
                                    selectNum++;
                                }
                            }
                            int limit = Integer.valueOf( listGoods.get(position).bean.attr.get(spacePosition).selected_limit);
                            Log.e("robin","selectNum " + selectNum + "    selected_limit " + limit);
                 
                            if(selectNum < limit){
                                //对自己进行累加
                                listGoods.get(position).bean.attr.get(spacePosition).children.get(childPostion).cart_num ++;
                                listGoods.get(position).bean.attr.get(spacePosition).cart_num ++;
                                notifyDataSetChanged();
                                selectedPosition.onSpaceSelected(position,spacePosition,childPostion);
                            }else{
                                showErrorToast("最多只能选" + Integer.valueOf(listGoods.get(position).bean.attr.get(spacePosition).selected_limit) + "项");
                            }
                            
                        }
                    }
                });
                holder.getView(R.id.ivReduceNum).setOnClickListener(new OnMultiClickListener() {

                    @Override
                    public void onMultiClick(View v) {
                         // Minus does nothing at zero, so neither the child count nor the group
                         // count can go negative.
                         if(listGoods.get(position).bean.attr.get(spacePosition).children.get(childPostion).cart_num == 0){
                             return;
                         }
                        //对自己进行减少
                        listGoods.get(position).bean.attr.get(spacePosition).children.get(childPostion).cart_num --;
                        listGoods.get(position).bean.attr.get(spacePosition).cart_num --;
                        notifyDataSetChanged();
                        selectedPosition.onSpaceSelected(position,spacePosition,childPostion);
                        
                    }
                });

            }
        });
    }

    /**
     * Tag layout for single choice. A group position of -1 lists the goods' top-level options;
     * otherwise it lists that group's children. A selected tag takes the main color and reports
     * its index upward. A deselected tag is reset to 0, and for a real group the price is
     * recomputed. Index 0 is preselected.
     */
    private void setSingleAttrChild(TagFlowLayout flowLayoutChild, int goodPosition, int spacePosition, SelectedPosition selectedPosition) {
        List<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean> attrs = null;
        if(spacePosition == -1){
            attrs =   listGoods.get(goodPosition).bean.attr;
        }else{
            attrs =   listGoods.get(goodPosition).bean.attr.get(spacePosition).children;
        }
        
        flowLayoutChild.setAdapter(new TagAdapter<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean>(attrs){
            
            @Override
            public View getView(FlowLayout parent, int position, StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean bean) {

                TextView tv= (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_goods_space_chaild, flowLayoutChild, false);
                // Options whose price is zero show only their name; others add the currency sign
                // and price.
                if(FormatUtil.isZero(Float.valueOf(bean.use_price))){
                    tv.setText(bean.use_attr_name);
                }else{
                    tv.setText(bean.use_attr_name + " " + getResources().getString(R.string.money_sign) + bean.use_price);
                }
                return tv;
            }
            
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor( getResources().getColor(R.color.main_color));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_f2e6f7_stroke_main));
                // Callers may pass a null callback, in which case selection only restyles the tag.
                if(selectedPosition != null){
                    selectedPosition.onSpaceSelected(goodPosition,spacePosition,position);
                }
            }
            
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor( getResources().getColor(R.color.color_text));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_e9ebec ));
                // A deselected option is no longer chosen, so it is neither priced nor sent to the
                // cart. -1 tells the group callback that only the price is to be recomputed.
                getItem(position).cart_num = 0;
                if(spacePosition >= 0 && selectedPosition != null){
                    selectedPosition.onSpaceSelected(goodPosition,spacePosition,-1);
                }
            }
        });

        // Adds index 0 to the layout's current selected set and hands the set back to the adapter,
        // so the first option starts selected.
        Set<Integer> set = flowLayoutChild.getSelectedList();
        set.add(0); //默认选择第一个
        flowLayoutChild.getAdapter().setSelectedList(set);
    }

    /**
     * Sends a single cart change unless the host reports reserve goods. In that case the
     * callback's onFail runs and the reserve-goods dialog opens without any request. On success
     * only onSuccess runs. On failure the error is shown and onFail runs.
     */
    private void updataCartNum(String product_id, String attrs, int num, SuccessFailCallBack successFailCallBack) {
        
        if(((StoreDetailByCoordinatorLayoutActivity)getActivity()).hasReserveGoods){ //包含预约商品，需要先清空购物车或先提交订单
            if(successFailCallBack != null){
                successFailCallBack.onFail();
            }
            showHasReserveGoodsDialog();
            return;
        }

        if(storeController == null){
            storeController = new StoreController();
        }
        storeController.updataCartNum(product_id,attrs,num + "",this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean iModel) {
                dismissProgressDialog();
                if(successFailCallBack != null){
                    successFailCallBack.onSuccess();
                }

            }
    
            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
                if(successFailCallBack != null){
                    successFailCallBack.onFail();
                }
            }
        });
    }

    /**
     * Warns that the cart holds a reservation. Its cancel callback clears the cart; confirm and
     * dismiss do nothing here.
     */
    private void showHasReserveGoodsDialog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), "购物车已有预约服务，请先结算或者清空购物车才能再次添加商品", "清空购物车", "去结算", getActivity().getResources().getColor(R.color.color_text), getActivity().getResources().getColor(R.color.main_color), new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                clearCart();
            }
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Clears the cart for this store's id. On success the host reloads its data and a tip toast is
     * shown; on failure the error is shown.
     */
    private void clearCart() {
        showProgressDialog();
        if(storeController == null){
            storeController = new StoreController();
        }
        storeController.clearCart(infoBean.id ,this, new onCallBack<SearchHomeStoreBean>() {
            @Override
            public void onSuccess(SearchHomeStoreBean iModel) {
                ((StoreDetailByCoordinatorLayoutActivity)getActivity()).refreshData();
                dismissProgressDialog();
                showTipToast("预约服务已清空，您可以添加商品啦");
            }
    
            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    /**
     * Returns the first element of the selected set, or 0 when the set is empty.
     */
    private int getFlowSelectPosition(TagFlowLayout flowLayout) {
       Set<Integer> set = flowLayout.getSelectedList(); //只有一个
       int childPosition = 0;
       Object[] objects = set.toArray();
        for (int j = 0; j < objects.length; j++) {
            childPosition = (Integer) objects[0];
        }
        return childPosition;
    }

    /**
     * Tag list of the goods' top-level attributes, showing the Thai name when XUtil.isThLang is
     * true and attr_name otherwise. A selected tag turns white on the main background and reports
     * its index through onSelected. Index 0 is preselected.
     */
    private void setSizeFlow(TagFlowLayout flowLayout,int goodPosition,SelectedPosition selectedPosition) {
        List<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean> attrBeans = listGoods.get(goodPosition).bean.attr;
        
        flowLayout.setAdapter(new TagAdapter<StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean>(attrBeans){
            
            @Override
            public View getView(FlowLayout parent, int position, StoreGoodsListBean.DataBean.InfoBean.ListBean.AttrBean bean) {

                TextView tv= (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_goods_size, flowLayout, false);
                if( XUtil.isThLang()){
                    tv.setText(bean.th_attr_name);
                }else{
                    tv.setText(bean.attr_name);
                }
                
                return tv;
            }
            
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_main));
                if(selectedPosition != null){
                    selectedPosition.onSelected(position);
                }
            }
            
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor( getResources().getColor(R.color.color_text));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_e9ebec ));
            }
        });

        Set<Integer> set = flowLayout.getSelectedList();
        set.add(0); //默认选择第一个
        flowLayout.getAdapter().setSelectedList(set);
    }

    /**
     * Builds the left list. A checked category gets a white background and normal text, the others
     * the page background and grey text. A non-zero cart_num shows the badge and narrows the name:
     * with typeItemWidth at 100 dp, the name may take 58 dp with a badge and 80 dp without.
     */
    private void initTypeRecyclerView() {
        recyclerViewType.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        listType = new ArrayList<>();
        adapterType = new CommonAdapter<StoreGoodsListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_store_menu_type, listType) {

            @Override
            protected void convert(ViewHolder holder, StoreGoodsListBean.DataBean.InfoBean bean, int position) {
                //选中状态和未选中状态
                if(bean.isCheck){
                    holder.setBackgroundColor(R.id.clRoot,Color.WHITE);
                    holder.setTextColor(R.id.tv,getResources().getColor(R.color.color_text));
                }else{
                    holder.setBackgroundColor(R.id.clRoot,getResources().getColor(R.color.page_background) );
                    holder.setTextColor(R.id.tv,getResources().getColor(R.color.color_6f));
                }
                holder.setText(R.id.tv,bean.use_name);
                
                TextView  view = holder.getView(R.id.tv);
               
                if(bean.cart_num > 0){
                    holder.setVisible(R.id.tvNum,true);
                    holder.setText(R.id.tvNum,"" + bean.cart_num);
                    view.setMaxWidth(typeItemWidth - DisplayUtil.dip2px(getActivity(),42));
                }else{
                    holder.setVisible(R.id.tvNum,false);
                    view.setMaxWidth(typeItemWidth - DisplayUtil.dip2px(getActivity(),20));
                }
            }
        };
        recyclerViewType.setAdapter(adapterType);
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Exactly the tapped category becomes checked before the right list is scrolled.
                for (int i = 0; i < listType.size(); i++) {
                    listType.get(i).isCheck = i == position ? true : false;
                }
                adapterType.notifyDataSetChanged();

                //recyclerViewGoods滑动到更具点击的item滑动然后在onScrolled里计算item的上面超出的部分，然后赋值给左侧就可以了
                //得到右边点击的title
                //找到右边此类别的位置
                isClickType = true;
                String title = listType.get(position).use_name;
                scrollY =  0;
                Log.e("robin","bannerItemHieght = " + bannerItemHieght);
                Log.e("robin","titleItemHieght = " + titleItemHieght);
                Log.e("robin","goodsItemHieght = " + goodsItemHieght);
                // Adds heights row by row up to and including the tapped category's title: the
                // banner height, the title height, and each goods height plus 3 dp. Example:
                // banner 300, title 36 and goods 250 + 9, with category 0 holding two goods.
                // Tapping category 1 stops at 890, and with totalDy at -100 the list scrolls by
                // 790.
                for (int i = 0; i < listGoods.size(); i++) {
                    if( listGoods.get(i).tyep == 1){
                        scrollY  += bannerItemHieght;
                        Log.e("robin",i + " tyep = 1" + "    scrollY = " + scrollY);
                    }else if( listGoods.get(i).tyep == 2){
                        scrollY  += titleItemHieght;
                        Log.e("robin",i + " tyep = 2" + "    scrollY = " + scrollY);
                    }else if(listGoods.get(i).tyep == 3){
                        scrollY = scrollY + goodsItemHieght;
                        scrollY += DisplayUtil.dip2px(getActivity(),3);
                        Log.e("robin",i + " tyep = 3" + "    scrollY = " + scrollY);
                    }
                    
                    Log.e("robin","listGoods.get(i).tyep = " + listGoods.get(i).tyep + "     listGoods.get(i).title = " + listGoods.get(i).title );

                    if( listGoods.get(i).tyep == 2 && listGoods.get(i).title.equals(title)){
                                    Log.e("robin","smoothScrollToPosition i = " + i  + "     scrollY = " + scrollY);
                        // The first category gives back one title height, and categories past
                        // index 1 add (position - 1) title heights. Subtracting the distance
                        // already scrolled turns the absolute offset into a relative scroll.
                        if(position == 0){
                            scrollY = scrollY - titleItemHieght;
                        }
                        if(position > 1){
                            scrollY = scrollY + (position - 1) * titleItemHieght;
                        }
                        scrollY = scrollY - Math.abs(totalDy);
                        recyclerViewGoods.smoothScrollBy(0,scrollY);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Scroll distance for the latest category tap, reset to 0 at the start of each tap.
     */
    int scrollY = 0;

    /**
     * Marks the first category as checked so the left list starts highlighted, then builds both
     * lists. An empty goods list skips the mark.
     */
    private void getData() {

        if(goods.size() > 0){
            goods.get(0).isCheck = true;
        }
        setData();
    }

    /**
     * Flattens goods into the right list: the banner row if the store has banner images, then for
     * each category a title row followed by its goods rows. Afterwards the list is padded with
     * spacer rows.
     */
    private void setData() {
        if(page == NetWorkLink.first_page){
            listType.clear();
            listGoods.clear();
        }
        // The same bean objects go to the left list, so the isCheck set in getData shows at once.
        listType.addAll(goods);
        adapterType.notifyDataSetChanged();
        
        //设置分类,有id和use_name
        if(infoBean.banner != null && infoBean.banner.size() > 0){
            listGoods.add(new RightAdapterBean(1,infoBean.banner));
        }
        int lastSize = 0;
        for (int i = 0; i < goods.size(); i++) {
            StoreGoodsListBean.DataBean.InfoBean infoBean = goods.get(i);
            String title = infoBean.use_name;
            String id = infoBean.id;
            //分类标题
            listGoods.add(new RightAdapterBean(2,title));
            List<StoreGoodsListBean.DataBean.InfoBean.ListBean> list = infoBean.list;
            // Reset for every category, so after the loop it holds only the last category's goods
            // count.
            lastSize = 0;
            for (int j = 0; j < list.size(); j++) {
                //商品列表
                listGoods.add(new RightAdapterBean(3,list.get(j),title,id));
                lastSize = lastSize + 1;
            }
        }
        //最后一种减下保留2个底部View
    
        if(lastSize < 2){
            for (int i = 0; i < 2 - lastSize ; i++) {
                listGoods.add(new RightAdapterBean(4,""));
            }
        }

        adapterGoods.notifyDataSetChanged();
    }
    
    /**
     * Last width applied by either stepper animation. Both animators share it, and it is reset
     * when an animation starts so that the first frame is not skipped.
     */
    int lastValue = 0;
    /**
     * Collapse animators keyed by adapter position. The map just below keeps the row view each
     * animator was built for, so a recycled holder at that position gets a fresh animator.
     */
    Map<Integer, ValueAnimator> listHideValueAnimator = new HashMap<>();
    Map<Integer, View> listHideView = new HashMap<>();
    /**
     * Expansion animators and their row views, keyed by adapter position in the same way as the
     * collapse maps.
     */
    Map<Integer, ValueAnimator> listShowValueAnimator = new HashMap<>();
    Map<Integer, View> listShowView = new HashMap<>();

    /**
     * One collapse animator is cached per adapter position and restarted on later calls for the
     * same row view. A call while it is still running is ignored. It shrinks the width from 88 dp
     * to 45 dp over 200 ms.
     */
    private void startHideAnimation(ConstraintLayout clSetNum,int position) {
        Log.e("robin","startHideAnimation  position = " + position);
        // Reused only when the cached animator belongs to this exact view; a running one is left
        // alone.
        if(  listHideValueAnimator.get(position) != null && listHideView.get(position) == clSetNum ){
            if( listHideValueAnimator.get(position).isRunning()){
                return;
            }
            listHideValueAnimator.get(position).start();
            return;
        }
        
        // The update listener below skips frames whose integer width has not changed and clamps
        // the width to at least 1 px.
        ValueAnimator breathAn = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(),88),DisplayUtil.dip2px(getActivity(),45));
        breathAn.setDuration(200);
        lastValue = 0;
        breathAn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if(lastValue == value){
                    return;
                }
                lastValue = value;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clSetNum.getLayoutParams();
                layoutParams.width = value < 1 ? 1 : value;//View的宽度变小
                clSetNum.setLayoutParams(layoutParams);
            }
        });
        breathAn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the collapse, the number and minus are removed from layout, leaving only
                // the plus button in the 45 dp box.
                clSetNum.findViewById(R.id.tvNum).setVisibility(View.GONE);
                clSetNum.findViewById(R.id.ivSub).setVisibility(View.GONE);
            }
        });
        breathAn.setInterpolator(new LinearInterpolator());
        breathAn.start();
        // Caches the animator and its view under this position for later calls.
        listHideValueAnimator.put(position,breathAn);
        listHideView.put(position,clSetNum);
    }
    /**
     * Number and minus button become visible before the expansion from 20 dp to 88 dp. As with
     * collapse, one animator per position and row view is cached and a running one is not
     * restarted.
     */
    private void startShowAnimation(ConstraintLayout clSetNum, int position) {
        Log.e("robin","startShowAnimation  position = " + position);
        // Shown before the cache check, so even a reused or still-running expansion leaves the
        // number and minus visible.
        clSetNum.findViewById(R.id.tvNum).setVisibility(View.VISIBLE);
        clSetNum.findViewById(R.id.ivSub).setVisibility(View.VISIBLE);

        if(  listShowValueAnimator.get(position) != null && listShowView.get(position) == clSetNum ){
            if( listShowValueAnimator.get(position).isRunning()){
                return;
            }
            listShowValueAnimator.get(position).start();
            return;
        }

        // Grows the stepper linearly from 20 dp to 88 dp over 200 ms, clamping the width to at
        // least 1 px.
        ValueAnimator breathAn = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(),20),DisplayUtil.dip2px(getActivity(),88));
        breathAn.setDuration(200);
        lastValue = 0;
        breathAn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if(lastValue == value){
                    return;
                }
                lastValue = value;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clSetNum.getLayoutParams();
                layoutParams.width = value < 1 ? 1 : value;//View的宽度变大
                clSetNum.setLayoutParams(layoutParams);
            }
        });
        breathAn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }

        });
        breathAn.setInterpolator(new LinearInterpolator());
        breathAn.start();
        // Caches the expansion animator and its view under this position.
        listShowValueAnimator.put(position,breathAn);
        listShowView.put(position,clSetNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁banner
        for (Integer integer : mapBanner.keySet()) {
            if(mapBanner.get(integer) != null ){
                mapBanner.get(integer).stopLoop();
            }
        }
        for (Integer integer : listShowValueAnimator.keySet()) {
            listShowValueAnimator.get(integer).cancel();
        }
        for (Integer integer : listHideValueAnimator.keySet()) {
            listHideValueAnimator.get(integer).cancel();
        }
    }

    /**
     * Rebuilds both lists from fresh category data, called from outside the fragment. Unlike
     * setData it adds no spacer rows and does not mark a category as checked.
     */
    public void refreshData(List<StoreGoodsListBean.DataBean.InfoBean> data) {


        if(page == NetWorkLink.first_page){
            listType.clear();
            listGoods.clear();
        }
        listType.addAll(data);
        adapterType.notifyDataSetChanged();
        listGoods.clear();

        //设置分类,有id和use_name
        if(infoBean.banner != null && infoBean.banner.size() > 0){
            listGoods.add(new RightAdapterBean(1,infoBean.banner));
        }
        for (int i = 0; i < data.size(); i++) {
            StoreGoodsListBean.DataBean.InfoBean infoBean = data.get(i);
            String title = infoBean.use_name;
            String id = infoBean.id;
            //分类标题
            listGoods.add(new RightAdapterBean(2,title));
            List<StoreGoodsListBean.DataBean.InfoBean.ListBean> list = infoBean.list;
            if(list.size() > 0){
                Log.e("robin","http refreshData " + list.get(0).cart_num);
            }
            for (int j = 0; j < list.size(); j++) {
                //商品列表
                listGoods.add(new RightAdapterBean(3,list.get(j),title,id));
            }
        }
        adapterGoods.notifyDataSetChanged();
    }

    /**
     * Creates a plus icon at the tapped button's window position inside the host's container and
     * flies it to the cart view.
     */
    public void playAnimation(ViewGroup container,int[] start_location) {
        ImageView ball = new ImageView(getActivity());// 飞向购物车的图片
        ball.setImageResource(R.drawable.icon_add);// 设置图片
        setAnim( container,ball, start_location);// 开始执行动画
    }

    /**
     * Cart icon size taken once from its measured size. The pulse scales from this base, so later
     * pulses never compound.
     */
    int oldWidthShoppingBags;
    int oldHeightShoppingBags;
    /**
     * Places the view in the container, then animates it toward the cart. At the end the view is
     * hidden, removed from the container 100 ms later, and the cart icon pulse starts.
     */
    private void setAnim(ViewGroup container,final View v, int[] start_location) {
        addViewToAnimLayout(container,v, start_location);
        
        // 计算位移
        Animation animation = createAnim(start_location[0], start_location[1]);// 开始执行动画
        animation.setAnimationListener(new Animation.AnimationListener() {// 动画的监听

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.INVISIBLE);
                recyclerViewGoods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(v);
                    }
                },100);

                //执行购物车图标的 放大缩小动画
                playShoppingBagsAnima();
                
            }
        });
        v.startAnimation(animation);
    }

    /**
     * @Description: 创建动画层
     */
    private void addViewToAnimLayout(ViewGroup container,final View view, int[] location) {
        int x = location[0];
        int y = location[1];

        // 获取动画根容器在屏幕中的位置
        int[] root = new int[2];
        container.getLocationInWindow(root);

        view.setX(x);
        view.setY(y - root[1]);
        container.addView(view);
    }

    /**
     * Builds the flight as a set that keeps each part's own interpolator: linear horizontal motion
     * to the cart's x plus 30 dp, and accelerating vertical motion to the cart's y. Together they
     * curve the path while alpha fades from 1 to 0.5 over 500 ms. Example at density 3: from (600,
     * 900) to a cart at (100, 1800) moves -410 by 900.
     */
    private Animation createAnim(int startX, int startY) {

        int[] end_location = new int[2];// 用来存储购物车图标的坐标
        getCartView().getLocationInWindow(end_location);// 购物车图标是小球下落的位置
        

        AnimationSet set = new AnimationSet(false);
        TranslateAnimation translationX = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, end_location[0] - startX + DisplayUtil.dip2px(getActivity(),30),
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translationX.setInterpolator(new LinearInterpolator());

        TranslateAnimation translationY = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                end_location[1] - startY);
        translationY.setInterpolator(new AccelerateInterpolator(1.5f));
        AlphaAnimation alpha = new AlphaAnimation(1, 0.5f);

        set.addAnimation(translationX);
        set.addAnimation(translationY);
        set.addAnimation(alpha);
        set.setDuration(500);

        return set;
    }

    /**
     * When set, a running pulse blocks a new one and an idle one is restarted instead of being
     * rebuilt.
     */
    ValueAnimator viewToBigAn;

    float lastShoppingBagsValue;
    /**
     * 购物车图标的放大缩小动画
     */
    private void playShoppingBagsAnima() {
        
        if(viewToBigAn != null ){
            if(viewToBigAn.isRunning()){
                return;
            }
            viewToBigAn.start();
            return;
        }
        ImageView iv =  ((StoreDetailByCoordinatorLayoutActivity)getActivity()).getCartView();
        // The size is read once. If the icon has not been measured yet it is still 0, and no pulse
        // is played.
        if(oldWidthShoppingBags == 0){
            oldWidthShoppingBags = iv.getMeasuredWidth();
            oldHeightShoppingBags = iv.getMeasuredHeight();
        }
        
        if(oldWidthShoppingBags == 0){
            return;
        }
        // Keyframes 1, 1.25, 1.15, 1.25, 1.15, 1.25 and 1 played over 250 ms with deceleration.
        // Width and height are scaled from the stored base, with values below 1 clamped to 1.
        // Example: a 60 px icon peaks at 75 px and dips to 69 px between peaks.
        ValueAnimator breathAn = ValueAnimator.ofFloat(1f,
                1.25f,
                1.15f,
                1.25f,
                1.15f,
                1.25f,
                1f);
        breathAn.setDuration(250);
        lastShoppingBagsValue = 0;
        breathAn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    
            public void onAnimationUpdate(ValueAnimator animation) {
                float mValue = (float) animation.getAnimatedValue();
                if(lastShoppingBagsValue == mValue){
                    return;
                }
                lastShoppingBagsValue = mValue;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                layoutParams.width = (int) ( oldWidthShoppingBags * (mValue < 1 ? 1 : mValue));//按比例缩放宽度
                layoutParams.height = (int) ( oldHeightShoppingBags * (mValue < 1 ? 1 : mValue));//按比例缩放高度
                iv.setLayoutParams(layoutParams);
            }
        });
        breathAn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastShoppingBagsValue = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        breathAn.setInterpolator(new DecelerateInterpolator());
        breathAn.start();
    }

    /**
     * Asks the host for the cart icon. createAnim uses its window position as the flight target.
     */
    private ImageView getCartView() {
        return ((StoreDetailByCoordinatorLayoutActivity)getActivity()).getCartView();
    }
}
