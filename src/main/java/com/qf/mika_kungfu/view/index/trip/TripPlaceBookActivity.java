/*
 * Drives the place-booking form: the user picks a package, a date and a quantity for each
 * resource, sees the running total, and the choices go on to the confirm-order screen. Loading is
 * chained. initData builds both lists, the product-detail request fills info, and its success
 * starts the price-calendar request, whose result becomes the package tags. Selecting a tag
 * rebuilds the date row, reloads the resources from the detail data at the same index and reprices
 * the total. The detail and calendar responses are read through shared indexes
 * (packageSelectPosition, resource position, selectCalendarPosition), so their package, resource
 * and date lists must line up.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.PriceCalendarBean;
import com.qf.mika_kungfu.bean.TripProductDetailBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.MyHtmlTagHandler;
import com.qf.mika_kungfu.util.XUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 地点预定-填写订单
 */
public class TripPlaceBookActivity extends BaseActivity {
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerViewCalendar)
    RecyclerView recyclerViewCalendar;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.llPreNote)
    LinearLayout llPreNote;
    @BindView(R.id.recyclerViewPackageResource)
    RecyclerView recyclerViewPackageResource;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;

    CommonAdapter<PriceCalendarBean.DataBean.InfoBean.ResourceListBean.PriceListBean> adapterCalendar;//日期
    /**
     * Backing list owned by adapterCalendar; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    List<PriceCalendarBean.DataBean.InfoBean.ResourceListBean.PriceListBean> listCalendar;//日期
    CommonAdapter<TripProductDetailBean.DataBean.InfoBean.PackageListBean.ResourceListBean> adapterPackageResource;//套餐资源
    /**
     * Backing list owned by adapterPackageResource; each bean's localNum holds the quantity the
     * user chose.
     */
    List<TripProductDetailBean.DataBean.InfoBean.PackageListBean.ResourceListBean> packageResourceList;//套餐资源
    /**
     * Packages from the price-calendar response; read with packageSelectPosition alongside
     * info.package_list, so both must list packages in the same order.
     */
    List<PriceCalendarBean.DataBean.InfoBean> package_list;//套餐
    String id;
    TripProductDetailBean.DataBean.InfoBean info;
    /**
     * Index into both package_list and info.package_list; setFlowData resets it to 0 whenever the
     * tags are rebuilt.
     */
    int packageSelectPosition = 0;
    /**
     * Index of the checked date; it also indexes every resource's price_list, so all resources of
     * a package are expected to list the same dates in the same order.
     */
    int selectCalendarPosition = 0;//选择的日历下标

    /**
     * @param id      产品id
     */
    public static void launch(Context context, String id) {
        // The product id is stored under "id", which initData reads back for the detail request.
        context.startActivity(new Intent(context, TripPlaceBookActivity.class)
                .putExtra("id", id));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_place_book);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        setStateBarUi(0);

        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        //预定说明
        llPreNote.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showPreNoteDialog();
            }
        });
        tvNext.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sums quantities across resources. packageResourceList stays empty until a
                // package is selected, so this check also stops an early tap before package_list
                // and info are used.
                int total = 0;
                for (int i = 0; i < packageResourceList.size(); i++) {
                    total += packageResourceList.get(i).localNum;
                }
                if (total == 0) {
                    showTipToast("请选择数量");
                    return;
                }

                String package_name = package_list.get(packageSelectPosition).package_name;
                String date = listCalendar.get(selectCalendarPosition).date;
                // Serialises the resource beans, including localNum and the price and net_price
                // that refreshTotalPrice wrote for the chosen date.
                String packageResourceListJson = new Gson().toJson(packageResourceList);
                // The same three-part text that the booking-note dialog shows.
                String details = info.attention + "\n" + info.inclusion + "\n" + info.instruction;
                String package_id = package_list.get(packageSelectPosition).package_id;
                String trip_product_id = info.trip_product_id;
                TripPlaceConfirmOrderActivity.launch(getActivity(), info.name, info.city_name, info.poi.address, package_name, date,
                        packageResourceListJson, details, trip_product_id, package_id);

            }
        });
        // Both lists and adapters must exist before the network chain starts, because its
        // callbacks clear and notify them.
        initCalendarRecyclerView();
        initPackageResourceRecyclerView();

        getProductDetail();
    }

    private void showPreNoteDialog() {
        DialogUtil.showBottomToTopDialog(getActivity(), true,
                new DialogUtil.InitDialogView() {

                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_trip_place_book_note;
                    }

                    @Override
                    public void initView(Dialog dialog, View view) {
                        view.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView tv = view.findViewById(R.id.tv);
                        // Joins attention, inclusion and instruction and renders them as HTML
                        // through XUtil; this relies on info already being set by setData.
                        String text = info.attention + "\n" + info.inclusion + "\n" + info.instruction;
                        XUtil.setTextHtml(tv, text);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    private void getProductDetail() {
        new TripController().getProductDetail(id, this, new onCallBack<TripProductDetailBean>() {
            @Override
            public void onSuccess(TripProductDetailBean response) {
                setData(response.data.info);
            }

            @Override
            public void onFail(String msg) {
                // Nothing can be shown without the product detail, so a failure closes the screen.
                showErrorToast(msg);
                finish();
            }
        });
    }

    private void setData(TripProductDetailBean.DataBean.InfoBean infoBean) {
        info = infoBean;
        XUtil.setText(tvStoreName, infoBean.poi.name);
        XUtil.setText(tvName, infoBean.th_name);
        // The calendar request needs info.trip_product_id, so it only starts after the detail has
        // been stored.
        getPriceCalendar();
    }

    //设置流标签
    private void setFlowData(List<PriceCalendarBean.DataBean.InfoBean> flowList) {

        // Kept for the index lookups in onSelected, refreshTotalPrice, the resource adapter and
        // the next button.
        package_list = flowList;
        flowLayout.setAdapter(new TagAdapter<PriceCalendarBean.DataBean.InfoBean>(flowList) {
            @Override
            public View getView(FlowLayout parent, int position, PriceCalendarBean.DataBean.InfoBean s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_trip_place_book_package, flowLayout, false);
                tv.setText(s.package_name);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.main_color));
                tv.setBackgroundResource(R.drawable.bg_radiu5_edecfe_storke_main);
                packageSelectPosition = position;
                // Order matters here. setCalendarData resets selectCalendarPosition to 0 before
                // setPackage rebinds and prices the resources, so no price lookup reuses a date
                // index from the previous package. The dates come from the package's first
                // resource.
                setCalendarData(package_list.get(position).resource_list.get(0));
                setPackage(position);
                refreshTotalPrice();
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setBackgroundResource(R.drawable.bg_radiu5_edecfe);
            }
        });
        // Marking index 0 selected through the adapter makes the tag layout call onSelected for
        // it, which fills in dates, resources and the total without a tap.
        Set<Integer> selectedList = flowLayout.getSelectedList();
        selectedList.add(0);
        packageSelectPosition = 0;
        flowLayout.getAdapter().setSelectedList(selectedList);
    }


    /**
     * 设置套餐信息
     */
    private void setPackage(int position) {
        // Reads the detail data at the same index as the selected calendar package.
        XUtil.setText(tvTip, info.package_list.get(position).advance_booking.description);
        packageResourceList.clear();
        // The resource beans from info are added as they are, so quantities are stored on those
        // objects.
        packageResourceList.addAll(info.package_list.get(position).resource_list);
        // The first resource starts at quantity 1, so a freshly selected package shows a non-zero
        // total.
        packageResourceList.get(0).localNum = 1;
        adapterPackageResource.notifyDataSetChanged();
        refreshTotalPrice();
    }

    /**
     * 获取产品价格日历
     */
    private void getPriceCalendar() {
        new TripController().getPriceCalendar(info.trip_product_id, this, new onCallBack<PriceCalendarBean>() {
            @Override
            public void onSuccess(PriceCalendarBean response) {
                // By this point both requests have finished, so the loading state is cleared
                // before the tags are built.
                dismissProgressDialog();
                hideLoadingLayout();
                setFlowData(response.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
                finish();
            }
        });
    }

    /**
     * 设置日期数据
     */
    private void setCalendarData(PriceCalendarBean.DataBean.InfoBean.ResourceListBean resourceListBean) {

        // Every date is unchecked, then the first is checked and selected, so exactly one date is
        // active when the list is non-empty. An empty price_list leaves selectCalendarPosition
        // unchanged.
        listCalendar.clear();
        listCalendar.addAll(resourceListBean.price_list);
        for (int i = 0; i < listCalendar.size(); i++) {
            listCalendar.get(i).check = false;
        }
        if (listCalendar.size() > 0) {
            listCalendar.get(0).check = true;
            selectCalendarPosition = 0;
        }
        adapterCalendar.notifyDataSetChanged();
    }

    /**
     * 日历
     */
    private void initCalendarRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewCalendar.setLayoutManager(linearLayoutManager);
        recyclerViewCalendar.setNestedScrollingEnabled(false);
        listCalendar = new ArrayList<>();
        adapterCalendar = new CommonAdapter<PriceCalendarBean.DataBean.InfoBean.ResourceListBean.PriceListBean>(getActivity(), R.layout.item_trip_place_book_calendar, listCalendar) {
            @Override
            protected void convert(ViewHolder holder, PriceCalendarBean.DataBean.InfoBean.ResourceListBean.PriceListBean priceListBean, int position) {

                //设置外边距
                LinearLayout llRoot = holder.getView(R.id.llRoot);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
                // The first card gets a 16dp left margin and later cards get 8dp, giving a leading
                // inset and then even gaps. Margins are reset on every bind because holders are
                // recycled.
                if (position == 0) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 16), 0, 0, 0);
                } else {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 8), 0, 0, 0);
                }
                llRoot.setLayoutParams(layoutParams);

                //样式
                if (priceListBean.check) {
                    holder.setBackgroundRes(R.id.llRoot, R.drawable.bg_radiu5_edecfe_storke_main);
                    holder.setTextColor(R.id.tvDate, getResources().getColor(R.color.main_color));
                    holder.setTextColor(R.id.tvPrice, getResources().getColor(R.color.main_color));
                } else {
                    holder.setBackgroundRes(R.id.llRoot, R.drawable.bg_radiu5_edecfe);
                    holder.setTextColor(R.id.tvDate, getResources().getColor(R.color.black));
                    holder.setTextColor(R.id.tvPrice, getResources().getColor(R.color.black));
                }
                // Shows the date followed by its weekday from TimeUtil.
                holder.setText(R.id.tvDate, priceListBean.date + " " + TimeUtil.getWeekDay2(priceListBean.date));
                holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign) + priceListBean.price);
            }
        };
        recyclerViewCalendar.setAdapter(adapterCalendar);
        adapterCalendar.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single selection: only the tapped date stays checked, then the total is repriced
                // for that date.
                for (int i = 0; i < listCalendar.size(); i++) {
                    listCalendar.get(i).check = i == position;
                }
                selectCalendarPosition = position;
                adapterCalendar.notifyDataSetChanged();
                refreshTotalPrice();
            }
        });
    }

    /**
     * 套餐产品列表
     */
    private void initPackageResourceRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewPackageResource.setLayoutManager(linearLayoutManager);
        recyclerViewPackageResource.setNestedScrollingEnabled(false);
        packageResourceList = new ArrayList<>();
        adapterPackageResource = new CommonAdapter<TripProductDetailBean.DataBean.InfoBean.PackageListBean.ResourceListBean>(getActivity(), R.layout.item_trip_place_book_package_resource, packageResourceList) {
            @Override
            protected void convert(ViewHolder holder, TripProductDetailBean.DataBean.InfoBean.PackageListBean.ResourceListBean resourceListBean, int position) {
                holder.setText(R.id.tvName, resourceListBean.name);
                holder.setText(R.id.tvDesc, resourceListBean.resource_addition_info_list.get(0).contentList.get(0));
                // Styles the name and the first additional-info line with custom myfont tags,
                // which MyHtmlTagHandler interprets. Font sizes are converted from 16dp and 10dp
                // to pixels, e.g. 48px and 30px on a screen with density 3.
                Spanned toHtml = Html.fromHtml("<span/><myfont color='#000000' size='" + DisplayUtil.dip2px(getActivity(), 16) + "px'>" + resourceListBean.name + "</myfont>  <myfont color='#979797' size='" + DisplayUtil.dip2px(getActivity(), 10) + "px'>" + resourceListBean.resource_addition_info_list.get(0).contentList.get(0) + "</myfont>", null,
                        new MyHtmlTagHandler("myfont"));
                TextView tvName = holder.getView(R.id.tvName);
                tvName.setText(toHtml);

                holder.setText(R.id.tvNum, resourceListBean.localNum + "");

                // The unit price shows only while the quantity is positive. It is looked up for
                // this resource and the selected date in the calendar data of the selected
                // package.
                if (resourceListBean.localNum > 0) {
                    holder.setImageResource(R.id.ivReduce, R.drawable.icon_sub_main);
                    holder.setVisible(R.id.tvPrice, true);
                    String price = package_list.get(packageSelectPosition).resource_list.get(position).price_list.get(selectCalendarPosition).price;
                    holder.setText(R.id.tvPrice, getResources().getString(R.string.money_sign)+price);
                } else {
                    holder.setImageResource(R.id.ivReduce, R.drawable.icon_sub_gray);
                    holder.setVisible(R.id.tvPrice, false);
                }

                holder.getView(R.id.ivReduce).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Quantity never drops below 0.
                        if (packageResourceList.get(position).localNum == 0) {
                            return;
                        }
                        packageResourceList.get(position).localNum--;
                        // A full refresh rebinds the reduce icon and price visibility, which
                        // depend on the new count.
                        adapterPackageResource.notifyDataSetChanged();
                        refreshTotalPrice();
                    }
                });
                holder.getView(R.id.ivAdd).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Quantity is capped at 99.
                        if (packageResourceList.get(position).localNum == 99) {
                            return;
                        }
                        packageResourceList.get(position).localNum++;
                        adapterPackageResource.notifyDataSetChanged();
                        refreshTotalPrice();
                    }
                });
            }
        };
        recyclerViewPackageResource.setAdapter(adapterPackageResource);
    }

    // 计算总价格
    private void refreshTotalPrice() {
        // Copies each resource's price for the selected date onto its bean and multiplies it by
        // the quantity. For example, quantities 2 and 1 at "99.5" and "100" give 299.0.
        float total = 0;
        for (int i = 0; i < packageResourceList.size(); i++) {
            int num = packageResourceList.get(i).localNum;
            //当前选择的套餐的某一个资源的当前日历的价格
            String price = package_list.get(packageSelectPosition).resource_list.get(i).price_list.get(selectCalendarPosition).price;
            // Writing price and net_price here keeps the beans in step with the chosen date for
            // the JSON that the next button builds.
            packageResourceList.get(i).price = price;
            packageResourceList.get(i).net_price = package_list.get(packageSelectPosition).resource_list.get(i).price_list.get(selectCalendarPosition).net_price;
            total += num * Float.valueOf(price);
        }
        // Whole totals show without decimals, so 299.0 shows as "299". A total such as 99.5 is
        // formatted by FormatUtil.setDoubleToString.
        if (FormatUtil.isInteger(total)) {
            tvTotalPrice.setText("" + ((int) total));
        } else {
            tvTotalPrice.setText(FormatUtil.setDoubleToString(total));
        }
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * The layout has its own back button (ivBack), so the base title bar is hidden.
     */
    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        super.handlerEventMessage(messageEvent);
        // A pay_success event closes this screen once payment has gone through.
        if (messageEvent.getMessage().equals("pay_success")) {
            finish();
        }
    }
}
