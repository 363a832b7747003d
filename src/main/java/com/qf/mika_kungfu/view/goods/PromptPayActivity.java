/*
 * Shows a QR-code payment page built from a JSON payment record passed in through launch, and
 * counts down to that payment's deadline. initData parses the record and fills two sets of views:
 * the ones on screen, and a copy under llSaveRoot. It also starts one countdown, which writes the
 * remaining time into tvTime through setTime and getTimeStr, and wires the buttons. save turns
 * llSaveRoot into an image in the device gallery. countDownUtil holds the countdown; initData
 * creates it once and onDestroy releases it.
 */
package com.qf.mika_kungfu.view.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.PayBean;
import com.qf.mika_kungfu.widget.BottomButtonView;

public class PromptPayActivity extends BaseActivity {

    /**
     * The extra must be a serialized QR record under the key "json", because initData reads that
     * key and parses it as PayBean.DataBean.InfoBean.QRBean.
     */
    public static void launch(Context context, String json) {
        context.startActivity(new Intent(context, PromptPayActivity.class)
                .putExtra("json", json));
    }

    @BindView(R.id.ivPageBack)
    ImageView ivPageBack;
    @BindView(R.id.llSave)
    LinearLayout llSave;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOrderSn)
    TextView tvOrderSn;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.llTip)
    LinearLayout llTip;
    @BindView(R.id.btnComplete)
    BottomButtonView btnComplete;
    @BindView(R.id.llSaveRoot)
    LinearLayout llSaveRoot;
    @BindView(R.id.tvSavePrice)
    TextView tvSavePrice;
    @BindView(R.id.tvSaveTime)
    TextView tvSaveTime;
    @BindView(R.id.ivSaveCode)
    ImageView ivSaveCode;
    /**
     * json is the raw extra and qrBean is its parsed form. qrBean stays null when the extra is
     * empty or Gson yields nothing.
     */
    String json;
    PayBean.DataBean.InfoBean.QRBean qrBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt_pay);

    }

    @Override
    protected void initData() {
        json = getIntent().getStringExtra("json");
        // Both early returns skip everything below, including the click listeners and
        // hideLoadingLayout, so an empty or unparseable extra leaves the page unwired.
        if (TextUtils.isEmpty(json)) return;
        qrBean = new Gson().fromJson(json, PayBean.DataBean.InfoBean.QRBean.class);
        if (qrBean == null) return;

        tvOrderSn.setText(qrBean.order_id);
        tvPrice.setText(qrBean.order_currency + " " + qrBean.order_amount);
        tvSavePrice.setText(tvPrice.getText().toString());
        // qr_code holds a Base64-encoded image. Base64.decode throws IllegalArgumentException on
        // malformed input. decodeByteArray returns null for bytes that are not an image, which
        // leaves both ImageViews blank. The same bitmap feeds both the visible code and the copy
        // that gets saved.
        byte[] decodedString = Base64.decode(qrBean.qr_code, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        ivCode.setImageBitmap(decodedByte);
        ivSaveCode.setImageBitmap(decodedByte);

        // The null check makes the countdown start only once per activity instance, even if
        // initData runs again.
        if (countDownUtil == null) {
            // create_time must match "yyyy-MM-dd HH:mm:ss" for TimeUtil to turn it into a
            // millisecond timestamp.
            long createTime = TimeUtil.dateToTimestamp(qrBean.create_time, "yyyy-MM-dd HH:mm:ss");
            Log.e("xing", "setTime createTime " + createTime);
            // The deadline in milliseconds is creation time, plus qr_code_expire_sec seconds, plus
            // two hours. For example, an expiry of 900 adds 900000 + 7200000 = 8,100,000 ms to
            // createTime. Integer.valueOf throws NumberFormatException if the field is not a whole
            // number.
            long expireTime = createTime + 1000 * Integer.valueOf(qrBean.qr_code_expire_sec) + 1000 * 60 * 60 * 2;
            tvSaveTime.setText("请于" + TimeUtil.timeToData(expireTime, "yyyy-MM-dd HH:mm") + "前完成付款");
            Log.e("xing", "setTime expireTime " + expireTime);
            // leftSecond holds milliseconds here. It is divided by 1000 when the countdown starts,
            // and any partial second is dropped.
            long leftSecond = expireTime - System.currentTimeMillis();
            // If the deadline has already passed, the page shows zero at once and the countdown
            // starts from 0 instead of a negative count.
            if (leftSecond < 0) {
                setTime(0);
                leftSecond = 0;
            }
            Log.e("xing", "setTime surplus " + leftSecond);
            countDownUtil = new CountDownUtil();
            // The countdown receives whole seconds and a step of 1. Each tick hands the remaining
            // seconds to setTime. onFinish is empty, so the page stays open showing zero.
            countDownUtil.start((int) (leftSecond / 1000), 1, new CountDownUtil.onTimerCallBack() {
                @Override
                public void onTick(long sec) {
                    setTime(sec);
                }

                @Override
                public void onFinish() {

                }
            });
        }

        ivPageBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        llSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The progress dialog appears before save runs. save runs synchronously on this
                // thread and dismisses the dialog itself.
                showProgressDialog();
                save();
            }
        });
        llTip.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showPayTipDialog();
            }
        });
        btnComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        hideLoadingLayout();
    }

    /**
     * Captures llSaveRoot and inserts it into MediaStore images, titled with the current
     * millisecond time and given an empty description. insertImage returns null when the insert
     * fails, which selects the error toast. Both toasts go to whichever activity AppManager
     * reports as current, cast to BaseActivity.
     */
    private void save() {
        String saveImgUrl = MediaStore.Images.Media.insertImage(
                AppManager.getAppManager().currentActivity().getApplication().getContentResolver(),
                getViewShot(llSaveRoot, 1),
                System.currentTimeMillis() + "", "");
        dismissProgressDialog();
        if (!TextUtils.isEmpty(saveImgUrl)) {
            ((BaseActivity) AppManager.getAppManager().currentActivity()).showSuccessToast("保存成功");
        } else {
            ((BaseActivity) AppManager.getAppManager().currentActivity()).showErrorToast("保存失败");
        }
    }

    /**
     * Enables and builds the view's drawing cache, then returns that cached bitmap. Returns null
     * when the view is null.
     */
    private Bitmap getViewShot(View view, float scale) {
        if (view == null) return null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bmp = view.getDrawingCache();
        return bmp;
    }


    /**
     * initData creates this countdown and onDestroy releases it. It stays null when initData
     * returned early.
     */
    CountDownUtil countDownUtil;

    /**
     * Called on every countdown tick, and once with 0 when the deadline has already passed.
     */
    private void setTime(long sec) {
        Log.e("xing", "setTime sec " + sec);
        tvTime.setText(getTimeStr((int) sec));
    }

    /**
     * 通过秒数获取格式化时间   (XX分XX秒)
     */
    public String getTimeStr(int seconds) {
        // Whole days are stripped first, then whole hours, leaving only minutes and seconds within
        // the current hour. For example, 3725 stays 3725 after the day step, becomes 3725 − 3600 =
        // 125 after the hour step, and gives minute 2 and second 5, shown as "02分05" followed by
        // R.string.sec. Any count of 3600 or more loses its hours.
        int time = seconds;
        // 去掉天
        time = time - time / (24 * 60 * 60) * (24 * 60 * 60);
        // 去掉小时
        time = time - time % (24 * 60 * 60) / (60 * 60) * (60 * 60);
        int minute = time / 60;
        // 秒
        int second = time % 60;
        String timeStr = "";
        // Values under 10 get a leading zero so that minutes and seconds always show two digits.
        if (minute < 10) {
            timeStr += "0" + minute + "分";
        } else {
            timeStr += minute + "分";
        }
        if (second < 10) {
            timeStr += "0" + second + getResources().getString(R.string.sec);
        } else {
            timeStr += second + getResources().getString(R.string.sec);
        }
        return timeStr;
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        // Returning true hides the base class's title bar. Going back is handled by ivPageBack
        // instead.
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Shows dialog_prompt_pay_tip through DialogUtil. The only control wired inside it is tvClose,
     * which dismisses the dialog.
     */
    private void showPayTipDialog() {
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                view.findViewById(R.id.tvClose).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_prompt_pay_tip;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData returned before creating the countdown.
        if (countDownUtil != null) countDownUtil.onDestroy();
    }
}
