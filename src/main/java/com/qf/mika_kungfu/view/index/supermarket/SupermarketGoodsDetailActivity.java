/*
 * Shows one supermarket goods item and lets the user add a chosen quantity of it to the cart.
 * initData sets up the attribute list, the comment list and a header fade tied to scrolling, then
 * requests the goods detail. setDetail stores the result in infoBean and only then starts the two
 * comment requests, because both read infoBean.store_id. Liking a comment sends a toggle and then
 * reloads the comment list. A successful add posts an EventBus event, may open another screen
 * depending on the two launch flags, and then closes this one.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.CommentZanBean;
import com.qf.mika_kungfu.bean.GoodsCommentBean;
import com.qf.mika_kungfu.bean.GoodsCommentNumBean;
import com.qf.mika_kungfu.bean.GoodsDetailBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.http.SupermarketController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.goods.GoodsAllCommentActivity;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SupermarketGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerViewAttr)
    RecyclerView recyclerViewAttr;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSaleNum)
    TextView tvSaleNum;
    @BindView(R.id.tvAddToCar)
    TextView tvAddToCar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.clHeader)
    ConstraintLayout clHeader;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.ivSub)
    ImageView ivSub;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivHeaderBack)
    ImageView ivHeaderBack;
    @BindView(R.id.rlHeaderSearch)
    RelativeLayout rlHeaderSearch;
    @BindView(R.id.ivGoodsCar)
    ImageView ivGoodsCar;

    /**
     * Backs adapterAttr. The current choice is held in each bean's isSelected flag; the row click
     * handler leaves exactly one flag set, and updataCartNum reads the chosen id from it.
     */
    CommonAdapter<GoodsDetailBean.DataBean.InfoBean.AttrBean> adapterAttr;
    List<GoodsDetailBean.DataBean.InfoBean.AttrBean> listAttr;

    /**
     * Backs adapterComment. setCommentData clears and refills it, and zan reads the tapped entry
     * from it by adapter position.
     */
    CommonAdapter<GoodsCommentBean.DataBean.InfoBean> adapterComment;
    List<GoodsCommentBean.DataBean.InfoBean> listComment;

    /**
     * The three controllers are created lazily on first use and reused after that; getComment,
     * getCommentNum and zan share goodsController.
     */
    SupermarketController supermarketController;
    StoreController storeController;
    GoodsController goodsController;

    String goodsId;
    /**
     * Scroll distance in pixels over which the header goes from transparent to opaque white. It is
     * fixed at 500 and is not measured from the banner here.
     */
    int bannerViewHeight = 500;
    /**
     * Null until the detail request succeeds. The ivAdd, ivGoodsCar and tvCommentNum click
     * branches and updataCartNum all read it.
     */
    GoodsDetailBean.DataBean.InfoBean infoBean;

    /**
     * Set from launch extras and used only after a successful add: isSkipToStore is checked first,
     * and isFromIndex only when isSkipToStore is false.
     */
    boolean isFromIndex = false;
    boolean isSkipToStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_goods_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * If LoginUtil.interceptLogin returns true, no activity is started. The extra keys written
     * here must match the ones read in initData.
     */
    public static void launch(Activity activity, String goodsId, boolean isFromIndex, boolean isSkipToStore) {
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        Intent intent = new Intent(activity, SupermarketGoodsDetailActivity.class);
        intent.putExtra("isSkipToStore", isSkipToStore);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("isFromIndex", isFromIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        isFromIndex = getIntent().getBooleanExtra("isFromIndex", false);
        isSkipToStore = getIntent().getBooleanExtra("isSkipToStore", false);

        // Both adapters must exist before getDetail, because its callbacks fill listAttr and
        // listComment and notify these adapters.
        initRecyclerView();
        initRecyclerViewAttr();

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Guards the division below against a zero height.
                if (bannerViewHeight == 0) {
                    return;
                }
                if (scrollY < bannerViewHeight) {
                    // Maps scroll to alpha 0–255. For example, scrollY 250 with height 500 gives
                    // 250*255/500 = 127.5, cast to 127, which is "7f". A single hex digit is
                    // padded so the colour always has eight digits (#AARRGGBB): scrollY 2 gives
                    // 1.02, then 1, then "01", so the colour is "#01ffffff".
                    String alpha = Integer.toHexString((int) (scrollY * 255.0F / bannerViewHeight));
                    if (alpha.length() == 1) {
                        alpha = "0" + alpha;
                    }
                    clHeader.setBackgroundColor(Color.parseColor("#" + alpha + "ffffff"));
                } else {
                    // At or past the fade distance, the header stays fully opaque white.
                    clHeader.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        getDetail();

        ivGoodsCar.setVisibility(View.INVISIBLE);
    }


    private void initRecyclerViewAttr() {
        // Nested scrolling is turned off so that this list, inside the NestedScrollView, scrolls
        // together with the page instead of on its own.
        recyclerViewAttr.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewAttr.setNestedScrollingEnabled(false);
        listAttr = new ArrayList<>();
        adapterAttr = new CommonAdapter<GoodsDetailBean.DataBean.InfoBean.AttrBean>(getActivity().getApplicationContext(), R.layout.item_service_content, listAttr) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailBean.DataBean.InfoBean.AttrBean attrBean, int position) {
                holder.setText(R.id.tvContent, attrBean.use_attr_name);
                holder.setText(R.id.tvPrice, attrBean.price);

                // Selected rows show their content, unit and price in the main colour with a check
                // icon. Other rows use the grey colour and an empty outlined circle.
                if (attrBean.isSelected) {
                    holder.setTextColor(R.id.tvContent, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvUnit, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvPrice, getResources().getColor(R.color.main_color));
                    holder.setImageDrawable(R.id.ivCheck, getResources().getDrawable(R.drawable.icon_success));
                } else {
                    holder.setTextColor(R.id.tvContent, getResources().getColor(R.color.color_6f));
                    holder.setTextColor(R.id.tvUnit, getResources().getColor(R.color.color_6f));
                    holder.setTextColor(R.id.tvPrice, getResources().getColor(R.color.color_6f));
                    holder.setImageDrawable(R.id.ivCheck, getResources().getDrawable(R.drawable.bg_oval_stroke_a8));
                }
            }
        };
        recyclerViewAttr.setAdapter(adapterAttr);

        adapterAttr.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Keeps a single selection: only the tapped position is set to true and every
                // other row is cleared. The full refresh then redraws the colours of all rows.
                for (int i = 0; i < listAttr.size(); i++) {
                    if (position == i) {
                        listAttr.get(i).isSelected = true;
                    } else {
                        listAttr.get(i).isSelected = false;
                    }
                }

                adapterAttr.notifyDataSetChanged();
            }
        });
    }


    /**
     * On success, only the first element of data.info is used; an empty list would make get(0)
     * throw. On failure, the activity finishes before the error toast is shown.
     */
    private void getDetail() {
        if (supermarketController == null) {
            supermarketController = new SupermarketController();
        }
        supermarketController.getGoodsDetail(goodsId, this, new onCallBack<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean goodsDetailBean) {
                hideLoadingLayout();
                setDetail(goodsDetailBean.data.info.get(0));
            }

            @Override
            public void onFail(String e) {
                finish();
                showErrorToast(e);
            }
        });
    }

    private void setDetail(GoodsDetailBean.DataBean.InfoBean bean) {
        infoBean = bean;
        // infoBean is assigned just above these calls because both requests send
        // infoBean.store_id.
        getComment();
        getCommentNum();

        setBanner(bean.image);

        // When XUtil.isThLang is true, the name comes from th_name; otherwise it comes from
        // use_name.
        if (XUtil.isThLang()) {
            XUtil.setText(tvName, bean.th_name);
        } else {
            XUtil.setText(tvName, bean.use_name);
        }
        XUtil.setText(tvDesc, bean.des);
        XUtil.setText(tvPrice, bean.use_price);
        XUtil.setText(tvSaleNum, getResources().getString(R.string.month_sale) + bean.monthly_sales);

        // The attribute list is replaced and its first entry is preselected. This way
        // updataCartNum sends a real attribute id even if the user never taps a row.
        listAttr.clear();
        listAttr.addAll(bean.attr);
        if (listAttr.size() > 0) {
            listAttr.get(0).isSelected = true;
        }
        adapterAttr.notifyDataSetChanged();

        // Zero stock switches to a sold-out state: a disabled grey button with a 16dp left margin
        // and hidden quantity controls. Any other stock value restores an enabled main-colour
        // button, a 24dp left margin and visible controls.
        if (bean.repertory == 0) {
            tvAddToCar.setText(getResources().getString(R.string.sale_completed));
            tvAddToCar.setEnabled(false);
            tvAddToCar.setBackground(getResources().getDrawable(R.drawable.bg_radiu8_d6dade));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvAddToCar.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 16), 0);
            tvAddToCar.setLayoutParams(layoutParams);

            ivSub.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        } else {
            tvAddToCar.setText(getResources().getString(R.string.add_to_goods_cart));
            tvAddToCar.setEnabled(true);
            tvAddToCar.setBackground(getResources().getDrawable(R.drawable.bg_radiu8_main));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvAddToCar.getLayoutParams();
            layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 24), DisplayUtil.dip2px(getActivity(), 16), DisplayUtil.dip2px(getActivity(), 16), 0);
            tvAddToCar.setLayoutParams(layoutParams);

            ivSub.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.VISIBLE);
        }

    }

    /**
     * On success, the label becomes the "all" string followed by the count in brackets, taken from
     * the first info element. On failure, nothing happens and the label keeps its previous text.
     */
    private void getCommentNum() {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getGoodsCommentNum(infoBean.store_id, goodsId, this, new onCallBack<GoodsCommentNumBean>() {
            @Override
            public void onSuccess(GoodsCommentNumBean bean) {
                XUtil.setText(tvCommentNum, getResources().getString(R.string.all) + "(" + bean.data.info.get(0).all + ")");
            }

            @Override
            public void onFail(String e) {

            }
        });
    }

    /**
     * Also called after each like toggle, so the counts and liked state shown always come from the
     * server. Both outcomes dismiss the progress dialog that zan shows.
     */
    private void getComment() {
        if (goodsController == null) {
            goodsController = new GoodsController();
        }
        goodsController.getGoodsComment(infoBean.store_id, goodsId, 0, 1, this, new onCallBack<GoodsCommentBean>() {
            @Override
            public void onSuccess(GoodsCommentBean goodsCommentBean) {
                dismissProgressDialog();
                setCommentData(goodsCommentBean.data.info.get(0));
            }

            @Override
            public void onFail(String e) {
                dismissProgressDialog();
                showErrorToast(e);
            }
        });
    }

    /**
     * The list is replaced in place so that the adapter, which holds the same list instance, sees
     * the new data.
     */
    private void setCommentData(List<GoodsCommentBean.DataBean.InfoBean> list) {
        listComment.clear();
        listComment.addAll(list);
        adapterComment.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        listComment = new ArrayList<>();
        adapterComment = new CommonAdapter<GoodsCommentBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_goods_comment, listComment) {
            @Override
            protected void convert(ViewHolder holder, GoodsCommentBean.DataBean.InfoBean data, int position) {
                // A comment with no user is shown with the anonymous-user name and the default
                // portrait.
                if (data.user != null) {
                    holder.setImageViewByGlide(R.id.ivPortrait, data.user.avatar, R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName, data.user.user_nickname);
                } else {
                    holder.setText(R.id.tvName, getResources().getString(R.string.anonymous_user));
                    holder.setImageResource(R.id.ivPortrait, R.drawable.img_defaulthead);
                }

                holder.setText(R.id.tvTime, data.addtime);
                holder.setText(R.id.tvContent, data.comment);

                RecyclerView recyclerViewImg = holder.getView(R.id.recyclerViewImg);

                // Each bind builds a new grid adapter for that comment's own picture list.
                setImgData(recyclerViewImg, data.pics);

                // A like count of "0" is shown as empty text. is_like 1 marks the comment as liked
                // by the current user, shown with the main colour and the filled icon.
                if (data.like.equals("0")) {
                    holder.setText(R.id.tvZanNum, "");
                } else {
                    holder.setText(R.id.tvZanNum, data.like);
                }
                if (data.is_like == 1) {
                    holder.setTextColor(R.id.tvZanNum, getResources().getColor(R.color.main_color));
                    holder.setImageResource(R.id.ivZan, R.drawable.icon_zan_main);
                } else {
                    holder.setTextColor(R.id.tvZanNum, getResources().getColor(R.color.color_text));
                    holder.setImageResource(R.id.ivZan, R.drawable.icon_zan_black);
                }

                // The listener is set again on every bind, so it always passes the position of the
                // current binding to zan.
                holder.getView(R.id.viewZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        zan(position);
                    }
                });
            }
        };
        // This layout is shown when the comment list is empty.
        adapterComment.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapterComment);
    }

    /**
     * Sends a like toggle for the comment at position.
     */
    private void zan(int position) {
        showProgressDialog();

        if (goodsController == null) {
            goodsController = new GoodsController();
        }

        // type is 0 when the comment is already liked (is_like 1) and 1 otherwise. For example,
        // tapping a liked comment sends 0.
        int type = 1;
        if (listComment.get(position).is_like == 1) {
            type = 0;
        }


        goodsController.updataCommentZan(listComment.get(position).id, type, this, new onCallBack<CommentZanBean>() {
            @Override
            public void onSuccess(CommentZanBean commentZanBean) {
                dismissProgressDialog();
                getComment();
            }

            @Override
            public void onFail(String e) {
                dismissProgressDialog();
                showErrorToast(e);
            }
        });
    }

    /**
     * Shows pictures in three columns. Tapping one opens BigPicActivity with the whole list and
     * the tapped index.
     */
    private void setImgData(RecyclerView recyclerView, List<String> pics) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        CommonAdapter<String> adapterImg = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_img_1_1, pics) {
            @Override
            protected void convert(ViewHolder holder, String pic, int position) {
                holder.setImageViewByGlide(R.id.iv, pic, R.drawable.icon_mika);
            }
        };
        recyclerView.setAdapter(adapterImg);

        adapterImg.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BigPicActivity.launch(getActivity(), pics, position);
            }
        });
    }


    /**
     * The loop runs once, so the banner holds the single goods image. Tapping it opens that
     * one-item list in BigPicActivity at the tapped position.
     */
    private void setBanner(String imgUrl) {
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            bannerList.add(imgUrl);
        }
        // Indicators are configured but set invisible. Auto-play with looping runs at a 3000 ms
        // interval and a 1000 ms scroll animation.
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
                .setHolderCreator(new BannerViewHolder<String>(getActivity()))
                .setOnPageClickListener(position -> BigPicActivity.launch(getActivity(), bannerList, position))
                .create(bannerList);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @OnClick({R.id.tvAddToCar, R.id.ivAdd, R.id.ivGoodsCar, R.id.ivSub, R.id.ivHeaderBack, R.id.tvCommentNum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHeaderBack:
                finish();
                break;
            case R.id.ivSub:
                // The quantity is kept only as the text of tvNum and is parsed on every tap.
                // Subtracting stops at 0, and the icon turns grey once 0 is reached.
                int numSub = Integer.valueOf(tvNum.getText().toString());
                if (numSub == 0) {
                    return;
                }
                numSub--;
                tvNum.setText("" + numSub);
                if (numSub == 0) {
                    ivSub.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_gray));
                } else {
                    ivSub.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_main));
                }
                break;
            case R.id.ivAdd:
                // Adding is capped at the stock. For example, with repertory 3 and tvNum showing
                // 3, the tap is ignored.
                int numAdd = Integer.valueOf(tvNum.getText().toString());
                if (numAdd == infoBean.repertory) {
                    return;
                }
                numAdd++;
                tvNum.setText("" + numAdd);
                break;
            case R.id.tvAddToCar:
                // A quantity of zero sends nothing.
                int num = Integer.valueOf(tvNum.getText().toString());
                if (num == 0) {
                    return;
                }
                updataCartNum();
                break;
            case R.id.ivGoodsCar:
                // Opens the cart only when infoBean.cart_num is above zero. The boolean argument
                // is true when the store's top_type_id equals "8".
                if (infoBean.cart_num > 0) {
                    GoodsCarActivity.launch(getActivity(), infoBean.store.id, infoBean.use_name, infoBean.store.top_type_id.equals("8"), false, infoBean.store.lng, infoBean.store.lat);
                }
                break;
            case R.id.tvCommentNum:
                GoodsAllCommentActivity.launch(getActivity(), infoBean.store_id, infoBean.id);
                break;
        }
    }


    private void updataCartNum() {

        showProgressDialog();
        if (storeController == null) {
            storeController = new StoreController();
        }
        // Defaults to the string "[]" when no attribute is selected. Otherwise it becomes the id
        // of the selected attribute; if several were selected, the last one in the list would win.
        String attrId = "[]";
        for (int i = 0; i < listAttr.size(); i++) {
            if (listAttr.get(i).isSelected) {
                attrId = listAttr.get(i).id;
            }
        }
        // The quantity is sent exactly as the text currently shown in tvNum.
        storeController.updataCartNum(goodsId, attrId, tvNum.getText().toString(), this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean bean) {
                dismissProgressDialog();
                // Posts a "refresh_cart_num" event for any subscribers, then shows the success
                // toast.
                EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                showSuccessToast(getResources().getString(R.string.add_success));
                // Navigation after a successful add depends on the flags: isSkipToStore opens the
                // store detail, otherwise isFromIndex opens the cart. In every case this screen
                // then finishes.
                if (isSkipToStore) {
                    SupermarketStoreDetailActivity.launch(getActivity(), infoBean.store_id, infoBean.store.top_type_id);
                } else if (isFromIndex) {
                    GoodsCarActivity.launch(getActivity(), infoBean.store.id, infoBean.use_name, infoBean.store.top_type_id.equals("8"), false, infoBean.store.lng, infoBean.store.lat);
                }

                finish();
            }

            @Override
            public void onFail(String e) {
                dismissProgressDialog();
                showErrorToast(e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner loop is stopped in both onStop and onDestroy and restarted in onResume, so it
        // only auto-scrolls while the screen is in the foreground.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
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
}
