/*
 * Lets the user pick a pickup address and a receiver address for an errand, then opens
 * DeliverInfoInputActivity once both are set. initData seeds the pickup side from the address
 * stored in UserUtil or, when the stored id is 0, from the default entry of the address list
 * fetched through PersonalController. A click records in addressFlag which side is being chosen
 * and opens an address screen. The result comes back later as a MessageEvent whose JSON text
 * handlerEventMessage parses into that side. Each time a pickup address is set, the host
 * LegWorkIndexActivity is asked to refreshNearby at its coordinates.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.bean.AddressListBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.view.personal.address.SaveReceiptAddressActivity;

/**
 * 帮我送地址选择
 */
public class HelpSendFragment extends BaseFragment {

    /**
     * These view fields are filled by HelpSendFragment_ViewBinding when the layout is bound and
     * set back to null by its unbind.
     */
    @BindView(R.id.tvAddressBookGet)
    TextView tvAddressBookGet;

    @BindView(R.id.tvAddressGet)
    TextView tvAddressGet;

    @BindView(R.id.tvFullGet)
    TextView tvFullGet;

    @BindView(R.id.clGet)
    ConstraintLayout clGet;

    @BindView(R.id.tvAddressBookReceiver)
    TextView tvAddressBookReceiver;

    @BindView(R.id.tvAddressReceiver)
    TextView tvAddressReceiver;

    @BindView(R.id.tvFullReceiver)
    TextView tvFullReceiver;

    @BindView(R.id.clReceiver)
    ConstraintLayout clReceiver;


    /**
     * Both must be non-null before the item-details screen is launched; the receiver starts null
     * and is reset to null by the clean_receiver_address event.
     */
    AddressBean addressBeanGet, addressBeanReceiver;

    /**
     * Set before an address screen opens so the later address event knows which side to fill;
     * while it is still 0 an incoming address fills neither side.
     */
    int addressFlag; //1 取件 2收件


    @Override
    protected void initData() {
        // A stored id of 0 means no address was selected, so the server's default is used instead.
        if (UserUtil.getInstanse().getSelectAddressId() != 0) {
            addressBeanGet = new AddressBean();
            // AddressBean keeps the id as a string, so the stored int is converted by
            // concatenation.
            addressBeanGet.id = UserUtil.getInstanse().getSelectAddressId() + "";
            addressBeanGet.lat = UserUtil.getInstanse().getSelectAddressLat();
            addressBeanGet.lng = UserUtil.getInstanse().getSelectAddressLng();
            addressBeanGet.place = UserUtil.getInstanse().getSelectAddressName();
            addressBeanGet.addr = UserUtil.getInstanse().getSelectAddress();
            addressBeanGet.name = UserUtil.getInstanse().getSelectAddressNameReceiverName();
            addressBeanGet.mobile = UserUtil.getInstanse().getSelectAddressNameReceiverPhone();
            // This path shows the place name, while the server and event paths show addr.
            tvAddressGet.setText(addressBeanGet.place);
            tvFullGet.setText(addressBeanGet.name + " " + addressBeanGet.mobile);
            tvFullGet.setTextColor(getResources().getColor(R.color.color_6f));
            ((LegWorkIndexActivity) getActivity()).refreshNearby(addressBeanGet.lat, addressBeanGet.lng);
        } else {
            getDefAddress();
        }
    }

    /**
     * Fetches the user's address list, passing 0.0 for both coordinates, and takes the first entry
     * with is_default == 1 as pickup; for entries with is_default 0, 1, 1 the second entry wins.
     * With no default, only the label is filled from the stored place name, addressBeanGet stays
     * null and nearby is refreshed at the last known location.
     */
    private void getDefAddress() {
        new PersonalController().getAddressList(0.0, 0.0, this, new onCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean bean) {
//该用户地址中 选取默认地址
                for (int i = 0; i < bean.data.info.size(); i++) {
                    if (bean.data.info.get(i).is_default == 1) {
                        //默认地址
                        addressBeanGet = bean.data.info.get(i);
                        tvAddressGet.setText(addressBeanGet.addr);
                        tvFullGet.setText(addressBeanGet.name + " " + addressBeanGet.mobile);
                        tvFullGet.setTextColor(getResources().getColor(R.color.color_6f));
                        ((LegWorkIndexActivity) getActivity()).refreshNearby(addressBeanGet.lat, addressBeanGet.lng);
                        // Returning here keeps the no-default fallback below from also running.
                        return;
                    }
                }
                //没有默认地址 ,使用当前位置 搜索附近配送员
                tvAddressGet.setText(UserUtil.getInstanse().getSelectAddressName());
                ((LegWorkIndexActivity) getActivity()).refreshNearby
                        (UserUtil.getInstanse().getLastLocationLat(), UserUtil.getInstanse().getLastLocationLng());
            }

            // On failure nothing changes: pickup stays unset and nearby is not refreshed.
            @Override
            public void onFail(String error) {
            }
        });
    }


    /**
     * The address-book links always open AddressMangeActivity, while the add-new areas open the
     * new-address form only while that side is still empty and the list otherwise; addressFlag
     * must be set first because the chosen address arrives later as an event.
     */
    @OnClick({R.id.tvAddressBookGet, R.id.viewAddNewAddressGet, R.id.tvAddressBookReceiver, R.id.viewAddNewAddressReceiver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddressBookGet: //取件
                addressFlag = 1;
                AddressMangeActivity.launch(getActivity(), true);
                break;
            case R.id.tvAddressBookReceiver: //收件
                addressFlag = 2;
                AddressMangeActivity.launch(getActivity(), true);
                break;
            case R.id.viewAddNewAddressGet:
                addressFlag = 1;
                if (addressBeanGet == null) {
                    SaveReceiptAddressActivity.launch(getActivity(), 0.0, 0.0);
                } else {
                    AddressMangeActivity.launch(getActivity(), true);
                }
                break;
            case R.id.viewAddNewAddressReceiver:
                addressFlag = 2;
                if (addressBeanReceiver == null) {
                    SaveReceiptAddressActivity.launch(getActivity(), 0.0, 0.0);
                } else {
                    AddressMangeActivity.launch(getActivity(), true);
                }
                break;
        }
    }


    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Events are ignored unless the host's current show type is 1.
        if (((LegWorkIndexActivity) getActivity()).getCurrentShowType() != 1) {
            return;
        }
        if (event.getMessage().equals("add_address") || event.getMessage().equals("select_address")) {
            //选择收货地址或者新增完成后
            String text = event.getText();
            // The address arrives as JSON in the event text and is parsed into a new AddressBean.
            AddressBean addressBean = new Gson().fromJson(text, AddressBean.class);

            if (addressFlag == 1) {
                addressBeanGet = addressBean;
                tvAddressGet.setText(addressBean.addr);
                tvFullGet.setText(addressBeanGet.name + " " + addressBeanGet.mobile);
                tvFullGet.setTextColor(getResources().getColor(R.color.color_6f));
                ((LegWorkIndexActivity) getActivity()).refreshNearby(addressBeanGet.lat, addressBeanGet.lng);

            } else if (addressFlag == 2) {
                addressBeanReceiver = addressBean;
                tvAddressReceiver.setText(addressBean.addr);
                tvFullReceiver.setText(addressBeanReceiver.name + " " + addressBeanReceiver.mobile);
                tvFullReceiver.setTextColor(getResources().getColor(R.color.color_6f));
            }
            //地址都已经填写
            if (addressBeanGet != null && addressBeanReceiver != null) {
                // Skipped while DeliverInfoInputActivity's static launch flag is true, so a
                // further address event does not open the screen again.
                if (!DeliverInfoInputActivity.launch) {
                    //跳到物品填写页面
                    DeliverInfoInputActivity.launch(getActivity(), 1, addressBeanGet,
                            addressBeanReceiver);

                }

            }

        } else if (event.getMessage().equals("clean_receiver_address")) {
            // With the receiver cleared, another receiver selection is needed before the details
            // screen can be opened again.
            addressBeanReceiver = null;
            tvAddressReceiver.setText(getResources().getString(R.string.send_to_where));
            tvFullReceiver.setText(getResources().getString(R.string.click_complete_receiver_address));
        }
    }


    /**
     * 刷新位置
     */
    public void refreshLocation() {
        // The null check covers calls made while the views are not bound; the last location
        // address and its route part are joined with no separator.
        if (tvAddressGet != null) {
            XUtil.setText(tvAddressGet, UserUtil.getInstanse().getLastLocationAddress() + UserUtil.getInstanse().getLastLocationAddressRoute());
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_help_send_address;
    }
}
