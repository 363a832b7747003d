/*
 * Shows a confirmation after an application is submitted, with a title taken from the launching
 * intent and a close button that finishes the screen. The type extra is read inside setTitleText,
 * so initData sees it only if setTitleText has already run. Type 10 swaps the title for the
 * pay-success text and clears the description.
 */
package com.qf.mika_kungfu.view.personal.store_settleIn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;

/**
 * 申请提交成功
 */
public class SubmitSuccessActivity extends BaseActivity {
    @BindView(R.id.tvSubmitTitle)
    TextView tvSubmitTitle;
    @BindView(R.id.tvSubmitDesc)
    TextView tvSubmitDesc;
    @BindView(R.id.rlClose)
    BottomButtonView rlClose;

    /**
     * Defaults to 1 when the "type" extra is missing; initData reads it.
     */
    int type;

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        type = getIntent().getIntExtra("type",1);

        return getIntent().getStringExtra("title");
    }

    public static void launch(Context context, int type,String title) {
        // Carries the type code and label under the "type" and "title" keys that setTitleText
        // reads back.
        context.startActivity(new Intent(context, SubmitSuccessActivity.class).putExtra("type",type).putExtra("title",title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();

        rlClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // Codes 1 to 3 from the application screen keep the layout's own texts; only 10 changes
        // them.
        if (type == 10) {
            tvSubmitTitle.setText(getResources().getString(R.string.pay_success));
            tvSubmitDesc.setText("");
        }
    }

    @Override
    protected void refreshNet() {

    }
}
