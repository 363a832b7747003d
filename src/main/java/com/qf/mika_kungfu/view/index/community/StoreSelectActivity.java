/*
 * Lets the user pick a store from a searchable, paged list and hands the choice back to the caller
 * through setResult with "selectId" and "selectName" extras. initData reads the store already
 * selected, builds the list and sends two requests through getData. With is_me 0 the result fills
 * the general paged list, and with is_me 1 it fills a single "my store" row shown above that list.
 * Both requests read the shared page and keywords fields, and each callback picks its target by
 * the is_me value it captured. Tapping a list row or the my-store row ends the activity with that
 * store's id and name.
 */
package com.qf.mika_kungfu.view.index.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.MerchantListBean;
import com.qf.mika_kungfu.http.CommunityController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class StoreSelectActivity extends BaseActivity {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llMyStore)
    LinearLayout llMyStore;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tvMyStore)
    TextView tvMyStore;
    @BindView(R.id.myViewCheck)
    View myViewCheck;

    CommonAdapter<MerchantListBean.DataBean.InfoBean> adapter;
    List<MerchantListBean.DataBean.InfoBean> list;

    /**
     * Id of the store the caller already chose. A missing extra becomes "-1", so the
     * selectId.equals calls in setMyData and convert never run on null.
     */
    String selectId;
    String myStoreId, myStoreName, keywords;
    /**
     * One-based page of the general list. A new search and pull-to-refresh set it to 1, load-more
     * raises it, and a failed request lowers it again. The is_me 1 request sends the current value
     * too.
     */
    int page = 1;

    /**
     * Started for a result, so the caller reads "selectId" and "selectName" in onActivityResult
     * under requestCode. selectId may be null.
     */
    public static void launch(Activity context, String selectId,int requestCode) {
        context.startActivityForResult(new Intent(context, StoreSelectActivity.class).putExtra(
                "selectId", selectId),requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_select);
    }

    @Override
    protected String setTitleText() {
        return "发布找店攻略";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected void initData() {
        selectId = getIntent().getStringExtra("selectId");
        if (selectId == null) {
            selectId = "-1";
        }
        initRecyclerView();

        tvMyStore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // myStoreId and myStoreName are filled only by setMyData when it gets a non-empty
                // list. If the row is tapped before that, both extras are null.
                setResult(RESULT_OK,new Intent().putExtra("selectId",myStoreId)
                        .putExtra("selectName",myStoreName));
                finish();
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-empty text starts a search. Empty input leaves
                // the previous keywords in place. A search resets page to 1 so that setData
                // replaces the list, and it asks only for is_me 0, so the my-store row keeps its
                // content. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        keywords = et.getText().toString();
                        page = 1;
                        showProgressDialog();
                        getData(0);
                    }
                }
                return false;
            }
        });

        // The two first requests are independent. Their callbacks may arrive in either order
        // because each one writes to different views.
        getData(0);
        getData(1);
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * is_me is captured by the callback, so one method serves both the list and the my-store row.
     * Success and failure alike stop the refresh and load-more animations and dismiss the search
     * dialog.
     */
    private void getData(int is_me) {
        CommunityController controller = new CommunityController();
        controller.getMerchant_list(is_me,page, keywords, this, new onCallBack<MerchantListBean>() {
            @Override
            public void onSuccess(MerchantListBean result) {
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if(is_me == 0) {
                    setData(result.data.info);
                }else{
                    setMyData(result.data.info);
                }
            }

            @Override
            public void onFail(String message) {
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the page++ from onLoadMore, so the next load-more asks for the same page
                // again. For example, a failed page 3 sets page to 2, and the next load-more
                // requests 3. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void setMyData(List<MerchantListBean.DataBean.InfoBean> data) {
        // Only the first entry of the is_me 1 result is used. An empty or null result hides the
        // whole row.
        Log.e("dev", "setMyData " + (data == null ? 0 : data.size()));
        if (data == null || data.size() == 0) {
            llMyStore.setVisibility(View.GONE);
            return;
        }
        llMyStore.setVisibility(View.VISIBLE);

        tvMyStore.setText(data.get(0).name);
        // The highlight is set only on a match. Otherwise the row keeps the background the layout
        // gives it.
        if(selectId.equals(data.get(0).id)){
            myViewCheck.setBackgroundResource(R.drawable.oval_stroke_main);
        }
        myStoreId = data.get(0).id;
        myStoreName = data.get(0).name;
    }

    private void setData(List<MerchantListBean.DataBean.InfoBean> data) {
        // Page 1 replaces the list and later pages are appended. For example, 10 rows and then a
        // page 2 of 10 rows gives 20 rows, and a new search brings it back to page 1's rows.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        (adapter = new CommonAdapter<MerchantListBean.DataBean.InfoBean>(getActivity(),
                R.layout.item_select_store, list) {
            @Override
            protected void convert(ViewHolder holder, MerchantListBean.DataBean.InfoBean infoBean, int position) {
                holder.setText(R.id.tvName,infoBean.name);
                // Each row is compared with selectId when it is bound, so only the store already
                // chosen gets the filled marker.
                if(selectId.equals(infoBean.id)){
                    holder.setBackgroundRes(R.id.viewCheck,R.drawable.bg_oval_main);
                }else{
                    holder.setBackgroundRes(R.id.viewCheck,R.drawable.bg_oval_stroke_97);
                }

            }
        }).setEmptyLayoutId(R.layout.layout_empty);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list directly, because the adapter was built on this same list
                // object.
                setResult(RESULT_OK,new Intent().putExtra("selectId",list.get(position).id)
                        .putExtra("selectName",list.get(position).name));
                finish();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request, and onFail steps it back if the request
                // fails.
                page++;
                getData(0);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh asks for page 1 of both lists, so setData replaces the rows and the
                // my-store row is requested again.
                page = 1;
                getData(0);
                getData(1);
            }
        });
    }
}
