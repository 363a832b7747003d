/*
 * Lets the user pick a start and an end address for a trip, then hands both to
 * TravelConfirm2Activity and closes itself. The start is prefilled from the user's default saved
 * address, or else from the stored selected address, or else from the last known location. The
 * saved addresses are listed, and tapping one sets the end. Tapping either address field opens
 * MapSearch4Activity and records in isStartFlag which side is being edited; the picked place comes
 * back through handlerEventMessage. Whenever setStartData or setEndData finds the other side
 * already set, the activity moves on to confirmation.
 */
package com.qf.mika_kungfu.view.index.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.bean.SelectMapAddressEventBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.view.personal.address.MapSearch4Activity;

import java.util.ArrayList;
import java.util.List;

public class TravelAppointmentActivity extends BaseActivity {

    @BindView(R.id.tvAddressStart)
    TextView tvAddressStart;
    @BindView(R.id.tvAddressEnd)
    TextView tvAddressEnd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter and list share one backing list, and setAddressList refills that list in place
     * so the adapter sees the change.
     */
    CommonAdapter<AddressBean> adapter;
    List<AddressBean> list;
    /**
     * The chosen trip endpoints; each stays null until set, and navigation waits until neither is
     * null.
     */
    AddressBean start;
    AddressBean end;

    /**
     * Starts this screen with no extras, because both endpoints are worked out here rather than
     * passed in.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, TravelAppointmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_appointment);
    }

    @Override
    protected void initData() {
        setStateBarUi(0);
        setMainColorHeader();
        // Fills the inherited header container with a center-cropped background image sized to
        // match it.
        ImageView ivBg = new ImageView(getActivity());
        ivBg.setImageResource(R.mipmap.top_bg_travel);
        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ivBg.setLayoutParams(params);
        rl_header.addView(ivBg);

        // Shows the stored selected address name right away, before the network list arrives;
        // setAddressList may replace it.
        tvAddressStart.setText(UserUtil.getInstanse().getSelectAddressName());

        // The adapter and list must exist before the request, because setAddressList clears and
        // fills them and would fail on null otherwise.
        initAddressList();
        getAddressList();

        tvAddressStart.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Recorded before launching the picker so that the later select event is applied
                // to the start side.
                isStartFlag = true;
                MapSearch4Activity.launch(getActivity());
            }
        });
        tvAddressEnd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isStartFlag = false;
                MapSearch4Activity.launch(getActivity());
            }
        });
    }

    /**
     * Fetches the saved addresses. Success fills the list and picks a start; failure only hides
     * the loading layout, which leaves the list empty and start as it was.
     */
    private void getAddressList() {
        PersonalController personalController = new PersonalController();
        personalController.getAddressList(0, 0, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean addressListBean) {
                hideLoadingLayout();
                setAddressList(addressListBean.data.info);
            }

            @Override
            public void onFail(String e) {
                hideLoadingLayout();
            }
        });
    }

    /**
     * Refills the list, then takes the first entry whose is_default equals 1 as the start; for
     * flags [0, 1, 1] the second entry wins and the loop stops. A default found here replaces any
     * start picked earlier. With no default and no start yet, a bean is built from the stored
     * selected address when its text is non-empty, and otherwise from the last location; mobile
     * and name are filled only in the first case.
     */
    private void setAddressList(List<AddressBean> infoBeans) {
        list.clear();
        list.addAll(infoBeans);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).is_default == 1) {
                start = list.get(i);
                setStartData();
                break;
            }
        }
        // Reached only when no default matched and no earlier pick has set the start.
        if (start == null) {
            start = new AddressBean();
            if (!TextUtils.isEmpty(UserUtil.getInstanse().getSelectAddress())) {
                start.addr = UserUtil.getInstanse().getSelectAddress();
                start.place = UserUtil.getInstanse().getSelectAddressName();
                start.lat = UserUtil.getInstanse().getSelectAddressLat();
                start.lng = UserUtil.getInstanse().getSelectAddressLng();
                start.mobile = UserUtil.getInstanse().getSelectAddressNameReceiverPhone();
                start.name = UserUtil.getInstanse().getSelectAddressNameReceiverName();
            } else {
                start.addr = UserUtil.getInstanse().getLastLocationAddress();
                start.place = UserUtil.getInstanse().getLastLocationAddressRoute();
                start.lat = UserUtil.getInstanse().getLastLocationLat();
                start.lng = UserUtil.getInstanse().getLastLocationLng();
            }
            setStartData();
        }
    }

    /**
     * Shows the start place and, if an end is already chosen, moves straight on to confirmation.
     */
    private void setStartData() {
        tvAddressStart.setText(start.place);
        if (end != null) {
            toConfirmTravel();
        }
    }

    private void initAddressList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        list = new ArrayList<>();
        adapter = new CommonAdapter<AddressBean>(getActivity(), R.layout.item_travel_address, list) {
            @Override
            protected void convert(ViewHolder holder, AddressBean addressBean, int position) {
                // Exactly one of the two icons is shown per row. Both are set every time because
                // rows are reused and would otherwise keep an old state.
                if (addressBean.is_default == 1) {
                    holder.setVisible(R.id.ivDef, true);
                    holder.setVisible(R.id.ivLocation, false);
                } else {
                    holder.setVisible(R.id.ivLocation, true);
                    holder.setVisible(R.id.ivDef, false);
                }
                holder.setText(R.id.tvName, addressBean.place);
                holder.setText(R.id.tvDetail, addressBean.addr);
            }
        };
        recyclerView.setAdapter(adapter);

        // Tapping a saved address sets only the end; the start cannot be chosen from this list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                end = list.get(position);
                setEndData();
            }
        });
    }

    private void setEndData() {
        tvAddressEnd.setText(end.place);
        if (start != null) {
            toConfirmTravel();
        }
    }

    /**
     * Passes both endpoints to the next screen and closes this one, so going back skips this
     * picker.
     */
    private void toConfirmTravel() {
        TravelConfirm2Activity.launch(getActivity(), start, end);
        finish();
    }

    @Override
    protected String setTitleText() {
        return "预约出行";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public void handlerEventMessage(MessageEvent eventMessage) {
        super.handlerEventMessage(eventMessage);
        // "select_address" carries a full AddressBean as JSON, which replaces the edited endpoint
        // entirely.
        if (eventMessage.getMessage().equals("select_address")) {
            String data = eventMessage.getText();
            Gson gson = new Gson();
            AddressBean addressBean = gson.fromJson(data, AddressBean.class);
            if (isStartFlag) {
                start = addressBean;
                setStartData();
            } else {
                end = addressBean;
                setEndData();
            }
        } else if (eventMessage.getMessage().equals("select_map_address")) {
            String data = eventMessage.getText();
            Gson gson = new Gson();
            SelectMapAddressEventBean selectAddressEventBean = gson.fromJson(data, SelectMapAddressEventBean.class);
            if (isStartFlag) {
                if (start == null) {
                    start = new AddressBean();
                }
                start.place = selectAddressEventBean.selectName;
                start.addr = selectAddressEventBean.selectAddress;
                start.lng = selectAddressEventBean.selectLng;
                start.lat = selectAddressEventBean.selectLat;
                setStartData();
            } else {
                if (end == null) {
                    end = new AddressBean();
                }
                end.place = selectAddressEventBean.selectName;
                end.addr = selectAddressEventBean.selectAddress;
                end.lng = selectAddressEventBean.selectLng;
                end.lat = selectAddressEventBean.selectLat;
                setEndData();
            }
        } else if (eventMessage.getMessage().equals("pay_success")) {
            finish();
        }
    }

    /**
     * Records which endpoint the next selection event fills, true meaning the start. It starts
     * false, so an event that arrives before either field is tapped sets the end.
     */
    boolean isStartFlag;


}
