/*
 * Lets a user apply to settle in as a store by entering a name, a phone number and a six-character
 * SMS code, under a banner loaded from the server. The form is sent through a PersonalController
 * that getBanner, getCode and submitMerchantEnter share and create on first use. Text watchers on
 * the three fields re-run setSubmitEnable after every edit. Requesting a code starts a countdown
 * on tvGetCode, and the area code picked in PhoneAreaActivity returns through onActivityResult. A
 * successful submit opens SubmitSuccessActivity with the same type and title, then closes this
 * screen.
 */
package com.qf.mika_kungfu.view.personal.store_settleIn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.CountDownUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.BannerBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.view.login.PhoneAreaActivity;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

/**
 * @ClassName StoreSettleInActivity
 */
public class StoreSettleInActivity extends BaseActivity {

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.rlSubmit)
    BottomButtonView rlSubmit;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvAreaCode)
    TextView tvAreaCode;
    @BindView(R.id.llArea)
    LinearLayout llArea;

    /**
     * Created by whichever of getBanner, getCode or submitMerchantEnter runs first, then reused by
     * the others.
     */
    PersonalController personalController;
    /**
     * type and title are read from the launch intent in setTitleText and passed on to the submit
     * call and to SubmitSuccessActivity.
     */
    int type;
    String title;
    /**
     * Created by the first successful code request and reused by later ones; onDestroy releases it
     * if it exists.
     */
    CountDownUtil countDownUtil;

    /**
     * Stores type and title as the "type" and "title" extras that setTitleText reads back.
     */
    public static void launch(Context context, int type, String title) {
        context.startActivity(new Intent(context, StoreSettleInActivity.class).putExtra("type", type).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_settle_in);
        ButterKnife.bind(this);

    }

    @Override
    protected String setTitleText() {
        // The launch extras are read here as well as supplying the title; type falls back to 1
        // when the intent carries none, and title may be null.
        type = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("title");
        return title;
    }


    @Override
    protected void initData() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setSubmitEnable();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setSubmitEnable();
                // Besides re-checking the submit button, the get-code link is enabled and coloured
                // main_color only while the current text passes PhoneUtil.isPhone; otherwise it is
                // disabled and greyed with color_aa.
                if (PhoneUtil.isPhone(etPhone.getText().toString())) {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setTextColor(getResources().getColor(R.color.color_aa));
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setSubmitEnable();
            }
        });


        getBanner();
        // Called once before any edit so that an empty form starts with the submit button
        // disabled.
        setSubmitEnable();
        // The button's enabled state comes only from setSubmitEnable; this listener just starts
        // the submission.
        rlSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                submitMerchantEnter();
            }
        });

    }

    /**
     * Sends type, the name, the phone with spaces removed and the code. On success the dialog is
     * dismissed, SubmitSuccessActivity opens with the same type and title, and this activity
     * finishes. On failure the dialog is dismissed and the returned message is shown.
     */
    private void submitMerchantEnter() {
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.submitMerchantEnter(type, etName.getText().toString(), etPhone.getText().toString().replace(" ", ""), etCode.getText().toString(), this, new onCallBack<BannerBean>() {
            @Override
            public void onSuccess(BannerBean data) {
                dismissProgressDialog();
                SubmitSuccessActivity.launch(getActivity(), type, title);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void setSubmitEnable() {
        // Example: a non-empty name, a phone passing PhoneUtil.isPhone and the code "12345" leave
        // the button disabled, and typing a sixth character enables it. Length is counted on the
        // raw text, so any character counts.
        rlSubmit.setEnabled(!TextUtils.isEmpty(etName.getText().toString()) && PhoneUtil.isPhone(etPhone.getText().toString())
                && etCode.getText().toString().length() == 6);
    }

    @Override
    protected void refreshNet() {

    }

    private void getBanner() {
        if (personalController == null) {
            personalController = new PersonalController();
        }
        // The loading layout is hidden whether the request succeeds or fails, but only a success
        // fills the banner.
        personalController.getMerchantEnterBanner(this, new onCallBack<BannerBean>() {
            @Override
            public void onSuccess(BannerBean data) {
                hideLoadingLayout();
                setBanner(data);
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
            }
        });
    }

    private void setBanner(BannerBean data) {
        // Only the first entry of info is shown. An empty info leaves no banner.
        if (data.data.info.isEmpty()) {
            return;
        }
        // Only the first element of info is passed to the banner as its page list.
        List list = data.data.info.get(0);
        // Pages auto-advance in a loop with interval 3000 and scroll duration 1000. The indicator
        // is styled but set INVISIBLE, and page clicks do nothing.
        bannerView.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<>(getActivity()))
                .setOnPageClickListener(position -> {
                })
                .create(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner loop and releases the countdown when each exists, so neither keeps
        // running after the screen is gone.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Looping pauses while the screen is stopped and restarts in onResume; the null checks
        // cover a banner that was never bound.
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startLoop();
        }
    }

    @OnClick({R.id.tvGetCode, R.id.llArea})
    public void onClick(View view) {
        // The view binding routes clicks from both views here, and the switch picks the action by
        // the clicked view's id.
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.llArea:
                PhoneAreaActivity.launch(getActivity());
                break;
        }
    }

    private void getCode() {
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        // Sends the phone with spaces removed together with the area code text shown on screen.
        // The countdown starts only after a successful response, and a failure shows the returned
        // message instead.
        personalController.getMerchantEnterSms(etPhone.getText().toString().replace(" ", ""), tvAreaCode.getText().toString(), this, new onCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                dismissProgressDialog();
                startCountDown();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void startCountDown() {
        if (countDownUtil == null) {
            countDownUtil = new CountDownUtil();
        }
        // Counts down from 60 in steps of 1. A tick that reports 60 is shown as 59, so the first
        // label reads 59. Every tick keeps the link disabled and grey, and onFinish re-enables it
        // with the re-get text in main_color.
        countDownUtil.start(60, 1, new CountDownUtil.onTimerCallBack() {
            @Override
            public void onTick(long mRemainTime) {
                if (mRemainTime == 60) {
                    mRemainTime = 59;
                }
                tvGetCode.setEnabled(false);
                tvGetCode.setText(mRemainTime + getResources().getString(R.string.sec_re_get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_aa));
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(getResources().getString(R.string.re_get_code));
                tvGetCode.setTextColor(getResources().getColor(R.color.main_color));

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 that carries data updates the area code. Its "code"
        // extra replaces tvAreaCode's text, which the next code request then sends.
        if (requestCode == 1 && data != null) {
            String code = data.getStringExtra("code");
            tvAreaCode.setText(code);
        }
    }
}
