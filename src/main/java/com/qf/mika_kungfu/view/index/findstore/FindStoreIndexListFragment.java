/*
 * Shows a vertical list of stores passed in through the fragment's arguments, and opens a store's
 * detail page when a row is tapped. initData first builds the layout manager, backing list,
 * adapter and click handler. It then copies the serialized "data" list from the arguments into
 * that backing list and asks the adapter to refresh. With no arguments, initData returns early and
 * the list stays empty; the adapter has an empty layout set for that case.
 */
package com.qf.mika_kungfu.view.index.findstore;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.FindStoreIndexBean;

import java.util.ArrayList;
import java.util.List;

/*
*
* 找店首页列表
*
* **/

public class FindStoreIndexListFragment extends BaseFragment {


    CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean> adapter;
    /**
     * This same list instance is handed to the adapter in initRecyclerView; initData fills it in
     * place and the click handler indexes it by row position.
     */
    List<FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean> data;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_index_list;
    }


    @Override
    protected void initData() {
        // This must run before the arguments are read, because it creates the data list and the
        // adapter used by the lines below.
        initRecyclerView();
        Log.e("xing", "FindStoreListFragment getArguments " + getArguments());
        if (getArguments() == null) return;
        // The list arrives as a Serializable under the "data" key and is cast back to the row type
        // without a type check.
        List<FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean> temp = (List<FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean>) getArguments().getSerializable("data");
        Log.e("xing", "FindStoreListFragment temp " + temp.size());
        data.addAll(temp);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        data = new ArrayList<>();

        adapter = new CommonAdapter<FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean>(getActivity().getApplicationContext(), R.layout.item_find_store, data) {
            @Override
            protected void convert(ViewHolder holder, FindStoreIndexBean.DataBean.InfoBean.DistanceStoreBean item, int position) {
                holder.setImageViewByGlideVideo(R.id.ivCover, item.thumb, R.drawable.icon_mika);
                holder.setText(R.id.tvTitle, item.use_name);
                holder.setText(R.id.tvScore, item.stars);
                holder.setText(R.id.tvDistance, item.distance);
                holder.setText(R.id.tvComment, item.comment);
                holder.setText(R.id.tvTag, item.circle_name);
                // The label is the per_capita string resource, then a space, then the item's raw
                // value. For example, a resource text of "Avg" and a value of 50 gives "Avg 50".
                holder.setText(R.id.tvAve, getResources().getString(R.string.per_capita) + " " + item.per_capita);
                // TextUtils.isEmpty treats both null and "" as empty, so the comment view is
                // hidden for either.
                holder.setVisible(R.id.tvComment, !TextUtils.isEmpty(item.comment));
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_find_store_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter draws from, so the tapped row's store
                // id is the one passed to the detail page.
                FindStoreDetailActivity.launch(getActivity(),data.get(position).id);
            }
        });

    }
}
