/*
 * Lets a user search the goods of one store, change cart quantities from the result list and then
 * open the cart. The store detail loads first and feeds the bottom cart bar; a keyboard search
 * action fills the shared list that the result adapter renders. Plus and minus taps change the
 * local cart total at once through addGoods and record per-goods deltas in mapCartNum. The handler
 * sends these to the server 250 ms after the last tap and tracks amounts in flight in
 * mapCartSending. Goods with attributes instead go through a bottom dialog that posts the whole
 * selection in one request, and tapping the cart bar first sends any unsent deltas before the cart
 * screen opens.
 */
package com.qf.mika_kungfu.view.index.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SearchFoodBean;
import com.qf.mika_kungfu.bean.StoreCouponBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.interfaceutil.SelectedPosition;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.qf.mika_kungfu.view.goods.GoodsDetailActivity;
import com.qf.mika_kungfu.widget.AddButtonView;
import com.qf.mika_kungfu.widget.FoodBottomGoodsCar3View;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the screen state: the store being browsed, its coupons, the current results and the cart
 * delta bookkeeping. storeInfoBean stays null until the store detail request succeeds, and both
 * the cart bar and every row button read it.
 */
public class StoreGoodsSearchActyvity extends BaseActivity {

    @BindView(R.id.ivPageBack)
    ImageView ivPageBack;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.goodsCarView)
    FoodBottomGoodsCar3View goodsCarView;
    @BindView(R.id.containerLayout)
    RelativeLayout containerLayout;

    /**
     * Id of the store whose goods are searched; initData takes it from the intent, either directly
     * or parsed out of a store JSON.
     */
    String store_id;
    /**
     * First entry of the store detail response; its cart object is the local running count and
     * price that addGoods edits on each tap.
     */
    StoreDetailBean.DataBean.InfoBean storeInfoBean;
    /**
     * Coupons passed in by launch and forwarded to the cart bar each time it is refreshed.
     */
    List<StoreCouponBean.DataBean.InfoBean> listCoupon;

    /**
     * Result rows. The adapter is built over this same list instance, so setData changes its
     * contents in place, and the row listeners look entries up in it by adapter position.
     */
    List<SearchFoodBean.DataBean.InfoBean> list;
    CommonAdapter<SearchFoodBean.DataBean.InfoBean> adapter;

    /**
     * Starts the screen with a store id; the coupon list is cast to Serializable for the extra, so
     * the list passed in must actually be serializable or the cast fails.
     */
    public static void launch(Context context
            , String storeID
            , List<StoreCouponBean.DataBean.InfoBean> listCoupon) {
        context.startActivity(new Intent(context, StoreGoodsSearchActyvity.class)
                .putExtra("store_id", storeID)
                .putExtra("listCoupon", (Serializable) listCoupon)
        );
    }

    /**
     * Alternative entry that passes the whole store as JSON; initData reads only its id field from
     * it.
     */
    public static void launchByStoreJson(Context context, String jsonStore) {
        context.startActivity(new Intent(context, StoreGoodsSearchActyvity.class)
                .putExtra("json", jsonStore)
        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; view wiring and loading are in initData.
        setContentView(R.layout.activity_store_goods_search_actyvity);

    }


    /**
     * Reads the intent, wires the search box and the list, then requests the store detail. The
     * explicit store_id extra wins over the JSON extra when both are present.
     */
    @Override
    protected void initData() {
        store_id = getIntent().getStringExtra("store_id");
        // launchByStoreJson hands over the store itself, as JSON, instead of its id.
        if (store_id == null && getIntent().getStringExtra("json") != null) {
            store_id = new Gson().fromJson(getIntent().getStringExtra("json"), StoreDetailBean.DataBean.InfoBean.class).id;
        }
        // Null when the screen was opened by launchByStoreJson, which puts no coupon extra.
        listCoupon = (List<StoreCouponBean.DataBean.InfoBean>) getIntent().getSerializableExtra("listCoupon");


        ivPageBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        // The clear icon starts hidden; the watcher below then shows it only while the box holds
        // text, and INVISIBLE keeps its space in the layout.
        ivDelete.setVisibility(View.INVISIBLE);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(et.getText().toString())){
                    ivDelete.setVisibility(View.INVISIBLE);
                }else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        ivDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this icon again.
                et.setText("");
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs only on the keyboard's search action and only with non-empty text;
                // returning false does not consume the action, so the editor's default handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        search(et.getText().toString());
                        InputKeywordUtil.hideKeyword(getActivity(), et);
                    }
                }
                return false;
            }
        });

        // The adapter must exist before any search result arrives, because setData notifies it.
        initRecyclerView();


        getStoreDetail();
    }


    /**
     * Loads the store detail for XUtil.test_city_id and the current store. The screen closes on
     * failure, since the cart bar and every row button read storeInfoBean.
     */
    private void getStoreDetail() {
        new StoreController().getStoreDetail(XUtil.test_city_id, store_id, this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean data) {
                hideLoadingLayout();
                // Only the first info entry is used; an empty info list makes get(0) throw.
                storeInfoBean = data.data.info.get(0);
                setStoreData();
            }

            @Override
            public void onFail(String msg) {
                finish();
                showErrorToast(msg);
                hideLoadingLayout();
            }
        });
    }


    /**
     * Pushes the store's cart totals, opening state and order modes into the cart bar and
     * registers its two tap callbacks.
     */
    private void setStoreData() {
        goodsCarView.setGoodsCartData(storeInfoBean.cart
                , storeInfoBean.group_rate, storeInfoBean.time
                , storeInfoBean.operating_state, storeInfoBean.open_reserve
                , storeInfoBean.open_delivery, storeInfoBean.free_shipping, listCoupon);

        // The bar is hidden when neither open_reserve nor open_delivery equals "1".
        if (!storeInfoBean.open_reserve.equals("1") && !storeInfoBean.open_delivery.equals("1")) {
            goodsCarView.setVisibility(View.GONE);
        }


        goodsCarView.setToCartClickListener(new FoodBottomGoodsCar3View.ToCartClickListener() {
            @Override
            public void onClickToCart() {
                // With an empty cart the tap does nothing; otherwise unsent deltas are sent before
                // the cart opens.
                if (storeInfoBean.cart.count > 0) {
                    StoreGoodsSearchActyvity.this.changeCartNum(false);
                }

            }

            @Override
            public void onClickGroupBuy() {
                // Same as the cart tap, except that the cart opens in group-buy mode.
                if (storeInfoBean.cart.count > 0) {
                    StoreGoodsSearchActyvity.this.changeCartNum(true);
                }
            }
        });
    }

    /**
     * Before opening the cart, sends each key's unsent delta with message code 1; the handler
     * opens the cart once every reply has removed its key, and with nothing left to send the cart
     * opens at once. Example: mapCartNum {"12": 3} with 2 already in flight leaves 1 to send, so
     * one +1 request goes out and the cart opens after it succeeds.
     */
    private void changeCartNum(boolean isGroup) {
        mapCartNum.entrySet().removeIf(e -> e.getValue() - mapCartSending.getOrDefault(e.getKey(), 0) == 0); // synced or in-flight keys would keep the flush from ever emptying the map
        if (mapCartNum.size() != 0) {
            boolean isUpDate = false;
            for (String key : mapCartNum.keySet()) {
                int value = mapCartNum.get(key) - mapCartSending.getOrDefault(key, 0);
                if (value != 0) {
                    isUpDate = true;
                    String goods_id = "";
                    String attr_id = "";
                    // Keys have the form goodsId or goodsId_attrId, as built by addGoods.
                    if (key.contains("_")) {
                        String[] temp = key.split("_");
                        goods_id = temp[0];
                        attr_id = temp[1];
                    } else {
                        goods_id = key;
                    }
                    // Cancels the pending debounced flush; from here the code 1 replies alone
                    // drive mapCartNum to empty.
                    handler.removeCallbacksAndMessages(null);
                    showProgressDialog();
                    updataCartNum(1, key, goods_id, attr_id, value, isGroup);
                }
            }
            // Requests are out, so navigation waits for the handler's code 1 replies.
            if (isUpDate) {
                return;
            }
        }
        toGoodsCart(isGroup);
    }

    /**
     * Builds the result list. Row listeners read and edit list entries directly, so counts survive
     * rebinding and scrolling.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        list = new ArrayList<>();
        adapter = new CommonAdapter<SearchFoodBean.DataBean.InfoBean>(getActivity(), R.layout.item_food_goods_search, list) {
            @Override
            protected void convert(ViewHolder holder, SearchFoodBean.DataBean.InfoBean info, int position) {

                holder.setImageViewByGlide(R.id.ivCovert, info.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, info.use_name);
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + " " + FormatUtil.getMoney(info.use_price));

                TextView tvNum = holder.getView(R.id.tvNum);
                AddButtonView ivSub = holder.getView(R.id.ivSub);
                AddButtonView ivAdd = holder.getView(R.id.ivAdd);

                // tvSelectNum shows the cart count for goods chosen through the attribute dialog.
                holder.setText(R.id.tvSelectNum, "" + info.cart_num);
                // Goods without attributes get the inline stepper: at zero only the add button
                // shows, above zero the minus and count are visible too. Goods with attributes
                // hide the stepper and show the size button instead.
                if (info.attr == null || info.attr.size() == 0) {
                    holder.setVisible(R.id.clNum, true);
                    holder.setVisible(R.id.tvSelectNum, false);
                    holder.setVisible(R.id.tvSelectSize, false);
                    if (info.cart_num == 0) {
                        holder.setVisible(R.id.ivSub, false);
                        holder.setVisible(R.id.tvNum, false);
                    } else {
                        ConstraintLayout clNum = holder.getView(R.id.clNum);
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clNum.getLayoutParams();
                        // Above zero the stepper is set straight to the full 88 dp, the same width
                        // startShowAnimation ends at.
                        params.width = DisplayUtil.dip2px(getActivity(), 88);
                        clNum.setLayoutParams(params);
                        holder.setVisible(R.id.ivSub, true);
                        holder.setVisible(R.id.tvNum, true);
                        tvNum.setText("" + info.cart_num);
                    }
                } else {
                    if (info.attr.size() == 0) {
                        holder.setVisible(R.id.tvSelectSize, false);
                        holder.setVisible(R.id.clNum, true);
                        holder.setText(R.id.tvNum, "" + info.cart_num);
                    } else {
                        holder.setVisible(R.id.tvSelectSize, true);
                        holder.setVisible(R.id.clNum, false);
                    }

                    // The count badge appears only once some of this goods is in the cart.
                    holder.setVisible(R.id.tvSelectNum, info.cart_num == 0 ? false : true);
                }

                // Captured by the button listeners below so their animations resize this row's
                // stepper.
                ConstraintLayout clNum = holder.getView(R.id.clNum);

                holder.getView(R.id.tvSelectSize).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        showSizeDialog(position);
                    }
                });

                ivSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the store is closed (operating_state 0) the tap only shows the
                        // opening-time dialog and the count is left alone.
                        if (storeInfoBean.operating_state == 0) {
                            showResetDialog();
                            return;
                        }
                        // Going from 1 to 0 collapses the stepper; the check runs before the
                        // decrement.
                        if (list.get(position).cart_num == 1) {
                            startHideAnimation(clNum, position);
                        }

                        list.get(position).cart_num--;
                        // Updates the local cart total at once and queues the -1 for the debounced
                        // sync; attrId is null, so the cart key is the plain goods id.
                        addGoods(list.get(position).id, null, -1, info.use_price);
                        tvNum.setText("" + list.get(position).cart_num);
                        if (list.get(position).cart_num == 0) {
                            tvNum.setVisibility(View.INVISIBLE);
                            ivSub.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (storeInfoBean.operating_state == 0) {
                            showResetDialog();
                            return;
                        }

                        // The flying icon starts from the add button's window position.
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        playAnimation(containerLayout, location);

                        // Expands the stepper only for the first unit, so the count is still 0
                        // when checked here.
                        if (list.get(position).cart_num == 0) {
                            startShowAnimation(clNum, position);
                        }

                        list.get(position).cart_num++;
                        tvNum.setText("" + list.get(position).cart_num);
                        tvNum.setVisibility(View.VISIBLE);
                        ivSub.setVisibility(View.VISIBLE);
                        tvNum.setText("" + list.get(position).cart_num);
                        addGoods(list.get(position).id, null, 1, info.use_price);
                    }
                });

                holder.getView(R.id.clRoot).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        boolean isRestStore = storeInfoBean.operating_state == 0;
                        // isRestStore tells the detail screen whether the store is closed, using
                        // the same operating_state 0 test as the buttons.
                        GoodsDetailActivity.launch(getActivity(), list.get(position).id, 1, false, isRestStore, false);
                    }
                });

            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    /**
     * Opens the attribute picker for one result row. Every option and sub-option count is reset to
     * 0 first, so each opening starts with no choice and earlier picks are not sent again by
     * addToCart.
     */
    private void showSizeDialog(int position) {

        for (int i = 0; i < list.get(position).attr.size(); i++) {
            list.get(position).attr.get(i).cart_num = 0;
            if (list.get(position).attr.get(i).children != null && list.get(position).attr.get(i).children.size() > 0) {
                List<SearchFoodBean.DataBean.InfoBean.AttrBean> children = list.get(position).attr.get(i).children;
                for (int j = 0; j < children.size(); j++) {
                    children.get(j).cart_num = 0;
                }
            }
        }

        // sku_type "0" shows the goods' attributes as one single-choice tag row; any other value
        // shows attribute groups, each single- or multi-choice by its selected_type.
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                RoundImageView ivCovert = view.findViewById(R.id.ivCovert);
                TextView tvGoodsName = view.findViewById(R.id.tvGoodsName);
                TextView tvPrice = view.findViewById(R.id.tvPrice);
                TextView tvOldPrice = view.findViewById(R.id.tvOldPrice);
                TextView tvSelectSpace = view.findViewById(R.id.tvSelectSpace);
                TextView tvNum = view.findViewById(R.id.tvNum);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                ImageView ivAdd = view.findViewById(R.id.ivAdd);
                ImageView ivReduce = view.findViewById(R.id.ivReduce);
                SignView closeView = view.findViewById(R.id.close);
                RecyclerView recyclerViewSize = view.findViewById(R.id.recyclerView);
                LinearLayout llSingleSpace = view.findViewById(R.id.llSingleSpace);
                TagFlowLayout flowLayoutChild = view.findViewById(R.id.flowLayoutChild);

                closeView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });


                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The quantity lives only in tvNum's text and is read back from there;
                        // zero is refused with a prompt.
                        if (Integer.valueOf(tvNum.getText().toString()) == 0) {
                            showTipToast("请选择数量");
                            return;
                        }
                        dialog.dismiss();
                        addToCart(position, Integer.valueOf(tvNum.getText().toString()));
                    }
                });

                ImageUtil.setImage(getActivity(), list.get(position).image, ivCovert, R.drawable.icon_mika);
                tvGoodsName.setText(list.get(position).use_name);
                tvPrice.setText(FormatUtil.getMoney(list.get(position).use_price));
                tvOldPrice.setText("");

                ivAdd.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        int num = Integer.valueOf(tvNum.getText().toString()) + 1;
                        tvNum.setText("" + num);
                    }
                });

                ivReduce.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The quantity cannot go below 0.
                        int num = Integer.valueOf(tvNum.getText().toString());
                        if (num == 0) {
                            return;
                        }
                        num--;
                        tvNum.setText("" + num);
                    }
                });

                if (list.get(position).sku_type.equals("0")) {
                    recyclerViewSize.setVisibility(View.GONE);
                    llSingleSpace.setVisibility(View.VISIBLE);
                    // positionSpace -1 makes setSingleAttrChild use the goods' own attr list
                    // rather than a group's children.
                    setSingleAttrChild(flowLayoutChild, position, -1, new SelectedPosition() {
                        @Override
                        public void onSpaceSelected(int goodsPosition, int spacePosition, int spaceChildPosition) {
                            // Single choice over the whole list: every attribute is zeroed and the
                            // picked one gets 1, so addToCart sends exactly that one. The price
                            // shown is that option's own price, not base plus option.
                            for (int i = 0; i < list.get(position).attr.size(); i++) {
                                list.get(position).attr.get(i).cart_num = 0;
                            }
                            list.get(position).attr.get(spaceChildPosition).cart_num += 1;

                            tvPrice.setText(FormatUtil.getMoney(list.get(position).attr.get(spaceChildPosition).use_price));
                            tvSelectSpace.setText(list.get(position).attr.get(spaceChildPosition).use_attr_name);
                        }

                        @Override
                        public void onSelected(int position) {

                        }
                    });
                } else {
                    llSingleSpace.setVisibility(View.GONE);
                    recyclerViewSize.setVisibility(View.VISIBLE);
                    // Every selection change in any group recomputes the shown price and the
                    // option summary from all groups.
                    setGoodsSpace(recyclerViewSize, position, new SelectedPosition() {
                        @Override
                        public void onSpaceSelected(int goodsPosition, int spacePosition, int spaceChildPosition) {
                            Log.e("xing", "onSpaceSelected spacePosition " + spacePosition + "   spaceChildPosition " + spaceChildPosition);
                            // Only groups whose selected_type is "0" are single-choice, so all
                            // siblings are zeroed before the chosen child is set to 1. In
                            // multi-choice groups the counts were already changed by the +/-
                            // buttons, and a deselected tag (child -1) by its unSelected.
                            if (spaceChildPosition >= 0 && list.get(goodsPosition).attr.get(spacePosition).selected_type.equals("0")) {
                                // 单选
                                for (int i = 0; i < list.get(goodsPosition).attr.get(spacePosition).children.size(); i++) {
                                    list.get(goodsPosition).attr.get(spacePosition).children.get(i).cart_num = 0;
                                }
                                list.get(goodsPosition).attr.get(spacePosition).children.get(spaceChildPosition).cart_num = 1;
                            }
                            StringBuffer sb = new StringBuffer();

                            // Price is the goods' base price plus each chosen sub-option's price
                            // times its count; groups without sub-options add their own price
                            // times their own count and always add their name. Example: base 10,
                            // one "large" at 3 and two "egg" at 2 gives 10 + 3 + 4 = 17.
                            float productPrice = Float.valueOf(list.get(goodsPosition).use_price);
                            // 替换价格
                            for (int i = 0; i < list.get(goodsPosition).attr.size(); i++) {
                                List<SearchFoodBean.DataBean.InfoBean.AttrBean> listChild = list.get(goodsPosition).attr.get(i).children;
                                if (listChild != null && listChild.size() > 0) {
                                    for (int j = 0; j < listChild.size(); j++) {
                                        if (listChild.get(j).cart_num > 0) {
                                            sb.append("、" + listChild.get(j).use_attr_name);
                                            productPrice += Float.valueOf(listChild.get(j).use_price) * listChild.get(j).cart_num;
                                        }

                                    }
                                } else {
                                    sb.append("、" + list.get(goodsPosition).attr.get(i).use_attr_name);
                                    productPrice += Float.valueOf(list.get(goodsPosition).attr.get(i).use_price) * list.get(goodsPosition).attr.get(i).cart_num;
                                }
                            }
                            tvPrice.setText(FormatUtil.getMoney(productPrice));

                            // Each name was added with a leading separator, so the first character
                            // is dropped; with nothing chosen the previous summary stays.
                            if (sb.length() > 0) {
                                tvSelectSpace.setText(sb.deleteCharAt(0).toString());
                            }
                        }

                        @Override
                        public void onSelected(int position) {

                        }


                    });
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_goods_select_attr;
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Sends the dialog selection as one request: each sub-option, or attribute without
     * sub-options, with a count above 0 becomes a map of id, name, count and pid, serialized to
     * JSON. Unlike the inline stepper, this path does not touch mapCartNum or storeInfoBean.cart.
     */
    private void addToCart(int position, Integer i) {
        showProgressDialog();

        StoreController controller = new StoreController();
        List attrList = new ArrayList<>();
        for (int i1 = 0; i1 < list.get(position).attr.size(); i1++) {
            SearchFoodBean.DataBean.InfoBean.AttrBean listAttr = list.get(position).attr.get(i1);
            if (listAttr.children != null && listAttr.children.size() > 0) {
                List<SearchFoodBean.DataBean.InfoBean.AttrBean> children = listAttr.children;
                for (int j = 0; j < children.size(); j++) {
                    SearchFoodBean.DataBean.InfoBean.AttrBean attr = children.get(j);
                    if (attr.cart_num > 0) {
                        Map map = new HashMap();
                        map.put("product_attr_id", attr.id);
                        map.put("product_attr_name", attr.use_attr_name);
                        map.put("number", attr.cart_num);
                        map.put("pid", attr.pid);
                        attrList.add(map);
                    }
                }
            } else if (listAttr.cart_num > 0) {
                Map map = new HashMap();
                map.put("product_attr_id", listAttr.id);
                map.put("product_attr_name", listAttr.use_attr_name);
                map.put("number", listAttr.cart_num);
                map.put("pid", listAttr.pid);
                attrList.add(map);
            }
        }

        String attrsJson = new Gson().toJson(attrList);
        Log.e("xing", "http attrs_listJson " + attrsJson);

        // The attribute id argument is empty; the chosen attributes travel only in the JSON, with
        // i as the quantity.
        controller.updataCartNum2(list.get(position).id, "", "" + i, attrsJson, this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean data) {
                // The row count becomes the quantity just sent, replacing any earlier value rather
                // than adding to it.
                list.get(position).cart_num = i;
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
                showSuccessToast("添加成功");
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * One row per attribute group of the goods. Groups with selected_type "0" get a single-choice
     * tag row, all others a stepper list capped by selected_limit, and every group reports to the
     * same callback.
     */
    private void setGoodsSpace(RecyclerView recyclerView, int position, SelectedPosition selectedPosition) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CommonAdapter<SearchFoodBean.DataBean.InfoBean.AttrBean>(getActivity(), R.layout.item_goods_space, list.get(position).attr) {
            @Override
            protected void convert(ViewHolder holder, SearchFoodBean.DataBean.InfoBean.AttrBean attr, int positionSpace) {
                holder.setText(R.id.tvSpaceName, attr.use_attr_name);
                TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
                RecyclerView recyclerViewChild = holder.getView(R.id.recyclerViewChild);
                if (attr.selected_type.equals("0")) {
                    // 单选
                    recyclerViewChild.setVisibility(View.GONE);
                    flowLayout.setVisibility(View.VISIBLE);
                    setSingleAttrChild(flowLayout, position, positionSpace, selectedPosition);

                } else {
                    // 多选
                    flowLayout.setVisibility(View.GONE);
                    recyclerViewChild.setVisibility(View.VISIBLE);
                    setMultipleAttrChild(recyclerViewChild, position, positionSpace, selectedPosition);


                }
            }
        });
    }

    /**
     * Per-option steppers for a multi-choice group. Each change moves both the option's count and
     * the group's total count, rebinds this list and calls the callback so the price is
     * recomputed.
     */
    private void setMultipleAttrChild(RecyclerView recyclerViewChild, final int position, final int positionSpace, SelectedPosition selectedPosition) {
        recyclerViewChild.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<SearchFoodBean.DataBean.InfoBean.AttrBean> childList = list.get(position).attr.get(positionSpace).children;
        recyclerViewChild.setAdapter(new CommonAdapter<SearchFoodBean.DataBean.InfoBean.AttrBean>(getActivity(), R.layout.item_goods_space_multiple, childList) {

            @Override
            protected void convert(ViewHolder holder, SearchFoodBean.DataBean.InfoBean.AttrBean attr1, int positionChild) {
                // The label is the option name and, on a second line, its surcharge.
                holder.setText(R.id.tvAttrName, attr1.use_attr_name + "\n+ " + getResources().getString(R.string.money_sign) + attr1.use_price);
                if (attr1.cart_num > 0) {
                    holder.setBackgroundRes(R.id.clRoot, R.drawable.bg_radiu6_f2e6f7_stroke_main);
                } else {
                    holder.setBackgroundRes(R.id.clRoot, R.drawable.bg_radiu6_e9ebec);
                }

                holder.setText(R.id.tvNum0, "" + attr1.cart_num);

                if (attr1.cart_num > 0) {
                    holder.setImageResource(R.id.ivReduceNum, R.drawable.icon_sub_main);
                } else {
                    holder.setImageResource(R.id.ivReduceNum, R.drawable.icon_sub_gray);
                }

                holder.getView(R.id.ivAddNum).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {

                        // An option already chosen can be raised without limit; selected_limit
                        // caps only how many distinct options have a count above 0. Example: with
                        // limit "2" and two options chosen, a third option is refused, but either
                        // chosen one can still go from 1 to 2.
                        if (list.get(position).attr.get(positionSpace).children.get(positionChild).cart_num > 0) {
                            list.get(position).attr.get(positionSpace).children.get(positionChild).cart_num++;
                            list.get(position).attr.get(positionSpace).cart_num++;
                            notifyDataSetChanged();
                            selectedPosition.onSpaceSelected(position, positionSpace, positionChild);
                        } else {
                            int selectNum = 0;
                            for (int i = 0; i < list.get(position).attr.get(positionSpace).children.size(); i++) {
                                if (list.get(position).attr.get(positionSpace).children.get(i).cart_num > 0) {
                                    selectNum++;
                                }
                            }
                            // selected_limit is a string; a value that is not an integer makes
                            // Integer.valueOf throw here.
                            int selectMaxNum = Integer.valueOf(list.get(position).attr.get(positionSpace).selected_limit);
                            Log.e("xing", "selectNum " + selectNum + "    selected_limit " + selectMaxNum);
                            if (selectNum < selectMaxNum) {
                                list.get(position).attr.get(positionSpace).children.get(positionChild).cart_num++;
                                list.get(position).attr.get(positionSpace).cart_num++;
                                notifyDataSetChanged();
                                selectedPosition.onSpaceSelected(position, positionSpace, positionChild);
                            } else {
                                showErrorToast("最多只能选" + Integer.valueOf(list.get(position).attr.get(positionSpace).selected_limit) + "项");
                            }

                        }

                    }
                });

                holder.getView(R.id.ivReduceNum).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // At 0 the minus does nothing, so counts never go negative.
                        if (list.get(position).attr.get(positionSpace).children.get(positionChild).cart_num == 0) {
                            return;
                        }


                        list.get(position).attr.get(positionSpace).children.get(positionChild).cart_num--;
                        list.get(position).attr.get(positionSpace).cart_num--;
                        notifyDataSetChanged();
                        selectedPosition.onSpaceSelected(position, positionSpace, positionChild);
                    }
                });
            }
        });
    }

    /**
     * Fills a tag row with single-choice options: the goods' top-level attributes when
     * positionSpace is -1, otherwise the children of group positionSpace. Selecting or deselecting
     * restyles the tag and reports through the callback.
     */
    private void setSingleAttrChild(TagFlowLayout flowLayoutChild, int position, int positionSpace, SelectedPosition selectedPosition) {
        List listAttrChild = null;
        if (positionSpace == -1) {
            listAttrChild = list.get(position).attr;
        } else {
            listAttrChild = list.get(position).attr.get(positionSpace).children;
        }
        flowLayoutChild.setAdapter(new TagAdapter<SearchFoodBean.DataBean.InfoBean.AttrBean>(listAttrChild) {
            @Override
            public View getView(FlowLayout parent, int index, SearchFoodBean.DataBean.InfoBean.AttrBean attr) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_goods_space_chaild, flowLayoutChild, false);
                // The price suffix is shown only for options with a non-zero surcharge; use_price
                // must parse as a float.
                if (FormatUtil.isZero(Float.valueOf(attr.use_price))) {
                    tv.setText(attr.use_attr_name);
                } else {
                    tv.setText(attr.use_attr_name + " " + getResources().getString(R.string.money_sign) + attr.use_price);
                }
                return tv;
            }


            @Override
            public void onSelected(int index, View view) {
                super.onSelected(index, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.main_color));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_f2e6f7_stroke_main));
                if (selectedPosition != null) {
                    // Reports goods, group and option index; for the flat list the group is -1 and
                    // the callback treats the index as an attr index.
                    selectedPosition.onSpaceSelected(position, positionSpace, index);
                }
            }

            @Override
            public void unSelected(int index, View view) {
                super.unSelected(index, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.color_text));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_e9ebec));
                // A deselected option is no longer chosen, so it is neither priced nor sent to the
                // cart. -1 tells the group callback that only the price is to be recomputed.
                getItem(index).cart_num = 0;
                if (positionSpace >= 0 && selectedPosition != null) {
                    selectedPosition.onSpaceSelected(position, positionSpace, -1);
                }
            }
        });

        // Adds index 0 to the selected set on every build, so each row starts with its first
        // option marked.
        Set<Integer> selectedList = flowLayoutChild.getSelectedList();
        selectedList.add(0);
        flowLayoutChild.getAdapter().setSelectedList(selectedList);
    }

    private int getFlowSelectPosition(TagFlowLayout flowLayoutChild) {
        Object[] objects = flowLayoutChild.getSelectedList().toArray();
        int manjarPosition = 0;
        for (int i = 0; i < objects.length; i++) {
            manjarPosition = (int) objects[0];
        }
        return manjarPosition;
    }

    private void setSizeFlow(TagFlowLayout flowLayout, int position, SelectedPosition selectedPosition) {
        List attr = list.get(position).attr;
        flowLayout.setAdapter(new TagAdapter<SearchFoodBean.DataBean.InfoBean.AttrBean>(attr) {
            @Override
            public View getView(FlowLayout parent, int position, SearchFoodBean.DataBean.InfoBean.AttrBean attr) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_goods_size, flowLayout, false);
                // The label is th_attr_name when XUtil.isThLang() is true and attr_name otherwise;
                // a selected tag turns white on the main colour and only selections are forwarded.
                if (XUtil.isThLang()) {
                    tv.setText(attr.th_attr_name);
                } else {
                    tv.setText(attr.attr_name);
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_main));

                if (selectedPosition != null) {
                    selectedPosition.onSelected(position);
                }


            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.color_text));
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu6_e9ebec));

            }
        });

        Set<Integer> selectedList = flowLayout.getSelectedList();
        selectedList.add(0);
        flowLayout.getAdapter().setSelectedList(selectedList);
    }


    /**
     * Asks for this store's goods that match the keyword; the first info entry holds the result
     * list. On failure the previous results stay on screen.
     */
    private void search(String key) {
        showProgressDialog();
        new GoodsController().searchStoreGoods(store_id, key, this, new onCallBack<SearchFoodBean>() {
            @Override
            public void onSuccess(SearchFoodBean data) {
                dismissProgressDialog();
                setData(data.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Clears and refills the list the adapter already holds rather than assigning a new one, so
     * the adapter sees the new rows.
     */
    private void setData(List<SearchFoodBean.DataBean.InfoBean> listGoods) {
        list.clear();
        list.addAll(listGoods);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @Override
    public boolean titleBarIsGone() {
        // Returns true for the base activity's title-bar flag; this layout draws its own back
        // arrow and search box.
        return true;
    }


    /**
     * 重置门店提示
     */
    public void showResetDialog() {

        // Shows the store's open_time in a dialog whose only button dismisses it; the steppers
        // call it while operating_state is 0.
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {

            @Override
            public void initView(Dialog dialog, View view) {
                TextView tvTime = view.findViewById(R.id.tvTime);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);

                tvTime.setText(storeInfoBean.open_time);

                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_store_reset;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 添加商品动画
     *
     * @param containerLayout
     * @param location
     */
    public void playAnimation(ViewGroup containerLayout, int[] location) {
        // A new icon view is made for each tap, so quick taps fly several icons at once, and each
        // one removes itself when its flight ends.
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.icon_add);
        setAnim(containerLayout, imageView, location);
    }


    /**
     * 设置动画
     */
    private void setAnim(final ViewGroup viewGroup, final View v, int[] startLocation) {
        // The view is placed at the start point first, so the translations from createAnim are
        // offsets from there.
        addViewToAnimLayout(viewGroup, v, startLocation);
        Animation set = createAnim(startLocation[0], startLocation[1]);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is hidden at once and removed from the container 100 ms later through a
                // post on the list view rather than inside this callback; the cart icon then
                // pulses.
                v.setVisibility(View.INVISIBLE);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.removeView(v);
                    }
                }, 100);

                playShoppingBagsAnima();
            }
        });
        v.startAnimation(set);
    }

    /**
     * 把动画view放到起点位置并加入动画层
     */
    private void addViewToAnimLayout(final ViewGroup viewGroup, final View view, int[] location) {
        // Window coordinates are turned into container coordinates: x is used as it is, and y has
        // the container's window top subtracted. Example: a button at window y 900 in a container
        // whose top is at 200 is placed at y 700.
        int x = location[0];
        int y = location[1];
        int[] loc = new int[2];
        viewGroup.getLocationInWindow(loc);
        view.setX(x);
        view.setY(y - loc[1]);
        viewGroup.addView(view);
    }


    /**
     * 创建飞向购物车的动画
     */
    private Animation createAnim(int startX, int startY) {
        int[] cartLocation = new int[2];
        getCartView().getLocationInWindow(cartLocation);
        AnimationSet set = new AnimationSet(false);
        // Horizontal travel is linear and ends 30 dp right of the cart icon's left edge, while
        // vertical travel accelerates, which bends the path into a curve. Opacity drops to half
        // over the same 500 ms.
        Animation translationX = new TranslateAnimation(0, cartLocation[0] - startX + DisplayUtil.dip2px(getActivity(), 30), 0, 0);
        translationX.setInterpolator(new LinearInterpolator());
        Animation translationY = new TranslateAnimation(0, 0, 0, cartLocation[1] - startY);
        translationY.setInterpolator(new AccelerateInterpolator(1.5f));
        AlphaAnimation alpha = new AlphaAnimation(1, 0.5f);
        set.addAnimation(translationX);
        set.addAnimation(translationY);
        set.addAnimation(alpha);
        set.setDuration(500);
        return set;
    }


    //开始抖动购物车
    private void playShoppingBagsAnima() {
        if (viewToBigAn != null) {
            if (viewToBigAn.isRunning()) {
                return;
            }
            viewToBigAn.start();
            return;
        }

        final ImageView cartView = getCartView();

        // The cart icon's size is measured once and kept as the base for every pulse; while it is
        // still 0 because the icon has not been laid out, no pulse plays.
        if (oldWidthShoppingBags == 0) {
            oldWidthShoppingBags = cartView.getMeasuredWidth();
            oldHeightShoppingBags = cartView.getMeasuredHeight();
        }

        if (oldWidthShoppingBags == 0) {
            return;
        }
        // Pulse scale runs 1, 1.25, 1.15, 1.25, 1.15, 1.25, 1 over 250 ms. Example: a 40 px icon
        // grows to 50 px at 1.25 and to 46 px at 1.15.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 1.25f, 1.15f, 1.25f, 1.15f, 1.25f, 1f);
        animator.setDuration(250);
        lastShoppingBagsValue = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                // Frames with an unchanged value are skipped to avoid setting the same layout
                // params again.
                if (lastShoppingBagsValue == currentValue) {
                    return;
                }

                lastShoppingBagsValue = currentValue;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cartView.getLayoutParams();
                // Scales below 1 are held at 1, so the icon never drops below its measured size.
                params.width = (int) (oldWidthShoppingBags * (currentValue < 1 ? 1 : currentValue));
                params.height = (int) (oldHeightShoppingBags * (currentValue < 1 ? 1 : currentValue));
                cartView.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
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

        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    ValueAnimator viewToBigAn;

    /**
     * The cart icon sits inside the bottom cart bar; the flight animation aims at it and the pulse
     * resizes it.
     */
    public ImageView getCartView() {
        return goodsCarView.getCartView();
    }


    /**
     * Measured cart icon size, 0 until the first pulse measures it.
     */
    int oldWidthShoppingBags, oldHeightShoppingBags;

    /**
     * Last applied stepper width, shared by the show and hide animators; each resets it to 0 when
     * it starts.
     */
    int lastValue = 0;
    /**
     * Last applied pulse scale, reset to 0 at each start so the first frame is always applied.
     */
    float lastShoppingBagsValue;

    // 加减数量布局的宽度动画，按列表位置缓存
    Map<Integer, ValueAnimator> listHideValueAnimator = new HashMap<>();
    Map<Integer, ValueAnimator> listShowValueAnimator = new HashMap<>();
    /**
     * View each cached animator was built for. An animator resizes the view it captured, so it is
     * reused only when the same view comes in again for that position.
     */
    Map<Integer, View> listHideView = new HashMap<>();
    Map<Integer, View> listShowView = new HashMap<>();

    /**
     * 设置加减数量 出现动画
     *
     * @param clSetNum
     */
    private void startShowAnimation(ConstraintLayout clSetNum, int position) {
        Log.e("xing", "startShowAnimation  position = " + position);
        // Minus and count are made visible before the width grows, so they show during the
        // expansion.
        clSetNum.findViewById(R.id.tvNum).setVisibility(View.VISIBLE);
        clSetNum.findViewById(R.id.ivSub).setVisibility(View.VISIBLE);

        // Reuses this position's animator when it was built for the same view: a running one is
        // left alone and a finished one restarts.
        if (listShowValueAnimator.get(position) != null && listShowView.get(position) == clSetNum) {
            if (listShowValueAnimator.get(position).isRunning()) {
                return;
            }
            listShowValueAnimator.get(position).start();
            return;
        }

        // The width grows linearly from 20 dp to the full 88 dp that convert uses for rows with
        // items in the cart, over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 20), DisplayUtil.dip2px(getActivity(), 88));
        animator.setDuration(200);
        lastValue = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                if (lastValue == currentValue) {
                    return;
                }

                lastValue = currentValue;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clSetNum.getLayoutParams();
                // Widths are kept at 1 px or more.
                params.width = currentValue < 1 ? 1 : currentValue;
                clSetNum.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }

        });

        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        listShowValueAnimator.put(position, animator);
        listShowView.put(position, clSetNum);
    }

    /**
     * 设置加减数量 隐藏动画
     *
     * @param clSetNum
     */
    private void startHideAnimation(ConstraintLayout clSetNum, int position) {
        Log.e("xing", "startHideAnimation  position = " + position);
        //检查当前是否动画执行中，执行中就不做处理
        if (listHideValueAnimator.get(position) != null && listHideView.get(position) == clSetNum) {
            if (listHideValueAnimator.get(position).isRunning()) {
                return;
            }
            listHideValueAnimator.get(position).start();
            return;
        }

        // The width shrinks from 88 dp to 45 dp over 200 ms; minus and count are set GONE only
        // when the shrink ends, so they stay visible while it runs.
        ValueAnimator animator = ValueAnimator.ofInt(DisplayUtil.dip2px(getActivity(), 88), DisplayUtil.dip2px(getActivity(), 45));
        animator.setDuration(200);
        lastValue = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                if (lastValue == currentValue) {
                    return;
                }

                lastValue = currentValue;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clSetNum.getLayoutParams();
                params.width = currentValue < 1 ? 1 : currentValue;
                clSetNum.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lastValue = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clSetNum.findViewById(R.id.tvNum).setVisibility(View.GONE);
                clSetNum.findViewById(R.id.ivSub).setVisibility(View.GONE);
            }
        });

        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        listHideValueAnimator.put(position, animator);
        listHideView.put(position, clSetNum);
    }


    /**
     * Net quantity change per cart key not yet confirmed by the server, keyed goodsId or
     * goodsId_attrId. Example: two taps on plus and one on minus for goods "12" give {"12": 1}.
     * Code 3 replies subtract what was confirmed, so keys can remain with value 0.
     */
    Map<String, Integer> mapCartNum = new HashMap<>();

    /**
     * Deltas already sent and not yet acknowledged, keyed like mapCartNum.
     */
    Map<String, Integer> mapCartSending = new HashMap<>();

    /**
     * Applies one stepper tap: moves the local cart count and total by num units of price,
     * refreshes the cart bar, adds num to the key's pending delta and restarts the 250 ms flush
     * timer, so a burst of taps becomes one request per key. A decrement on an empty cart is
     * ignored.
     */
    public void addGoods(String id, String attrId, int num, String price) {
        if (storeInfoBean.cart.count == 0 && num < 0) {
            return;
        }
        storeInfoBean.cart.count += num;
        float nowPrice = Float.valueOf(price);
        float oldPrice = Float.valueOf(storeInfoBean.cart.price);
        if (num < 0) {
            oldPrice -= nowPrice;
        } else if (num > 0) {
            oldPrice += nowPrice;
        }
        // Whole totals are stored without a decimal point. Example: "12.5" plus 7.5 gives 20.0,
        // stored as "20"; "12" plus 0.5 is stored as "12.5".
        if (FormatUtil.isInteger(oldPrice)) {
            storeInfoBean.cart.price = "" + (int) oldPrice;
        } else {
            storeInfoBean.cart.price = "" + oldPrice;
        }

        goodsCarView.setGoodsCartData(storeInfoBean.cart
                , storeInfoBean.group_rate, storeInfoBean.time
                , storeInfoBean.operating_state, storeInfoBean.open_reserve
                , storeInfoBean.open_delivery, storeInfoBean.free_shipping, listCoupon);


        // Callers in this activity pass a null attrId, so the keys made here are plain goods ids.
        String key = id;
        if (!TextUtils.isEmpty(attrId)) {
            key += "_" + attrId;
        }

        if (mapCartNum.get(key) != null) {
            int newValue = mapCartNum.get(key);
            newValue += num;
            mapCartNum.put(key, newValue);
        } else {
            mapCartNum.put(key, num);
        }

        // Replaces any pending flush, so only the timer of the last tap fires.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(2, 250);
    }

    /**
     * Sends one key's delta. num is added to mapCartSending before the request, so a flush running
     * meanwhile does not send it again; the reply returns to the handler as message code what,
     * carrying the key, the amount and the group flag. On failure the in-flight amount is taken
     * back so a later flush sends it again, and the progress dialog closes.
     */
    private void updataCartNum(int what, String key, String goodsId, String attrId, int num, boolean finalIsGroup) {
        mapCartSending.put(key, mapCartSending.getOrDefault(key, 0) + num);
        new StoreController().updataCartNum(goodsId, attrId, "" + num, this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean data) {
                Message message = new Message();
                message.what = what;
                message.obj = key;
                message.arg1 = num;
                message.arg2 = finalIsGroup ? 1 : 0;
                handler.sendMessage(message);
                // Posts "refresh_store_detail_car_num" over EventBus after each confirmed change.
                EventBus.getDefault().post(new MessageEvent("refresh_store_detail_car_num"));
            }

            @Override
            public void onFail(String msg) {
                mapCartSending.put(key, mapCartSending.getOrDefault(key, 0) - num);
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    /**
     * 跳转购物车
     */
    public void toGoodsCart(boolean isGroup) {
        // Opens the cart for this store with its order modes, location and the coupons held by the
        // cart bar, then closes this screen.
        GoodsCarActivity.launchFromFood(getActivity(), store_id, storeInfoBean.use_name
                , storeInfoBean.open_reserve.equals("1")
                , storeInfoBean.open_delivery.equals("1")
                , isGroup
                , storeInfoBean.lng, storeInfoBean.lat, goodsCarView.getListCoupon(), goodsCarView.getDefCoupon());
        finish();
    }


    //    1代表跳转购物车前同步成功，2代表同步加减，3代表同步加减成功
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1: this key's pre-cart sync is confirmed and its key is dropped outright. When
            // the last key goes, the progress dialog closes and the cart opens with the group flag
            // carried in arg2.
            if (msg.what == 1) {
                String key = (String) msg.obj;
                int num = msg.arg1;
                int finalIsGroup = msg.arg2;
                mapCartSending.put(key, mapCartSending.getOrDefault(key, 0) - num);
                mapCartNum.remove(key);
                if (mapCartNum.size() == 0) {
                    dismissProgressDialog();
                    toGoodsCart(finalIsGroup == 1 ? true : false);
                }
            } else if (msg.what == 2) {
                // Every key is sent with the part of its pending delta not already in flight.
                // Keys with nothing left to send stay in the map but produce no request.
                for (String key : mapCartNum.keySet()) {
                    int value = mapCartNum.get(key) - mapCartSending.getOrDefault(key, 0);
                    if (value != 0) {
                        String goods_id = "";
                        String attr_id = "";
                        if (key.contains("_")) {
                            String[] temp = key.split("_");
                            goods_id = temp[0];
                            attr_id = temp[1];
                        } else {
                            goods_id = key;
                        }
                        updataCartNum(3, key, goods_id, attr_id, value, false);
                    }
                }
            } else if (msg.what == 3) {
                // Code 3: a flush request was confirmed. The amount leaves mapCartSending and is
                // subtracted from the pending delta, which keeps any taps made meanwhile; a key
                // already removed by code 1 handling is ignored. Example: pending 3 with 2
                // confirmed leaves 1.
                String key = (String) msg.obj;
                int num = msg.arg1;
                mapCartSending.put(key, mapCartSending.getOrDefault(key, 0) - num);
                Integer setNum = mapCartNum.get(key);
                if (setNum == null) {
                    return;
                }
                if (setNum == num) {
                    mapCartNum.put(key, 0);
                } else {
                    mapCartNum.put(key, setNum - num);
                }
            }
        }
    };

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void refreshNet() {

    }


    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // On "refresh_cart_num", reloads the store detail for the cart bar and reruns the search
        // with the current text, even when that text is empty, so row counts are fetched again.
        if (messageEvent.getMessage().equals("refresh_cart_num")) {
            getStoreDetail();
            search(et.getText().toString());

        }
    }

    @Override
    public void onDestroy() {
        // Cancels every cached stepper animator and drops queued handler messages, including a
        // debounced flush not yet sent, so none of them runs after the screen is gone.
        super.onDestroy();

        for (Integer key : listShowValueAnimator.keySet()) {
            ValueAnimator valueAnimator = listShowValueAnimator.get(key);
            valueAnimator.cancel();
        }

        for (Integer key : listHideValueAnimator.keySet()) {
            ValueAnimator valueAnimator = listHideValueAnimator.get(key);
            valueAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
