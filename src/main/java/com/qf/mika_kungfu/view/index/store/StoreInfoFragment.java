/*
 * Shows a store's address, opening time, phone and description, taken from the fragment's
 * arguments, and sets up a three-column grid of captioned images that opens a full-size viewer on
 * tap. initData always builds the grid first and only then reads the arguments, so the grid exists
 * even when there are none. Tapping the phone starts a call, and tapping the address opens a map
 * screen. Both rely on values captured when initData ran.
 */
package com.qf.mika_kungfu.view.index.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店信息
 */
public class StoreInfoFragment extends BaseFragment {
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CommonAdapter<KeyValueBean> adapter;
    List<KeyValueBean> list;
    /**
     * Kept as fields because the address click listener reads them later. Both stay 0.0 when the
     * keys are absent.
     */
    double lat,lng;
    String storeName;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_store_info;
    }


    @Override
    protected void initData() {
        initImg();
        // With no arguments the text views keep their layout text and get no click listeners.
        if (getArguments() == null) return;
        String address = getArguments().getString("address");
        String phone = getArguments().getString("phone");
        String open_date = getArguments().getString("open_date");
        String open_time = getArguments().getString("open_time");
        String about = getArguments().getString("about");
        storeName = getArguments().getString("storeName");
        lat = getArguments().getDouble("lat", 0.0);
        lng= getArguments().getDouble("lng", 0.0);
        // Unchecked casts: a value of another Serializable type would fail only when its elements
        // are used as strings.
        List<String> business_image = (List<String>) getArguments().getSerializable("business_image");
        List<String> license_image = (List<String>) getArguments().getSerializable("license_image");
        XUtil.setText(tvAddress, address);
        XUtil.setText(tvPhone, phone);
        XUtil.setText(tvDesc, about);
        // Joins date and time with a full-width space. If either key is missing, Java's string
        // concatenation puts the text null in its place.
        XUtil.setText(tvTime, open_date + "　" + open_time);
        tvPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // An empty or missing number makes the tap do nothing.
                if(!TextUtils.isEmpty(phone)){
                    Util.call(getActivity(),phone);
                }
            }
        });

        tvAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes lat and lng even if they fell back to 0.0.
                StoreLocationMapActivity.launch(getActivity(),lat,lng,storeName,address);
            }
        });

    }

    private void initImg() {
        // Three columns, so, for example, five images fill one full row and two cells of a second
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        list = new ArrayList<>();

        adapter = new CommonAdapter<KeyValueBean>(getActivity().getApplicationContext(), R.layout.item_img_txt, list) {
            @Override
            protected void convert(ViewHolder holder, KeyValueBean bean, int position) {
                holder.setText(R.id.tv, bean.value);
                // key is used as the image source and value as the caption beneath it.
                holder.setImageViewByGlide(R.id.iv, bean.key, R.drawable.icon_mika);
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //查看大图
                List<String> list = new ArrayList<>();
                // Collects the keys of all items, so the viewer gets the whole set and position
                // picks the tapped one. Tapping the third of five items passes five keys and
                // position 2.
                for (int i = 0; i < StoreInfoFragment.this.list.size(); i++) {
                    list.add(StoreInfoFragment.this.list.get(i).key);
                }
                BigPicActivity.launch(getActivity(), list, position);
            }
        });
    }

}
