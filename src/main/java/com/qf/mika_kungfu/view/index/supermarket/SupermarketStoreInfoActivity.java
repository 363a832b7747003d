/*
 * Shows a store's information by handing the serialized InfoBean from the launching intent to
 * StoreInfoFragment. launch puts the bean under "infoBean". initData reads it back, copies the
 * address, phone, hours, about text, name, coordinates and two image lists into the fragment's
 * arguments, and places the fragment into R.id.fm.
 */
package com.qf.mika_kungfu.view.index.supermarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SupermarketStoreDetailBean;
import com.qf.mika_kungfu.view.index.store.StoreInfoFragment;

import java.io.Serializable;

public class SupermarketStoreInfoActivity extends BaseActivity {
    SupermarketStoreDetailBean.DataBean.InfoBean infoBean;
    public static void launch(Context context, SupermarketStoreDetailBean.DataBean.InfoBean infoBean){
        context.startActivity(new Intent(context,SupermarketStoreInfoActivity.class).putExtra("infoBean",infoBean));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supermarket_store_info);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.store_info);
    }

    @Override
    protected void initData() {
        // The intent must carry "infoBean"; every bundle line below dereferences it, and the image
        // lines also dereference its industry field.
        infoBean = (SupermarketStoreDetailBean.DataBean.InfoBean) getIntent().getSerializableExtra("infoBean");
        StoreInfoFragment fragment = new StoreInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("address",infoBean.address);
        bundle.putString("phone",infoBean.phone);
        bundle.putString("open_date",infoBean.open_date);
        bundle.putString("open_time",infoBean.open_time);
        bundle.putString("about",infoBean.about);
        bundle.putString("storeName",infoBean.use_name);
        bundle.putDouble("lat",infoBean.lat);
        bundle.putDouble("lng",infoBean.lng);
        // The casts let the image lists go through putSerializable; the list objects must
        // implement Serializable at run time, or the cast throws ClassCastException.
        bundle.putSerializable("business_image", (Serializable) infoBean.industry.business_image);
        bundle.putSerializable("license_image", (Serializable) infoBean.industry.license_image);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fm,fragment).commit();
        hideLoadingLayout();
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
