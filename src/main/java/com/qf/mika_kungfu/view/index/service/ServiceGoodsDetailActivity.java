/*
 * Shows one service or pet goods item and lets the user add it to the cart. initData reads the
 * goods id, store id and pet flag from the Intent and builds the attribute and comment lists. It
 * then loads the goods detail, plus the store status, comments and comment count. Without a store
 * id, the store-related loads wait until the detail response supplies one. setDetailData stores
 * the response in infoBean, which the click handlers later read. The isSelected flags in listAttr
 * and the TagFlowLayout selection together decide which attribute id updataCartNum sends with the
 * quantity shown in tvNum.
 */
package com.qf.mika_kungfu.view.index.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.CommentZanBean;
import com.qf.mika_kungfu.bean.GoodsCommentBean;
import com.qf.mika_kungfu.bean.GoodsCommentNumBean;
import com.qf.mika_kungfu.bean.ServerGoodsDetailBean;
import com.qf.mika_kungfu.bean.ServerStoreDetailBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.ServerController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.goods.GoodsAllCommentActivity;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen detail page with its own top bar (clTop) that fades from transparent to white while
 * the content scrolls.
 */
public class ServiceGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvAddToCar)
    TextView tvAddToCar;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewComment)
    RecyclerView recyclerViewComment;
    @BindView(R.id.consecutiveScrollerLayout)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.appbar)
    LinearLayout appbar;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    /**
     * Both ids come from the Intent; store_id may arrive empty and is then taken from the goods
     * detail response in setDetailData.
     */
    String goods_id;
    String store_id;
    ServerController serverController;
    /**
     * No code in this class assigns page after this, so every comment load replaces the list
     * instead of appending to it.
     */
    int page = NetWorkLink.first_page;
    /**
     * Backs the attribute list; once detail data or a click has been handled, exactly one
     * non-empty entry is marked isSelected.
     */
    List<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean> listAttr;
    CommonAdapter<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean> adapterAttr;
    /**
     * Height of the app bar, used as the scroll distance over which the top bar fades in; it stays
     * 0 until measured, and 0 switches the fade off.
     */
    int scrollY;
    StoreController storeController;
    List<GoodsCommentBean.DataBean.InfoBean> listComment;
    CommonAdapter<GoodsCommentBean.DataBean.InfoBean> adapterComment;
    @BindView(R.id.tvAllCommentNum)
    TextView tvAllCommentNum;
    @BindView(R.id.ivNumSub)
    ImageView ivNumSub;
    @BindView(R.id.ivNumAdd)
    ImageView ivNumAdd;
    /**
     * Set in setDetailData; the add, add-to-cart and all-comments click handlers dereference it.
     */
    ServerGoodsDetailBean.DataBean.InfoBean infoBean;
    //区分服务和宠物
    boolean isPet;
    boolean isSkipToStore;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Does nothing when the login check intercepts, so this page is only opened for a logged-in
     * user; isPet chooses between pet and service endpoints in later requests.
     */
    public static void launch(Activity activity, String goods_id, String store_id, boolean isPet) {
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        activity.startActivity(new Intent(activity, ServiceGoodsDetailActivity.class)
                .putExtra("goods_id", goods_id)
                .putExtra("store_id", store_id)
                .putExtra("isPet", isPet)
        );
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        // True hides the base title bar, leaving clTop as the only header.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // Binding must follow setContentView, because the injected views are looked up in that
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * The two list setups run before any request starts, so listAttr, listComment and their
     * adapters exist by the time a callback fills them.
     */
    @Override
    protected void initData() {
        goods_id = getIntent().getStringExtra("goods_id");
        store_id = getIntent().getStringExtra("store_id");
        isPet = getIntent().getBooleanExtra("isPet", false);


        initServiceList();
        initCommentRecyclerView();

        // Posted so the measured height is known after layout; the sticky offset then equals the
        // top bar height, keeping stuck children below the bar.
        clTop.post(new Runnable() {
            @Override
            public void run() {
                int height = clTop.getMeasuredHeight();
                scrollerLayout.setStickyOffset(height);
            }
        });

        appbar.post(new Runnable() {
            @Override
            public void run() {
                scrollY = appbar.getMeasuredHeight();
            }
        });

        // The second callback argument is compared with the app bar height: below it the bar is a
        // partly transparent white with the title hidden; at or past it the bar is solid white and
        // the title shows.
        scrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY) {
                if (ServiceGoodsDetailActivity.this.scrollY == 0) {
                    return;
                }
                if (scrollX < ServiceGoodsDetailActivity.this.scrollY) {
                    //根据滑动的距离，逐渐变化透明度
                    int precent = (int) (scrollX * 255f / ServiceGoodsDetailActivity.this.scrollY);
                    // Negative offsets, such as during overscroll, are clamped to fully
                    // transparent.
                    precent = precent < 0 ? 0 : precent;
                    String hex = Integer.toHexString(precent);
                    // Color.parseColor needs two alpha digits: 10 gives "a", padded to "0a", so
                    // "#0affffff" is eight hex digits.
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    Log.e("xing", "precent = " + precent + "   hex = " + hex);
                    // Alpha comes first in this ARGB string, and the rgb part is always white.
                    clTop.setBackgroundColor(Color.parseColor("#" + hex + "ffffff"));
                    tvTopTitle.setVisibility(View.INVISIBLE);
                } else {
                    //变色
                    clTop.setBackgroundColor(Color.WHITE);
                    tvTopTitle.setVisibility(View.VISIBLE);
                }
            }
        });

        // With a known store id, the store and comment requests start alongside the detail
        // request; otherwise setDetailData starts them.
        if (!TextUtils.isEmpty(store_id)) {
            getStoreDetail();
            getComment();
            getCommentNum();
        }
        getGoodsDetail();
    }

    /**
     * Reads only the first info entry; operating_state 1 enables the add-to-cart button with its
     * normal label, and any other value disables it with the store-rest label.
     */
    private void getStoreDetail() {
        if (serverController == null) {
            serverController = new ServerController();
        }
        serverController.getStoreDetail(isPet, store_id, this, new onCallBack<ServerStoreDetailBean>() {
            @Override
            public void onSuccess(ServerStoreDetailBean response) {
                if (response.data.info.get(0).operating_state == 1) {
                    tvAddToCar.setText(getResources().getString(R.string.add_to_goods_cart));
                    tvAddToCar.setEnabled(true);
                } else {
                    tvAddToCar.setText(getResources().getString(R.string.store_reset));
                    tvAddToCar.setEnabled(false);
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    private void getComment() {
        if (serverController == null) {
            serverController = new ServerController();
        }
        // Requests comments of type 0 for this store and goods at the current page; the response
        // wraps the comment list as the first element of info.
        serverController.getGoodsComment(store_id, goods_id, 0, page, this, new onCallBack<GoodsCommentBean>() {
            @Override
            public void onSuccess(GoodsCommentBean response) {
                List<GoodsCommentBean.DataBean.InfoBean> info = response.data.info.get(0);
                setCommentList(info);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Clears first on the first page so a reload after a like replaces rather than duplicates
     * entries; the notify call comes from the base adapter so the empty layout updates too.
     */
    private void setCommentList(List<GoodsCommentBean.DataBean.InfoBean> info) {
        if (page == NetWorkLink.first_page) {
            listComment.clear();
        }
        listComment.addAll(info);
        adapterComment.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void getCommentNum() {
        if (serverController == null) {
            serverController = new ServerController();
        }
        serverController.getCommentNum(goods_id, store_id, this, new onCallBack<GoodsCommentNumBean>() {
            @Override
            public void onSuccess(GoodsCommentNumBean response) {
                // The label is the "all" string followed by the count in parentheses; a count of
                // 12 yields that text plus "(12)".
                XUtil.setText(tvAllCommentNum, getResources().getString(R.string.all) + "(" + response.data.info.get(0).all + ")");
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Without the detail nothing can be shown, so a failure shows the error and closes the page.
     */
    private void getGoodsDetail() {
        if (serverController == null) {
            serverController = new ServerController();
        }
        serverController.getGoodsDetail(isPet, goods_id, this, new onCallBack<ServerGoodsDetailBean>() {
            @Override
            public void onSuccess(ServerGoodsDetailBean response) {
                // Hides the loading layout as soon as data arrives, before the views are filled.
                hideLoadingLayout();
                ServerGoodsDetailBean.DataBean.InfoBean info = response.data.info.get(0);

                setDetailData(info);
            }

            @Override
            public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
                finish();
            }
        });
    }

    /**
     * tvPrice first gets the goods price and is then overwritten by the first attribute's price
     * when attributes exist; the first attribute is preselected and its children fill the tag
     * layout.
     */
    private void setDetailData(ServerGoodsDetailBean.DataBean.InfoBean info) {
        this.infoBean = info;

        XUtil.setText(tvTopTitle, info.store.use_name);
        XUtil.setText(tvGoodsName, info.use_name);
        XUtil.setText(tvPrice, info.use_price);
        XUtil.setText(tvDesc, info.des);

        setBanner(info.image);

        List<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean> attrBeans = info.attr;
        listAttr.clear();
        listAttr.addAll(attrBeans);
        // With an empty attribute list no row is selected and the tag layout keeps no adapter from
        // this method.
        if (listAttr.size() > 0) {
            listAttr.get(0).isSelected = true;
            XUtil.setText(tvPrice, listAttr.get(0).use_price);
            setFlow(0);
        }
        adapterAttr.notifyDataSetChanged();


        // Fallback path: the store id from the goods detail is kept in the field and drives the
        // deferred store and comment requests.
        if (TextUtils.isEmpty(store_id)) {
            store_id = info.store_id;
            getStoreDetail();
            getComment();
            getCommentNum();
        }
    }

    /**
     * Comment list inside the outer scroller; nested scrolling is off so the outer layout handles
     * all scrolling.
     */
    private void initCommentRecyclerView() {
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewComment.setNestedScrollingEnabled(false);
        listComment = new ArrayList<>();
        adapterComment = new CommonAdapter<GoodsCommentBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_service_content_comment, listComment) {
            @Override
            protected void convert(ViewHolder holder, GoodsCommentBean.DataBean.InfoBean infoBean, int position) {
                // A comment without a user is shown with the default avatar and the anonymous-user
                // name.
                if (infoBean.user != null) {
                    holder.setImageViewByGlide(R.id.ivPortrait, infoBean.user.avatar, R.drawable.img_defaulthead);//图标
                    holder.setText(R.id.tvName, infoBean.user.user_nickname);
                } else {
                    holder.setImageDrawable(R.id.ivPortrait, getResources().getDrawable(R.drawable.img_defaulthead));//图标
                    holder.setText(R.id.tvName, getResources().getString(R.string.anonymous_user));
                }

                holder.setText(R.id.tvTime, infoBean.addtime);
                holder.setText(R.id.tvContent, infoBean.comment);

                RecyclerView recyclerViewImg = holder.getView(R.id.recyclerViewImg);
                setCommnetImg(recyclerViewImg, infoBean.pics);

                // A like count of "0" is shown as blank, not as a zero.
                if (infoBean.like.equals("0")) {
                    holder.setText(R.id.tvZanNum, "");
                } else {
                    holder.setText(R.id.tvZanNum, infoBean.like);
                }

                // is_like 1 marks comments the current user has liked, shown in the main color
                // with the filled icon.
                if (infoBean.is_like == 1) {
                    holder.setTextColor(R.id.tvZanNum, getResources().getColor(R.color.main_color));
                    holder.setImageResource(R.id.ivZan, R.drawable.icon_zan_main);
                } else {
                    holder.setTextColor(R.id.tvZanNum, getResources().getColor(R.color.color_text));
                    holder.setImageResource(R.id.ivZan, R.drawable.icon_zan_black);
                }
                // Passes the bound position to zan, which reads the comment at that index of
                // listComment.
                holder.getView(R.id.viewZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        zan(position);
                    }
                });
            }
        };
        // Shown by the base adapter while listComment has no entries.
        adapterComment.setEmptyLayoutId(R.layout.layout_empty);
        recyclerViewComment.setAdapter(adapterComment);
    }

    /**
     * Sends the opposite of the current state: is_like 1 sends 0 and 0 sends 1; on success the
     * first page is reloaded so counts and icons show the server state.
     */
    private void zan(int position) {
        showProgressDialog();
        GoodsController goodsController = new GoodsController();
        int is_like = listComment.get(position).is_like == 1 ? 0 : 1;
        goodsController.updataCommentZan(listComment.get(position).id, is_like, this, new onCallBack<CommentZanBean>() {
            @Override
            public void onSuccess(CommentZanBean response) {
                dismissProgressDialog();
                getComment();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissProgressDialog();
                showErrorToast(errorMsg);
            }
        });
    }

    /**
     * Three-column image grid built anew for each bound comment; tapping an image opens the
     * full-screen viewer with all of that comment's pictures, starting at the tapped one.
     */
    private void setCommnetImg(RecyclerView recyclerView, List<String> info) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_img_1_1_margin_right8, info) {
            @Override
            protected void convert(ViewHolder viewHolder, String infoBean, int position) {
                viewHolder.setImageViewByGlide(R.id.iv, infoBean, R.drawable.icon_mika);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BigPicActivity.launch(getActivity(), info, position);
            }
        });
    }

    /**
     * Attribute rows, one per AttrBean, colored by their isSelected flag.
     */
    private void initServiceList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        listAttr = new ArrayList<>();
        adapterAttr = new CommonAdapter<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean>(getActivity().getApplicationContext(), R.layout.item_service_content, listAttr) {
            @Override
            protected void convert(ViewHolder holder, ServerGoodsDetailBean.DataBean.InfoBean.AttrBean infoBean, int position) {
                holder.setText(R.id.tvContent, infoBean.use_attr_name);
                holder.setText(R.id.tvPrice, infoBean.use_price);
                // Selected rows use the main color and a check icon; the rest use grey text and an
                // empty circle.
                if (infoBean.isSelected) {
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
        recyclerView.setAdapter(adapterAttr);
        // Single choice: only the tapped index keeps isSelected; the price shown and the tag list
        // follow the new row.
        adapterAttr.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listAttr.size(); i++) {
                    listAttr.get(i).isSelected = position == i;
                }
                adapterAttr.notifyDataSetChanged();
                XUtil.setText(tvPrice, listAttr.get(position).use_price);
                setFlow(position);
            }
        });
    }

    /**
     * Shows the children of the attribute at position as tags, styled through onSelected and
     * unSelected.
     */
    private void setFlow(int position) {
        List<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean.ChildrenBean> datas = listAttr.get(position).children;

        flowLayout.setAdapter(new TagAdapter<ServerGoodsDetailBean.DataBean.InfoBean.AttrBean.ChildrenBean>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, ServerGoodsDetailBean.DataBean.InfoBean.AttrBean.ChildrenBean s) {
                TextView tv = (TextView) LayoutInflater.from(ServiceGoodsDetailActivity.this)
                        .inflate(R.layout.flow_service_tv, flowLayout, false);
                tv.setText(s.use_attr_name);
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                tv.setTextColor(getResources().getColor(R.color.color_text));
                return tv;
            }

            @Override
            public void onSelected(int index, View view) {
                super.onSelected(index, view);
                TextView textView = (TextView) view;
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu20_stroke_main));
                textView.setTextColor(getResources().getColor(R.color.main_color));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView textView = (TextView) view;
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                textView.setTextColor(getResources().getColor(R.color.color_text));
            }
        });

        // Adds index 0 to the layout's selected set and hands it to the new adapter, so the first
        // child starts highlighted; updataCartNum later reads this set.
        Set<Integer> list = flowLayout.getSelectedList();
        list.add(0);
        ((TagAdapter) flowLayout.getAdapter()).setSelectedList(list);
    }

    /**
     * The banner gets a list with only the detail's single image; looping and autoplay use a 3000
     * ms interval, and the indicator is hidden.
     */
    private void setBanner(String url) {
        List<String> list = new ArrayList<>();
        list.add(url);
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
                .setOnPageClickListener(position -> {
                    // Opens the same one-item list in the large-picture viewer at the tapped
                    // position.
                    BigPicActivity.launch(getActivity(), list, position);
                })
                .create(list);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            // Looping stops when the page is stopped or destroyed and restarts in onResume.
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

    /**
     * Back, quantity stepper, add-to-cart and all-comments share this handler; the stepper and
     * add-to-cart cases read infoBean, and the all-comments case also uses its store_id.
     */
    @OnClick({R.id.ivNumSub, R.id.ivNumAdd, R.id.tvAddToCar, R.id.tvAllCommentNum, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivNumAdd:
                // The minus icon turns active before the stock check, since after a step up the
                // count is above 1.
                ivNumSub.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_main));
                int num = Integer.valueOf(tvNum.getText().toString());
                // The count stops once it equals the stock: with repertory 3, tapping at 3 leaves
                // 3.
                if (num == infoBean.repertory) {
                    return;
                } else {
                    tvNum.setText((num + 1) + "");
                }
                break;
            case R.id.ivNumSub:
                num = Integer.valueOf(tvNum.getText().toString());
                // The count never drops below 1.
                if (num == 1) {
                    return;
                } else {
                    tvNum.setText((num - 1) + "");
                }
                // Going from 2 to 1 greys the minus icon; any larger result keeps it active.
                if (num - 1 == 1) {
                    ivNumSub.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_gray));
                } else {
                    ivNumSub.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_main));
                }
                break;
            case R.id.tvAddToCar:
                // A cart_num of 1 or more means this goods is already in the cart, so the settle
                // dialog replaces the add request.
                if (infoBean.cart_num >= 1) {
                    showGoodsCartMaxCountDialog();
                    return;
                }
                updataCartNum();
                break;
            case R.id.tvAllCommentNum:
                GoodsAllCommentActivity.launch(getActivity(), infoBean.store_id, goods_id);
                break;
        }
    }

    /**
     * Confirming opens the cart for this goods' store, passing its lng and lat parsed with
     * Double.valueOf, then closes this page; cancel and dismiss do nothing.
     */
    private void showGoodsCartMaxCountDialog() {
        DialogUtil.showDefaultDialog(getActivity(), null,
                getResources().getString(R.string.cart_has_goods_please_settle),
                getResources().getString(R.string.cancel), getResources().getString(R.string.to_settle),
                getResources().getColor(R.color.color_text), getResources().getColor(R.color.color_dialog_btn),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        GoodsCarActivity.launch(getActivity(), infoBean.store.id, infoBean.store.use_name,
                                true, false, Double.valueOf(infoBean.store.lng),
                                Double.valueOf(infoBean.store.lat));
                        getActivity().finish();
                    }


                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }
        );
    }

    /**
     * Shows a progress dialog that both callbacks dismiss; the store controller is created lazily
     * once and then reused.
     */
    private void updataCartNum() {
        showProgressDialog();
        if (storeController == null) {
            storeController = new StoreController();
        }
        int index = 0;
        // index ends as the last element the selected set yields, and stays 0 when the set is
        // empty.
        for (Integer integer : flowLayout.getSelectedList()) {
            index = integer;
        }
        int attr_id = 0;
        // Uses the selected attribute's own id when it has no children, else the id of the child
        // at index; a selected attribute with id "5" and no children sends 5.
        for (int i = 0; i < listAttr.size(); i++) {
            if (listAttr.get(i).isSelected) {
                if (listAttr.get(i).children == null || listAttr.get(i).children.size() == 0) {
                    attr_id = Integer.valueOf(listAttr.get(i).id);
                } else {
                    attr_id = listAttr.get(i).children.get(index).id;
                }
            }
        }
        storeController.updataCartNum(goods_id, attr_id + "", tvNum.getText().toString(),
                this, new onCallBack<UpdataCartNumBean>() {
                    @Override
                    public void onSuccess(UpdataCartNumBean response) {
                        dismissProgressDialog();
                        // Tells other screens to refresh their cart count; cart_num is then set to
                        // the added quantity so a second tap on add-to-cart opens the settle
                        // dialog.
                        EventBus.getDefault().post(new MessageEvent("refresh_cart_num"));
                        infoBean.cart_num = Integer.valueOf(tvNum.getText().toString());
                        showSuccessToast(getResources().getString(R.string.add_success));
                        // For pet goods the store page opens before this page closes; service
                        // goods simply close.
                        if(isPet){
                            ServiceStoreDetailActivity.launch(getActivity(), store_id, true);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        dismissProgressDialog();
                        showErrorToast(errorMsg);
                    }
                });
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if (event.getMessage().equals("pay_success")) {
            finish();
        }
    }

    @Override
    protected void refreshNet() {

    }
}
