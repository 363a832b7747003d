/*
 * Opens a community user's profile page by placing a CommunityPersonalInfoFragment into the
 * R.id.fm container, with the user_id from the launch intent as its argument. The activity has no
 * content of its own. It forwards activity results to its fragments and lets the page title be set
 * later through setUserName.
 */
package com.qf.mika_kungfu.view.index.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;

public class CommunityUserIndexActivity extends BaseActivity {

        String user_id;

        /**
         * Puts user_id into the intent, and initData later reads it back under the same key.
         */
        public static void launch(Context context, String user_id) {
            context.startActivity(new Intent(context, CommunityUserIndexActivity.class)
                    .putExtra("user_id", user_id));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_community_user_index);
        }

        @Override
        protected void refreshNet() {

        }

        @Override
        protected void initData() {
            // The id is passed on through fragment arguments instead of being read by the fragment
            // from the intent, so the fragment depends only on its Bundle.
            user_id = getIntent().getStringExtra("user_id");
            CommunityPersonalInfoFragment communityPersonalInfoFragment =new CommunityPersonalInfoFragment();
            Bundle bundle=new Bundle();
            bundle.putString("user_id",user_id);
            communityPersonalInfoFragment.setArguments(bundle);
            // replace rather than add, so a second initData call would swap the fragment instead
            // of stacking another one in R.id.fm.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fm,communityPersonalInfoFragment).commit();
            hideLoadingLayout();
        }

        /**
         * The profile fragment opens the gallery through this activity (request 188), so the
         * picked image is handed on to it.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            for (androidx.fragment.app.Fragment f : getSupportFragmentManager().getFragments()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }

        /**
         * Replaces the empty title returned by setTitleText once a name is known.
         */
        public void setUserName(String name){
            setTitleText(name);
        }

    @Override
    protected String setTitleText() {
        return "";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
