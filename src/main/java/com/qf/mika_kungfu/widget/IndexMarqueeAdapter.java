/*
 * Binds each InfoBean in the marquee to one item view by putting its post_title into the view with
 * id tv.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.widget.TextView;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.RecommendArticleListBean;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

public class IndexMarqueeAdapter extends CommonAdapter<RecommendArticleListBean.DataBean.InfoBean> {

    public IndexMarqueeAdapter(Context context, int layoutId, List<RecommendArticleListBean.DataBean.InfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendArticleListBean.DataBean.InfoBean mData, int position) {
        // Whatever layoutId is given must contain a TextView with id tv, or this cast fails.
        TextView tv = (TextView) holder.getView(R.id.tv);
        tv.setText(mData.post_title);
    }
}
