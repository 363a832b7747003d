/*
 * Lists the articles of one help category, identified by the id passed in the intent, and opens an
 * article's detail screen when it is tapped. initData reads the id, builds the RecyclerView and
 * adapter, and then requests the list. The callback fills the list the adapter reads, and a
 * failure shows the error and closes the screen. The help-centre layout is reused, with the
 * category name as the title.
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
import com.qf.mika_kungfu.bean.ArticleListBean;
import com.qf.mika_kungfu.http.FindStoreController;

import java.util.ArrayList;
import java.util.List;

//文章列表
public class QuestionListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CommonAdapter<ArticleListBean.DataBean.InfoBean> adapter;
    List<ArticleListBean.DataBean.InfoBean> list;
    /**
     * Category id sent with the list request; it comes from HelpQuestionActivity or
     * QuestionChildrenActivity.
     */
    String id;
    /**
     * Only compared in setData and never changed in this class, so each response replaces the
     * list.
     */
    int page = NetWorkLink.first_page;
    public static void launch(Context context , String id,String name) {
        context.startActivity(new Intent(context, QuestionListActivity.class)
            .putExtra("id",id)
            .putExtra("name",name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as HelpQuestionActivity, which supplies the recyclerView id that the binding
        // looks up.
        setContentView(R.layout.activity_help_question);
    }

    @Override
    protected String setTitleText() {
        return getIntent().getStringExtra("name");
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // Runs before getData so that list and adapter exist when the response arrives.
        initRecyclerView();
        //文章列表
        getData();
    }

    private void getData() {
        FindStoreController controller = new FindStoreController();
        controller.getArticleList(id, 1, this, new onCallBack<ArticleListBean>() {
            @Override
            public void onSuccess(ArticleListBean data) {
                hideLoadingLayout();
                setData(data.data.info);
            }

            @Override
            public void onFail(String msg) {
                showErrorToast(msg);
                // Closing the screen on failure sends the user back to the category list.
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
        adapter = new CommonAdapter<ArticleListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_help_question,list) {
            @Override
            protected void convert(ViewHolder holder, ArticleListBean.DataBean.InfoBean entity, int position) {
                // Articles show their title field, where the category screens show name.
                holder.setText(R.id.tv, entity.title);
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the article id is passed on; the detail screen loads the rest itself.
                QuestionDetailActivity.launch(getActivity(),list.get(position).id);
            }
        });
    }

    private void setData(List<ArticleListBean.DataBean.InfoBean> data) {
        if(page == NetWorkLink.first_page){
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }
}
