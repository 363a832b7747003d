/*
 * Builds lists of PayModeBean payment options for display. getPayModeList returns a single cash
 * entry with id 99, a mipmap icon and a label.
 */
package com.qf.mika_kungfu.util;

import com.eb.baselibrary.util.AppManager;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.PayModeBean;

import java.util.ArrayList;
import java.util.List;

public class PayModeUtil {

    public static List<PayModeBean> getPayModeListNoBalance() {
        List<PayModeBean> payModeList = new ArrayList<>();
        return payModeList;
    }

    public static List<PayModeBean> getPayModeList() {
        List<PayModeBean> payModeList = new ArrayList<>();
            // The label is read through AppManager's current activity, so an activity must be
            // current when this runs.
            payModeList.add(new PayModeBean(99, R.mipmap.icon_cach_pay, AppManager.getAppManager().currentActivity().getResources().getString(R.string.cash_pay)));
        return payModeList;
    }
}
