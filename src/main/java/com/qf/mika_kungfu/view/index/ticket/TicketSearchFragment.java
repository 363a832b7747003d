/*
 * Shows a paged list of ticket search results that can be narrowed by area, ticket type and day,
 * plus a keyword. initData reads the arguments and sets up the list and refresh listener. It then
 * sends two requests: getData loads the area and type choices from the ticket home data, and
 * search loads results using the filter fields. The filter popups, pull-to-refresh, load-more and
 * setSearchKey all change the shared fields area_id, ticket_type, day, key and page, then call
 * search again. setListData replaces the list on the first page and appends on later ones.
 */
package com.qf.mika_kungfu.view.index.ticket;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TicketHomeDataBean;
import com.qf.mika_kungfu.bean.TicketSearchBean;
import com.qf.mika_kungfu.http.TicketController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.widget.ListPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TicketSearchFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewPerform;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tvListArea)
    TextView tvListArea;
    @BindView(R.id.tvListType)
    TextView tvListType;
    @BindView(R.id.tvListTime)
    TextView tvListTime;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;


    /**
     * Bound to listPerform, so results reach the screen by changing that same list in place and
     * then notifying this adapter.
     */
    CommonAdapter<TicketSearchBean.DataBean.InfoBean> adapterPerform;

    /**
     * Owned by adapterPerform; it is cleared and appended to but never replaced, so the adapter
     * keeps reading the same instance.
     */
    List<TicketSearchBean.DataBean.InfoBean> listPerform;
    /**
     * Filled by setData from the first home-data entry; the type and area popups map their
     * positions back into these lists.
     */
    List<TicketHomeDataBean.DataBean.InfoBean.TicketTypeBean> listType;
    List<TicketHomeDataBean.DataBean.InfoBean.AreaListBean> listArea;

    /**
     * Filter values passed to search; an empty string means no filter on that field, which is what
     * the leading "all" entry of each popup sets.
     */
    String area_id = "";
    String ticket_type = "";
    String day = "";


    int type;
    /**
     * Page to request next; reset to NetWorkLink.first_page whenever a filter, the key or a
     * refresh starts a new result set, and stepped back when a later page fails.
     */
    int page = NetWorkLink.first_page;

    String key;
    String url;

    // 下拉弹窗
    BasePopupView popWindowArea;
    /**
     * Each popup is built on first open and reused afterwards, so its item list is fixed at that
     * moment.
     */
    BasePopupView popWindowType;
    BasePopupView popWindowTime;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ticket_search;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is set up: the list, the refresh listener and both requests
        // are skipped.
        if (getArguments() == null) {
            return;
        }
        type = getArguments().getInt("type");
        key = getArguments().getString("key");
        // A type_id passed in preselects the type filter for the first search; setData shows its
        // name once the type list arrives.
        ticket_type = getArguments().getString("type_id");

        initRecyclerView();

        // Both requests go out together; search does not wait for getData because it only needs
        // the preset ticket_type, not the loaded choices.
        getData();
        search();
    }

    private void getData() {
        TicketController ticketController = new TicketController();
        ticketController.getHomeData(this, new onCallBack<TicketHomeDataBean>() {
            @Override
            public void onSuccess(TicketHomeDataBean data) {
                // Only the first info entry of the home data supplies the filter choices.
                setData(data.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Copies area and type choices into the reused lists, replacing any earlier contents.
     */
    private void setData(TicketHomeDataBean.DataBean.InfoBean data) {
        if (listArea == null) {
            listArea = new ArrayList<>();
        }
        listArea.clear();
        listArea.addAll(data.area_list);

        if (listType == null) {
            listType = new ArrayList<>();
        }
        listType.clear();
        listType.addAll(data.ticket_type);

        // Finds the preselected type by id and shows its name in the type header; if no id
        // matches, the header text is left unchanged.
        if (!TextUtils.isEmpty(ticket_type)) {
            for (int i = 0; i < listType.size(); i++) {
                if (ticket_type.equals(listType.get(i).id)) {
                    tvListType.setText(listType.get(i).name);
                }
            }
        }
    }

    private void initRecyclerView() {
        recyclerViewPerform.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPerform.setNestedScrollingEnabled(false);

        listPerform = new ArrayList<>();
        adapterPerform = new CommonAdapter<TicketSearchBean.DataBean.InfoBean>(getActivity(), R.layout.item_ticket_perform, listPerform) {
            @Override
            protected void convert(ViewHolder holder, TicketSearchBean.DataBean.InfoBean item, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, item.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, item.ticket_name);

                // numbers holds a JSON array of strings; only the first element is shown as the
                // time, so an array of two strings shows just the first, and a missing or empty
                // array shows empty text.
                String s = "";
                if (!TextUtils.isEmpty(item.numbers)) {
                    Type listType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    List<String> list = new Gson().fromJson(item.numbers, listType);
                    if (list.size() > 0) {
                        s = list.get(0);
                    }
                }

                holder.setText(R.id.tvTime, s);
                holder.setText(R.id.tvAddress, item.ticket_address);

                // Each row binding builds a fresh horizontal tag list for that item.
                setTag((RecyclerView) holder.getView(R.id.recyclerViewTag), item.tags);

                holder.setText(R.id.tvType, item.ticket_type_name);

                holder.setBackgroundDrawable(R.id.tvType, getResources().getDrawable(R.drawable.bg_radiu2_main));
            }

        };
        adapterPerform.setEmptyLayoutId(R.layout.layout_empty);
        recyclerViewPerform.setAdapter(adapterPerform);

        adapterPerform.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                toGoodsDetail(position);
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; if it fails, onFail steps page back so the next
                // load-more retries the same page.
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, which makes setListData drop the old
                // results.
                page = NetWorkLink.first_page;
                search();
            }
        });
    }

    private void setTag(RecyclerView recyclerView, List<String> list) {
        // Horizontal so the item's tags sit in one row inside the card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity(), R.layout.item_ticket_perform_tag, list) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv, item);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the detail screen for the tapped result, using the id and name from the same position
     * in listPerform.
     */
    private void toGoodsDetail(int position) {
        boolean isLogin = LoginUtil.interceptLogin(getActivity());
        // When interceptLogin returns true, the detail screen is not opened.
        if (isLogin) {
            return;
        }
        TicketDetailActivity.launch(getActivity(), listPerform.get(position).id, listPerform.get(position).ticket_name);
    }

    /**
     * Sends the current filters, key and page; on either outcome both the refresh and load-more
     * indicators are stopped, since either may have started the call.
     */
    private void search() {
        showProgressDialog();
        TicketController goodsController = new TicketController();
        goodsController.search(ticket_type, area_id, day, key, page + "", this, new onCallBack<TicketSearchBean>() {
            @Override
            public void onSuccess(TicketSearchBean data) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setListData(data.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Rolls back a failed later page, e.g. a failure at first_page + 2 leaves page at
                // first_page + 1; a failed first page keeps page and the current list unchanged.
                if (page > NetWorkLink.first_page) page--;
                showErrorToast(msg);
            }
        });
    }

    private void setListData(List<TicketSearchBean.DataBean.InfoBean> list) {
        // On the first page old results are dropped so a new filter or refresh replaces the list;
        // later pages are appended.
        if (page == NetWorkLink.first_page) {
            listPerform.clear();
        }
        listPerform.addAll(list);
        adapterPerform.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @OnClick({R.id.llListArea, R.id.llListTime, R.id.llListType})
    public void onClick(View view) {
        // Routes the three filter header taps to their popups.
        switch (view.getId()) {
            case R.id.llListArea:
                showAreaDialog();
                break;
            case R.id.llListType:
                showTypeDialog();
                break;
            case R.id.llListTime:
                showTimeDialog();
                break;
        }
    }

    /**
     * Builds a day list of an "all" entry followed by 30 dates from today, formatted yyyy-MM-dd.
     */
    private void showTimeDialog() {
        if (popWindowTime != null) {
            popWindowTime.show();
            return;
        }
        List<String> listDialogTime = new ArrayList<>();
        listDialogTime.add(getResources().getString(R.string.all_time));
        long time = System.currentTimeMillis();
        for (int i = 0; i < 30; i++) {
            // Adds i whole days of 86,400,000 ms each: i = 0 gives today, i = 29 gives 29 days
            // ahead; the long literal keeps the product from overflowing int.
            long tagetTime = time + 24 * 60 * 60 * 1000L * i;
            Log.e("xing", "tagetTime " + tagetTime);
            listDialogTime.add(TimeUtil.timeToData(tagetTime, "yyyy-MM-dd"));
        }
        popWindowTime = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llFilter)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {
                            return;
                        }
                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .asCustom(new ListPopupView(getActivity(), listDialogTime, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onItemClick(int selsectPosition) {
                        tvListTime.setText(listDialogTime.get(selsectPosition));
                        // Position 0 is the "all" entry and clears the day filter; any other
                        // position sends the shown date string itself.
                        if (selsectPosition == 0) {
                            day = "";
                        } else {
                            day = listDialogTime.get(selsectPosition);
                        }

                        // Restarts from the first page so the filtered results replace the list.
                        page = NetWorkLink.first_page;
                        showProgressDialog();
                        search();
                    }

                    @Override
                    public void onStartDismissAnimation() {
                    }
                }));

        popWindowTime.show();
    }

    private void showTypeDialog() {
        // Does nothing until getData has filled listType.
        if (listType == null || listType.size() == 0) {
            return;
        }
        if (popWindowType != null) {
            popWindowType.show();
            return;
        }
        List<String> listDialogType = new ArrayList<>();
        listDialogType.add(getResources().getString(R.string.all_type));
        for (int i = 0; i < listType.size(); i++) {
            listDialogType.add(listType.get(i).name);
        }
        popWindowType = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llFilter)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {
                            return;
                        }
                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .asCustom(new ListPopupView(getActivity(), listDialogType, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onItemClick(int selsectPosition) {
                        tvListType.setText(listDialogType.get(selsectPosition));
                        if (selsectPosition == 0) {
                            ticket_type = "";
                        } else {
                            // Popup positions are one ahead of listType because of the leading
                            // "all" entry, e.g. position 3 selects listType.get(2).
                            ticket_type = listType.get(selsectPosition - 1).id;
                        }

                        page = NetWorkLink.first_page;
                        showProgressDialog();
                        search();
                    }

                    @Override
                    public void onStartDismissAnimation() {
                    }
                }));

        popWindowType.show();
    }

    private void showAreaDialog() {
        // Does nothing until getData has filled listArea.
        if (listArea == null || listArea.size() == 0) {
            return;
        }
        if (popWindowArea != null) {
            popWindowArea.show();
            return;
        }
        List<String> listDialogArea = new ArrayList<>();
        listDialogArea.add(getResources().getString(R.string.all_area));
        for (int i = 0; i < listArea.size(); i++) {
            listDialogArea.add(listArea.get(i).name);
        }
        popWindowArea = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llFilter)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {
                            return;
                        }
                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .asCustom(new ListPopupView(getActivity(), listDialogArea, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onItemClick(int selsectPosition) {
                        tvListArea.setText(listDialogArea.get(selsectPosition));
                        if (selsectPosition == 0) {
                            area_id = "";
                        } else {
                            // Same offset as the type popup: position n selects listArea.get(n -
                            // 1).
                            area_id = listArea.get(selsectPosition - 1).id;
                        }

                        page = NetWorkLink.first_page;
                        showProgressDialog();
                        search();
                    }

                    @Override
                    public void onStartDismissAnimation() {
                    }
                }));

        popWindowArea.show();
    }

    /**
     * Replaces the keyword and restarts from the first page; it relies on initData having set up
     * the list and refresh layout, since search and setListData use them.
     */
    public void setSearchKey(String key) {
        this.key = key;
        showProgressDialog();
        page = NetWorkLink.first_page;
        search();
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Closes the hosting activity when a pay_success event arrives.
        if (event.getMessage().equals("pay_success")) {
            getActivity().finish();
        }
    }

}
