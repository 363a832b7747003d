/*
 * Offers the phone recharge amounts received in the "amount_list" argument as a three-column grid
 * in which at most one item is selected. Each amount is wrapped in a CheckOpintBean that starts
 * unselected. A tap selects only that item, redraws the grid and posts "refresh_charge_enable" on
 * EventBus. The host then reads the choice through getAmount.
 */
package com.qf.mika_kungfu.view.index.charge;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChargePhoneFragment extends BaseFragment {
    //列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //列表适配器
    CommonAdapter<CheckOpintBean> adapter;
    //列表数据源
    List<CheckOpintBean> list;

    List<String> amount_listStr;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_charge_phone;
    }

    @Override
    protected void initData() {
        // Requires an argument bundle with a serializable list of strings under "amount_list".
        // Without it the unchecked cast or the loop below fails.
        amount_listStr = (List<String>) getArguments().getSerializable("amount_list");

        list = new ArrayList<>();
        for (int i = 0; i < amount_listStr.size(); i++) {
            CheckOpintBean bean = new CheckOpintBean(amount_listStr.get(i), false);
            list.add(bean);
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommonAdapter<CheckOpintBean>(getActivity(), R.layout.item_phone_charge_value, list) {
            @Override
            protected void convert(ViewHolder holder, CheckOpintBean item, int position) {
                holder.setText(R.id.tv, getResources().getString(R.string.money_sign) + " " + item.value);
                // The selected cell gets white text, the main background and a visible check mark.
                // The others get main-colour text on the light background.
                if (item.isCheck){
                    holder.setTextColor(R.id.tv,Color.WHITE);
                    holder.setBackgroundRes(R.id.clRoot,R.drawable.bg_radiu5_main);
                }else {
                    holder.setTextColor(R.id.tv,getResources().getColor(R.color.main_color));
                    holder.setBackgroundRes(R.id.clRoot,R.drawable.bg_radiu5_f6f4fe);
                }
                holder.setVisible(R.id.ivCheck,item.isCheck);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < list.size(); i++) {
                    // Sets every flag, not just the tapped one, so exactly one item stays
                    // selected. For example, tapping position 2 of 4 leaves only index 2 true.
                    list.get(i).isCheck = i == position;
                }
                adapter.notifyDataSetChanged();
                // The event carries no amount. Listeners are expected to call getAmount to read
                // the new choice.
                EventBus.getDefault().post(new MessageEvent("refresh_charge_enable"));
            }
        });
    }

    public String getAmount(){
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck){
                return list.get(i).value;
            }
        }
        // Returns "0" when nothing has been tapped yet, for example right after the grid is first
        // shown.
        return "0";
    }

    /**
     * Pairs an amount string with its selection flag for the grid.
     */
    class CheckOpintBean {
        String value;
        boolean isCheck;

        public CheckOpintBean(String value, boolean isCheck) {
            this.value = value;
            this.isCheck = isCheck;
        }
    }
}
