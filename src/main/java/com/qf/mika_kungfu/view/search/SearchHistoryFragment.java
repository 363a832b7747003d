/*
 * Shows the user's saved search history and a set of hot search tags, and reports the chosen key
 * to the host through OnKeyCallBack. initData builds the history list, fills it from UserUtil's
 * search log, then requests hot tags from GoodsController. Choosing a history row or a tag saves
 * that key to the log and passes it on. The delete icon removes an entry from both the log and the
 * shown list. Nothing is saved or passed on unless the host has set a callback.
 */
package com.qf.mika_kungfu.view.search;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.HotSearchBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    CommonAdapter<UserUtil.SearchLogBean> adapter;
    List<UserUtil.SearchLogBean> listHistory;

    /**
     * Set by the host via setOnKeyCallBack; while null, clicks on rows and tags are ignored.
     */
    OnKeyCallBack onKeyCallBack;


    @Override
    protected void initData() {
        // initHistory must run first because it creates listHistory and the adapter that the next
        // lines use.
        initHistory();
        listHistory.addAll(getSearchLog());
        notifyHistory();
        getHotSearch();
    }

    private void getHotSearch() {
        new GoodsController().getHotSearchTags(this, new onCallBack<HotSearchBean>() {
            @Override
            public void onSuccess(HotSearchBean hotSearchBean) {
                setHotData(hotSearchBean.data.info);
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    private void setHotData(List<String> list) {
        flowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_search_history, flowLayout, false);
                tv.setText((s));
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

                if (onKeyCallBack != null) {
                    // The saved key is not added to listHistory here, so the shown history changes
                    // only when the log is read again.
                    saveSearchLog(list.get(position));
                    onKeyCallBack.callBack(list.get(position));
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
    }

    private void initHistory() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listHistory = new ArrayList<>();

        adapter = new CommonAdapter<UserUtil.SearchLogBean>(getActivity(), R.layout.item_search_history, listHistory) {
            @Override
            protected void convert(ViewHolder holder, UserUtil.SearchLogBean s, int position) {
                holder.setText(R.id.tv, s.getText());

                // The listener captures the bind-time position; notifyHistory rebinds every row
                // after a removal, so later clicks use fresh positions.
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The entry is deleted from the stored log first, by its text, then from
                        // the in-memory list.
                        deleteSearchLog(listHistory.get(position).getText());
                        listHistory.remove(position);
                        notifyHistory();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (onKeyCallBack != null) {
                    saveSearchLog(listHistory.get(position).getText());
                    onKeyCallBack.callBack(listHistory.get(position).getText());
                }
            }
        });
    }

    private void notifyHistory() {
        Log.e("SearchHistory", "listHistory " + listHistory.size());
        adapter.notifyDataSetChanged();

        // The whole history section is hidden when the list is empty, for example after deleting
        // its last entry.
        if (listHistory.size() == 0)
            llHistory.setVisibility(View.GONE);
        else
            llHistory.setVisibility(View.VISIBLE);
    }

    private List<UserUtil.SearchLogBean> getSearchLog() {
        // The same arguments 17 and "0" are passed to read, save and delete, so all three work on
        // one log.
        return UserUtil.getInstanse().getSearchLog(17, "0");
    }

    private void saveSearchLog(String key) {
        UserUtil.getInstanse().saveSearchLog( key,17, "0");

    }

    private void deleteSearchLog(String key) {
        UserUtil.getInstanse().deleteSearchLogKey(17, "0", key);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search_history;
    }

    public void setOnKeyCallBack(OnKeyCallBack onKeyCallBack) {
        this.onKeyCallBack = onKeyCallBack;
    }

    /**
     * Implemented by the host to receive the key chosen from history or hot tags.
     */
    public interface OnKeyCallBack {
        void callBack(String key);
    }
}
