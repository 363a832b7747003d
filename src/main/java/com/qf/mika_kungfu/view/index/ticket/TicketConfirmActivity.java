/*
 * Lets the user pick a session and a price level for a ticket, set a quantity between 1 and 99,
 * and go on to checkout. The ticket detail arrives as a JSON extra and is parsed into infoBean. It
 * fills two grids whose backing lists are shared by the adapters, the click handlers and the price
 * code. Each grid tap leaves one item checked and calls refreshTotalPrice, which writes totalPrice
 * and enables confirm once both choices exist. Confirm hands the original JSON, the checked items
 * as JSON, totalPrice and the count to TicketCheckOutActivity, and a pay_success event closes the
 * screen.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.bean.TicketDetailBean;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.PriceDetailPopupView;

import java.util.ArrayList;
import java.util.List;

public class TicketConfirmActivity extends BaseActivity {

    @BindView(R.id.recyclerViewSession)
    RecyclerView recyclerViewSession;//档期
    /**
     * Backing list of the session grid, created in initSession and filled in setData; after any
     * tap at most one item has isCheck set.
     */
    List<TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean> listSession;
    CommonAdapter<TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean> adapterSession;

    @BindView(R.id.recyclerViewLocation)
    RecyclerView recyclerViewLocation;//级别
    /**
     * Backing list of the level grid, created in initLocation and filled in setData, with the same
     * single-check rule as the session list.
     */
    List<TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean> listLocation;
    CommonAdapter<TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean> adapterLocation;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;//确认订单
    @BindView(R.id.ivNumAdd)
    ImageView ivNumAdd;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.ivNumSub)
    ImageView ivNumSub;
    @BindView(R.id.tvName)
    TextView tvName;//场馆
    @BindView(R.id.tvArea)
    TextView tvArea;//区域
    @BindView(R.id.tvAddress)
    TextView tvAddress;//地址

    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;//总价
    @BindView(R.id.llPriceDetail)
    LinearLayout llPriceDetail;//价格详情

    /**
     * Raw JSON from the launch extra, kept so it can be forwarded unchanged to checkout.
     */
    String json;//详情
    TicketDetailBean.DataBean.InfoBean infoBean;

    /**
     * Puts the ticket detail JSON under the "json" extra, which initData reads back and parses as
     * an InfoBean.
     */
    public static void launch(Context context, String json) {
        Intent intent = new Intent(context, TicketConfirmActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.select_ticket_file);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_confirm);
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        setMainColorHeader();
        hideLoadingLayout();
        // The two init calls must come before setData, because they create the lists and adapters
        // that setData fills and notifies.
        initSession();
        initLocation();

        json = getIntent().getStringExtra("json");
        infoBean = new Gson().fromJson(json, TicketDetailBean.DataBean.InfoBean.class);
        setData();

        ivNumAdd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The count is read back from tvNum on every tap, so the text view is the only
                // store of the quantity; it stops at 99.
                int num = Integer.valueOf(tvNum.getText().toString());
                if (num == 99) {
                    return;
                }
                num++;
                tvNum.setText(num + "");
                refreshTotalPrice();
            }
        });

        ivNumSub.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Same parse as the add button, but the count never drops below 1.
                int num = Integer.valueOf(tvNum.getText().toString());
                if (num == 1) {
                    return;
                }
                num--;
                tvNum.setText(num + "");
                refreshTotalPrice();
            }
        });

        // Stays disabled until refreshTotalPrice gets past both selection checks; nothing here
        // disables it again.
        tvConfirm.setEnabled(false);
        tvConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean bean = null;
                // If several items were checked the last one wins, and with none checked bean
                // stays null.
                for (int i = 0; i < listSession.size(); i++) {
                    if (listSession.get(i).isCheck)
                        bean = listSession.get(i);
                }

                TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean bean2 = null;
                for (int i = 0; i < listLocation.size(); i++) {
                    if (listLocation.get(i).isCheck)
                        bean2 = listLocation.get(i);
                }

                TicketCheckOutActivity.launch(getActivity(), json, new Gson().toJson(bean), new Gson().toJson(bean2), totalPrice, tvNum.getText().toString());
            }
        });

        llPriceDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPriceDetail();
            }
        });
    }

    /**
     * 价格详情
     */
    private void showPriceDetail() {
        // Unlike refreshTotalPrice, an empty list counts as no choice here, so the popup opens
        // only when both a session and a level are checked.
        float price = 0;
        boolean hasSelect = false;
        for (int i = 0; i < listSession.size(); i++) {
            if (listSession.get(i).isCheck) {
                price = Float.valueOf(listSession.get(i).value);
                hasSelect = true;
            }
        }
        if (!hasSelect) return;

        float price2 = 0;
        hasSelect = false;
        for (int i = 0; i < listLocation.size(); i++) {
            if (listLocation.get(i).isCheck) {
                price2 = Float.valueOf(listLocation.get(i).value);
                hasSelect = true;
            }
        }
        if (!hasSelect) return;

        // A level value of 0 is shown as 1.0. The single row reads level value times count, so
        // "180" and 3 give "180.0x3", and the sum is the last stored totalPrice.
        if (price == 0) price = 1;
        if (price2 == 0) price2 = 1;
        int num = Integer.valueOf(tvNum.getText().toString());

        PriceDetailPopupView priceDetailPopupView = new PriceDetailPopupView();
        List<KeyValueBean> listKeyValue = new ArrayList<>();
        listKeyValue.add(new KeyValueBean(getResources().getString(R.string.ticket_price), price2 + "x" + num));
        priceDetailPopupView.show(getActivity(), listKeyValue, totalPrice + "");
    }

    /**
     * Copies the venue name, city and address into the header, then replaces both lists from
     * infoBean.prices; a null session or level array leaves that grid empty.
     */
    private void setData() {
        XUtil.setText(tvName, infoBean.name);
        XUtil.setText(tvArea, infoBean.city_name);
        XUtil.setText(tvAddress, infoBean.address);

        listSession.clear();
        if (infoBean.prices.session != null) {
            listSession.addAll(infoBean.prices.session);
        }
        adapterSession.notifyDataSetChanged();


        listLocation.clear();
        if (infoBean.prices.level != null) {
            listLocation.addAll(infoBean.prices.level);
        }
        adapterLocation.notifyDataSetChanged();
    }

    private void initLocation() {
        // Two-column grid. Nested scrolling is off, which leaves scrolling to the enclosing
        // layout.
        recyclerViewLocation.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewLocation.setNestedScrollingEnabled(false);
        listLocation = new ArrayList<>();

        adapterLocation = new CommonAdapter<TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean>(getActivity(),
                R.layout.item_ticket_location, listLocation) {
            @Override
            protected void convert(ViewHolder holder, TicketDetailBean.DataBean.InfoBean.PricesBean.LevelBean bean, int position) {
                // A checked cell gets the filled background and the rest get the outline; each
                // cell shows the name and, on a second line, the money sign and value.
                if (bean.isCheck) {
                    holder.setBackgroundDrawable(R.id.tv, getResources().getDrawable(R.drawable.bg_radiu5_f2e6f7_stroke_main));
                } else {
                    holder.setBackgroundDrawable(R.id.tv, getResources().getDrawable(R.drawable.bg_radiu5_stroke_main));
                }
                holder.setText(R.id.tv, bean.name + "\n" + getResources().getString(R.string.money_sign) + bean.value);
            }
        };
        recyclerViewLocation.setAdapter(adapterLocation);
        adapterLocation.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listLocation.size(); i++) {
                    // Single choice: only the tapped position stays checked, then the whole grid
                    // is redrawn and the total recomputed.
                    listLocation.get(i).isCheck = i == position;
                }
                adapterLocation.notifyDataSetChanged();
                refreshTotalPrice();
            }
        });
    }

    /**
     * 刷新总价
     */
    private void refreshTotalPrice() {
        // An empty session list counts as selected, so a ticket without sessions can still be
        // priced.
        boolean hasSelect = listSession.size() == 0;
        float price = 0;
        for (int i = 0; i < listSession.size(); i++) {
            if (listSession.get(i).isCheck) {
                price = Float.valueOf(listSession.get(i).value);
                hasSelect = true;
            }
        }
        if (!hasSelect) return;

        // The same rule applies to levels: no levels means price2 stays 0 and later becomes 1.
        hasSelect = listLocation.size() == 0;
        float price2 = 0;
        for (int i = 0; i < listLocation.size(); i++) {
            if (listLocation.get(i).isCheck) {
                price2 = Float.valueOf(listLocation.get(i).value);
                hasSelect = true;
            }
        }
        if (!hasSelect) return;

        int num = Integer.valueOf(tvNum.getText().toString());

        // The total uses only the count and the level value; the session value is read to confirm
        // a choice but is not multiplied in. A level value of "180" with count 3 gives 540, and
        // "0" with count 3 gives 3.
        if (price == 0) price = 1;
        if (price2 == 0) price2 = 1;
        totalPrice = num * price2;
        tvTotalPrice.setText(FormatUtil.setDoubleToString(totalPrice));

        tvConfirm.setEnabled(true);
    }

    /**
     * Last computed total. It stays 0 until refreshTotalPrice passes both checks, and it is what
     * checkout and the popup receive.
     */
    float totalPrice = 0;

    private void initSession() {
        recyclerViewSession.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewSession.setNestedScrollingEnabled(false);
        listSession = new ArrayList<>();

        adapterSession = new CommonAdapter<TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean>(getActivity(),
                R.layout.item_ticket_session, listSession) {
            @Override
            protected void convert(ViewHolder holder, TicketDetailBean.DataBean.InfoBean.PricesBean.SessionBean bean, int position) {
                if (bean.isCheck) {
                    holder.setBackgroundDrawable(R.id.tv, getResources().getDrawable(R.drawable.bg_radiu5_f2e6f7_stroke_main));
                } else {
                    holder.setBackgroundDrawable(R.id.tv, getResources().getDrawable(R.drawable.bg_radiu5_stroke_main));
                }
                // Session cells show only the name, with no price.
                holder.setText(R.id.tv, bean.name);
            }
        };
        recyclerViewSession.setAdapter(adapterSession);
        adapterSession.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < listSession.size(); i++) {
                    listSession.get(i).isCheck = i == position;
                }
                adapterSession.notifyDataSetChanged();
                refreshTotalPrice();
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Closes the screen when a pay_success message reaches the base activity's event handling.
        if (event.getMessage().equals("pay_success")) {
            finish();
        }
    }
}
