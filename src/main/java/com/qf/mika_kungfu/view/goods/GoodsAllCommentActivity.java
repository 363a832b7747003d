/*
 * Shows a paged list of one product's reviews in a store, filtered by three radio buttons (all,
 * newest, with pictures), with the data fetched through GoodsController. initData reads store_id
 * and goodsId from the launch Intent, builds the list, requests the first page and asks for the
 * count behind each filter. The shared fields type and page decide what each getComment call
 * fetches: pull-to-refresh resets page, load-more increments it, and setCommentData either
 * replaces or appends the rows. When a page comes back shorter than the page limit, load-more is
 * switched off. Tapping a row's like area flips the like on the server and then reloads from the
 * first page.
 */
package com.qf.mika_kungfu.view.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommentZanBean;
import com.qf.mika_kungfu.bean.GoodsCommentBean;
import com.qf.mika_kungfu.bean.GoodsCommentNumBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评价 Activity
 */
public class GoodsAllCommentActivity extends BaseActivity {
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbNew)
    RadioButton rbNew;
    @BindView(R.id.rbPic)
    RadioButton rbPic;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    CommonAdapter<GoodsCommentBean.DataBean.InfoBean> adapterComment;
    List<GoodsCommentBean.DataBean.InfoBean> listComment;

    String store_id;
    String goodsId;
    int type;//评论类型，0全部，1最新，2有图
    int page = NetWorkLink.first_page;//当前页码

    GoodsController goodsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_all_comment);
        // Binding fills the @BindView fields; until it runs they are null and every method that
        // touches the views would fail.
        ButterKnife.bind(this);
    }

    /**
     * initData reads these extras back under the same two keys, so the key strings must match
     * there.
     */
    public static void launch(Context context, String store_id, String goodsId) {
        context.startActivity(new Intent(context,GoodsAllCommentActivity.class)
                .putExtra("store_id",store_id)
                .putExtra("goodsId",goodsId));
    } 

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.all_evaluate);
    }

    @Override
    protected void initData() {
        // Both values are null if the activity was started without the extras, and they are passed
        // unchanged to every request.
        store_id = getIntent().getStringExtra("store_id");
        goodsId=getIntent().getStringExtra("goodsId");

        //评论的列表
        initRecyclerView();
        getComment();
        //切换类别
        rbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking a button also fires this listener, so only the checked event sets the
                // filter and reloads from page one.
                if(isChecked){
                    type=0;
                    getFirstPageComment();
                }
            }
        });
        rbNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type=1;
                    getFirstPageComment();
                }
            }
        });
        rbPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type=2;
                    getFirstPageComment();
                }
            }
        });
        //刷新
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onFail lowers it again so a failed
                // load-more can be retried for the same page.
                page++;
                getComment();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to the first page makes setCommentData clear the old rows instead of
                // appending to them.
                page = NetWorkLink.first_page;
                getComment();
            }
        });

        getCommentNum();
    }
    /**
     * 获取评论数量
     */
    private void getCommentNum() {
        if (goodsController==null)
            goodsController=new GoodsController();

        goodsController.getGoodsCommentNum(store_id,goodsId, this, new onCallBack<GoodsCommentNumBean>() {
            @Override
            public void onSuccess(GoodsCommentNumBean numBean) {
                // All three labels read the first element of info; each count is appended after a
                // space, so a count of 12 shows as the label text followed by " 12".
                rbAll.setText(getResources().getString(R.string.all_comment) + " "+numBean.data.info.get(0).all);
                rbNew.setText(getResources().getString(R.string.new_comment) + " "+numBean.data.info.get(0).newX);
                rbPic.setText(getResources().getString(R.string.have_pic) + " "+numBean.data.info.get(0).figure);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
    private void getFirstPageComment(){
        // The dialog shown here is dismissed in both getComment callbacks.
        showProgressDialog();
        page = NetWorkLink.first_page;
        getComment();
    }
    private void getComment() {
        if (goodsController==null)
            goodsController=new GoodsController();

        // type and page are read when the call is made, so a filter switch or page change must be
        // written before this call.
        goodsController.getGoodsComment(store_id,goodsId, type,page, this
                , new onCallBack<GoodsCommentBean>() {
            @Override
            public void onSuccess(GoodsCommentBean goodsCommentBean) {
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Only the first element of info is used as this page's list of comments.
                setCommentData(goodsCommentBean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the load-more increment, e.g. page 3 failing leaves page at 2, so the
                // next load-more asks for 3 again; the first page never drops lower.
                if (page > NetWorkLink.first_page)
                    page--;
                showErrorToast(error);
            }
        });
    }
    /**
     * 设置评论的值
     * @param list
     */
    private void setCommentData(List<GoodsCommentBean.DataBean.InfoBean> list) {
        // The first page replaces the list and any later page is appended.
        if ( page == NetWorkLink.first_page){
            listComment.clear();
        }
        // A page with fewer items than page_limit is treated as the last: load-more is disabled
        // until a full page arrives again, for example after a refresh or a filter switch.
        if (list.size()<NetWorkLink.page_limit){//没有数据了
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }else {//还有更多数据
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }
        listComment.addAll(list);
        adapterComment.notifyDataSetChangedByMultiItemTypeAdapter();
    }
    /**
     * 初始化评论列表
     */
    private void initRecyclerView() {
        //评论的列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Nested scrolling is turned off so the list does not run its own nested-scroll handling
        // inside its parent.
        recyclerView.setNestedScrollingEnabled(false);
        listComment = new ArrayList<>();
        (adapterComment = new CommonAdapter<GoodsCommentBean.DataBean.InfoBean>(getActivity().getApplicationContext(),
                R.layout.item_goods_comment, listComment) {
            @Override
            protected void convert(ViewHolder holder, GoodsCommentBean.DataBean.InfoBean goodsCommentBean, final int position) {
                // When user is null, an anonymous name and the default avatar are shown instead of
                // the user's own.
                if (goodsCommentBean.user!=null){//服务器返回空user的数据
                    holder.setImageViewByGlide(R.id.ivPortrait, goodsCommentBean.user.avatar,R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName, goodsCommentBean.user.user_nickname);
                }else {
                    holder.setText(R.id.tvName,getResources().getString(R.string.anonymous_user));
                    holder.setImageResource(R.id.ivPortrait, R.drawable.img_defaulthead);
                }
                holder.setText(R.id.tvTime, goodsCommentBean.addtime);
                holder.setText(R.id.tvContent, goodsCommentBean.comment);
                RecyclerView recyclerViewImg = holder.getView(R.id.recyclerViewImg);
                // Every bind builds a fresh grid adapter for the row's pictures, so a recycled row
                // never shows the previous row's images.
                setImgData(recyclerViewImg, goodsCommentBean.pics);
                //点赞数
                if(goodsCommentBean.like.equals("0")){
                    holder.setText(R.id.tvZanNum,"");
                }else {
                    holder.setText(R.id.tvZanNum,goodsCommentBean.like);
                }
                // Only is_like equal to 1 counts as liked and gets the main color and filled icon;
                // every other value gets the plain style.
                if (goodsCommentBean.is_like == 1) {
                    holder.setTextColor(R.id.tvZanNum,getResources().getColor(R.color.main_color));
                    holder.setImageResource(R.id.ivZan, R.drawable.icon_zan_main);
                } else {
                    holder.setTextColor(R.id.tvZanNum,getResources().getColor(R.color.color_text));
                    holder.setImageResource(R.id.ivZan, R.drawable.icon_zan_black);
                }
                holder.getView(R.id.viewZan).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The position captured at bind time indexes listComment inside zan, so it
                        // relies on the list not changing between bind and tap.
                        zan(position);
                    }
                });
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapterComment);
        adapterComment.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    private void setImgData(RecyclerView recyclerView, List<String> pics) {
        // Pictures sit in a three-column grid; tapping one opens BigPicActivity with the full list
        // and the tapped index.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_img_1_1, pics) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setImageViewByGlide(R.id.iv, s,R.drawable.icon_mika);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BigPicActivity.launch(getActivity(), pics, position);
            }
        });
    }
    /**
     * 点赞
     */
    private void zan(int i) {
        // Sends the opposite of the current state: 0 when is_like is 1, and 1 for any other value.
        // On success the comments are fetched again from the first page instead of the row being
        // updated locally.
        showProgressDialog();
        if (goodsController==null)
            goodsController=new GoodsController();
        int islike;
        // is_like is read from the loaded list, so the request flips whatever state the last fetch
        // reported.
        if (listComment.get(i).is_like == 1)
            islike = 0;
        else
            islike = 1;
        goodsController.updataCommentZan( listComment.get(i).id, islike, this
                , new onCallBack<CommentZanBean>() {
                    @Override
                    public void onSuccess(CommentZanBean zanBean) {
                        dismissProgressDialog();
                        // Reloading through getFirstPageComment shows the dialog again and resets
                        // page, so rows loaded beyond the first page are replaced by the first
                        // page alone.
                        getFirstPageComment();
                    }

                    @Override
                    public void onFail(String error) {
                        dismissProgressDialog();
                        // A failed toggle leaves the list and icons unchanged.
                        showErrorToast(error);
                    }
                });
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }
}
