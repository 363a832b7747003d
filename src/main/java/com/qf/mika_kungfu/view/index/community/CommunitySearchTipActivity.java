/*
 * Search entry screen that shows saved search history as tappable tags and the top ten articles
 * from a ranking request, under a search bar in the header. A query typed on the keyboard or
 * picked from a history tag is saved to the search log and handed to CommunitySearchNewActivity,
 * and then this screen finishes. initData builds the header and shows or hides the history block
 * from the stored log. It then sets up the article list before requesting data, because the
 * request callback fills that list. Tapping a ranked article opens its detail page and also
 * finishes this screen.
 */
package com.qf.mika_kungfu.view.index.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommunityArticleListBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchTipActivity extends BaseActivity {

    /**
     * Opens the screen with no query, so the search bar starts empty.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CommunitySearchTipActivity.class));
    }

    @BindView(R.id.clHistory)
    ConstraintLayout clHistory;

    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * adapter renders list; setListData refills list in place and then notifies adapter, so both
     * must exist before the ranking request answers.
     */
    CommonAdapter<CommunityArticleListBean.DataBean.InfoBean> adapter;
    List<CommunityArticleListBean.DataBean.InfoBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_search_tip);
    }

    @Override
    protected void initData() {
        addHeadSearchView();

        ivDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDeleteDialog();
            }
        });

        List<UserUtil.SearchLogBean> searchLog = getSearchLog();
        // With no saved entries the block is made INVISIBLE, which keeps its space, whereas
        // deleteSearchLog later uses GONE, which removes it from the layout.
        if (searchLog.size() > 0) {
            clHistory.setVisibility(View.VISIBLE);
            setHistoryData(searchLog);
        } else {
            clHistory.setVisibility(View.INVISIBLE);
        }

        // initArticle creates list and adapter, which the callback of getArticleRank writes into,
        // so it must run first.
        initArticle();
        getArticleRank();
    }

    //获取热门榜
    private void getArticleRank() {
        CommunityController communityController = new CommunityController();
        // The loading layout is hidden on both success and failure; on failure the ranking simply
        // stays empty.
        communityController.getArticle_list(0, null, 1, "", "view", this, new onCallBack<CommunityArticleListBean>() {
            @Override
            public void onSuccess(CommunityArticleListBean communityArticleListBean) {
                hideLoadingLayout();

                setListData(communityArticleListBean.data.info);
            }

            @Override
            public void onFail(String errString) {
                hideLoadingLayout();
            }
        });
    }

    private void setListData(List<CommunityArticleListBean.DataBean.InfoBean> list) {
        // Clears the list, then keeps at most the first ten entries: 25 results give 10 rows, 4
        // give 4, and an empty result leaves no rows. The loop still walks the whole input but
        // skips indexes 10 and above.
        this.list.clear();

        for (int i = 0; i < list.size(); i++) {
            if (i < 10) {
                this.list.add(list.get(i));
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void initArticle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        list = new ArrayList<>();

        adapter = new CommonAdapter<CommunityArticleListBean.DataBean.InfoBean>(getActivity(),
                R.layout.item_search_article_hot, list) {
            @Override
            protected void convert(ViewHolder holder, CommunityArticleListBean.DataBean.InfoBean item, int position) {
                holder.setText(R.id.tvName, item.title);

                // The hit count is shown with the 浏览 suffix, and the rank shown is the 1-based
                // adapter position.
                holder.setText(R.id.tvViews, item.post_hits + "浏览");

                holder.setText(R.id.tvPosition, (position + 1) + "");

                // Rows are recycled, so each branch sets both the medal visibility and the title
                // colour. Ranks 1 to 3 get a medal image and a black title; later ranks hide the
                // medal and use grey.
                if (position < 3) {
                    holder.setVisible(R.id.ivPosition, true);
                    holder.setTextColor(R.id.tvName, Color.BLACK);
                    if (position == 0) {
                        holder.setImageResource(R.id.ivPosition, R.drawable.icon_hot_rank_1);
                    } else if (position == 1) {
                        holder.setImageResource(R.id.ivPosition, R.drawable.icon_hot_rank_2);
                    } else if (position == 2) {
                        holder.setImageResource(R.id.ivPosition, R.drawable.icon_hot_rank_3);
                    }
                } else {
                    holder.setGone(R.id.ivPosition, true);
                    holder.setTextColor(R.id.tvName, Color.parseColor("#979797"));
                }
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter shows; the screen is finished so it
                // is not returned to from the detail page.
                ArticleDetailActivity.launch(getActivity(), list.get(position).id);
                finish();
            }
        });
    }

    //获取历史记录
    private List<UserUtil.SearchLogBean> getSearchLog() {
        // Uses the same 16 and "0" arguments as saveSearchLog and deleteSearchLog, so all three
        // act on one log.
        return UserUtil.getInstanse().getSearchLog(16, "0");
    }

    //保存搜索记录
    private void saveSearchLog(String key_word) {
        UserUtil.getInstanse().saveSearchLog(key_word, 16, "0");
    }

    //删除记录
    private void deleteSearchLog() {
        UserUtil.getInstanse().deleteSearchLog(16, "0");

        // Only hides the block; the flow layout keeps its old tags but is no longer visible.
        clHistory.setVisibility(View.GONE);
    }

    //删除弹窗
    private void showDeleteDialog() {
        // Only confirm deletes the log; cancel and dismiss leave it untouched.
        DialogUtil.showDefaultDialog(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.confirm_delete_search_log), new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                deleteSearchLog();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    //设置历史记录
    private void setHistoryData(List<UserUtil.SearchLogBean> list) {
        // Tags show the entries in the order getSearchLog returned them.
        TagAdapter<UserUtil.SearchLogBean> adapter = new TagAdapter<UserUtil.SearchLogBean>(list) {

            @Override
            public View getView(FlowLayout parent, int position, UserUtil.SearchLogBean bean) {

                // Inflated with flowLayout as parent for layout params but not attached; the view
                // is returned for the flow layout to place.
                TextView textView = (TextView) LayoutInflater.from(
                        getActivity()).inflate(R.layout.flow_history, flowLayout, false);

                textView.setText(bean.getText());

                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

                // Selecting a tag searches at once with that entry's text, which saves it again
                // and leaves this screen.
                search(list.get(position).getText());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayout.setAdapter(adapter);
    }

    private void addHeadSearchView() {

        // The search bar is built the same way as in CommunitySearchNewActivity: 30-character
        // single line, search key action, and a clear button shown only while the field has text,
        // but with no prefilled query.
        RelativeLayout editTextLayout = new RelativeLayout(getActivity());

        editTextLayout.setBackgroundResource(R.drawable.bg_radiu8_f5f6f7);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 36));

        params.setMargins(DisplayUtil.dip2px(getActivity(), 50), 0, DisplayUtil.dip2px(getActivity(), 15), DisplayUtil.dip2px(getActivity(), 7));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        editTextLayout.setLayoutParams(params);

        ImageView ivClean = new ImageView(getActivity());
        ivClean.setImageResource(R.drawable.icon_clean_et);
        ivClean.setScaleType(ImageView.ScaleType.FIT_XY);
        ivClean.setPadding(DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 9),
                DisplayUtil.dip2px(getActivity(), 11), DisplayUtil.dip2px(getActivity(), 9));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 40),
                DisplayUtil.dip2px(getActivity(), 36));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivClean.setLayoutParams(imageParams);
        editTextLayout.addView(ivClean);
        ivClean.setVisibility(View.GONE);

        EditText et = new EditText(getActivity());
        et.setBackground(null);

        et.setHint(getResources().getString(R.string.please_input_search_key));
        et.setHintTextColor(Color.parseColor("#181818"));
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getActivity(), 14));
        et.setTextColor(getResources().getColor(R.color.color_text));

        et.setSingleLine(true);
        InputFilter[] filters = {new InputFilter.LengthFilter(30)};
        et.setFilters(filters);
        et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        RelativeLayout.LayoutParams et_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        et_params.setMargins(DisplayUtil.dip2px(getActivity(), 10), 0,
                DisplayUtil.dip2px(getActivity(), 50), 0);
        et.setLayoutParams(et_params);

        editTextLayout.addView(et);

        rl_header.addView(editTextLayout);

        //输入框文字变化监听
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et.getText().toString())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action with non-blank text starts a search; returning false
                    // leaves the event unconsumed.
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        CommunitySearchTipActivity.this.search(et.getText().toString());
                    }
                }
                return false;
            }
        });

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空输入框
                et.setText("");
            }
        });

    }

    /**
     * The query is saved before launching the results, so it appears in history the next time this
     * screen opens. Finishing means the results screen replaces this one.
     */
    private void search(String str) {
        //保存搜索记录
        saveSearchLog(str);

        CommunitySearchNewActivity.launch(getActivity(), str);
        finish();
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }
}
