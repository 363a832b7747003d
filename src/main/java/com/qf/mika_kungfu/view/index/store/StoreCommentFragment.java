/*
 * Shows a store's rating summary and a paged, filterable list of its customer comments, and lets
 * the user like or unlike a comment. initData reads the store from the fragment arguments and
 * fills the score labels and the star row. It then requests the per-filter counts and the first
 * page of comments. The radio buttons change the shared filter type and reload from the first
 * page, and load-more requests the next page. Every list request reads the current type and page
 * fields, and setData appends each result to the one list that backs the adapter.
 */
package com.qf.mika_kungfu.view.index.store;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CommentNumBean;
import com.qf.mika_kungfu.bean.CommentZanBean;
import com.qf.mika_kungfu.bean.StoreCommentListBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.http.GoodsController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺评论
 */

public class StoreCommentFragment extends BaseFragment {

    @BindView(R.id.tvSatisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.tvPack)
    TextView tvPack;
    @BindView(R.id.tvFlavor)
    TextView tvFlavor;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.llStart)
    LinearLayout llStart;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbNew)
    RadioButton rbNew;
    @BindView(R.id.rbPic)
    RadioButton rbPic;
    @BindView(R.id.rbGood)
    RadioButton rbGood;
    @BindView(R.id.rbBad)
    RadioButton rbBad;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Backed by list, which setData and zan change in place before asking the adapter to redraw.
     */
    CommonAdapter<StoreCommentListBean.DataBean.InfoBean>adapter;
    List<StoreCommentListBean.DataBean.InfoBean> list;
    StoreController storeController;
    String id;
    /**
     * Filter code sent to the server as a string: 0 all, 1 newest, 2 with pictures, 3 good, 4 bad,
     * as set by the radio listeners.
     */
    int type=0;
    /**
     * Page to request next; setData clears the list only when this equals the first page.
     */
    int page= NetWorkLink.first_page;

    @Override
    protected void initData() {


        // Runs before the argument check, so the list and adapter exist even when no store was
        // passed.
        initRecyclerView();

        if (getArguments()==null){
            return;
        }
        // Requires the arguments to hold a serializable "infoBean"; if that key is absent the cast
        // gives null and the next line throws.
        StoreDetailBean.DataBean.InfoBean infoBean= (StoreDetailBean.DataBean.InfoBean) getArguments().getSerializable("infoBean");
        id=infoBean.id;


        XUtil.setText(tvScore,""+infoBean.evaluate.stars);
        XUtil.setText(tvFlavor,""+infoBean.evaluate.taste_star);
        XUtil.setText(tvPack,""+infoBean.evaluate.packaging_star);
        XUtil.setText(tvSatisfaction,""+infoBean.evaluate.distribution_star);

        // Drives how many of the header's star icons stay visible; a score of zero hides the whole
        // row.
        setLlStartView(Float.valueOf(infoBean.evaluate.stars));

        // The count request and the first comment page are independent calls, so their responses
        // may arrive in either order.
        getCommentNum(id);

        getStoreCommentList(id);


        // Checking one button usually unchecks another, and both fire this kind of listener; only
        // the checked side reloads, so one switch sends one request.
        rbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//全部评价
                if (isChecked){
                    type=0;
                    getFirstPageData();
                }
            }
        });


        rbNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//最新
                if (isChecked){
                    type=1;
                    getFirstPageData();
                }
            }
        });


        rbPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//有图
                if (isChecked){
                    type=2;
                    getFirstPageData();
                }
            }
        });


        rbGood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//好评
                if (isChecked){
                    type=3;
                    getFirstPageData();
                }
            }
        });



        rbBad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//差评
                if (isChecked){
                    type=4;
                    getFirstPageData();
                }
            }
        });


        // Pull-to-refresh is off, so the list is reset only by a filter change.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFail steps it back so the next
                // load-more asks for the same page again.
                page++;
                getStoreCommentList(id);
            }
        });
    }



    /**
     * Resetting the page makes setData replace the list rather than append to it.
     */
    private void getFirstPageData(){
        page= NetWorkLink.first_page;
        smartRefreshLayout.setEnableLoadMore(true); // another filter may have more pages than the last one
        smartRefreshLayout.setNoMoreData(false);
        showProgressDialog();
        getStoreCommentList(id);
    }


    /**
     * A child at index i stays visible while i < start; for start 3.5, children 0 to 3 show and
     * the rest become INVISIBLE, which keeps their space in the row.
     */
    private void setLlStartView(float start){
        if (start==0){
            llStart.setVisibility(View.GONE);
        }else {
            llStart.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < llStart.getChildCount(); i++) {
            View childAt = llStart.getChildAt(i);
            if (i<start){
                childAt.setVisibility(View.VISIBLE);
            }else {
                childAt.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Shared by the first load, the filter changes and load-more; the request uses whatever type
     * and page hold when it is sent.
     */
    private void getStoreCommentList(String id) {
        if (storeController==null){
            storeController=new StoreController();
        }
        storeController.getCommentList(id, type+"", page, this, new onCallBack<StoreCommentListBean>() {
            @Override
            public void onSuccess(StoreCommentListBean storeCommentListBean) {
                // Both callbacks close the dialog and end the load-more animation, so neither
                // stays on after a success or a failure.
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                // The comment list for this page is the first element of the response's info list.
                setData(storeCommentListBean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                if (page > NetWorkLink.first_page) page--;
            }
        });
    }

    /**
     * Creates the shared controller lazily, like getStoreCommentList, because either call may run
     * first.
     */
    private void getCommentNum(String id) {
        if (storeController==null){
            storeController=new StoreController();
        }
        storeController.getCommentNum(id, this, new onCallBack<CommentNumBean>() {
            @Override
            public void onSuccess(CommentNumBean commentNumBean) {
                // Only the first info entry carries the counts that label the filter buttons.
                setNum(commentNumBean.data.info.get(0));
            }

            @Override
            public void onFail(String msg) {


            }
        });
    }


    /**
     * Each label is the localized filter name, a space and its count, for example "all 12" when
     * all is 12.
     */
    private void setNum(CommentNumBean.DataBean.InfoBean infoBean) {
        rbAll.setText(getResources().getString(R.string.all_comment)+" "+infoBean.all);
        rbNew.setText(getResources().getString(R.string.new_comment)+" "+infoBean.newX);
        rbPic.setText(getResources().getString(R.string.have_pic)+" "+infoBean.figure);
        rbGood.setText(getResources().getString(R.string.good_comment)+" "+infoBean.good);
        rbBad.setText(getResources().getString(R.string.bad_comment)+" "+infoBean.poor);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        list = new ArrayList<>();
        (adapter = new CommonAdapter<StoreCommentListBean.DataBean.InfoBean>(getActivity().getApplicationContext(),R.layout.item_store_comment,list) {
            @Override
            protected void convert(ViewHolder holder,final StoreCommentListBean.DataBean.InfoBean infoBean,final int position) {




                // Views are recycled, so the last row gets a 160dp bottom margin and every other
                // row must be reset to 0; otherwise a reused view would keep the extra gap.
                ConstraintLayout clRoot=holder.getView(R.id.clRoot);
                RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) clRoot.getLayoutParams();
                if (position==list.size()-1){
                    params.bottomMargin= DisplayUtil.dip2px(getActivity(),160);
                }else {
                    params.bottomMargin=0;
                }
                clRoot.setLayoutParams(params);






                // A comment without a user shows the default avatar and the anonymous name.
                if (infoBean.user!=null){
                    holder.setImageViewByGlide(R.id.ivPortrait,infoBean.user.avatar,R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName,infoBean.user.user_nickname);
                }else {
                    holder.setImageDrawable(R.id.ivPortrait,getResources().getDrawable(R.drawable.img_defaulthead));
                    holder.setText(R.id.tvName,getResources().getString(R.string.anonymous_user));
                }
                holder.setText(R.id.tvTime,infoBean.addtime);
                holder.setText(R.id.tvStarTxt,infoBean.overall_star_txt);
                holder.setText(R.id.tvContent,infoBean.comment);



                //赞
                if (infoBean.like==0){
                    holder.setText(R.id.tvGoodNum,"");
                }else {
                    holder.setText(R.id.tvGoodNum,""+infoBean.like);
                }
                LinearLayout llStartView=holder.getView(R.id.llStart);
                setStarView(llStartView,infoBean.overall_star);


                // is_like 1 means the current user has liked this comment, shown with the
                // highlighted icon and the main colour.
                if (infoBean.is_like==1){
                    holder.setImageDrawable(R.id.ivGood,getResources().getDrawable(R.drawable.icon_zan_main));
                    holder.setTextColor(R.id.tvGoodNum,getResources().getColor(R.color.main_color));
                }else {
                    holder.setImageDrawable(R.id.ivGood,getResources().getDrawable(R.drawable.icon_zan_black));
                    holder.setTextColor(R.id.tvGoodNum,getResources().getColor(R.color.color_text));
                }


                RecyclerView recyclerViewImg=holder.getView(R.id.recyclerViewImg);
                setImgData(recyclerViewImg,infoBean.pics);





                // Only comments with a store reply show the reply block, and its time line gets
                // the shop-owner reply suffix.
                if (infoBean.orderReplyBean==null){
                    holder.setGone(R.id.llReply,true);
                }else {
                    holder.setVisible(R.id.llReply,true);
                    holder.setText(R.id.tvStoreReplyTime,infoBean.orderReplyBean.merchant_reply_time+"店长回复");
                    holder.setText(R.id.tvStoreReplyContent,infoBean.orderReplyBean.merchant_reply_content);
                }

                //点赞
                View viewZan=(View) holder.getView(R.id.viewZan);
                viewZan.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // Passes the adapter position this row was bound with; zan reads the
                        // matching list entry.
                        zan(position);
                    }
                });
            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }







    /**
     * Sends the opposite of the item's current like state. Only after the server accepts it does
     * the local item flip and its count change by one; for example is_like 1 with like 5 sends 0
     * and becomes is_like 0 with like 4. On failure the item is left as it was and the server's
     * message is shown.
     */
    private void zan(final int position) {
        showProgressDialog();
        GoodsController goodsController=new GoodsController();
        int is_like;
        if (list.get(position).is_like==1){
            is_like=0;
        }else {
            is_like=1;
        }
        goodsController.updataCommentZan(list.get(position).id, is_like, this, new onCallBack<CommentZanBean>() {
            @Override
            public void onSuccess(CommentZanBean commentZanBean) {
                dismissProgressDialog();
                if (list.get(position).is_like==1){
                    list.get(position).is_like=0;
                    list.get(position).like--;
                }else {
                    list.get(position).is_like=1;
                    list.get(position).like++;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }


    /**
     * An ImageView child at index i turns yellow while the score is above i and grey otherwise, so
     * "3.5" colours four stars. Other child types are left unchanged, and a string that is not a
     * number makes Float.valueOf throw NumberFormatException.
     */
    private void setStarView(LinearLayout llStart, String star) {
        float starTemp=Float.valueOf(star);

        for (int i = 0; i < llStart.getChildCount(); i++) {
            View childAt = llStart.getChildAt(i);

            if (starTemp>i){
                if (childAt instanceof ImageView){
                    ((ImageView) childAt).setImageDrawable(getResources().getDrawable(R.drawable.icon_xing_yellow));
                }
            }else {
                if (childAt instanceof ImageView){
                    ((ImageView) childAt).setImageDrawable(getResources().getDrawable(R.drawable.icon_xing_gray));
                }
            }
        }
    }


    /**
     * A null picture list empties the grid. Otherwise the pictures fill a three-column
     * grid, and tapping one opens the full list at that index.
     */
    private void setImgData(RecyclerView recyclerView, List<String> data) {
        if (data==null){
            recyclerView.setAdapter(null);
            return;
        }

        // Pictures fill three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),3));
        // Keeps the nested picture grid from taking scroll gestures away from the outer comment
        // list.
        recyclerView.setNestedScrollingEnabled(false);


        List<String> temp=new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            temp.add("");
        }

        CommonAdapter<String> commonAdapter=new CommonAdapter<String>(getActivity().getApplicationContext(),R.layout.item_img_1_1,data) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                // A picture that cannot be loaded shows the app icon in its place.
                holder.setImageViewByGlide(R.id.iv,o,R.drawable.icon_mika);
            }
        };
        recyclerView.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BigPicActivity.launch(getActivity(),data,position);
            }
        });
    }



    /**
     * An empty or null page turns off load-more and marks the list as complete. A first-page
     * result replaces the list, and a later page is appended. An empty first page therefore leaves
     * the list empty, which lets the adapter's empty layout show.
     */
    private void setData(List<StoreCommentListBean.DataBean.InfoBean> infoBeanList) {
        if (infoBeanList==null||infoBeanList.size()==0){
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        if (page== NetWorkLink.first_page){
            list.clear();
        }

        if (infoBeanList!=null){
            list.addAll(infoBeanList);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_store_comment;
    }

}
