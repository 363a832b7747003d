/*
 * Shows one car rental merchant, loaded by the id passed in the intent: its name, open status, car
 * type tags, car list and comment list. The screen can search and filter cars, favorite single
 * cars or the whole merchant, dial the merchant and open its map location. getDetail fills info,
 * listCarsAll (every car) and listCars (the cars on screen). search then rebuilds listCars, either
 * by local keyword filtering of listCarsAll when typeId is 0, or by a server query for the
 * selected type. The list views must be built before the requests go out, because the callbacks
 * clear, fill and notify those lists and adapters.
 */
package com.qf.mika_kungfu.view.index.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.http.onCallBack;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseActivity;
import com.google.gson.Gson;
import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.bean.CarMerchantDetailBean;
import com.qf.mika_kungfu.bean.CarSearchBean;
import com.qf.mika_kungfu.bean.LikeIdBean;
import com.qf.mika_kungfu.bean.StoreCommentListBean;
import com.qf.mika_kungfu.bean.StoreDetailBean;
import com.qf.mika_kungfu.http.CarController;
import com.qf.mika_kungfu.http.StoreController;
import com.qf.mika_kungfu.util.PermissionUtil;
import com.qf.mika_kungfu.util.XUtil;
import com.qf.mika_kungfu.view.BigPicActivity;
import com.qf.mika_kungfu.view.order.StoreLocationMapActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CarStoreDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerViewCar)
    RecyclerView recyclerViewCar;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.recyclerViewComment)
    RecyclerView recyclerViewComment;
    @BindView(R.id.tvLike)
    TextView tvLike;

    /**
     * Merchant id from the "id" extra, or 0 if the extra is missing; it is sent with the detail,
     * comment, network search and merchant favorite requests.
     */
    int id;

    CommonAdapter<CarMerchantDetailBean.DataBean.InfoBean.CarsBean> adapterCars;

    /**
     * The same instance is handed to adapterCars, so it is always changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    List<CarMerchantDetailBean.DataBean.InfoBean.CarsBean> listCars;
    /**
     * Every car from the last detail load; the source for local keyword filtering and for
     * restoring the list when the search box is emptied.
     */
    List<CarMerchantDetailBean.DataBean.InfoBean.CarsBean> listCarsAll;

    CommonAdapter<StoreCommentListBean.DataBean.InfoBean> adapterComment;
    List<StoreCommentListBean.DataBean.InfoBean> listComment;

    /**
     * Merchant detail saved by setData; it stays null until getDetail succeeds, and the phone,
     * location and like handlers read from it.
     */
    CarMerchantDetailBean.DataBean.InfoBean info;


    //车类型筛选 所需变量
    int typeId = 0;
    /**
     * Created on the first getDetail call and reused when the detail is reloaded by a refresh_like
     * event.
     */
    CarController carController;

    /**
     * Passes the merchant id as the "id" extra, which initData reads back.
     */
    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, CarStoreDetailActivity.class)
                .putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_store_detail);
        // Must come after setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Read first because the list setup and both requests below depend on it.
        id = getIntent().getIntExtra("id", 0);
        // Adapters and lists are created here before getDetail and getComment, whose callbacks
        // write into them.
        initCarListView();
        initCommentListView();

        getDetail();
        getComment();
        // Does nothing when the merchant has no contact number; otherwise it asks for the phone
        // permission and dials only on allow, and a refusal is ignored.
        llPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (TextUtils.isEmpty(info.contact))
                    return;
                PermissionUtil.getPhonePermission(getActivity(), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void allow() {
                        Util.call(getActivity(), info.contact);
                    }

                    @Override
                    public void refuse() {

                    }
                });

            }
        });

        /**
         * 点击右下角键盘搜索按钮
         */
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search, and empty text is skipped
                // here because afterTextChanged already handles the emptied box.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString()))
                        search(etSearch.getText().toString());
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

        /**
         * 当全部清空时，恢复默认界面
         */
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, but acts only when the box becomes empty; search("") then
                // restores the full list or re-queries the selected type.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    search("");
                }

            }
        });
    }

    /**
     * 搜索：未选类型时本地筛选，否则网络搜索
     */
    private void search(String str) {
        // Empty keyword: with no type selected the full list is copied back from listCarsAll; with
        // a type selected the server is asked for all cars of that type.
        if (TextUtils.isEmpty(str)) {

            listCars.clear();
            if(typeId==0){
                listCars.addAll(listCarsAll);
                adapterCars.notifyDataSetChangedByMultiItemTypeAdapter();
            }else {
               searchByNet(str);
            }
            return;
        }
        // The keyboard is hidden only for a real keyword, so clearing the box leaves it open.
        InputKeywordUtil.hideKeyword(getActivity(), etSearch);

        listCars.clear();

        if(typeId==0) {
            // Case-sensitive substring match on the name via String.contains; for example, the
            // keyword "X5" keeps "BMW X5" but drops "bmw x5".
            for (int i = 0; i < listCarsAll.size(); i++) {
                if (listCarsAll.get(i).name.contains(str)) {
                    listCars.add(listCarsAll.get(i));
                }
            }

            adapterCars.notifyDataSetChangedByMultiItemTypeAdapter();
        }else {
          // With a type selected, filtering by type and keyword is left to the server, which
          // receives typeId together with the keyword.
          searchByNet(str);
        }
    }

    /**
     * 网络搜索
     */

    private void searchByNet(String str) {
        // Sends the selected type, the merchant id and the keyword, with the remaining arguments
        // fixed as shown. The result replaces only listCars, so listCarsAll still holds the full
        // merchant list for when the tag is cleared.
        new CarController().searchCar(typeId, 0, id, str, -1, null, null, 0, 0, -1, 0, this, new onCallBack<CarSearchBean>() {
            @Override
            public void onSuccess(CarSearchBean bean) {
                dismissProgressDialog();
                listCars.clear();
                // Search results use a different bean type, so each car is copied field by field
                // into a new CarsBean, including a freshly created price object, so that the same
                // row adapter can render it.
                for (int i = 0; i < bean.data.info.cars.size(); i++) {
                    CarMerchantDetailBean.DataBean.InfoBean.CarsBean bean2 = new CarMerchantDetailBean.DataBean.InfoBean.CarsBean();
                    bean2.id = bean.data.info.cars.get(i).id;
                    bean2.favorited_id = bean.data.info.cars.get(i).favorited_id;
                    bean2.name = bean.data.info.cars.get(i).name;
                    bean2.recommend = bean.data.info.cars.get(i).recommend;
                    bean2.image = bean.data.info.cars.get(i).image;
                    bean2.score = bean.data.info.cars.get(i).score;
                    bean2.price = new CarMerchantDetailBean.DataBean.InfoBean.CarsBean.PriceBean();
                    bean2.price.period = bean.data.info.cars.get(i).price.period;
                    bean2.price.value = bean.data.info.cars.get(i).price.value;
                    bean2.price.currency = bean.data.info.cars.get(i).price.currency;

                    listCars.add(bean2);

                }
                adapterCars.notifyDataSetChangedByMultiItemTypeAdapter();

            }

            @Override
            public void onFail(String error) {
                // The loading layout and dialog are closed and the error is shown; listCars keeps
                // whatever search left in it.
                hideLoadingLayout();
                dismissProgressDialog();
                showErrorToast(error);

            }
        });
    }


    /**
     * 评论信息
     */
    private void getComment() {
        StoreController storeController = new StoreController();
        // Requests comments for this merchant, passing "0" and 1 as the further arguments.
        storeController.getCommentList("" + id, "0", 1, this, new onCallBack<StoreCommentListBean>() {
            @Override
            public void onSuccess(StoreCommentListBean bean) {
                // bean.data.info is a list whose first element is itself the list of comments, and
                // that inner list is what gets displayed.
                setComment(bean.data.info.get(0));
            }

            @Override
            public void onFail(String error) {
                // On failure the list is emptied so the adapter falls back to its empty layout.
                listComment.clear();
                adapterComment.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
    }

    /**
     * Replaces the comment rows in place, keeping the list instance the adapter holds.
     */
    private void setComment(List<StoreCommentListBean.DataBean.InfoBean> infoBean) {

        listComment.clear();
        listComment.addAll(infoBean);
        adapterComment.notifyDataSetChangedByMultiItemTypeAdapter();

    }


    private void getDetail() {
        if(carController==null){
            carController=new CarController();
        }
        // Also called by handlerEventMessage, so a successful reload overwrites info, both car
        // lists and the type tags.
        carController.getMerchantDetail(id, this, new onCallBack<CarMerchantDetailBean>() {
            @Override
            public void onSuccess(CarMerchantDetailBean bean) {
                hideLoadingLayout();
                setData(bean.data.info);

            }

            @Override
            public void onFail(String error) {
                showErrorToast(error);
                // Without merchant detail there is nothing to show, so the screen is closed after
                // the error toast.
                finish();

            }
        });

    }

    private void setData(CarMerchantDetailBean.DataBean.InfoBean info) {
        this.info = info;
        XUtil.setText(tvStoreName, info.name);
        // Status 1 gets the "working" text on the solid background; any other value gets the
        // "reset" text on the faded background.
        if (info.status == 1) {
            tvStatus.setText(getResources().getString(R.string.working));
            tvStatus.setBackground(getResources().getDrawable(R.drawable.bg_radiu2_main));
        } else {
            tvStatus.setText(getResources().getString(R.string.reset));
            tvStatus.setBackground(getResources().getDrawable(R.drawable.bg_radiu2_50main));

        }

        // setFlow installs a new tag adapter with nothing selected, so the filter is reset to
        // match and the list shows every car.
        typeId = 0;
        setFlow(info.types);
        List<CarMerchantDetailBean.DataBean.InfoBean.CarsBean> carsBeans = info.cars;

        // Both lists receive the same bean objects here, so a favorite change made to one of these
        // objects is seen through either list.
        listCars.clear();
        listCars.addAll(carsBeans);
        listCarsAll.clear();
        listCarsAll.addAll(carsBeans);
        adapterCars.notifyDataSetChangedByMultiItemTypeAdapter();

        initLikeIcon();
    }

    private void initLikeIcon() {
        // A nonzero favorited_id means the merchant itself is favorited; only the label text
        // changes.
        if (info.favorited_id != 0) {//收藏


            tvLike.setText(getResources().getString(R.string.liked));
        } else {
            tvLike.setText(getResources().getString(R.string.like));
        }
    }


    private void initCommentListView() {
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // on its own.
        this.recyclerViewComment.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        this.recyclerViewComment.setNestedScrollingEnabled(false);
        listComment = new ArrayList<>();
        adapterComment = new CommonAdapter<StoreCommentListBean.DataBean.InfoBean>(getActivity().getApplicationContext(), R.layout.item_car_store_comment, listComment) {
            @Override
            protected void convert(ViewHolder holder, StoreCommentListBean.DataBean.InfoBean infoBean, int position) {
                // Comments with no user get the default avatar and the anonymous user name.
                if (infoBean.user != null) {
                    holder.setImageViewByGlide(R.id.ivPortrait, infoBean.user.avatar, R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName, infoBean.user.user_nickname);
                } else {
                    holder.setImageDrawable(R.id.ivPortrait, getResources().getDrawable(R.drawable.img_defaulthead));
                    holder.setText(R.id.tvName, getResources().getString(R.string.anonymous_user));
                }
                // The score is shown out of five, for example overall_star 4 gives "4/5".
                holder.setText(R.id.tvScore, listComment.get(position).overall_star + "/5");
                holder.setText(R.id.tvContent, infoBean.comment);
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                // Each comment row configures its own nested image grid, because rows are recycled
                // between comments.
                setCommentImg(recyclerView, infoBean.pics);

            }
        };
        adapterComment.setEmptyLayoutId(R.layout.layout_empty);
        this.recyclerViewComment.setAdapter(adapterComment);
        adapterComment.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });


    }

    private void setCommentImg(RecyclerView recyclerView, final List<String> pics) {
        // Null pics hide the grid with INVISIBLE, which keeps its space in the row; otherwise a
        // new three-column GridLayoutManager and a new adapter are attached on every bind.
        if(pics==null){
            recyclerView.setVisibility(View.INVISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),3));
            recyclerView.setNestedScrollingEnabled(false);
            CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_img_1_1, pics) {
                @Override
                protected void convert(ViewHolder holder, String url, int position) {
                    ConstraintLayout constraintLayout = holder.getView(R.id.clRoot);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();

                    // Adds an 8dp top and right margin to each thumbnail, converted to pixels,
                    // with no left or bottom margin.
                    params.setMargins(0, DisplayUtil.dip2px(getActivity(), 8), DisplayUtil.dip2px(getActivity(), 8), 0);
                    constraintLayout.setLayoutParams(params);

                    holder.setImageViewByGlide(R.id.iv, url, R.drawable.icon_mika);

                }
            };

            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the full-size viewer with the comment's whole picture list and the
                    // index that was tapped.
                    BigPicActivity.launch(getActivity(),pics,position);

                }
            });
        }
    }

    private void initCarListView() {
        this.recyclerViewCar.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        this.recyclerViewCar.setNestedScrollingEnabled(false);
        listCarsAll = new ArrayList<>();
        listCars = new ArrayList<>();
        adapterCars = new CommonAdapter<CarMerchantDetailBean.DataBean.InfoBean.CarsBean>(getActivity().getApplicationContext(), R.layout.item_car_store_car, listCars) {
            @Override
            protected void convert(ViewHolder holder, CarMerchantDetailBean.DataBean.InfoBean.CarsBean carsBean, int position) {
                holder.setImageViewByGlide(R.id.ivCovert, carsBean.image, R.drawable.icon_mika);
                holder.setText(R.id.tvName, carsBean.name);
                // Renders as the grade label, a full-width colon and the score out of five, for
                // example "Grade：4.5/5".
                holder.setText(R.id.tvScore, getResources().getString(R.string.grade) + "：" + carsBean.score + "/5");
                // Currency, value and period are joined directly, so currency "$", value 200 and
                // period "day" give "$200/day".
                holder.setText(R.id.tvPrice, carsBean.price.currency + carsBean.price.value + "/" + carsBean.price.period);

                // favorited_id 0 means the car is not favorited; any other value is the favorite
                // record id that likeDelete sends back to the server.
                if (carsBean.favorited_id == 0) {//未收藏

                    holder.setImageResource(R.id.ivLike, R.drawable.icon_car_collect);
                } else {
                    holder.setImageResource(R.id.ivLike, R.drawable.icon_car_collected);
                }

                // The listener is set again on every bind and captures that bind's position, which
                // indexes into listCars.
                holder.getView(R.id.ivLike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (carsBean.favorited_id > 0) {//已收藏/点击即取消收藏
                            likeDelete(position);
                        } else {
                            likeAdd(position);
                        }
                    }
                });
            }
        };
        adapterCars.setEmptyLayoutId(R.layout.layout_empty);
        this.recyclerViewCar.setAdapter(adapterCars);
        adapterCars.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Uses the id from listCars, so a tap opens the car from the list as it is
                // currently filtered.
                CarDetailActivity.launch(getActivity(), listCars.get(position).id);
            }
        });

    }

    /**
     * 车辆收藏 新增
     */
    private void likeAdd(final int position) {
        // Favorites one car, sending the merchant id from info and the car's id; the server
        // answers with the new favorite record id.
        showProgressDialog();
        StoreController storeController = new StoreController();

        storeController.storeLikeAdd("" + info.id, "" + listCars.get(position).id, this, new onCallBack<LikeIdBean>() {
            @Override
            public void onSuccess(LikeIdBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.collect_success));
                // The returned record id is kept because it is what the unfavorite request needs.
                listCars.get(position).favorited_id = bean.data.info.get(0).id;//返回收藏记录ID，取消收藏功能需要
                // listCars may hold copies made by searchByNet, so the entry with the same car id
                // in listCarsAll is updated too; otherwise clearing the search would bring back
                // the old heart state.
                for (int i = 0; i < listCarsAll.size(); i++) {//更新全部项
                    if (listCarsAll.get(i).id == listCars.get(position).id) {
                        listCarsAll.get(i).favorited_id = bean.data.info.get(0).id;
                    }
                }
                adapterCars.notifyDataSetChanged();

            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    /**
     * 车辆收藏 删除
     */


    private void likeDelete(final int position) {
        // Unfavorites one car by sending its favorite record id as a JSON string array, for
        // example id 37 becomes ["37"].
        showProgressDialog();
        StoreController storeController = new StoreController();

        List<String> likeId = new ArrayList<>();
        likeId.add("" + listCars.get(position).favorited_id);


        // The same service name is used by the merchant-level likeDelete; only the record id in
        // the array differs.
        storeController.storeLikeDelete("App.MerchantStoreLike.ListDelete", new Gson().toJson(likeId), this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.cancel_collect));
                // Zero marks the car as not favorited, in listCars here and in the matching
                // listCarsAll entry below.
                listCars.get(position).favorited_id = 0;

                for (int i = 0; i < listCarsAll.size(); i++) {//更新全部项
                    if (listCarsAll.get(i).id == listCars.get(position).id) {
                        listCarsAll.get(i).favorited_id = 0;
                    }
                }


                adapterCars.notifyDataSetChanged();

            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    /**
     * 设置搜索车辆标签
     */
    private void setFlow(List<CarMerchantDetailBean.DataBean.InfoBean.TypesBean> typesBeans) {
        // Builds one tag per car type from the flow_car_tv layout, showing the type name.
        flowLayout.setAdapter(new TagAdapter<CarMerchantDetailBean.DataBean.InfoBean.TypesBean>(typesBeans) {

            @Override
            public View getView(FlowLayout parent, int position, CarMerchantDetailBean.DataBean.InfoBean.TypesBean s) {
                TextView tv = (TextView) LayoutInflater.from(CarStoreDetailActivity.this).inflate(R.layout.flow_car_tv, flowLayout, false);
                tv.setText(s.name);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                Log.e("xing", "onSelected " + position);

                // Stores the chosen type, restyles the tag and reruns search with the current
                // text, so the list is filtered by both type and keyword; with empty text the
                // server returns every car of that type.
                typeId = typesBeans.get(position).id;
                ((TextView) view).setTextColor(getResources().getColor(R.color.main_color));
                view.setBackgroundResource(R.drawable.bg_radiu20_stroke_main);
                search(etSearch.getText().toString());
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                Log.e("xing", "unSelected " + position);
                // Only when the tag being deselected is the current filter does typeId drop to 0
                // and search rerun, which returns the list to local filtering of listCarsAll.
                if (typeId == typesBeans.get(position).id) {
                    typeId = 0;
                    search(etSearch.getText().toString());
                }
                typeId = 0;
                ((TextView) view).setTextColor(getResources().getColor(R.color.color_6f));
                view.setBackgroundResource(R.drawable.bg_radiu20_stroke_6f);
            }
        });
        // The click listener adds no behavior of its own; selection changes reach the code through
        // onSelected and unSelected.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });

    }


    @OnClick({R.id.ivLocation, R.id.tvLike})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivLocation://定位
                // lat and lng arrive as strings and are parsed with Double.valueOf; if either is
                // empty the map is not opened.
                if(TextUtils.isEmpty(info.lat)||TextUtils.isEmpty(info.lng))
                    return;
               StoreLocationMapActivity.launch(getActivity(),Double.valueOf(info.lat),Double.valueOf(info.lng),info.name,info.address);

                break;
            case R.id.tvLike:
                // The merchant-level toggle chooses add or delete from info.favorited_id, unlike
                // the car-level toggle, which reads each car's own favorited_id.
                if (info.favorited_id == 0) {
                    likeAdd();
                } else {
                    likeDelete();
                }
                break;
        }
    }

    /**
     * Unfavorites the merchant using info.favorited_id; on success only info and the label are
     * updated, and the car lists are left alone.
     */
    private void likeDelete() {
        showProgressDialog();
        StoreController storeController = new StoreController();

        List<String> likeId = new ArrayList<>();
        likeId.add("" + info.favorited_id);


        storeController.storeLikeDelete("App.MerchantStoreLike.ListDelete", new Gson().toJson(likeId), this, new onCallBack<StoreDetailBean>() {
            @Override
            public void onSuccess(StoreDetailBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.cancel_collect));
                info.favorited_id = 0;
                initLikeIcon();

            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    private void likeAdd() {
        showProgressDialog();
        StoreController storeController = new StoreController();
        // A null car id makes this a favorite of the merchant itself, identified by the intent id
        // rather than by info.id.
        storeController.storeLikeAdd("" + id, null, this, new onCallBack<LikeIdBean>() {
            @Override
            public void onSuccess(LikeIdBean bean) {
                dismissProgressDialog();
                showSuccessToast(getResources().getString(R.string.collect_success));
                // The returned record id is kept so that a later tap can send it to delete the
                // favorite.
                info.favorited_id = bean.data.info.get(0).id;
                initLikeIcon();
            }

            @Override
            public void onFail(String error) {
                dismissProgressDialog();
                showErrorToast(error);
            }
        });
    }

    @Override
    public void handlerEventMessage(MessageEvent message) {
        super.handlerEventMessage(message);
        // A "refresh_like" event reloads the whole detail, which also resets the type filter and
        // rebuilds both car lists.
        if (message.getMessage().equals("refresh_like")) {
            getDetail();
        }
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    /**
     * Left empty, so this hook triggers no reload here.
     */
    @Override
    protected void refreshNet() {

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }


}
