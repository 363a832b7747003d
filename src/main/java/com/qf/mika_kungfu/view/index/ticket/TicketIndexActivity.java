/*
 * Hosts a single TicketIndexFragment in a transparent-status-bar activity that reports its title
 * bar as gone. launch carries a title string in the extra "titleTxt", which initData reads back
 * into titleTxt.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseIndexActivity;
import com.qf.mika_kungfu.R;

/**
 * @Package : com.qf.mika_kungfu.view.index.ticket
 * @Description : 门票首页
 */
public class TicketIndexActivity extends BaseIndexActivity {

    TicketIndexFragment ticketIndexFragment;
    String titleTxt;

    /**
     * The extra key "titleTxt" must match the one initData reads.
     */
    public static void launch(Context context, String titleTxt) {
        Intent intent = new Intent(context, TicketIndexActivity.class);
        intent.putExtra("titleTxt", titleTxt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_index);
    }

    @Override
    protected void initData() {
        setStateBarUi(Color.TRANSPARENT);
        // Null when the activity was started without this extra.
        titleTxt = getIntent().getStringExtra("titleTxt");
        hideLoadingLayout();
        ticketIndexFragment = new TicketIndexFragment();
        // replace into R.id.fm swaps out whatever fragment was there, so a repeated initData does
        // not stack fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm, ticketIndexFragment).commit();
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }


}
