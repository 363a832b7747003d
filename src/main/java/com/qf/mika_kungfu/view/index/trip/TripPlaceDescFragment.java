/*
 * Shows the "desc" fragment argument in tvDesc through XUtil.setTextHtml. It passes null when
 * there are no arguments or the key is absent.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.widget.TextView;

import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.util.XUtil;

/**
 * The "About" section of an attraction or trip product: the "desc" argument shown as HTML text.
 * There is no _ViewBinding for this class, so the view is looked up directly.
 */
public class TripPlaceDescFragment extends BaseFragment {
    TextView tvDesc;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_trip_place_desc;
    }

    @Override
    protected void initData() {
        // Looked up again on each initData call, so getRootView must already return the inflated
        // layout.
        tvDesc = getRootView().findViewById(R.id.tvDesc);
        String desc = getArguments() == null ? null : getArguments().getString("desc");
        XUtil.setTextHtml(tvDesc, desc);
    }
}
