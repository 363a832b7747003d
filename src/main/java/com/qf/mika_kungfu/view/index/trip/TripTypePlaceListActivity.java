/*
 * Shows a paged list of places for one category and lets the user narrow it by category and by
 * distance, each picked from a popup anchored under its header bar. Each fetch goes through
 * search, which sends the current id, page and distance to TripController. The reply comes back
 * through setData, which replaces the list on page 1 and appends on later pages. Refresh,
 * load-more and both popups share the page, id, use_name and distance fields: they change them
 * first and then call search. initRecyclerView must run before the first search, because setData
 * writes into the list and adapter it creates.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.eb.baselibrary.widget.SignView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.TripHomeDataBean;
import com.qf.mika_kungfu.bean.TripTypeSearchBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.widget.ListPopupView;
import com.qf.mika_kungfu.widget.TripScoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TripTypePlaceListActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.signType)
    SignView signType;


    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.llDistance)
    LinearLayout llDistance;
    @BindView(R.id.signDistance)
    SignView signDistance;


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;


    /**
     * One-based page index for search. Load-more increments it before the request, and refresh and
     * popup picks reset it to 1. onFail steps it back, so a failed load-more asks for the same
     * page next time: page 3 fails, page returns to 2, and the next load-more requests 3 again.
     */
    private int page=1;

    CommonAdapter<TripTypeSearchBean.DataBean.InfoBean> adapter;
    List<TripTypeSearchBean.DataBean.InfoBean> list;

    /**
     * id is the category sent to search and use_name is the header text. distance stays null until
     * a distance is picked, and then holds the chosen label, such as "5KM", which search receives
     * exactly as shown.
     */
    String id,use_name,distance;
    /**
     * Categories parsed from the launch JSON. It is null when that extra is empty, and then
     * showTypeDialog returns without opening anything.
     */
    List<TripHomeDataBean.DataBean.InfoBean.CategoryBean> listType;


    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void refreshNet() {

    }

    /**
     * allJson must be a JSON array of CategoryBean objects, because initData parses it with that
     * list type.
     */
    public static void launch(Context context,String use_name,String id,String allJson) {
        context.startActivity(new Intent(context, TripTypePlaceListActivity.class)
        .putExtra("use_name",use_name)
        .putExtra("id",id)
        .putExtra("allTypeJson",allJson));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_type_place_list);

    }

    @Override
    protected void initData() {

        setStateBarUi(0);

        use_name=getIntent().getStringExtra("use_name");
        id=getIntent().getStringExtra("id");


        String allTypeJson=getIntent().getStringExtra("allTypeJson");
        if (!TextUtils.isEmpty(allTypeJson)){
            // The anonymous TypeToken subclass keeps the generic List<CategoryBean> type at
            // runtime, so Gson builds typed elements instead of plain maps.
            Type type = new TypeToken<List<TripHomeDataBean.DataBean.InfoBean.CategoryBean>>(){}.getType();
            listType= new Gson().fromJson(allTypeJson, type);
        }


        // distance is still null here, so the distance bar shows the default location_distance
        // string.
        setTitleView();

        // This has to run before search below, because setData clears and appends to the list
        // created there and notifies the adapter.
        initRecyclerView();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                 // Pull-to-refresh restarts from the first page, so setData replaces the list
                 // instead of appending.
                 page=1;
                search();
            }
        });

        llType.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showTypeDialog();
            }
        });

        llDistance.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDistanceDialog();
            }
        });



        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        llSearch.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                TripSearchActivity.launch(getActivity());
            }
        });


        // The first load runs with page 1 and no distance filter.
        search();

    }

    /**
     * Both callbacks end the refresh and load-more indicators and dismiss the progress dialog.
     * Whichever gesture or popup pick started the request, its spinner stops on success and on
     * failure alike.
     */
    private void search(){
        TripController controller=new TripController();
        controller.search(id,page,distance,null,TripTypePlaceListActivity.this,new onCallBack<TripTypeSearchBean>(){

            @Override
            public void onSuccess(TripTypeSearchBean bean) {
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // The rows of the reply are handed to setData, which uses the current page to
                // choose between replacing and appending.
                setData(bean.data.info);
            }

            @Override
            public void onFail(String msg) {
                if (page>1) page--;
                hideLoadingLayout();
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast(msg);
            }
        });
    }

    /**
     * Page 1 clears the list before adding, so a refresh or a new filter shows only the new rows.
     * Any other page appends to what is already shown.
     */
    private void setData(List<TripTypeSearchBean.DataBean.InfoBean> infoList){
        if (page==1){
            list.clear();
        }
        list.addAll(infoList);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    private void setTitleView(){
        tvAddress.setText(use_name);
        tvType.setText(use_name);

        // An empty or null distance shows the default location_distance text. Otherwise the chosen
        // label is shown as it is.
        if (TextUtils.isEmpty(distance)){
            tvDistance.setText(getResources().getString(R.string.location_distance));
        }else{
            tvDistance.setText(distance);
        }
    }

    private void initRecyclerView(){
        list=new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        (adapter=new CommonAdapter<TripTypeSearchBean.DataBean.InfoBean>(getActivity(),R.layout.item_trip_nearby,list) {
            @Override
            protected void convert(ViewHolder holder, TripTypeSearchBean.DataBean.InfoBean homeInfo, int posion) {
                holder.setImageViewByGlide(R.id.ivCovert,homeInfo.image,R.drawable.icon_mika);
                holder.setText(R.id.tvName,homeInfo.name);
                // The distance text is the distance resource label, then the raw value, then "km".
                // A value of 3.2 would read as that label followed by "3.2km".
                holder.setText(R.id.tvDistance,getResources().getString(R.string.distance)+homeInfo.distance+"km");
                holder.setText(R.id.tvScore,getResources().getString(R.string.grade)+homeInfo.starts);
                TripScoreView scoreView= (TripScoreView) holder.getView(R.id.scoreView);
                // Empty starts draws zero stars. Any other value is parsed with Float.valueOf,
                // which throws NumberFormatException if the text is not numeric.
                if (TextUtils.isEmpty(homeInfo.starts)){
                    scoreView.setScore(0);
                }else {
                    scoreView.setScore(Float.valueOf(homeInfo.starts));
                }

                // The address row appears only when the item has a city name.
                if (TextUtils.isEmpty(homeInfo.city_name)){
                    holder.setVisible(R.id.llAddress,false);
                }else{
                    holder.setVisible(R.id.llAddress,true);
                    holder.setText(R.id.tvCityName,homeInfo.city_name);
                }

                // The rank and type views of the row layout are hidden for every item on this
                // screen.
                holder.setGone(R.id.tvRank,true);
                holder.setGone(R.id.tvType,true);

            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes straight into list, which is the same list the adapter draws
                // from, so the row and the item match.
                TripProductDetailActivity.launch(getActivity(),list.get(position).id);
            }
        });
    }


    /**
     * Built on the first tap and reused afterwards. listDialogType holds the category names in the
     * same order as listType.
     */
    BasePopupView popWindowType;
    List<String> listDialogType;

    private void showTypeDialog(){
        // With no categories parsed from the launch JSON there is nothing to pick, so the popup is
        // not created.
        if (listType==null||listType.size()==0) return;

        if (popWindowType!=null){
            popWindowType.show();
            return;
        }

        listDialogType=new ArrayList<>();
        // Names are added in listType order, so a popup position maps back through
        // listType.get(position) in onItemClick.
        for (int i=0;i<listType.size();i++) {
            listDialogType.add(listType.get(i).name);
        }
        popWindowType = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llType)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void beforeShow() {
                        // The arrow turns from 0 to 180 degrees as the popup opens, and
                        // signCloseAnimation turns it back when the dismiss animation starts.
                        signOpenAnimation(signType);
                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) return;
                    }
                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                }).asCustom(new ListPopupView(getActivity(), listDialogType, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onStartDismissAnimation() {
                        signCloseAnimation(signType);
                    }

                    @Override
                    public void onItemClick(int position) {
                        // The pick replaces both id and use_name, and setTitleView then rewrites
                        // the header text. The list restarts at page 1 behind a progress dialog,
                        // which the search callbacks dismiss.
                        tvType.setText(listDialogType.get(position));
                        id=listType.get(position).id;
                        use_name=listType.get(position).use_name;
                        setTitleView();
                        showProgressDialog();
                        page=1;
                        search();
                    }
                })).show();
    }



    BasePopupView popWindowDistance;
    List<String> listDialogDistance;

    /**
     * Built once with six fixed labels and reused on later taps. The picked label string itself
     * becomes the distance filter.
     */
    private void showDistanceDialog(){

        if (popWindowDistance!=null){
            popWindowDistance.show();
            return;
        }


        listDialogDistance=new ArrayList<>();
        listDialogDistance.add("2KM");
        listDialogDistance.add("5KM");
        listDialogDistance.add("10KM");
        listDialogDistance.add("20KM");
        listDialogDistance.add("50KM");
        listDialogDistance.add("100KM");

        popWindowDistance = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llDistance)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void beforeShow() {
                        signOpenAnimation(signDistance);
                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) return;
                    }
                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                }).asCustom(new ListPopupView(getActivity(), listDialogDistance, new ListPopupView.OnStartDismissAnimation() {
                    @Override
                    public void onStartDismissAnimation() {
                        signCloseAnimation(signDistance);
                    }

                    @Override
                    public void onItemClick(int position) {
                        // For example, position 1 sets distance to "5KM". The distance bar then
                        // shows "5KM", and search restarts at page 1 with that value.
                        distance=listDialogDistance.get(position);
                        setTitleView();
                        showProgressDialog();
                        page=1;
                        search();
                    }
                })).show();
    }



    /**
     * Turns the arrow from 180 back to 0 degrees over 400 ms, undoing signOpenAnimation.
     */
    private void signCloseAnimation(SignView signView){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(signView, "rotation", 180,0);
        objectAnimator.setDuration(400);
        objectAnimator.start();
    }

    private void signOpenAnimation(SignView signView){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(signView, "rotation",0,180 );
        objectAnimator.setDuration(400);
        objectAnimator.start();
    }


}
