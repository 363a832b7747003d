/*
 * Shows the reviews of one trip place: a list of user comments plus summary scores with progress
 * bars. initData first builds the RecyclerView and its adapter around the shared list field, then
 * reads the "commentBeanJson" argument and parses it with Gson into an InfoBean. The parsed
 * entries are copied into that same list before the adapter is notified, and the totals are
 * written to the text and progress views. The code relies on the bound view fields being set by
 * the time initData runs.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TripPlaceEvaluateBean;
import com.qf.mika_kungfu.widget.TripProgressView;

import java.util.ArrayList;
import java.util.List;

public class TripPlaceCommentFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvOverall_star)
    TextView tvOverall_star;
    @BindView(R.id.tvTaste_score)
    TextView tvTaste_score;
    @BindView(R.id.tvService_score)
    TextView tvService_score;
    @BindView(R.id.progressOverall_star)
    TripProgressView progressOverall_star;
    @BindView(R.id.progressTaste_score)
    TripProgressView progressTaste_score;
    @BindView(R.id.progressService_score)
    TripProgressView progressService_score;
    /**
     * Built over the very list object in the next field, so changes made to that list in place are
     * what the adapter displays.
     */
    CommonAdapter<TripPlaceEvaluateBean.DataBean.InfoBean.ListBean> adapter;
    List<TripPlaceEvaluateBean.DataBean.InfoBean.ListBean> list;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_trip_place_comment;
    }

    @Override
    protected void initData() {
         // Runs before the argument checks, so the list and adapter exist even when no data
         // arrives and the screen shows an empty list.
         initRecyclerView();
        if (getArguments() == null) {
            return;
        }
        // A null or empty string skips the whole block, leaving the list empty and the summary
        // views as the layout defines them.
        String commentBeanJson = getArguments().getString("commentBeanJson");
        if (!TextUtils.isEmpty(commentBeanJson)) {
            TripPlaceEvaluateBean.DataBean.InfoBean commentBean = new Gson().fromJson(commentBeanJson,TripPlaceEvaluateBean.DataBean.InfoBean.class);

            // Clearing before adding keeps rows from piling up if initData runs again on the same
            // fragment.
            list.clear();
            list.addAll(commentBean.list);
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

            // The count is the size of the parsed list, which need not match the total figure
            // shown on the next line.
            tvCommentNum.setText(commentBean.list.size()+"条用户评价");
            tvTotal.setText(commentBean.total.total);
            // Each score line is a fixed label followed by the score as formatted by FormatUtil.
            tvOverall_star.setText("　景色"+ FormatUtil.setDoubleOneToString(commentBean.total.overall_star));
            tvTaste_score.setText("可玩性"+FormatUtil.setDoubleOneToString(commentBean.total.taste_score));
            tvService_score.setText("性价比"+FormatUtil.setDoubleOneToString(commentBean.total.service_score));
            // The three progress bars take the same three scores as numbers, in the same order as
            // the text lines above.
            progressOverall_star.setScore(Double.valueOf(commentBean.total.overall_star));
            progressTaste_score.setScore(Double.valueOf(commentBean.total.taste_score));
            progressService_score.setScore(Double.valueOf(commentBean.total.service_score));
        }
    }
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Disabling nested scrolling lets the list move with a scrolling parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        // Each row uses item_trip_place_comment2 and is filled by convert from the bean at that
        // position.
        adapter = new CommonAdapter<TripPlaceEvaluateBean.DataBean.InfoBean.ListBean>(getActivity(),R.layout.item_trip_place_comment2,list) {
            @Override
            protected void convert(ViewHolder holder, TripPlaceEvaluateBean.DataBean.InfoBean.ListBean bean, int position) {
                // Loads the avatar through the holder's Glide helper, passing icon_mika as the
                // fallback drawable.
                holder.setImageViewByGlide(R.id.ivPortrait,bean.avatar,R.drawable.icon_mika);
                holder.setText(R.id.tvName,bean.user_nickname);
                holder.setText(R.id.tvContent,bean.comment);
                // Keeps only the text before the first space, so "A B" becomes "A"; a value with
                // no space is kept whole.
                String time = bean.comment_time.split(" ")[0];
                // Renders the star score in colour, then "/5" and the trimmed time, as HTML.
                holder.setTextHtml(R.id.tvTime,"<font color= '#FFD80E'>"+ bean.overall_star+"</font>/5 "+time);

            }
        };
        recyclerView.setAdapter(adapter);

    }
}
