/*
 * Shows one store's goods for a chosen category, split into a tab per subcategory, with a cart bar
 * at the bottom. `launch` packs the store id, category id, title and type id into the Intent, and
 * `initData` reads them back. `initData` then starts two requests that share one controller.
 * `getDetail` fills the cart bar and `infoBean`, while `getStoreType` builds a list fragment per
 * subcategory and wires them to the tab layout and view pager. If either request fails, an error
 * toast is shown and the screen closes; a `refresh_cart_num` event re-fetches the detail and
 * `pay_success` closes the screen.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.StoreGoodsTypeBean;
import com.qf.mika_kungfu.bean.SupermarketStoreDetailBean;
import com.qf.mika_kungfu.http.SupermarketController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.goods.GoodsCarActivity;
import com.qf.mika_kungfu.view.personal.LikeActivity;
import com.qf.mika_kungfu.widget.BottomGoodsCarView;

import java.util.ArrayList;
import java.util.List;

public class SupermarketTypeGoodsActivity extends BaseActivity {

    /**
     * Shared by getDetail and getStoreType; whichever runs first creates it, so neither depends on
     * the other having run.
     */
    SupermarketController supermarketController;

    String store_id;
    /**
     * Sent to getStoreType to pick which subcategories to load.
     */
    String id; //点击分类的id
    /**
     * Forwarded to the cart screen; it must be non-null when the cart is opened, because the click
     * handler calls equals on it.
     */
    String type_id;

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;

    /**
     * Parallel to listFragment: title i labels fragment i, and both lists are created and filled
     * together.
     */
    List<String> listTabTitle;
    List<Fragment> listFragment;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.goodsCarView)
    BottomGoodsCarView goodsCarView;
    /**
     * Stays null until the first detail response arrives, which is why the cart click checks it
     * before reading the cart count and coordinates.
     */
    SupermarketStoreDetailBean.DataBean.InfoBean infoBean;

    /**
     * The name extra becomes the screen title through setTitleText; extras left null come back as
     * null in initData.
     */
    public static void launch(Context context, String store_id, String id, String name, String type_id) {
        Log.e("xing", "launch store_id = " + store_id + "    id = " + id+ "    name = " + name);
        context.startActivity(new Intent(context, SupermarketTypeGoodsActivity.class)
                .putExtra("store_id", store_id)
                .putExtra("id", id)
                .putExtra("name", name)
                .putExtra("type_id", type_id)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_type_goods);
        // Binding must follow setContentView, since it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("name");
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        store_id = getIntent().getStringExtra("store_id");
        type_id = getIntent().getStringExtra("type_id");
        Log.e("xing", "获取到 store_id = " + store_id + "    id = " + id);
        // The two requests run independently, so the cart bar and the tabs may fill in either
        // order.
        getDetail();
        getStoreType();

        goodsCarView.setToCartClickListener(new BottomGoodsCarView.ToCartClickListener() {
            @Override
            public void onClick() {
                // Taps before the detail response or with an empty cart do nothing.
                if (infoBean != null && infoBean.cart.count > 0) {
                    // The fourth argument is true only when type_id is exactly "8"; a missing
                    // type_id extra throws here instead.
                    GoodsCarActivity.launch(getActivity(), store_id, infoBean.use_name, type_id.equals("8"), false, infoBean.lng, infoBean.lat);
                }
            }
        });

        addHeaderView();
    }

    private void getStoreType() {
        if (supermarketController == null) {
            supermarketController = new SupermarketController();
        }
        supermarketController.getStoreType(store_id, 2, 0, id, this, new onCallBack<StoreGoodsTypeBean>() {
            @Override
            public void onSuccess(StoreGoodsTypeBean data) {
                // Only the first info entry is used; an empty info list throws here.
                initTablayout(data.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
                finish();
            }
        });

    }


    /**
     * Adds a 32dp like icon to the header's bottom-right corner, inset 12dp from the right and 6dp
     * from the bottom; tapping it opens LikeActivity.
     */
    private void addHeaderView() {
        ImageView iv_like = new ImageView(getActivity());
        XUtil.setViewId(iv_like);
        iv_like.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_like.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_main));
        RelativeLayout.LayoutParams layoutParamsLike = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 32), DisplayUtil.dip2px(getActivity(), 32));
        layoutParamsLike.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 6));
        layoutParamsLike.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsLike.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_like.setLayoutParams(layoutParamsLike);
        rl_header.addView(iv_like);
        iv_like.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                LikeActivity.launch(getActivity(), true);
            }
        });

        TextView tv_num = new TextView(getActivity());
        RelativeLayout.LayoutParams layoutParamsNum = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 14));
        layoutParamsNum.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 5));
        layoutParamsNum.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsNum.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_num.setMinWidth(DisplayUtil.dip2px(getActivity(), 14));
        tv_num.setGravity(Gravity.CENTER);
        tv_num.setPadding(DisplayUtil.dip2px(getActivity(), 3), 0, DisplayUtil.dip2px(getActivity(), 3), 0);
        tv_num.setBackground(getResources().getDrawable(R.drawable.bg_oval_ff4c4c));
        tv_num.setLayoutParams(layoutParamsNum);

        XUtil.setTextViewSizePx(tv_num, DisplayUtil.dip2px(getActivity(), 11));
        tv_num.setText("2");
        tv_num.setTextColor(Color.WHITE);
    }

    /**
     * Appends one tab per entry, titled by use_name. Each fragment gets the store id under the key
     * "id" and the entry's id under "store_type_id". For example, three entries give three tabs
     * and three fragments.
     */
    private void initTablayout(List<StoreGoodsTypeBean.DataBean.InfoBean> infoBeans) {

        // Both lists are created under the title-list check, so listFragment is never null while
        // listTabTitle exists.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }

        for (int i = 0; i < infoBeans.size(); i++) {
            listTabTitle.add(infoBeans.get(i).use_name);
            SupermarketTypeGoodsListFragment fragment = new SupermarketTypeGoodsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", store_id);
            bundle.putInt("store_type_id", infoBeans.get(i).id);
            fragment.setArguments(bundle);
            listFragment.add(fragment);
        }
        // The adapter is built once around the same list objects, so a later call appends to lists
        // the adapter already holds.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 40));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 16));

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bolds the selected tab and resets all others to normal; for example, choosing
                // page 2 of 3 leaves only index 2 bold.
                for (int i = 0; i < listTabTitle.size(); i++) {
                    TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                    if (position == i) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selecting the initial page does not trigger onPageSelected, so the first tab is bolded
        // here by hand. With no subcategories, the loading layout is hidden and a no-goods tip is
        // shown.
        if (listFragment.size() > 0)
            tabLayout.getTabAt(0).getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        else{
            hideLoadingLayout();
            showTipToast(getResources().getString(R.string.no_goods));
        }
    }

    private void getDetail() {
        if (supermarketController == null) {
            supermarketController = new SupermarketController();
        }
        supermarketController.getStoreDetail(store_id, this, new onCallBack<SupermarketStoreDetailBean>() {
            @Override
            public void onSuccess(SupermarketStoreDetailBean data) {
                setData(data.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
                finish();
            }
        });
    }

    /**
     * Keeps the entry so the cart click can read the cart count, name and coordinates; count and
     * price go straight to the bottom bar.
     */
    private void setData(SupermarketStoreDetailBean.DataBean.InfoBean data) {
        infoBean = data;
        goodsCarView.setGoodsNum(infoBean.cart.count);
        goodsCarView.setTotalPrice(infoBean.cart.price);

    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // A cart change re-fetches the whole store detail rather than adjusting the count locally.
        if (messageEvent.getMessage().equals("refresh_cart_num")) {
            getDetail();
        } else if (messageEvent.getMessage().equals("pay_success")) {
            finish();
        }
    }


    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
