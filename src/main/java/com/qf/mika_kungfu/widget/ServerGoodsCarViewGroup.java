/*
 * Renders and holds the address, service-time and pickup-phone section of the service-goods cart,
 * switching its layout between type 5 (to-store service) and every other type (to-home service).
 * The host sets the type, store coordinates, store info, reservation time and address results; the
 * view keeps the chosen state in scheduled_time, pickup_phone and currentAddressBean. Tapping the
 * time row only notifies the host, which is expected to fetch slots and call
 * showExpressTagetTimeDialog. Each state change that can affect submission calls refreshStatus on
 * the listener, and the host checks isCanNext and reads the getters before placing the order.
 */
package com.qf.mika_kungfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseToastActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.view.personal.address.SaveReceiptAddressActivity;

import java.util.List;

/**
 *  功能作用：服务商品 购物车 地址布局
 **/
public class ServerGoodsCarViewGroup extends RelativeLayout {

    /**
     * Bound in init from the inflated layout; non-null from the end of the constructor on.
     */
    ImageView ivLocation;
    ImageView ivPhone;
    ImageView ivArrow;
    TextView tvType;
    TextView tvTypeTime;
    TextView tvTagetTime;
    TextView tvAddAddress;
    ConstraintLayout clAddress;
    TextView tvName;
    RelativeLayout rlTagetTime;
    TextView tvAddress;
    ConstraintLayout clPickUpPhone;

    /**
     * Store coordinates handed to the new-address screen when the user has no address yet.
     */
    double store_lng, store_lat;

    TextView tvZiTiPhone;
    /**
     * 5 selects the to-store layout and rules; any other value uses the to-home rules.
     */
    int serviceGoodsType;
    AddressBean currentAddressBean;     //当前用户选择的地址
    String pickup_phone = "";   //到岗自提使用的手机号
    String scheduled_time;      //原始的时间格式 便于传给后台


    /**
     * Dialed by the phone icon; filled by setPickUpList.
     */
    String storePhone;
    boolean isReserve;         //是否是预约单
    /**
     * Last real_time given to setExpressTaget, passed back to the host when the time row is
     * tapped.
     */
    String org_time;
    /**
     * Store details shown on the map screen; set by setPickUpList.
     */
    StoreDetailBean.DataBean.InfoBean infoBean;

    public ServerGoodsCarViewGroup(Context context) {
        this(context, null);
    }

    public ServerGoodsCarViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServerGoodsCarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with a null parent, so the XML root's layout params are dropped; the next line
        // sets full width and wrapped height explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_server_goods_car_address, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);

        ivLocation = view.findViewById(R.id.ivLocation);
        ivPhone = view.findViewById(R.id.ivPhone);
        ivArrow = view.findViewById(R.id.ivArrow);
        tvType = view.findViewById(R.id.tvType);
        tvTypeTime = view.findViewById(R.id.tvTypeTime);
        tvTagetTime = view.findViewById(R.id.tvTagetTime);
        tvAddAddress = view.findViewById(R.id.tvAddAddress);
        clAddress = view.findViewById(R.id.clAddress);
        tvName = view.findViewById(R.id.tvName);
        rlTagetTime = view.findViewById(R.id.rlTagetTime);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvZiTiPhone = view.findViewById(R.id.tvZiTiPhone);

        tvAddAddress.setVisibility(View.VISIBLE);
        clAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // A reservation (setRegularTime) locks the address, so taps are ignored.
                if (isReserve){
                    return;
                }
                // With no address yet, open the create-address screen at the store position;
                // otherwise open the address manager with a true flag.
                if (currentAddressBean == null) {
                    SaveReceiptAddressActivity.launch(AppManager.getAppManager().currentActivity(), store_lng, store_lat);
                } else {
                    AddressMangeActivity.launch(getContext(), true);
                }
            }
        });
        tvTagetTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The view only forwards org_time; building the slot picker is left to the host
                // via showExpressTagetTimeDialog.
                if (onViewClickListener != null) {
                    onViewClickListener.onExpressTagetTimeClick(org_time);
                }
            }
        });

        ivLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads infoBean, so setPickUpList must have run before this icon is tapped.
                StoreLocationMapActivity.launch(AppManager.getAppManager().currentActivity(), infoBean.lat, infoBean.lng, infoBean.name, infoBean.address);
            }
        });

        ivPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the current activity to be a FragmentActivity; the call is made only
                // when permission is granted and refusal does nothing.
                PermissionUtil.getPhonePermission((FragmentActivity)AppManager.getAppManager().currentActivity(), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void allow() {
                        Util.call(getContext(), storePhone);
                    }

                    @Override
                    public void refuse() {

                    }
                });
            }
        });

        clPickUpPhone = view.findViewById(R.id.clPickUpPhone);
        clPickUpPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showPickUpPhoneDialog();
            }
        });
        tvTagetTime.setText("");
    }

    /**
     * Bottom dialog with two pickers: day names in picker0 and the time slots of the selected day
     * in picker1; confirming stores the slot's servetime as scheduled_time.
     */
    public void showExpressTagetTimeDialog(List<TakeOutTimesBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                TextView topTv;
                TextView tvConfirm;
                NumberPickerView picker0;
                NumberPickerView picker1;

                topTv = view.findViewById(R.id.tvTitle);
                tvConfirm = view.findViewById(R.id.tvConfirm);
                picker0 = view.findViewById(R.id.picker0);
                picker1 = view.findViewById(R.id.picker1);
                topTv.setText(getResources().getString(R.string.select_service_time));
                //设置默认title
                String[] arrayDayTitle = new String[info.size()];
                // Fills the day titles and drops past slots from the passed lists in place. The
                // inner loop runs backwards so remove(k) never shifts an index still to be
                // visited: with three slots where 0 and 1 are past, k=2 is kept, k=1 and k=0 are
                // removed, leaving one.
                for (int i = 0; i < info.size(); i++) {
                    arrayDayTitle[i] = info.get(i).name;
                    //动态移除比当前时间小的预约时间
                    for (int k = info.get(i).list.size() - 1; k > -1; k--) {
                        // servetime is compared with the current time divided by 1000, so it is in
                        // epoch seconds.
                        if (info.get(i).list.get(k).servetime < System.currentTimeMillis() / 1000) {
                            info.get(i).list.remove(k);
                        }
                    }
                }
                //设置默认数据
                String[] arrayToDayTimes = new String[info.get(0).list.size()];
                for (int i = 0; i < info.get(0).list.size(); i++) {
                    arrayToDayTimes[i] = info.get(0).list.get(i).time;
                }

                PickViewUtil.showPickDisplayData(picker0, arrayDayTitle);
                PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        // Day 0 reuses the cached array; any other day rebuilds its time strings
                        // from its pruned list.
                        if (picker0.getValue() == 0) {
                            PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                        } else {
                            String[] arrayDayTime = new String[info.get(picker0.getValue()).list.size()];
                            for (int i = 0; i < info.get(picker0.getValue()).list.size(); i++) {
                                arrayDayTime[i] = info.get(picker0.getValue()).list.get(i).time;
                            }
                            PickViewUtil.showPickDisplayData(picker1, arrayDayTime);
                        }
                    }
                });
                tvConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A day with no slots left after pruning cannot be confirmed; the dialog
                        // stays open.
                        if (info.get(picker0.getValue()).list.isEmpty()) {
                            return;
                        }
                        dialog.dismiss();
                        // Display text is the day title and the slot time joined by a space.
                        String time = picker0.getContentByCurrValue() + " " + picker1.getContentByCurrValue();
                        tvTagetTime.setText(time);
                        // The raw servetime seconds, as a string, become the value the order
                        // sends.
                        scheduled_time = "" + info.get(picker0.getValue()).list.get(picker1.getValue()).servetime;
                        if (onViewClickListener != null) {
                            onViewClickListener.refreshStatus();
                        }
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_choose_time;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Resets the time row to its prompt text. For type 5 scheduled_time is left as it was, so the
     * user still has to pick; for other types real_time becomes scheduled_time at once.
     */
    public void setExpressTaget(String targetTime, String real_time) {
        Log.e("dev", "http setExpressTaget " + real_time);
        if (serviceGoodsType == 5) {
            XUtil.setText(tvTagetTime, getResources().getString(R.string.select_to_store_time));
        } else {
            XUtil.setText(tvTagetTime, getResources().getString(R.string.select_appointment_time));
            scheduled_time = real_time;
        }
        org_time = real_time;
        if (onViewClickListener != null) {
            onViewClickListener.refreshStatus();
        }
    }

    /**
     * Optional; every notification checks for null first.
     */
    OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * The address line is place and addr joined without a separator, and the receiver's mobile is
     * shown in the pickup-phone row, though pickup_phone itself is not changed.
     */
    public void setAddAddressResult(AddressBean addressBean) {
        Log.e("dev", "setAddAddressResult " + addressBean.toString());
        currentAddressBean = addressBean;
        tvAddAddress.setVisibility(View.GONE);
        tvAddress.setText(addressBean.place + addressBean.addr);
        tvName.setText(addressBean.name + " " + addressBean.mobile);
        tvZiTiPhone.setText(addressBean.mobile);
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public void setStoreLocation(double lng, double lat) {
        store_lng = lng;
        store_lat = lat;
    }

    /**
     * Type 5 shows the store's phone, map and pickup-phone controls and hides the receiver name;
     * the arrow is INVISIBLE so it still takes its space. Other types load the user's saved
     * selection from UserUtil.
     */
    public void setServiceGoodsType(int type) {
        serviceGoodsType = type;
        if (type == 5) {//到店定制 就需要调整UI
            tvType.setText(getResources().getString(R.string.to_store_server));
            tvTypeTime.setText(getResources().getString(R.string.to_store_time));
            // Keeps the formatted reservation time set by setRegularTime instead of replacing it
            // with the prompt.
            if (!isReserve){
                XUtil.setText(tvTagetTime, getResources().getString(R.string.select_to_store_time));
            }
            ivPhone.setVisibility(View.VISIBLE);
            ivLocation.setVisibility(View.VISIBLE);
            clPickUpPhone.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.INVISIBLE);
            tvName.setVisibility(View.GONE);
        } else {
            tvType.setText(getResources().getString(R.string.to_home_server));
            tvTypeTime.setText(getResources().getString(R.string.service_time));
            clPickUpPhone.setVisibility(View.GONE);

            // A saved id of 0 means no selected address: the last located address is shown as
            // text, and the add prompt is made visible only if its own text is empty.
            if (UserUtil.getInstanse().getSelectAddressId() == 0) {
                tvAddress.setText(UserUtil.getInstanse().getLastLocationAddress() + UserUtil.getInstanse().getLastLocationAddressRoute());
                if (TextUtils.isEmpty(tvAddAddress.getText().toString())) {
                    tvAddAddress.setVisibility(View.VISIBLE);
                }
            } else {
                // Rebuilds an AddressBean from the saved selection so getAddressId and the
                // address-manager branch work without setAddAddressResult being called.
                tvAddAddress.setVisibility(View.INVISIBLE);
                tvName.setText(UserUtil.getInstanse().getSelectAddressNameReceiverName() + " " + UserUtil.getInstanse().getSelectAddressNameReceiverPhone());
                tvAddress.setText(UserUtil.getInstanse().getSelectAddress() + UserUtil.getInstanse().getSelectAddressName());

                AddressBean bean = new AddressBean();
                bean.place = UserUtil.getInstanse().getSelectAddress();
                bean.addr = UserUtil.getInstanse().getSelectAddressName();
                bean.name = UserUtil.getInstanse().getSelectAddressNameReceiverName();
                bean.mobile = UserUtil.getInstanse().getSelectAddressNameReceiverPhone();
                bean.id = UserUtil.getInstanse().getSelectAddressId() + "";
                currentAddressBean = bean;
            }
        }
    }

    /**
     * Edit dialog prefilled with the shown phone and the cursor at its end. Confirm accepts only
     * input passing PhoneUtil.isPhone; otherwise it shows a toast, which needs a
     * BaseToastActivity, and stays open.
     */
    private void showPickUpPhoneDialog() {
        DialogUtil.showViewDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                EditText et;
                TextView tvCancel;
                TextView tvConfirm;
                et = view.findViewById(R.id.et);
                tvCancel = view.findViewById(R.id.tv_cancel);
                tvConfirm = view.findViewById(R.id.tv_confirm);
                et.setText(tvZiTiPhone.getText().toString());
                et.setSelection(et.getText().toString().length());
                tvCancel.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (PhoneUtil.isPhone(et.getText().toString())) {
                            tvZiTiPhone.setText(et.getText().toString());
                            pickup_phone = et.getText().toString();
                            if (onViewClickListener != null) {
                                onViewClickListener.refreshStatus();
                            }
                            dialog.dismiss();
                        } else {
                            ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showToast(getResources().getString(R.string.phone_error));
                        }
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_edit_phone;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * For type 5 the address row shows the store address, so setServiceGoodsType should be called
     * first; the store phone is stored for every type.
     */
    public void setPickUpList(StoreDetailBean.DataBean.InfoBean info) {
        Log.e("http", "setPickUpList ");
        infoBean = info;
        storePhone = info.phone;
        if (serviceGoodsType == 5) {
            tvAddAddress.setVisibility(View.INVISIBLE);
            tvAddress.setText(info.address);
        }
        if (onViewClickListener != null) {
            onViewClickListener.refreshStatus();
        }
    }

    public String getPickup_phone() {
        return pickup_phone;
    }

    public void setPickup_phone(String pickup_phone) {
        this.pickup_phone = pickup_phone;
    }

    /**
     * Without a scheduled_time this returns false with no tip, whatever isShowTip says. Type 5
     * also needs pickup_phone; other types need non-empty receiver-name text. Example: a to-home
     * order with a time but no selected address has an empty name row, so it returns false.
     */
    public boolean isCanNext(boolean isShowTip) {
        Log.e("dev", "isCanNext scheduled_time = " + scheduled_time + "    serviceGoodsType = " + serviceGoodsType + "    pickup_phone " + pickup_phone);
        if (TextUtils.isEmpty(scheduled_time)) {
            return false;
        }
        if (serviceGoodsType == 5) {
            if (TextUtils.isEmpty(scheduled_time) || TextUtils.isEmpty(pickup_phone)){
                if (isShowTip){
                    ((BaseToastActivity)AppManager.getAppManager().currentActivity()).showTipToast(getResources().getString(R.string.select_time_or_phone));
                }
                return false;
            }
        } else {
            if (TextUtils.isEmpty(tvName.getText().toString())) {
                if (isShowTip){
                    ((BaseToastActivity)AppManager.getAppManager().currentActivity()).showTipToast(getResources().getString(R.string.input_contact));
                }
                return false;
            }
        }
        return true;
    }

    public int getType(){
        return serviceGoodsType;
    }

    /**
     * Null for type 5. Otherwise it reads currentAddressBean, which only setAddAddressResult or a
     * saved selection in setServiceGoodsType fills.
     */
    public String getAddressId(){
        Log.e("http", "getAddressId serviceGoodsType " + serviceGoodsType);
        if (serviceGoodsType == 5){
            return null;
        }else {
            return currentAddressBean.id;
        }
    }

    /**
     * Marks the order as a reservation, which blocks address changes and disables the time row.
     * The reserved time is also the scheduled time sent with the order.
     */
    public void setRegularTime(long time){
        isReserve = true;
        scheduled_time = "" + time;
        tvTagetTime.setText(TimeUtil.timeToData(time, "yyyy-MM-dd HH:mm"));
        // A disabled view does not dispatch clicks, so the host is no longer asked for slots.
        tvTagetTime.setEnabled(false);
    }

    /**
     * Changes only the shown text; isCanNext checks pickup_phone, which is set through
     * setPickup_phone or the edit dialog.
     */
    public void setPhone(String phone){
        tvZiTiPhone.setText(phone);
    }

    /**
     * Host callbacks; the view keeps the state and the host drives data loading and the submit
     * button.
     */
    public interface OnViewClickListener {
        /**
         * 点击预约时间的回调
         */
        void onExpressTagetTimeClick(String time);

        /**
         * Fired after the time, pickup phone or store info changes, so the host can re-run
         * isCanNext.
         */
        void refreshStatus();
    }
}
