/*
 * Shows the user's ticket orders by hosting an OrderNewFragment in the fm container under the "my
 * ticket" title. initData creates the fragment with an orderType argument of 130 and places it.
 * The activity's loading layout stays visible until an "orderHideLoading" MessageEvent reaches
 * handlerEventMessage.
 */
package com.qf.mika_kungfu.view.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.view.order.OrderNewFragment;

public class TicketOrderListActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_list);

    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.my_ticket);
    }

    @Override
    protected void initData() {

        OrderNewFragment orderNewFragment = new OrderNewFragment();
        Bundle bundle = new Bundle();
        // The fragment receives this value through its arguments bundle, which is attached before
        // the transaction commits.
        bundle.putInt("orderType",130);
        orderNewFragment.setArguments(bundle);
        // replace swaps out any fragment already in fm, so only one order list is hosted at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm,orderNewFragment).commit();
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context,TicketOrderListActivity.class));
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // The base handler runs first; this override only adds hiding the loading layout for this
        // one message.
        if (messageEvent.getMessage().equals("orderHideLoading")){
            hideLoadingLayout();
        }
    }
}
