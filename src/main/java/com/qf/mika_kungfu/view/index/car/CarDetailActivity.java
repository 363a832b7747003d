/*
 * Shows one rental car's detail screen and lets the user pick rental dates, extra services and a
 * price, then go on to the pre-order step. initData reads the car id from the intent and builds
 * the header with its favorite icon before the detail request is sent. The response fills the
 * name, attributes, banner, merchant logo, default price and favorite state, then builds four tabs
 * that share the loaded info object. Date choices go into startTime and endTime, which gate the
 * next button. Extra-service counts are written back into info, which is passed on to
 * CarPreOrderActivity. The screen finishes when loading fails or a "pay_success" event arrives.
 */
package com.qf.mika_kungfu.view.index.car;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.AutoHeightViewPager;
import com.eb.baselibrary.widget.SignView;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.CarDetailBean;
import com.qf.mika_kungfu.bean.LikeIdBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.widget.AddValueServiceViewGroup;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CarDetailActivity extends BaseActivity {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSeatNum)
    TextView tvSeatNum;
    @BindView(R.id.tvDriverType)
    TextView tvDriverType;
    @BindView(R.id.tvDoorNum)
    TextView tvDoorNum;
    @BindView(R.id.tvVolume)
    TextView tvVolume;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    AutoHeightViewPager viewPager;
    @BindView(R.id.tvPriceUnit)
    TextView tvPriceUnit;
    @BindView(R.id.tvCarNum)
    TextView tvCarNum;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.clNext)
    ConstraintLayout clNext;
    @BindView(R.id.addValueView)
    AddValueServiceViewGroup addValueView;
    @BindView(R.id.signPrice)
    SignView signPrice;
    @BindView(R.id.tvAddValueTitle)
    TextView tvAddValueTitle;
    List<Fragment> listFragment;
    List<String> listTabTitle;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Car id read from the "id" extra; it is 0 when the extra is absent, and it is sent both to
     * the detail request and to the favorite request.
     */
    int id;
    /**
     * Null until the detail request succeeds; likeAdd, showPriceDialog and the logo click check it
     * before use.
     */
    CarDetailBean.DataBean.InfoBean info;
    /**
     * Selected start day in epoch milliseconds; 0 means no day has been chosen yet, and isCanNext
     * and onClick test for that value.
     */
    long startTime;
    /**
     * Selected end day in milliseconds, with 0 meaning unset; it is reset to 0 whenever a new
     * start day is confirmed.
     */
    long endTime;
    CarController carController;
    /**
     * Created in code by setHeaderView rather than bound, so it must exist before setDaetailData
     * or initLikeIcon sets its image.
     */
    ImageView ivCollect;
    /**
     * A value above 0 means the car is favorited, and that value is the record id sent to the
     * delete call; 0 means it is not favorited.
     */
    int favorited_id;//收藏id

    /**
     * The extra key "id" must match the key read in initData.
     */
    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, CarDetailActivity.class)
                .putExtra("id", id));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.car_detail);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        setStateBarUi(0);
        setHeaderView();
        //请求详情
        getDetail();
        // Both times start at 0, so this disables the next button until both dates are chosen.
        isCanNext();
        //加值服务
        addValueView.setAddCallBack(new AddValueServiceViewGroup.AddCallBack() {
            @Override
            public void callBack(Map<Integer, Integer> map) {
                double is_buy_car_add_money = 0;//总价钱
                int num = 0;//总数量
                //计算总数量，总价钱

                Set<Integer> sets = map.keySet();
                Iterator<Integer> iterator = sets.iterator();
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    Integer value = map.get(key);
                    // Stores the count on the shared info object, so the chosen quantities travel
                    // with info when it is passed to CarPreOrderActivity.
                    info.added_service.get(key).price.count = value;
                    // The price value is a string parsed as a double. For example, a value of "50"
                    // with a count of 2 adds 100 to the total.
                    is_buy_car_add_money += Double.valueOf(info.added_service.get(key).price.value) * value;
                    num += value;
                }
                // The count badge stays invisible at 0 but still keeps its layout space.
                if (num == 0) {
                    tvCarNum.setVisibility(View.INVISIBLE);
                } else {
                    tvCarNum.setVisibility(View.VISIBLE);
                }
                tvCarNum.setText(num + "");
                if (is_buy_car_add_money == 0) {
                    tvTotalPrice.setVisibility(View.INVISIBLE);
                    tvPriceUnit.setVisibility(View.INVISIBLE);
                } else {
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    tvPriceUnit.setVisibility(View.VISIBLE);
                    // The total is truncated toward zero before display, so 99.5 shows as "99".
                    tvTotalPrice.setText((int) is_buy_car_add_money + "");
                }
            }
        });

        ivLogo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Before the detail arrives, info is null and the tap does nothing.
                if (info != null && info.merchant != null) {
                    CarStoreDetailActivity.launch(getActivity(), info.merchant.id);
                }
            }
        });
    }

    private void getDetail() {
        if (carController == null)
            carController = new CarController();
        // The result comes back through the callback. On failure the screen shows the error and
        // closes, because it has nothing to show without the detail.
        carController.getCarDetail(id, this, new onCallBack<CarDetailBean>() {
            @Override
            public void onSuccess(CarDetailBean carDetailBean) {
                setDaetailData(carDetailBean.data.info);
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                finish();
            }
        });
    }

    private void setDaetailData(CarDetailBean.DataBean.InfoBean info) {
        this.info = info;
        // info must be stored first, because initTablayout, the favorite handlers and the date
        // flow all read the field instead of this parameter.
        XUtil.setText(tvName, info.name);
        setBanner(info.images);
        // Only four attribute keys are recognised and any other key is ignored. The seat and door
        // values get a localized suffix appended.
        for (int i = 0; i < info.attributes.size(); i++) {
            if (info.attributes.get(i).key.equals("riders_number")) {
                XUtil.setText(tvSeatNum, info.attributes.get(i).value + getResources().getString(R.string.passenger));
            } else if (info.attributes.get(i).key.equals("transmission")) {
                XUtil.setText(tvDriverType, info.attributes.get(i).value);
            } else if (info.attributes.get(i).key.equals("doors_number")) {
                XUtil.setText(tvDoorNum, info.attributes.get(i).value + getResources().getString(R.string.door));
            } else if (info.attributes.get(i).key.equals("trunk_volume")) {
                XUtil.setText(tvVolume, info.attributes.get(i).value);
            }
        }
        // Falls back to the icon_mika drawable for the logo; info.merchant is dereferenced here
        // without a null check.
        ImageUtil.setImage(getActivity(), info.merchant.logo, ivLogo, R.drawable.icon_mika);
        // Shows the first price as the default, formatted as currency, value, "/" and period;
        // currency "$", value "30" and period "day" give "$30/day". An empty or null list clears
        // the text.
        if (info.prices != null && info.prices.size() > 0) {
            XUtil.setText(tvPrice, info.prices.get(0).currency + info.prices.get(0).value + "/" + info.prices.get(0).period);
        } else {
            XUtil.setText(tvPrice, "");
        }
        // Favorite state comes from the server, and the icon is set to match: filled when
        // favorited, otherwise white.
        favorited_id = info.favorited_id;
        if (favorited_id > 0) {
            ivCollect.setImageResource(R.drawable.icon_collect_full);
        } else {
            ivCollect.setImageResource(R.drawable.icon_collect_white);
        }
        // Runs last so the tabs receive the fully loaded info.
        initTablayout();
    }

    /**
     * rl_header comes from BaseActivity. The background image is added before ivCollect, so the
     * icon is drawn on top of it in the RelativeLayout.
     */
    private void setHeaderView() {
        rl_header.setBackgroundColor(getResources().getColor(R.color.main_color));
        setBackImgDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        setTitleTextColor(getResources().getColor(R.color.white));
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.mipmap.top_bg_travel);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_header.addView(imageView);
        ivCollect = new ImageView(getActivity());
        ivCollect.setImageResource(R.drawable.icon_collect_white);
        ivCollect.setScaleType(ImageView.ScaleType.FIT_XY);
        // 32dp square icon pinned to the header's bottom-right corner, with 12dp right and 6dp
        // bottom margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 32), DisplayUtil.dip2px(getActivity(), 32));
        layoutParams.setMargins(0, 0, DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 6));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivCollect.setLayoutParams(layoutParams);
        rl_header.addView(ivCollect);
        ivCollect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The current favorite id decides whether a tap deletes or adds, so a second tap
                // reverses the first once its request has succeeded.
                if (favorited_id > 0) {//取消收藏
                    likeDelete();
                } else {//添加收藏
                    likeAdd();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void likeDelete() {
        // Sends a JSON array holding the one favorite id as a string; favorited_id 57 is sent as
        // ["57"].
        showProgressDialog();
        StoreController controller = new StoreController();
        List<String> list = new ArrayList<>();
        list.add(favorited_id + "");
        controller.storeLikeDelete("App.MerchantStoreLike.ListDelete", new Gson().toJson(list), this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean data) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.cancel_collect));
                // Clearing the id makes the next tap call likeAdd and makes initLikeIcon show the
                // empty icon.
                favorited_id = 0;
                // Tells other screens, through EventBus, to reload their favorite lists.
                EventBus.getDefault().post(new MessageEvent("refresh_like"));
                initLikeIcon();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Same icon rule as in setDaetailData, reapplied after each successful add or delete.
     */
    private void initLikeIcon() {
        if (favorited_id > 0) {
            ivCollect.setImageResource(R.drawable.icon_collect_full);
        } else {
            ivCollect.setImageResource(R.drawable.icon_collect_white);
        }
    }

    /**
     * 添加收藏
     */
    private void likeAdd() {
        if (info == null) {
            return;
        }
        showProgressDialog();
        StoreController controller = new StoreController();
        // Sends the merchant id and this car id as strings.
        controller.storeLikeAdd(info.merchant.id + "", id + "", this, new onCallBack<LikeIdBean>() {
            @Override
            public void onSuccess(LikeIdBean data) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.collect_success));
                // Keeps the id of the first returned record so that a later tap can delete it.
                favorited_id = data.data.info.get(0).id;
                EventBus.getDefault().post(new MessageEvent("refresh_like"));
                initLikeIcon();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * 设置BannerView
     *
     * @param list 图片地址列表
     */
    private void setBanner(List<String> list) {
        // An empty list gets one empty entry, so the banner still has a page and shows the
        // placeholder drawable. The caller's list itself is changed, so info.images gains that
        // entry.
        if (list.size() == 0) {
            list.add("");
        }
        // Auto-plays and loops every 3000 ms with a 1000 ms scroll; the indicator is configured
        // but kept invisible.
        bannerView
                .setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<>(getActivity(), R.layout.item_banner_food, R.drawable.icon_mika))
                .setOnPageClickListener(position -> {
                    // Opens the full-screen viewer on the same list at the tapped position.
                    BigPicActivity.launch(getActivity(), list, position);
                })
                .create(list);
    }

    /**
     * 初始化Tablayout，tab标题几个，就new 几个Fragment
     */
    private void initTablayout() {
        // Both lists are created on the first call only and then reused.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }

        // Each fragment gets the pager and its page index 0 to 3, matching the order in which the
        // tabs are added below.
        CarAboutFragment carAboutFragment = new CarAboutFragment(viewPager, 0);
        CarContainInfoFragment carContainInfoFragment = new CarContainInfoFragment(viewPager, 1);
        CarSupplierInfoFragment carSupplierInfoFragment = new CarSupplierInfoFragment(viewPager, 2);
        CarScoreFragment carScoreFragment = new CarScoreFragment(viewPager, 3);
        // One bundle is shared by all four fragments, each of which reads the same "info" entry.
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        carAboutFragment.setArguments(bundle);
        carContainInfoFragment.setArguments(bundle);
        carSupplierInfoFragment.setArguments(bundle);
        carScoreFragment.setArguments(bundle);

        listFragment.add(carAboutFragment);
        listFragment.add(carContainInfoFragment);
        listFragment.add(carSupplierInfoFragment);
        listFragment.add(carScoreFragment);

        // Titles are added in the same order as the fragments, so tab i labels fragment i.
        listTabTitle.add(getResources().getString(R.string.car_introduction));
        listTabTitle.add(getResources().getString(R.string.contain));
        listTabTitle.add(getResources().getString(R.string.car_supplier));
        listTabTitle.add(getResources().getString(R.string.grade));

        // The adapter is built once around the same two lists, which it reads from.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 20));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 14));
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        // On each page change the pager resizes to the selected page, and the selected tab is set
        // to bold 18dp while the others get normal 14dp.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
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
        // A limit of 4 covers the three pages that are not shown, so all four fragments are kept
        // alive.
        viewPager.setOffscreenPageLimit(4);
        // The listener only fires when the page changes, so the first tab gets its selected style
        // here by hand.
        TextView textView = tabLayout.getTabAt(0).getTabView().getTextView();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity().getApplicationContext(), 18));

        //加值服务
        addValueView.setData(info.added_service);
        // With no services the section title is hidden; setData is still called with the empty or
        // null list.
        if (info.added_service == null || info.added_service.size() == 0) {
            tvAddValueTitle.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tvStartTime, R.id.tvPrice, R.id.tvEndTime, R.id.clNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clNext:
                // Both dates must be set before moving on. Each missing one shows its own prompt,
                // the start date first.
                if (startTime == 0) {
                    showTipToast(getResources().getString(R.string.select_use_car_start_time));
                    return;
                }
                if (endTime == 0) {
                    showTipToast(getResources().getString(R.string.select_use_car_end_time));
                    return;
                }
                CarPreOrderActivity.launch(getActivity(), info, startTime, endTime, id);
                break;
            case R.id.tvStartTime:
                showTimeDialog(System.currentTimeMillis(), getResources().getString(R.string.select_use_car_start_time), true);
                break;
            case R.id.tvEndTime:
                // Tapping the end date before any start date opens the start picker instead, so
                // the start day is always chosen first.
                if (startTime == 0) {
                    showTimeDialog(System.currentTimeMillis(), getResources().getString(R.string.select_use_car_start_time), true);
                    return;
                }
                // The end picker's first day is one day after the start. Here 1000 * 60 * 60 * 24
                // = 86,400,000 fits in an int.
                showTimeDialog(startTime + 1000 * 60 * 60 * 24, getResources().getString(R.string.select_use_car_end_time), false);
                break;
            case R.id.tvPrice:
                showPriceDialog();
                break;
        }
    }

    private boolean isCanNext() {
        if (startTime == 0) {
            clNext.setEnabled(false);
            return false;
        }
        if (endTime == 0) {
            clNext.setEnabled(false);
            return false;
        }
        clNext.setEnabled(true);
        return true;
    }

    /**
     * @param millions 可选的第一天的毫秒数
     * @param title    弹窗标题
     * @param b        是否是选择开始时间 true:开始时间，false:结束时间
     */
    private void showTimeDialog(long millions, String title, boolean b) {
        // Builds a bottom sheet listing 30 consecutive days starting at millions; confirming a day
        // turns the picker index into milliseconds.
        DialogUtil.showBottomToTopDialog(getActivity(), false, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                // The dialog cannot be cancelled, and tvCancel is used as the title, so the user
                // leaves only by confirming.
                dialog.setCancelable(false);
                NumberPickerView picker = view.findViewById(R.id.picker);
                TextView tvCancel = view.findViewById(R.id.tvCancel);
                tvCancel.setText(title);

                // Entry 0 is the day of millions and entry 29 is 29 days later, each formatted as
                // yyyy-MM-dd.
                String[] strTime = new String[30];
                for (int i = 0; i < 30; i++) {
                    String time = TimeUtil.timeToData(millions + i * 1000L * 60 * 60 * 24, "yyyy-MM-dd");
                    strTime[i] = time;
                }
                PickViewUtil.showPickDisplayData(picker, strTime);
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        if (b) {
                            // The picker value is used as a day offset, so a value of 2 gives
                            // millions + 172,800,000 ms.
                            startTime = millions + picker.getValue() * 1000L * 60 * 60 * 24;
                            tvStartTime.setText(TimeUtil.timeToData(startTime, "MM" + getResources().getString(R.string.month) + "dd日"));
                            // A new start clears the end date and opens the end picker from the
                            // next day, which keeps the end after the start.
                            tvEndTime.setText("");
                            endTime = 0;
                            showTimeDialog(startTime + 1000 * 60 * 60 * 24, getResources().getString(R.string.select_use_car_end_time), false);
                            isCanNext();
                        } else {
                            // The end picker starts one day after startTime, so any confirmed end
                            // falls at least one day after the start.
                            endTime = millions + picker.getValue() * 1000L * 60 * 60 * 24;
                            tvEndTime.setText(TimeUtil.timeToData(endTime, "MM" + getResources().getString(R.string.month) + "dd日"));
                            isCanNext();
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }
        });
    }

    /**
     * 显示价格选择框
     */
    private void showPriceDialog() {
        // Prices come from info, so nothing opens before the detail loads.
        if (info == null) {
            return;
        }
        // The sign turns 180 degrees and takes the main color while the dialog is open; onDismiss
        // turns it back.
        signOpenAnimation(signPrice);
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                NumberPickerView picker = view.findViewById(R.id.picker);

                // One picker entry per price, in the same format as the default price text.
                String[] strData = new String[info.prices.size()];
                for (int i = 0; i < info.prices.size(); i++) {
                    String data = info.prices.get(i).currency + info.prices.get(i).value + "/" + info.prices.get(i).period;
                    strData[i] = data;
                }
                PickViewUtil.showPickDisplayData(picker, strData);
                view.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                        // Only the shown price text changes; info and the other fields stay as
                        // they were.
                        tvPrice.setText(picker.getContentByCurrValue());
                    }
                });
            }

            @Override
            public void onDismiss() {
                signCloseAnimation(signPrice);
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }
        });
    }

    /**
     * SignView收起动画
     */
    private void signCloseAnimation(SignView signView) {
        // Back to color_d8, rotating from 180 to 0 degrees over 400 ms.
        signView.setColor(getResources().getColor(R.color.color_d8));
        ObjectAnimator animator = ObjectAnimator.ofFloat(signView, "rotation", 180, 0);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * SignView展开动画
     */
    private void signOpenAnimation(SignView signView) {
        // Main color, rotating from 0 to 180 degrees over 400 ms.
        signView.setColor(getResources().getColor(R.color.main_color));
        ObjectAnimator animator = ObjectAnimator.ofFloat(signView, "rotation", 0, 180);
        animator.setDuration(400);
        animator.start();
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner auto-play; the null check covers the case where the view was never
        // bound.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner's auto-scroll while the screen is not visible.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // A finished payment closes this detail screen as well.
        if (event.getMessage().equals("pay_success")) {
            finish();
        }
    }
}
