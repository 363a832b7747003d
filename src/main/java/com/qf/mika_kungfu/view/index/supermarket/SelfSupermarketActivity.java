/*
 * Shows one fixed store's storefront page: a banner, a store header, a category grid, a horizontal
 * promotion list and a three-column recommend grid, all inside a ConsecutiveScrollerLayout.
 * initData sets up the lists and listeners, shows a skeleton overlay, then starts two independent
 * requests, getDetail and getGoods; whichever success callback finds both infoBean and
 * goodsInfoBean set hides the skeleton. The per-item add and subtract controls call updataCartNum,
 * then request the detail again so the cart badges follow the server count. They widen or narrow a
 * stepper through ValueAnimators kept in two maps keyed per list position. Scrolling tints the top
 * bar and shrinks viewBottom, using heights measured after layout.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseIndexActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.SupermarketStoreDetailBean;
import com.qf.mika_kungfu.bean.SupermarketStoreGoodsBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.http.SupermarketController;
import com.qf.mika_kungfu.interfaceutil.SuccessFailCallBack;
import com.qf.mika_kungfu.interfaceutil.onAnimatorEnd;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.qf.mika_kungfu.view.personal.LikeActivity;
import com.qf.mika_kungfu.widget.AddButtonView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商超自营
 */
public class SelfSupermarketActivity extends BaseIndexActivity {

    /**
     * Starts the page with no extras, so the store shown is always the one in storeId's initial
     * value.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SelfSupermarketActivity.class);
        context.startActivity(intent);
    }


    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.recyclerViewType)
    RecyclerView recyclerViewType;
    @BindView(R.id.recyclerViewPromotion)
    RecyclerView recyclerViewPromotion;
    @BindView(R.id.recyclerViewRecomend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivLogo)
    RoundImageView ivLogo;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvViewLess)
    TextView tvViewLess;
    @BindView(R.id.tvUpSend)
    TextView tvUpSend;
    @BindView(R.id.tvFreeShipping)
    TextView tvFreeShipping;
    @BindView(R.id.viewBottom)
    View viewBottom;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.viewBannerBottom)
    View viewBannerBottom;
    @BindView(R.id.ivTopGoodsCar)
    ImageView ivTopGoodsCar;
    @BindView(R.id.ivTopLike)
    ImageView ivTopLike;
    @BindView(R.id.tvTopCarNum)
    TextView tvTopCarNum;
    @BindView(R.id.ivGoodsCar)
    ImageView ivGoodsCar;
    @BindView(R.id.tvCarNum)
    TextView tvCarNum;
    @BindView(R.id.consecutiveScrollerLayout)
    ConsecutiveScrollerLayout consecutiveScrollerLayout;
    @BindView(R.id.ivPageBack)
    ImageView ivPageBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.llBanner)
    LinearLayout llBanner;
    @BindView(R.id.fmSkeleton)
    FrameLayout fmSkeleton;
    /**
     * Created in initData before the requests start; hidden only when both infoBean and
     * goodsInfoBean are non-null.
     */
    private SkeletonScreen skeletonScreen;

    /**
     * clTopHeight and llTopHeight are measured after layout and give scrollY = llTopHeight -
     * clTopHeight, the scroll offset where the header stops fading and turns solid. For example,
     * llTop 600 px and clTop 150 px give scrollY 450.
     */
    int clTopHeight;
    //顶部View高度
    int llTopHeight;
    //改变viewbottom高度差距
    int scrollY;
    /**
     * Captured once in a post callback; the scroll listener keeps changing this same params
     * object's height and reapplies it.
     */
    RelativeLayout.LayoutParams viewBottomLp;
    /**
     * Full measured height of viewBottom; the scroll listener never shrinks it below half of this
     * value.
     */
    int viewBottomHieght;
    //店铺id
    String storeId="409459";
    /**
     * Null until the first successful detail request; the search tap, the failure handling in
     * getDetail and the skeleton check all read it.
     */
    SupermarketStoreDetailBean.DataBean.InfoBean infoBean;
    /**
     * Backing list of the category grid: either the first 10 entries of listTypeAll (collapsed) or
     * all of them. It is cleared and refilled in place, because the adapter holds this same list
     * object.
     */
    List<SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean> listType;
    CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean> adapterType;
    /**
     * The promotion and recommend lists are also the adapters' own lists. The item click handlers
     * index into them by bind position and increment or decrement cart_num on their entries.
     */
    List<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean> listPromotion;
    CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean> adapterPromotion;
    List<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean> listRecommend;
    CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean> adapterRecommend;
    /**
     * Not reassigned in this class. toGoodsCar therefore compares "" with "8", and category
     * launches pass the empty string.
     */
    String type_id = "";
    /**
     * Copied from the detail response's cart count in setData. It decides whether toGoodsCar opens
     * the cart and whether the top badge shows when the bar is solid.
     */
    int cartCount = 0;
    /**
     * Full category list from the goods response; listType is cut from it.
     */
    List<SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean> listTypeAll;
    /**
     * Created on first use in updataCartNum and reused for every later cart change.
     */
    StoreController storeController;
    /**
     * Null until the first successful goods request; paired with infoBean to decide when the
     * skeleton goes away.
     */
    SupermarketStoreGoodsBean.DataBean.InfoBean goodsInfoBean;

    @Override
    public boolean titleBarIsGone() {
        // The page draws its own top bar (clTop, with ivPageBack and tvPageTitle), so the base
        // title bar is reported as gone.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All @BindView fields above refer to views in this layout.
        setContentView(R.layout.activity_self_supermarket);
    }

    /**
     * Left empty; data is loaded only from initData.
     */
    @Override
    protected void refreshNet() {

    }


    /**
     * The order matters: the three init methods create the lists and adapters that setData and
     * setGoodsData later fill, and the requests are started last, after the skeleton is showing.
     */
    @Override
    protected void initData() {
        // Sets up the scroll-based header before the network data arrives. The header colors are
        // driven entirely by the scroll listener below.
        setStateBarUi(0);
        initRecyclerViewType();
        initRecyclerViewPromotion();
        initRecyclerViewRecommend();
        hideLoadingLayout();
        // post runs after the view has been laid out, so the measured height is no longer zero.
        // Each of the two height callbacks computes scrollY only if the other height is already
        // known, so whichever runs second fills it in, whatever their order.
        clTop.post(new Runnable() {
            @Override
            public void run() {
                // 此处获取getMeasureHeight是准确的
                Log.e("xing", "clTop.getMeasuredHeight() = " + clTop.getMeasuredHeight());
                clTopHeight = clTop.getMeasuredHeight();
                if (llTopHeight != 0) {
                    scrollY = llTopHeight - clTopHeight;
                }
                // Sticky children of the scroller stop clTopHeight pixels below the top edge,
                // under the top bar instead of behind it.
                consecutiveScrollerLayout.setStickyOffset(clTopHeight);
            }
        });
        llTop.post(new Runnable() {
            @Override
            public void run() {
                llTopHeight = llTop.getMeasuredHeight();
                if (clTopHeight != 0) {
                    scrollY = llTopHeight - clTopHeight;
                }
            }
        });
        // viewBottom's params and full height are read once here; later scroll events only change
        // the stored params' height.
        viewBottom.post(new Runnable() {
            @Override
            public void run() {
                viewBottomLp = (RelativeLayout.LayoutParams) viewBottom.getLayoutParams();
                viewBottomHieght = viewBottom.getMeasuredHeight();
            }
        });
        // The second argument, named oldY, is compared with scrollY as the current vertical scroll
        // position.
        consecutiveScrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int oldY, int oldX) {
                Log.e("xing", "oldY = " + oldY + "    scrollY " + scrollY);
                // Past scrollY the bar is solid and viewBottom shrinks by the overshoot, clamped
                // at half height. With viewBottomHieght 200 and scrollY 450, oldY 500 gives 200 -
                // 50 = 150; oldY 600 gives 50, which is raised to 100.
                if (oldY > scrollY) {
                    viewBottomLp.height = viewBottomHieght - (oldY - scrollY);
                    if (viewBottomLp.height < viewBottomHieght / 2) {
                        viewBottomLp.height = viewBottomHieght / 2;
                    }
                    viewBottom.setLayoutParams(viewBottomLp);
                    // In the solid state the main color is used, the title turns white and the top
                    // cart and like icons appear. The top badge appears only when cartCount is
                    // above zero.
                    clTop.setBackgroundColor(getResources().getColor(R.color.main_color));
                    viewBottom.setBackgroundColor(getResources().getColor(R.color.main_color));
                    tvPageTitle.setTextColor(Color.WHITE);
                    ivTopGoodsCar.setVisibility(View.VISIBLE);
                    ivTopLike.setVisibility(View.VISIBLE);
                    if (cartCount > 0) {
                        tvTopCarNum.setVisibility(View.VISIBLE);
                    } else {
                        tvTopCarNum.setVisibility(View.INVISIBLE);
                    }

                } else {
                    // At or above the scrollY threshold, viewBottom returns to full height and the
                    // bar's alpha follows the scroll position.
                    viewBottomLp.height = viewBottomHieght;
                    viewBottom.setLayoutParams(viewBottomLp);
                    // The alpha is oldY / scrollY scaled to 0..255. For example, oldY 225 with
                    // scrollY 450 gives 127, which is "7f". A negative position, as in overscroll,
                    // is clamped to 0 (fully transparent).
                    int precent = (int) (oldY * 255.0F / scrollY);
                    if (precent < 0) {
                        precent = 0;
                    }
                    String hex = Integer.toHexString(precent);
                    // A one-digit hex value such as 10 ("a") becomes "0a", so the string passed to
                    // Color.parseColor has the eight digits of #AARRGGBB.
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    Log.e("xing", "precent = " + precent + "   hex = " + hex);

                    // The computed hex is the alpha prefix of a fixed RGB value for both
                    // backgrounds; the title text uses the same alpha on white, so it fades in
                    // together with the bar.
                    clTop.setBackgroundColor(Color.parseColor("#" + hex + "FFD80E")); //改变背景颜色
                    viewBottom.setBackgroundColor(Color.parseColor("#" + hex + "FFD80E"));
                    tvPageTitle.setTextColor(Color.parseColor("#" + hex + "ffffff"));
                    // While fading, the top cart and like icons are removed and the top badge
                    // hidden. They come back only in the solid branch.
                    ivTopGoodsCar.setVisibility(View.GONE);
                    ivTopLike.setVisibility(View.GONE);
                    tvTopCarNum.setVisibility(View.INVISIBLE);
                }
            }
        });


        ivPageBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // The bottom cart icon and the top-bar cart icon share toGoodsCar; the two like icons
        // below likewise share like().
        ivGoodsCar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toGoodsCar();
            }
        });
        ivTopGoodsCar.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toGoodsCar();
            }
        });
        ivLike.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                like();
            }
        });
        ivTopLike.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                like();
            }
        });
        llSearch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Uses infoBean from the detail request; a tap before it arrives does nothing.
                if (infoBean == null) return;
                // Opens the search page scoped to this store, passing its name from the detail
                // data and storeId.
                SearchActivity.launch(getActivity(), 5,
                        "5",infoBean.use_name,storeId);
            }
        });
        tvViewLess.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A size of exactly 10 means the grid is collapsed, so it expands to every
                // category. This button is visible only when there are more than 10 categories, so
                // the collapsed list always holds 10. With 14 categories, a tap shows all 14 and
                // the next tap shows the first 10 again.
                if (listType.size() == 10) {
                    listType.clear();
                    listType.addAll(listTypeAll);
                    adapterType.notifyDataSetChanged();
                    tvViewLess.setText("View less");
                } else {
                    listType.clear();
                    for (int i = 0; i < 10; i++) {
                        listType.add(listTypeAll.get(i));
                    }
                    adapterType.notifyDataSetChanged();
                    tvViewLess.setText("View all categories");
                }
            }
        });
        // The skeleton covers the content until both requests succeed; the success callbacks hide
        // it.
        fmSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(fmSkeleton)
                .load(R.layout.layout_food_skeleton)
                .duration(1000)
                .angle(0)
                .color(R.color.shimmer_color_for_image)
                .show();
        // The two requests run independently, and either may finish first.
        getDetail();
        getGoods();
    }


    @Override
    protected String setTitleText() {
        // No title text is supplied because the page shows its own title in tvPageTitle.
        return null;
    }


    private void toGoodsCar() {
        // cartCount becomes non-zero only in setData, after infoBean has been assigned, so when
        // this passes, infoBean is set for the fields read below.
        if (cartCount == 0) {
            showTipToast("购物车暂无商品");
            return;
        }
        // The boolean argument is true only when type_id equals "8".
        GoodsCarActivity.launch(getActivity(), storeId,
                infoBean.use_name, type_id.equals("8"), false,
                infoBean.lng, infoBean.lat);
    }

    private void like() {
        // When LoginUtil.interceptLogin returns true, the likes page is not opened.
        if (LoginUtil.interceptLogin(getActivity())) {
            return;
        }
        LikeActivity.launch(getActivity(), true);
    }

    /**
     * Called once from initData and again after every successful cart change, so the cart count
     * and badges are taken from the server each time. Only the first element of the response's
     * info list is used.
     */
    private void getDetail() {
        SupermarketController controller = new SupermarketController();
        controller.getStoreDetail(storeId, this, new onCallBack<SupermarketStoreDetailBean>() {
            @Override
            public void onSuccess(SupermarketStoreDetailBean data) {
                SupermarketStoreDetailBean.DataBean.InfoBean bean = data.data.info.get(0);
                setData(bean);
                // The same check appears in getGoods, so whichever request succeeds second hides
                // the skeleton.
                if (infoBean != null) {
                    if (goodsInfoBean != null) {
                        skeletonScreen.hide();
                        fmSkeleton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String mess) {
                // Without store details the page cannot work, so a failed first detail request
                // closes it. A failed later refresh or goods request only shows a toast.
                showErrorToast(mess);
                if (infoBean == null) {
                    finish();
                }
            }
        });
    }

    /**
     * Fills the header and banner from one detail record. It is also run again after each cart
     * update, which refreshes the badges.
     */
    private void setData(SupermarketStoreDetailBean.DataBean.InfoBean bean) {
        this.infoBean = bean;
        Glide.with(getActivity()).asGif().load(R.drawable.logo_gif).into(ivLogo);
        // Both badges get the same count. tvCarNum's visibility is set here, but tvTopCarNum's
        // visibility is set by the scroll listener from cartCount.
        cartCount = bean.cart.count;
        XUtil.setText(tvCarNum, bean.cart.count + "");
        XUtil.setText(tvTopCarNum, bean.cart.count + "");
        if (bean.cart.count > 0) {
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.INVISIBLE);
        }
        XUtil.setText(tvStoreName, bean.name);
        XUtil.setText(tvPageTitle, bean.name);
        XUtil.setText(tvUpSend, getResources().getString(R.string.min_delivery_price) +
                getResources().getString(R.string.money_sign) + bean.up_to_send);
        // The fee string is parsed as a float. "0" shows the free-delivery text; "5" shows the fee
        // label, the currency sign and "5.0", since the float is printed rather than the original
        // string.
        float free_shipping = Float.valueOf(bean.free_shipping);
        if (free_shipping == 0) {
            XUtil.setText(tvFreeShipping, getResources().getString(R.string.free_delivery));
        } else {
            XUtil.setText(tvFreeShipping, getResources().getString(R.string.delivery_fee) +
                    getResources().getString(R.string.money_sign) + free_shipping);
        }
        // The banner images come from banner when it has entries; otherwise they come from
        // environment with blank entries removed. If nothing remains, the banner block is hidden.
        if (bean.banner == null || bean.banner.size() == 0) {
            List<String> listBanner = bean.environment;
            // Removal runs from the end backwards so that removing an entry does not shift the
            // indexes of entries not yet checked. The environment list from the response is
            // changed in place.
            for (int i = listBanner.size() - 1; i > -1; i--) {
                if (TextUtils.isEmpty(listBanner.get(i))) {
                    listBanner.remove(i);
                }
            }
            if (listBanner.size() == 0) {
                llBanner.setVisibility(View.GONE);
            } else {
                llBanner.setVisibility(View.VISIBLE);
                setBanner(listBanner);
            }
        } else {
            llBanner.setVisibility(View.VISIBLE);
            // The banner entries are copied into a new list before being handed to the banner
            // view.
            List<String> listBanner = new ArrayList<>();
            for (int i = 0; i < bean.banner.size(); i++) {
                listBanner.add(bean.banner.get(i));
            }
            setBanner(listBanner);
        }

        hideLoadingLayout();

    }

    /**
     * Runs only once, from initData. A failure hides the loading layout and shows the message but
     * leaves the skeleton in place.
     */
    private void getGoods() {
        SupermarketController controller = new SupermarketController();
        controller.getStoreGoods(storeId, this, new onCallBack<SupermarketStoreGoodsBean>() {
            @Override
            public void onSuccess(SupermarketStoreGoodsBean data) {
                // As in getDetail, only the first element of info is used.
                SupermarketStoreGoodsBean.DataBean.InfoBean bean = data.data.info.get(0);
                setGoodsData(bean);
                if (infoBean != null) {
                    if (goodsInfoBean != null) {
                        skeletonScreen.hide();
                        fmSkeleton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String mess) {
                hideLoadingLayout();
                showErrorToast(mess);

            }
        });
    }

    /**
     * Stores the goods record, then refills all three lists in place and notifies their adapters.
     */
    private void setGoodsData(SupermarketStoreGoodsBean.DataBean.InfoBean bean) {
        this.goodsInfoBean = bean;
        List<SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean> store_type = bean.store_type;
        listType.clear();
        listTypeAll.clear();
        listTypeAll.addAll(store_type);
        // With more than 10 categories, only the first 10 are shown (two rows of the five-column
        // grid) and the toggle appears. For example, 14 categories give 10 visible with the
        // toggle; 8 give all 8 without it.
        if (listTypeAll.size() > 10) {
            tvViewLess.setVisibility(View.VISIBLE);
            for (int i = 0; i < 10; i++) {
                listType.add(listTypeAll.get(i));
            }
        } else {
            tvViewLess.setVisibility(View.GONE);
            listType.addAll(store_type);

        }

        adapterType.notifyDataSetChanged();


        // The promotion and recommend lists are replaced entirely by the response's lists,
        // including each item's cart_num.
        listPromotion.clear();
        List<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean> promote_product = bean.promote_product;
        listPromotion.addAll(promote_product);
        adapterPromotion.notifyDataSetChanged();

        listRecommend.clear();
        List<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean> recommend_product = bean.recommend_product;
        listRecommend.addAll(recommend_product);
        adapterRecommend.notifyDataSetChanged();
    }

    private void initRecyclerViewRecommend() {
        // Nested scrolling is off so the outer ConsecutiveScrollerLayout does the scrolling for
        // this three-column grid.
        recyclerViewRecommend.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerViewRecommend.setLayoutManager(gridLayoutManager);
        listRecommend = new ArrayList<>();
        adapterRecommend = new CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean>(getActivity(), R.layout.item_self_supermarket_goods, listRecommend) {
            @Override
            protected void convert(ViewHolder holder, SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean itemBean, int position) {
                // Animator key for this list, kept apart from the promotion list's keys.
                int key = -1 - position;
                // These views belong to the holder being bound. The click handlers below capture
                // them together with position and key, so animations act on this row's views.
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                AddButtonView ivSub = holder.getView(R.id.ivSub);
                TextView tvSetNum = holder.getView(R.id.tvSetNum);
                RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);
                holder.setImageViewByGlide(R.id.iv, itemBean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + itemBean.use_price);
                holder.setText(R.id.tvName, itemBean.use_name);
                // A cart_num of 0 shows rlSetNum and hides the tvCarNum badge; a positive count
                // shows the badge with the count instead.
                if (itemBean.cart_num == 0) {
                    holder.setVisible(R.id.rlSetNum, true);
                    holder.setVisible(R.id.tvCarNum, false);
                } else {
                    holder.setVisible(R.id.rlSetNum, false);
                    holder.setVisible(R.id.tvCarNum, true);

                }
                holder.setText(R.id.tvCarNum, itemBean.cart_num + "");
                holder.setText(R.id.tvSetNum, itemBean.cart_num + "");
                // Tapping the badge adds one unit and expands the stepper. The progress dialog
                // opened here is closed inside updataCartNum on either outcome.
                holder.getView(R.id.tvCarNum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stock limit: when cart_num has reached repertory, the tap does nothing.
                        // The entry is read from listRecommend by the bound position, not from
                        // itemBean.
                        if (listRecommend.get(position).cart_num == listRecommend.get(position).repertory) {
                            return;
                        }
                        showProgressDialog();
                        updataCartNum(listRecommend.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                // getDetail refreshes the store-level badges from the server,
                                // while the item's own count is advanced locally and written to
                                // both text views.
                                getDetail();
                                holder.setVisible(R.id.tvCarNum, false);
                                listRecommend.get(position).cart_num++;
                                holder.setText(R.id.tvSetNum, listRecommend.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listRecommend.get(position).cart_num + "");
                                showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, key);
                            }

                            @Override
                            public void onFail() {

                            }
                        });

                    }
                });
                // The add button has the same stock check. AddButtonView's start, onSuccess and
                // onFail wrap the request.
                holder.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listRecommend.get(position).cart_num == listRecommend.get(position).repertory) {
                            return;
                        }
                        ivAdd.start();
                        updataCartNum(listRecommend.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivAdd.onSuccess();
                                getDetail();
                                listRecommend.get(position).cart_num++;
                                holder.setText(R.id.tvSetNum, listRecommend.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listRecommend.get(position).cart_num + "");

                                // A stored show animator means the stepper is already expanded, so
                                // it is widened only when no entry exists for this key.
                                if (listShowValueAnimator.get(key) == null) {
                                    showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, key);
                                }

                            }

                            @Override
                            public void onFail() {
                                ivAdd.onFail();
                            }
                        });

                    }
                });
                // Unlike add, subtract has no check before the request; it relies on the server
                // result.
                holder.getView(R.id.ivSub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivSub.start();
                        updataCartNum(listRecommend.get(position).id, null, -1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivSub.onSuccess();
                                getDetail();
                                listRecommend.get(position).cart_num--;
                                holder.setText(R.id.tvSetNum, listRecommend.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listRecommend.get(position).cart_num + "");
                                // When the count drops to zero while the stepper is expanded, it
                                // collapses and the row returns to its zero-count look.
                                if (listRecommend.get(position).cart_num == 0 && listShowValueAnimator.get(key) != null) {
                                    hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, key, new onAnimatorEnd() {
                                        @Override
                                        public void onEnd() {
                                            holder.setVisible(R.id.rlSetNum, true);
                                            holder.setVisible(R.id.tvCarNum, false);

                                        }
                                    });
                                }

                            }

                            @Override
                            public void onFail() {
                                ivSub.onFail();
                            }
                        });

                    }
                });
                // A tap on the card collapses an expanded stepper; otherwise it opens the goods
                // detail page.
                clRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listShowValueAnimator.get(key) != null) {
                            hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, key, new onAnimatorEnd() {
                                @Override
                                public void onEnd() {


                                    Log.e("xing", "hideSetNumView onEnd " + listRecommend.get(position).cart_num);
                                    // After collapsing, the row gets the same visibility as a
                                    // fresh bind for the current cart_num.
                                    if (listRecommend.get(position).cart_num == 0) {
                                        holder.setVisible(R.id.rlSetNum, true);
                                        holder.setVisible(R.id.tvCarNum, false);

                                    } else {
                                        holder.setVisible(R.id.rlSetNum, false);
                                        holder.setVisible(R.id.tvCarNum, true);

                                    }
                                }
                            });
                        } else {
                            SupermarketGoodsDetailActivity.launch(getActivity(), listRecommend.get(position).id, false, false);
                        }
                    }
                });

            }
        };
        recyclerViewRecommend.setAdapter(adapterRecommend);
        // Empty; row taps are handled by the clRoot listener set in convert.
        adapterRecommend.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    private void initRecyclerViewPromotion() {
        // Horizontal row of promotion cards using the same item layout as the recommend grid.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewPromotion.setLayoutManager(layoutManager);
        listPromotion = new ArrayList<>();
        adapterPromotion = new CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean>(getActivity(), R.layout.item_self_supermarket_goods, listPromotion) {
            @Override
            protected void convert(ViewHolder holder, SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean itemBean, int position) {
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams clRootLayoutParams = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // The first card gets a 14dp left margin and every card has 7dp on each side, so
                // the leading edge and each gap between cards are both 14dp.
                if (position == 0) {
                    clRootLayoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 14), 0,
                            DisplayUtil.dip2px(getActivity(), 7), 0);
                } else {
                    clRootLayoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 7), 0,
                            DisplayUtil.dip2px(getActivity(), 7), 0);
                }
                clRoot.setLayoutParams(clRootLayoutParams);
                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                AddButtonView ivSub = holder.getView(R.id.ivSub);
                TextView tvSetNum = holder.getView(R.id.tvSetNum);
                RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);
                holder.setImageViewByGlide(R.id.iv, itemBean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + itemBean.use_price);
                holder.setText(R.id.tvName, itemBean.use_name);
                if (itemBean.cart_num == 0) {
                    holder.setVisible(R.id.rlSetNum, true);
                    holder.setVisible(R.id.tvCarNum, false);
                } else {
                    holder.setVisible(R.id.rlSetNum, false);
                    holder.setVisible(R.id.tvCarNum, true);

                }
                holder.setText(R.id.tvCarNum, itemBean.cart_num + "");
                holder.setText(R.id.tvSetNum, itemBean.cart_num + "");
                // Same add, subtract and collapse logic as the recommend list, but here the
                // animator key is the plain position, which is 0 or more. The recommend keys are
                // negative, so the two never collide.
                holder.getView(R.id.tvCarNum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listPromotion.get(position).cart_num == listPromotion.get(position).repertory) {
                            return;
                        }
                        showProgressDialog();
                        updataCartNum(listPromotion.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                getDetail();
                                holder.setVisible(R.id.tvCarNum, false);
                                listPromotion.get(position).cart_num++;
                                holder.setText(R.id.tvSetNum, listPromotion.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listPromotion.get(position).cart_num + "");
                                // The adapter position is used directly as the key in both
                                // animator maps.
                                showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position);
                            }

                            @Override
                            public void onFail() {

                            }
                        });

                    }
                });
                holder.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listPromotion.get(position).cart_num == listPromotion.get(position).repertory) {
                            return;
                        }
                        ivAdd.start();
                        updataCartNum(listPromotion.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivAdd.onSuccess();
                                getDetail();
                                listPromotion.get(position).cart_num++;
                                holder.setText(R.id.tvSetNum, listPromotion.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listPromotion.get(position).cart_num + "");

                                // A missing entry for this position means the stepper is
                                // collapsed, so it is expanded after the add succeeds.
                                if (listShowValueAnimator.get(position) == null) {
                                    showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position);
                                }

                            }

                            @Override
                            public void onFail() {
                                ivAdd.onFail();
                            }
                        });

                    }
                });
                holder.getView(R.id.ivSub).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivSub.start();
                        updataCartNum(listPromotion.get(position).id, null, -1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivSub.onSuccess();
                                getDetail();
                                listPromotion.get(position).cart_num--;
                                holder.setText(R.id.tvSetNum, listPromotion.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listPromotion.get(position).cart_num + "");
                                // Collapses only if a show entry exists; a stepper already
                                // collapsed at zero is left as is.
                                if (listPromotion.get(position).cart_num == 0 && listShowValueAnimator.get(position) != null) {
                                    hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position, new onAnimatorEnd() {
                                        @Override
                                        public void onEnd() {
                                            holder.setVisible(R.id.rlSetNum, true);
                                            holder.setVisible(R.id.tvCarNum, false);

                                        }
                                    });
                                }

                            }

                            @Override
                            public void onFail() {
                                ivSub.onFail();
                            }
                        });

                    }
                });
                clRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An expanded stepper is collapsed by the tap instead of opening the
                        // detail page.
                        if (listShowValueAnimator.get(position) != null) {
                            hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position, new onAnimatorEnd() {
                                @Override
                                public void onEnd() {


                                    Log.e("xing", "hideSetNumView onEnd " + listPromotion.get(position).cart_num);
                                    if (listPromotion.get(position).cart_num == 0) {
                                        holder.setVisible(R.id.rlSetNum, true);
                                        holder.setVisible(R.id.tvCarNum, false);

                                    } else {
                                        holder.setVisible(R.id.rlSetNum, false);
                                        holder.setVisible(R.id.tvCarNum, true);

                                    }
                                }
                            });
                        } else {
                            SupermarketGoodsDetailActivity.launch(getActivity(), listPromotion.get(position).id, false, false);
                        }
                    }
                });

            }
        };
        recyclerViewPromotion.setAdapter(adapterPromotion);
        adapterPromotion.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });

    }

    private void initRecyclerViewType() {
        // Five columns, so the collapsed 10 categories fill exactly two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerViewType.setLayoutManager(gridLayoutManager);
        recyclerViewType.setNestedScrollingEnabled(false);
        listType = new ArrayList<>();
        listTypeAll = new ArrayList<>();
        adapterType = new CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean>(getActivity(), R.layout.item_self_supermarket_type, listType) {
            @Override
            protected void convert(ViewHolder holder, SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean itemBean, int position) {
                holder.setImageViewByGlide(R.id.iv, itemBean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tv, itemBean.name);
            }
        };
        recyclerViewType.setAdapter(adapterType);
        // position indexes listType, the currently shown subset, which is also the list the
        // adapter displays.
        adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                SupermarketTypeGoodsActivity.launch(getActivity(), storeId,
                        listType.get(position).id, listType.get(position).name, type_id);
            }
        });
    }

    /**
     * setData only calls this with a non-empty list, so from there viewBannerBottom is always made
     * visible.
     */
    private void setBanner(List<String> listData) {
        List<String> data = listData;
        if (data.size() == 0) {
            viewBannerBottom.setVisibility(View.GONE);
        } else {
            viewBannerBottom.setVisibility(View.VISIBLE);
        }
        // Pages change every 3000 ms and loop automatically. Tapping a page opens BigPicActivity
        // with the whole list and the tapped position.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setPageStyle(2)
                .setRevealWidth(DisplayUtil.dip2px(getActivity(), 24))
                .setIndicatorColor(Color.parseColor("#D9D9D9"), getResources().getColor(R.color.main_color))
                .setIndicatorVisibility(View.VISIBLE)
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity(), R.layout.item_banner_self_supermarket, R.drawable.icon_mika))
                .setOnPageClickListener(position -> {
                    BigPicActivity.launch(getActivity(), data, position);
                })
                .create(data);

    }

    /**
     * Auto-play stops while the page is not visible; onResume restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null)
            bannerView.stopLoop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null)
            bannerView.startLoop();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bannerView != null)
            bannerView.stopLoop();

        // Cancels every stored animator so that no update listener changes row views after the
        // page is destroyed. Cancelling a running hide animator also calls its end listener, which
        // removes the show entry and runs its onAnimatorEnd.
        for (Integer key : listShowValueAnimator.keySet()) {
            ValueAnimator valueAnimator = listShowValueAnimator.get(key);
            valueAnimator.cancel();
        }
        for (Integer key : listHideValueAnimator.keySet()) {
            ValueAnimator valueAnimator = listHideValueAnimator.get(key);
            valueAnimator.cancel();
        }


    }

    /**
     * Both maps are keyed by adapter position for the promotion list and by -1 - position for the
     * recommend list, so the two lists never share an entry.
     */
    Map<Integer, ValueAnimator> listHideValueAnimator = new HashMap<>();
    Map<Integer, ValueAnimator> listShowValueAnimator = new HashMap<>();
    /**
     * Shared by all animators and reset when one is built and when it starts. An update whose
     * value equals the last applied one is skipped, so no extra layout pass is requested for it.
     */
    int lastValue = 0;

    /**
     * Narrows rlSetNum from 72dp to the width in ivAdd's layout params over 200 ms at constant
     * speed. At a density of 3, that is 216 px down to the add button's width.
     */
    private void hideSetNumView(RelativeLayout rlSetNum, AddButtonView ivSub,
                                AddButtonView ivAdd, TextView textView, int position, onAnimatorEnd onAnimatorEnd) {

        // Animators are cached per key. A running one is left alone; otherwise a new one is built
        // with the current views and onAnimatorEnd.
        if (listHideValueAnimator.get(position) == null || !listHideValueAnimator.get(position).isRunning()) {

            // The width comes from ivAdd's params even though the variable is named after ivSub.
            RelativeLayout.LayoutParams ivSubLayoutParams = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();

            ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 72), ivSubLayoutParams.width);
            valueAnimator.setDuration(200);
            lastValue = 0;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    if (lastValue == animatedValue) {
                        return;
                    }
                    lastValue = animatedValue;
                    ConstraintLayout.LayoutParams rlSetNumLayoutParams = (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();
                    // Widths below 1 are raised to 1. If ivAdd's params width were 0, the last
                    // frame would still set 1 px.
                    rlSetNumLayoutParams.width = animatedValue < 1 ? 1 : animatedValue;
                    rlSetNum.setLayoutParams(rlSetNumLayoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    lastValue = 0;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Removing the show entry marks this key as collapsed, so the next add success
                    // or card tap treats the stepper as closed. The caller's onAnimatorEnd then
                    // restores visibility.
                    listShowValueAnimator.remove(position);
                    onAnimatorEnd.onEnd();
                }
            });
            valueAnimator.setInterpolator(new LinearInterpolator()); //匀速
            valueAnimator.start();
            // Stored by key so that a second call during the 200 ms finds it running and does
            // nothing.
            listHideValueAnimator.put(position, valueAnimator);
        }


    }

    /**
     * Widens rlSetNum from ivAdd's layout width to 72dp over 200 ms at constant speed, making it
     * visible on each applied frame.
     */
    private void showSetNumView(RelativeLayout rlSetNum, AddButtonView ivSub,
                                AddButtonView ivAdd, TextView textView, int position) {

        // A stored show animator means the stepper at this position is expanded; it is only
        // removed when a hide finishes. A running one is left alone; otherwise a new one is
        // built for the current views.
        if (listShowValueAnimator.get(position) == null || !listShowValueAnimator.get(position).isRunning()) {

            RelativeLayout.LayoutParams ivSubLayoutParams = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();

            ValueAnimator valueAnimator = ValueAnimator.ofInt(ivSubLayoutParams.width, DisplayUtil.dip2px(getActivity(), 72));
            valueAnimator.setDuration(200);
            lastValue = 0;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    if (lastValue == animatedValue) {
                        return;
                    }
                    lastValue = animatedValue;
                    ConstraintLayout.LayoutParams rlSetNumLayoutParams = (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();
                    rlSetNumLayoutParams.width = animatedValue < 1 ? 1 : animatedValue;
                    rlSetNum.setLayoutParams(rlSetNumLayoutParams);
                    // Visibility is set on each applied frame, so the stepper shows even when the
                    // row was bound with rlSetNum hidden.
                    rlSetNum.setVisibility(View.VISIBLE);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    lastValue = 0;
                }


            });
            valueAnimator.setInterpolator(new LinearInterpolator()); //匀速
            valueAnimator.start();
            // The entry stays after the animation ends; only hideSetNumView's end listener removes
            // it. That is how the click handlers tell an expanded stepper from a collapsed one.
            listShowValueAnimator.put(position, valueAnimator);
        }


    }

    /**
     * The callers in this class pass +1 or -1 as num and null as spec_id; num is sent as a string.
     * The controller is created on first use.
     */
    private void updataCartNum(String productId, String spec_id, int num, SuccessFailCallBack callBack) {
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.updataCartNum(productId, spec_id, num + "", SelfSupermarketActivity.this,
                new onCallBack<UpdataCartNumBean>() {
                    @Override
                    public void onSuccess(UpdataCartNumBean data) {
                        // The progress dialog is dismissed on both outcomes. This also closes the
                        // one opened by the badge taps, which call showProgressDialog before this
                        // method. The callback may be null.
                        dismissProgressDialog();
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(String mess) {
                        dismissProgressDialog();
                        // On failure the server message is shown, then the caller's onFail runs so
                        // AddButtonView can leave its pending state.
                        showErrorToast(mess);
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                });

    }

}
