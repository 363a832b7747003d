/*
 * Shows one supermarket store: a header with a favorite toggle, a banner, the store's name, score,
 * monthly sales and cart totals, then a row of store categories and a row of recommended products
 * with inline cart steppers. initData reads the store id and type_id from the intent, builds the
 * horizontal lists, and then issues two requests: getDetail fills the header through setData, and
 * getGoods fills the lists through setGoodsData. Each cart change goes through updataCartNum, and
 * getDetail is then called again so the header count and total come from the server. Two maps of
 * per-position ValueAnimators widen and narrow each product's stepper, and an entry in the show
 * map marks that item as expanded. EventBus messages either reload both requests or close the
 * screen.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.LikeIdBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.SupermarketStoreDetailBean;
import com.qf.mika_kungfu.bean.SupermarketStoreGoodsBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.http.SupermarketController;
import com.qf.mika_kungfu.interfaceutil.SuccessFailCallBack;
import com.qf.mika_kungfu.interfaceutil.onAnimatorEnd;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.qf.mika_kungfu.widget.AddButtonView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SupermarketStoreDetailActivity extends BaseActivity {

    /**
     * Store id from the "id" extra. It is sent with the detail, goods and favorite requests, and
     * with every category and cart launch.
     */
    String id;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvCarNum)
    TextView tvCarNum;
    @BindView(R.id.tvLookCar)
    TextView tvLookCar;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvGoodsTitle)
    TextView tvGoodsTitle;
    @BindView(R.id.tvSale)
    TextView tvSale;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rlCenterSearch)
    RelativeLayout rlCenterSearch;
    @BindView(R.id.tvLookAllGoods)
    TextView tvLookAllGoods;
    @BindView(R.id.tvLookAllHot)
    TextView tvLookAllHot;
    @BindView(R.id.tvLookStoreInfo)
    TextView tvLookStoreInfo;
    /**
     * Created lazily by whichever of getDetail or getGoods runs first, and then shared by both.
     */
    SupermarketController supermarketController;

    /**
     * Starts the screen only when LoginUtil.interceptLogin returns false; otherwise it returns
     * without launching. Both ids travel as string extras that initData reads back.
     */
    public static void launch(Activity activity, String id, String type_id) {
        Log.e("xing", "http SupermarketStoreDetailActivity launch id = " + id + "   type_id = " + type_id);
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        activity.startActivity(new Intent(activity, SupermarketStoreDetailActivity.class).putExtra("id", id).putExtra("type_id", type_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_detail);
        // Views are bound here, and initData works on them, so it has to run after this binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        type_id = getIntent().getStringExtra("type_id");
        // The lists and their adapters are created before the requests, so setGoodsData always
        // finds listStoreType, listRecommend and both adapters ready, whenever the goods response
        // arrives.
        initHeaderView();
        initStoreGoodsList();
        initHotGoodsList();
        initGoodsList();

        // Both calls are asynchronous, so the header and the lists fill independently, in whatever
        // order the responses return.
        getDetail();
        getGoods();
    }

    @BindView(R.id.ivCovert)
    RoundImageView ivCovert;

    @BindView(R.id.ivMsg)
    ImageView ivMsg;
    /**
     * Built in code rather than bound, and added to rl_header in initHeaderView; its image follows
     * favorited_id through initLikeIcon.
     */
    ImageView ivCollect;

    /**
     * 设置Header UI
     */
    private void initHeaderView() {
        // A 32dp square icon pinned to the header's bottom-right corner, inset 12dp from the right
        // and 6dp from the bottom.
        ivCollect = new ImageView(getActivity());
        ivCollect.setImageResource(R.drawable.icon_collect);
        ivCollect.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 32), DisplayUtil.dip2px(getActivity(), 32));
        layoutParams.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 6));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivCollect.setLayoutParams(layoutParams);
        rl_header.addView(ivCollect);

        ivCollect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A positive favorited_id means the store is currently favorited, so the tap
                // removes it; 0 adds it.
                if (favorited_id > 0) {
                    likeDelete();
                } else {
                    likeAdd();
                }
            }
        });
    }

    /**
     * Id of the favorite record returned by likeAdd, with 0 meaning not favorited. likeDelete
     * sends this record id, not the store id.
     */
    int favorited_id = 0;

    private void likeDelete() {
        showProgressDialog();
        StoreController controller = new StoreController();
        // The delete call takes a JSON array of record ids; for favorited_id 57 the body is
        // ["57"].
        List<String> list = new ArrayList<>();
        list.add(favorited_id + "");
        controller.storeLikeDelete("App.MerchantStoreLike.ListDelete", new Gson().toJson(list),
                this, new onCallBack<StoreDetailBean>() {
                    @Override
                    public void onSuccess(StoreDetailBean model) {
                        dismissProgressDialog();
                        showSuccessToast(getResources().getString(R.string.cancel_collect));
                        // Resetting to 0 before initLikeIcon switches back to the outline icon, so
                        // the next tap calls likeAdd. The refresh_like event goes to any EventBus
                        // subscriber.
                        favorited_id = 0;
                        EventBus.getDefault().post(new MessageEvent("refresh_like"));
                        initLikeIcon();
                    }

                    @Override
                    public void onFail(String message) {
                        dismissProgressDialog();
                        showErrorToast(message);
                    }
                });
    }

    /**
     * Uses the filled icon for any positive favorited_id and the outline icon otherwise; it runs
     * after each successful add or delete.
     */
    private void initLikeIcon() {
        if (favorited_id > 0) {
            ivCollect.setImageResource(R.drawable.icon_collect_full);
        } else {
            ivCollect.setImageResource(R.drawable.icon_collect);
        }
    }

    private void likeAdd() {
        showProgressDialog();
        StoreController storeController = new StoreController();
        // Sends the store id, with the second argument passed as an empty string.
        storeController.storeLikeAdd(id + "", "", this,
                new onCallBack<LikeIdBean>() {
                    @Override
                    public void onSuccess(LikeIdBean model) {
                        dismissProgressDialog();
                        showSuccessToast(getResources().getString(R.string.collect_success));
                        // Keeps the id of the first returned record so that a later tap deletes
                        // exactly that record.
                        favorited_id = model.data.info.get(0).id;
                        EventBus.getDefault().post(new MessageEvent("refresh_like"));
                        initLikeIcon();
                    }

                    @Override
                    public void onFail(String message) {
                        dismissProgressDialog();
                        showErrorToast(message);
                    }
                });
    }

    /**
     * Loads the store header. Besides initData, it is called after every successful cart update
     * and on refresh_cart_num, so the displayed cart count and total come from the server.
     */
    private void getDetail() {
        if (supermarketController == null) {
            supermarketController = new SupermarketController();
        }
        supermarketController.getStoreDetail(id, this, new onCallBack<SupermarketStoreDetailBean>() {
            @Override
            public void onSuccess(SupermarketStoreDetailBean model) {
                // Only the first info entry of the response is used.
                setData(model.data.info.get(0));
            }

            @Override
            public void onFail(String message) {
                showErrorToast(message);
                // A failed detail request closes the screen after the toast. This also happens
                // when the call was made to refresh totals after a cart update.
                finish();
            }
        });
    }

    /**
     * Rebuilds the tag row with two fixed tags, a free-delivery threshold and a praise tag. For
     * size "300", the first tag reads "满₫300即可享免配送费（曼谷市区范围）".
     */
    private void setSizeFlow(String size) {

        List<String> flowList = new ArrayList<>();
        flowList.add("满₫" + size + "即可享免配送费（曼谷市区范围）");
        flowList.add("好评");
        flowLayout.setAdapter(new TagAdapter<String>(flowList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_supermarket_tag, flowLayout, false);
                tv.setText(s);
                return tv;
            }

            // Selection callbacks only defer to TagAdapter's own behavior.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });

    }

    StoreController storeController;
    String type_id;
    /**
     * Null until the first detail response arrives; onClick checks it before use, and setBanner
     * reads its thumb.
     */
    SupermarketStoreDetailBean.DataBean.InfoBean infoBean;

    private void setData(SupermarketStoreDetailBean.DataBean.InfoBean infoBean) {
        // Must be assigned before setBanner runs, because setBanner falls back to infoBean.thumb
        // when the banner list is empty.
        this.infoBean = infoBean;
        setBanner(infoBean.banner);
        // The count is converted to a string, so 3 shows as "3". tvLookCar opens the cart only
        // when this count is above 0.
        XUtil.setText(tvCarNum, infoBean.cart.count + "");
        XUtil.setText(tvTotalPrice, infoBean.cart.price);
        XUtil.setText(tvStoreName, infoBean.use_name);
        XUtil.setText(tvScore, infoBean.stars);
        XUtil.setText(tvSale, "月销 " + infoBean.monthly_sales);
        ImageUtil.setImage(getActivity(), infoBean.thumb, ivCovert, R.drawable.icon_mika);
        setSizeFlow(infoBean.up_to_send);
    }

    /**
     * Loads the category and recommended-product lists; it runs from initData and again on
     * refresh_cart_num.
     */
    private void getGoods() {
        if (supermarketController == null) {
            supermarketController = new SupermarketController();
        }
        supermarketController.getStoreGoods(id, this, new onCallBack<SupermarketStoreGoodsBean>() {
            @Override
            public void onSuccess(SupermarketStoreGoodsBean model) {
                // The loading layout is hidden on either outcome, so the page does not stay stuck
                // on the loading state.
                hideLoadingLayout();
                setGoodsData(model.data.info.get(0));
            }

            @Override
            public void onFail(String message) {
                hideLoadingLayout();
                showErrorToast(message);
            }
        });
    }

    /**
     * Replaces the contents of both lists in place. The adapters were built around these exact
     * list objects, so clearing and refilling them before notifyDataSetChanged is what updates the
     * rows.
     */
    private void setGoodsData(SupermarketStoreGoodsBean.DataBean.InfoBean infoBean) {
        listStoreType.clear();
        listStoreType.addAll(infoBean.store_type);
        adapterStoreType.notifyDataSetChanged();

        listRecommend.clear();
        listRecommend.addAll(infoBean.recommend_product);
        adapterRecommend.notifyDataSetChanged();

        // The title comes from the first store_type_product only when the list is non-empty;
        // otherwise tvGoodsTitle keeps its previous text.
        if (infoBean.store_type_product != null && infoBean.store_type_product.size() > 0) {
            XUtil.setText(tvGoodsTitle, infoBean.store_type_product.get(0).use_name);
        }

    }

    /**
     * Copies the URLs into a new list so the thumb fallback below can add to it without touching
     * the response's list.
     */
    private void setBanner(List<String> list) {
        List<String> listBanner = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listBanner.add(list.get(i));
        }

        // With no banner images and a non-empty thumb, the banner gets a single page showing the
        // thumb. When both are empty, create receives an empty list.
        if (listBanner.size() == 0) {
            if (!TextUtils.isEmpty(infoBean.thumb)) {
                listBanner.add(infoBean.thumb);
            }
        }

        // Auto-plays and loops every 3000 ms with a 1000 ms page scroll. The indicator is styled
        // but set INVISIBLE, and page clicks do nothing.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<String>(getActivity(), R.layout.item_banner_food))
                .setOnPageClickListener(position -> {
                })
                .create(listBanner);
    }

    CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean> adapterRecommend;
    /**
     * Created in initHotGoodsList and refilled by setGoodsData. The cart handlers change cart_num
     * on these objects in place, between reloads.
     */
    List<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean> listRecommend;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    /**
     * Sets up recyclerView2 as a horizontal row with nested scrolling off, using the hot-goods
     * item layout.
     */
    private void initGoodsList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView2.setLayoutManager(manager);
        recyclerView2.setNestedScrollingEnabled(false);

        List<String> list = new ArrayList<>();
        // convert alternates the two cart views by position parity: even positions show rlSetNum
        // and hide tvCarNum, odd positions do the reverse.
        CommonAdapter adapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_store_hot_goods, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                // The first item gets a 16dp left margin and every item an 8dp right margin, so
                // the row starts 16dp in and items sit 8dp apart.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                if (position == 0) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, DisplayUtil.dip2px(getActivity(), 8), 0);
                } else {
                    params.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 8), 0);
                }
                clRoot.setLayoutParams(params);

                if (position % 2 == 0) {
                    holder.setVisible(R.id.rlSetNum, true);
                    holder.setVisible(R.id.tvCarNum, false);
                } else {
                    holder.setVisible(R.id.rlSetNum, false);
                    holder.setVisible(R.id.tvCarNum, true);
                }
            }
        };
        recyclerView2.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;

    /**
     * Builds the recommended-product row. Each item binds image, price and name, then wires four
     * listeners: add from the count, add, subtract, and a card tap that either collapses the
     * stepper or opens the product.
     */
    private void initHotGoodsList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.setNestedScrollingEnabled(false);

        listRecommend = new ArrayList<>();
        adapterRecommend = new CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean>(getActivity().getApplicationContext(), R.layout.item_store_hot_goods, listRecommend) {
            @Override
            protected void convert(ViewHolder holder, SupermarketStoreGoodsBean.DataBean.InfoBean.RecommendProductBean bean, int position) {

                ConstraintLayout clRoot = holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                if (position == 0) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, DisplayUtil.dip2px(getActivity(), 8), 0);
                } else {
                    params.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 8), 0);
                }
                clRoot.setLayoutParams(params);

                // These views are captured by the listeners created in this same convert call,
                // which use them to animate the stepper.
                AddButtonView ivAdd = holder.getView(R.id.ivAdd);
                AddButtonView ivSub = holder.getView(R.id.ivSub);
                TextView tvSetNum = holder.getView(R.id.tvSetNum);
                RelativeLayout rlSetNum = holder.getView(R.id.rlSetNum);

                holder.setImageViewByGlide(R.id.iv, bean.image, R.drawable.icon_mika);

                holder.setText(R.id.tvPrice, bean.use_price);
                holder.setText(R.id.tvName, bean.use_name);
                // The starting state follows cart_num: 0 shows rlSetNum and hides tvCarNum, and
                // any other count does the reverse.
                if (bean.cart_num == 0) {
                    holder.setVisible(R.id.rlSetNum, true);
                    holder.setVisible(R.id.tvCarNum, false);
                } else {
                    holder.setVisible(R.id.rlSetNum, false);
                    holder.setVisible(R.id.tvCarNum, true);
                }
                holder.setText(R.id.tvCarNum, bean.cart_num + "");
                holder.setText(R.id.tvSetNum, bean.cart_num + "");
                // Tapping the count adds one unit, unless cart_num already equals repertory.
                holder.getView(R.id.tvCarNum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with cart_num 5 and repertory 5 it returns without a request.
                        // With cart_num 2 it sends +1, and on success both labels read "3".
                        if (listRecommend.get(position).cart_num == listRecommend.get(position).repertory) {
                            return;
                        }
                        // Only this path shows the progress dialog; updataCartNum dismisses it on
                        // either outcome.
                        showProgressDialog();
                        updataCartNum(listRecommend.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                // getDetail refreshes the header totals from the server, while the
                                // item's own count is raised locally on the next lines.
                                getDetail();
                                holder.setVisible(R.id.tvCarNum, false);
                                listRecommend.get(position).cart_num++;
                                holder.setText(R.id.tvSetNum, listRecommend.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listRecommend.get(position).cart_num + "");
                                // Expands the stepper. If this position already has an idle show
                                // animator, that animator is restarted rather than rebuilt.
                                showSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position);
                            }

                            // A failure leaves the count and the views unchanged; updataCartNum
                            // has already shown the error toast.
                            @Override
                            public void onFail() {

                            }
                        });
                    }
                });
                holder.getView(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listRecommend.get(position).cart_num == listRecommend.get(position).repertory) {
                            return;
                        }
                        // start, onSuccess and onFail drive the button's own in-progress state
                        // around the request.
                        ivAdd.start();
                        updataCartNum(listRecommend.get(position).id, null, 1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivAdd.onSuccess();
                                getDetail();
                                listRecommend.get(position).cart_num++;
                                holder.setText(R.id.tvSetNum, listRecommend.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listRecommend.get(position).cart_num + "");
                                // An existing show-animator entry means the stepper is already
                                // expanded, so only a collapsed item expands here.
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
                        // Sends -1; the local count drops by one only after the server accepts the
                        // change.
                        ivSub.start();
                        updataCartNum(listRecommend.get(position).id, null, -1, new SuccessFailCallBack() {
                            @Override
                            public void onSuccess() {
                                ivSub.onSuccess();
                                getDetail();
                                listRecommend.get(position).cart_num--;
                                holder.setText(R.id.tvSetNum, listRecommend.get(position).cart_num + "");
                                holder.setText(R.id.tvCarNum, listRecommend.get(position).cart_num + "");
                                // When the count reaches 0 on an expanded item, the stepper
                                // collapses and then shows rlSetNum and hides tvCarNum, matching
                                // convert's state for 0.
                                if (listRecommend.get(position).cart_num == 0) {
                                    if (listShowValueAnimator.get(position) != null) {
                                        hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position, new onAnimatorEnd() {
                                            @Override
                                            public void onEnd() {
                                                holder.setVisible(R.id.rlSetNum, true);
                                                holder.setVisible(R.id.tvCarNum, false);
                                            }
                                        });
                                    }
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
                        // A card tap on an expanded item collapses the stepper instead of
                        // navigating. After the collapse, visibility follows cart_num just as in
                        // convert. Only an item with no show-animator entry opens the product
                        // detail.
                        if (listShowValueAnimator.get(position) != null) {
                            hideSetNumView(rlSetNum, ivSub, ivAdd, tvSetNum, position, new onAnimatorEnd() {
                                @Override
                                public void onEnd() {
                                    Log.e("xing", "hideSetNumView onEnd " + listRecommend.get(position).cart_num);
                                    if (listRecommend.get(position).cart_num == 0) {
                                        holder.setVisible(R.id.rlSetNum, true);
                                        holder.setVisible(R.id.tvCarNum, false);
                                    } else {
                                        holder.setVisible(R.id.rlSetNum, false);
                                        holder.setVisible(R.id.tvCarNum, true);
                                    }
                                }
                            });
                            return;
                        }
                        SupermarketGoodsDetailActivity.launch(getActivity(), listRecommend.get(position).id, false, false);
                    }
                });
            }
        };
        recyclerView1.setAdapter(adapterRecommend);
        adapterRecommend.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * Last width an animator applied. One field is shared by all show and hide animators, reset to
     * 0 when each is built and started, and updates that repeat it are skipped to avoid redundant
     * layout passes.
     */
    int lastValue = 0;

    /**
     * Shrinks rlSetNum from 72dp to ivAdd's width. One animator is kept per position: if it is
     * running, the call is ignored; otherwise it is replaced by a new one built with the given
     * onEndAnimator.
     */
    private void hideSetNumView(RelativeLayout rlSetNum, AddButtonView ivSub, AddButtonView ivAdd, TextView tvSetNum,
                                int position, onAnimatorEnd onEndAnimator) {
        if (listHideValueAnimator.get(position) != null) {
            if (listHideValueAnimator.get(position).isRunning()) {
                return;
            } else {
                listHideValueAnimator.remove(position);
            }
        }

        // Example: at density 2, 72dp is about 144 px; with ivAdd 48 px wide, the width runs from
        // 144 down to 48 over 200 ms at a linear rate.
        int height = DisplayUtil.dip2px(getActivity(), 72);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height, params.width);
        valueAnimator.setDuration(200);
        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (lastValue == value) {
                    return;
                }
                lastValue = value;
                ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();
                // ConstraintLayout treats a width of 0 as match-constraint, so the clamp to 1 px
                // keeps the shrinking view from stretching. If ivAdd's width is WRAP_CONTENT (-2),
                // the final values fall below 1 and are clamped.
                rlParams.width = value < 1 ? 1 : value;
                rlSetNum.setLayoutParams(rlParams);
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
                // Removing the show animator marks the item as collapsed, so the next
                // showSetNumView builds a fresh animator and the ivAdd and card checks treat the
                // item as collapsed. onEndAnimator runs after this removal and already sees that
                // state.
                listShowValueAnimator.remove(position);
                onEndAnimator.onEnd();
            }
        });
        LinearInterpolator interpolator = new LinearInterpolator();
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
        // Stored after start, so a second call during these 200 ms is dropped by the isRunning
        // check.
        listHideValueAnimator.put(position, valueAnimator);
    }

    /**
     * Both maps are keyed by adapter position, not by product id.
     */
    Map<Integer, ValueAnimator> listHideValueAnimator = new HashMap<>();
    Map<Integer, ValueAnimator> listShowValueAnimator = new HashMap<>();

    /**
     * Widens rlSetNum from ivAdd's width to 72dp and reuses one animator per position, restarting
     * it when it is not running. It makes the view visible on each update so the first frame is not
     * hidden.
     */
    private void showSetNumView(RelativeLayout rlSetNum, AddButtonView ivSub, AddButtonView ivAdd, TextView tvSetNum, int position) {
        if (listShowValueAnimator.get(position) != null) {
            if (listShowValueAnimator.get(position).isRunning()) {
                return;
            } else {
                listShowValueAnimator.get(position).start();
                return;
            }

        }

        // ivAdd's width is read once, at build time; a restarted animator reuses these start and
        // end values.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();
        int height = DisplayUtil.dip2px(getActivity(), 72);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(params.width, height);
        valueAnimator.setDuration(200);
        lastValue = 0;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (lastValue == value) {
                    return;
                }
                lastValue = value;
                ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) rlSetNum.getLayoutParams();
                rlParams.width = value < 1 ? 1 : value;
                rlSetNum.setLayoutParams(rlParams);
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
        LinearInterpolator interpolator = new LinearInterpolator();
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
        listShowValueAnimator.put(position, valueAnimator);
    }

    CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean> adapterStoreType;
    List<SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean> listStoreType;
    @BindView(R.id.recyclerView0)
    RecyclerView recyclerView0;

    /**
     * Sets up recyclerView0 as a horizontal category row; a tap opens that category's goods list.
     */
    private void initStoreGoodsList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView0.setLayoutManager(manager);
        recyclerView0.setNestedScrollingEnabled(false);

        listStoreType = new ArrayList<>();
        adapterStoreType = new CommonAdapter<SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean>(getActivity().getApplicationContext(), R.layout.item_store_goods, listStoreType) {
            @Override
            protected void convert(ViewHolder holder, SupermarketStoreGoodsBean.DataBean.InfoBean.StoreTypeBean bean, int position) {

                LinearLayout llRoot = holder.getView(R.id.llRoot);
                // The first item gets a 16dp left margin and every item a 6dp right margin.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
                if (position == 0) {
                    params.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, DisplayUtil.dip2px(getActivity(), 6), 0);
                } else {
                    params.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 6), 0);
                }
                llRoot.setLayoutParams(params);

                holder.setImageViewByGlide(R.id.iv, bean.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tv, bean.use_name);
            }
        };
        recyclerView0.setAdapter(adapterStoreType);
        adapterStoreType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the store id, the tapped category's id and name, and this screen's
                // type_id.
                SupermarketTypeGoodsActivity.launch(getActivity(), id, listStoreType.get(position).id, listStoreType.get(position).use_name, type_id);
            }
        });
    }

    /**
     * Handles five views; the tvLookAllGoods case takes no action.
     */
    @OnClick({R.id.ivMsg, R.id.rlCenterSearch,
            R.id.tvLookAllHot, R.id.tvLookCar, R.id.tvLookAllGoods
    })
    public void onClick(View view) {
        switch (view.getId()) {
            //信息
            case R.id.ivMsg:
                // infoBean is only set in setData, so a tap before getDetail succeeds does nothing.
                if (infoBean != null) {
                    SupermarketStoreInfoActivity.launch(getActivity(), infoBean);
                }
                break;
            case R.id.rlCenterSearch:
                if (infoBean != null) {
                    // Search starts only after the detail has loaded, since it needs the store's
                    // name and id.
                    SearchActivity.launch(getActivity(), 5, type_id, infoBean.use_name, infoBean.id);
                }
                break;
            //热门好货
            case R.id.tvLookAllHot:
                // Uses a fixed id string and title rather than a value from the responses, so it
                // works before any request returns.
                SupermarketTypeGoodsActivity.launch(getActivity(), id, "214", "热门商店", type_id);
                break;
            case R.id.tvLookCar:
                // Opens the cart only once the detail has loaded and the count is positive. The
                // boolean argument is whether type_id equals "8".
                if (infoBean != null && infoBean.cart.count > 0) {
                    GoodsCarActivity.launch(getActivity(), id, infoBean.use_name, type_id.equals("8"), false, infoBean.lng, infoBean.lat);
                }
                break;
            case R.id.tvLookAllGoods:
                break;
        }
    }

    /**
     * Sends a cart change, with num as "1" or "-1"; every caller here passes a null product_id.
     * Both outcomes dismiss the progress dialog, a failure also shows a toast, and a null callback
     * is allowed.
     */
    private void updataCartNum(String store_product_id, String product_id, int num, SuccessFailCallBack successFailCallBack) {
        if (storeController == null) {
            storeController = new StoreController();
        }
        storeController.updataCartNum(store_product_id, product_id, num + "", this,
                new onCallBack<UpdataCartNumBean>() {
                    @Override
                    public void onSuccess(UpdataCartNumBean model) {
                        dismissProgressDialog();
                        if (successFailCallBack != null) {
                            successFailCallBack.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        dismissProgressDialog();
                        showErrorToast(message);
                        if (successFailCallBack != null) {
                            successFailCallBack.onFail();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.stopLoop();
        }
        // Cancels every per-position animator so none keeps resizing views after destroy.
        // Cancelling a running hide animator also fires its onAnimationEnd, which removes the show
        // entry and runs its callback.
        for (Integer integer : listShowValueAnimator.keySet()) {
            listShowValueAnimator.get(integer).cancel();
        }
        for (Integer integer : listHideValueAnimator.keySet()) {
            listHideValueAnimator.get(integer).cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner loop stops here and is restarted in onResume, so auto-play pauses while the
        // screen is hidden.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startLoop();
        }
    }

    @Override
    protected void refreshNet() {
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // refresh_cart_num reloads both the detail and the goods, so the header totals and each
        // item's cart_num match the server. pay_success closes the screen.
        if (event.getMessage().equals("refresh_cart_num")) {
            getDetail();
            getGoods();
        } else if (event.getMessage().equals("pay_success")) {
            finish();
        }
    }
}
