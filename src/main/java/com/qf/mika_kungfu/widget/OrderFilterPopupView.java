/*
 * Shows a drop-down filter panel for orders where the user picks one date range and at most one
 * service type, then publishes that choice. The date range comes either from three month presets,
 * which act as a single-choice group, or from two chained date pickers that fill the start and end
 * labels; both paths write the shared fields time0 and time1. The service boxes likewise write the
 * shared field type. Reset clears all three fields and every control, and Confirm copies them into
 * a MessageEvent posted on the default EventBus before the panel is dismissed. Listeners are wired
 * only in onCreate, after the layout from getImplLayoutId exists.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qf.mika_kungfu.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are looked up in onCreate, so every view field below stays null until the popup has been
 * created once.
 */
public class OrderFilterPopupView extends PartShadowPopupView {

    private final Context context;
    List<String> list;
    TextView tvReset, tvConfirm, tvStartTime, tvEndTime;
    CheckBox cbOneMonth, cbThreeMonth, cbSixMonth, cbFood, cbCar, cbService, cbWork, cbSupermarkit, cbFresh, cbSongYao, cbJiaZheng;
    RecyclerView recyclerView;
    /**
     * 0 means no service filter; otherwise it holds the code of the one checked service box (1,
     * 51, 3, 2, 5, 6, 7 or 8).
     */
    int type;//服务类型
    /**
     * Start and end dates as yyyy-MM-dd strings from a preset or the pickers; empty after Reset or
     * after unchecking a preset, and null until one of those first runs, so Confirm can post null.
     */
    String time0, time1;
    /**
     * May be null; doDismissAnimation checks it before calling.
     */
    OnStartDismissAnimation onStartDismissAnimation;

    /**
     * Only stores references; no view is touched until onCreate.
     */
    public OrderFilterPopupView(Context context, OnStartDismissAnimation onStartDismissAnimation) {
        super(context);
        this.context = context;
        this.list = list;
        this.onStartDismissAnimation = onStartDismissAnimation;
    }

    //开始执行回调
    public interface OnStartDismissAnimation {
        /**
         * Called from doDismissAnimation after the base class has started the dismiss animation.
         */
        void onStartDismissAnimation();
        void onItemClick(int postiont); // 点击条目的回调

    }


    /**
     * Runs the base dismiss animation first, then notifies the listener, so the owner hears about
     * the close after the animation has been started.
     */
    @Override
    protected void doDismissAnimation() {
        super.doDismissAnimation();
        if (onStartDismissAnimation != null) {
            onStartDismissAnimation.onStartDismissAnimation();
        }
    }

    /**
     * Wires every control. The month presets and the service boxes are each single-choice groups
     * built by hand: the listener that checks one box unchecks its siblings, whose own listeners
     * then run with b false.
     */
    protected void onCreate() {
        super.onCreate();

        tvReset = findViewById(R.id.tvReset);
        tvConfirm = findViewById(R.id.tvConfirm);

        cbOneMonth = findViewById(R.id.cbOneMonth);
        cbThreeMonth = findViewById(R.id.cbThreeMonth);
        cbSixMonth = findViewById(R.id.cbSixMonth);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);

        cbOneMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the checked branch calls setChecked, so the setChecked(false) calls below can
                // re-enter the sibling listeners without looping. A preset clears the custom date
                // texts and sets time0 to 30 days ago and time1 to today; unchecking clears both.
                if (b) {
                    // Siblings are unchecked before time0 and time1 are set, because a sibling
                    // that was checked clears both fields in its else branch; setting the dates
                    // afterwards keeps the new range.
                    cbThreeMonth.setChecked(false);
                    cbSixMonth.setChecked(false);
                    tvStartTime.setText("");
                    tvEndTime.setText("");
                    tvStartTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                    tvEndTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                    time1 = TimeUtil.getCurrentTime("yyyy-MM-dd");
                    // The l suffix makes the product a long: 30 * 24 * 60 * 60 is 2,592,000, and
                    // times 1000 gives 2,592,000,000 ms, which is past the int range.
                    time0 = TimeUtil.timeToData(System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000l, "yyyy-MM-dd");
                } else {
                    time0 = "";
                    time1 = "";
                }
            }
        });

        cbThreeMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbOneMonth.setChecked(false);
                    cbSixMonth.setChecked(false);
                    tvStartTime.setText("");
                    tvEndTime.setText("");
                    tvStartTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                    tvEndTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                    time1 = TimeUtil.getCurrentTime("yyyy-MM-dd");
                    // 90 days is 7,776,000,000 ms, far beyond the int range, so the long multiply
                    // is needed here too.
                    time0 = TimeUtil.timeToData(System.currentTimeMillis() - 90 * 24 * 60 * 60 * 1000l, "yyyy-MM-dd");
                } else {
                    time0 = "";
                    time1 = "";
                }
            }
        });

        cbSixMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same rule with a 180-day window. Unchecking a preset clears time0 and time1 to
                // empty strings.
                if (b) {
                    cbOneMonth.setChecked(false);
                    cbThreeMonth.setChecked(false);
                    tvStartTime.setText("");
                    tvEndTime.setText("");
                    tvStartTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                    tvEndTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));

                    time1 = TimeUtil.getCurrentTime("yyyy-MM-dd");
                    // 180 days gives a start 15,552,000,000 ms before now, formatted as yyyy-MM-dd
                    // like the end date.
                    time0 = TimeUtil.timeToData(System.currentTimeMillis() - 180 * 24 * 60 * 60 * 1000l, "yyyy-MM-dd");
                } else {
                    time0 = "";
                    time1 = "";
                }
            }
        });

        tvStartTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The start picker opens at one day before now; 24 * 60 * 60 * 1000 is 86,400,000,
                // which still fits in an int.
                showTimeDialog(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "选择起始时间", true);
            }
        });

        tvEndTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The end label cannot be filled first: with no start date shown, tapping it opens
                // the start picker, which then chains to the end picker.
                if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    showTimeDialog(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "选择起始时间", true);
                } else {
                    // With a start date already shown, only the end picker opens, starting at the
                    // current time.
                    showTimeDialog(System.currentTimeMillis(), "选择终止时间", false);
                }
            }
        });

        cbFood = findViewById(R.id.cbFood);
        cbCar = findViewById(R.id.cbCar);
        cbService = findViewById(R.id.cbService);
        cbWork = findViewById(R.id.cbWork);
        cbSupermarkit = findViewById(R.id.cbSupermarkit);
        cbFresh = findViewById(R.id.cbFresh);
        cbSongYao = findViewById(R.id.cbSongYao);
        cbJiaZheng = findViewById(R.id.cbJiaZheng);

        cbFood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The service boxes form a single-choice group: checking one stores its code in
                // type and unchecks the rest. Unchecking the selected box sets type back to 0, as
                // Reset does.
                if (b) {
                    // type is written before the siblings are unchecked, so their else-if guards
                    // already see 1 and do not reset it to 0.
                    type = 1;
                    cbCar.setChecked(false);
                    cbService.setChecked(false);
                    cbWork.setChecked(false);
                    cbSupermarkit.setChecked(false);
                    cbFresh.setChecked(false);
                    cbSongYao.setChecked(false);
                    cbJiaZheng.setChecked(false);
                } else if (type == 1) {
                    type = 0;
                }
            }
        });

        cbCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // This box stores 51 rather than the next number in sequence; the Confirm
                    // event carries the code unchanged.
                    type = 51;
                    cbFood.setChecked(false);
                    cbService.setChecked(false);
                    cbWork.setChecked(false);
                    cbSupermarkit.setChecked(false);
                    cbFresh.setChecked(false);
                    cbSongYao.setChecked(false);
                    cbJiaZheng.setChecked(false);
                } else if (type == 51) {
                    type = 0;
                }
            }
        });

        cbService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = 3;
                    cbFood.setChecked(false);
                    cbCar.setChecked(false);
                    cbWork.setChecked(false);
                    cbSupermarkit.setChecked(false);
                    cbFresh.setChecked(false);
                    cbSongYao.setChecked(false);
                    cbJiaZheng.setChecked(false);
                } else if (type == 3) {
                    type = 0;
                }
            }
        });

        cbWork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = 2;
                    cbFood.setChecked(false);
                    cbCar.setChecked(false);
                    cbService.setChecked(false);
                    cbSupermarkit.setChecked(false);
                    cbFresh.setChecked(false);
                    cbSongYao.setChecked(false);
                    cbJiaZheng.setChecked(false);
                } else if (type == 2) {
                    type = 0;
                }
            }
        });

        cbSupermarkit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = 5;
                    cbFood.setChecked(false);
                    cbCar.setChecked(false);
                    cbService.setChecked(false);
                    cbWork.setChecked(false);
                    cbFresh.setChecked(false);
                    cbSongYao.setChecked(false);
                    cbJiaZheng.setChecked(false);
                } else if (type == 5) {
                    type = 0;
                }
            }
        });

        cbFresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = 6;
                    cbFood.setChecked(false);
                    cbCar.setChecked(false);
                    cbService.setChecked(false);
                    cbWork.setChecked(false);
                    cbSupermarkit.setChecked(false);
                    cbSongYao.setChecked(false);
                    cbJiaZheng.setChecked(false);
                } else if (type == 6) {
                    type = 0;
                }
            }
        });

        cbSongYao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = 7;
                    cbFood.setChecked(false);
                    cbCar.setChecked(false);
                    cbService.setChecked(false);
                    cbWork.setChecked(false);
                    cbSupermarkit.setChecked(false);
                    cbFresh.setChecked(false);
                    cbJiaZheng.setChecked(false);
                } else if (type == 7) {
                    type = 0;
                }
            }
        });

        cbJiaZheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = 8;
                    cbFood.setChecked(false);
                    cbCar.setChecked(false);
                    cbService.setChecked(false);
                    cbWork.setChecked(false);
                    cbSupermarkit.setChecked(false);
                    cbFresh.setChecked(false);
                    cbSongYao.setChecked(false);
                } else if (type == 8) {
                    type = 0;
                }
            }
        });

        tvReset.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Fields are cleared first; the unchecks below then fire the listeners, which can
                // only set time0 and time1 to empty again or type to 0, so the cleared state
                // survives.
                type = 0;
                time0 = "";
                time1 = "";

                cbOneMonth.setChecked(false);
                cbThreeMonth.setChecked(false);
                cbSixMonth.setChecked(false);
                tvStartTime.setText("");
                tvEndTime.setText("");
                tvStartTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));
                tvEndTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu16_f5f6f7));

                cbFood.setChecked(false);
                cbCar.setChecked(false);
                cbService.setChecked(false);
                cbWork.setChecked(false);
                cbSupermarkit.setChecked(false);
                cbFresh.setChecked(false);
                cbSongYao.setChecked(false);
                cbJiaZheng.setChecked(false);
            }
        });


        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The event is told apart by the filter_order key; id carries type and the two
                // times go as stored, so an unset filter travels as 0 and empty or null strings.
                MessageEvent messageEvent = new MessageEvent("filter_order");
                messageEvent.setId(type);
                messageEvent.setTime0(time0);
                messageEvent.setTime1(time1);
                EventBus.getDefault().post(messageEvent);
                // The panel closes only after the event has been posted.
                dismiss();
            }
        });

    }

    /**
     * Opens a date picker that starts at date. A picked date unchecks the month presets, and since
     * it is stored after that, the picked value is kept. A start date opens the end
     * picker straight away; an end date is the last step.
     */
    private void showTimeDialog(long date, String tip, boolean isTime0) {
        // The dialog is attached to the activity currently tracked by AppManager, not to this
        // view's context.
        DialogUtil.showMaxDateDialog(AppManager.getAppManager().currentActivity(), date, tip, new DialogUtil.DateCallBack() {
            @Override
            public void callBack(String time) {
                cbOneMonth.setChecked(false);
                cbThreeMonth.setChecked(false);
                cbSixMonth.setChecked(false);

                if (isTime0) {
                    // If a preset had been checked, unchecking it above also cleared time1, so the
                    // range holds only the new start until the end picker returns.
                    time0 = time;
                    tvStartTime.setText(time0);
                    // White text on the bg_radiu20_main background marks the label as filled.
                    tvStartTime.setTextColor(0xFFFFFFFF);
                    tvStartTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu20_main));
                    //选完起始时间后紧接着选终止时间
                    showTimeDialog(System.currentTimeMillis(), "选择终止时间", false);
                } else {
                    // Only the end date is written; time0 keeps what the start picker set.
                    time1 = time;
                    tvEndTime.setText(time1);
                    tvEndTime.setTextColor(0xFFFFFFFF);
                    tvEndTime.setBackground(getResources().getDrawable(R.drawable.bg_radiu20_main));
                }

            }
        });
    }

    /**
     * Supplies the layout the base popup inflates; the ids looked up in onCreate come from it.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_order_filter;
    }


}
