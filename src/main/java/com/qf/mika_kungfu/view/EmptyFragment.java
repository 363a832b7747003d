/*
 * Fragment that inflates the 1px layout and does no data setup, adding nothing beyond its base
 * class.
 */
package com.qf.mika_kungfu.view;

import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;

public class EmptyFragment extends BaseFragment {

    public EmptyFragment() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_1px;
    }

    @Override
    protected void initData() {

    }


}
