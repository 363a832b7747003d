/*
 * Shows a merchant's rating page: the logo, a comment, the average score out of 5, and a list of
 * per-service scores, each with a progress bar. All of this is read from a serialized info bean in
 * the fragment's arguments. The fragment sits in an AutoHeightViewPager, and the first time its
 * view is created it registers that root view with the pager under its position id. The id
 * survives re-creation through saved state under "pagePosition". When no pager was passed in, the
 * fragment uses its container instead.
 */
package com.qf.mika_kungfu.view.index.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.AutoHeightViewPager;
import com.eb.baselibrary.widget.RoundImageView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarDetailBean;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.CarScoreProgressView;

import java.util.List;

public class CarScoreFragment extends BaseFragment {

    @BindView(R.id.ivLogo)
    RoundImageView ivLogo;
    @BindView(R.id.tvScoreTxt)
    TextView tvScoreTxt;
    @BindView(R.id.tvAveScore)
    TextView tvAveScore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Filled in initData from the arguments, and null until then.
     */
    CarDetailBean.DataBean.InfoBean info;
    AutoHeightViewPager viewPager;
    /**
     * The page position, used as the key when registering this page's view with the pager.
     */
    int id;

    /**
     * The pager and position are held only in fields and not in arguments, so after re-creation
     * only id comes back, through saved state.
     */
    public CarScoreFragment(AutoHeightViewPager viewPager, int id) {
        this.viewPager = viewPager;
        this.id = id;
    }

    /**
     * Used when the system re-creates this fragment. The position is restored from the saved state
     * and the pager is taken from the container the view is created in.
     */
    public CarScoreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current id is the fallback, so a bundle without the key leaves it unchanged (0
            // after the no-argument constructor).
            id = savedInstanceState.getInt("pagePosition", id);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pagePosition", id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view set by an earlier call is returned as is, so the layout is inflated and the
        // page registered only once per fragment instance.
        View view = getRootView();
        if (view == null) {
            view = inflater.inflate(setLayoutId(), container, false);
            setRootView(view);
            isInit = true;
            isCanLoadData();
            // register this page's view so the pager can size itself to it
            if (viewPager == null && container instanceof AutoHeightViewPager) {
                viewPager = (AutoHeightViewPager) container;
            }
            // Without a pager, registration is skipped and the view is simply returned.
            if (viewPager != null) {
                viewPager.setObjectForPosition(view, id);
            }
        }

        return view;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_car_score;
    }

    @Override
    protected void initData() {
        // Without arguments nothing is filled, and the views keep their layout defaults.
        if (getArguments() == null) return;
        info = (CarDetailBean.DataBean.InfoBean) getArguments().getSerializable("info");

        ImageUtil.setImage(getContext(), info.merchant.logo, ivLogo, R.drawable.icon_mika);

        XUtil.setText(tvScoreTxt, info.score.comment);
        // The score is shown against a fixed maximum: a value of 4 reads "4/5".
        XUtil.setText(tvAveScore, info.score.value + "/5");

        setRecyclerView();
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off, so the list does not take part in the enclosing page's
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        // The bean's list is handed straight to the adapter, so later changes to it show only
        // after the adapter is notified.
        List<CarDetailBean.DataBean.InfoBean.ScoreBean.ServicesBean> list = info.score.services;
        CommonAdapter<CarDetailBean.DataBean.InfoBean.ScoreBean.ServicesBean> adapter = new
                CommonAdapter<CarDetailBean.DataBean.InfoBean.ScoreBean.ServicesBean>(getContext(), R.layout.item_car_score, list) {
                    @Override
                    protected void convert(ViewHolder holder, CarDetailBean.DataBean.InfoBean.ScoreBean.ServicesBean item, int position) {
                        holder.setText(R.id.tvName, item.name);
                        holder.setText(R.id.tvScore, item.value + "");//评分
                        CarScoreProgressView progressView = holder.getView(R.id.scoreView);
                        // The progress view gets the same value that is shown as text, so the bar
                        // and the number always agree.
                        progressView.setScore(item.value);
                    }
                };
        recyclerView.setAdapter(adapter);
    }
}
