/*
 * Fragment shown as a page of an AutoHeightViewPager. onCreateView inflates its layout once, keeps
 * it through setRootView, and registers it with the pager under id. It returns the same view on
 * later calls. The id survives recreation through saved state, and the pager is recovered from the
 * container when the no-argument constructor was used. initData reads the car info bean from the
 * "info" argument.
 */
package com.qf.mika_kungfu.view.index.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.AutoHeightViewPager;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarDetailBean;

public class CarContainInfoFragment extends BaseFragment {

    @BindView(R.id.clRoot)
    ConstraintLayout clRoot;

    int id;

    AutoHeightViewPager viewPager;

    CarDetailBean.DataBean.InfoBean info;

    public CarContainInfoFragment() {
    }

    /**
     * The pager and id given here are lost when Android recreates the fragment through the
     * no-argument constructor. This is why onCreateView falls back to the container and the saved
     * id.
     */
    public CarContainInfoFragment(AutoHeightViewPager viewPager, int id) {
        this.viewPager = viewPager;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewPager == null && container instanceof AutoHeightViewPager) {
            viewPager = (AutoHeightViewPager) container;
        }
        // When a saved id exists it replaces the one from the constructor; getInt's default keeps
        // the current id if the key is missing.
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("id", id);
        }
        View rootView = getRootView();
        // Inflation and registration happen only when no root view is kept yet, so a repeat
        // onCreateView returns the existing view unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutId(), container, false);
            setRootView(rootView);
            //控件初始化完毕
            isInit = true;
            //数据初始化
            isCanLoadData();
            if (viewPager != null) {
                // Registers the new view with the pager under id; this is skipped when no pager
                // could be found.
                viewPager.setObjectForPosition(rootView, id);
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", id);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_car_contain_info;
    }

    @Override
    protected void initData() {
        if (getArguments() == null) return;
        // info stays null if the argument is missing or has a different key.
        info = (CarDetailBean.DataBean.InfoBean) getArguments().getSerializable("info");
    }
}
