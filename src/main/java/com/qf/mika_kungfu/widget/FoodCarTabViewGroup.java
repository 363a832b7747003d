/*
 * Builds a compound view that switches a cart screen between two order modes: type 1 (WaiMai)
 * shows the delivery address and target time rows, and type 2 (ZiTi) shows pickup address, phone,
 * name, headcount, date and time rows. The constructor inflates the layout, wires every click and
 * sets up the date and time lists. Callers then feed data in through setDateTime, setExpressTaget,
 * setPickUpList, setAddAddressResult and setDefPhone, and read the user's choices back through the
 * getters. A registered OnViewClickListener receives refreshStatus after most changes, plus
 * getPickUpList whenever the ZiTi mode is shown, so it should be set before the user interacts.
 */
package com.qf.mika_kungfu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.bumptech.glide.Glide;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.util.TimeUtil;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 快餐外卖自提切换
 */

public class FoodCarTabViewGroup extends RelativeLayout {

    /**
     * View references bound once in init from the inflated layout; the pickup rows below are shown
     * or hidden together by showZiTi and showWaiMai.
     */
    RelativeLayout rlConfirmAddress;
    ImageView ivDelliver;
    TextView tvWaiMai, tvZiTi;
    TriangleView triangleViewZiTi;
    TriangleView2 triangleViewWaiMai;
    TextView tvTagetTime, tvAddAddress, tvAddress, tvName;
    ConstraintLayout clAddress;
    RelativeLayout rlTagetTime, rlGroup, rlDelivery;
    //自提
    ConstraintLayout clZiTiAddress, clPickUpPhone, clPickUpName, clPickUpNum, clPickUpDate, clPickUpTime;
    TextView tvGroupName, tvZiTiPhone, tvZiTiAddress, tvUserSub, tvUserAdd, tvUserNum;
    RecyclerView recyclerViewDate, recyclerViewTime;

    /**
     * Both adapters render the lists declared below, which are only mutated in place and followed
     * by notifyDataSetChanged, never reassigned after init.
     */
    CommonAdapter<GroupDate> adapterDate;
    CommonAdapter<StoreDetailBean.DataBean.InfoBean.GroupTimesBean> adapterTime;
    List<GroupDate> listDate;
    List<StoreDetailBean.DataBean.InfoBean.GroupTimesBean> listTime;
    /**
     * Holds every slot passed to setDateTime, shown for any day other than today.
     */
    List<StoreDetailBean.DataBean.InfoBean.GroupTimesBean> listTimeAll;//从0点到最后的时间
    /**
     * Holds the same slot objects as listTimeAll, limited to those whose start is at or after the
     * current minute of the day, so clearing a flag in one list clears it in the other.
     */
    List<StoreDetailBean.DataBean.InfoBean.GroupTimesBean> listTimeToday;//当前时间到最后的时间 小于当前时间的不显示
    OnViewClickListener onViewClickListener;

    /**
     * Selected values the caller reads through the getters; each stays null until a dialog, list
     * tap or setter fills it.
     */
    String scheduled_time, pickup_time, pickup_date, pickup_name, pickup_phone;
    /**
     * Set only by setExpressTaget and handed back on a time-row tap, so the dialog overwriting
     * scheduled_time leaves it unchanged.
     */
    String org_time;//期望送达时间，未转换成时间戳的
    AddressBean currentAddressBean;

    /**
     * 1 by default; changes only on a tab tap or setType(2), always before the mode is redrawn.
     */
    int type = 1;
    /**
     * 0 means no address chosen; filled from the saved selection in init or from
     * setAddAddressResult.
     */
    int addressId;//当前选择的地址id

    double store_lat, store_lng;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public FoodCarTabViewGroup(Context context) {
        this(context, null);
    }

    public FoodCarTabViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodCarTabViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflates with a null root and then adds the view, so the child gets this RelativeLayout's
     * default layout params rather than any declared on the layout's root.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_food_goods_car_tab, null);
        addView(view);
        rlConfirmAddress = view.findViewById(R.id.rlConfirmAddress);
        ivDelliver = view.findViewById(R.id.ivDelliver);
        tvWaiMai = view.findViewById(R.id.tvWaiMai);
        tvZiTi = view.findViewById(R.id.tvZiTi);
        triangleViewZiTi = view.findViewById(R.id.triangleViewZiTi);
        triangleViewWaiMai = view.findViewById(R.id.triangleViewWaiMai);
        tvTagetTime = view.findViewById(R.id.tvTagetTime);
        tvAddAddress = view.findViewById(R.id.tvAddAddress);
        clAddress = view.findViewById(R.id.clAddress);
        tvName = view.findViewById(R.id.tvName);
        rlTagetTime = view.findViewById(R.id.rlTagetTime);

        //自提
        tvZiTiAddress = view.findViewById(R.id.tvZiTiAddress);
        rlDelivery = view.findViewById(R.id.rlDelivery);
        rlGroup = view.findViewById(R.id.rlGroup);
        clZiTiAddress = view.findViewById(R.id.clZiTiAddress);
        clPickUpPhone = view.findViewById(R.id.clPickUpPhone);
        clPickUpName = view.findViewById(R.id.clPickUpName);
        clPickUpNum = view.findViewById(R.id.clPickUpNum);
        tvGroupName = view.findViewById(R.id.tvGroupName);
        tvZiTiPhone = view.findViewById(R.id.tvZiTiPhone);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvUserAdd = view.findViewById(R.id.tvUserAdd);
        tvUserSub = view.findViewById(R.id.tvUserSub);
        tvUserNum = view.findViewById(R.id.tvUserNum);
        clPickUpDate = view.findViewById(R.id.clPickUpDate);
        recyclerViewDate = view.findViewById(R.id.recyclerViewDate);
        clPickUpTime = view.findViewById(R.id.clPickUpTime);
        recyclerViewTime = view.findViewById(R.id.recyclerViewTime);


        // Both lists and adapters must exist before setDateTime runs, since it calls
        // notifyDataSetChanged on them.
        initRecyclerViewDate();

        initRecyclerViewTime();

        // Posting defers the GIF load until the view is attached and has a size.
        ivDelliver.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(getContext()).asGif().load(R.drawable.icon_delivery_gif).into(ivDelliver);
            }
        });
        tvUserAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the counter's current text and clamps it to 1..99: at 99 a plus tap does
                // nothing, at 1 a minus tap does nothing, otherwise it steps by one. getPickup_Num
                // returns this same text.
                int num = Integer.valueOf(tvUserNum.getText().toString());
                if (num == 99) {
                    return;
                }
                tvUserNum.setText((num + 1) + "");
            }
        });
        tvUserSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(tvUserNum.getText().toString());
                if (num == 1) {
                    return;
                }
                tvUserNum.setText((num - 1) + "");
            }
        });

        // Made visible here, then overridden below by the saved-address check.
        tvAddAddress.setVisibility(View.VISIBLE);
        // The add prompt, the confirmed address row and clAddress all open the same address
        // screen; the chosen address comes back through setAddAddressResult.
        tvAddAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AddressMangeActivity.launch(getContext(), true);
            }
        });

        rlConfirmAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AddressMangeActivity.launch(getContext(), true);
            }
        });

        tvWaiMai.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // type is set before showWaiMai so the refreshStatus it triggers already sees the
                // new mode.
                type = 1;
                showWaiMai();
            }
        });

        tvZiTi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // type is set before showZiTi so both refreshStatus and the pickup-list request
                // see mode 2.
                type = 2;
                showZiTi();
            }
        });

        clAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AddressMangeActivity.launch(getContext(), true);
            }
        });

        tvTagetTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onViewClickListener != null) {
                    // Passes org_time, the raw value from setExpressTaget, not a time picked later
                    // in the dialog.
                    onViewClickListener.onExpressTagetTimeClick(org_time);
                }

            }
        });

        clPickUpPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPickUpPhoneDialog();
            }
        });

        clPickUpName.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPickUpNameDialog();
            }
        });

        tvTagetTime.setText("");        //目前不显示当前时间，和数据

        // A saved id of 0 means no address yet: show the add prompt and hide the confirmed row.
        // Otherwise the saved address, receiver name and phone fill the row, and the prompt
        // becomes INVISIBLE, keeping its space, whereas setAddAddressResult uses GONE.
        if (UserUtil.getInstanse().getSelectAddressId() == 0) {
            tvAddAddress.setVisibility(View.VISIBLE);
            rlConfirmAddress.setVisibility(View.GONE);
        } else {
            tvAddAddress.setVisibility(View.INVISIBLE);
            tvAddress.setText(UserUtil.getInstanse().getSelectAddressName());
            tvName.setText(UserUtil.getInstanse().getSelectAddressNameReceiverName() + " " + UserUtil.getInstanse().getSelectAddressNameReceiverPhone());
            addressId = UserUtil.getInstanse().getSelectAddressId();
            rlConfirmAddress.setVisibility(View.VISIBLE);
        }

        // The font is read from the current activity's assets on each construction and applied
        // only to the time, address and name texts.
        Typeface typeface = Typeface.createFromAsset(AppManager.getAppManager().currentActivity().getAssets(), "Nexa-Heavy.ttf");
        tvTagetTime.setTypeface(typeface);
        tvAddress.setTypeface(typeface);
        tvName.setTypeface(typeface);
    }

    /**
     * Horizontal strip of pickup time slots; all three time lists are created here, and listTime
     * is the one the adapter displays.
     */
    private void initRecyclerViewTime() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTime.setLayoutManager(linearLayoutManager);
        recyclerViewTime.setNestedScrollingEnabled(false);
        listTime = new ArrayList<>();
        listTimeAll = new ArrayList<>();
        listTimeToday = new ArrayList<>();
        adapterTime = new CommonAdapter<StoreDetailBean.DataBean.InfoBean.GroupTimesBean>(getContext(), R.layout.item_goods_car_time, listTime) {
            @Override
            protected void convert(ViewHolder holder, StoreDetailBean.DataBean.InfoBean.GroupTimesBean o, int i) {
                // A checked slot gets white text on the main-colour background; any other gets
                // grey text and no background.
                if (o.isCheck) {
                    holder.setTextColor(R.id.tvTime, getResources().getColor(R.color.white));
                    holder.setBackgroundRes(R.id.rlRoot, R.drawable.bg_radiu5_main);
                } else {
                    holder.setTextColor(R.id.tvTime, Color.parseColor("#616163"));
                    holder.setBackgroundRes(R.id.rlRoot, 0);
                }
                // Shows the start-end range, while a tap stores only start_txt in pickup_time.
                holder.setText(R.id.tvTime, o.start_txt + "-" + o.end_txt);
            }
        };
        recyclerViewTime.setAdapter(adapterTime);

        adapterTime.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Slots with isopen 0 cannot be chosen: a toast is shown and the current selection
                // and pickup_time stay as they were.
                if (listTime.get(position).isopen == 0) {
                    ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showTipToast(getResources().getString(R.string.this_time_no_open));
                    return;
                }
                // Single selection: only the tapped index keeps isCheck true.
                for (int i = 0; i < listTime.size(); i++) {
                    listTime.get(i).isCheck = position == i;
                }
                adapterTime.notifyDataSetChanged();
                pickup_time = listTime.get(position).start_txt;

            }
        });
    }

    private void initRecyclerViewDate() {
        // Five columns match the five days setDateTime always builds, keeping them on one row.
        recyclerViewDate.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerViewDate.setNestedScrollingEnabled(false);
        listDate = new ArrayList<>();
        adapterDate = new CommonAdapter<GroupDate>(getContext(), R.layout.item_goods_car_date, listDate) {
            @Override
            protected void convert(ViewHolder holder, GroupDate o, int i) {
                // Checked day: white week and day text on the main-colour background; otherwise
                // grey week text and dark day text.
                if (o.isCheck) {
                    holder.setTextColor(R.id.tvWeek, getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvDay, getResources().getColor(R.color.white));
                    holder.setBackgroundRes(R.id.llRoot, R.drawable.bg_radiu5_main);
                } else {
                    holder.setTextColor(R.id.tvWeek, Color.parseColor("#616163"));
                    holder.setTextColor(R.id.tvDay, Color.parseColor("#181818"));
                    holder.setBackgroundRes(R.id.llRoot, 0);
                }
                holder.setText(R.id.tvWeek, o.week);
                holder.setText(R.id.tvDay, o.date);
            }
        };
        recyclerViewDate.setAdapter(adapterDate);

        adapterDate.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //控制日期
                for (int i = 0; i < listDate.size(); i++) {
                    listDate.get(i).isCheck = position == i;
                }
                adapterDate.notifyDataSetChanged();
                pickup_date = listDate.get(position).dateAll;

                //控制时间
                listTime.clear();
                for (int i = 0; i < listTimeAll.size(); i++) {
                    listTimeAll.get(i).isCheck = false;
                }
                for (int i = 0; i < listTimeToday.size(); i++) {
                    listTimeToday.get(i).isCheck = false;
                }
                // Index 0 is today, built with offset 0 in setDateTime, so only slots still ahead
                // of the current minute are offered; any other day offers all slots.
                if (position == 0) {
                    listTime.addAll(listTimeToday);
                } else {
                    listTime.addAll(listTimeAll);
                }
                // The first listed slot is auto-selected; if the list is empty, pickup_time keeps
                // whatever value it held before.
                if (listTime.size() > 0) {
                    listTime.get(0).isCheck = true;
                    pickup_time = listTime.get(0).start_txt;
                }
                adapterTime.notifyDataSetChanged();
                Log.e("xing", "pickup_date " + pickup_date);

            }
        });
    }

    //设置取货昵称
    private void showPickUpNameDialog() {
        // Opens the name dialog prefilled with the name currently shown, with the cursor at its
        // end.
        DialogUtil.showViewDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_edit_name;
            }

            @Override
            public void initView(final Dialog dialog, View view) {
                final EditText et = view.findViewById(R.id.et);
                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                et.setText(tvGroupName.getText().toString());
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
                        // Empty input shows a toast and leaves the dialog open; non-empty input
                        // updates the row and pickup_name, notifies the listener and closes.
                        if (!TextUtils.isEmpty(et.getText().toString())) {
                            tvGroupName.setText(et.getText().toString());
                            pickup_name = et.getText().toString();
                            if (onViewClickListener != null) {
                                onViewClickListener.refreshStatus();
                            }
                            dialog.dismiss();
                        } else {
                            ((BaseToastActivity) AppManager.getAppManager().currentActivity()).showToast(getResources().getString(R.string.input_name));
                        }
                    }
                });
            }
        });
    }

    //电话号码
    private void showPickUpPhoneDialog() {
        // Phone dialog, prefilled the same way from the shown pickup phone.
        DialogUtil.showViewDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_edit_phone;
            }

            @Override
            public void initView(final Dialog dialog, View view) {
                final EditText et = view.findViewById(R.id.et);
                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                et.setText(tvZiTiPhone.getText().toString());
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
                        // Only input accepted by PhoneUtil.isPhone updates the row and
                        // pickup_phone; anything else shows an error toast and the dialog stays
                        // open.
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
        });
    }

    //期望送达时间
    public void showExpressTagetTimeDialog(final List<TakeOutTimesBean.DataBean.InfoBean> info) {
        // Bottom sheet with a day picker and a time picker built from the given list, which must
        // hold at least one day because index 0 is read directly.
        DialogUtil.showBottomToTopDialog(AppManager.getAppManager().currentActivity(), true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_choose_time;
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void initView(final Dialog dialog, View view) {
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                TextView tvConfirm = view.findViewById(R.id.tvConfirm);

                final NumberPickerView picker0 = view.findViewById(R.id.picker0);
                final NumberPickerView picker1 = view.findViewById(R.id.picker1);
                String[] arrayDay = new String[info.size()];
                // Each day name goes to the day picker, and every entry whose servetime in seconds
                // is already past is removed from the caller's list in place. Walking backwards
                // keeps indexes valid: with now at 1000 s and entries 900, 1100, 950, index 2
                // (950) and index 0 (900) go and 1100 stays.
                for (int i = 0; i < info.size(); i++) {
                    arrayDay[i] = info.get(i).name;
                    for (int j = info.get(i).list.size() - 1; j > -1; j--) {
                        if (info.get(i).list.get(j).servetime < (System.currentTimeMillis() / 1000)) {
                            info.get(i).list.remove(j);
                        }
                    }
                }

                // The time picker starts with the first day's remaining times, matching the day
                // picker's initial value.
                String[] arrayToDayTimes = new String[info.get(0).list.size()];
                for (int i = 0; i < info.get(0).list.size(); i++) {
                    arrayToDayTimes[i] = info.get(0).list.get(i).time;
                }

                PickViewUtil.showPickDisplayData(picker0, arrayDay);
                PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);


                picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                        // Day 0 reuses the array built above; other days build one from that day's
                        // already filtered list.
                        if (picker0.getValue() == 0) {
                            PickViewUtil.showPickDisplayData(picker1, arrayToDayTimes);
                        } else {
                            String[] time = new String[info.get(picker0.getValue()).list.size()];
                            for (int i = 0; i < info.get(picker0.getValue()).list.size(); i++) {
                                time[i] = info.get(picker0.getValue()).list.get(i).time;
                            }
                            PickViewUtil.showPickDisplayData(picker1, time);
                        }
                    }
                });

                tvConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first; if the chosen day has no times left, nothing is
                        // stored and the listener is not notified.
                        dialog.dismiss();
                        if (info.get(picker0.getValue()).list.isEmpty()) {
                            return;
                        }
                        tvTagetTime.setText(picker0.getContentByCurrValue() + " " + picker1.getContentByCurrValue());

                        // picker1's value indexes the chosen day's list, and its servetime in
                        // seconds becomes scheduled_time as a string; org_time is not touched.
                        scheduled_time = info.get(picker0.getValue()).list.get(picker1.getValue()).servetime + "";

                        Log.e("xing", "scheduled_time = " + scheduled_time);
                        if (onViewClickListener != null) {
                            onViewClickListener.refreshStatus();
                        }
                    }
                });

            }
        });
    }

    /**
     * Switches to mode 2: restyles the tabs, shows the six pickup rows, hides the address and
     * target time rows, notifies refreshStatus, then asks the listener for pickup data.
     */
    private void showZiTi() {
        tvZiTi.setBackground(null);
        tvWaiMai.setBackground(getResources().getDrawable(R.drawable.bg_top_left_radiu8_f6e4ff));
        tvZiTi.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 15));
        tvWaiMai.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 13));
        triangleViewZiTi.setVisibility(View.INVISIBLE);
        triangleViewWaiMai.setVisibility(View.VISIBLE);
        tvWaiMai.setTextColor(getResources().getColor(R.color.main_color));
        tvZiTi.setTextColor(getResources().getColor(R.color.color_text));

        clZiTiAddress.setVisibility(View.VISIBLE);
        clPickUpPhone.setVisibility(View.VISIBLE);
        clPickUpName.setVisibility(View.VISIBLE);
        clPickUpNum.setVisibility(View.VISIBLE);
        clPickUpDate.setVisibility(View.VISIBLE);
        clPickUpTime.setVisibility(View.VISIBLE);

        clAddress.setVisibility(View.GONE);
        rlTagetTime.setVisibility(View.GONE);
        if (onViewClickListener != null) {
            onViewClickListener.refreshStatus();
        }
        getPickUpList();
    }

    //获取自提点数据
    private void getPickUpList() {
        // The listener is expected to answer through setPickUpList; with no listener nothing is
        // loaded.
        if (onViewClickListener != null) {
            onViewClickListener.getPickUpList();
        }
    }

    /**
     * Reverse of showZiTi: shows the address and target time rows, hides all six pickup rows and
     * notifies refreshStatus, without requesting pickup data.
     */
    private void showWaiMai() {
        tvWaiMai.setBackground(null);
        tvZiTi.setBackground(getResources().getDrawable(R.drawable.bg_top_right_radiu8_f6e4ff));
        triangleViewZiTi.setVisibility(View.VISIBLE);
        triangleViewWaiMai.setVisibility(View.INVISIBLE);
        tvWaiMai.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 15));
        tvZiTi.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 13));
        tvWaiMai.setTextColor(getResources().getColor(R.color.color_text));
        tvZiTi.setTextColor(getResources().getColor(R.color.main_color));

        clAddress.setVisibility(View.VISIBLE);
        rlTagetTime.setVisibility(View.VISIBLE);

        clZiTiAddress.setVisibility(View.GONE);
        clPickUpPhone.setVisibility(View.GONE);
        clPickUpName.setVisibility(View.GONE);
        clPickUpNum.setVisibility(View.GONE);
        clPickUpDate.setVisibility(View.GONE);
        clPickUpTime.setVisibility(View.GONE);
        if (onViewClickListener != null) {
            onViewClickListener.refreshStatus();
        }
    }

    /**
     * Stores the same value in scheduled_time and org_time, so a later time-row tap hands it back
     * until the dialog picks another time.
     */
    public void setExpressTaget(String time, String scheduled_time) {
        XUtil.setText(tvTagetTime, time);
        this.scheduled_time = scheduled_time;
        Log.e("xing", "setExpressTaget scheduled_time = " + this.scheduled_time);
        this.org_time = scheduled_time;
        if (onViewClickListener != null) {
            onViewClickListener.refreshStatus();

        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Only the address from the bean is shown; the listener is then told to refresh.
     */
    public void setPickUpList(StoreDetailBean.DataBean.InfoBean bean) {
        if (tvZiTiAddress != null) {
            tvZiTiAddress.setText(bean.address);
        }

        if (onViewClickListener != null) {
            onViewClickListener.refreshStatus();
        }
    }

    public int getAddressId() {
        return addressId;
    }

    /**
     * Parses bean.id as an integer, so a non-numeric id throws NumberFormatException before any
     * view changes; on success the add prompt is GONE and the confirmed row shows the address,
     * name and mobile.
     */
    public void setAddAddressResult(AddressBean bean) {
        currentAddressBean = bean;
        addressId = Integer.valueOf(bean.id);
        tvAddAddress.setVisibility(View.GONE);
        tvAddress.setText(bean.addr);
        tvName.setText(bean.name + " " + bean.mobile);
        rlConfirmAddress.setVisibility(View.VISIBLE);
    }

    public int getType() {
        return type;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public String getPickup_date() {
        return pickup_date;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    /**
     * Returns the counter text, which the plus and minus buttons keep within 1..99.
     */
    public String getPickup_Num() {
        return tvUserNum.getText().toString();
    }

    public String getPickup_phone() {
        return pickup_phone;
    }

    public String getPickup_name() {
        return pickup_name;
    }

    /**
     * Stores the store coordinates in the fields above.
     */
    public void setStoreLocation(double lng, double lat) {
        store_lng = lng;
        store_lat = lat;
    }

    //设置默认电话号码
    public void setDefPhone(String phone) {
        // Sets the shown phone and pickup_phone directly, without the isPhone check the phone
        // dialog applies.
        tvZiTiPhone.setText(phone);
        pickup_phone = phone;
    }

    /**
     * One cell of the date grid: dateAll is yyyy-MM-dd and becomes pickup_date, date is the
     * two-digit day, week is the label from getWeekDay3.
     */
    class GroupDate {
        String week, date, dateAll;
        boolean isCheck;

        public GroupDate(String dateAll, String d, String w) {
            this.dateAll = dateAll;
            this.date = d;
            this.week = w;
        }
    }

    /**
     * Holds a time string and a selection flag.
     */
    class GroupTime {
        String time;
        boolean isCheck;

        public GroupTime(String time) {
            this.time = time;
        }
    }

    /**
     * Holds two strings and a checked flag set by the constructor.
     */
    class DateBean {
        String w, d;
        boolean checked;

        public DateBean(String w, String d, boolean checked) {
            this.w = w;
            this.d = d;
            this.checked = checked;
        }
    }

    //返回的格式 0:星期 1:日  2:年月日
    private String[] getDay(long time) {
        // Index 0 is the week label derived from the yyyy-MM-dd string, index 1 the day of month
        // and index 2 the full yyyy-MM-dd date, all for the given millisecond time.
        String[] res = new String[3];
        String week = TimeUtil.timeToData(time, "yyyy-MM-dd");
        week = TimeUtil.getWeekDay3(week);
        String d = TimeUtil.timeToData(time, "dd");
        String year = TimeUtil.timeToData(time, "yyyy-MM-dd");
        res[0] = week;
        res[1] = d;
        res[2] = year;
        return res;
    }

    /**
     * Rebuilds the five day cells from today onward, then the slot lists, and preselects one date
     * and one slot.
     */
    public void setDateTime(List<String> dates, List<StoreDetailBean.DataBean.InfoBean.GroupTimesBean> times) {
        if (listDate == null) listDate = new ArrayList<>();
        if (listTime == null) listTime = new ArrayList<>();
        listDate.clear();
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            // The offset is computed in long because of 1000L; for i = 4 it is 345,600,000 ms,
            // four days ahead.
            String[] strings = getDay(currentTime + 24 * 3600 * 1000L * i);
            listDate.add(new GroupDate(strings[2], strings[1], strings[0]));
        }
        // The second day (tomorrow) is the default selection, so pickup_date starts as tomorrow's
        // date.
        if (listDate.size() > 1) {
            listDate.get(1).isCheck = true;
            pickup_date = listDate.get(1).dateAll;
        }
        adapterDate.notifyDataSetChanged();

        listTime.clear();
        listTimeAll.clear();
        listTimeToday.clear();

        // The current time becomes minutes since midnight: 10:15 gives 10 * 60 + 15 = 615, and
        // each slot's start is compared against it.
        String time = TimeUtil.timeToData(System.currentTimeMillis(),"HH:mm");
        String [] h = time.split(":");
        int ih = Integer.valueOf(h[0]);
        int im = Integer.valueOf(h[1]);
        int currTime = ih * 60 + im;
        for (int i = 0; i < times.size(); i++) {
            listTimeAll.add(times.get(i));
            // A slot starting exactly at the current minute still counts for today.
            if (times.get(i).start >= currTime){
                listTimeToday.add(times.get(i));
            }
        }

        // The shown list starts as all slots, matching the default non-today date.
        listTime.addAll(listTimeAll);
        // The slot matching the first one still open today is preselected: at 615 with starts 600
        // and 660, the 660 slot is checked. Each slot sharing that start_txt is checked and
        // pickup_time ends on the last match; with none open today the first slot is used.
        if (listTimeToday.size() > 0) {
            for (int i = 0 ;i < listTime.size(); i++){
                if (listTime.get(i).start_txt.equals(listTimeToday.get(0).start_txt)){
                    listTime.get(i).isCheck = true;
                    pickup_time = listTime.get(i).start_txt;
                }
            }
        } else {
            if (listTime.size() > 0) {
                listTime.get(0).isCheck = true;
                pickup_time = listTime.get(0).start_txt;
            }
        }
        adapterTime.notifyDataSetChanged();
    }

    //设置类型
    public void setType(int type) {
        // Only 2 has an effect; any other value leaves the mode unchanged and does not switch back
        // to type 1.
        if (type == 2) {
            this.type = type;
            showZiTi();
        }
    }

    //配送
    public void hideGroup() {
        // Hides rlGroup entirely; nothing here shows it again.
        rlGroup.setVisibility(View.GONE);
    }

    //自提
    public void hideDelivery() {
        // Hides rlDelivery entirely; nothing here shows it again.
        rlDelivery.setVisibility(View.GONE);
    }


    /**
     * Callbacks to the owning screen: refreshStatus after tab, dialog, address-time and
     * pickup-data changes, getPickUpList when mode 2 is shown, and onExpressTagetTimeClick when
     * the time row is tapped.
     */
    public interface OnViewClickListener {

        void onPickUpTimeClick(String date);

        void onExpressTagetTimeClick(String scheduled_time);

        void refreshStatus();

        void getPickUpList();
    }
}
