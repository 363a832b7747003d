/*
 * Lets the user confirm a trip between two addresses passed in by launch: pick a vehicle category,
 * a car from that category, a start date and time, and an optional return leg. initData fills the
 * address labels, defaults the start to ten minutes from now, and requests the categories and car
 * list. Date and time pickers, category taps and car taps write shared fields (startDateMillis,
 * startTimeMillis, endDateMillis, endTimeMillis, carId, isCheckReturn), and each change re-runs
 * refreshEnable to gate the next button. Pressing next hands those values and the checked car to
 * TravelOrderConfirmActivity, and a "pay_success" event finishes this screen.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.CarSearchBean;
import com.qf.mika_kungfu.bean.TravelIndexBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;

import java.util.ArrayList;
import java.util.List;

public class TravelConfirmActivity extends BaseActivity {


    @BindView(R.id.tvTotalDistance)
    TextView tvTotalDistance;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.llReturn)
    LinearLayout llReturn;
    @BindView(R.id.ivReturn)
    ImageView ivReturn;
    @BindView(R.id.next)
    BottomButtonView next;
    @BindView(R.id.recyclerViewCarType)
    RecyclerView recyclerViewCarType;
    /**
     * Backing list for the category grid; it is created in initCarType and refilled in place by
     * setCarType, so the adapter keeps pointing at the same list.
     */
    List<TravelIndexBean.DataBean.InfoBean.CarTypeBean> listCarType;
    CommonAdapter<TravelIndexBean.DataBean.InfoBean.CarTypeBean> adapterCarType;
    @BindView(R.id.recyclerViewCar)
    RecyclerView recyclerViewCar;
    /**
     * Backing list for the car grid; it is created in initCar and refilled in place by setCarList,
     * and the next-button handler scans it for the checked car.
     */
    List<CarSearchBean.DataBean.InfoBean.CarsBean> listCar;
    CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean> adapterCar;
    @BindView(R.id.tvAddressStart)
    TextView tvAddressStart;
    @BindView(R.id.tvAddressEnd)
    TextView tvAddressEnd;
    @BindView(R.id.tvReturnFee)
    TextView tvReturnFee;
    String distanceStr;
    /**
     * True when the return leg is wanted; it doubles the shown distance and makes refreshEnable
     * require a valid return time.
     */
    boolean isCheckReturn;
    double distanceSingle;
    AddressBean start;
    AddressBean end;
    /**
     * Fraction of the fare charged for the return leg, parsed from the server; it stays 0 when the
     * server sends an empty value.
     */
    double return_fee;
    /**
     * Id of the selected category, kept as a string because it is copied from CarTypeBean.id;
     * getCarList parses it with Integer.valueOf, and "0" is the value before any category is
     * tapped.
     */
    String type = "0";
    /**
     * Id of the selected car, where 0 means none; it is reset whenever a new car list arrives, and
     * refreshEnable keeps next disabled while it is 0.
     */
    int carId=0;

    /**
     * Start and return dates, set from the date pickers; a value of 0 means not chosen, and the
     * return-time button checks endDateMillis for that.
     */
    long startDateMillis, endDateMillis;
    /**
     * Full start and return instants; 0 means not chosen. refreshEnable needs startTimeMillis, and
     * with a return leg it also needs endTimeMillis at or after the start.
     */
    long startTimeMillis, endTimeMillis;
    double distanceTotal;//总距离

    /**
     * Passes both addresses as Intent extras under "start" and "end", the keys that initData reads
     * back with getSerializableExtra.
     */
    public static void launch(Context context, AddressBean start, AddressBean end) {
        context.startActivity(new Intent(context, TravelConfirmActivity.class)
                .putExtra("start", start)
                .putExtra("end", end));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_confirm);
    }

    @Override
    protected String setTitleText() {
        return "确认行程";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // Either address may be missing; initStartAddressView and initAddressEndView then leave
        // their labels untouched.
        start = (AddressBean) getIntent().getSerializableExtra("start");
        end = (AddressBean) getIntent().getSerializableExtra("end");
        setStateBarUi(0);
        setMainColorHeader();
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.mipmap.top_bg_travel);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_header.addView(imageView);
        // Starts disabled because no car is chosen yet (carId is 0); later changes to the state go
        // through refreshEnable.
        next.setEnabled(false);
        // Runs before the adapters exist, which is fine because it touches only the return icon,
        // the distance label and refreshEnable, and refreshEnable reads only plain fields. At this
        // point distanceSingle has no value set in this class, so the label shows "0m" until the
        // next lines overwrite it with "--".
        initCheckReturn();
        // Both lists and adapters must exist before getCarType and getCarList run, because their
        // callbacks clear and refill listCarType and listCar.
        initCarType();
        initCar();
        initStartAddressView();
        initAddressEndView();
        XUtil.setTextHtml(tvTotalDistance, "本次行程共<font color= '#FFD80E'>--</font>");
        refreshDistance();

        // Default start is now plus 600,000 ms (10 minutes), e.g. a current time of 14:50 gives a
        // 15:00 start.
        startTimeMillis = System.currentTimeMillis() + 60 * 10 * 1000;
        // The date and the clock time are joined with "-" so that one split gives the two labels,
        // e.g. "MM月dd日" in dates[0] and "15:00" in dates[1].
        String date = TimeUtil.timeToData(startTimeMillis, "MM月dd日-HH:mm");
        String date2 = TimeUtil.timeToData(startTimeMillis, "yyyy" + "-" + "MM" + "-" + "dd");
        // Formatting to yyyy-MM-dd and parsing back gives midnight of the start day, which later
        // serves as the base of the return-date picker.
        startDateMillis = TimeUtil.dateToTimestamp(date2, "yyyy-MM-dd");
        String[] dates = date.split("-");
        tvStartDate.setText(dates[0] + " " + TimeUtil.getWeekDay2(date2));
        tvStartTime.setText(dates[1]);

        getCarType();
        getCarList();
        next.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!next.getEnable()) return;
                // Each click handler in this class checks at most one car, so this loop finds that
                // car. The result stays null if no car is checked.
                CarSearchBean.DataBean.InfoBean.CarsBean carBean = null;
                for (int i = 0; i < listCar.size(); i++) {
                    if (listCar.get(i).check) {
                        carBean = listCar.get(i);
                    }
                }
                TravelOrderConfirmActivity.launch(getActivity(),start,end,startTimeMillis,endTimeMillis,carId,isCheckReturn,return_fee,carBean,distanceSingle);
            }
        });
    }

    private void getCarType() {
        // Only the first entry of info is used; it carries both the return fee and the category
        // list.
        new CarController().getTravelIndexData(this, new onCallBack<TravelIndexBean>() {
            @Override
            public void onSuccess(TravelIndexBean data) {
                hideLoadingLayout();
                setCarType(data.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                // Unlike getCarList, the failure path does not hide the loading layout.
                showErrorToast(error);
            }
        });
    }

    private void getCarList() {
        CarController controller = new CarController();
        // Requests cars for the current type. It runs once from initData and again after each
        // category tap, and the response replaces the whole list through setCarList.
        controller.searchCar(Integer.valueOf(type), -1, 0, null, -1, null, null, -1, -1, 0, 1, this, new onCallBack<CarSearchBean>() {
            @Override
            public void onSuccess(CarSearchBean data) {
                hideLoadingLayout();
                dismissProgressDialog();
                setCarList(data.data.info.cars);
            }

            @Override
            public void onFail(String error) {
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    private void setCarList(List<CarSearchBean.DataBean.InfoBean.CarsBean> cars) {
        // A fresh list has no car chosen by the user, so carId goes back to 0 and refreshEnable
        // then disables next until a new car is tapped.
        carId = 0;
        listCar.clear();
        listCar.addAll(cars);
        // With no cars the adapter shows its empty layout; a linear manager keeps that single view
        // from being placed in one column of the two-column grid.
        if (listCar.size() == 0) {
            recyclerViewCar.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerViewCar.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        // The adapter's own notify method is used here, apparently the one that handles the
        // empty-layout state set in initCar.
        adapterCar.notifyDataSetChangedByMultiItemTypeAdapter();
        refreshEnable();
    }

    private void setCarType(TravelIndexBean.DataBean.InfoBean data) {
        if (!TextUtils.isEmpty(data.return_fee)) {
            // The fee is a fraction, shown as a truncated percentage: "0.5" gives 50 and the label
            // reads 50%, while 0.295 becomes 29.5 after the multiply and is cut down to 29.
            return_fee = Double.valueOf(data.return_fee);
            int i = (int) (return_fee * 100);
            tvReturnFee.setText("是否需要返程？（返程仅需" + i + "%费用）");
        }
        listCarType.clear();
        listCarType.addAll(data.car_type);
        adapterCarType.notifyDataSetChanged();
    }

    private void initAddressEndView() {
        if (end == null) return;
        tvAddressEnd.setText(end.place);
    }

    private void initStartAddressView() {
        if (start == null) return;
        tvAddressStart.setText(start.place);
    }

    @OnClick({R.id.llReturn, R.id.tvStartDate, R.id.tvEndDate, R.id.tvStartTime, R.id.tvEndTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llReturn:
                isCheckReturn = !isCheckReturn;
                initCheckReturn();
                break;
            case R.id.tvEndDate:
                // The return date picker starts from the start date, so a start time must exist
                // first.
                if (startTimeMillis == 0) {
                    showTipToast("请选择启程时间");
                    return;
                }
                showDateDialog(startDateMillis, "选择返程日期", false);
                break;
            case R.id.tvEndTime:
                // The return time is combined with endDateMillis in showTimeDialog, so a return
                // date is needed first.
                if (endDateMillis == 0) {
                    showTipToast("请选择返程日期");
                    return;
                }
                showTimeDialog(false, "选择返程时间");
                break;
            case R.id.tvStartDate:
                // The start picker is based on the current instant, not midnight, so each entry's
                // millis keeps today's time of day. Only the yyyy-MM-dd part of a chosen entry is
                // used later.
                showDateDialog(System.currentTimeMillis(), "选择启程日期", true);
                break;
            case R.id.tvStartTime:
                showTimeDialog(true, "选择启程时间");
                break;
        }
    }

    /**
     * Shows a 90-day picker beginning at time. On confirm it stores the chosen day in
     * startDateMillis or endDateMillis, updates the label and usually chains into showTimeDialog.
     * The dialog is not cancelable, so a confirm that is rejected keeps it open.
     */
    private void showDateDialog(long time, String title, boolean isStart) {
        DialogUtil.showBottomToTopDialog(getActivity(), false, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                dialog.setCancelable(false);
                NumberPickerView picker = contentView.findViewById(R.id.picker);
                TextView tvCancel = contentView.findViewById(R.id.tvCancel);
                tvCancel.setText(title);

                String[] diplayedValues = new String[90];
                for (int i = 0; i < 90; i++) {
                    // The 1000l literal makes this long arithmetic: one day is 86,400,000 ms, and
                    // the last entry, i = 89, needs about 7.69 billion ms, which would overflow an
                    // int.
                    String date = TimeUtil.timeToData(time + i * 1000l * 60 * 60 * 24, "yyyy-MM-dd");
                    diplayedValues[i] = date + " " + TimeUtil.getWeekDay2(date);
                }
                PickViewUtil.showPickDisplayData(picker, diplayedValues);
                contentView.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (isStart) {
                            // The picker value is the index into the 90 entries, so the chosen day
                            // equals the base time plus that many days.
                            startDateMillis = (time + picker.getValue() * 1000l * 60 * 60 * 24);
                            if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                                String content = picker.getContentByCurrValue();
                                String[] contents = content.split(" ");
                                // A start time is already shown, so the new day is combined with
                                // it as "yyyy-MM-dd HH:mm" to check that the pair is still in the
                                // future.
                                long millis = TimeUtil.dateToTimestamp(contents[0] + " " + tvStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                                if (millis < System.currentTimeMillis()) {
                                    // If even 23:59 of the chosen day has passed, no time on that
                                    // day is valid. startDateMillis is cleared and the dialog
                                    // stays open.
                                    long millis2 = TimeUtil.dateToTimestamp(contents[0] + " 23:59", "yyyy-MM-dd HH:mm");
                                    if (millis2 <= System.currentTimeMillis()) {
                                        startDateMillis = 0;
                                        showTipToast("当前时间已超过选择时间");
                                        return;
                                    }
                                    // The day still has future minutes, but not at the old clock
                                    // time. The start time is cleared and the time picker opens
                                    // for a fresh choice.
                                    tvStartTime.setText("");
                                    startTimeMillis = 0;
                                    tvStartDate.setText(TimeUtil.timeToData(startDateMillis, "MM月dd日 ") + TimeUtil.getWeekDay2(TimeUtil.timeToData(startDateMillis, "yyyy-MM-dd")));
                                    dialog.dismiss();
                                    showTimeDialog(isStart, "选择启程时间");
                                } else {
                                    startTimeMillis = millis;
                                    tvStartDate.setText(TimeUtil.timeToData(startDateMillis, "MM月dd日 ") + TimeUtil.getWeekDay2(TimeUtil.timeToData(startDateMillis, "yyyy-MM-dd")));
                                    dialog.dismiss();
                                }
                            } else {
                                // No start time exists yet, so only the date label is set and the
                                // time picker opens next.
                                String date = TimeUtil.timeToData(startDateMillis, "MM月dd日 ");
                                tvStartDate.setText(date + TimeUtil.getWeekDay2(TimeUtil.timeToData(startDateMillis, "yyyy-MM-dd")));
                                dialog.dismiss();
                                showTimeDialog(isStart, "选择启程时间");

                            }
                        } else {
                            // The base here is startDateMillis, so return days run from the start
                            // day through the next 89 days.
                            endDateMillis = (time + picker.getValue() * 1000l * 60 * 60 * 24);
                            tvEndDate.setText(TimeUtil.timeToData(endDateMillis, "MM月dd日 ") + TimeUtil.getWeekDay2(TimeUtil.timeToData(endDateMillis, "yyyy-MM-dd")));
                            dialog.dismiss();
                            // The time picker opens on its own only when no return time exists
                            // yet. An existing endTimeMillis is not recomputed for the new day.
                            if (endTimeMillis == 0) {
                                showTimeDialog(false, "选择返程时间");
                            }
                        }
                        // Runs on the rejected paths too, so clearing startDateMillis or
                        // startTimeMillis disables next at once.
                        refreshEnable();
                    }
                });

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_one_picker;
            }

            @Override
            public void onDismiss() {

            }
        });


    }

    /**
     * Shows an hour picker (00时–23时) and a five-minute picker (00分–55分), then builds a timestamp
     * on the stored start or return date.
     */
    private void showTimeDialog(boolean isStart, String title) {
        DialogUtil.showBottomToTopDialog(getActivity(), false, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                dialog.setCancelable(false);
                NumberPickerView picker0 = contentView.findViewById(R.id.picker0);
                NumberPickerView picker1 = contentView.findViewById(R.id.picker1);
                TextView tvCancel = contentView.findViewById(R.id.tvCancel);
                tvCancel.setText(title);

                String[] diplayedValues0 = new String[24];
                String[] diplayedValues1 = new String[12];
                for (int i = 0; i < diplayedValues0.length; i++) {
                    if (i < 10) {
                        diplayedValues0[i] = "0" + i + "时";
                    } else {
                        diplayedValues0[i] = i + "时";
                    }

                }
                for (int i = 0; i < diplayedValues1.length; i++) {
                    // Minutes step by five, so index 1 is "05分" and index 11 is "55分".
                    // Zero-padding keeps two digits for the HH时:mm分 parse.
                    if (i * 5 < 10) {
                        diplayedValues1[i] = "0" + (i * 5) + "分";
                    } else {
                        diplayedValues1[i] = (i * 5) + "分";
                    }
                }
                PickViewUtil.showPickDisplayData(picker0, diplayedValues0);
                PickViewUtil.showPickDisplayData(picker1, diplayedValues1);
                contentView.findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (isStart) {
                            // The date is cut to yyyy-MM-dd, which drops any time of day carried
                            // in startDateMillis. The picker text is then appended, e.g. "09时" and
                            // "05分" give "… 09时:05分", matching the parse pattern on the next line.
                            String time = TimeUtil.timeToData(startDateMillis, "yyyy-MM-dd") + " " + picker0.getContentByCurrValue() + ":" + picker1.getContentByCurrValue();
                            long millis = TimeUtil.dateToTimestamp(time, "yyyy-MM-dd HH时:mm分");
                            // A start in the past is refused and the dialog stays open.
                            if (millis < System.currentTimeMillis()) {
                                showTipToast("当前时间已超过选择时间");
                                return;
                            }
                            startTimeMillis = millis;
                            // The labels drop their unit characters, so "09时" and "05分" show as
                            // "09:05".
                            tvStartTime.setText(picker0.getContentByCurrValue().replace("时", "") + ":" + picker1.getContentByCurrValue().replace("分", ""));
                            dialog.dismiss();
                        } else {
                            String time = TimeUtil.timeToData(endDateMillis, "yyyy-MM-dd") + " " + picker0.getContentByCurrValue() + ":" + picker1.getContentByCurrValue();
                            long millis = TimeUtil.dateToTimestamp(time, "yyyy-MM-dd HH时:mm分");
                            // Only the return time is checked against the start; an equal instant
                            // is allowed. A later change to the start does not recheck the return,
                            // which refreshEnable covers by keeping next disabled.
                            if (millis < startTimeMillis) {
                                showTipToast("选择时间不能小于启程时间");
                                return;
                            }
                            endTimeMillis = millis;
                            tvEndTime.setText(picker0.getContentByCurrValue().replace("时", "") + ":" + picker1.getContentByCurrValue().replace("分", ""));
                            dialog.dismiss();
                        }
                        refreshEnable();
                    }
                });

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_two_picker;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Next is enabled only with a start time and a car chosen, plus, when a return is wanted, a
     * return time at or after the start. Without a return leg, endTimeMillis is ignored.
     */
    private void refreshEnable() {
        if (startTimeMillis == 0 || carId == 0) {
            next.setEnabled(false);
        } else {
            //判断返程
            if (isCheckReturn) {
                if (endTimeMillis != 0 && endTimeMillis >= startTimeMillis) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            } else {
                next.setEnabled(true);
            }
        }
    }

    /**
     * Syncs the return checkbox icon and the distance label with isCheckReturn, then rechecks the
     * button, because turning the return on can add the return-time requirement.
     */
    private void initCheckReturn() {
        if (isCheckReturn) {
            ivReturn.setImageResource(R.drawable.icon_success);
        } else {
            ivReturn.setImageResource(R.drawable.icon_success_6f);
        }

        Log.e("xing","distanceSingle "+distanceSingle);
        if(isCheckReturn){
            // A round trip covers the one-way distance twice.
            distanceTotal = distanceSingle *2;
        }else {
            distanceTotal = distanceSingle;
        }
        Log.e("xing","distanceTotal "+distanceTotal);

        // Distances above 1000 m are shown in km, e.g. 2500 m becomes 2.5 before formatting.
        // Shorter ones are truncated to whole meters, so 999.7 shows as "999m".
        if (distanceTotal > 1000) {
            distanceStr = FormatUtil.setDoubleToString((double)distanceTotal / 1000)+"km";
        } else {
            int distance = (int) (distanceTotal);
            distanceStr = distance + "m";
        }

        String text = "本次行程共<font color= '#FFD80E'>"+distanceStr+"</font>";
        XUtil.setTextHtml(tvTotalDistance,text);
        refreshEnable();
    }


    private void initCarType() {
        listCarType = new ArrayList<>();
        // Nested scrolling is turned off for this list and the car list, presumably because they
        // sit inside an outer scrolling container.
        recyclerViewCarType.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewCarType.setNestedScrollingEnabled(false);
        adapterCarType = new CommonAdapter<TravelIndexBean.DataBean.InfoBean.CarTypeBean>(getActivity(), R.layout.item_car_type, listCarType) {
            @Override
            protected void convert(ViewHolder holder, TravelIndexBean.DataBean.InfoBean.CarTypeBean bean, int position) {
                holder.setVisible(R.id.ivCheck, bean.check);
                holder.setText(R.id.tvName, bean.name);
                holder.setText(R.id.tvDesc, bean.desc);
                holder.setImageViewByGlide(R.id.iv, bean.image, R.drawable.icon_mika);
            }
        };
        recyclerViewCarType.setAdapter(adapterCarType);
        adapterCarType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single selection: only the tapped index is checked and every other category is
                // cleared.
                for (int i = 0; i < listCarType.size(); i++) {
                    listCarType.get(i).check = position == i;
                }
                adapterCarType.notifyDataSetChanged();
                // The new category id drives the next search; the reply resets carId through
                // setCarList.
                type = listCarType.get(position).id;

                getCarList();
            }
        });

    }

    private void initCar() {
        listCar = new ArrayList<>();
        recyclerViewCar.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewCar.setNestedScrollingEnabled(false);
        adapterCar = new CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean>(getActivity(), R.layout.item_travel_car_confirm, listCar) {
            @Override
            protected void convert(ViewHolder holder, CarSearchBean.DataBean.InfoBean.CarsBean bean, int position) {
                // store_attr_type values "1" to "4" each map to a badge text and background; any
                // other value hides the badge.
                if (bean.store_attr_type.equals("1")) {
                    //品牌
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.brand));
                    holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.icon_store_attr_type09));
                } else if (bean.store_attr_type.equals("2")) {
                    //新店
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.new_store));
                    holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.icon_store_attr_type02));
                } else if (bean.store_attr_type.equals("3")) {
                    //连锁
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, "连锁");
                    holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.icon_store_attr_type03));
                } else if (bean.store_attr_type.equals("4")) {
                    //自营
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.self_store));
                    holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.icon_store_attr_type01));
                } else {
                    holder.setVisible(R.id.tvType, false);
                }
                holder.setImageViewByGlide(R.id.ivCovert, bean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, bean.name);
                holder.setText(R.id.tvStoreName, bean.merchant.name);
                holder.setImageViewByGlide(R.id.ivlogo, bean.merchant.logo, R.drawable.icon_mika);
                RecyclerView recyclerViewAttr = holder.getView(R.id.recyclerViewAttr);
                setCarAttr(recyclerViewAttr, bean.attributes, position);
                holder.setText(R.id.tvPriceSign, bean.price.currency);
                holder.setText(R.id.tvPrice, bean.price.value);
                holder.setText(R.id.tvUnit, "/" + bean.price.period);
                // The checked car gets a stroked outline; the others clear it with resource 0 so
                // recycled views do not keep an old outline.
                if(bean.check){
                    holder.setBackgroundRes(R.id.viewCheck, R.drawable.bg_radiu5_stroke_main);
                }else {
                    holder.setBackgroundRes(R.id.viewCheck,0);
                }
            }
        };
        recyclerViewCar.setAdapter(adapterCar);
        adapterCar.setEmptyLayoutId(R.layout.layout_empty);

        adapterCar.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same single-selection rule as the categories, and carId follows the checked car.
                for (int i = 0; i < listCar.size(); i++) {
                    listCar.get(i).check = position == i;
                }
                adapterCar.notifyDataSetChanged();
                carId = listCar.get(position).id;
                refreshEnable();
            }
        });
    }

    /**
     * Each car row gets its own nested attribute list. pos is the car's row index, so taps on the
     * inner list can select the outer car.
     */
    private void setCarAttr(RecyclerView recyclerViewAttr, List<CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean> carAttr, int pos) {
        recyclerViewAttr.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAttr.setNestedScrollingEnabled(false);
        // A new adapter is made on every bind of a car row, showing that car's attributes list.
        CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean> adapter = new CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean>(getActivity(), R.layout.item_travel_car_attr, carAttr) {
            @Override
            protected void convert(ViewHolder holder, CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean bean, int position) {
                holder.setText(R.id.tv, bean.value);
                // Known keys pick an icon; any other key sets no icon and keeps only the value
                // text.
                if (bean.key.equals("riders_number")) {
                    holder.setImageResource(R.id.iv, R.drawable.icon_car_user_num);
                } else if (bean.key.equals("transmission")) {
                    holder.setImageResource(R.id.iv, R.drawable.icon_car_drivier_type);
                } else if (bean.key.equals("return")) {
                    holder.setImageResource(R.id.iv, R.drawable.icon_jiayouqiang);
                }

            }
        };
        recyclerViewAttr.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping an attribute row selects the car that owns it, just like tapping the car
                // card, since the inner list would otherwise take the tap.
                for (int i = 0; i < listCar.size(); i++) {
                    listCar.get(i).check = pos == i;
                }
                adapterCar.notifyDataSetChanged();
                carId = listCar.get(pos).id;
                refreshEnable();
            }
        });
    }

    private void refreshDistance() {
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void handlerEventMessage(MessageEvent message) {
        super.handlerEventMessage(message);

        // When a "pay_success" event arrives, this screen closes.
        switch (message.getMessage()){
            case "pay_success":
                finish();
                break;
        }
    }
}
