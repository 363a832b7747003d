/*
 * Shows a static notice screen with no title bar and no network data; its confirm button only
 * closes it, initData just hides the loading layout, and refreshNet does nothing.
 */
package com.qf.mika_kungfu.view.index.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;

public class BadWeatherActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BadWeatherActivity.class));
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bad_weather);
        // Tapping confirm ends this activity and returns to whichever screen launched it.
        findViewById(R.id.tvConfirm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @Override
    protected void refreshNet() {

    }
}
