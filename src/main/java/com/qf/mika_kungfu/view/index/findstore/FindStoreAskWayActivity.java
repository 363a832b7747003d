/*
 * Shows a store's name and address from the launch intent in a full-screen landscape card, with a
 * close button that finishes it. It extends AppCompatActivity directly instead of BaseActivity, so
 * it has no shared title bar or loading layout.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.util.XUtil;

public class FindStoreAskWayActivity extends AppCompatActivity {

    public static void launch(Context context, String storeName, String address) {
        context.startActivity(new Intent(context, FindStoreAskWayActivity.class).putExtra("storeName",
                storeName).putExtra("address", address));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is set before the content view is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_find_store_ask_way);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar. SYSTEM_UI_FLAG_IMMERSIVE keeps it hidden while the user
        // touches the screen, until a swipe in from the edge brings it back.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);

        findViewById(R.id.ivClose).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });


        String storeName = getIntent().getStringExtra("storeName");
        String address = getIntent().getStringExtra("address");
        TextView tvName = findViewById(R.id.tvName);
        TextView tvAddress = findViewById(R.id.tvAddress);
        XUtil.setText(tvName, storeName);
        XUtil.setText(tvAddress, address);
        // Shrink the text for long addresses
        if (address.length() > 100) {
            XUtil.setTextViewSizePx(tvAddress, DisplayUtil.dip2px(getApplicationContext(), 25));
        }
    }
}
