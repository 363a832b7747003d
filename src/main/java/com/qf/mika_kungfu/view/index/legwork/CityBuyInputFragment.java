/*
 * Input page for one category tab. It reads the type and category bean from its arguments, sets
 * the hint for that type, and shows the category's sub-items as tags. Selecting a tag restyles it
 * and appends its name to the text, which the activity reads through getInputContent when placing
 * an order.
 */
package com.qf.mika_kungfu.view.index.legwork;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.HelpBuyCateBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 同城-买点东西/排队输入界面
 */
public class CityBuyInputFragment extends BaseFragment {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    @Override
    protected void initData() {
        setFlow();
    }

    private void setFlow() {
        // Without arguments nothing is set up, leaving the layout's default hint and an empty tag
        // area.
        if (getArguments() == null) {
            return;
        }
        HelpBuyCateBean.DataBean.InfoBean.ListBean listBean = (HelpBuyCateBean.DataBean.InfoBean.ListBean) getArguments().getSerializable("bean");
        // getInt returns 0 when the key is missing; 0 matches no type and leaves the hint
        // unchanged.
        int type = getArguments().getInt("type");
        if (type == CityBuyActivity.HELP_TYPE_BUY) {
            et.setHint(getResources().getString(R.string.input_buy_tip));
        } else if (type == CityBuyActivity.HELP_TYPE_QUEUE) {
            et.setHint(getResources().getString(R.string.input_queue_tip));
        } else if (type == CityBuyActivity.HELP_TYPE_DO) {
            et.setHint(getResources().getString(R.string.input_help_do_tip));
        }

        // Tags come from the bean's own list, and the position in onSelected indexes that same
        // list.
        flowLayout.setAdapter(new TagAdapter<HelpBuyCateBean.DataBean.InfoBean.ListBean>(listBean.list) {
            @Override
            public View getView(FlowLayout parent, int position, HelpBuyCateBean.DataBean.InfoBean.ListBean s) {

                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_city_buy_tag_tv, flowLayout, false);
                tv.setText(s.name);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView textView = (TextView) view;
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu20_main));
                textView.setTextColor(getResources().getColor(R.color.white));
                // Appends instead of replacing: selecting A then B after typing "x" gives "xAB",
                // and unselecting a tag does not remove its name.
                et.setText(et.getText().toString() + listBean.list.get(position).name);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView textView = (TextView) view;
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_radiu15_d6dade));
                textView.setTextColor(getResources().getColor(R.color.color_6f));
            }
        });
    }


    /**
     * Returns the current text, including appended tag names; the activity treats an empty string
     * as missing input.
     */
    public String getInputContent() {
        return et.getText().toString();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_city_buy_input;
    }
}
