/*
 * Shows a bottom sheet dialog of price line items. DialogUtil inflates the layout and calls back
 * initView. There the close control dismisses the dialog, the rule control opens a fixed web page
 * in WebViewUrlActivity, a RecyclerView lists each key/value pair, and the total is formatted into
 * its own field.
 */
package com.qf.mika_kungfu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.KeyValueBean;
import com.qf.mika_kungfu.view.login.WebViewUrlActivity;

import java.util.List;

public class PriceDetailPopupView {


    /**
     * totaldata is handed to the adapter as is, and totalPrice goes through
     * FormatUtil.setDoubleToString before it is shown.
     */
    public void show(Activity activity, List<KeyValueBean> totaldata,String totalPrice){
        DialogUtil.showBottomToTopDialog(activity, true,  new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_price_detail_info;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                view.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });

                view.findViewById(R.id.tvRule).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The page opens over the calling activity without dismissing this dialog,
                        // so the dialog is still there on return.
                        WebViewUrlActivity.launch(activity, "https://api.shop.example/appapi/page/detail?id=28&lang=zh");
                    }
                });

                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // Each entry of totaldata becomes one item_key_value_32dp row, in list order, with
                // the key and value bound as text.
                CommonAdapter<KeyValueBean> commonAdapter = new CommonAdapter<KeyValueBean>(activity.getApplicationContext(),R.layout.item_key_value_32dp,totaldata) {
                    @Override
                    protected void convert(ViewHolder holder, KeyValueBean keyValueBean, int position) {
                        holder.setText(R.id.tvKey,keyValueBean.key);
                        holder.setText(R.id.tvValue,keyValueBean.value);
                        TextView tvValue = holder.getView(R.id.tvValue);
                        // Regular weight is set on every bind, so a recycled row shows the value
                        // unbolded whatever style the row layout declares.
                        tvValue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                };
                recyclerView.setAdapter(commonAdapter);
                TextView tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
                // This is the only field filled from totalPrice; the list rows do not feed into
                // it.
                tvTotalPrice.setText(FormatUtil.setDoubleToString(totalPrice));
            }

            @Override
            public void onDismiss() {

            }
        });

    }


}
