/*
 * Shows car rental search results, starting from criteria that a previous screen passes through
 * launch, and re-queries whenever the user changes them. initData reads the extras into the query
 * fields, then getCarType loads the car-type grid, and setCarType marks the incoming type and
 * fires the first search. Every search sends the current type, city, merchant, keyword, period,
 * dates, sort and filter fields to CarController.searchCar, and its callback refills the shared
 * list through setData. Keyboard search, a car-type tap, the sort and filter tabs and like-change
 * events each change one of those fields, or none, and call search again, so these fields are the
 * state that all of these paths share.
 */
package com.qf.mika_kungfu.view.index.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarSearchBean;
import com.qf.mika_kungfu.bean.TravelIndexBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.personal.LikeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车 搜索页面
 */
public class CarSearchActivity extends BaseActivity {
    //type：车型
    //city：城市
    //merchant：商家
    //keyword：关键字
    //period：0=日租 1=周租 2=月租
    //start_time：开始日期 yyyy-MM-dd
    //end_time：结束日期 yyyy-MM-dd
    //sort：排序： 1 价格 2 推荐 3 评分
    int type;
    int city;
    int merchant;
    String keyword;
    int period;
    String start_time, end_time;
    int dayCount;//租车 周租 月租的时间 天数
    int sort;
    /**
     * Set to 1 only by the driver tab; each of the three sort tabs resets it to 0.
     */
    int filter;
    int order;
    int page = NetWorkLink.first_page;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.tvCarInfo)
    TextView tvCarInfo;//取车还车日期
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvDriver)
    TextView tvDriver;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTotalCarNum)
    TextView tvTotalCarNum;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.recyclerViewCarType)
    RecyclerView recyclerViewCarType;

    /**
     * Wraps list; setData refills list in place, so the adapter keeps the same backing list for
     * the life of the screen.
     */
    CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean> adapter;
    /**
     * Created on the first search and reused by every later one.
     */
    CarController carController;
    List<CarSearchBean.DataBean.InfoBean.CarsBean> list;
    //车型
    List<TravelIndexBean.DataBean.InfoBean.CarTypeBean> listCarType;
    /**
     * Wraps listCarType; each item's check flag drives its tick mark, and at most one item is
     * checked after a tap.
     */
    CommonAdapter<TravelIndexBean.DataBean.InfoBean.CarTypeBean> adapterCarType;
    String carTypeName;

    /**
     * Packs the criteria as extras under the same keys initData reads back; when period is 0,
     * initData parses the two date strings with the pattern yyyy-MM-dd.
     */
    public static void launch(Context mContext, int type, String carTypeName, int city, int merchant, int period, int dayCount, String startTimeStamp, String endTimeStamp) {
        mContext.startActivity(new Intent(mContext, CarSearchActivity.class)
                .putExtra("type", type)
                .putExtra("carTypeName", carTypeName)
                .putExtra("dayCount", dayCount)
                .putExtra("city", city)
                .putExtra("merchant", merchant)
                .putExtra("period", period)
                .putExtra("start_time", startTimeStamp)
                .putExtra("end_time", endTimeStamp));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_search);
        // Must follow setContentView so the @BindView fields can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both lists and adapters must exist before getCarType's callback runs setCarType and
        // search, so they are built before anything else.
        initRecyclerView();
        initCarType();
        //上页搜索条件
        type = getIntent().getIntExtra("type", 0);
        city = getIntent().getIntExtra("city", 0);
        merchant = getIntent().getIntExtra("merchant", 0);
        period = getIntent().getIntExtra("period", 0);
        dayCount = getIntent().getIntExtra("dayCount", 0);
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        carTypeName = getIntent().getStringExtra("carTypeName");
        if (carTypeName == null)
            carTypeName = "";
        //上页搜索条件 设置到搜索模块
        if (period == 0) {
            //日租 时间范围
            if (!TextUtils.isEmpty(start_time)) {
                long start_stamp = TimeUtil.dateToTimestamp(start_time, "yyyy-MM-dd");
                long end_stamp = TimeUtil.dateToTimestamp(end_time, "yyyy-MM-dd");
                // Both dates are reformatted as month and day using the localized month and day
                // strings, joined by " - ".
                String dateStr = TimeUtil.timeToData(start_stamp, "MM" + getResources().getString(R.string.month) + "dd" + getResources().getString(R.string.day)) + " - " + TimeUtil.timeToData(end_stamp, "MM" + getResources().getString(R.string.month) + "dd" + getResources().getString(R.string.day));
                // Appends the day count, e.g. with dayCount 3 the label ends with the all_total
                // text, then 3, then the day text.
                tvCarInfo.setText(dateStr + " " + getResources().getString(R.string.all_total) + dayCount + getResources().getString(R.string.day));
            }
        } else if (period == 1) {
            //周租
            tvCarInfo.setText("周租");
        } else if (period == 2) {
            tvCarInfo.setText(getResources().getString(R.string.month_rent));
            //月租
        }
        // Hides the label when no branch set text, e.g. for daily rental without a start date or
        // for a period other than 0, 1 or 2.
        XUtil.setGone(tvCarInfo, TextUtils.isEmpty(tvCarInfo.getText().toString()));
        setStateBarUi(0);
        // The first search is not started here; setCarType starts it once the car types arrive.
        getCarType();

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {//软键盘 搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action copies the box into keyword, so typing alone
                // never changes the query; returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = et.getText().toString();
                    showProgressDialog();
                    search();
                }
                return false;
            }
        });
        ivLike.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the likes screen; the true argument is passed through to LikeActivity.
                LikeActivity.launch(getActivity(), true);
            }
        });
    }

    /**
     * 获取车型 List
     */
    private void getCarType() {
        // Uses a fresh controller, separate from the one search creates and keeps.
        new CarController().getTravelIndexData(this, new onCallBack<TravelIndexBean>() {
            @Override
            public void onSuccess(TravelIndexBean data) {
                hideLoadingLayout();
                // Only the first info entry's car types are shown.
                setCarType(data.data.info.get(0));
            }

            @Override
            public void onFail(String err) {
                // On failure no search starts, so the results stay empty until the user searches
                // by keyboard, taps a type or picks a tab.
                showErrorToast(err);
            }
        });
    }

    private void setCarType(TravelIndexBean.DataBean.InfoBean data) {
        listCarType.clear();
        listCarType.addAll(data.car_type);
        // 选中上页传入的车型
        for (int i = 0; i < listCarType.size(); i++) {
            // Compares the string id with type as text, e.g. type 3 checks the item whose id is
            // "3"; with the default type 0, nothing is checked unless some item's id is "0".
            if (listCarType.get(i).id.equals(type + "")) {
                listCarType.get(i).check = true;
            }
        }
        //开始搜索
        search();
        adapterCarType.notifyDataSetChanged();
    }


    private void initCarType() {
        listCarType = new ArrayList<>();
        recyclerViewCarType.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewCarType.setNestedScrollingEnabled(false);
        adapterCarType = new CommonAdapter<TravelIndexBean.DataBean.InfoBean.CarTypeBean>(getActivity(), R.layout.item_car_type, listCarType) {
            @Override
            protected void convert(ViewHolder holder, TravelIndexBean.DataBean.InfoBean.CarTypeBean carTypeBean, int position) {
                // The tick shows only on the checked type.
                holder.setVisible(R.id.ivCheck,carTypeBean.check);
                holder.setText(R.id.tvName, carTypeBean.name);
                holder.setText(R.id.tvDesc, carTypeBean.desc);
                holder.setImageViewByGlide(R.id.iv, carTypeBean.image, R.drawable.icon_mika);
            }
        };
        recyclerViewCarType.setAdapter(adapterCarType);
        adapterCarType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //只选中点击的车型
                for(int i=0;i<listCarType.size();i++){
                    // Clears every other item, so exactly one type is checked after a tap.
                    listCarType.get(i).check=position==i?true:false;
                }
                adapterCarType.notifyDataSetChanged();
                // The tapped item's string id becomes the numeric type sent by search;
                // Integer.valueOf throws NumberFormatException if an id is not numeric.
                type=Integer.valueOf(listCarType.get(position).id);
                showProgressDialog();
                search();
            }
        });
    }

    /**
     * 搜索
     */
    private void search() {
        if (carController == null)
            carController = new CarController();
        // Each call sends the current field values, so a caller must update the field it changes
        // before calling; the results replace the list rather than appending to it.
        carController.searchCar(type, city, merchant, keyword, period, start_time, end_time, sort, filter, order, 0, this, new onCallBack<CarSearchBean>() {
            @Override
            public void onSuccess(CarSearchBean data) {
                // Both the loading layout and any progress dialog are dismissed, whether the call
                // succeeds or fails.
                hideLoadingLayout();
                dismissProgressDialog();
                // Shows the server's total count, which can differ from the number of cars in this
                // response.
                tvTotalCarNum.setText(getResources().getString(R.string.all_total) + data.data.info.total + getResources().getString(R.string.car_count));
                setData(data.data.info.cars);
            }

            @Override
            public void onFail(String err) {
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(err);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean>(getActivity().getApplicationContext(), R.layout.item_travel_car, list) {
            @Override
            protected void convert(ViewHolder holder, CarSearchBean.DataBean.InfoBean.CarsBean bean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, bean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, bean.name);
                holder.setText(R.id.tvStoreName, bean.merchant.name);
                holder.setImageViewByGlide(R.id.ivlogo, bean.merchant.logo, R.drawable.icon_mika);
                // store_attr_type values "1" to "4" each choose a tag text and background; any
                // other value hides the tag.
                if (bean.store_attr_type.equals("1")) {//品牌商家
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.brand));
                    holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.icon_store_attr_type03));
                } else if (bean.store_attr_type.equals("2")) {//新加入商家
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.new_store));
                    holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.icon_store_attr_type02));
                } else if (bean.store_attr_type.equals("3")) {//连锁开店 专营连锁
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.chain));
                    holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.icon_store_attr_type04));
                } else if (bean.store_attr_type.equals("4")) {
                    //自营
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.self_store));
                    holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.icon_store_attr_type01));
                } else {
                    holder.setVisible(R.id.tvType, false);
                }
                // The price shows as currency sign, value and "/" plus the rental period.
                holder.setText(R.id.tvPriceSign, bean.price.currency);
                holder.setText(R.id.tvPrice, bean.price.value);
                holder.setText(R.id.tvUnit, "/" + bean.price.period);
                //car attribute
                RecyclerView recyclerViewAttr = (RecyclerView) holder.getView(R.id.recyclerViewAttr);
                // Each card binds its own attribute list through setCarAttr.
                setCarAttr(recyclerViewAttr, bean.attributes);
            }
        };
        // Shown in place of cards when list is empty.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes list, which setData keeps in step with the adapter.
                CarDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
    }

    /**
     * 车 attr属性显示
     */
    private void setCarAttr(RecyclerView recyclerViewAttr, List<CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean> attributes) {
        // A new adapter is attached on every bind of a car card, so a recycled card shows the
        // attributes of the car it now holds.
        recyclerViewAttr.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAttr.setNestedScrollingEnabled(false);
        recyclerViewAttr.setAdapter(new CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean>(getActivity(), R.layout.item_travel_car_attr, attributes) {
            @Override
            protected void convert(ViewHolder holder, CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean bean, int position) {
                holder.setText(R.id.tv, bean.value);
                // Every attribute shows its value text, but only these three keys set an icon
                // here.
                if (bean.key.equals("riders_number")) {//乘客数量
                    holder.setImageResource(R.id.iv, R.drawable.icon_car_user_num);
                } else if (bean.key.equals("transmission")) {//变速箱
                    holder.setImageResource(R.id.iv, R.drawable.icon_car_drivier_type);
                } else if (bean.key.equals("return")) {//油量
                    holder.setImageResource(R.id.iv, R.drawable.icon_jiayouqiang);
                }
            }
        });
    }


    private void setData(List<CarSearchBean.DataBean.InfoBean.CarsBean> cars) {
        list.clear();
        list.addAll(cars);
        // An empty result uses a single-column layout so the empty layout is not squeezed into one
        // cell of the two-column grid; any cars switch it back to two columns.
        if (list.size() == 0)
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        else
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @OnClick({R.id.ivBack, R.id.tvPrice, R.id.tvRecommend, R.id.tvScore, R.id.tvDriver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Each sort tab highlights itself, dims the others, sets sort (1 price, 2 recommend, 3
            // score), resets filter to 0 and searches again.
            case R.id.tvPrice:
                tvPrice.setTextColor(getResources().getColor(R.color.main_color));
                tvRecommend.setTextColor(getResources().getColor(R.color.color_6f));
                tvScore.setTextColor(getResources().getColor(R.color.color_6f));
                tvDriver.setTextColor(getResources().getColor(R.color.color_6f));
                XUtil.setTextViewBold(tvPrice);
                XUtil.setTextViewNormal(tvRecommend);
                XUtil.setTextViewNormal(tvScore);
                XUtil.setTextViewNormal(tvDriver);
                sort = 1;
                filter = 0;
                showProgressDialog();
                search();
                break;
            case R.id.tvRecommend:
                tvPrice.setTextColor(getResources().getColor(R.color.color_6f));
                tvRecommend.setTextColor(getResources().getColor(R.color.main_color));
                tvScore.setTextColor(getResources().getColor(R.color.color_6f));
                tvDriver.setTextColor(getResources().getColor(R.color.color_6f));
                XUtil.setTextViewBold(tvRecommend);
                XUtil.setTextViewNormal(tvPrice);
                XUtil.setTextViewNormal(tvScore);
                XUtil.setTextViewNormal(tvDriver);
                sort = 2;
                filter = 0;
                showProgressDialog();
                search();
                break;
            case R.id.tvScore:
                tvPrice.setTextColor(getResources().getColor(R.color.color_6f));
                tvRecommend.setTextColor(getResources().getColor(R.color.color_6f));
                tvScore.setTextColor(getResources().getColor(R.color.main_color));
                tvDriver.setTextColor(getResources().getColor(R.color.color_6f));
                XUtil.setTextViewBold(tvScore);
                XUtil.setTextViewNormal(tvPrice);
                XUtil.setTextViewNormal(tvRecommend);
                XUtil.setTextViewNormal(tvDriver);
                sort = 3;
                filter = 0;
                showProgressDialog();
                search();
                break;
            // Leaves sort unchanged, so the driver filter combines with the last chosen sort
            // order.
            case R.id.tvDriver:
                tvPrice.setTextColor(getResources().getColor(R.color.color_6f));
                tvRecommend.setTextColor(getResources().getColor(R.color.color_6f));
                tvScore.setTextColor(getResources().getColor(R.color.color_6f));
                tvDriver.setTextColor(getResources().getColor(R.color.main_color));
                XUtil.setTextViewBold(tvDriver);
                XUtil.setTextViewNormal(tvPrice);
                XUtil.setTextViewNormal(tvRecommend);
                XUtil.setTextViewNormal(tvScore);
                filter = 1;
                showProgressDialog();
                search();
                break;
            default:
                break;
        }
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // A like being added or removed re-runs the search with the current criteria.
        if (event.getMessage().equals("refresh_like") || event.getMessage().equals("delete_like")) {
            page = NetWorkLink.first_page;
            search();
        }
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        // The shared title bar is hidden; this layout has its own back button and title view.
        return true;
    }

    @Override
    protected void refreshNet() {

    }
}
