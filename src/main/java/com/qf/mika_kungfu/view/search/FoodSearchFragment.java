/*
 * Shows paged search results for a keyword in a pull-to-refresh list, and opens a store or goods
 * detail screen when an entry is tapped. initData reads type, key, type_id and storeId from the
 * arguments, picks the API method name from type, builds the adapter and runs the first search.
 * search sends key, filter, sort, page and storeId through FoodController. setData then replaces
 * the list on the first page or appends to it on later pages. The sort tabs, pull-to-refresh,
 * load-more and setSearchKey all change the shared filter, sort, page or key fields and then call
 * search again.
 */
package com.qf.mika_kungfu.view.search;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.http.NetWorkLink;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.SignView;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.SearchFoodBean;
import com.qf.mika_kungfu.http.FoodController;
import com.qf.mika_kungfu.util.LoginUtil;
import com.qf.mika_kungfu.view.goods.GoodsDetailActivity;
import com.qf.mika_kungfu.view.index.car.CarDetailActivity;
import com.qf.mika_kungfu.view.index.car.CarStoreDetailActivity;
import com.qf.mika_kungfu.view.index.findstore.FindStoreDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceGoodsDetailActivity;
import com.qf.mika_kungfu.view.index.service.ServiceStoreDetailActivity;
import com.qf.mika_kungfu.view.index.store.StoreDetailByCoordinatorLayoutActivity;
import com.qf.mika_kungfu.view.index.supermarket.SelfSupermarketActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketGoodsDetailActivity;
import com.qf.mika_kungfu.view.index.supermarket.SupermarketStoreDetailActivity;
import com.qf.mika_kungfu.view.index.ticket.TicketDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FoodSearchFragment extends BaseFragment {

    /**
     * Keyword sent with every request; setSearchKey replaces it.
     */
    String key;
    /**
     * Search category from the arguments; it selects url in initData and the Type parameter in
     * search, and it picks the detail screen when the entry's top_type_id or the fragment's
     * type_id is null.
     */
    int type;
    @BindView(R.id.tvOverall)
    TextView tvOverall;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.signTop)
    SignView signTop;
    @BindView(R.id.signDown)
    SignView signDown;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;
    @BindView(R.id.tvDistanc)
    TextView tvDistanc;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    CommonAdapter<SearchFoodBean.DataBean.InfoBean> adapter;
    List<SearchFoodBean.DataBean.InfoBean> list;


    /**
     * Only the price tab changes this value; the other tabs leave it as it was, and it is still
     * sent with their requests.
     */
    String sort = "DESC"; //排序规则 - 降序 ASC(升序)
    String filter = "overall"; // 筛选条件 overall (综合查询)  price(价格) distanc(距离) evaluate(评分)

    String type_id = ""; //商铺 门店分类 Type

    String storeId = ""; //如果是超市点击门店的商品

    /**
     * Page to request next. Refresh, a tab change or a new key resets it to
     * NetWorkLink.first_page, load-more raises it, and a failed request lowers it again.
     */
    int page = NetWorkLink.first_page;

    /**
     * Created by the first search and reused for every later request.
     */
    FoodController foodController;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_food_search;
    }

    /**
     * API method name chosen in initData; it stays null for any type the switch does not list,
     * e.g. 8.
     */
    String url;

    @Override
    protected void initData() {
        // Without arguments nothing is set up: no adapter is created and no search runs.
        if (getArguments() == null) {
            return;
        }
        type = getArguments().getInt("type");
        key = getArguments().getString("key");
        type_id = getArguments().getString("type_id");
        storeId =getArguments().getString("storeId");

        Log.e("xing","getArguments storeId "+ storeId);

        Log.e("xing","http FoodSearchFragment launch type = "+type +"   type_id = "+type_id);

        // Types 11 and 13 share the pet search method. Type 5 uses the store-scoped product search
        // only when a storeId was passed; an empty or null storeId falls back to the general
        // supermarket search.
        switch (type){
            case 1://精品美食
                url = "App.FineFood.Search";
                break;
            case 3://超市
                url = "App.Supermarket.Search";
                break;
            case 5://超市门店商品
                if (TextUtils.isEmpty(storeId)){
                    url = "App.Supermarket.Search";
                }else {
                    url = "App.Supermarket.StoreSearchProduct";
                }
                break;
            case 6://逛逛商品
                url = "App.LookingShop.Search";
                break;
            case 13:
                url = "App.Pet.Search";
                break;
            case 11://宠物
                url = "App.Pet.Search";
                break;
            case 7://服务
                url = "App.Serve.Search";
                break;
            case 9://首页
                url = "App.Home.Search";
                break;
        }

        // The adapter and list must exist before search, because setData fills that list when the
        // response arrives.
        initRecyclerView();

        search();
    }

    /**
     * Builds the list and its row binding, then wires pull-to-refresh to reset the page and
     * load-more to advance it, both ending in search.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The adapter holds this same list instance, so setData only has to change it and notify
        // the adapter to refresh the rows.
        list = new ArrayList<>();
        (adapter = new CommonAdapter<SearchFoodBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_food_search, list) {

            @Override
            protected void convert(ViewHolder holder, SearchFoodBean.DataBean.InfoBean bean, int position) {

                ConstraintLayout view = holder.getView(R.id.clRoot);

                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

                // Only the last row gets a 40dp bottom margin. The other rows are reset to 0
                // because a recycled row may still carry the margin from an earlier last position.
                if(position==list.size() -1 ){
                    lp.bottomMargin = DisplayUtil.dip2px(getActivity(), 40f);
                }else{
                    lp.bottomMargin = 0;
                }

                view.setLayoutParams(lp);

                holder.setImageViewByGlideVideo(R.id.ivGoodsCovert, bean.image, R.drawable.icon_mika);//设置商品图片
                holder.setText(R.id.tvGoodsName, bean.use_name);//设置商品名称
                holder.setText(R.id.tvCommentNum, bean.starts + getResources().getString(R.string.count_comment));//设置评论数
                holder.setText(R.id.tvZanNum, bean.good_starts + getResources().getString(R.string.count_good_comment));//设置点赞数
                holder.setText(R.id.tvSaleNum, getResources().getString(R.string.month_sale) + bean.monthly_sales);//设置月售数
                holder.setVisible(R.id.tvTag,false);
                // The per-day price suffix is added only when the entry's store has top_type_id
                // "51"; a missing store or top_type_id shows the bare price.
                if(bean.store!=null){
                    if(bean.store.top_type_id!=null){
                        if(bean.store.top_type_id.equals("51")){
                            holder.setText(R.id.tvPrice, bean.use_price + "/天");//设置价格
                        }else{
                            holder.setText(R.id.tvPrice, bean.use_price);//设置价格
                        }
                    }else{
                        holder.setText(R.id.tvPrice, bean.use_price);//设置价格
                    }
                }else{
                    holder.setText(R.id.tvPrice, bean.use_price);//设置价格
                }

                if (bean.store != null) {
                    holder.setVisible(R.id.clStore,true);
                    holder.setImageViewByGlide(R.id.ivStoreCovert, bean.store.thumb, R.drawable.icon_mika);//设置门店图片
                    holder.setText(R.id.tvStoreName, bean.store.name);//设置门店名称
                    holder.setText(R.id.tvScore, bean.store.stars);//设置门店评分
                    // Stores with top_type_id "51", and every store when type is 7 or 8, show only
                    // the distance; other stores also show the minimum order amount and the time.
                    if(bean.store.top_type_id!=null && bean.store.top_type_id.equals("51")|| type ==7 || type==8){
                        // Appends "km" unless the text already contains "km" or "Km", e.g. "3.2"
                        // becomes "3.2km" while "3.2km" is kept; an empty distance shows just
                        // "km".
                        String distance = (!TextUtils.isEmpty(bean.store.distance) && (bean.store.distance.contains("km") || bean.store.distance.contains("Km")))?bean.store.distance:(bean.store.distance+"km");
                        holder.setText(R.id.tvStoreDesc,"　　"+ distance);//设置门店距离
                    }else{
                        String distance = (!TextUtils.isEmpty(bean.store.distance) && (bean.store.distance.contains("km") || bean.store.distance.contains("Km")))?bean.store.distance:(bean.store.distance+"km");

                        holder.setText(R.id.tvStoreDesc, getResources().getString(R.string.up_to_send) + " " + bean.store.up_to_send+ "　　"+bean.store.time+"　　"+ distance);//设置起送价、时间和门店距离
                    }
                } else {
                    // Rows that have a store set clStore visible again above, so a recycled row
                    // hidden here reappears when it is bound to an entry with a store.
                    holder.setGone(R.id.clStore, true);//隐藏门店
                }

                // Both listeners capture this bind's position and use it to index list when
                // tapped.
                holder.getView(R.id.viewGoods).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        toGoodsDetail(position);//商品详情
                    }
                });
                holder.getView(R.id.clStore).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        toStoreDetail(position);//门店详情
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
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // onFail rolls page back, so a failed load-more is retried with the same page
                // number.
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = NetWorkLink.first_page;
                search();
            }
        });
    }

    /**
     * Opens the store screen for the tapped row after the login check. It routes on the store's
     * own top_type_id and falls back to the search type when that is null.
     */
    private void toStoreDetail(int position) {
        if (LoginUtil.interceptLogin(getActivity())) {
            return;
        }
        String top_type_id = list.get(position).store.top_type_id;
        Log.e("xing","toStoreDetail "+top_type_id);
        // With no top_type_id, only types 13, 7 and 5 navigate; any other type does nothing.
        if(top_type_id==null){
            if(type==13){
                ServiceStoreDetailActivity.launch(getActivity(), list.get(position).store.id,true);
            }else if(type==7){ //服务
                ServiceStoreDetailActivity.launch(getActivity(), list.get(position).store.id,false);
            }else if(type==5){//超市
                // A store with id "409459" opens SelfSupermarketActivity instead of the per-store
                // supermarket screen.
                if(list.get(position).store.id.equals("409459")){//自营超市
                    SelfSupermarketActivity.launch(getActivity());
                }else{
                    SupermarketStoreDetailActivity.launch(getActivity(),list.get(position).store.id,type_id);
                }
            }
            return;
        }
        if(top_type_id.equals("1")){//餐饮
            StoreDetailByCoordinatorLayoutActivity.launch(getActivity(),list.get(position).store.id);
        }else if(top_type_id.equals("3")){//服务
            ServiceStoreDetailActivity.launch(getActivity(),list.get(position).store.id);
        }else if(top_type_id.equals("4")){//逛逛
            // The "4" and "51" branches use the entry's store_id, while the others use store.id.
            // For "51" the value goes through Integer.valueOf, which throws NumberFormatException
            // on non-numeric text.
            FindStoreDetailActivity.launch(getActivity(), list.get(position).store_id);
        }else if(top_type_id.equals("5")){//超市
            SupermarketStoreDetailActivity.launch(getActivity(),list.get(position).store.id,type_id);
        }else if(top_type_id.equals("6")){
            SupermarketStoreDetailActivity.launch(getActivity(),list.get(position).store.id,type_id);
        }else if(top_type_id.equals("7")){
            SupermarketStoreDetailActivity.launch(getActivity(),list.get(position).store.id,type_id);
        }else if(top_type_id.equals("8")){
            SupermarketStoreDetailActivity.launch(getActivity(),list.get(position).store.id,type_id);
        }else if(top_type_id.equals("51")){//汽车
            CarStoreDetailActivity.launch(getActivity(),Integer.valueOf(list.get(position).store_id));
        }else if(top_type_id.equals("130")){//景区
            // The "130" branch passes the entry's own id and name instead of any store field.
            TicketDetailActivity.launch(getActivity(),list.get(position).id,list.get(position).name);
        }else if(top_type_id.equals("131")){
            ServiceStoreDetailActivity.launch(getActivity(),list.get(position).store.id);
        }else if(!top_type_id.equals("132") && top_type_id.equals("133")){//自营超市
            SelfSupermarketActivity.launch(getActivity());
        }
    }

    /**
     * Opens the goods screen for the tapped row. Unlike toStoreDetail, it routes on the fragment's
     * type_id argument rather than the entry's store, so every row in one fragment follows the
     * same branch.
     */
    private void toGoodsDetail(int position) {
        if (LoginUtil.interceptLogin(getActivity())) {
            return;
        }
        String top_type_id = type_id;
        Log.e("xing","toGoodsDetail "+top_type_id);
        // With a null type_id, only types 1, 11, 13, 7 and 5 navigate; 11 and 13 pass true as the
        // last flag and 7 passes false.
        if(top_type_id==null){
            if(type==1){//精品美食
                GoodsDetailActivity.launch(getActivity(), list.get(position).id, 1, false, false, false);
            }else if(type==13||type==11){
                ServiceGoodsDetailActivity.launch(getActivity(),list.get(position).id,list.get(position).store.id,true);
            }else if(type==7){ //服务
                ServiceGoodsDetailActivity.launch(getActivity(),list.get(position).id,list.get(position).store.id,false);
            }else if(type==5){//超市
                SupermarketGoodsDetailActivity.launch(getActivity(),list.get(position).id,false,true);
            }
            return;
        }
        if(top_type_id.equals("1")){//餐饮
            GoodsDetailActivity.launch(getActivity(), list.get(position).id, 1, false, false, false);//跳转到商品详情页
        }else if(top_type_id.equals("3")){//服务
            ServiceGoodsDetailActivity.launch(getActivity(),list.get(position).id,list.get(position).store.id,false);
        }else if(top_type_id.equals("4")){//逛逛
            FindStoreDetailActivity.launch(getActivity(), list.get(position).store_id);
        }else if(top_type_id.equals("5")){//超市
            SupermarketGoodsDetailActivity.launch(getActivity(),list.get(position).id,false,true);
        }else if(top_type_id.equals("6")){
            SupermarketGoodsDetailActivity.launch(getActivity(),list.get(position).id,false,true);
        }else if(top_type_id.equals("7")){
            SupermarketGoodsDetailActivity.launch(getActivity(),list.get(position).id,false,true);
        }else if(top_type_id.equals("8")){
            SupermarketGoodsDetailActivity.launch(getActivity(),list.get(position).id,false,true);
        }else if(top_type_id.equals("51")){//汽车
            CarDetailActivity.launch(getActivity(),Integer.valueOf(list.get(position).id));
        }else if(top_type_id.equals("130")){//景区
            TicketDetailActivity.launch(getActivity(),list.get(position).id,list.get(position).name);
        }else if(top_type_id.equals("131")){
            // Unlike the "3" branch, "131" passes the entry's store_id instead of store.id, and it
            // sets the last flag to true.
            ServiceGoodsDetailActivity.launch(getActivity(),list.get(position).id,list.get(position).store_id,true);
        }else if(!top_type_id.equals("132") && top_type_id.equals("133")){//自营超市
            SupermarketGoodsDetailActivity.launch(getActivity(),list.get(position).id,false,true);
        }
    }

    /**
     * Shows the progress dialog, then requests the current page using the shared key, filter, sort
     * and page fields. Both callbacks dismiss the dialog and stop any refresh or load-more
     * animation.
     */
    private void search() {

        showProgressDialog();
        if (foodController == null) {
            foodController = new FoodController();
        }

        // type_id is sent as Type only for types 7, 5, 3 and 13, and type 13 then replaces it with
        // "131"; e.g. type 1 sends "" and type 13 always sends "131".
        String Type = type==7||type==5||type==3||type==13?type_id:"";

        if(type==13){
            Type ="131";
        }

        foodController.searchFood(url,Type,key, filter, sort, page, storeId,this, new onCallBack<SearchFoodBean>() {
            @Override
            public void onSuccess(SearchFoodBean foodBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Only the first element of info is used; that element is the list of entries
                // passed to setData.
                setData(foodBean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the page++ from load-more so the next attempt asks for the same page; the
                // first page is never lowered.
                if (page > NetWorkLink.first_page) page--;
            }
        });
    }

    private void setData(List<SearchFoodBean.DataBean.InfoBean> info) {
        // Results replace the old ones on the first page and are appended on later pages, e.g. a
        // response for first_page+1 adds rows below the ones already shown.
        if (page == NetWorkLink.first_page) {
            list.clear();
        }
        if (type == 1) {
            list.addAll(info);
        } else {
            list.addAll(info);
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Each tab sets filter, resets page to the first page, highlights its own label, dims the
     * others and searches again.
     */
    @OnClick({R.id.tvOverall, R.id.llPrice, R.id.tvDistanc, R.id.tvEvaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOverall://综合
                filter = "overall";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.main_color));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                // Both arrows are dimmed to mark that this tab does not use sort, though sort
                // keeps its last value.
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;
            case R.id.llPrice://价格
                filter = "price";
                // Each tap on the price tab flips sort. From the default "DESC", the first tap
                // gives "ASC" with the up arrow highlighted and the next gives "DESC" with the
                // down arrow.
                if (sort.equals("ASC")) {
                    sort = "DESC";
                    signTop.setColor(getResources().getColor(R.color.color_6f));
                    signDown.setColor(getResources().getColor(R.color.main_color));
                } else {
                    sort = "ASC";
                    signTop.setColor(getResources().getColor(R.color.main_color));
                    signDown.setColor(getResources().getColor(R.color.color_6f));
                }
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(getResources().getColor(R.color.main_color));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;
            case R.id.tvDistanc://距离
                filter = "distanc";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(getResources().getColor(R.color.main_color));
                tvEvaluate.setTextColor(getResources().getColor(R.color.color_text));
                search();
                break;
            case R.id.tvEvaluate://评分
                filter = "evaluate";
                page = NetWorkLink.first_page;
                tvOverall.setTextColor(getResources().getColor(R.color.color_text));
                tvPrice.setTextColor(getResources().getColor(R.color.color_text));
                signTop.setColor(getResources().getColor(R.color.color_6f));
                signDown.setColor(getResources().getColor(R.color.color_6f));
                tvDistanc.setTextColor(getResources().getColor(R.color.color_text));
                tvEvaluate.setTextColor(getResources().getColor(R.color.main_color));
                search();
                break;
        }
    }

    /**
     * Lets the host run a new keyword search from the first page, keeping the current filter and
     * sort.
     */
    public void setSearchKey(String key) {
        this.key = key;
        showProgressDialog();
        page = NetWorkLink.first_page;
        search();
    }
}
