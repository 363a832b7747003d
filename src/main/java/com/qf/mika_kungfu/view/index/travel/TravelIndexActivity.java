/*
 * Shows a travel landing screen with three lists: a horizontal strip of recommended merchants, a
 * three-column grid of car types and a two-column grid of cars. initData builds all three adapters
 * over empty lists first, then getData fetches the index data. setData refills the merchant and
 * car type lists and calls getCarList, which searches cars for the current type and refills the
 * car grid. Tapping a car type moves its check mark, stores its id in type and repeats the search.
 * A "pay_success" event closes the screen.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseIndexActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarSearchBean;
import com.qf.mika_kungfu.bean.TravelIndexBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.index.car.CarDetailActivity;
import com.qf.mika_kungfu.view.index.car.CarSearchActivity;
import com.qf.mika_kungfu.view.index.car.CarStoreDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅行
 */
public class TravelIndexActivity extends BaseIndexActivity {
    @BindView(R.id.recyclerViewMerchant)
    RecyclerView recyclerViewMerchant;
    /**
     * Adapter and list are created together in initMerchant; the adapter shows this same list
     * object, so setData changes it in place and then notifies the adapter.
     */
    CommonAdapter<TravelIndexBean.DataBean.InfoBean.RecommendBean> adapterMerchant;
    List<TravelIndexBean.DataBean.InfoBean.RecommendBean> listMerchant;
    @BindView(R.id.recyclerViewCarType)
    RecyclerView recyclerViewCarType;
    /**
     * Shares listCarType with its click handler, which rewrites each bean's check flag before
     * refreshing.
     */
    CommonAdapter<TravelIndexBean.DataBean.InfoBean.CarTypeBean> adapterCarType;
    List<TravelIndexBean.DataBean.InfoBean.CarTypeBean> listCarType;
    @BindView(R.id.recyclerViewCar)
    RecyclerView recyclerViewCar;
    /**
     * Bound to listCar, which setCarList clears and refills after each car search.
     */
    CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean> adapterCar;
    List<CarSearchBean.DataBean.InfoBean.CarsBean> listCar;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.ivRental)
    ImageView ivRental;
    @BindView(R.id.ivSub)
    ImageView ivSub;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Car type id sent to the car search through Integer.valueOf, so it must hold a decimal
     * integer string. It starts as "0" and changes only when a car type is tapped.
     */
    String type = "0";
    /**
     * Filled in initData from the "titleTxt" extra that launch puts on the intent.
     */
    String titleTxt;
    @BindView(R.id.ivlogo)
    ImageView ivlogo;

    /**
     * Receives clicks for all five ids listed here; the view binding attaches one listener per id
     * that forwards to this method.
     */
    @OnClick({R.id.ivJiChang,R.id.ivPageBack,R.id.ivRental, R.id.ivSub, R.id.llSearch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivJiChang://机场
                ServiceStoreDetailActivity.launch(getActivity(), "409576");

                break;
            case R.id.ivPageBack://返回
                finish();
                break;
            case R.id.ivRental:
                // Opens the car search with the same arguments as the search bar below, except the
                // sixth, which is -1 here and 0 there.
                CarSearchActivity.launch(getActivity(), 0, null, 0, 0, -1, 0, null, null);
                break;
            case R.id.ivSub://立即预约
                TravelAppointmentActivity.launch(getActivity());
                break;
            case R.id.llSearch://搜索查询车
                CarSearchActivity.launch(getActivity(), 0, null, 0, 0, 0, 0, null, null);
                break;
        }
    }

    /**
     * The extra key "titleTxt" must match the one read back in initData.
     */
    public static void launch(Context mContext, String titleTxt) {
        mContext.startActivity(new Intent(mContext, TravelIndexActivity.class).putExtra("titleTxt", titleTxt));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_index);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void refreshNet() {
        // Reloads the index data, which also starts a new car search through setData.
        getData();
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        titleTxt = getIntent().getStringExtra("titleTxt");
        // The three init calls must run before getData, because the network callbacks write into
        // the lists and adapters they create; reversing the order would leave those fields null
        // when data arrives.
        initMerchant();
        initCarType();
        initCar();

        // View.post defers the GIF load until the view is attached and its message queue is
        // running.
        ivlogo.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(getActivity())
                        .asGif()
                        .load(R.drawable.logo_gif)
                        .into(ivlogo);
            }
        });

        getData();
    }

    private void getData() {
        new CarController().getTravelIndexData(this, new onCallBack<TravelIndexBean>() {
            @Override
            public void onSuccess(TravelIndexBean bean) {
                hideLoadingLayout();
                // Only the first entry of data.info is displayed.
                setData(bean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Clearing before addAll makes each refresh replace the lists instead of appending. type is
     * not reset here, so after a refresh the car search still uses the last tapped type id.
     */
    private void setData(TravelIndexBean.DataBean.InfoBean infoBean) {
        listMerchant.clear();
        listMerchant.addAll(infoBean.recommend);
        adapterMerchant.notifyDataSetChanged();
        listCarType.clear();
        listCarType.addAll(infoBean.car_type);
        // Starts the asynchronous car search before the car type grid is redrawn; the car grid
        // updates later in setCarList.
        getCarList();
        adapterCarType.notifyDataSetChanged();
    }

    private void initCar() {
        listCar = new ArrayList<>();
        // Two columns here; setCarList swaps this layout manager whenever the result list becomes
        // empty or non-empty.
        recyclerViewCar.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // With nested scrolling off, the grid does not scroll on its own and moves with the
        // enclosing scroll container.
        recyclerViewCar.setNestedScrollingEnabled(false);
        adapterCar = new CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean>(getActivity(), R.layout.item_travel_car, listCar) {
            @Override
            protected void convert(ViewHolder holder, CarSearchBean.DataBean.InfoBean.CarsBean bean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, bean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, bean.name);
                holder.setText(R.id.tvStoreName, bean.merchant.name);
                holder.setImageViewByGlide(R.id.ivlogo, bean.merchant.logo, R.drawable.icon_mika);

                // store_attr_type codes "1" to "4" each choose a badge label and background, the
                // same mapping the merchant strip uses; any other value hides the badge.
                if (bean.store_attr_type.equals("1")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.brand));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(XUtil.getPinPaiImg()));
                } else if (bean.store_attr_type.equals("2")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.new_store));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(XUtil.getXinDianImg()));
                } else if (bean.store_attr_type.equals("3")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, "连锁");
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(XUtil.getLianSuoImg()));
                } else if (bean.store_attr_type.equals("4")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.self_store));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(XUtil.getZiYingImg()));
                } else {
                    holder.setVisible(R.id.tvType, false);
                }

                holder.setText(R.id.tvPriceSign, bean.price.currency);
                holder.setText(R.id.tvPrice, bean.price.value);
                // The unit is prefixed with a slash, so a period of "day" shows as "/day" after
                // the price.
                holder.setText(R.id.tvUnit, "/" + bean.price.period);

                // Every bind gives the row's inner list a new layout manager and adapter through
                // setCarAttr, so recycled rows always show the current car's attributes.
                RecyclerView recyclerViewAttr = (RecyclerView) holder.getView(R.id.recyclerViewAttr);
                setCarAttr(recyclerViewAttr, bean.attributes);
            }
        };
        recyclerViewCar.setAdapter(adapterCar);
        adapterCar.setEmptyLayoutId(R.layout.layout_empty);
        adapterCar.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position indexes listCar, the same list the adapter draws from.
                CarDetailActivity.launch(getActivity(), listCar.get(position).id);
            }

        });
    }

    /**
     * Lists one car's attributes vertically, each with its value and an icon picked by its key.
     * Keys other than "riders_number", "transmission" and "return" set no icon in this method.
     */
    private void setCarAttr(RecyclerView recyclerView, List<CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean> attributes) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommonAdapter<CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean>(getActivity(), R.layout.item_travel_car_attr, attributes) {
            @Override
            protected void convert(ViewHolder holder, CarSearchBean.DataBean.InfoBean.CarsBean.AttributesBean bean, int position) {
                holder.setText(R.id.tv, bean.value);
                if (bean.key.equals("riders_number"))
                    holder.setImageResource(R.id.iv, R.drawable.icon_car_user_num);
                else if (bean.key.equals("transmission"))
                    holder.setImageResource(R.id.iv, R.drawable.icon_car_drivier_type);
                else if (bean.key.equals("return"))
                    holder.setImageResource(R.id.iv, R.drawable.icon_jiayouqiang);
            }
        });
    }

    private void initCarType() {
        listCarType = new ArrayList<>();
        recyclerViewCarType.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewCarType.setNestedScrollingEnabled(false);
        adapterCarType = new CommonAdapter<TravelIndexBean.DataBean.InfoBean.CarTypeBean>(getActivity(), R.layout.item_car_type, listCarType) {
            @Override
            protected void convert(ViewHolder holder, TravelIndexBean.DataBean.InfoBean.CarTypeBean bean, int position) {
                // Selection lives in each bean's check flag rather than in the adapter, so the
                // click handler below only has to rewrite the flags and notify.
                holder.setVisible(R.id.ivCheck, bean.check);
                holder.setText(R.id.tvName, bean.name);
                holder.setText(R.id.tvDesc, bean.desc);
                holder.setImageViewByGlide(R.id.iv, bean.image, R.drawable.icon_mika);
            }
        };
        recyclerViewCarType.setAdapter(adapterCarType);
        adapterCarType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Sets check to true only at the tapped index; tapping position 1 of three types
                // leaves the flags false, true, false.
                for (int i = 0; i < listCarType.size(); i++)
                    listCarType.get(i).check = position == i;
                adapterCarType.notifyDataSetChanged();
                // Stores the tapped type's id and searches again; the grid then refreshes in
                // setCarList.
                type = listCarType.get(position).id;
                getCarList();
            }
        });
    }

    private void getCarList() {
        // Only the type id varies between calls; all other search arguments are fixed values. A
        // non-numeric type makes Integer.valueOf throw NumberFormatException before any request is
        // sent.
        new CarController().searchCar(Integer.valueOf(type),-1,0, null, -1,
                null, null, -1, -1, 0, 0, this, new onCallBack<CarSearchBean>() {
            @Override
            public void onSuccess(CarSearchBean bean) {
                // Both the loading layout and the progress dialog are dismissed on success and on
                // failure, whichever one is currently showing.
                hideLoadingLayout();
                dismissProgressDialog();
                setCarList(bean.data.info.cars);
            }
            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    private void setCarList(List<CarSearchBean.DataBean.InfoBean.CarsBean> cars) {
        listCar.clear();
        listCar.addAll(cars);
        // An empty result switches to a one-column linear layout, so the empty view set in initCar
        // gets the full width rather than one grid cell; any results restore the two-column grid.
        if (listCar.size() == 0) {
            recyclerViewCar.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerViewCar.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        adapterCar.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initMerchant() {
        // Horizontal orientation makes the merchants scroll sideways as a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewMerchant.setLayoutManager(layoutManager);
        listMerchant = new ArrayList<>();
        adapterMerchant = new CommonAdapter<TravelIndexBean.DataBean.InfoBean.RecommendBean>(getActivity(), R.layout.item_travel_merchant, listMerchant) {
            @Override
            protected void convert(ViewHolder holder, TravelIndexBean.DataBean.InfoBean.RecommendBean bean, int position) {
                ConstraintLayout clRoot = (ConstraintLayout) holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                // Only the first item gets a 13 dp left margin, and every item gets an 8 dp right
                // margin; DisplayUtil.dip2px converts these to pixels for the current screen.
                if (position == 0) layoutParams.leftMargin= DisplayUtil.dip2px(getActivity(),13);
                layoutParams.rightMargin=DisplayUtil.dip2px(getActivity(),8);
                clRoot.setLayoutParams(layoutParams);

                if (bean.store_attr_type.equals("1")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.brand));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(XUtil.getPinPaiImg()));
                } else if (bean.store_attr_type.equals("2")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.new_store));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(XUtil.getXinDianImg()));
                } else if (bean.store_attr_type.equals("3")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, "连锁");
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(XUtil.getLianSuoImg()));
                } else if (bean.store_attr_type.equals("4")) {
                    holder.setVisible(R.id.tvType, true);
                    holder.setText(R.id.tvType, getResources().getString(R.string.self_store));
                    holder.setBackgroundDrawable(R.id.tvType,getResources().getDrawable(XUtil.getZiYingImg()));
                } else {
                    holder.setVisible(R.id.tvType, false);
                }

                // The cover bitmap is loaded asynchronously, and the callback sets it on the
                // holder that requested it.
                ImageUtil.getImageBitmap(getActivity(), bean.thumb, R.drawable.icon_mika, new ImageUtil.BitmapCallBack() {
                    @Override
                    public void callBack(Bitmap bitmap) {
                        holder.setImageBitmap(R.id.ivCovert, bitmap);
                        int bw = bitmap.getWidth();
                        int bh = bitmap.getHeight();

                        RoundImageView ivCovert= (RoundImageView) holder.getView(R.id.ivCovert);
                        // Posting to the view waits until it has been laid out, so getHeight
                        // returns the measured height and not 0.
                        ivCovert.post(new Runnable() {
                            @Override
                            public void run() {
                                int ivHeight = ivCovert.getHeight();
                                // Keeps the bitmap's aspect ratio at the view's fixed height. For
                                // a 400 x 200 bitmap in a 120 px tall view, the width becomes 120
                                // * 400 / 200 = 240 px. Integer division truncates any fraction.
                                int ivWidth=ivHeight*bw/bh;
                                ConstraintLayout.LayoutParams layoutParams1= (ConstraintLayout.LayoutParams) ivCovert.getLayoutParams();
                                layoutParams1.width=ivWidth;
                                ivCovert.setLayoutParams(layoutParams1);
                            }
                        });

                    }
                });
                holder.setText(R.id.tv, bean.name);
            }
        };
        recyclerViewMerchant.setAdapter(adapterMerchant);
        adapterMerchant.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The merchant id arrives as a string and is parsed to an int for the store
                // screen, so it must be a decimal integer.
                CarStoreDetailActivity.launch(getActivity(), Integer.valueOf(listMerchant.get(position).id));
            }

        });
    }

    @Override
    public void handlerEventMessage(MessageEvent messageEvent) {
        // The base class handles the event first, then the message text is matched exactly.
        super.handlerEventMessage(messageEvent);
        //支付成功关闭该页面
        if (messageEvent.getMessage().equals("pay_success")){
            finish();
        }
    }

    /**
     * 无需titleBar
     */
    @Override
    public boolean titleBarIsGone() {
        // The layout has its own back button (ivPageBack), handled in onClick.
        return true;
    }

}
