/*
 * Drives the car rental home screen: a two-column grid of recommended merchants, a tag row of car
 * types, and pickers for city, car type and a start and end date. initData starts two requests at
 * once, one for recommended merchants that replaces the skeleton placeholder and one for car types
 * that fills the tag row. The pickers write the shared selection fields (cityId, carTypeId,
 * carTypeName, startTime, endTime, dayCount). The rent and search buttons read these fields and
 * pass them to CarSearchActivity. The request methods share one CarController, which is created by
 * whichever request runs first.
 */
package com.qf.mika_kungfu.view.index.car;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PickerUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseIndexActivity;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarSearchBean;
import com.qf.mika_kungfu.bean.CarTypeBean;
import com.qf.mika_kungfu.bean.CityListBean;
import com.qf.mika_kungfu.bean.RecommendCarMerchantBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CarIndexActivity extends BaseIndexActivity {

    /**
     * Nothing here changes page, so it always equals the first page and each setRecommend call
     * replaces the list instead of appending to it.
     */
    int page = NetWorkLink.first_page;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.clCard)
    ConstraintLayout clCard;
    @BindView(R.id.tvDate0)
    TextView tvDate0;
    @BindView(R.id.tvDateStart)
    TextView tvDateStart;
    @BindView(R.id.tvDateNum)
    TextView tvDateNum;
    @BindView(R.id.tvDate1)
    TextView tvDate1;
    @BindView(R.id.tvDateEnd)
    TextView tvDateEnd;
    @BindView(R.id.lineStartDate)
    View lineStartDate;
    @BindView(R.id.lineEndDate)
    View lineEndDate;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvRent)
    TextView tvRent;
    @BindView(R.id.viewCenter)
    View viewCenter;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvCar)
    TextView tvCar;
    @BindView(R.id.tvCity0)
    TextView tvCity0;
    @BindView(R.id.tvCar0)
    TextView tvCar0;
    @BindView(R.id.lineCity)
    View lineCity;
    @BindView(R.id.lineCar)
    View lineCar;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fmSkeleton)
    FrameLayout fmSkeleton;

    /**
     * Created in initData; both the success and the failure callback of the recommend request call
     * hide on it, so it must exist before that request returns.
     */
    private SkeletonScreen skeletonScreen;
    int period;

    /**
     * A value of 0 means no car type has been picked; tvRent and tvSearch then show a toast
     * instead of launching. Only the confirm button of the car type picker sets it, together with
     * carTypeName.
     */
    int carTypeId;
    String carTypeName;
    /**
     * Stays 0 until a city is confirmed in the city picker, and is passed to CarSearchActivity as
     * it is.
     */
    int cityId;

    //开始日期
    long startTime;
    //结束日期
    long endTime;
    //天数
    int dayCount;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CarIndexActivity.class));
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
        setContentView(R.layout.activity_car_index);
        // Binding runs after setContentView because ButterKnife looks the views up in the content
        // that is already set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setStateBarUi(0);

        initRecyclerView();
        hideLoadingLayout();
        XUtil.setText(tvAddress, UserUtil.getInstanse().getSelectAddressName(), UserUtil.getInstanse().getSelectAddress());

        // The skeleton covers fmSkeleton until the recommend call returns; success and failure
        // both hide it.
        fmSkeleton.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(fmSkeleton)
                .load(R.layout.layout_car_skeleton)
                .duration(1000)
                .color(R.color.shimmer_color_for_image)
                .angle(0)
                .show();
        // Both requests are in flight together; getCarType(false) shows no progress dialog and
        // fills the tag row rather than opening a picker.
        getRecommend();
        getCarType(false);
    }


    @Override
    protected void refreshNet() {

    }

    private void getPeriods() {

        // Every request method repeats this null check, so the shared controller exists no matter
        // which request runs first.
        if (carController == null) {
            carController = new CarController();
        }
        carController.getPeriods(this, new onCallBack<CarSearchBean>() {
            @Override
            public void onSuccess(CarSearchBean carSearchBean) {

            }

            @Override
            public void onFail(String s) {

            }
        });
    }


    CarController carController;

    private void getRecommend() {
        if (carController == null) {
            carController = new CarController();
        }
        carController.getRecommendMerchant(this, new onCallBack<RecommendCarMerchantBean>() {
            @Override
            public void onSuccess(RecommendCarMerchantBean bean) {
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                // The response's data and info are used without null checks.
                setRecommend(bean.data.info);
            }

            @Override
            public void onFail(String s) {
                hideLoadingLayout();
                skeletonScreen.hide();
                fmSkeleton.setVisibility(View.GONE);
                showErrorToast(s);
            }
        });
    }

    List<RecommendCarMerchantBean.DataBean.InfoBean> list;

    /**
     * On the first page the list is cleared before new items are added. An empty result switches
     * to a single-column LinearLayoutManager, so the adapter's empty layout is not placed in one
     * of two grid cells; any items bring back the two-column grid.
     */
    private void setRecommend(List<RecommendCarMerchantBean.DataBean.InfoBean> infoList) {
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        list.addAll(infoList);
        if (list.size() == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    CommonAdapter<RecommendCarMerchantBean.DataBean.InfoBean> adapter;

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        // Turning off nested scrolling keeps this list from taking part in nested scrolling with
        // an enclosing scrolling view.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built on this same list object, so setRecommend must change it in place
        // and not replace it. initData calls this method before getRecommend, so the list exists
        // when results arrive.
        list = new ArrayList<>();
        (adapter = new CommonAdapter<RecommendCarMerchantBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_car_index, list) {

            @Override
            protected void convert(ViewHolder holder, RecommendCarMerchantBean.DataBean.InfoBean item, int position) {
                holder.setImageViewByGlide(R.id.iv, item.logo, R.drawable.icon_mika);
                holder.setText(R.id.tv, item.name);
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the shared list directly, which matches the adapter's data
                // because the adapter holds the same list.
                CarStoreDetailActivity.launch(getActivity(), list.get(position).id);
            }
        });
    }

    /**
     * Shows one tag per car type. Tapping a tag launches CarSearchActivity with that type's id and
     * name, the current cityId and dayCount, and null dates, even when dates have been picked;
     * tvSearch passes the picked dates instead.
     */
    private void setFlow(final List<CarTypeBean.DataBean.InfoBean> info) {
        flowLayout.setAdapter(new TagAdapter<CarTypeBean.DataBean.InfoBean>(info) {

            @Override
            public View getView(FlowLayout parent, int position, CarTypeBean.DataBean.InfoBean string) {
                // Inflating with attachToRoot false returns the TextView itself, and the
                // TagFlowLayout adds it to its children.
                TextView tv = (TextView) LayoutInflater.from(CarIndexActivity.this).inflate(R.layout.flow_car_index_tv, flowLayout, false);
                tv.setText(string.name);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CarSearchActivity.launch(getActivity(), info.get(position).id, info.get(position).name, cityId, 0, 0, dayCount, null, null);
                return false;
            }
        });
    }

    /**
     * Clicks on the listed views arrive here and are told apart by view id. The city and car
     * buttons fetch their lists before opening a picker, and the two date fields open day pickers.
     */
    @OnClick({2131296824, 2131296863, 2131297772, 2131297850, 2131297833, 2131297878, 2131297876, 2131298102, 2131298078})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivLike:
                CarLikeActivity.launch(getActivity());
                break;
            case R.id.tvDateStart:
                // The start picker always lists dates beginning today.
                showTimeDialog(System.currentTimeMillis(), getResources().getString(R.string.select_use_car_start_time), true);
                break;
            case R.id.tvDateEnd:
                // Without a start date, tapping the end field opens the start picker, which then
                // opens the end picker by itself. Otherwise the end picker begins one day after
                // the start, so the end is always at least one day later.
                if (startTime == 0) {
                    showTimeDialog(System.currentTimeMillis(), getResources().getString(R.string.select_use_car_start_time), true);
                } else {
                    showTimeDialog(startTime + 24 * 60 * 60 * 1000, getResources().getString(R.string.select_use_car_end_time), false);
                }
                break;
            case R.id.tvRent:
                // A missing car type stops the launch here; a city and dates are optional and go
                // through as 0 or null.
                if (carTypeId == 0) {
                    showToast(getResources().getString(R.string.please_select_car_type));
                    return;
                }
                // A zero time means the date was never picked and is sent as null; otherwise it is
                // sent as a yyyy-MM-dd string.
                String startTimeStr = startTime == 0 ? null : TimeUtil.timeToData(startTime, "yyyy-MM-dd");
                String endTimeStr = endTime == 0 ? null : TimeUtil.timeToData(endTime, "yyyy-MM-dd");
                // The launch is the same as the one for tvSearch except for the sixth argument, 2
                // here against 0 there.
                CarSearchActivity.launch(getActivity(), carTypeId, carTypeName, cityId, 0, 2, dayCount, startTimeStr, endTimeStr);
                break;
            case R.id.tvSearch:
                if (carTypeId == 0) {
                    showToast(getResources().getString(R.string.please_select_car_type));
                    return;
                }
                String startTime0Str = startTime == 0 ? null : TimeUtil.timeToData(startTime, "yyyy-MM-dd");
                String endTime0Str = endTime == 0 ? null : TimeUtil.timeToData(endTime, "yyyy-MM-dd");
                CarSearchActivity.launch(getActivity(), carTypeId, carTypeName, cityId, 0, 0, dayCount, startTime0Str, endTime0Str);

                break;
            case R.id.tvCity:
                getCity();
                break;
            case R.id.tvCar:
                getCarType(true);
                break;
        }
    }


    /**
     * Fetches the city list on every tap and opens the picker only on success; the progress dialog
     * is dismissed on both outcomes.
     */
    private void getCity() {
        showProgressDialog();
        if (carController == null) {
            carController = new CarController();
        }

        carController.getCityList(this, new onCallBack<CityListBean>() {
            @Override
            public void onSuccess(CityListBean bean) {
                dismissProgressDialog();
                showCityDialog(bean.data.info);
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
                showErrorToast(s);
            }
        });
    }

    /**
     * Names are copied in list order, so a picker value is used as an index into info; confirm
     * writes the name to tvCity and the id to cityId, and cancel changes nothing.
     */
    private void showCityDialog(final List<CityListBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void onDismiss() {
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void initView(Dialog dialog, View inflate) {
                NumberPickerView picker = (NumberPickerView) inflate.findViewById(R.id.picker);
                String[] weightStrings = new String[info.size()];
                for (int i = 0; i < info.size(); i++) {
                    weightStrings[i] = info.get(i).name;
                }
                PickerUtil.showPickDisplayData(picker, weightStrings, 0);
                inflate.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                        tvCity.setText(picker.getContentByCurrValue());
                        // This works only if the picker's value is the 0-based array index used to
                        // fill the names.
                        cityId = info.get(picker.getValue()).id;
                    }
                });
            }
        });
    }

    /**
     * With isShowDialog true it shows a progress dialog and opens the car type picker on success.
     * With false it fills the tag row. Both callbacks call dismissProgressDialog, even when no
     * progress dialog was shown.
     */
    private void getCarType(boolean isShowDialog) {
        if (isShowDialog) {
            showProgressDialog();
        }
        if (carController == null) {
            carController = new CarController();
        }

        carController.getCarType(this, new onCallBack<CarTypeBean>() {
            @Override
            public void onSuccess(CarTypeBean bean) {
                dismissProgressDialog();
                if (isShowDialog) {
                    showCarDialog(bean.data.info);
                } else
                    setFlow(bean.data.info);
            }

            @Override
            public void onFail(String s) {
                dismissProgressDialog();
                showErrorToast(s);
            }
        });
    }

    /**
     * Lists 30 consecutive days starting at time, and picker value i stands for time + i days.
     * tvCancel is reused as a caption showing tip, and only tvConfirm gets a listener while the
     * dialog is not cancelable, so confirming is the way to close it.
     */
    private void showTimeDialog(final long time, String tip, final boolean isStart) {
        DialogUtil.showBottomToTopDialog(getActivity(), false, new DialogUtil.InitDialogView() {
            @Override
            public void onDismiss() {
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void initView(Dialog dialog, View inflate) {
                dialog.setCancelable(false);
                NumberPickerView picker = (NumberPickerView) inflate.findViewById(R.id.picker);
                TextView rightTV = (TextView) inflate.findViewById(R.id.tvCancel);
                rightTV.setText(tip);
                String[] weightStrings = new String[30];
                for (int i = 0; i < 30; i++) {
                    // The 1000L keeps the product in long arithmetic: 29 days is 2,505,600,000 ms,
                    // which is more than the int maximum of 2,147,483,647.
                    String timeStr = TimeUtil.timeToData(time + 1000L * 60 * 60 * 24 * i, "yyyy-MM-dd");
                    weightStrings[i] = timeStr;
                }
                PickViewUtil.showPickDisplayData(picker, weightStrings);
                inflate.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                        if (isStart) {
                            // A new start date clears the end date and the day count, then opens
                            // the end picker at start + 1 day, so the two dates can't be left out
                            // of order.
                            startTime = time + 1000L * 60 * 60 * 24 * picker.getValue();
                            String timeStr = TimeUtil.timeToData(startTime, "MM" + getResources().getString(R.string.month) + "dd" + getResources().getString(R.string.day));
                            tvDateStart.setText(timeStr);
                            tvDateEnd.setText("");
                            endTime = 0;
                            dayCount = 0;
                            tvDateNum.setVisibility(View.INVISIBLE);
                            showTimeDialog(startTime + 24 * 60 * 60 * 1000, getResources().getString(R.string.select_use_car_end_time), false);
                        } else {
                            endTime = time + 1000L * 60 * 60 * 24 * picker.getValue();
                            String timeStr = TimeUtil.timeToData(endTime, "MM" + getResources().getString(R.string.month) + "dd" + getResources().getString(R.string.day));
                            tvDateEnd.setText(timeStr);
                            if (startTime != 0 && endTime != 0) {

                                // distance is always a whole number of days, because the end
                                // picker begins at startTime + 86,400,000 and steps by whole days.
                                // For example, index 0 gives distance 86,400,000 and day 1; index
                                // 4 gives day 5.
                                long distance = endTime - startTime;
                                int day = (int) (distance / (24 * 60 * 60 * 1000));
                                Log.e("xing", "distance = " + distance + "    day = " + day);
                                dayCount = day;
                                String str = day + " " + getResources().getString(R.string.day);
                                tvDateNum.setText(str);
                                tvDateNum.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Works like the city picker, but confirm stores both the id and the name of the chosen type,
     * since tvRent and tvSearch pass both to CarSearchActivity.
     */
    private void showCarDialog(final List<CarTypeBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void onDismiss() {
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void initView(Dialog dialog, View inflate) {
                NumberPickerView picker = (NumberPickerView) inflate.findViewById(R.id.picker);
                String[] weightStrings = new String[info.size()];
                for (int i = 0; i < info.size(); i++) {
                    weightStrings[i] = info.get(i).name;
                }
                PickerUtil.showPickDisplayData(picker, weightStrings, 0);
                inflate.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                        tvCar.setText(picker.getContentByCurrValue());
                        // Both the id and the name are read with the same picker value, so they
                        // always come from the same list entry.
                        carTypeId = info.get(picker.getValue()).id;
                        carTypeName = info.get(picker.getValue()).name;
                    }
                });

            }
        });
    }

}
