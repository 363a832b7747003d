/*
 * Shows the balance handed in by the launcher and a paged list of balance records loaded from the
 * server, with pull-to-refresh and load-more. pageNum is the shared state between the two: a
 * refresh resets it to 1, a load-more adds one, and getLog asks for that page. setData then clears
 * the list only for page 1 and appends each page's rows. A failed request moves pageNum back one
 * step so the next load-more asks for the same page again. A "pay_success" event closes the
 * screen.
 */
package com.qf.mika_kungfu.view.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.BalanceChargeLogBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class BalanceChargeLogActivity extends BaseActivity {

    @BindView(R.id.tvToCharge)
    TextView tvToCharge;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The adapter is built over this list in initChargeLogView, and setData changes the list in
     * place, so the list object must not be swapped for a new one.
     */
    CommonAdapter<BalanceChargeLogBean.DataBean.InfoBean> adapter;
    List<BalanceChargeLogBean.DataBean.InfoBean> list;
    /**
     * Read from the "balance" extra in initData. It is shown as it is and passed on unchanged to
     * the charge screen.
     */
    String balance;
    /**
     * The 1-based page last requested. It changes before the request is sent, so onFail has to
     * undo a load-more step.
     */
    int pageNum=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_charge_log);
        
    }

    /**
     * The balance travels as the "balance" extra, and initData reads it back under that key.
     */
    public static void launch(Context context, String balance){
        context.startActivity(new Intent(context,BalanceChargeLogActivity.class).putExtra("balance", balance));
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.asset_list);
    }

    @Override
    protected void initData() {
        // This is null when the screen was started without the extra.
        balance=getIntent().getStringExtra("balance");
        tvBalance.setText(balance);

        // This has to run before getLog, because setData uses the list and the adapter that it
        // creates.
        initChargeLogView();

        tvToCharge.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BalanceChargeActivity.launch(getActivity(),balance);
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum=1;
                getLog();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNum++;
                getLog();
            }
        });

        getLog();

        // The loading layout is hidden as soon as the first request is sent, without waiting for
        // the reply.
        hideLoadingLayout();
    }

    private void getLog() {
        new PersonalController().getBalanceLog(pageNum, this, new onCallBack<BalanceChargeLogBean>() {
            @Override
            public void onSuccess(BalanceChargeLogBean response) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                setData(response.data.info);
            }

            @Override
            public void onFail(String errorMsg) {
                // Example: a load-more for page 3 fails, so pageNum goes back to 2 and the next
                // load-more asks for page 3 again. A failed page 1 stays at 1.
                if(pageNum>1){
                    pageNum--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    private void setData(List<BalanceChargeLogBean.DataBean.InfoBean> infoList) {
        if(pageNum==1){
            list.clear();
        }
        list.addAll(infoList);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // An empty page marks the list as having no more data. Any non-empty page, including one
        // from a refresh, turns load-more back on.
        if(infoList.size()==0){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    private void initChargeLogView(){
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        list = new ArrayList<>();
        (adapter = new CommonAdapter<BalanceChargeLogBean.DataBean.InfoBean>(getActivity(), R.layout.item_balance_charge_log,list) {
            @Override
            protected void convert(ViewHolder holder, BalanceChargeLogBean.DataBean.InfoBean info, int position) {
                // Type "1" shows the amount with a plus sign. Every other type shows it with a
                // minus sign.
                if(info.type.equals("1")){
                    holder.setText(R.id.tvPrice,"+ "+ FormatUtil.getMoney(info.total));
                }else{
                    holder.setText(R.id.tvPrice,"- "+ FormatUtil.getMoney(info.total));
                }

                // Only action "1" gets a recharge description. Other rows set an empty text on
                // purpose, because recycled holders would otherwise keep the previous row's text.
                if(info.action.equals("1")){
                    holder.setText(R.id.tvDesc,"充值 "+FormatUtil.getMoney(info.total)+" - 余额充值");
                }else{
                    holder.setText(R.id.tvDesc,"");
                }

                holder.setText(R.id.tvTitle,info.action_txt);
                holder.setText(R.id.tvTime,info.add_time);
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // A "pay_success" event closes this screen.
        if(event.getMessage().equals("pay_success")){
            finish();
        }
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
