/*
 * Shows the activity_one_pay layout under the base activity's title bar and does nothing else:
 * initData and refreshNet are empty and no title text is given.
 */
package com.qf.mika_kungfu.view.goods;

import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;

public class OnePayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_pay);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        // Returns null, so no title string is supplied to the base class.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
