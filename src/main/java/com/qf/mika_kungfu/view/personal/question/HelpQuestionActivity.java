/*
 * Shows the top-level help categories fetched from the server as a one-column list, and sends a
 * tap either to a second-level category screen or straight to that category's article list.
 * initData builds the RecyclerView and its adapter first, then requests the categories. The
 * response callback fills the shared list field that the adapter reads, so the adapter must exist
 * before the request returns. A failed request shows the error and closes the screen.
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
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.ArticleTypeBean;
import com.qf.mika_kungfu.http.FindStoreController;

import java.util.ArrayList;
import java.util.List;

//帮助中心
public class HelpQuestionActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Compared against the first page in setData; nothing in this class changes it, so each
     * response replaces the list contents instead of appending to them.
     */
    int page = NetWorkLink.first_page;
    CommonAdapter<ArticleTypeBean.DataBean.InfoBean> adapter;
    List<ArticleTypeBean.DataBean.InfoBean> list;

    /**
     * Needs no extras, since the categories are fetched here rather than handed over.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HelpQuestionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_question);
    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.help_feed_back);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        // Must run before getType, because setData writes into list and notifies adapter, and both
        // are created there.
        initRecyclerView();
        //类型接口
        getType();
    }

    private void getType() {
        FindStoreController controller = new FindStoreController();
        controller.getArticleType(HelpQuestionActivity.this, new onCallBack<ArticleTypeBean>() {
            @Override
            public void onSuccess(ArticleTypeBean data) {
                hideLoadingLayout();
                setData(data.data.info);
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                // Closing on failure returns the user to the previous screen instead of leaving an
                // empty list.
                finish();
            }
        });
    }

    @Override
    protected void refreshNet() {

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        // The adapter holds the same list instance that setData later fills, so a notify call is
        // enough to show new data.
        adapter = new CommonAdapter<ArticleTypeBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_help_question,list) {
            @Override
            protected void convert(ViewHolder holder, ArticleTypeBean.DataBean.InfoBean entity, int position) {
                holder.setText(R.id.tv, entity.name);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A category with at least one child opens QuestionChildrenActivity with those
                // children; a null or empty children list goes directly to this category's
                // articles by its id. For example, a category with two children opens the
                // sub-category screen, and one with none opens its article list.
                if(list.get(position).children != null && list.get(position).children.size() >0){
                    //转到二级目录
                    QuestionChildrenActivity.launch(getActivity(),list.get(position).children,list.get(position).name);
                }else{
                    QuestionListActivity.launch(getActivity(),list.get(position).id,list.get(position).name);
                }
            }
        });
    }

    private void setData(List<ArticleTypeBean.DataBean.InfoBean> data) {
        if(page == NetWorkLink.first_page){
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }
}
