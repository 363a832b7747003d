/*
 * Shows a fixed screen whose only action is tvBack, which closes it. launch starts it from any
 * Context with no extras. initData uses tvBack, so the view binding must already have filled that
 * field when initData runs.
 */
package com.qf.mika_kungfu.view.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;

/**
 * 支付失败
 */

public class PayFailActivity extends BaseActivity {

    /**
     * No extras are passed, because nothing on this screen reads any.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PayFailActivity.class));
    }

    @BindView(R.id.tvBack)
    TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail);
    }

    @Override
    protected String setTitleText() {
        return "支付失败";
    }

    @Override
    protected void initData() {
        // Applies the base class's status bar and header styling. It then hides the loading layout
        // at once, since this screen fetches nothing.
        setStateBarUi(0);
        setMainColorHeader();
        hideLoadingLayout();
        // OnMultiClickListener delivers taps through onMultiClick instead of onClick. finish only
        // closes this screen, so the user returns to whatever lies below it in the task.
        tvBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


}
