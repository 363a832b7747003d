/*
 * Lists trip places behind a single filter popup that offers score, award and trip type. The
 * current selected address is shown in the header. The type list and its preselected index arrive
 * in the launch intent. The award list is fetched once at start into listAward, which is then
 * handed to the popup together with the type list. A confirmed filter writes trip_type, award and
 * score, resets currentPage to 1 and calls getData, which is also what load-more calls after
 * incrementing the page. setData replaces rows on page 1 and appends otherwise.
 */
package com.qf.mika_kungfu.view.index.trip;

import android.os.Bundle;
import android.util.Log;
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
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.AwardListBean;
import com.qf.mika_kungfu.bean.TripTypeSearchBean;
import com.qf.mika_kungfu.http.TripController;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.widget.TripFilterPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TripTypeSearchActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;



    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.tvType)
    TextView tvType;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;


    @BindView(R.id.llFilter)
    LinearLayout llFilter;


    CommonAdapter<TripTypeSearchBean.DataBean.InfoBean> adapter;
    List<TripTypeSearchBean.DataBean.InfoBean> list;

    
    /**
     * The type list comes from the intent's listTripType extra. typeDefPosition is its preselected
     * index, with -1 meaning no type is selected.
     */
    List<TripIndexActivity.TripTypeBean> listTripType;
    int typeDefPosition=-1;

    /**
     * currentPage is one-based. award and trip_type use 0 for no filter, and score uses 0 for none
     * and 3, 4 or 5 otherwise.
     */
    int currentPage=1;
    int award;
    int trip_type;
    int score;

    /**
     * Created up front so it is never null when the popup is built, even before getAwardList has
     * replied.
     */
    List<AwardListBean.DataBean.InfoBean> listAward=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_type_search);
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void initData() {


        // This is an unchecked cast, so the extra must hold a serializable List of TripTypeBean.
        listTripType=(List<TripIndexActivity.TripTypeBean>)getIntent().getSerializableExtra("listTripType");
        typeDefPosition=getIntent().getIntExtra("typeDefPosition",-1);

        Log.e("xing","listTripType "+listTripType.size());
        Log.e("xing","typeDefPosition "+typeDefPosition);
        setStateBarUi(0);

        XUtil.setText(tvAddress, UserUtil.getInstanse().getSelectAddressName(), UserUtil.getInstanse().getSelectAddress());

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

        llFilter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showFilterDialog();
            }
        });


        // Only load-more is enabled, so new results come from appending pages or from a filter
        // reset.
        smartRefreshLayout.setEnableRefresh(false);
        initRecyclerView();


        getAwardList();
        getData();


    }


    

    private void getData(){
        TripController placeController=new TripController();
    }

    /**
     * Page 1 clears the list before adding. Any other page appends to the rows already shown.
     */
    private void setData(List<TripTypeSearchBean.DataBean.InfoBean> infoList){
        if (currentPage==1){
            list.clear();
        }
        list.addAll(infoList);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * On success the reply's rows are appended to listAward. A failure is ignored and leaves the
     * list as it was, empty on a first call.
     */
    private void getAwardList(){
        TripController placeController=new TripController();
        placeController.getAwardList(this,new onCallBack<AwardListBean>() {
            @Override
            public void onSuccess(AwardListBean bean) {
                listAward.addAll(bean.data.info);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }



    BasePopupView popWindowFilter;

    /**
     * The popup is created on the first tap with the current listTripType and listAward and is
     * reused on later taps.
     */
    private void showFilterDialog(){
        if (popWindowFilter!=null){
            popWindowFilter.show();
            return;
        }

        popWindowFilter = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llFilter)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) return;
                    }
                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                }).asCustom(new TripFilterPopupView(getActivity(), listTripType, listAward, new TripFilterPopupView.OnConfirmCallBack() {
                    @Override
                    public void onCallBack(int scoreIndex, int awardIndex,int typePosition) {

                        // "No type" resets trip_type to 0, restores the label and clears the
                        // default position. A checked type takes its id, name and position.
                        if (typePosition==-1){
                            trip_type=0;
                            tvType.setText("类型");
                            typeDefPosition=typePosition;
                        }else{
                            trip_type=listTripType.get(typePosition).type_id;
                            tvType.setText(listTripType.get(typePosition).name);
                            typeDefPosition=typePosition;
                        }

                        // -1 means no award, stored as 0. Otherwise the selected award's id text
                        // is parsed as an int, so "7" becomes 7, and a non-numeric id makes
                        // Integer.valueOf throw.
                        if (awardIndex==-1){
                            award=0;
                        }else{
                            award=Integer.valueOf(listAward.get(awardIndex).id);
                        }


                        // Index 0 maps to 3, 1 maps to 4, and -1 (none) maps to 0. Any other index
                        // maps to 5, so index 2 gives a score of 5.
                        if (scoreIndex==0){
                            score=3;
                        }else if (scoreIndex==1){
                            score=4;
                        }else if (scoreIndex==-1){
                            score=0;
                        }else{
                            score=5;
                        }


                        // A new filter restarts at the first page so setData replaces the list,
                        // and the progress dialog covers the reload.
                        currentPage=1;
                        showProgressDialog();
                        getData();
                    }
                })).show();
    }
    






    private void initRecyclerView(){
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list=new ArrayList<>();
        (adapter=new CommonAdapter<TripTypeSearchBean.DataBean.InfoBean>(getActivity(),R.layout.item_trip_type_search,list) {
            @Override
            protected void convert(ViewHolder holder, TripTypeSearchBean.DataBean.InfoBean homeInfo, int posion) {

            }
        }).setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes straight into list, the same list the adapter draws from, and
                // the row's id is passed to the place detail screen.
                TripPlaceDetailActivity.launch(getActivity(),list.get(position).id);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before getData, so the next request targets the
                // following page.
                currentPage++;
                getData();
            }
        });
    }


    





    private String getTypeName(String id){
        if (listTripType==null)return "";
        for (int i=0;i<listTripType.size();i++){
        }
        return "";
    }

    private String getCityById(String id){
        return "";

    }


    @Override
    protected void refreshNet() {

    }




}
