/*
 * Lets the user pick a country calling code. launch starts this screen for a result, and initData
 * fetches the list through LoginController. setData fills an indexable list through a CityAdapter.
 * Tapping an entry returns its code under the extra "code" and finishes, and the caller reads it
 * in onActivityResult. A failed fetch shows the error and closes the screen without setting a
 * result.
 */
package com.qf.mika_kungfu.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.adapter.CityAdapter;
import com.qf.mika_kungfu.bean.CountryCodeBean;
import com.qf.mika_kungfu.http.LoginController;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 选择手机电话区号
 */
public class PhoneAreaActivity extends BaseActivity {
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    CityAdapter cityAdapter;
    /**
     * Used both as the request code in launch and as the result code passed to setResult.
     */
    public static final int REQUEST_CODE = 1;
    LoginController loginController;

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PhoneAreaActivity.class),REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_area);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.select_area);
    }

    @Override
    protected void initData() {
        getCountryCode();
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    /**
     * 获取手机区号列表
     */
    private void getCountryCode() {
        // The controller is created lazily and kept for later calls.
        if (loginController == null) {
            loginController = new LoginController();
        }
        loginController.getCountryCode(this, new onCallBack<List<CountryCodeBean>>() {
            @Override
            public void onSuccess(List<CountryCodeBean> data) {
                setData(data);
                hideLoadingLayout();
            }

            @Override
            public void onFail(String errorMsg) {
                showErrorToast(errorMsg);
                // Closing on failure returns to the caller with no data, so the caller's area code
                // stays unchanged.
                finish();
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(List<CountryCodeBean> phoneAreaBean) {
        Log.e("devlog","phoneAreaBean = "+phoneAreaBean.toString());
        indexableLayout.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cityAdapter =   new CityAdapter(this);
        indexableLayout.setNestedScrollingEnabled(false);
        indexableLayout.setAdapter(cityAdapter);
        indexableLayout.setOverlayStyle_Center();
        cityAdapter.setDatas(phoneAreaBean);
        indexableLayout.setCompareMode(0);
        cityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CountryCodeBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CountryCodeBean entity) {
                // Returns REQUEST_CODE as the result code rather than RESULT_OK.
                // LoginInputPhoneFragment checks only the request code and that data is present.
                setResult(REQUEST_CODE,new Intent().putExtra("code",entity.code));
                finish();
            }
        });
        hideLoadingLayout();
    }

}
