/*
 * Displays a store's "about" text from the fragment's arguments in a single TextView. When there
 * are no arguments, the text is left unchanged.
 */
package com.qf.mika_kungfu.view.index.service;

import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.util.XUtil;

/**
 * 门店介绍
 */
public class ServiceStoreInfoFragment extends BaseFragment {


    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_service_store_info;
    }

    @Override
    protected void initData() {
        // Without arguments there is nothing to show, so the view keeps its layout text.
        if(getArguments() == null) return;
        String about = getArguments().getString("about");
        XUtil.setText(tv , about);
    }
}
