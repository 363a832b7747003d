/*
 * Shows one bookable service of a store, read from the fragment arguments, and lets the user pick
 * a visit day, a half-day slot and a party size in bottom dialogs before booking. The two dialogs
 * store the chosen timestamp and count in the fields time and num and pass them to the hosting
 * StoreDetailByCoordinatorLayoutActivity. The book button is enabled only once both values are
 * set. Booking checks the host's cart state and the chosen values, clears the store cart on the
 * server and, on success, adds the service to the cart with quantity 1. The host activity is cast
 * directly, so this fragment must be attached to that activity.
 */
package com.qf.mika_kungfu.view.index.store;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DateUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PickerUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.CustomRoundAngleImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SearchHomeStoreBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.StoreGoodsListBean;
import com.qf.mika_kungfu.bean.UpdataCartNumBean;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.XUtil;

public class StoreAppointmentFragment extends BaseFragment {

    //预定的服务
    StoreGoodsListBean.DataBean.ReserveBean reserve;
    /**
     * Store info from the "infoBean" argument; only its id is used, to name the cart cleared
     * before booking. The service above comes from the "reserve" argument: its id is the cart item
     * added on booking, and its other fields fill the header views.
     */
    StoreDetailBean.DataBean.InfoBean infoBean;
    /**
     * Created on first use by clearCart or addToCar and reused after that. The time and num fields
     * below stay 0 until a dialog is confirmed, and the book button treats 0 as not chosen. time
     * holds epoch milliseconds for 09:00 or 13:00 on the chosen day; num holds a count from 1 to
     * 10.
     */
    StoreController storeController;
    //记录预约时间
    long time;
    //记录预约人数
    int num;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_store_appointment;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is bound and no click listeners are set, so the time, count
        // and book views do nothing.
        if (getArguments() == null)
            return;
        // "reserve" must be present, since its fields are read right after this line.
        reserve = (StoreGoodsListBean.DataBean.ReserveBean) getArguments().getSerializable("reserve");
        infoBean = (StoreDetailBean.DataBean.InfoBean) getArguments().getSerializable("infoBean");
        ImageUtil.setImage(getContext(),reserve.image,ivCovert,R.drawable.icon_mika);
        // month_sales is wrapped in a font tag so the count is drawn in the accent colour when the
        // text is rendered as HTML.
        String str="当月已预约<font color= '#FFD80E'>" +reserve.month_sales + "</font>单";
        XUtil.setTextHtml(tvAppointmentNum,str);
        tvPrice.setText(reserve.use_price + "");
        XUtil.setText(tv0,reserve.use_name);
        XUtil.setTextHtml(tvDesc,reserve.des);
        // Starts disabled. Each dialog's confirm button enables it only when the other value is
        // already set.
        tvAppointment.setEnabled(false);

        tvTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showTimeDialog();
            }
        });
        tvNum.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPersonalNumDialog();
            }
        });
        tvAppointment.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                StoreDetailByCoordinatorLayoutActivity activity = (StoreDetailByCoordinatorLayoutActivity) getActivity();
                // Blocks booking when the host reports no reserve goods but a cart count above
                // zero. The dialog then offers to clear the cart.
                if (!activity.hasReserveGoods&&activity.goodsCartNum>0){//如果存在购物车商品就无法预约任何服务
                    showGoodsTipDialog();
                    return;
                }
                // time is still 0 until the time dialog is confirmed.
                if (time==0){
                    showTipToast("请选择到店时间");
                    return;
                }
                // Rejects a slot that has already started, for example today's morning slot
                // (09:00) picked at 10:30.
                if (time<=System.currentTimeMillis()){
                    showTipToast("该时间已不可预约");
                    return;
                }
                if (num==0){
                    showTipToast("请选择人数");
                    return;
                }
                // true makes clearCart follow a successful clear with addToCar, so the cart ends
                // up holding this service.
                clearCart(true);
            }
        });
    }

    /**
     * Only the cancel callback acts: it clears the cart without adding the service. confirm and
     * onDismiss do nothing here.
     */
    private void showGoodsTipDialog() {
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), "购物车已有商品，请先结算或者清空购物车才能再次预约服务",
                "清空购物车", "去结算", getActivity().getResources().getColor(R.color.color_text), getActivity().getResources().getColor(R.color.main_color), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                        clearCart(false);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Shows a progress dialog and asks the server to clear the cart of store infoBean.id. On
     * success it either adds the service (isAdd true) or tells the host activity to reload and
     * shows a toast. On failure it hides the progress and shows the server message.
     */
    private void clearCart(boolean isAdd){
        showProgressDialog();
        if (storeController==null){
            storeController=new StoreController();
        }
        storeController.clearCart(infoBean.id,this, new onCallBack<SearchHomeStoreBean>() {
            @Override
            public void onSuccess(SearchHomeStoreBean bean) {
                dismissProgressDialog();
                if (isAdd){
                    // addToCar shows its own progress dialog, because the one above has just been
                    // dismissed.
                    addToCar();
                }else{
                    ((StoreDetailByCoordinatorLayoutActivity)getActivity()).refreshData();
                    showTipToast("购物车商品已清空，您可以预约服务啦");
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Sets the cart quantity of reserve.id to "1" through updataCartNum, passing null as the
     * second argument. On success only the progress dialog is hidden.
     */
    private void addToCar() {
        showProgressDialog();
        if (storeController==null){
            storeController=new StoreController();
        }
        storeController.updataCartNum(reserve.id, null, "1", StoreAppointmentFragment.this, new onCallBack<UpdataCartNumBean>() {
            @Override
            public void onSuccess(UpdataCartNumBean bean) {
                dismissProgressDialog();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    /**
     * The year picker holds only the current year, the month picker all 12 months, and the day
     * picker the days of the chosen month. Each change is echoed in tvReserveTime; the fields and
     * the host are written only on confirm.
     */
    private void showTimeDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_appointment_time;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                final NumberPickerView picker0 = view.findViewById(R.id.picker0);
                final NumberPickerView picker1 = view.findViewById(R.id.picker1);
                final NumberPickerView picker2 = view.findViewById(R.id.picker2);
                final TextView tvReserveTime = view.findViewById(R.id.tvReserveTime);
                final RadioButton rbMorning = view.findViewById(R.id.rbMorning);
                final RadioButton rbAfternoon = view.findViewById(R.id.rbAfternoon);

                // Today's date as strings. Month and day minus one give the picker indexes, so
                // "07" and "15" select index 6 and index 14.
                String year = TimeUtil.getCurrentTime("yyyy");
                String month = TimeUtil.getCurrentTime("MM");
                String day = TimeUtil.getCurrentTime("dd");
                String[] years = {year};
                String[] month12 = DateUtil.get12Month();
                DateUtil.get31Day();
                int intYear = Integer.valueOf(year);
                int intMonth = Integer.valueOf(month);
                //按年份和月份决定当月天数
                String[] dayArray = intMonth == 2 ? ((intYear % 4 == 0) ? DateUtil.get29Day() : DateUtil.get28Day()) : (intMonth == 1 || intMonth == 3 || intMonth == 5 || intMonth == 7 || intMonth == 8 || intMonth == 10 || intMonth == 12 ? DateUtil.get31Day() : DateUtil.get30Day());
                // dayArray above gives February 29 days when the year divides by 4 and 28
                // otherwise; months 1, 3, 5, 7, 8, 10 and 12 get 31 days, the rest 30. These
                // copies are read later by the reset listener.
                final String yearStr = year;
                final String monthStr = month;
                final String dayStr = day;
                PickerUtil.showPickDisplayData(picker0, years, 0);
                PickerUtil.showPickDisplayData(picker1, month12, Integer.valueOf(month) - 1);
                // The day list is built for the current month so that today's index exists; for
                // example, day 31 needs the 31-entry array.
                PickerUtil.showPickDisplayData(picker2, dayArray, Integer.valueOf(day) - 1);
                picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        // newVal is a zero-based index, so newVal + 1 is the month number. The day
                        // list is rebuilt with the same rule as dayArray, using the current year,
                        // and moves back to the first day.
                        String[] arrays = (newVal + 1) == 2 ? ((intYear % 4 == 0) ? DateUtil.get29Day() : DateUtil.get28Day()) : ((newVal + 1) == 1 || (newVal + 1) == 3 || (newVal + 1) == 5 || (newVal + 1) == 7 || (newVal + 1) == 8 || (newVal + 1) == 10 || (newVal + 1) == 12 ? DateUtil.get31Day() : DateUtil.get30Day());
                        PickerUtil.showPickDisplayData(picker2, arrays, 0, true);
                        // Refreshes the preview after the month change, using whichever half-day
                        // option is checked.
                        if (rbMorning.isChecked()) {
                            tvReserveTime.setText("预定时间：" + picker0.getContentByCurrValue() + "年" + picker1.getContentByCurrValue() + "月" + picker2.getContentByCurrValue() + "日 " + rbMorning.getText().toString());
                        } else if (rbAfternoon.isChecked()) {
                            tvReserveTime.setText("预定时间：" + picker0.getContentByCurrValue() + "年" + picker1.getContentByCurrValue() + "月" + picker2.getContentByCurrValue() + "日 " + rbAfternoon.getText().toString());
                        }

                    }
                });
                picker2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        if (rbMorning.isChecked()) {
                            tvReserveTime.setText("预定时间：" + picker0.getContentByCurrValue() + "年" + picker1.getContentByCurrValue() + "月" + picker2.getContentByCurrValue() + "日 " + rbMorning.getText().toString());
                        } else if (rbAfternoon.isChecked()) {
                            tvReserveTime.setText("预定时间：" + picker0.getContentByCurrValue() + "年" + picker1.getContentByCurrValue() + "月" + picker2.getContentByCurrValue() + "日 " + rbAfternoon.getText().toString());
                        }

                    }
                });
                // The first preview shows today's date with the morning label.
                tvReserveTime.setText("预定时间：" + year + "年" + month + "月" + day + "日 " + rbMorning.getText().toString());
                // Each radio listener updates the preview only when its own button becomes
                // checked, so the unchecking of the other button does not overwrite the text.
                rbMorning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) tvReserveTime.setText("预定时间：" + picker0.getContentByCurrValue() + "年" + picker1.getContentByCurrValue() + "月" + picker2.getContentByCurrValue() + "日 " + rbMorning.getText().toString());
                    }
                });
                rbAfternoon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) tvReserveTime.setText("预定时间：" + picker0.getContentByCurrValue() + "年" + picker1.getContentByCurrValue() + "月" + picker2.getContentByCurrValue() + "日 " + rbAfternoon.getText().toString());
                    }
                });
                view.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset moves month and day back to today, using the arrays built when the
                        // dialog opened. The year picker has a single entry, so it needs no reset.
                        PickerUtil.showPickDisplayData(picker1, month12, Integer.valueOf(monthStr) - 1);
                        PickerUtil.showPickDisplayData(picker2, dayArray, Integer.valueOf(dayStr) - 1);
                        rbMorning.setChecked(true);
                        tvReserveTime.setText("预定时间：" + yearStr + "年" + monthStr + "月" + dayStr + "日 " + rbMorning.getText().toString());
                    }
                });
                view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker contents plus 09:00 for morning or 13:00 for afternoon are
                        // parsed with the pattern yyyy年MM月dd日 HH:mm into epoch milliseconds.
                        String timeStr = picker0.getContentByCurrValue() + "年" + picker1.getContentByCurrValue() + "月" + picker2.getContentByCurrValue() + "日";
                        if (rbMorning.isChecked()) {
                            tvTime.setText(timeStr + " " + rbMorning.getText().toString());
                            time = TimeUtil.dateToTimestamp(timeStr + " 09:00", "yyyy年MM月dd日 HH:mm");
                        } else if (rbAfternoon.isChecked()) {
                            tvTime.setText(timeStr + " " + rbAfternoon.getText().toString());
                            time = TimeUtil.dateToTimestamp(timeStr + " 13:00", "yyyy年MM月dd日 HH:mm");
                        }
                        ((StoreDetailByCoordinatorLayoutActivity)getActivity()).setReserve_time(time);
                        // Enabled only when a party size has also been chosen.
                        if (num>0){
                            tvAppointment.setEnabled(true);
                        }else{
                            tvAppointment.setEnabled(false);
                        }
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void showPersonalNumDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_appointment_num;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                final NumberPickerView picker = view.findViewById(R.id.picker);

                // Ten entries labelled 1 to 10 with the person suffix; index 4, which is 5 people,
                // is preselected.
                String[] strings = new String[10];
                for (int i = 0; i < 10; i++) {
                    strings[i] = (i + 1) + "人";
                }
                PickerUtil.showPickDisplayData(picker, strings, 4);
                view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvNum.setText(picker.getContentByCurrValue());
                        // Picker values are zero-based indexes, so index 4 gives num 5. The host
                        // receives the count as a string.
                        num = picker.getValue()+1;
                        ((StoreDetailByCoordinatorLayoutActivity)getActivity()).setReserve_number(""+num);
                        dialog.dismiss();
                        // Enabled only when a time has also been chosen.
                        if (time>0){
                            tvAppointment.setEnabled(true);
                        }else{
                            tvAppointment.setEnabled(false);
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Filled by StoreAppointmentFragment_ViewBinding from the bound layout and set back to null on
     * unbind.
     */
    @BindView(R.id.tvAppointmentNum)
    TextView tvAppointmentNum;
    @BindView(R.id.tvAppointment)
    TextView tvAppointment;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ivCovert)
    CustomRoundAngleImageView ivCovert;
}
