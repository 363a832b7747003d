/*
 * A RelativeLayout that inflates a two-tab order panel and switches between a "WaiMai" mode (type
 * 1: receipt address row and target time row) and a "ZiTi" mode (type 2: pickup address, pickup
 * time and pickup phone rows). The host fills it through setters, registers an OnViewClickListener
 * and reads the chosen values back through the getters. The view calls back refreshStatus after
 * most state changes. It asks the host for time data through the two time-click callbacks. The two
 * time dialogs take the slot list as an argument instead of loading it themselves.
 */
package com.qf.mika_kungfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseToastActivity;
import com.eb.baselibrary.widget.TriangleView;
import com.eb.baselibrary.widget.TriangleView2;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.bean.TakeOutTimesBean;
import com.qf.mika_kungfu.util.PickViewUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.view.personal.address.SaveReceiptAddressActivity;

import java.util.List;

public class GoodsCarTabViewGroup extends RelativeLayout {

    RelativeLayout rlWaiMai;
    RelativeLayout rlZiti;
    TextView tvWaiMai;
    TextView tvZiTi;
    TriangleView triangleViewZiTi;
    TriangleView2 triangleViewWaiMai;
    /**
     * 预计送达时间
     */
    TextView tvTagetTime;
    TextView tvAddAddress;
    ConstraintLayout clAddress;
    TextView tvName;
    RelativeLayout rlTagetTime;
    /**
     * Zero means no receipt address has been chosen, and the clAddress row branches on it. It is
     * set from UserUtil in init or from setAddAddressResult.
     */
    int addressId;
    TextView tvAddress;
    //自提单时间
    ConstraintLayout clZiTiTime;
    //自提地址
    ConstraintLayout clZiTiAddress;
    /**
     * Holds 1 for WaiMai and 2 for ZiTi and is changed only by showWaiMai and showZiTi. init calls
     * neither, so until the first switch the tab styling and row visibility are whatever the
     * inflated layout declares.
     */
    int type = 1;
    /**
     * May be null; every call through it is guarded by a null check.
     */
    OnViewClickListener onViewClickListener;
    TextView tvZiTiAddress;
    TextView tvZiTiTime;
    ConstraintLayout clPickUpPhone;
    TextView tvZiTiPhone;
    //周期时间 用于下查询
    String org_time;

    //选择完成用于下单的 scheduled_time和pickup_date
    //预约送达时间
    String scheduled_time;
    //自提时间
    String pickup_date;
    //收货人手机号
    String pickup_phone;
    //当前的收货地址
    AddressBean currentAddressBean;
    //商家的地址
    double store_lat;
    double store_lng;

    public GoodsCarTabViewGroup(Context context) {
        this(context, null);
    }

    public GoodsCarTabViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs exactly once per instance.
     */
    public GoodsCarTabViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        // Inflating with a null root ignores the layout root's own layout parameters; addView then
        // attaches the view with default ones.
        View view = from.inflate(R.layout.layout_store_goods_car_tab, null);
        addView(view);

        tvWaiMai = view.findViewById(R.id.tvWaiMai);
        tvZiTi = view.findViewById(R.id.tvZiTi);
        triangleViewZiTi = view.findViewById(R.id.triangleViewZiTi);
        triangleViewWaiMai = view.findViewById(R.id.triangleViewWaiMai);
        tvTagetTime = view.findViewById(R.id.tvTagetTime);
        tvAddAddress = view.findViewById(R.id.tvAddAddress);
        clAddress = view.findViewById(R.id.clAddress);
        tvName = view.findViewById(R.id.tvName);
        rlTagetTime = view.findViewById(R.id.rlTagetTime);
        tvZiTiAddress = view.findViewById(R.id.tvZiTiAddress);
        clZiTiAddress = view.findViewById(R.id.clZiTiAddress);
        clZiTiTime = view.findViewById(R.id.clZiTiTime);
        clPickUpPhone = view.findViewById(R.id.clPickUpPhone);

        tvZiTiTime = view.findViewById(R.id.tvZiTiTime);
        tvZiTiPhone = view.findViewById(R.id.tvZiTiPhone);

        tvAddress = view.findViewById(R.id.tvAddress);

        rlWaiMai = view.findViewById(R.id.rlWaiMai);
        rlZiti = view.findViewById(R.id.rlZiti);

        // This visibility is overwritten below, depending on whether UserUtil holds a selected
        // address.
        tvAddAddress.setVisibility(VISIBLE);
        tvAddAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (currentAddressBean == null) {
                    // Note the argument order: longitude first, then latitude.
                    SaveReceiptAddressActivity.launch(AppManager.getAppManager().currentActivity(), store_lng, store_lat);
                } else {
                    AddressMangeActivity.launch(getContext(), true);
                }
            }
        });


        tvWaiMai.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showWaiMai();
            }
        });

        tvZiTi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showZiTi();
            }
        });

        clAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (addressId == 0) {
                    SaveReceiptAddressActivity.launch(AppManager.getAppManager().currentActivity(), store_lng, store_lat);
                } else {
                    AddressMangeActivity.launch(getContext(), true);
                }
            }
        });
        // The host receives org_time and is expected to supply a slot list, which
        // showExpressTagetTimeDialog accepts.
        tvTagetTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != onViewClickListener) {
                    onViewClickListener.onExpressTagetTimeClick(org_time);
                }
            }
        });

        clZiTiTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != onViewClickListener) {
                    onViewClickListener.onPickUpTimeClick(org_time);
                }
            }
        });
        clPickUpPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPickUpPhoneDialog();
            }
        });


        // Clears the target time label before restoring the saved address state.
        tvTagetTime.setText("");
        // A selected address id of 0 means none is saved. In that case the last located address
        // text is shown, tvName is left untouched and addressId stays 0.
        if (UserUtil.getInstanse().getSelectAddressId() == 0) {
            tvAddAddress.setVisibility(VISIBLE);
            tvAddress.setText(UserUtil.getInstanse().getLastLocationAddress() + UserUtil.getInstanse().getLastLocationAddressRoute());
        } else {
            // INVISIBLE keeps the button's space in the layout, whereas setAddAddressResult uses
            // GONE.
            tvAddAddress.setVisibility(INVISIBLE);
            tvAddress.setText(UserUtil.getInstanse().getSelectAddress() + UserUtil.getInstanse().getSelectAddressName());
            tvName.setText(UserUtil.getInstanse().getSelectAddressNameReceiverName() + " " + UserUtil.getInstanse().getSelectAddressNameReceiverPhone());
            addressId = UserUtil.getInstanse().getSelectAddressId();
        }
    }

    /**
     * Opens a dialog prefilled with the current pickup phone. Confirm checks the text with
     * PhoneUtil.isPhone. On success it writes both the label and pickup_phone, calls refreshStatus
     * and closes the dialog. On failure it shows a toast and leaves the dialog open.
     */
    private void showPickUpPhoneDialog() {
        DialogUtil.showViewDialog(AppManager.getAppManager().currentActivity(), true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_edit_phone;
                    }

                    @Override
                    public void initView(final Dialog dialog, View v) {
                        EditText et = v.findViewById(R.id.et);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);

                        et.setText(tvZiTiPhone.getText().toString());
                        // Places the cursor after the prefilled text.
                        et.setSelection(et.getText().toString().length());
                        tvCancel.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tvConfirm.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (PhoneUtil.isPhone(et.getText().toString())) {

                                    tvZiTiPhone.setText(et.getText().toString());
                                    pickup_phone = et.getText().toString();
                                    if (null != onViewClickListener) {
                                        onViewClickListener.refreshStatus();
                                    }
                                    dialog.dismiss();
                                } else {
                                    // The cast requires the current activity to be a
                                    // BaseToastActivity; any other activity throws
                                    // ClassCastException here.
                                    BaseToastActivity activity = (BaseToastActivity) AppManager.getAppManager().currentActivity();
                                    activity.showToast(getResources().getString(R.string.phone_error));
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
     * refreshStatus fires after a tab switch, a confirmed time, a confirmed phone, setExpressTaget
     * and setPickUpList. It does not fire after setAddAddressResult or setDefPhone.
     */
    public interface OnViewClickListener {
        void refreshStatus();

        void onExpressTagetTimeClick(String time);

        void getPickUpList();

        void onPickUpTimeClick(String time);
    }

    /**
     * Each entry in info is a day, with a display name and a list of slots carrying a time label
     * and a servetime. The left wheel shows days and the right wheel shows that day's slots. Past
     * slots are removed from the caller's own lists, so the argument is changed in place.
     */
    public void showExpressTagetTimeDialog(final List<TakeOutTimesBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_choose_time;
                    }

                    @Override
                    public void initView(final Dialog dialog, View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
                        NumberPickerView picker0 = v.findViewById(R.id.picker0);
                        NumberPickerView picker1 = v.findViewById(R.id.picker1);
                        final String[] displayNames = new String[info.size()];
                        for (int i = 0; i < info.size(); i++) {
                            displayNames[i] = info.get(i).name;
                            // drop time slots that have already passed
                            for (int k = info.get(i).list.size() - 1; k > -1; k--) {
                                // servetime is compared against the current time in seconds, and a
                                // slot equal to now is kept. Example: at 1000 s, slots 900 and
                                // 1200 become just 1200.
                                if (info.get(i).list.get(k).servetime < System.currentTimeMillis() / 1000) {
                                    info.get(i).list.remove(k);
                                }
                            }
                        }
                        // The first day's labels are cached because picker0 starts at index 0.
                        // This requires info to be non-empty, although that day's list may be
                        // empty after filtering.
                        final String[] arrayToDayTimes = new String[info.get(0).list.size()];
                        for (int i = 0; i < info.get(0).list.size(); i++) {
                            arrayToDayTimes[i] = info.get(0).list.get(i).time;
                        }


                        PickViewUtil.showPickDisplayData(picker0, displayNames);
                        PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                        picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                                // Reads picker0.getValue rather than newVal. It rebuilds the right
                                // wheel from the selected day, and index 0 reuses the cached
                                // array.
                                if (picker0.getValue() == 0) {
                                    PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                                } else {
                                    String[] times = new String[info.get(picker0.getValue()).list.size()];
                                    for (int k = 0; k < info.get(picker0.getValue()).list.size(); k++) {
                                        times[k] = info.get(picker0.getValue()).list.get(k).time;
                                    }
                                    PickViewUtil.showPickDisplayData(picker1, times);
                                }
                            }
                        });

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicks are ignored while the selected day has no remaining
                                // slots, so the dialog stays open.
                                if (info.get(picker0.getValue()).list.isEmpty()) {
                                    return;
                                }
                                dialog.dismiss();
                                // The label is the day name, a space and the slot label.
                                // scheduled_time becomes the selected slot's servetime as a
                                // string, for example "1200".
                                tvTagetTime.setText(picker0.getContentByCurrValue()+" " + picker1.getContentByCurrValue());
                                scheduled_time = info.get(picker0.getValue()).list.get(picker1.getValue()).servetime + "";
                                Log.e("xing", "scheduled_time = " + scheduled_time);
                                if (null != onViewClickListener) {
                                    onViewClickListener.refreshStatus();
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
     * Same flow as showExpressTagetTimeDialog, including the in-place removal of past slots. It
     * differs in setting the dialog title and in writing tvZiTiTime and pickup_date instead.
     */
    public void showPickUpTimeDialog(final List<TakeOutTimesBean.DataBean.InfoBean> info) {
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true,
                new DialogUtil.InitDialogView() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_choose_time;
                    }

                    @Override
                    public void initView(final Dialog dialog, View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        TextView tvConfirm = v.findViewById(R.id.tvConfirm);
                        NumberPickerView picker0 = v.findViewById(R.id.picker0);
                        NumberPickerView picker1 = v.findViewById(R.id.picker1);
                        tvTitle.setText(getResources().getString(R.string.select_self_pick_up_time));
                        final String[] displayNames = new String[info.size()];
                        for (int i = 0; i < info.size(); i++) {
                            displayNames[i] = info.get(i).name;
                            // drop time slots that have already passed
                            for (int k = info.get(i).list.size() - 1; k > -1; k--) {
                                if (info.get(i).list.get(k).servetime < System.currentTimeMillis() / 1000) {
                                    info.get(i).list.remove(k);
                                }
                            }
                        }
                        final String[] arrayToDayTimes = new String[info.get(0).list.size()];
                        for (int i = 0; i < info.get(0).list.size(); i++) {
                            arrayToDayTimes[i] = info.get(0).list.get(i).time;
                        }


                        PickViewUtil.showPickDisplayData(picker0, displayNames);
                        PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                        picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

                                if (picker0.getValue() == 0) {
                                    PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                                } else {
                                    String[] times = new String[info.get(picker0.getValue()).list.size()];
                                    for (int k = 0; k < info.get(picker0.getValue()).list.size(); k++) {
                                        times[k] = info.get(picker0.getValue()).list.get(k).time;
                                    }
                                    PickViewUtil.showPickDisplayData(picker1, times);
                                }
                            }
                        });

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (info.get(picker0.getValue()).list.isEmpty()) {
                                    return;
                                }
                                dialog.dismiss();
                                tvZiTiTime.setText(picker0.getContentByCurrValue() +" "+ picker1.getContentByCurrValue());
                                // Stored in the same servetime-string form as scheduled_time.
                                pickup_date = info.get(picker0.getValue()).list.get(picker1.getValue()).servetime + "";

                                Log.e("xing", "pickup_date = " + pickup_date);
                                if (null != onViewClickListener) {
                                    onViewClickListener.refreshStatus();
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
     * Switches to type 2. The ZiTi tab loses its background and gets 15dp text in color_text,
     * while the WaiMai tab gets the rounded background and 13dp text in main_color. The pickup
     * rows are shown and the address and target rows are hidden. refreshStatus runs before the
     * host is asked for the pickup list, so it already sees type 2.
     */
    private void showZiTi() {
        type = 2;
        tvZiTi.setBackground(null);
        tvWaiMai.setBackground(getResources().getDrawable(R.drawable.bg_top_left_radiu8_f6e4ff));
        // dip2px converts dp to pixels, and COMPLEX_UNIT_PX keeps setTextSize from scaling the
        // value a second time.
        tvZiTi.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 15));
        tvWaiMai.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 13));

        triangleViewZiTi.setVisibility(INVISIBLE);
        triangleViewWaiMai.setVisibility(VISIBLE);
        tvWaiMai.setTextColor(getResources().getColor(R.color.main_color));
        tvZiTi.setTextColor(getResources().getColor(R.color.color_text));

        clZiTiAddress.setVisibility(VISIBLE);
        clZiTiTime.setVisibility(VISIBLE);
        clPickUpPhone.setVisibility(VISIBLE);

        clAddress.setVisibility(GONE);
        rlTagetTime.setVisibility(GONE);
        if (null != onViewClickListener) {
            onViewClickListener.refreshStatus();
        }

        getPickUpList();
    }

    private void getPickUpList() {
        if (null != onViewClickListener) {
            onViewClickListener.getPickUpList();
        }
    }

    /**
     * Mirror of showZiTi with type 1. It requests no list from the host.
     */
    private void showWaiMai() {
        type = 1;
        tvWaiMai.setBackground(null);
        tvZiTi.setBackground(getResources().getDrawable(R.drawable.bg_top_right_radiu8_f6e4ff));
        triangleViewZiTi.setVisibility(VISIBLE);
        triangleViewWaiMai.setVisibility(INVISIBLE);
        tvWaiMai.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 15));
        tvZiTi.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 13));

        tvWaiMai.setTextColor(getResources().getColor(R.color.color_text));
        tvZiTi.setTextColor(getResources().getColor(R.color.main_color));

        clAddress.setVisibility(VISIBLE);
        rlTagetTime.setVisibility(VISIBLE);

        clZiTiAddress.setVisibility(GONE);
        clZiTiTime.setVisibility(GONE);
        clPickUpPhone.setVisibility(GONE);
        if (null != onViewClickListener) {
            onViewClickListener.refreshStatus();
        }
    }

    /**
     * Stores the given time both as scheduled_time, which getScheduled_time returns, and as
     * org_time, which the time-click callbacks pass on.
     */
    public void setExpressTaget(String taget, String scheduled_time) {
        XUtil.setText(tvTagetTime, taget);
        this.scheduled_time = scheduled_time;
        Log.e("xing", "setExpressTaget scheduled_time = " + this.scheduled_time);
        this.org_time = scheduled_time;
        if (null != onViewClickListener) {
            onViewClickListener.refreshStatus();
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Only the address field of pickList_data is used, and pickList_data must be non-null.
     */
    public void setPickUpList(StoreDetailBean.DataBean.InfoBean pickList_data) {
        if (tvZiTiAddress != null) {
            tvZiTiAddress.setText(pickList_data.address);
        }
        if (null != onViewClickListener) {
            onViewClickListener.refreshStatus();
        }
    }


    public int getAddressId() {
        return addressId;
    }

    /**
     * The id is parsed with Integer.valueOf, which throws NumberFormatException for non-numeric
     * text. This method neither calls refreshStatus nor writes to UserUtil.
     */
    public void setAddAddressResult(AddressBean data) {
        currentAddressBean = data;
        addressId = Integer.valueOf(data.id);
        tvAddAddress.setVisibility(GONE);
        tvAddress.setText(data.place + data.addr);
        tvName.setText(data.name + " " + data.mobile);
    }

    /**
     * Returns 1 or 2, matching the last call to showWaiMai or showZiTi, or 1 if neither has been
     * called.
     */
    public int getType() {
        return type;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public String getPickup_date() {
        return pickup_date;
    }

    public String getPickup_phone() {
        return pickup_phone;
    }

    public void setStoreLocation(double store_lng, double store_lat) {
        this.store_lng = store_lng;
        this.store_lat = store_lat;
    }

    /**
     * Sets the label and pickup_phone directly, without the PhoneUtil check or refreshStatus that
     * the dialog applies.
     */
    public void setDefPhone(String phone) {
        tvZiTiPhone.setText(phone);
        pickup_phone = phone;
    }

    /**
     * Hides the ZiTi tab and forces WaiMai mode, so type cannot remain 2 with that tab hidden.
     */
    public void hideZiti() {
        rlZiti.setVisibility(GONE);
        showWaiMai();
    }
    /**
     * Hides the WaiMai tab and forces ZiTi mode. Through showZiTi, this also asks the host for the
     * pickup list.
     */
    public void hideWaimai() {
        rlWaiMai.setVisibility(GONE);
        showZiTi();
    }
}
