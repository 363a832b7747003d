/*
 * Shows the user's liked cars as a paged list and lets the user select and delete likes in bulk.
 * initData builds the adapter over a shared list, adds a hidden "all check" control to the header,
 * and wires tvEdit. tvEdit's label drives a two-step mode: from the edit label it enters selection
 * mode, and from the delete label it sends the selected favorited ids. getData loads one page at a
 * time through the shared page counter and hands it to setData. Refresh, load-more and the
 * "refresh_like"/"delete_like" events all call getData. isEdit, isAllCheck and each item's
 * isSelected decide what the rows and the header show.
 */
package com.qf.mika_kungfu.view.index.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarLikeListBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.http.PersonalController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarLikeActivity extends BaseActivity {

    /**
     * isEdit is true while rows show check icons and a tap selects instead of opening details;
     * isAllCheck mirrors the header toggle and drives its icon.
     */
    boolean isAllCheck,isEdit;
    ImageView ivAllCheck;
    StoreController storeController;
    CommonAdapter<CarLikeListBean.DataBean.InfoBean> adapter;

    /**
     * Returns without starting anything when LoginUtil.interceptLogin reports true, so the screen
     * opens only when that check passes.
     */
    public static void launch(Activity activity){
        if (LoginUtil.interceptLogin(activity)) {
            return;
        }
        activity.startActivity(new Intent(activity,CarLikeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_like);
    }

    @Override
    protected void refreshNet() {

    }

    @Override
    protected String setTitleText() {
        return getResources().getString(R.string.like);
    }

    @Override
    protected void initData() {
        // initRecyclerView must run first, because it creates list and adapter, which the header
        // toggle, refreshDeleteBtn and getData all read.
        initRecyclerView();
        addAllCheckView();
        tvEdit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Log.e("devuser","tvEdit onMultiClick "+tvEdit.getTextToString());
                // The shown label is the mode flag. If it equals the edit string, the screen
                // enters selection mode; any other text means it already reads delete, so the
                // click performs the deletion.
                if(tvEdit.getTextToString().equals(getResources().getString(R.string.edit))){
                    isEdit = true;
                    tvEdit.setText(getResources().getString(R.string.delete));
                    // Refresh and load-more are switched off while selecting, because a first-page
                    // reload clears list and would discard the user's selections.
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                    if(llAllCheck!=null){
                        llAllCheck.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // Called after the label becomes delete, so the button is disabled at once
                    // unless some row is already selected.
                    refreshDeleteBtn();
                }else{
                    likeDelete();
                }
            }
        });
        refreshDeleteBtn();
        getData();
    }

    /**
     * Collects favorited_id from every selected row and sends them as one JSON array string, for
     * example ["12","15"]. With nothing selected, it returns before showing a progress dialog or
     * making a request.
     */
    private void likeDelete() {
        List<String> listDelete = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            if(list.get(i).isSelected){
                listDelete.add(list.get(i).favorited_id);
            }
        }
        if(listDelete.size()==0) return;
        showProgressDialog();

        if(storeController==null){
            storeController = new StoreController();
        }
        Gson g= new Gson();
        storeController.storeLikeDelete("App.MerchantStoreLike.ListDelete", g.toJson(listDelete), this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean data) {

                // The "delete_like" message, when delivered to handlerEventMessage below, reloads
                // the first page, so the deleted rows leave the list there rather than being
                // removed locally.
                EventBus.getDefault().post(new MessageEvent("delete_like"));
                 dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.delete_success));
                // Restores the normal mode the tvEdit listener checks for: edit label, refresh and
                // load-more enabled, header toggle hidden.
                isEdit = false;
                tvEdit.setText(getResources().getString(R.string.edit));
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);
                if(llAllCheck!=null){
                    llAllCheck.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure, the screen stays in delete mode with the selections intact, so the
                // user can press delete again.
                dismissProgressDialog();
                showErrorToast(msg);
            }
        });
    }

    LinearLayout llAllCheck;

    /**
     * Builds the header toggle in code: a 14dp circle icon followed by the "all check" text,
     * pinned to the bottom-right of rl_header. It starts INVISIBLE, so it keeps its space while
     * hidden.
     */
    private void addAllCheckView() {

        llAllCheck = new LinearLayout(getActivity());
        ivAllCheck = new ImageView(getActivity());
        ivAllCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8a8a8));
        ivAllCheck.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(),14),DisplayUtil.dip2px(getActivity(),14));
        layoutParams1.rightMargin = DisplayUtil.dip2px(getActivity(),4);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        ivAllCheck.setLayoutParams(layoutParams1);
        llAllCheck.addView(ivAllCheck);
        TextView textView = new TextView(getActivity());
        textView.setText(getResources().getString(R.string.all_check));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#6F6F6F"));
        // dip2px already gives pixels, so the size is set in PX units to avoid a second scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtil.dip2px(getActivity(),16));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(getActivity(),44));
        layoutParams2.rightMargin = DisplayUtil.dip2px(getActivity(),16);
        textView.setLayoutParams(layoutParams2);
        llAllCheck.addView(textView);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llAllCheck.setLayoutParams(layoutParams3);
        rl_header.addView(llAllCheck);
        llAllCheck.setVisibility(View.INVISIBLE);
        llAllCheck.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Every row takes the new flag, so one press selects all rows and the next press
                // deselects all rows.
                isAllCheck = !isAllCheck;
                for(int i=0;i<list.size();i++){
                    list.get(i).isSelected = isAllCheck;
                }
                adapter.notifyDataSetChanged();
                initAllCheckIcon();

                refreshDeleteBtn();
            }
        });
    }

    /**
     * Acts only in delete mode: the button is enabled exactly when at least one row is selected,
     * for example disabled for three rows with none selected. In edit mode, the enabled state is
     * left unchanged.
     */
    private void refreshDeleteBtn() {
        if(tvEdit.getTextToString().equals(getResources().getString(R.string.delete))){
            tvEdit.setEnabled(false);
            for(int i=0;i<list.size();i++){
                if(list.get(i).isSelected){
                    tvEdit.setEnabled(true);
                    break;
                }
            }
        }
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The one list the adapter shows and every selection loop reads; setData appends pages to it
     * in place.
     */
    List<CarLikeListBean.DataBean.InfoBean> list;
    /**
     * Zero until the first card has been measured; after that, it is the width forced onto cards
     * bound later.
     */
    int clWidth;
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<CarLikeListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_car_like, list) {
            @Override
            protected void convert(ViewHolder holder, CarLikeListBean.DataBean.InfoBean infoBean, int position) {
                // The name field follows the app language, Thai or the other name.
                if(XUtil.isThLang()){
                    holder.setText(R.id.tvName,infoBean.product_th_name);
                }else {
                    holder.setText(R.id.tvName,infoBean.product_zh_name);
                }
                // With a null or empty image list, the fixed logo is shown instead of loading the
                // first image.
                if(infoBean.product_images==null || infoBean.product_images.size()<=0){
                    holder.setImageDrawable(R.id.ivCovert,getResources().getDrawable(R.drawable.icon_mika));
                }else {
                    holder.setImageViewByGlide(R.id.ivCovert,infoBean.product_images.get(0),R.drawable.icon_mika);
                }

                holder.setText(R.id.tvUserNum,infoBean.car_riders_number + getResources().getString(R.string.passenger));
                holder.setText(R.id.tvCarType,infoBean.car_trunk_volume);
                holder.setText(R.id.tvCarReturn,infoBean.car_fuel_policy);
                holder.setImageViewByGlide(R.id.ivlogo,infoBean.store_logo,R.drawable.icon_mika);

                holder.setText(R.id.tvScore, FormatUtil.setDoubleOneToString(infoBean.store_stars) + "/5");
                holder.setText(R.id.tvPrice,getResources().getString(R.string.money_sign)+" "+infoBean.product_price);
                holder.setImageDrawable(R.id.ivLike,getResources().getDrawable(R.drawable.icon_car_collected));

                // The first measured card width is kept and applied to the following items
                ConstraintLayout cl = (ConstraintLayout) holder.getView(R.id.cl);
                // While no width is known, a runnable is posted to read the card's measured width
                // after layout, and this card keeps its own width. Cards bound after a non-zero
                // measurement get that width through their LinearLayout params, so the card's
                // parent must give it LinearLayout.LayoutParams.
                if(clWidth==0){
                    cl.post(new Runnable() {
                        @Override
                        public void run() {
                            clWidth =  cl.getMeasuredWidth();
                        }
                    });
                }else{
                    LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams)  cl.getLayoutParams();
                    layoutParams.width = clWidth;
                    cl.setLayoutParams(layoutParams);
                }

                // Outside selection mode, the check icon is GONE rather than hidden, so it takes
                // no space in the row.
                if(isEdit){
                    holder.setVisible(R.id.ivCheck,true);
                }else{
                    holder.setGone(R.id.ivCheck,true);
                }

                if(infoBean.isSelected){
                    holder.setImageDrawable(R.id.ivCheck,getResources().getDrawable(R.drawable.icon_success));
                }else{
                    holder.setImageDrawable(R.id.ivCheck,getResources().getDrawable(R.drawable.bg_oval_stroke_a8a8a8));
                }

                // The click listener is set again on each bind and captures this position. In
                // selection mode, a tap flips that row's flag; deselecting also clears isAllCheck
                // and its icon. Otherwise, the tap opens the car detail, which requires product_id
                // to parse as an integer.
                holder.getView(R.id.llRoot).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if(isEdit){
                            boolean isSelected = !list.get(position).isSelected;
                            if(!isSelected) isAllCheck = false;
                            initAllCheckIcon();
                            list.get(position).isSelected = isSelected;
                            adapter.notifyDataSetChanged();
                            refreshDeleteBtn();
                        }else{
                            CarDetailActivity.launch(getActivity(), Integer.valueOf(list.get(position).product_id));
                        }
                    }
                });
            }
        }.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });

        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at the first page, and setData then clears the list;
                // load-more asks for the next page number.
                page = NetWorkLink.first_page;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    private void initAllCheckIcon() {
        if(isAllCheck) {
            ivAllCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_success));
        }else{
            ivAllCheck.setImageDrawable(getResources().getDrawable(R.drawable.bg_oval_stroke_a8a8a8));
        }
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    int page = NetWorkLink.first_page;
    PersonalController personalController;
    @BindView(R.id.tvEdit)
    BottomButtonView tvEdit;

    /**
     * The controller is created on first use and reused. The request always asks for the current
     * page value, which the callers set beforehand.
     */
    private void getData() {
        if (personalController == null) {
            personalController = new PersonalController();
        }

        personalController.getMerchantCarLike("App.User.GetLikes", page, this, new onCallBack<CarLikeListBean>() {
            @Override
            public void onSuccess(CarLikeListBean data) {
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                // The success path stops both refresh animations before setData, which uses page
                // to choose between replacing and appending.
                setData(data.data.info);
            }

            @Override
            public void onFail(String msg) {
                dismissProgressDialog();
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A failed load-more rolls page back, so the next load-more asks for the same page
                // again. For example, a failure at first_page+1 returns page to first_page.
                if (page > NetWorkLink.first_page) page--;
                showErrorToast(msg);
            }
        });
    }


    /**
     * The first page replaces the list contents, and later pages append. A page shorter than
     * page_limit is treated as the last one and disables load-more; a full page re-enables it.
     */
    private void setData(List<CarLikeListBean.DataBean.InfoBean> data) {
        if (page == NetWorkLink.first_page) {
            list.clear();
        }

        if (data.size() < NetWorkLink.page_limit) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.setEnableLoadMore(true);
        }

        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        super.handlerEventMessage(event);
        // Both messages reset to the first page and reload, which rebuilds the list from the
        // server.
        if (event.getMessage().equals("refresh_like") || event.getMessage().equals("delete_like")) {
            page = NetWorkLink.first_page;
            getData();
        }
    }

}
