/*
 * Hosts CommunityFindFragment in R.id.fm with the title bar shown, titled from the launch extra.
 * launch puts the extra and setTitleText reads it. initData adds the fragment and clears the
 * loading layout at once, since this screen loads nothing itself.
 */
package com.qf.mika_kungfu.view.index.community;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;

/**
 * Community home: the tabbed article feed (CommunityFindFragment) placed in R.id.fm, under the
 * title given by the home menu entry.
 */
public class CommunityIndexActivity extends BaseActivity {

    /**
     * The menu entry's name travels as the "titleTxt" extra and becomes the page title.
     */
    public static void launch(FragmentActivity activity, String titleTxt) {
        Intent intent = new Intent(activity, CommunityIndexActivity.class);
        intent.putExtra("titleTxt", titleTxt);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_index);
    }

    @Override
    protected void initData() {
        // replace swaps out whatever is in R.id.fm, so a repeated initData leaves one fragment,
        // not two.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fm, new CommunityFindFragment()).commit();
        hideLoadingLayout();
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * Called from BaseActivity.onCreate, before initData; the intent is already there.
     */
    @Override
    protected String setTitleText() {
        // Null when the activity is started without launch's extra.
        return getIntent().getStringExtra("titleTxt");
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
