/*
 * Lists the sub-categories of one help category, taken from the launching intent rather than
 * loaded from the network, and opens a sub-category's article list when it is tapped. launch packs
 * the title and the child list into extras. setTitleText reads the title, and initData reads the
 * list, builds the RecyclerView and copies the entries into the adapter's list.
 */
package com.qf.mika_kungfu.view.personal.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ArticleTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//二级文章
public class QuestionChildrenActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CommonAdapter<ArticleTypeBean.DataBean.InfoBean.ChildrenBean> adapter;
    List<ArticleTypeBean.DataBean.InfoBean.ChildrenBean> list;
    /**
     * The list as received from the intent; its entries are copied into list, which is what the
     * adapter shows.
     */
    List<ArticleTypeBean.DataBean.InfoBean.ChildrenBean> children;
    String name;

    public static void launch(Context context, List<ArticleTypeBean.DataBean.InfoBean.ChildrenBean> children,String name) {
        // The list is cast to Serializable for putExtra, so the caller's list object must itself
        // be serializable, or the cast throws ClassCastException.
        context.startActivity(new Intent(context, QuestionChildrenActivity.class)
                .putExtra("name",name)
                .putExtra("children",(Serializable)children));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_children);
    }

    @Override
    protected String setTitleText() {
        name = getIntent().getStringExtra("name");
        return name;
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // Unchecked cast of the deserialized extra back to the child list; the extra must be
        // present, since a null here makes addAll below throw NullPointerException.
        children = (List<ArticleTypeBean.DataBean.InfoBean.ChildrenBean>) getIntent().getSerializableExtra("children");
        // Creates list and adapter, so it has to come before the clear and addAll.
        initRecyclerView();
        list.clear();
        list.addAll(children);
        adapter.notifyDataSetChanged();
        // The loading cover can be hidden at once because no network call is made.
        hideLoadingLayout();
    }

    @Override
    protected void refreshNet() {

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<ArticleTypeBean.DataBean.InfoBean.ChildrenBean>(getActivity().getApplicationContext(), R.layout.item_help_question,list) {
            @Override
            protected void convert(ViewHolder holder, ArticleTypeBean.DataBean.InfoBean.ChildrenBean entity, int position) {
                holder.setText(R.id.tv, entity.name);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Each sub-category opens its articles by its own id and name; no deeper level is
                // checked.
                QuestionListActivity.launch(getActivity(),list.get(position).id,list.get(position).name);
            }
        });
    }
}
