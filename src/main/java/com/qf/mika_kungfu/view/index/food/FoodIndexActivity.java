/*
 * Builds the food home screen: a banner, a two-item recommended grid, a four-column store-type
 * grid and a single-tab pager of nearby stores, all filled from one FoodController.getHomeData
 * response. initData must run first because it creates the adapters and backing lists that the
 * response handlers clear and refill, then shows a skeleton placeholder and starts the request. On
 * success the skeleton is removed and info.get(0) is split across setBanner, setRecommend,
 * setStoreType and initTablayout; on failure a dialog appears and the request is retried. After
 * the first success, each onResume requests the data again and only the existing list fragment is
 * refreshed. A floating order view is filled from the static IndexFragment.floatOrderBean and
 * shown or hidden by MessageEvent messages.
 */
package com.qf.mika_kungfu.view.index.food;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseIndexActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.BannerBean;
import com.qf.mika_kungfu.bean.FoodHomeDataBean;
import com.qf.mika_kungfu.bean.StoreBean;
import com.qf.mika_kungfu.bean.WeatherBean;
import com.qf.mika_kungfu.http.FoodController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.SearchActivity;
import com.qf.mika_kungfu.view.goods.GoodsDetailActivity;
import com.qf.mika_kungfu.view.index.IndexFragment;
import com.qf.mika_kungfu.view.personal.LikeActivity;
import com.qf.mika_kungfu.widget.OrderFloatView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodIndexActivity extends BaseIndexActivity {
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.recyclerViewRecommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    XViewPager viewPager;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.fmSkeleton)
    FrameLayout fmSkeleton;
    @BindView(R.id.clOrderFloat)
    OrderFloatView clOrderFloat;

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvTop)
    TextView tvTop;


    /**
     * Adapter and list for the four-column store-type grid; initRecyclerView2 creates the list
     * once, and setStoreType clears and refills that same instance so the adapter never needs
     * rebinding.
     */
    CommonAdapter<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean> adapterStoreType;
    List<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean> listStoreType;

    /**
     * Adapter and list for the recommended grid; the list holds at most two items, see
     * setRecommend.
     */
    CommonAdapter<FoodHomeDataBean.DataBean.InfoBean.TopProductBean> adapterRecommend;
    List<FoodHomeDataBean.DataBean.InfoBean.TopProductBean> listRecommend;

    /**
     * Created lazily by getHomeData or getWeatherInfo, then reused for every later request.
     */
    FoodController foodController;
    /**
     * Assigned in initData before getHomeData is first called, so it is non-null when the success
     * callback hides it.
     */
    private SkeletonScreen skeletonScreen;


    /**
     * Starts this screen with the given title stored under the titleTxt extra.
     */
    public static void launch(Context context, String titleTxt) {
        context.startActivity(new Intent(context, FoodIndexActivity.class)
                .putExtra("titleTxt", titleTxt));
    }

    @Override
    protected String setTitleText() {
        return null;

    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setStateBarUi(0);

        hideLoadingLayout();


        // Both grids and their lists must exist before getHomeData runs, because its success
        // handler refills those lists in place.
        initRecyclerViewRecommend();
        initRecyclerView2();
        // The saved city has commas and the character 市 stripped before display, so a stored
        // "Bangkok," shows as "Bangkok"; tvAddress prefixes it with welcome_to and tvCity appends
        // feature, and with no saved city def_city fills both.
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getLastLocationCity())) {
            tvAddress.setText(getResources().getString(R.string.welcome_to) + (UserUtil.getInstanse().getLastLocationCity().replace(",", "").replace("市", "")));
            tvCity.setText(UserUtil.getInstanse().getLastLocationCity().replace(",", "").replace("市", "") + getResources().getString(R.string.feature));
        } else {
            tvAddress.setText(getResources().getString(R.string.welcome_to) + (getResources().getString(R.string.def_city)));
            tvCity.setText(getResources().getString(R.string.def_city) + getResources().getString(R.string.feature));
        }

        // The skeleton overlay stays until a request succeeds; failures do not hide it.
        fmSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(fmSkeleton)
                .load(R.layout.layout_food_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();

        getHomeData();
        // The order float is shown at start only when IndexFragment already holds an order;
        // otherwise only a later refresh_takeaway_float_order message shows it.
        if (IndexFragment.floatOrderBean != null) {
            setFloatOrderView();
        }


        // tvTop opens the local recommendation list.
        tvTop.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                FoodLocalRecommendActivity.launch(getActivity());
            }
        });

    }

    /**
     * 获取天气情况
     */
    private void getWeatherInfo(){
        if(foodController==null){
            foodController=new FoodController();
        }

        // Whatever the weather outcome, the home data is requested; the bad-weather notice opens
        // only on success when the first info entry's is_good is anything other than 1, so 0 or 2
        // both trigger it, while a failed weather call just loads the data.
        foodController.getWeatherInfo(this,new onCallBack<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean bean) {

                getHomeData();

                if(bean.data.info.get(0).is_good!=1){
                    //不宜外出
                    showBadWeather();
                }

            }

            @Override
            public void onFail(String error) {

                getHomeData();

            }


        });
    }

    private void showBadWeather(){
        BadWeatherActivity.launch(getActivity());
    }


    /**
     * Counts consecutive home-data failures; every success resets it to 0, and each failure
     * compares it with 5 before retrying.
     */
    int errorCount;

    private void getHomeData() {
        if (foodController == null) {
            foodController = new FoodController();
        }
        // Retries are issued from inside the failure callback, so they run one after another,
        // never in parallel.
        foodController.getHomeData(null, null, this, new onCallBack<FoodHomeDataBean>() {
            @Override
            public void onSuccess(FoodHomeDataBean bean) {
                errorCount = 0;
                // Hide the skeleton animation, then collapse its container so the loaded content
                // takes its place.
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);

                // All four sections come from info.get(0); that first entry carries banner, top
                // products, store types and nearby stores together.
                setBanner(bean.data.info.get(0).banner);
                setRecommend(bean.data.info.get(0).top_product);
                setStoreType(bean.data.info.get(0).store_type);

                //使用viewpager来加载店铺列表
                initTablayout(bean.data.info.get(0).distance_store);
            }

            @Override
            public void onFail(String error) {
                // Each failure shows a dialog and then retries at once. Tracing from errorCount 0:
                // failures one to five raise it to 5 and retry, so the sixth consecutive failure
                // sees 5, shows a toast and closes the screen without another request.
                showNetError(error);
                if (errorCount == 5) {
                    showErrorToast(error);
                    finish();
                    return;
                }
                errorCount++;
                getHomeData();

            }
        });

    }

    private void showNetError(String error) {
        // The dialog's buttons and dismissal take no further action; the retry in getHomeData goes
        // ahead whatever the user chooses.
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), error, new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }


    private void setStoreType(List<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean> list) {
        // Replaces contents in place rather than swapping the list, because adapterStoreType holds
        // this same list instance.
        listStoreType.clear();
        listStoreType.addAll(list);

        adapterStoreType.notifyDataSetChanged();
    }

    private void setRecommend(List<FoodHomeDataBean.DataBean.InfoBean.TopProductBean> list) {
        listRecommend.clear();
        // Copies only indices 0 and 1: a five-item response keeps its first two, a single item
        // keeps one, and an empty list leaves the grid empty, matching the two-column grid from
        // initRecyclerViewRecommend.
        for (int i = 0; i < list.size(); i++) {
            if (i < 2) {
                listRecommend.add(list.get(i));
            }
        }

        adapterRecommend.notifyDataSetChanged();
    }

    private void setBanner(List<BannerBean.DataBean.InfoBean> list) {
        // Collects just each banner entry's image; the banner is rebuilt from these strings on
        // every refresh.
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imageList.add(list.get(i).image);
        }

        // Pages auto-advance every 3000 ms and loop; the indicator is sized and coloured but set
        // INVISIBLE, and the page-click handler takes no action.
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
                .setHolderCreator(new BannerViewHolder<>(getActivity(), R.layout.item_banner_food))
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                    }
                })
                .create(imageList);
    }


    private void initRecyclerViewRecommend() {
        // Two columns, one for each of the at most two recommended items.
        recyclerViewRecommend.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        listRecommend = new ArrayList<>();
        adapterRecommend = new CommonAdapter<FoodHomeDataBean.DataBean.InfoBean.TopProductBean>(getActivity().getApplicationContext(), R.layout.item_food_index_recommend, listRecommend) {
            @Override
            protected void convert(ViewHolder holder, FoodHomeDataBean.DataBean.InfoBean.TopProductBean bean, int position) {
                // icon_mika is passed as the default image for the Glide load.
                holder.setImageViewByGlide(R.id.iv, bean.image, R.drawable.icon_mika);
                holder.setText(R.id.tv, bean.name);
            }
        };
        recyclerViewRecommend.setAdapter(adapterRecommend);

        adapterRecommend.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes listRecommend directly, which is the adapter's own backing
                // list.
                GoodsDetailActivity.launch(getActivity(), listRecommend.get(position).id, 1, true, false,false);
            }
        });

    }

    private void initRecyclerView2() {
        // Four columns for the store-type entries.
        recyclerView2.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        listStoreType = new ArrayList<>();
        adapterStoreType = new CommonAdapter<FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean>(getActivity().getApplicationContext(), R.layout.item_index_menu2, listStoreType) {
            @Override
            protected void convert(ViewHolder holder, FoodHomeDataBean.DataBean.InfoBean.StoreTypeBean bean, int position) {
                // Thai locale shows th_name; every other language shows name.
                if(XUtil.isThLang()){
                    holder.setText(R.id.tv, bean.th_name);
                }else{
                    holder.setText(R.id.tv, bean.name);
                }
                // font_color is applied only when present; Color.parseColor accepts forms like
                // #RRGGBB and throws IllegalArgumentException on anything it cannot parse.
                if (!TextUtils.isEmpty(bean.font_color)) {
                    holder.setTextColor(R.id.tv, Color.parseColor(bean.font_color));
                }
                // Clears the ivBg image on every bind, so a reused holder shows no leftover
                // background.
                holder.setImageResource(R.id.ivBg, 0);
                holder.setImageViewByGlide(R.id.iv, bean.thumb, R.drawable.icon_mika);

            }
        };
        recyclerView2.setAdapter(adapterStoreType);

        adapterStoreType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The search term is th_name in Thai and use_name otherwise, not the name field
                // shown in the grid.
                String searchName=XUtil.isThLang()? listStoreType.get(position).th_name:listStoreType.get(position).use_name;

                // Opens search with 2, this store type's id and the chosen term.
                SearchActivity.launch(getActivity(), 2, listStoreType.get(position).id,searchName);
            }
        });

    }


    /**
     * Tab titles and fragments for the store pager; listTabTitle staying null marks that the pager
     * has not been built yet, which both initTablayout and onResume test.
     */
    List<String> listTabTitle;
    List<Fragment> listFragment;
    ViewPagerAdapter viewPagerAdapter;

    private void initTablayout(List<StoreBean> list) {
        // After the first build, a refresh only hands the new stores to the existing first
        // fragment instead of recreating the pager.
        if (listTabTitle != null) {
            FoodIndexListFragment fragment1 = (FoodIndexListFragment) listFragment.get(0);
            fragment1.refreshData(list);
            return;
        }

        listFragment = new ArrayList<>();
        listTabTitle = new ArrayList<>();

        FoodIndexListFragment fragment1 = new FoodIndexListFragment();
        Bundle bundle1 = new Bundle();
        // The initial stores travel in the fragment's arguments as a Serializable, so the list
        // must be serializable at runtime or this cast throws ClassCastException.
        bundle1.putSerializable("list", (Serializable) list);
        fragment1.setArguments(bundle1);
        listFragment.add(fragment1);
        listTabTitle.add(getResources().getString(R.string.nearby_food));

        // The adapter is created once and keeps the listFragment and listTabTitle built above.
        if (viewPagerAdapter == null) {

            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);

        }

        viewPager.setAdapter(viewPagerAdapter);
        // Indicator margin, radius and text size are converted from dp to pixels.
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 35));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets bold text at 18dp, others normal at 14dp; as built there
                // is one title, so only index 0 is ever styled.
                for (int i = 0; i < listTabTitle.size(); i++) {
                    TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                    if (position == i) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ViewPager does not call onPageSelected for the page shown first, so tab 0 gets the
        // selected style here.
        TextView textView = tabLayout.getTabAt(0).getTabView().getTextView();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));
    }

    @Override
    protected void refreshNet() {

    }


    @Override
    public void onDestroy() {

        // The banner stops auto-scrolling when the screen stops or is destroyed; onResume restarts
        // it.
        super.onDestroy();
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
        // Re-requests home data on return, but only once the pager exists, that is after the first
        // successful load; before that, loading is left to initData.
        if (listTabTitle != null) {
            getHomeData();
        }
    }

    @OnClick({R.id.ivBack, R.id.ivLike, R.id.ivShare, R.id.llSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivLike:
                // Opening likes needs a logged-in user; when interceptLogin returns true nothing
                // more happens here.
                if(LoginUtil.interceptLogin(getActivity())){
                    return;
                }
                LikeActivity.launch(getActivity(), true);
                break;
            case R.id.ivShare:
                break;
            case R.id.llSearch:
                // Search opens with 1 and no store type, unlike the store-type grid, which passes
                // 2.
                SearchActivity.launch(getActivity(), 1, null);
                break;
        }
    }


    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // refresh_takeaway_float_order shows the float again with the current
        // IndexFragment.floatOrderBean, and hide_order_float only hides it; other messages are
        // left to the base handler called above.
        if (event.getMessage().equals("refresh_takeaway_float_order")) {
            //刷新浮层
            Log.e("xing", "接收refresh_order_float");
            setFloatOrderView();
        } else if (event.getMessage().equals("hide_order_float")) {
            clOrderFloat.setVisibility(View.GONE);

        }
    }


    /**
     * 设置订单浮层在界面
     */
    private void setFloatOrderView() {
        // Always makes the float visible, then gives it the order held in
        // IndexFragment.floatOrderBean.
        clOrderFloat.setVisibility(View.VISIBLE);
        clOrderFloat.setData(IndexFragment.floatOrderBean);
    }
}
