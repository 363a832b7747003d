/*
 * Shows the user's saved addresses in a pull-to-refresh list where each row can be edited, deleted
 * or made the default, and, when opened with the "isSelect" extra set, tapped to pick it and
 * close. initData reads that flag, builds the adapter over the shared list field, then fetches;
 * each fetch goes through getList, and its reply replaces the rows in setData. Row actions call a
 * PersonalController that whichever request runs first creates, and on success they patch the same
 * list in place before notifying the adapter. A picked address leaves as JSON text on a
 * "select_address" event, and a "refresh_address" event reloads the list.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddAddressBean;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.UpUserInfoBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressMangeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvAdd)
    BottomButtonView tvAdd;

    PersonalController personalController;
    CommonAdapter<AddressBean> adapter;
    List<AddressBean> list;
    /**
     * Only onLoadMore, onRefresh and the failure branch of getList change this counter, and
     * getList does not pass it to getAddressList.
     */
    int page = NetWorkLink.first_page;
    /**
     * When true, tapping a row returns that address and closes the screen; when false, the row tap
     * does nothing.
     */
    boolean isSelect;

    /**
     * The flag travels under the key "isSelect" and is read back in initData, where a missing
     * extra counts as false.
     */
    public static void launch(Context context,boolean isSelect) {
        context.startActivity(new Intent(context, AddressMangeActivity.class).putExtra("isSelect", isSelect));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_mange);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.address_manage);
    }

    @Override
    protected void initData() {
        // The flag must be set before the rows are bound, because each row's click listener checks
        // it.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initRecyclerView();
        getList();
    }

    @OnClick(R.id.tvAdd)
    public void onClick() {
        // Passing null opens the add screen with no address, whereas the edit icon passes the
        // row's bean.
        AddressAddActivity.launch(getActivity(),null);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter, setData, setDef and deleteAddress all work on this one instance, so
        // in-place changes show up after a notify call without replacing the adapter.
        list = new ArrayList<>();
        (adapter = new CommonAdapter<AddressBean>(getActivity().getApplicationContext(), R.layout.item_adress, list) {
            @Override
            protected void convert(ViewHolder holder, AddressBean addressBean, int position) {

                // Only is_default == 1 draws the highlighted text and filled check; any other
                // value draws grey text and an empty ring.
                if (addressBean.is_default==1){
                    holder.setTextColor(R.id.tvDef,getResources().getColor(R.color.main_color));
                    holder.setImageResource(R.id.ivCheck, R.drawable.icon_success);
                }else{
                    holder.setTextColor(R.id.tvDef,getResources().getColor(R.color.color_aa));
                    holder.setImageResource(R.id.ivCheck, R.drawable.bg_oval_stroke_a8);
                }
                holder.setText(R.id.tvNum, addressBean.addr);
                holder.setText(R.id.tvLocation, addressBean.name + " " + addressBean.mobile);

                // Each listener below captures the position the row had when it was bound and
                // looks the bean up in list by that index.
                holder.getView(R.id.ivEdit).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        AddressAddActivity.launch(getActivity(),list.get(position));

                    }
                });

                holder.getView(R.id.clRoot).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        if (isSelect){
                            // Gson turns the whole bean into JSON, which is carried as the event's
                            // text under the "select_address" message before the screen finishes.
                            String json=new Gson().toJson(list.get(position));
                            MessageEvent event=new MessageEvent("select_address");
                            event.setText(json);
                            EventBus.getDefault().post(event);
                            finish();

                        }


                    }
                });
                holder.getView(R.id.rlDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        deleteAddress(position);

                    }
                });

                holder.getView(R.id.ivCheck).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       setDef(position);

                    }
                });


            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
        // Over-scroll drag is enabled so the list can still be pulled when it is too short to
        // scroll.
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more advances the page before fetching. The list still comes back whole,
                // and setData replaces the rows with it.
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to the first page and loads the list again.
                page = NetWorkLink.first_page;
                getList();
            }
        });

    }

    /**
     * Sends every field of the chosen address back through upAaddAddress with 1 in the default
     * slot and null for one argument. On success it updates the list itself instead of reloading:
     * with rows A (is_default 1) and B (0), tapping B's check leaves A at 0 and B at 1.
     */
    private void setDef(int position) {
        // Both callbacks dismiss this dialog, so it never stays up after either outcome.
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.upAaddAddress(
                list.get(position).id, list.get(position).place, list.get(position).addr,
                list.get(position).name, list.get(position).mobile, list.get(position).lng,
                list.get(position).lat,

                list.get(position).tag, 1, null,
                list.get(position).photo, list.get(position).wx, this, new onCallBack<UpUserInfoBean>() {
                    @Override
                    public void onSuccess(UpUserInfoBean upUserInfoBean) {
                        dismissProgressDialog();
                       // Clearing every row first keeps at most one row marked as default.
                       for (int i=0;i<list.size();i++){
                           list.get(i).is_default=0;

                       }
                       list.get(position).is_default=1;
                       adapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onFail(String error) {
                        dismissProgressDialog();
                        showErrorToast(error);

                    }
                });

    }

    /**
     * Deletes by the row's id on the server, and only on success removes the row at the captured
     * index and redraws; a failure leaves the list untouched.
     */
    private void deleteAddress(int position) {
        showProgressDialog();
        if (personalController == null) {
            personalController = new PersonalController();
        }
        personalController.deleteAddress(list.get(position).id, this, new onCallBack<AddAddressBean>() {
            @Override
            public void onSuccess(AddAddressBean addAddressBean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.delete_success));
                list.remove(position);
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();

            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);


            }
        });

    }

    /**
     * App.Addr.GetList takes no page and answers the whole list, so every reply replaces the rows.
     */
    private void setData(List<AddressBean> data) {
        // Clearing first makes each reply replace the rows instead of being added to them.
        list.clear();
        // A reply shorter than page_limit turns load more off. One with page_limit rows or more
        // keeps it on, and the next pull fetches the same whole list again.
        if (data.size() < NetWorkLink.page_limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // Rows are added after the footer state is set, so the adapter is notified once with the
        // final contents.
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Reloads without resetting page, and neither a progress dialog nor the refresh header is
        // shown for this path.
        if (event.getMessage().equals("refresh_address")) {
            getList();

        }
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    private void getList() {
        if (personalController == null) {
            personalController = new PersonalController();
        }
        // Both coordinates are sent as 0.0, and no page number is passed.
        personalController.getAddressList( 0.0,0.0,this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                // Both callbacks hide the loading layout, dismiss any dialog and finish refresh
                // and load more, so the header or footer stops whichever gesture started the call.
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setData(addressListBean.data.info);

            }

            @Override
            public void onFail(String error) {
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the increment from onLoadMore, so a failed load more retries the same
                // page, and never drops below the first page.
                if (page > NetWorkLink.first_page) page--;
                showErrorToast(error);

            }
        });
    }
}
