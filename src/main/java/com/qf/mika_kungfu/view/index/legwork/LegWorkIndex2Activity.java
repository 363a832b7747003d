/*
 * Builds a delivery ordering screen. getCarList fetches the car types through LegWorkController,
 * and setData parses the reply into the car list and the other-fee list, then fills two banners
 * and a tag row from them. Car index i is page i of bannerView and tag i of flowLayout, and the
 * pager and tag callbacks keep the three in step. Addresses are picked in AddressMangeActivity and
 * come back as a "select_address" MessageEvent; the two flags decide whether it fills the start,
 * the end or a stop. The order button serializes the current car, the route and the fees into JSON
 * for DeliveryOrderConfirmActivity.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.BannerViewHolder;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.DeliveryCarBean;
import com.qf.mika_kungfu.bean.DeliveryOtherBean;
import com.qf.mika_kungfu.http.LegWorkController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegWorkIndex2Activity extends BaseActivity {

    /**
     * Created on first use inside getCarList and reused after that.
     */
    LegWorkController legWorkController;

    /**
     * 初始化控件
     **/
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    @BindView(R.id.banner_viewTop)
    BannerViewPager banner_viewTop;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;

    @BindView(R.id.ivSelectLeft)
    ImageView ivSelectLeft;

    @BindView(R.id.ivSelectRight)
    ImageView ivSelectRight;
    @BindView(R.id.recyclerViewPoint)
    RecyclerView recyclerViewPoint;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.consecutiveScrollerLayout)
    ConsecutiveScrollerLayout consecutiveScrollerLayout;

    @BindView(R.id.clStart)
    ConstraintLayout clStart;
    @BindView(R.id.clEnd)
    ConstraintLayout clEnd;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvMaxWeight)
    TextView tvMaxWeight;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvAddressStart)
    TextView tvAddressStart;
    @BindView(R.id.tvAddressEnd)
    TextView tvAddressEnd;
    //车型列表
    List<DeliveryCarBean> list = new ArrayList<>();
    //其他费用
    List<DeliveryOtherBean> listOther = new ArrayList<>();
    /**
     * Intermediate stops placed between start and end, in the order they were added; this same
     * list backs adapterPoint, so edits show after a notify.
     */
    List<AddressBean> addressBeanList = new ArrayList<>();
    /**
     * Created in initRecyclerViewPoint; refreshAddressView calls notifyDataSetChanged on it, so it
     * must exist before any address event arrives.
     */
    CommonAdapter<AddressBean> adapterPoint;

    AddressBean startAddress;
    AddressBean endAddress;
    /**
     * Together with isGetEndAddress, this chooses which slot the next "select_address" event
     * fills; handlerEventMessage clears both after every event, and both false means a new stop.
     */
    boolean isGetStartAddress;
    boolean isGetEndAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leg_work_index2);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.mika_flash);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        initRecyclerViewPoint();
        /**
         * 增加配送点
         */
        llAdd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clearing both flags makes the chosen address get appended to addressBeanList as
                // a stop.
                isGetStartAddress = false;
                isGetEndAddress = false;
                AddressMangeActivity.launch(getActivity(), true);
            }
        });
        /**
         * 起始点
         */
        clStart.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // isGetEndAddress is left as it is, but handlerEventMessage tests the start flag
                // first, so the start slot still wins.
                isGetStartAddress = true;
                AddressMangeActivity.launch(getActivity(), true);
            }
        });
        /**
         * 结束地址
         */
        clEnd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isGetStartAddress = false;
                isGetEndAddress = true;
                AddressMangeActivity.launch(getActivity(), true);
            }
        });
        /**去下单**/
        tvOrder.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Start and end are both required; stops are optional, so a route can be just
                // [start, end].
                if (startAddress == null) {
                    showTipToast(getResources().getString(R.string.select_starting_point));
                    return;
                }
                if (endAddress == null) {
                    showTipToast(getResources().getString(R.string.select_endpoint));
                    return;
                }
                Gson gson = new Gson();
                // The route is ordered start, then stops, then end; for example, start A, stops B
                // and C, and end D give [A, B, C, D].
                List<AddressBean> listAll = new ArrayList<>();
                listAll.add(startAddress);
                listAll.addAll(addressBeanList);
                listAll.add(endAddress);
                // The car list is empty until setData has parsed at least one car, and list.get
                // below would throw on an empty list.
                if (list.isEmpty()) {
                    return;
                }
                // The current banner page is used as an index into list, which holds because
                // setBanner builds one page per car in list order.
                DeliveryOrderConfirmActivity.launch(getActivity(), gson.toJson(list.get(bannerView.getCurrentItem())), gson.toJson(listAll), gson.toJson(listOther));
            }
        });
        getCarList();
    }


    private void getCarList() {
        if (legWorkController == null) {
            legWorkController = new LegWorkController();
        }
        // On success the loading view is hidden and the reply is parsed; on failure the screen
        // closes and shows the error.
        legWorkController.getCarTypeList(this, new onCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoadingLayout();
                setData(result);
            }
            @Override
            public void onFail(String msg) {
                finish();
                showErrorToast(msg);
            }
        });
    }
    /**
     * 初始化选择banner以及flowlayout数据
     */
    private void setData(String result) {
        Gson gson = new Gson();
        try {
            // Expects data.info to hold a "thumbs" array, a "car_type" object whose values are
            // arrays of cars, and an "other" object of fees. If any key is missing, a
            // JSONException skips every later step.
            JSONObject jsonObject = new JSONObject(result).getJSONObject("data").getJSONObject("info");
            JSONArray thumbs = jsonObject.getJSONArray("thumbs");
            List<String> listTopBanner = new ArrayList<>();
            for (int i = 0; i < thumbs.length(); i++) {
                listTopBanner.add(thumbs.get(i).toString());
            }
            setBannerTop(listTopBanner);
            JSONObject car_type = jsonObject.getJSONObject("car_type");
            Iterator<String> carTypeKeys = car_type.keys();
            // The list is cleared before refilling so that a repeated call does not duplicate
            // cars.
            list.clear();
            while (carTypeKeys.hasNext()) {
                // Cars from every car_type group are flattened into one list in key iteration
                // order, and that order fixes the page and tag indexes.
                JSONArray jsonArray = car_type.getJSONArray(carTypeKeys.next());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject carJsonObject = jsonArray.getJSONObject(i);
                    // Gson fills the plain fields, while the "special" object is read by hand
                    // below into specialList.
                    DeliveryCarBean deliveryCarBean = gson.fromJson(carJsonObject.toString(), DeliveryCarBean.class);
                    // Each special key maps to {desc, enable}; only entries whose enable is
                    // non-zero are kept. For example, enable 0 is dropped and enable 1 is added.
                    JSONObject specialJsonObject = carJsonObject.getJSONObject("special");
                    Iterator<String> specialKeys = specialJsonObject.keys();
                    while (specialKeys.hasNext()) {
                        String s = specialKeys.next();
                        String desc = specialJsonObject.getJSONObject(s).getString("desc");
                        int enable = specialJsonObject.getJSONObject(s).getInt("enable");
                        if (enable != 0) {
                            DeliveryCarBean.SpecialBean specialBean = new DeliveryCarBean.SpecialBean(s, desc, enable);
                            deliveryCarBean.specialList.add(specialBean);
                        }
                    }
                    list.add(deliveryCarBean);
                }
            }
            // One bottom banner page per car, taken from its thumb, so page i shows list.get(i).
            List<String> thumbBottoms = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                thumbBottoms.add(list.get(i).thumb);
            }
            setBanner(thumbBottoms);
            setFlow(list);
            // The labels start at car 0 to match the tag that setFlow selects by default.
            if (list.size() > 0) {
                tvMaxWeight.setText(getResources().getString(R.string.max_weight) + "：" + list.get(0).weight);
                tvSize.setText(getResources().getString(R.string.carry_size) + "：" + list.get(0).size);
            }
            // Each key/value pair of "other" becomes one DeliveryOtherBean, which is later passed
            // unchanged to the confirm screen.
            listOther.clear();
            /**其它费用**/
            JSONObject otherJsonObject = jsonObject.getJSONObject("other");
            Iterator<String> otherKeys = otherJsonObject.keys();
            while (otherKeys.hasNext()) {
                String s = otherKeys.next();
                listOther.add(new DeliveryOtherBean(s, otherJsonObject.getString(s)));
            }

        } catch (JSONException e) {
            // A parse error only prints the trace, so whatever was filled before the failure stays
            // on screen.
            e.printStackTrace();
        }
    }

    private void initRecyclerViewPoint() {
        recyclerViewPoint.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterPoint = new CommonAdapter<AddressBean>(getActivity(), R.layout.item_route_point, addressBeanList) {
            @Override
            protected void convert(ViewHolder holder, AddressBean item, int position) {
                // item.addr is shown as the stop's text.
                holder.setText(R.id.tv, item.addr);
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The position is the one captured at bind time; notifyDataSetChanged
                        // rebinds the rows, so later clicks use the updated positions.
                        addressBeanList.remove(position);
                        adapterPoint.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerViewPoint.setAdapter(adapterPoint);
        adapterPoint.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    /**
     * 设置车型标签
     */
    private void setFlow(List<DeliveryCarBean> setTypeList) {
        // Tags are built from the same list as the car banner, so a tag's position is also a page
        // index.
        flowLayout.setAdapter(new TagAdapter<DeliveryCarBean>(setTypeList) {
            @Override
            public View getView(FlowLayout parent, int position, DeliveryCarBean typeBean) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.flow_car_type, flowLayout, false);
                TextView tvType = inflate.findViewById(R.id.tv);
                View line = inflate.findViewById(R.id.line);
                tvType.setText(typeBean.name);
                // The underline starts hidden and is shown only by onSelected.
                line.setVisibility(View.INVISIBLE);
                return inflate;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Moving the banner is skipped while its pager has no child views yet, for example
                // when the tags are selected before any banner page exists.
                if (bannerView.getViewPager().getChildCount() > 0) {
                    bannerView.setCurrentItem(position, true);
                }
                TextView tvType = view.findViewById(R.id.tv);
                View line = view.findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
                tvType.setTextColor(Color.BLACK);
                // Selected style: visible underline, black bold text; unSelected reverses it to
                // grey normal text.
                XUtil.setTextViewBold(tvType);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tvType = view.findViewById(R.id.tv);
                View line = view.findViewById(R.id.line);
                line.setVisibility(View.INVISIBLE);
                tvType.setTextColor(Color.parseColor("#585858"));
                XUtil.setTextViewNormal(tvType);
            }
        });
        // Tag 0 is preselected so the tag row matches the first banner page and the first-car
        // labels.
        Set<Integer> selectedSet = flowLayout.getSelectedList();
        selectedSet.add(0);
        flowLayout.getAdapter().setSelectedList(selectedSet);
    }

    /**
     * 设置顶部banner
     */
    private void setBannerTop(List<String> banner) {
        // A top gallery that does not loop or autoplay and hides its indicator; its pages use
        // R.mipmap.icon_shansong as the image resource, and its click and page callbacks are
        // empty.
        banner_viewTop.setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<>(getActivity(), R.layout.item_banner_food, R.mipmap.icon_shansong))
                .setOnPageClickListener(position -> {
                })
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }).create(banner);
    }

    private void setBanner(List<String> banner) {
        // Same banner setup as the top gallery, but each page change also updates the arrows, the
        // tag selection and the weight and size labels.
        bannerView.setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(View.INVISIBLE)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)
                .setHolderCreator(new BannerViewHolder<>(getActivity(), R.layout.item_banner_car))
                .setOnPageClickListener(position -> {
                }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ivSelectLeft.setVisibility(View.VISIBLE);
                ivSelectRight.setVisibility(View.VISIBLE);
                // With 3 cars, page 0 hides the left arrow, page 2 hides the right arrow and page
                // 1 shows both; with a single car both are hidden.
                if (position == 0) {
                    ivSelectLeft.setVisibility(View.INVISIBLE);
                }
                if (position == banner.size() - 1) {
                    ivSelectRight.setVisibility(View.INVISIBLE);
                }
                // The set is cleared before the position is added, so exactly one tag stays
                // selected and it matches the page.
                Set<Integer> selectedSet = flowLayout.getSelectedList();
                selectedSet.clear();
                selectedSet.add(position);
                flowLayout.getAdapter().setSelectedList(selectedSet);
                // The labels read list at the page position, which relies on one page per car in
                // list order.
                tvMaxWeight.setText(getResources().getString(R.string.max_weight) + "：" + list.get(position).weight);
                tvSize.setText(getResources().getString(R.string.carry_size) + "：" + list.get(position).size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        }).create(banner);

        ivSelectLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The arrows step one page at a time; onPageSelected hides the arrow at either
                // end.
                bannerView.setCurrentItem(bannerView.getCurrentItem() - 1);
            }
        });
        ivSelectRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                bannerView.setCurrentItem(bannerView.getCurrentItem() + 1);
            }
        });

    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void handlerEventMessage(MessageEvent message) {
        super.handlerEventMessage(message);
        // For "select_address" the message text is an AddressBean in JSON, placed by the flags;
        // "pay_success" closes this screen.
        if (message.getMessage().equals("select_address")) {
            String address = message.getText();
            Gson gson = new Gson();
            if (isGetStartAddress) {
                startAddress = gson.fromJson(address, AddressBean.class);
            } else if (isGetEndAddress) {
                endAddress = gson.fromJson(address, AddressBean.class);
            } else
                addressBeanList.add(gson.fromJson(address, AddressBean.class));
            // Resetting both flags makes the next selection default to a stop unless clStart or
            // clEnd sets a flag again.
            isGetStartAddress = false;
            isGetEndAddress = false;
            refreshAddressView();
        } else if (message.getMessage().equals("pay_success")) {
            finish();
        }
    }

    private void refreshAddressView() {
        // The labels change only for slots that are set, so earlier text stays until an address is
        // chosen.
        if (startAddress != null) {
            tvAddressStart.setText(startAddress.addr);
        }
        if (endAddress != null) {
            tvAddressEnd.setText(endAddress.addr);
        }

        adapterPoint.notifyDataSetChanged();
        // The scroll is posted so it runs after the list has laid out its rows, and the range then
        // includes any new stop.
        recyclerViewPoint.post(new Runnable() {
            @Override
            public void run() {
                int offset = consecutiveScrollerLayout.computeVerticalScrollRange();
                // Scrolling by the full vertical range moves the layout toward its end, bringing
                // the stop list and order button into view.
                consecutiveScrollerLayout.scrollBy(0, offset);
            }
        });
    }
}
