/*
 * Lets the user fill two address slots for an errand, one for pickup and one for receiving, and
 * opens the item-info form once both are set. A tap on an address-book view or an add-new view
 * records the slot in addressFlag and opens an address screen. The chosen address comes back as a
 * MessageEvent whose text is AddressBean JSON. handlerEventMessage stores it in that slot and
 * shows its address, name and mobile number. initData and refreshLocation fill the receiver text
 * from the last known location, and events are ignored unless the host activity reports show type
 * 2.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AddressBean;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.personal.address.AddressMangeActivity;
import com.qf.mika_kungfu.view.personal.address.SaveReceiptAddressActivity;

public class HelpGetFragment extends BaseFragment {

    @BindView(R.id.tvAddressBookGet)
    TextView tvAddressBookGet;//代取地址簿
    @BindView(R.id.tvAddressGet)
    TextView tvAddressGet;//代取地址
    @BindView(R.id.tvFullGet)//代取地址Name手机号
    TextView tvFullGet;
    @BindView(R.id.clGet)
    ConstraintLayout clGet;//代取地址

    @BindView(R.id.tvAddressBookReceiver)
    TextView tvAddressBookReceiver;//物品接收地址簿
    @BindView(R.id.tvAddressReceiver)//地址
    TextView tvAddressReceiver;
    @BindView(R.id.tvFullReceiver)//接收地址Name手机号
    TextView tvFullReceiver;
    @BindView(R.id.clReceiver)
    ConstraintLayout clReceiver;//物品接收地址

    /**
     * Stays 0 until the first tap. With a flag of 0, a returned address fills neither slot.
     */
    int addressFlag;//点击获取地址marker 1  或者接收地址marker 2
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_help_get_adress;
    }

    @Override
    protected void initData() {
        XUtil.setText(tvAddressReceiver, UserUtil.getInstanse().getLastLocationAddress()+UserUtil.getInstanse().getLastLocationAddressRoute());
    }

    @OnClick({R.id.tvAddressBookGet, R.id.tvAddressBookReceiver,R.id.viewAddNewAddressGet, R.id.viewAddNewAddressReceiver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddressBookGet://选择代取地址簿
                addressFlag = 1;
                AddressMangeActivity.launch(getActivity(), true);
                break;
            case R.id.tvAddressBookReceiver://选择物品接收地址簿
                addressFlag = 2;
                AddressMangeActivity.launch(getActivity(), true);
                break;
            // If no pickup address is chosen yet, this opens the new-address form at coordinates
            // 0.0, 0.0. Once one exists, it opens the address book, the same as the book view
            // does.
            case R.id.viewAddNewAddressGet:
                addressFlag = 1;
                if(addressBeanGet == null){
                    SaveReceiptAddressActivity.launch(getActivity(), 0.0, 0.0);
                }else  AddressMangeActivity.launch(getActivity(), true);


                break;
            case R.id.viewAddNewAddressReceiver:
                addressFlag = 2;
                if(addressBeanReceiver == null){
                    SaveReceiptAddressActivity.launch(getActivity(), 0.0, 0.0);
                }else  AddressMangeActivity.launch(getActivity(), true);
                break;
            default:
                break;
        }
    }

    AddressBean addressBeanReceiver;//接收地址
    AddressBean addressBeanGet;//取货地址
    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Returns early unless the host's current show type is 2, so address events that arrive
        // while another type is shown leave these slots unchanged. The cast requires the host to
        // be a LegWorkIndexActivity.
        if(((LegWorkIndexActivity)getActivity()).getCurrentShowType() !=2)return;


        if (event.getMessage().equals("add_address") || event.getMessage().equals("select_address")) {
            String text = event.getText();
            Gson gosn = new Gson();
            // The event text is parsed as an AddressBean. Its addr, name, mobile, lat and lng
            // fields are read below.
            AddressBean addressBean = gosn.fromJson(text, AddressBean.class);
            // Only a pickup address reaches the host's refreshNearby, with its lat and lng. A
            // receiver address only updates the slot and its text.
            if(addressFlag ==1){
                addressBeanGet = addressBean;
                tvAddressGet.setText(addressBean.addr);
                tvFullGet.setText(addressBeanGet.name + " " + addressBeanGet.mobile);
                tvFullGet.setTextColor(getResources().getColor(R.color.color_6f));
                ((LegWorkIndexActivity) getActivity()).refreshNearby(addressBeanGet.lat, addressBeanGet.lng);

            }else if(addressFlag == 2){
                addressBeanReceiver = addressBean;
                tvAddressReceiver.setText(addressBean.addr);
                tvFullReceiver.setText(addressBeanReceiver.name + " " + addressBeanReceiver.mobile);
                tvFullReceiver.setTextColor(getResources().getColor(R.color.color_6f));
            }
            // This runs after any slot update, so the form opens again whenever an address is set
            // while both slots are filled. For example, choosing a new receiver after both were
            // set launches the form a second time.
            if (addressBeanGet != null && addressBeanReceiver != null) {
                DeliverInfoInputActivity.launch(getActivity(), 2, addressBeanGet, addressBeanReceiver);//物品信息填写页
            }
        } else if (event.getMessage().equals("clean_receiver_address")) {
            // Only the receiver slot is reset, and its placeholder strings are restored. The
            // pickup slot and addressFlag keep their values.
            addressBeanReceiver = null;
            tvAddressReceiver.setText(getResources().getString(R.string.send_to_where));
            tvFullReceiver.setText(getResources().getString(R.string.click_complete_receiver_address));
        }
    }

    public void refreshLocation(){
        // Guarded because the host may call this while the fragment's views are not bound, and the
        // field is then null.
        if(null != tvAddressReceiver) {
            XUtil.setText(tvAddressReceiver, UserUtil.getInstanse().getLastLocationAddress() + UserUtil.getInstanse().getLastLocationAddressRoute());
        }
    }

}
