/*
 * Hosts a FindStoreIndexFragment full-screen with the title bar hidden. initData hides the loading
 * layout, stores the titleTxt intent extra and places a new fragment in the fm container.
 * getTitleTxt exposes that stored text to callers.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;

public class FindStoreIndexIIIActivity extends BaseActivity {

    String titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_store_index_iiiactivity);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        setStateBarUi(0);
        // This is null when the launching intent carried no titleTxt extra, and getTitleTxt then
        // returns null.
        titleTxt = getIntent().getStringExtra("titleTxt");
        FindStoreIndexFragment findStoreIndexFragment = new FindStoreIndexFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fm, findStoreIndexFragment)
                .commit();
    }

    public String getTitleTxt() {
        return titleTxt;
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
    protected void refreshNet() {

    }
}
