/*
 * Lets the user enter a receiving address (a map-picked location plus detail, name and phone) and
 * lists the store's saved addresses. initData reads the store coordinates passed by launch, builds
 * the RecyclerView adapters, wires text watchers that gate the save button, then loads the list.
 * setData splits the result by the exceed flag into in-range and out-of-range lists. Save runs
 * checkExceedAddress and then addAddress, which posts EventBus messages and closes the screen.
 * handlerEventMessage reloads on "refresh_address", and on "select_map_address" it replaces the
 * address text and the coordinates that both save calls send.
 */
package com.qf.mika_kungfu.view.personal.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddAddressBean;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.widget.BottomButtonView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SaveReceiptAddressActivity extends BaseActivity {


    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llSearchAddress)
    LinearLayout llSearchAddress;
    @BindView(R.id.etAddressDetail)
    EditText etAddressDetail;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ivSaveToList)
    ImageView ivSaveToList;
    @BindView(R.id.llSaveToList)
    LinearLayout llSaveToList;
    @BindView(R.id.tvAddressTitle)
    TextView tvAddressTitle;
    @BindView(R.id.recyclerViewAddress)
    RecyclerView recyclerViewAddress;
    @BindView(R.id.tvOut)
    TextView tvOut;
    @BindView(R.id.recyclerViewOut)
    RecyclerView recyclerViewOut;
    @BindView(R.id.tvSave)
    BottomButtonView tvSave;

    /**
     * Backing list and adapter for entries whose exceed is not 1. The adapter holds this same list
     * instance, so setData changes it in place and then notifies the adapter instead of replacing
     * it.
     */
    CommonAdapter<AddressBean> adapterAddress;
    List<AddressBean> listAddress;
    /**
     * Same pairing, for entries whose exceed is exactly 1.
     */
    CommonAdapter<AddressBean> adapterAddressOut;
    List<AddressBean> listAddressOut;
    /**
     * Toggled on each tap of llSaveToList. setSaveToListView shows the success icon when true and
     * the other drawable when false.
     */
    boolean isSaveToList;

    /**
     * Store position from the launching Intent, sent unchanged with both the list request and the
     * range check.
     */
    double store_lat;
    double store_lng;
    /**
     * Delivery point, seeded from UserUtil's last known location when this activity object is
     * constructed and overwritten when a map address arrives in handlerEventMessage.
     * checkExceedAddress and addAddress read it at call time.
     */
    double locationLng = UserUtil.getInstanse().getLastLocationLng();
    double locationLat = UserUtil.getInstanse().getLastLocationLat();

    /**
     * Passes the store position as the "store_lng" and "store_lat" extras, the keys initData reads
     * back. Longitude comes before latitude in the arguments.
     */
    public static void launch(Context context, double storeLng,double storeLat) {
        context.startActivity(new Intent(context, SaveReceiptAddressActivity.class)
                .putExtra("store_lng",storeLng)
                .putExtra("store_lat",storeLat));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_receipt_address);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.input_receiver_info);
    }

    @Override
    protected void initData() {
        // A missing extra falls back to 0, so the requests would then carry coordinates 0, 0.
        store_lng = getIntent().getDoubleExtra("store_lng",0);
        store_lat = getIntent().getDoubleExtra("store_lat",0);
        // Both lists and adapters must exist before getList, because setData clears the lists and
        // notifies the adapters.
        initAddressList();
        initOutList();
        isSaveToList = true;
        setSaveToListView();

        // The address and route strings are joined with no separator.
        tvAddress.setText(UserUtil.getInstanse().getLastLocationAddress()+UserUtil.getInstanse().getLastLocationAddressRoute());


        // Each of the three watchers re-evaluates the save button after every edit. tvAddress has
        // no watcher because it is not part of the enable rule.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSaveBtnStatus();
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSaveBtnStatus();
            }
        });
        etAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSaveBtnStatus();
            }
        });
        // Sets the starting state before any typing, so the button begins disabled while any field
        // is empty.
        refreshSaveBtnStatus();

        getList();
    }

    /**
     * Fetches the store's saved addresses. Both outcomes hide the loading layout and the progress
     * dialog. Success hands data.data.info to setData, and failure shows the server message.
     */
    private void getList() {
        PersonalController controller = new PersonalController();
        controller.getAddressList(store_lng, store_lat, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean data) {
                hideLoadingLayout();
                dismissProgressDialog();
                setData(data.data.info);
            }

            @Override
            public void onFail(String msg) {
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Rebuilds both lists from scratch: an entry with exceed == 1 goes to the out-of-range list,
     * and any other value goes to the in-range list. For example, exceed values 0, 1, 0 give two
     * in-range rows and one out-of-range row. Each section title is hidden while its list is
     * empty, so an empty response hides both titles.
     */
    private void setData(List<AddressBean> data) {
        listAddress.clear();
        listAddressOut.clear();
        for(int i = 0 ; i < data.size();i++){
            if(data.get(i).exceed == 1){
                listAddressOut.add(data.get(i));
            }else{
                listAddress.add(data.get(i));
            }
        }
        adapterAddress.notifyDataSetChanged();
        adapterAddressOut.notifyDataSetChanged();
        if(listAddress.size() == 0){
            tvAddressTitle.setVisibility(View.GONE);
        }else{
            tvAddressTitle.setVisibility(View.VISIBLE);
        }
        if(listAddressOut.size() == 0){
            tvOut.setVisibility(View.GONE);
        }else{
            tvOut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshNet() {

    }

    private void initOutList() {
        recyclerViewOut.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerViewOut.setNestedScrollingEnabled(false);
        listAddressOut = new ArrayList<>();
        adapterAddressOut = new CommonAdapter<AddressBean>(getActivity().getApplicationContext(), R.layout.item_address, listAddressOut) {
            @Override
            protected void convert(ViewHolder holder, AddressBean addressBean, int position) {

            }
        };
        recyclerViewOut.setAdapter(adapterAddressOut);
        adapterAddressOut.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    private void initAddressList() {
        recyclerViewAddress.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // With nested scrolling off, the list scrolls with its parent container instead of on its
        // own.
        recyclerViewAddress.setNestedScrollingEnabled(false);
        listAddress = new ArrayList<>();
        adapterAddress = new CommonAdapter<AddressBean>(getActivity().getApplicationContext(), R.layout.item_address, listAddress) {
            @Override
            protected void convert(ViewHolder holder, AddressBean addressBean, int position) {
                // Each row shows the address, then name and mobile joined by one space.
                holder.setText(R.id.tvAddress,addressBean.addr);
                holder.setText(R.id.tvNamePhone,addressBean.name + " " +addressBean.mobile);
                // The edit icon opens AddressAddActivity with the entry at the position captured
                // when this row was bound.
                holder.getView(R.id.ivEdit).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        AddressAddActivity.launch(getActivity(), listAddress.get(position));
                    }
                });
            }
        };
        recyclerViewAddress.setAdapter(adapterAddress);
        // Tapping a row returns the chosen address as JSON in a "select_address" EventBus message
        // and closes the screen. The subscriber decodes the JSON.
        adapterAddress.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String json = new Gson().toJson(listAddress.get(position));
                MessageEvent event = new MessageEvent("select_address");
                event.setText(json);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }




    private void setSaveToListView() {
        if(isSaveToList) {
            ivSaveToList.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        }else{
            ivSaveToList.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8));

        }
    }

    /**
     * One handler serves the three bound views. The binding wraps each of them in a debouncing
     * listener before this runs.
     */
    @OnClick({R.id.llSaveToList, R.id.llSearchAddress, R.id.tvSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSaveToList:
                isSaveToList = !isSaveToList;
                setSaveToListView();
                break;
            case R.id.llSearchAddress:
                MapSearch4Activity.launch(getActivity());
                break;
            // Saving is a two-step chain: the range check runs first, and the insert starts only
            // from its success callback.
            case R.id.tvSave:
                checkExceedAddress();
                break;
        }
    }

    /**
     * Sends the store and delivery coordinates to the server. On failure it dismisses the dialog
     * and shows the message. On success it moves straight to addAddress while the dialog opened
     * here stays up.
     */
    private void checkExceedAddress() {
        //判断地址是否超出范围
        showProgressDialog();
        PersonalController controller = new PersonalController();
        controller.checkExceedAddress(store_lng, store_lat, locationLng, locationLat, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean data) {
                addAddress();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Submits the shown address text, detail, name, phone and delivery coordinates, plus "", 0 and
     * three nulls for the remaining parameters. On success it posts "refresh_address" and then
     * "add_address", which carries the first returned entry as JSON. After a 100 ms delay on
     * tvAddress, it dismisses the dialog, shows the success toast and finishes.
     */
    private void addAddress() {
        showProgressDialog();
        PersonalController controller = new PersonalController();
        controller.addAddress(tvAddress.getText().toString(),
                etAddressDetail.getText().toString(),
                etName.getText().toString(),
                etPhone.getText().toString(),
                locationLng,locationLat,
                "",0,null,null,null,this, new onCallBack<AddAddressBean>() {
                    @Override
                    public void onSuccess(AddAddressBean data) {
                        EventBus.getDefault().post(new MessageEvent("refresh_address"));
                        // Requires the response to hold at least one entry. An empty info list
                        // throws here before the dialog is dismissed.
                        String json = new Gson().toJson(data.data.info.get(0));
                        MessageEvent event = new MessageEvent("add_address");
                        event.setText(json);
                        EventBus.getDefault().post(event);

                        tvAddress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showSuccessToast(getResources().getString(R.string.save_success));
                                finish();
                            }
                        },100);
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
    }

    private void showOutTipDialog() {
        DialogUtil.showDefaultDialog(getActivity(), "请确认", "您的地址超出商家配送范围啦", "调整地址", "仍然保存", getResources().getColor(R.color.color_text), getResources().getColor(R.color.main_color), new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void cancel() {
            }
        });
    }


    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        if(event.getMessage().equals("refresh_address")){
            getList();
        }else if(event.getMessage().equals("select_map_address")){
            String json = event.getText();
            SelectMapAddressEventBean bean = new Gson().fromJson(json, SelectMapAddressEventBean.class);
            tvAddress.setText(bean.selectAddress);
            // setText on the detail field fires its watcher, which updates the save button. The
            // status is also refreshed explicitly below.
            etAddressDetail.setText(bean.selectName);

            // From here on, the next range check and save use the map point instead of the last
            // known location.
            locationLat = bean.selectLat;
            locationLng = bean.selectLng;

            refreshSaveBtnStatus();
        }
    }

    /**
     * Enabled only when detail, name and phone are all non-empty. TextUtils.isEmpty counts a
     * single space as content. For example, name "A", phone "" and detail "Room 3" leave the
     * button disabled.
     */
    private void refreshSaveBtnStatus() {
        tvSave.setEnabled(!TextUtils.isEmpty(etAddressDetail.getText().toString()) && !TextUtils.isEmpty(etName.getText().toString()) && !TextUtils.isEmpty(etPhone.getText().toString()));
    }
}
